/*
 * Builds a bare FrameLayout as the fragment's view and has the shared AdManager add a banner to it
 * and load it, so the ad appears wherever the fragment is placed.
 */
package com.lorroto.photovideoeditor.imageartmaker.ads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.lorroto.photovideoeditor.imageartmaker.utils.AdManager;

/**
 * The menu's ad, shown to users who are not premium.
 */
public class NativeAdFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout adContainer = new FrameLayout(inflater.getContext());
        // The activity is the AdView's context. It is available here because onCreateView runs
        // while the fragment is attached.
        AdManager.getInstance(getContext()).loadBanner(getActivity(), adContainer);
        return adContainer;
    }
}
