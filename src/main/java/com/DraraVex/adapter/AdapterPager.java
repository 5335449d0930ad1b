/*
 * Supplies ViewPager pages, each inflated from a wallpaper layout holding an image view and a
 * Lottie progress view. Glide loads into the image view and hides the progress view once a
 * resource is ready. Each page's root view is added to the container and doubles as the key object
 * that isViewFromObject matches.
 */
package com.DraraVex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.DraraVex.Offline.R;
import com.DraraVex.model.ModelWallpaper;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class AdapterPager extends PagerAdapter {

    private final Context context;
    private final List<ModelWallpaper> modelWallpaperList;

    public AdapterPager(Context context, List<ModelWallpaper> modelWallpaperList) {
        this.context = context;
        this.modelWallpaperList = modelWallpaperList;
    }

    @Override
    public int getCount() {
        // Reports a page count of zero, whatever the size of modelWallpaperList.
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page keys are the root views themselves, since instantiateItem returns the view it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, then attached to the container explicitly below.
        View view = layoutInflater.inflate(R.layout.view_pager_wallpaper, null);

        ImageView imageView = view.findViewById(R.id.image);
        LottieAnimationView progressBar = view.findViewById(R.id.progressBar);

        Glide.with(context)
                .load("")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still set the drawable after the progress
                        // view is hidden; on failure the progress view stays visible.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageView);

        // Added at index 0 of the container, and the same view is returned as the key for
        // isViewFromObject.
        container.addView(view, 0);
        return view;
    }
}
