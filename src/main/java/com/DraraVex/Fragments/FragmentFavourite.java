/*
 * Shows favourite wallpapers read from DatabaseHelper in a two-column grid, or the empty layout
 * when there are none. onCreateView only sets up the views, the interstitial and the loader; the
 * grid itself is built in onResume, so it reflects favourites added or removed while the fragment
 * was away. Removing an item deletes it from the database and rebuilds the whole grid, which
 * switches to the empty layout once the last favourite is gone. Tapping an item opens
 * ActivityPreview through the interstitial.
 */
package com.DraraVex.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.Activities.ActivityPreview;
import com.DraraVex.AdManager.AdManager;
import com.DraraVex.Helper.DatabaseHelper;
import com.DraraVex.Interfaces.OnFavouriteClickListener;
import com.DraraVex.Offline.R;
import com.DraraVex.Views.ProgressLoader;
import com.DraraVex.Views.RecyclerViewDecoration;
import com.DraraVex.adapter.AdapterFavourite;
import com.DraraVex.model.ModelFavourite;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class FragmentFavourite extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout empty;
    private List<ModelFavourite> modelFavourites = new ArrayList<>();
    private AdManager adManager;
    private ProgressLoader progressLoader;
    private DatabaseHelper databaseHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_fragment, null);

        // Load Ads
        adManager = new AdManager(requireActivity());
        adManager.buildInterstitial();

        databaseHelper = new DatabaseHelper(requireContext());
        // This first read is replaced when onResume calls buildFavourites, which queries the
        // database again.
        modelFavourites = databaseHelper.getWallpaperList();

        // Init View
        empty = view.findViewById(R.id.empty);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressLoader = new ProgressLoader(requireActivity());
        recyclerView.setVisibility(View.GONE);
        progressLoader.show();

        return view;
    }

    /**
     * Each call creates a new helper, reloads the list and sets a fresh adapter, so the adapter
     * and the listener below work on the list loaded in this call.
     */
    private void buildFavourites(){
        databaseHelper = new DatabaseHelper(requireContext());
        //  select from database
        modelFavourites = databaseHelper.getWallpaperList();

        if (modelFavourites.size() > 0){
            empty.setVisibility(View.GONE);
            // The grid is rebuilt on every resume and removal, but keeps one decoration.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerViewDecoration(requireContext()));
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
            recyclerView.setLayoutManager(gridLayoutManager);
            AdapterFavourite adapterFavourite = new AdapterFavourite(requireContext(), modelFavourites);
            ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterFavourite);

            scaleInAnimationAdapter.setFirstOnly(false);
            scaleInAnimationAdapter.setDuration(2000);
            scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            recyclerView.setAdapter(scaleInAnimationAdapter);
            progressLoader.stopLoader();
            recyclerView.setVisibility(View.VISIBLE);
            adapterFavourite.notifyDataSetChanged();

            adapterFavourite.setOnFavouriteClickListener(new OnFavouriteClickListener() {
                @Override
                public void onWallpaperClickListener(String path, int position) {
                    Intent intent = new Intent(requireContext(), ActivityPreview.class);
                    intent.putExtra(ActivityPreview.EXTRA_POSITION, position);
                    intent.putExtra(ActivityPreview.EXTRA_PATH, path);
                    requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_change);
                    // The transition is requested before the interstitial; the preview activity is
                    // not started here but through showInterstitial.
                    adManager.showInterstitial(intent, false);
                }

                @Override
                public void onRemoveFavouriteListener(String path, int position) {
                    // remove from database
                    try {
                       // Deletes by path. The toast is shown before the rebuild, and an exception
                       // from either the delete or the rebuild ends in the failure toast instead.
                       databaseHelper.removeWallpaper(path, 0);
                       Toast.makeText(requireContext(), "Remove Wallpaper from favourite.", Toast.LENGTH_SHORT).show();
                        modelFavourites = databaseHelper.getWallpaperList();
                       // Rebuilding reloads from the database and replaces the adapter, so the
                       // grid and its positions match the shortened list.
                       buildFavourites();
                    }catch (Exception e){
                        Toast.makeText(requireContext(), "Failed to remove wallpaper from favourite.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else {
            // No favourites: the grid stays hidden and the loader is stopped so the empty layout
            // is what remains visible.
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressLoader.stopLoader();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            buildFavourites();
        }catch (Exception e){
            // The loader blocks the screen, so it goes even when the list cannot be built.
            progressLoader.stopLoader();
        }
    }
}
