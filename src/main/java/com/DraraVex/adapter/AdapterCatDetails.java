/*
 * Shows a grid of wallpaper tiles, with native ad rows mixed in, for one category's wallpaper
 * list. getItemViewType reads each model's native flag, and onCreateViewHolder and
 * onBindViewHolder use it to pick either a HolderNative, which the AdManager fills, or an
 * OriginalViewHolder tile. A tile loads its image through Glide from the asset prefix plus the
 * model path. It shows a gif badge and a lock for premium wallpapers that have not been unlocked
 * by reward. A free tile also wires a like button that adds or removes the path in
 * DatabaseHelper's favourites. Clicks go to an OnImageClickListener that is set after
 * construction.
 */
package com.DraraVex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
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

public class AdapterCatDetails extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type ids. getItemViewType returns AD_TYPE for models flagged as native, and
     * onBindViewHolder casts the holder according to the same id.
     */
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 0;
    private final Context context;
    private final List<ModelWallpaper> modelWallpaperList;
    private OnImageClickListener onImageClickListener;
    private DatabaseHelper databaseHelper;
    /**
     * Loaded in the constructor, but isBookmarked reloads it from the database on every call, so
     * it reflects favourites changed elsewhere.
     */
    private List<ModelFavourite> favouriteList;
    private final AdManager adManager;
    private final PrefSettings prefSettings;

    public AdapterCatDetails(Context context, List<ModelWallpaper> modelWallpaperList, AdManager adManager) {
        this.context = context;
        this.modelWallpaperList = modelWallpaperList;
        this.adManager = adManager;
        this.prefSettings = new PrefSettings(context);

        databaseHelper = new DatabaseHelper(context);
        favouriteList = databaseHelper.getWallpaperList();
    }

    /**
     * Must produce a HolderNative for AD_TYPE and an OriginalViewHolder for anything else, because
     * the casts in onBindViewHolder depend on exactly that mapping.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
            // Ad content is built again on every bind of an ad row; the holder's views are handed
            // to the ad manager to fill.
            adManager.buildNativeRecyclerview(mainHolder.gfxNative, mainHolder.templateView, mainHolder.frameLayout, mainHolder.shimmer);
        } else {
            final OriginalViewHolder holder = (OriginalViewHolder) viewHolder;
            ModelWallpaper modelWallpaper = modelWallpaperList.get(position);

            final String currentPath = modelWallpaper.getImagePath();
            // The model path is relative. The prefixed form is only what Glide loads, while
            // favourites and click callbacks receive the bare path.
            final String imageUrl = Utils.AndroidAssets + currentPath;
            final int imagePosition = modelWallpaper.getPosition();
            boolean isPremium = modelWallpaper.isPremium();

            // A premium tile counts as unlocked when the reward value saved for its model position
            // equals that position, e.g. position 7 with a saved 7. Only the local flag changes;
            // the model keeps isPremium.
            if (prefSettings.getLockedReward(imagePosition) == imagePosition) {
                isPremium = false;
            }

            // show gif if is .gif
            try {
                // Hidden first because a recycled holder may carry the badge of an earlier gif
                // tile. The extension is the text after the last dot, so "art/3.gif" gives "gif".
                // With no dot, lastIndexOf gives -1, so the whole path is compared. The match is
                // case-sensitive. A null path throws and lands in the catch, leaving the badge
                // hidden.
                holder.card_gif.setVisibility(View.GONE);
                if (currentPath.substring(currentPath.lastIndexOf(".") + 1).equals("gif")) {
                    holder.card_gif.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.d("motyaa", "images gif update " + e.getMessage());
            }

            // Sets the heart from a fresh database lookup, so a recycled holder does not keep the
            // previous tile's liked state.
            holder.likeButton.setLiked(isBookmarked(currentPath, 0));

            // loading
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false keeps Glide's own failure handling; the progress view stays
                    // visible, since only a ready resource hides it.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false still lets Glide put the drawable into holder.imageView
                    // itself.
                    holder.progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.imageView);

            // show locked image
            if (isPremium) {
                holder.locked.setVisibility(View.VISIBLE);
                // A recycled holder may still hold a free tile's like listener, which would store
                // that wallpaper; a locked tile's like button stores nothing.
                holder.likeButton.setOnLikeListener(null);
                // Locked tiles send the bare path and the model's image position, not the adapter
                // position, to the locked callback.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onImageClickListener != null) {
                            onImageClickListener.onWallpaperLockedListener(currentPath, imagePosition);
                        }
                    }
                });
            }
            // remove locked image
            else {
                holder.locked.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onImageClickListener != null) {
                            onImageClickListener.onWallpaperClickListener(currentPath, imagePosition);
                        }
                    }
                });
                holder.likeButton.setOnLikeListener(new OnLikeListener() {

                    // add to favourite
                    @Override
                    public void liked(LikeButton likeButton) {
                        // The favourite is stored under the path with index 0, the same pair
                        // isBookmarked looks up.
                        databaseHelper.addWallpaper(currentPath, 0);
                        // The message shows the adapter position captured at bind time, which can
                        // differ from the model's image position.
                        Toast.makeText(context, "Add Wallpaper " + position + " to favourite.", Toast.LENGTH_SHORT).show();
                    }

                    // remove from favourite
                    @Override
                    public void unLiked(LikeButton likeButton) {
                        // Removes only if the database still holds the entry, so unliking a
                        // wallpaper already removed elsewhere changes nothing.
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
    public int getItemCount() {
        return modelWallpaperList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ModelWallpaper modelWallpaper = modelWallpaperList.get(position);
        // Ad slots are ordinary entries in the wallpaper list, so they count toward getItemCount
        // and take up positions.
        return modelWallpaper.isHasNative() ? AD_TYPE : CONTENT_TYPE;
    }

    /**
     * Reloads all favourites from the database on each call and scans them in order, matching
     * getAllDB against the path with the index appended; for "art/3.jpg" and index 0 it looks for
     * "art/3.jpg0". It runs on every content bind and every unlike, and its cost grows with the
     * number of favourites.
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
     * Can be set before or after binding, since the click handlers read the field when tapped and
     * do nothing while it is null.
     */
    public void setOnWallpaperListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }
}
