/*
 * Base for list screens: it inflates a data-bound list layout once and reuses it, then wraps it in
 * status layouts. On activity creation it wires optional load-more, the layout manager, the
 * LiveData observers and the first load, in that order. Subclasses must assign mViewModel in their
 * onViewCreated, because onActivityCreated reads it. The view model's layout status picks one of
 * four status layouts, and its toast events show either a string resource id or literal text. It
 * also builds the swipe menus and gates downloads behind a rewarded-ad counter and storage
 * permission.
 */
package com.project.gugu.music.mvvm.ui.fragment.base;

import android.Manifest;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.gugu.music.R;
import com.project.gugu.music.databinding.BaseListFragBinding;
import com.project.gugu.music.mvvm.ui.adapter.BaseListAdapter;
import com.project.gugu.music.mvvm.ui.dialog.PlaylistAppendDialog;
import com.project.gugu.music.mvvm.viewmodel.BaseListViewModel;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.service.entity.AppConfig;
import com.project.gugu.music.ui.customview.MyLinearLayoutManager;
import com.project.gugu.music.ui.customview.footer.LoadMoreFooterView;
import com.project.gugu.music.ui.dialog.DownloadDialog;
import com.project.gugu.music.utils.AdHelper;
import com.project.gugu.music.utils.PrefsUtils;
import com.project.gugu.music.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yuyakaido.android.rxmedialoader.util.PermissionUtil;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class VMBaseListFragment<VM extends BaseListViewModel> extends VMBaseStatusFragment
    implements SwipeMenuRecyclerView.LoadMoreListener {

  /**
   * Created only when null and reused when the view is created again.
   */
  protected BaseListFragBinding mViewDataBinding;
  protected VM mViewModel;

  protected SwipeMenuRecyclerView mRecyclerView;

  protected LoadMoreFooterView loadMoreFooterView;


  /**
   * Subclasses may override to supply another layout manager.
   */
  public RecyclerView.LayoutManager getLayoutManager() {
    return new MyLinearLayoutManager(getContext());
  }

  @Override
  public View onCreateContentView(LayoutInflater inflater, ViewGroup container) {
    if (mViewDataBinding == null) {
      mViewDataBinding = BaseListFragBinding.inflate(inflater, container, false);
    }
    // Bound to the fragment's lifecycle rather than the view's.
    mViewDataBinding.setLifecycleOwner(this);
    return mViewDataBinding.getRoot();
  }

  @Override
  public void onViewCreated(View contentView, Bundle savedInstanceState) {
    super.onViewCreated(contentView, savedInstanceState);
    // The status layouts wrap mContentView before the list is taken from the binding.
    setupStatusLayoutManager(mContentView);
    mRecyclerView = mViewDataBinding.recyclerView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Load-more is wired only when the view model enables it.
    if (mViewModel.isLoadMoreEnable()) {
      // The reused binding's list keeps the footer it got the first time.
      if (loadMoreFooterView == null) {
        loadMoreFooterView = new LoadMoreFooterView(getContext());
        mRecyclerView.addFooterView(loadMoreFooterView);
      }
      mRecyclerView.setLoadMoreView(loadMoreFooterView);
      mRecyclerView.setLoadMoreListener(this);
      // Reports the list as not empty with more to load, so reaching the footer will trigger
      // onLoadMore.
      mRecyclerView.loadMoreFinish(false, true);
    }
    // The layout manager is set before observers and loading, so the first items have a manager to
    // lay them out.
    mRecyclerView.setLayoutManager(getLayoutManager());
    // Observers are registered before loadData so the first result is not missed.
    onSubscribe();
    loadData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the footer, swipe menu, click listener and adapter so the list holds no references
    // to this fragment.
    if(mRecyclerView != null) {
      if(loadMoreFooterView != null) {
        mRecyclerView.removeFooterView(loadMoreFooterView);
        loadMoreFooterView = null;
      }
      mRecyclerView.setLoadMoreView(null);
      mRecyclerView.setSwipeMenuCreator(null);
      mRecyclerView.setSwipeMenuItemClickListener(null);
      mRecyclerView.setAdapter(null);
    }
    mRecyclerView = null;
  }

  @Override
  public void onLoadMore() {
    // Called by the list when the load-more footer is reached.
    mViewModel.loadMoreItems();
  }

  @Override
  public void loadData() {
    // Default first load; subclasses such as DownloadedFragment replace it.
    mViewModel.loadItems(false);
  }

  @Override
  public void onSubscribe() {
    Log.d(TAG, "onSubscribe() called");
    // Update the UI, for as long as this view lives
    mViewModel.getLayoutStatus().observe(getViewLifecycleOwner(), loadStatus -> {
      // A status outside these four cases leaves the current layout unchanged.
      switch (loadStatus){
        case STATUS_EMPTY:
          showEmptyLayout();
          break;
        case STATUS_LOADING:
          showLoadingLayout();
          break;
        case STATUS_SUCCESS:
          showSuccessLayout();
          break;
        case STATUS_ERROR:
          showErrorLayout();
          break;
      }
    });
    mViewModel.getToastMessage().observe(getViewLifecycleOwner(), event -> {
      // Integer content is taken as a string resource id and String content as literal text;
      // anything else, including null, shows nothing.
      Object content = event.getContentIfNotHandled();
      if(content instanceof Integer) {
        ToastUtils.show(getContext(), getString((int)content));
      } else if(content instanceof String) {
        ToastUtils.show(getContext(), (String)content);
      }
    });
  }

  @Override
  public void openPlaylistAppendDialog(MusicEntity video) {
    FragmentManager fm = getFragmentManager();
    if(fm != null) {
      PlaylistAppendDialog.fromStream(video).show(fm, TAG);
    }
  }

  /**
   * The ad gate fires when no free downloads remain: with limit 5 and count 5, 5 - 5 = 0, so the
   * reward ad dialog is tried, and if it shows, the download stops here. With count 3, 2 remain
   * and the gate is skipped.
   */
  public void openDownloadDialog(MusicEntity video) {
    int count = PrefsUtils.getInt("ad_downloaded_count", 0);
    int limit = AppConfig.getRewardedAd().getDownloadLimit();
    if(limit - count <= 0) {
      boolean isShown = AdHelper.getInstance().showRewardAdDialog(getActivity());
      if(isShown) return;
    }
    // check if we have the permission to access the storage
    if(!checkStoragePermission()) return;

    FragmentManager fm = getFragmentManager();
    if(fm != null) {
      // The dialog is built from the context and shown directly; the fragment manager is only a
      // guard.
      DownloadDialog.newInstance(getContext(), video, false).show();
    }
  }

  /**
   * Returns true if access is already granted; otherwise it requests permission with code 100 and
   * returns false so the caller stops. On Android 13 and later it asks to read audio and video
   * media, and before that to write external storage.
   */
  @AfterPermissionGranted(100)
  private boolean checkStoragePermission() {
    if(!PermissionUtil.hasStoragePermission(getContext())) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        EasyPermissions.requestPermissions(this, getString(R.string.storage_permission), 100,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
      } else {
        EasyPermissions.requestPermissions(this, getString(R.string.storage_permission), 100,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
      }
      return false;
    }
    return true;
  }

  /**
   * Builds the right menu in a fixed order: add, then delete if requested, then download if
   * requested and the app config allows it. Positions shift with the flags: (true, false) gives 0
   * add and 1 delete, while (false, true) gives 0 add and 1 download.
   */
  protected SwipeMenuCreator getMenuCreator(boolean menuDelete, boolean menuDownload) {
    return (leftMenu, rightMenu, viewType) -> {
      // ad rows get no swipe menu
      if (viewType == BaseListAdapter.HOLDER_TYPE_ADMOB) return;
      // One width shared by every item.
      int width = getResources().getDimensionPixelSize(R.dimen.x180);

      SwipeMenuItem addItem = new SwipeMenuItem(getContext())
          .setText(getResources().getString(R.string.menu_add))
          .setImage(R.mipmap.icon_menu_add)
          .setTextColor(Color.GRAY)
          .setTextSize(10)
          .setWidth(width)
          .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      // Tints the icon gray to match the text.
      addItem.getImage().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
      rightMenu.addMenuItem(addItem);

      if(menuDelete) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext()).setImage(R.mipmap.icon_cancel)
            .setText(getResources().getString(R.string.menu_delete))
            .setTextColor(Color.GRAY)
            .setTextSize(10)
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deleteItem.getImage().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        rightMenu.addMenuItem(deleteItem);
      }

      if(menuDownload && AppConfig.getInstance().isDownloadable()) {
        SwipeMenuItem downloadItem = new SwipeMenuItem(getContext())
            .setText(getString(R.string.menu_download))
            .setImage(R.mipmap.icon_menu_download)
            .setTextColor(Color.GRAY)
            .setTextSize(10)
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        downloadItem.getImage().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
        rightMenu.addMenuItem(downloadItem);
      }
    };
  }
}
