/*
 * Caches the views of one category item row so a RecyclerView adapter can bind its image, title,
 * lock overlay and loading animation without repeated lookups.
 */
package com.DraraVex.adapter.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.DraraVex.Offline.R;

public class HolderCategory extends RecyclerView.ViewHolder  {

    public ImageView imageView;
    public LinearLayout locked;

    public TextView title;
    public LottieAnimationView progressBar;

    /**
     * The caller supplies the already inflated row, and any id missing from that layout leaves its
     * field null.
     */
    public HolderCategory(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(R.id.progressBar);
        title  = itemView.findViewById(R.id.title);
        locked = itemView.findViewById(R.id.locked);
    }
}
