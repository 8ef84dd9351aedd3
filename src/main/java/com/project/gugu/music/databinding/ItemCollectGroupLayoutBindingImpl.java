/*
 * Binds a PlaylistEntity's name to the title view. setGroupItem and invalidateAll set dirty bits
 * and request a rebind. executeBindings later takes and clears those bits under the lock, and if
 * either bit is set it writes the name into the title, or null when no item is set.
 */
package com.project.gugu.music.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.project.gugu.music.BR;
import com.project.gugu.music.R;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;

/**
 * Shows the name of one collection. Dirty bits: 0x1 group item, 0x2 invalidate all.
 */
public class ItemCollectGroupLayoutBindingImpl extends ItemCollectGroupLayoutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the cover is looked up by id, at slot 2; slot 0 is the root and slot 1 the title,
        // so mapBindings is asked for 3 slots.
        sViewsWithIds.put(R.id.img_cover, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    public ItemCollectGroupLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemCollectGroupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending 0x1; 0x2 alone still makes
                // executeBindings rewrite the title.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than groupItem returns false, so the caller knows this binding has no such
        // variable; a value that is not a PlaylistEntity throws ClassCastException.
        if (BR.groupItem == variableId) {
            setGroupItem((PlaylistEntity) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setGroupItem(@Nullable PlaylistEntity GroupItem) {
        this.mGroupItem = GroupItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.groupItem);
        // Example: setGroupItem with an item named X sets 0x1. The next pass sees that 0x1 & 0x3
        // is not 0, writes X into the title and leaves the flags at 0.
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
            mDirtyFlags = 0;
        }
        PlaylistEntity groupItem = mGroupItem;
        String groupItemName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (groupItem != null) {
                groupItemName = groupItem.getName();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTitle, groupItemName);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then overwrites that with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
