/*
 * A base fragment that switches its content among loading, empty, error and success layouts
 * through StatusLayoutManager, and listens on the default EventBus between onStart and onStop.
 * Subclasses call setupStatusLayoutManager with their content view; until then the show methods do
 * nothing. Tapping the empty or error layout shows loading and reloads through loadData, which
 * subclasses override.
 */
package com.project.gugu.music.mvvm.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.ui.dialog.PlaylistAppendDialog;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.eventbus.events.EventBusEvent;
import com.rey.material.util.ThemeUtil;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VMBaseStatusFragment extends VMBaseFragment implements OnStatusChildClickListener {

  /**
   * Created on first use in inflate.
   */
  private LayoutInflater inflater;

  protected StatusLayoutManager statusLayoutManager;
  protected StatusLayoutManager.Builder builder;

  @Override
  public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
    // A bare placeholder; subclasses return their real content.
    return new View(getContext());
  }

  @Override
  public void onViewCreated(View contentView, Bundle savedInstanceState) {
    super.onViewCreated(contentView, savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with the unregister in onStop, so only a started fragment receives events.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(builder != null) {
      builder.setOnStatusChildClickListener(null);
      builder = null;
    }
    if(statusLayoutManager != null) {
      statusLayoutManager = null;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(EventBusEvent event) {
  }

  protected View inflate(int id) {
    if(inflater == null) {
      inflater = LayoutInflater.from(getContext());
    }
    // Inflated with no parent; the status manager places the view.
    return inflater.inflate(id, null);
  }

  public void setupStatusLayoutManager(View view) {
    int backgroundColor = ThemeUtil.windowBackground(view.getContext(), 0);
    // Taps on ll_empty and ll_error are routed to onEmptyChildClick and onErrorChildClick below.
    builder = new StatusLayoutManager.Builder(view)
        .setDefaultLayoutsBackgroundColor(backgroundColor)
        .setLoadingLayout(inflate(R.layout.layout_loading))
        .setEmptyLayout(inflate(R.layout.layout_empty))
        .setErrorLayout(inflate(R.layout.layout_error))
        .setEmptyClickViewID(R.id.ll_empty)
        .setErrorClickViewID(R.id.ll_error)
        .setOnStatusChildClickListener(this);
    statusLayoutManager = builder.build();
  }

  /**
   * Each show method is a no-op until setupStatusLayoutManager has run.
   */
  public void showLoadingLayout() {
    if(statusLayoutManager != null) {
      statusLayoutManager.showLoadingLayout();
    }
  }

  public void showEmptyLayout() {
    if(statusLayoutManager != null) {
      statusLayoutManager.showEmptyLayout();
    }
  }

  public void showErrorLayout() {
    if(statusLayoutManager != null) {
      statusLayoutManager.showErrorLayout();
    }
  }

  public void showSuccessLayout() {
    if(statusLayoutManager != null) {
      statusLayoutManager.showSuccessLayout();
    }
  }

  @Override
  public void onCustomerChildClick(View view) {

  }

  @Override
  public void onEmptyChildClick(View view) {
    // Loading is shown first so the user sees the retry start before the data arrives.
    showLoadingLayout();
    loadData();
  }

  @Override
  public void onErrorChildClick(View view) {
    showLoadingLayout();
    loadData();
  }

  /**
   * The same dialog as in the list subclass; it is skipped when the fragment manager is null.
   */
  public void openPlaylistAppendDialog(MusicEntity video) {
    FragmentManager fm = getFragmentManager();
    if(fm != null) {
      PlaylistAppendDialog.fromStream(video).show(fm, TAG);
    }
  }
}
