package com.DraraVex.adapter.Holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.like.view.R;

public class HolderCategory extends RecyclerView.ViewHolder  {

    public ImageView imageView;
    public LinearLayout locked;

    public TextView title;
    public LottieAnimationView progressBar;

    public HolderCategory(View itemView) {
        super(itemView);

        // image and title resolve through the imported com.like.view.R, while progressBar and
        // locked name the app's R explicitly, so changing the import changes these two ids.
        imageView = itemView.findViewById(R.id.image);
        progressBar = itemView.findViewById(com.DraraVex.Offline.R.id.progressBar);
        title  = itemView.findViewById(R.id.title);
        locked = itemView.findViewById(com.DraraVex.Offline.R.id.locked);
    }
}
