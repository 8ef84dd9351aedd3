/*
 * Inflates the playlists screen and looks up its list and the roots of the loading, empty and
 * error overlays once, in the constructor. Each overlay is wrapped in an Include, which exposes
 * only its root view.
 */
package com.project.gugu.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.project.gugu.music.R;

/**
 * View binding of layout more_playlists_fragment: the list and its three included overlays.
 */
public final class MorePlaylistsFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Include layoutLoading;
    @NonNull
    public final Include layoutEmpty;
    @NonNull
    public final Include layoutError;

    private MorePlaylistsFragmentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Views are resolved only here, so later changes to the view tree are not reflected in
        // these fields.
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.layoutLoading = new Include(rootView.findViewById(R.id.layout_loading));
        this.layoutEmpty = new Include(rootView.findViewById(R.id.layout_empty));
        this.layoutError = new Include(rootView.findViewById(R.id.layout_error));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MorePlaylistsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still uses parent for layout params. The view is then
        // added by hand, so the returned root is the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.more_playlists_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MorePlaylistsFragmentBinding((FrameLayout) root);
    }

    /**
     * Binding of an included overlay layout: only its root is used.
     */
    public static final class Include implements ViewBinding {
        @NonNull
        private final View rootView;

        /**
         * Package-private constructor, so Include instances come from code in this package, here
         * the fragment binding's constructor.
         */
        Include(@NonNull View rootView) {
            this.rootView = rootView;
        }

        @Override
        @NonNull
        public View getRoot() {
            return rootView;
        }
    }
}
