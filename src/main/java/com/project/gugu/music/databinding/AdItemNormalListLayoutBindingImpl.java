/*
 * Fills a native-ad row from a NativeAd: the ad's icon drawable, headline and body go into icon,
 * primary and body. setNativeAd stores the ad, marks flag 0 dirty and requests a rebind, while
 * invalidateAll marks flag 1. executeBindings later takes and clears the flags under a lock and
 * rewrites the three views if either flag was set. The other four views with IDs are only located
 * and handed to the superclass.
 */
package com.project.gugu.music.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.project.gugu.music.BR;
import com.project.gugu.music.R;

public class AdItemNormalListLayoutBindingImpl extends AdItemNormalListLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have IDs but no binding expressions. They take slots 4 to 7, after the root
        // (0) and the three bound views (1 to 3).
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_content, 4);
        sViewsWithIds.put(R.id.ratingBar, 5);
        sViewsWithIds.put(R.id.secondary, 6);
        sViewsWithIds.put(R.id.cta, 7);
    }
    @NonNull
    private final com.google.android.gms.ads.nativead.NativeAdView boundView0;

    public AdItemNormalListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers differ from parameter order: body takes slot 3 and primary slot 2, so swapping
     * either index would put the headline and the body in each other's views.
     */
    private AdItemNormalListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the row observes no fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            );
        // Clears the tags mapBindings used to locate the bound views and the root; setRootTag then
        // ties this binding to root.
        this.icon.setTag(null);
        this.body.setTag(null);
        this.primary.setTag(null);
        this.boundView0 = (com.google.android.gms.ads.nativead.NativeAdView) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes all three views even if setNativeAd is never called, in
        // which case they receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so on construction the all-ones starting value of
                // mDirtyFlags is replaced by flag 1 alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setNativeAd or invalidateAll, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other ID returns false, meaning this layout has no such variable.
        if (BR.nativeAd == variableId) {
            setNativeAd((com.google.android.gms.ads.nativead.NativeAd) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNativeAd(@Nullable com.google.android.gms.ads.nativead.NativeAd NativeAd) {
        // The field is written before the flag is set, and executeBindings reads mNativeAd after
        // taking the flags, so a pass that sees flag 0 reads this ad or a later one.
        this.mNativeAd = NativeAd;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.nativeAd);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setNativeAd during this pass sets the flag again and
            // leads to another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String adHeadlineNativeAdGetHeadline = null;
        com.google.android.gms.ads.nativead.NativeAd nativeAd = mNativeAd;
        java.lang.String adBodyNativeAdGetBody = null;
        android.graphics.drawable.Drawable adAppIconNativeAdGetIconDrawable = null;

        // 0x3 tests both flags, so either a new ad or invalidateAll rewrites all three views. With
        // a null ad every value stays null and the views are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (nativeAd != null) {
                    // read nativeAd.icon
                    com.google.android.gms.ads.nativead.NativeAd.Image nativeAdIcon = nativeAd.getIcon();
                    // read nativeAd.headline
                    adHeadlineNativeAdGetHeadline = nativeAd.getHeadline();
                    // read nativeAd.body
                    adBodyNativeAdGetBody = nativeAd.getBody();


                    // read nativeAd.icon.drawable
                    adAppIconNativeAdGetIconDrawable = nativeAdIcon != null ? nativeAdIcon.getDrawable() : null;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // An ad without an icon image gives a null drawable here, which clears the icon view.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, adAppIconNativeAdGetIconDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.body, adBodyNativeAdGetBody);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primary, adHeadlineNativeAdGetHeadline);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): nativeAd
        flag 1 (0x2L): null
    flag mapping end*/
}
