/*
 * Shows the saved favourite wallpapers as tiles with no ad rows and no lock. Each tile loads its
 * image with Glide from the asset prefix plus the stored path, and shows a gif badge for ".gif"
 * paths. The like button always starts liked. Both a tap and an unlike are passed to an
 * OnFavouriteClickListener with the path and the stored position; this adapter does not change the
 * list or the database itself.
 */
package com.DraraVex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.Helper.Utils;
import com.DraraVex.Interfaces.OnFavouriteClickListener;
import com.DraraVex.Offline.R;
import com.DraraVex.adapter.Holders.OriginalViewHolder;
import com.DraraVex.model.ModelFavourite;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

public class AdapterFavourite extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<ModelFavourite> favouriteList;
    private OnFavouriteClickListener onFavouriteClickListener;

    public AdapterFavourite(Context context, List<ModelFavourite> favouriteList) {
        this.context = context;
        this.favouriteList = favouriteList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every position is inflated as a favourite wallpaper
        // tile.
        View orgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_wallpaper_favourite, parent, false);
        return new OriginalViewHolder(orgView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final OriginalViewHolder holder = (OriginalViewHolder) viewHolder;
        final ModelFavourite favourite = favouriteList.get(position);

        final String currentPath = favourite.getImagePath();
        // The stored path is relative; only Glide gets the prefixed form, and callbacks get the
        // bare path.
        final String imageUrl = Utils.AndroidAssets + currentPath;
        final int imagePosition = favourite.getPosition();

        try {
            // Reset before each check so a recycled holder loses an old badge. The text after the
            // last dot must be exactly "gif", so "a/b.gif" shows the badge and "a/b.GIF" does not.
            // A null path throws and is logged by the catch.
            holder.card_gif.setVisibility(View.GONE);
            if (currentPath.substring(currentPath.lastIndexOf(".") + 1).equals("gif")) {
                holder.card_gif.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("motyaa", "images gif update "+e.getMessage());
        }

        // load image
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.imageView);

        // Favourites never show a lock, so it is hidden on every bind.
        holder.locked.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFavouriteClickListener != null) {
                    onFavouriteClickListener.onWallpaperClickListener(currentPath, imagePosition);
                }
            }
        });

        // Every row here is a favourite, so the heart always starts liked.
        holder.likeButton.setLiked(true);
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            // A like needs no action, because the row is already a favourite.
            @Override
            public void liked(LikeButton likeButton) {
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Removal is left to the listener: this adapter changes neither the database nor
                // favouriteList, so any row removal and notify must come from the listener's side.
                if (onFavouriteClickListener != null) {
                    onFavouriteClickListener.onRemoveFavouriteListener(currentPath, imagePosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
    }

    public void setOnFavouriteClickListener(OnFavouriteClickListener onFavouriteClickListener) {
        this.onFavouriteClickListener = onFavouriteClickListener;
    }
}
