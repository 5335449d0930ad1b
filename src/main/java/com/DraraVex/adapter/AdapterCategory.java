/*
 * Fills a list of category cards, with native ad rows mixed in, from a list of ModelCategory
 * entries. Each entry's native flag picks the row type. Ad rows are handed to the AdManager.
 * Category rows load a preview image with Glide, show the folder name and report taps to an
 * OnCategoryListener with the folder name and the model's position.
 */
package com.DraraVex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.AdManager.AdManager;
import com.DraraVex.Interfaces.OnCategoryListener;
import com.DraraVex.Offline.R;
import com.DraraVex.adapter.Holders.HolderCategory;
import com.DraraVex.adapter.Holders.HolderNative;
import com.DraraVex.model.ModelCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class AdapterCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Same ids that getItemViewType returns; the holder casts in onBindViewHolder assume an
     * AD_TYPE row is a HolderNative and any other is a HolderCategory.
     */
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 0;
    private final List<ModelCategory> categoryList;
    private OnCategoryListener onCategoryListener;
    private final AdManager adManager;

    public AdapterCategory(Context context, List<ModelCategory> categoryList, AdManager adManager) {
        this.context = context;
        this.categoryList = categoryList;
        this.adManager = adManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == AD_TYPE) {
            return new HolderNative(LayoutInflater.from(parent.getContext()), parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_category, parent, false);
        return new HolderCategory(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder.getItemViewType() == AD_TYPE) {
            HolderNative mainHolder = (HolderNative) viewHolder;
            // The ad manager fills the native views again on every bind of an ad row.
            adManager.buildNativeRecyclerview(mainHolder.gfxNative, mainHolder.templateView, mainHolder.frameLayout, mainHolder.shimmer);
        } else {
            final HolderCategory holder = (HolderCategory) viewHolder;
            // The preview value goes to Glide exactly as stored, with no asset prefix added,
            // unlike the wallpaper adapters.
            final String catName = categoryList.get(position).getFolderName();
            final String assetPath = categoryList.get(position).getPreview();

            final int catPosition = categoryList.get(position).getPosition();

            Glide.with(context).load(assetPath).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The progress view is hidden only when an image arrives, and returning false
                    // lets Glide still set the drawable into the image view.
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(holder.imageView);
            holder.title.setText(catName);

            // A new listener on each bind replaces the one from a recycled holder, so a tap always
            // reports this row's folder name and model position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCategoryListener != null) {
                        onCategoryListener.onCategoryListener(catName, catPosition);
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Category entries flagged as native become ad rows, so ads occupy positions in the same
        // list.
        ModelCategory modelCategory = categoryList.get(position);
        return modelCategory.isHasNative() ? AD_TYPE : CONTENT_TYPE;
    }

    public void setOnCategoryListener(OnCategoryListener onCategoryListener) {
        this.onCategoryListener = onCategoryListener;
    }
}
