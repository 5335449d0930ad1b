/*
 * Shows recently listed wallpapers as tiles, with native ad rows mixed in, in the same way as the
 * category wallpaper grid. Each model's native flag picks an ad holder filled by the AdManager or
 * a wallpaper tile. A tile loads its image with Glide and shows a gif badge. It shows a lock, and
 * hides the like button, for premium wallpapers not unlocked by reward. A free tile has a like
 * button that writes favourites through DatabaseHelper. Taps go to an OnImageClickListener that is
 * set after construction.
 */
package com.DraraVex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.AdManager.AdManager;
import com.DraraVex.Helper.DatabaseHelper;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Helper.Utils;
import com.DraraVex.Interfaces.OnImageClickListener;
import com.DraraVex.Offline.R;
import com.DraraVex.adapter.Holders.HolderNative;
import com.DraraVex.adapter.Holders.OriginalViewHolder;
import com.DraraVex.model.ModelFavourite;
import com.DraraVex.model.ModelWallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

public class AdapterRecent extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder rely
     * on AD_TYPE meaning a HolderNative.
     */
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 0;
    private final Context context;
    private final List<ModelWallpaper> modelWallpaperList;
    private OnImageClickListener onImageClickListener;
    private DatabaseHelper databaseHelper;
    /**
     * Loaded in the constructor, but isBookmarked replaces it with a fresh database read on each
     * call.
     */
    private List<ModelFavourite> favouriteList;
    private final AdManager adManager;
    private final PrefSettings prefSettings;

    public AdapterRecent(Context context, List<ModelWallpaper> modelWallpaperList, AdManager adManager) {
        this.context = context;
        this.modelWallpaperList = modelWallpaperList;
        databaseHelper = new DatabaseHelper(context);
        favouriteList = databaseHelper.getWallpaperList();
        this.adManager = adManager;
        this.prefSettings = new PrefSettings(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An ad row gets a HolderNative and any other type gets an OriginalViewHolder tile,
        // matching the casts made at bind time.
        if (viewType == AD_TYPE) {
            return new HolderNative(LayoutInflater.from(parent.getContext()), parent);
        }
        View orgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_wallpaper, parent, false);
        return new OriginalViewHolder(orgView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder.getItemViewType() == AD_TYPE) {
            HolderNative mainHolder = (HolderNative) viewHolder;
            // Ad views are filled by the ad manager again on every bind.
            adManager.buildNativeRecyclerview(mainHolder.gfxNative, mainHolder.templateView, mainHolder.frameLayout, mainHolder.shimmer);
        } else {
            final OriginalViewHolder holder = (OriginalViewHolder) viewHolder;
            ModelWallpaper modelWallpaper = modelWallpaperList.get(position);
            final String currentPath = modelWallpaper.getImagePath();
            // Glide gets the asset-prefixed path; favourites and callbacks keep the bare relative
            // path.
            final String filePath = Utils.AndroidAssets + currentPath;
            final int imagePosition = modelWallpaper.getPosition();
            boolean isPremium = modelWallpaper.isPremium();

            // A premium wallpaper is shown as free when the saved reward value for its model
            // position equals the position, e.g. 12 with a stored 12.
            if (prefSettings.getLockedReward(imagePosition) == imagePosition) {
                isPremium = false;
            }

            // show gif if is .gif
            try {
                // Reset first for recycled holders. The extension is taken after the last dot and
                // compared case-sensitively with "gif". Any exception, e.g. from a null path, is
                // swallowed silently and leaves the badge hidden.
                holder.card_gif.setVisibility(View.GONE);
                if (currentPath.substring(currentPath.lastIndexOf(".") + 1).equals("gif")) {
                    holder.card_gif.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {}

            // Reads the liked state from the database on every bind instead of trusting the
            // holder's previous state.
            holder.likeButton.setLiked(isBookmarked(currentPath, 0));

            // loading
            Glide.with(context).load(filePath).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false keeps Glide's own error handling, and the progress view
                    // stays up because only success hides it.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false still lets Glide set the drawable into the tile's image
                    // view.
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.imageView);

            // show locked image
            if (isPremium) {
                // Premium tiles hide the like button entirely, so a locked wallpaper cannot be
                // liked from this list.
                holder.likeButton.setVisibility(View.GONE);
                holder.locked.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onImageClickListener != null){
                            // The locked callback gets the bare path and the model's image
                            // position.
                            onImageClickListener.onWallpaperLockedListener(currentPath, imagePosition);
                        }
                    }
                });
            }
            // remove locked image
            else {
                holder.locked.setVisibility(View.GONE);
                // Shown again because a recycled holder may come from a premium tile.
                holder.likeButton.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onImageClickListener != null){
                            onImageClickListener.onWallpaperClickListener(currentPath, imagePosition);
                        }
                    }
                });

                holder.likeButton.setOnLikeListener(new OnLikeListener() {

                    // add to favourite
                    @Override
                    public void liked(LikeButton likeButton) {
                        // Stored as the path with index 0, the same key isBookmarked looks up.
                        databaseHelper.addWallpaper(currentPath, 0);

                        // The message uses the adapter position captured at bind time, not the
                        // model's image position.
                        Toast.makeText(context, "Add Wallpaper " + position + " to favourite.", Toast.LENGTH_SHORT).show();
                    }

                    // remove from favourite
                    @Override
                    public void unLiked(LikeButton likeButton) {
                        // Deletes only while the entry still exists in the database, so a repeated
                        // or stale unlike does nothing.
                        if (isBookmarked(currentPath, 0)) {
                            databaseHelper.removeWallpaper(currentPath, 0);

                            Toast.makeText(context, "Remove Wallpaper " + position + " from favourite.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        ModelWallpaper modelWallpaper = modelWallpaperList.get(position);
        // Ad rows are entries in the same list, so they are counted by getItemCount and take up
        // positions.
        return modelWallpaper.isHasNative() ? AD_TYPE : CONTENT_TYPE;
    }

    @Override
    public int getItemCount() {
        return modelWallpaperList.size();
    }

    /**
     * Re-reads every favourite from the database and scans in order for an entry whose getAllDB
     * equals the path with the index appended; "x/5.png" with index 0 matches "x/5.png0". It runs
     * on each content bind and each unlike, costing one database read plus a linear scan.
     */
    private boolean isBookmarked(String currentPath, int index) {
        boolean isBookmark = false;

        favouriteList = databaseHelper.getWallpaperList();
        if (databaseHelper != null) {
            for (int j = 0; j < favouriteList.size(); j++) {
                if (favouriteList.get(j).getAllDB().equals(currentPath + index)) {
                    isBookmark = true;
                    break;
                }
            }
        }

        return isBookmark;
    }

    /**
     * The click handlers read this field when tapped, so it can be set at any time and taps are
     * ignored while it is null.
     */
    public void setOnWallpaperListener(OnImageClickListener onImageClickListener){
        this.onImageClickListener = onImageClickListener;
    }
}
