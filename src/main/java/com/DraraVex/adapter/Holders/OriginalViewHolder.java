/*
 * Caches one image row's views (image, like button, GIF card, lock overlay and loading animation)
 * so an adapter can rebind the row without repeated lookups.
 */
package com.DraraVex.adapter.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.like.LikeButton;
import com.DraraVex.Offline.R;

public class OriginalViewHolder extends RecyclerView.ViewHolder  {

    public ImageView imageView;
    public LinearLayout locked;
    public CardView card_gif;
    public LikeButton likeButton;
    public LottieAnimationView progressBar;

    /**
     * The caller inflates the row, and these lookups run once and are reused whenever the holder
     * is rebound.
     */
    public OriginalViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(R.id.progressBar);
        likeButton = itemView.findViewById(R.id.likeButton);
        card_gif = itemView.findViewById(R.id.card_gif);
        locked = itemView.findViewById(R.id.locked);
    }
}
