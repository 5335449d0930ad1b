/*
 * Holds one native-ad row. It inflates the shimmer_native layout itself and exposes the template
 * view, promotion view, ad container and shimmer placeholder for an adapter to fill or toggle.
 */
package com.DraraVex.adapter.Holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.AdManager.NativeTemplates.TemplateView;
import com.DraraVex.Offline.R;
import com.gfx.adPromote.NativePromote;

public class HolderNative extends RecyclerView.ViewHolder  {

    public TemplateView templateView;
    public RelativeLayout shimmer;
    public FrameLayout frameLayout;
    public NativePromote gfxNative;

    public HolderNative(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves attaching to RecyclerView, so the container is used only for layout
        // parameters.
        super(inflater.inflate(R.layout.shimmer_native, container, false));

        templateView = itemView.findViewById(R.id.native_view);
        gfxNative = itemView.findViewById(R.id.gfx_native_ad);
        frameLayout = itemView.findViewById(R.id.native_ad_layout);
        shimmer = itemView.findViewById(R.id.shimmerNative);

    }
}
