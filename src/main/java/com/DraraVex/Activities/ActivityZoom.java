/*
 * Shows the image named by the IMAGE_ZOOM extra in a zoomable PhotoView, loading it with Glide
 * while a ProgressLoader is on screen, and closes when the back image is tapped.
 */
package com.DraraVex.Activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.DraraVex.Offline.R;
import com.DraraVex.Views.ProgressLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

public class ActivityZoom extends AppCompatActivity {

    public static String IMAGE_ZOOM = "IMAGE_ZOOM";
    private ProgressLoader progressLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        // The extra goes straight to Glide, so it can be any string Glide can load, such as a URL
        // or a file path.
        String image = getIntent().getStringExtra(IMAGE_ZOOM);
        ImageView imageBack = findViewById(R.id.image_back);
        PhotoView zoomImage = findViewById(R.id.zoomImage);
        progressLoader = new ProgressLoader(ActivityZoom.this);
        // The loader is shown before the request starts and is stopped when the image is ready or
        // fails to load.
        progressLoader.show();

        Glide.with(getApplicationContext())
                .load(image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Stopping here as well keeps the loader from spinning forever when the
                        // image cannot be loaded.
                        progressLoader.stopLoader();
                        // Returning false in both callbacks lets Glide go on to put the image, or
                        // its error handling, into zoomImage.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressLoader.stopLoader();
                        return false;
                    }
                })
                .into(zoomImage);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
