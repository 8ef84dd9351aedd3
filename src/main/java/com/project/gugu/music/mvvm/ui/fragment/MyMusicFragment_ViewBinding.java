/*
 * Binds MyMusicFragment's views once its layout exists: the ad container goes into a fragment
 * field, and four clickable views are wired so that every click reaches the fragment's single
 * onClick. Unbind then undoes all of this. The views are kept here only so their listeners can be
 * removed later. The constructor runs once per inflated view tree, and unbind may run at most once
 * after it.
 */
package com.project.gugu.music.mvvm.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.project.gugu.music.R;

public class MyMusicFragment_ViewBinding implements Unbinder {
  private MyMusicFragment target;

  private View rlDownload;

  private View favoriteLayout;

  private View historyLayout;

  private View textAddCollect;

  public MyMusicFragment_ViewBinding(final MyMusicFragment target, View source) {
    this.target = target;

    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container_rectangle, "field 'adContainer'", ViewGroup.class);
    View view;
    // A missing id in source makes this lookup fail, and the quoted description names the binding
    // in that error.
    view = Utils.findRequiredView(source, R.id.rl_download, "method 'onClick'");
    rlDownload = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_layout, "method 'onClick'");
    favoriteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_layout, "method 'onClick'");
    historyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_add_collect, "method 'onClick'");
    textAddCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest of the teardown makes a second unbind hit the null check
    // above and throw.
    this.target = null;

    target.adContainer = null;

    // Removing each listener drops the anonymous class's hold on the fragment before the view
    // reference is released.
    rlDownload.setOnClickListener(null);
    rlDownload = null;
    favoriteLayout.setOnClickListener(null);
    favoriteLayout = null;
    historyLayout.setOnClickListener(null);
    historyLayout = null;
    textAddCollect.setOnClickListener(null);
    textAddCollect = null;
  }
}
