/*
 * Gives every RecyclerView item a 4 dp margin on all four sides, so neighbouring tiles sit 8 dp
 * apart.
 */
package com.DraraVex.Views;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same spacing, 4 dp, on every side of every tile.
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewDecoration(Context context) {
        // Converted to pixels once: at density 2.625, 4 × 2.625 = 10.5, and Math.round gives 11
        // px.
        space = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
