/*
 * Shows a vertical list of wallpaper categories taken from ActivitySplash.categoryList, with
 * native ad placeholder rows mixed in, inside a scale-in animation adapter. onCreateView hides the
 * list, shows a loader and builds the interstitial before buildCategory runs, because the adapter
 * and the click handler both use that same AdManager. The list is built synchronously from memory,
 * so the loader is stopped in the same pass. A tapped category opens ActivityCategoryDetails
 * through the interstitial.
 */
package com.DraraVex.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.Activities.ActivityCategoryDetails;
import com.DraraVex.Activities.ActivitySplash;
import com.DraraVex.AdManager.AdManager;
import com.DraraVex.GFX;
import com.DraraVex.Interfaces.OnCategoryListener;
import com.DraraVex.Offline.R;
import com.DraraVex.Views.ProgressLoader;
import com.DraraVex.Views.RecyclerViewDecoration;
import com.DraraVex.adapter.AdapterCategory;
import com.DraraVex.model.ModelCategory;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class FragmentCategory extends Fragment {

    private RecyclerView recyclerView;
    private ProgressLoader progressLoader;
    private AdManager adManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_fragment, null);

        // Init View
        recyclerView = view.findViewById(R.id.recyclerView);
        progressLoader = new ProgressLoader(requireActivity());
        adManager = new AdManager(requireActivity());
        adManager.buildInterstitial();
        recyclerView.setVisibility(View.GONE);
        progressLoader.show();

        // Display categories
        buildCategory();

        return view;
    }

    private void buildCategory(){
        recyclerView.addItemDecoration(new RecyclerViewDecoration(requireContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // wallpaperCategory() runs once here, so the adapter holds a list whose ad placeholders
        // already sit at fixed positions.
        AdapterCategory adapterCategory = new AdapterCategory(requireContext(),wallpaperCategory(), adManager);
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterCategory);

        // setFirstOnly(false) animates rows each time they are bound while scrolling, not only
        // when they first appear, each over 2000 ms with a mild overshoot.
        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setDuration(2000);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(scaleInAnimationAdapter);
        progressLoader.stopLoader();
        recyclerView.setVisibility(View.VISIBLE);

        adapterCategory.setOnCategoryListener(new OnCategoryListener() {
            @Override
            public void onCategoryListener(String path, int position) {
                Intent intent = new Intent(requireContext(), ActivityCategoryDetails.class);
                intent.putExtra(ActivityCategoryDetails.EXTRA_FOLDER, path);
                intent.putExtra(ActivityCategoryDetails.EXTRA_FOLDER_POSITION, position);
                // The activity is not started here; the intent, carrying the folder path and the
                // position reported by the adapter, is handed to showInterstitial.
                adManager.showInterstitial(intent, false);
                requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_change);
            }
        });
    }

    /**
     * Walks categoryList once, checking the counter before each add, so a placeholder never comes
     * last. With a constant of 2 and categories A to E the result is A, B, ad, C, D, ad, E. An
     * empty source gives an empty list, and an exception drops out silently with whatever was
     * built so far.
     */
    private List<ModelCategory> wallpaperCategory() {
        List<ModelCategory> modelCategoryList = new ArrayList<>();
        try {
            if (ActivitySplash.categoryList.size() > 0){
                int counter = 0;
                for (int i = 0; i < ActivitySplash.categoryList.size(); i++) {
                    // insert a native ad placeholder after every 2 categories
                    if (counter == GFX.CATEGORY_NATIVE_ROWS){
                        modelCategoryList.add(new ModelCategory(true));
                        counter = 0;
                    }
                    modelCategoryList.add(ActivitySplash.categoryList.get(i));
                    counter++;
                }
            }
        }catch (Exception e){
        }
        return modelCategoryList;
    }
}
