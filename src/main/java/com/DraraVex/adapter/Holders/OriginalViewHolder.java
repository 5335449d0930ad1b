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
     * A lookup whose id is absent from the item layout leaves that field null.
     */
    public OriginalViewHolder(View itemView) {
        super(itemView);

        // Every id here is the app's own, in the item layouts.
        imageView = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(com.DraraVex.Offline.R.id.progressBar);
        likeButton = itemView.findViewById(com.DraraVex.Offline.R.id.likeButton);
        card_gif = itemView.findViewById(com.DraraVex.Offline.R.id.card_gif);
        locked = itemView.findViewById(com.DraraVex.Offline.R.id.locked);
    }
}
