package com.DraraVex.adapter.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.like.LikeButton;
import com.like.view.R;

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

        // Only image resolves through the imported com.like.view.R; the other ids name the app's R
        // explicitly, so changing the import affects this line alone.
        imageView = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(com.DraraVex.Offline.R.id.progressBar);
        likeButton = itemView.findViewById(com.DraraVex.Offline.R.id.likeButton);
        card_gif = itemView.findViewById(com.DraraVex.Offline.R.id.card_gif);
        locked = itemView.findViewById(com.DraraVex.Offline.R.id.locked);
    }
}
