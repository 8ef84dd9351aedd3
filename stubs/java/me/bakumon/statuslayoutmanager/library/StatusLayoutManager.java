// Stand-in for StatusLayoutManager's StatusLayoutManager: swaps the content view in its parent with the loading, empty or error layout.
package me.bakumon.statuslayoutmanager.library;

import android.view.View;
import android.view.ViewGroup;

public class StatusLayoutManager {

    private final Builder mBuilder;
    private View mCurrent;

    private StatusLayoutManager(Builder builder) {
        mBuilder = builder;
        mCurrent = builder.contentLayout;
        for (View layout : new View[]{builder.loadingLayout, builder.emptyLayout, builder.errorLayout}) {
            if (layout != null) layout.setBackgroundColor(builder.backgroundColor);
        }
        onClick(builder.emptyLayout, builder.emptyClickViewId, true);
        onClick(builder.errorLayout, builder.errorClickViewId, false);
    }

    /**
     * Wires only the empty and error click views; onCustomerChildClick is never called here, while
     * the library reports clicks in custom status layouts through it.
     */
    private void onClick(View layout, int viewId, boolean empty) {
        View target = layout == null ? null : layout.findViewById(viewId);
        if (target == null) return;
        target.setOnClickListener(v -> {
            OnStatusChildClickListener listener = mBuilder.listener;
            if (listener == null) return;
            if (empty) listener.onEmptyChildClick(v);
            else listener.onErrorChildClick(v);
        });
    }

    public void showLoadingLayout() {
        show(mBuilder.loadingLayout);
    }

    public void showEmptyLayout() {
        show(mBuilder.emptyLayout);
    }

    public void showErrorLayout() {
        show(mBuilder.errorLayout);
    }

    public void showSuccessLayout() {
        show(mBuilder.contentLayout);
    }

    /** Puts the layout where the shown one is, with the content view's layout params. */
    private void show(View layout) {
        if (layout == null || layout == mCurrent) return;
        ViewGroup parent = (ViewGroup) mCurrent.getParent();
        if (parent == null) return;
        int index = parent.indexOfChild(mCurrent);
        parent.removeViewAt(index);
        if (layout.getParent() != null) ((ViewGroup) layout.getParent()).removeView(layout);
        parent.addView(layout, index, mBuilder.contentLayout.getLayoutParams());
        mCurrent = layout;
    }

    public static class Builder {

        private final View contentLayout;
        /**
         * Layouts that are not set stay null, and showing them does nothing, whereas the library
         * inflates its own default loading, empty and error layouts.
         */
        private View loadingLayout, emptyLayout, errorLayout;
        private int emptyClickViewId, errorClickViewId, backgroundColor;
        private OnStatusChildClickListener listener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setDefaultLayoutsBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setLoadingLayout(View layout) {
            loadingLayout = layout;
            return this;
        }

        public Builder setEmptyLayout(View layout) {
            emptyLayout = layout;
            return this;
        }

        public Builder setErrorLayout(View layout) {
            errorLayout = layout;
            return this;
        }

        public Builder setEmptyClickViewID(int viewId) {
            emptyClickViewId = viewId;
            return this;
        }

        public Builder setErrorClickViewID(int viewId) {
            errorClickViewId = viewId;
            return this;
        }

        public Builder setOnStatusChildClickListener(OnStatusChildClickListener listener) {
            this.listener = listener;
            return this;
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }
}
