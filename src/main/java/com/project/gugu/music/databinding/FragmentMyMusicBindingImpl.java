/*
 * Binds four viewmodel counts to four TextViews through a bitmask of dirty flags. Bits 0x1 to 0x8
 * mark the favorite, Dwonloading, history and downloaded LiveData fields in that order. Bit 0x10
 * marks a replaced viewmodel, and bit 0x20 marks a full invalidation. setViewmodel and the
 * onFieldChange handlers set bits and lead to a rebind request. executeBindings then takes and
 * clears the flags under the object lock and formats only the texts whose bits are set. Each
 * formatted count is passed through a string resource before being set on its TextView.
 */
package com.project.gugu.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.project.gugu.music.BR;
import com.project.gugu.music.R;

public class FragmentMyMusicBindingImpl extends FragmentMyMusicBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 5 to 14 of the bindings array. Slots 0 to 4 are not listed here;
        // they hold the root ScrollView and the four count TextViews, which are the views whose
        // tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_download, 5);
        sViewsWithIds.put(R.id.img_cover_local, 6);
        sViewsWithIds.put(R.id.history_layout, 7);
        sViewsWithIds.put(R.id.img_cover_history, 8);
        sViewsWithIds.put(R.id.img_more, 9);
        sViewsWithIds.put(R.id.favorite_layout, 10);
        sViewsWithIds.put(R.id.img_cover_favorite, 11);
        sViewsWithIds.put(R.id.text_add_collect, 12);
        sViewsWithIds.put(R.id.collect_recycler, 13);
        sViewsWithIds.put(R.id.ad_container_rectangle, 14);
    }

    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentMyMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A value of 15 sizes the bindings array for indices 0 through 14, matching the highest
        // slot index, 14, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentMyMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed as _localFieldCount matches the four LiveData slots, 0 to 3, used by
        // onFieldChange and updateLiveDataRegistration. Slots 1 to 4 map to tvLocalCount,
        // tvDownloadingCount, textHistoryCount and textFavoriteCount, in that order.
        super(bindingComponent, root, 4
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tags that mapBindings used to locate these views, so the views keep no lookup
        // tags after binding.
        this.mboundView0.setTag(null);
        this.textFavoriteCount.setTag(null);
        this.textHistoryCount.setTag(null);
        this.tvDownloadingCount.setTag(null);
        this.tvLocalCount.setTag(null);
        // Stores this binding on the root view so that later binding lookups on the same view find
        // this instance.
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings pass fills all four count
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x20 replaces the all-ones starting value. This loses nothing, because
                // every mask tested in executeBindings (0x31, 0x32, 0x34, 0x38 and 0x3f) includes
                // 0x20.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewmodel is accepted. For any other id the method returns false and leaves the
        // binding unchanged.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.project.gugu.music.mvvm.viewmodel.MyMusicViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable com.project.gugu.music.mvvm.viewmodel.MyMusicViewModel Viewmodel) {
        // The field is assigned before the flag is raised, so the next pass reads the new model.
        // Bit 0x10 appears in all four masks, so all four texts and LiveData registrations are
        // redone against the new model's fields.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: slot 0 is favorites, 1 is
        // Dwonloading, 2 is history and 3 is downloaded. A true result makes the base class
        // request a rebind, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelMFavSongsNum((androidx.lifecycle.MediatorLiveData<java.lang.Long>) object, fieldId);
            case 1 :
                return onChangeViewmodelMDwonloadingNum((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewmodelMHistorySongsNum((androidx.lifecycle.MediatorLiveData<java.lang.Long>) object, fieldId);
            case 3 :
                return onChangeViewmodelMDownloadedNum((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelMFavSongsNum(androidx.lifecycle.MediatorLiveData<java.lang.Long> ViewmodelMFavSongsNum, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other id is ignored and returns false. The same pattern
        // applies in the next three handlers, using bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMDwonloadingNum(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelMDwonloadingNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMHistorySongsNum(androidx.lifecycle.MediatorLiveData<java.lang.Long> ViewmodelMHistorySongsNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelMDownloadedNum(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewmodelMDownloadedNum, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed inside one lock. A change that arrives during this pass
        // then sets fresh bits for the next pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer androidXDatabindingViewDataBindingSafeUnboxViewmodelMDwonloadingNum = null;
        java.lang.Integer androidXDatabindingViewDataBindingSafeUnboxViewmodelMDownloadedNum = null;
        com.project.gugu.music.mvvm.viewmodel.MyMusicViewModel viewmodel = mViewmodel;
        java.lang.Long androidXDatabindingViewDataBindingSafeUnboxViewmodelMFavSongsNum = null;
        java.lang.String viewmodelMDownloadedNumTvLocalCountAndroidStringLocalVideoAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMDownloadedNum = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Long> viewmodelMFavSongsNum = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Integer> viewmodelMDwonloadingNum = null;
        java.lang.String viewmodelMDwonloadingNumTvDownloadingCountAndroidStringLocalDownloadingAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMDwonloadingNum = null;
        java.lang.String textHistoryCountTextHistoryCountResourcesGetStringRStringPlaylistCountAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMHistorySongsNum = null;
        java.lang.Long androidXDatabindingViewDataBindingSafeUnboxViewmodelMHistorySongsNum = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Long> viewmodelMHistorySongsNum = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Integer> viewmodelMDownloadedNum = null;
        java.lang.String viewmodelMFavSongsNumTextFavoriteCountResourcesGetStringRStringPlaylistCountAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMFavSongsNum = null;

        // 0x3f covers all six flag bits, so the pass computes nothing when no bit is set.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 combines the favorite bit with the viewmodel bit and the invalidation bit. For
            // example, if only mHistorySongsNum changed, the flags are 0x4: 0x4 & 0x31 is 0, so
            // this block is skipped, while 0x4 & 0x34 is nonzero, so only the history text is
            // rebuilt.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.mFavSongsNum
                        viewmodelMFavSongsNum = viewmodel.mFavSongsNum;
                    }
                    // Re-registers slot 0 on every pass, so a new model's LiveData replaces the
                    // old one. When the viewmodel is null, a null argument is passed and slot 0
                    // stops observing.
                    updateLiveDataRegistration(0, viewmodelMFavSongsNum);


                    // With no viewmodel or no LiveData, the count stays null.
                    if (viewmodelMFavSongsNum != null) {
                        // read viewmodel.mFavSongsNum.getValue()
                        androidXDatabindingViewDataBindingSafeUnboxViewmodelMFavSongsNum = viewmodelMFavSongsNum.getValue();
                    }


                    // The boxed value is passed as the format argument without unboxing, so it may
                    // be null. Favorites and history share the playlist_count string.
                    viewmodelMFavSongsNumTextFavoriteCountResourcesGetStringRStringPlaylistCountAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMFavSongsNum = textFavoriteCount.getResources().getString(R.string.playlist_count, androidXDatabindingViewDataBindingSafeUnboxViewmodelMFavSongsNum);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.mDwonloadingNum
                        viewmodelMDwonloadingNum = viewmodel.mDwonloadingNum;
                    }
                    // Slot 1 is re-registered in the same way, so changes to the Dwonloading count
                    // reach case 1 of onFieldChange.
                    updateLiveDataRegistration(1, viewmodelMDwonloadingNum);


                    if (viewmodelMDwonloadingNum != null) {
                        // read viewmodel.mDwonloadingNum.getValue()
                        androidXDatabindingViewDataBindingSafeUnboxViewmodelMDwonloadingNum = viewmodelMDwonloadingNum.getValue();
                    }


                    // Formats the Dwonloading count through the local_downloading string for
                    // tvDownloadingCount.
                    viewmodelMDwonloadingNumTvDownloadingCountAndroidStringLocalDownloadingAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMDwonloadingNum = tvDownloadingCount.getResources().getString(R.string.local_downloading, androidXDatabindingViewDataBindingSafeUnboxViewmodelMDwonloadingNum);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.mHistorySongsNum
                        viewmodelMHistorySongsNum = viewmodel.mHistorySongsNum;
                    }
                    // Slot 2 tracks the history count and is refreshed whenever bit 0x4, 0x10 or
                    // 0x20 is set.
                    updateLiveDataRegistration(2, viewmodelMHistorySongsNum);


                    if (viewmodelMHistorySongsNum != null) {
                        // read viewmodel.mHistorySongsNum.getValue()
                        androidXDatabindingViewDataBindingSafeUnboxViewmodelMHistorySongsNum = viewmodelMHistorySongsNum.getValue();
                    }


                    // Uses the same playlist_count string as the favorite text, but takes its
                    // resources from textHistoryCount.
                    textHistoryCountTextHistoryCountResourcesGetStringRStringPlaylistCountAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMHistorySongsNum = textHistoryCount.getResources().getString(R.string.playlist_count, androidXDatabindingViewDataBindingSafeUnboxViewmodelMHistorySongsNum);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.mDownloadedNum
                        viewmodelMDownloadedNum = viewmodel.mDownloadedNum;
                    }
                    // Slot 3 tracks the downloaded count and feeds case 3 of onFieldChange.
                    updateLiveDataRegistration(3, viewmodelMDownloadedNum);


                    if (viewmodelMDownloadedNum != null) {
                        // read viewmodel.mDownloadedNum.getValue()
                        androidXDatabindingViewDataBindingSafeUnboxViewmodelMDownloadedNum = viewmodelMDownloadedNum.getValue();
                    }


                    // The downloaded count goes into the local_video string for tvLocalCount.
                    viewmodelMDownloadedNumTvLocalCountAndroidStringLocalVideoAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMDownloadedNum = tvLocalCount.getResources().getString(R.string.local_video, androidXDatabindingViewDataBindingSafeUnboxViewmodelMDownloadedNum);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textFavoriteCount, viewmodelMFavSongsNumTextFavoriteCountResourcesGetStringRStringPlaylistCountAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMFavSongsNum);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textHistoryCount, textHistoryCountTextHistoryCountResourcesGetStringRStringPlaylistCountAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMHistorySongsNum);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadingCount, viewmodelMDwonloadingNumTvDownloadingCountAndroidStringLocalDownloadingAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMDwonloadingNum);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLocalCount, viewmodelMDownloadedNumTvLocalCountAndroidStringLocalVideoAndroidXDatabindingViewDataBindingSafeUnboxViewmodelMDownloadedNum);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
