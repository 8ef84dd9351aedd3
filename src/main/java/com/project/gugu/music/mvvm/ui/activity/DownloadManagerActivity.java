/*
 * Hosts the download screen: a toolbar, a top banner and a two-page ViewPager with a downloaded
 * tab and a downloading tab, all driven by one DownloadViewModel. onCreate obtains the view model,
 * hands it the optional playlist from the intent, builds the pager and then subscribes to its
 * LiveData, so count changes relabel the tabs. Download-state events from the event bus are
 * forwarded to the view model. Deleting files can need user consent: the view model emits an
 * IntentSender, which is launched for result with request code 4097, and only a RESULT_OK reply
 * for that code runs deletePendingMusic.
 */
package com.project.gugu.music.mvvm.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.project.gugu.music.R;
import com.project.gugu.music.mvvm.data.manager.ScopedStorageManager;
import com.project.gugu.music.mvvm.ui.fragment.DownloadedFragment;
import com.project.gugu.music.mvvm.utils.ViewModelFactory;
import com.project.gugu.music.mvvm.viewmodel.DownloadViewModel;
import com.project.gugu.music.service.database.collect.model.PlaylistEntity;
import com.project.gugu.music.service.eventbus.events.DownloadTaskEvent;
import com.project.gugu.music.service.eventbus.events.EventBusEvent;
import com.project.gugu.music.ui.activity.PlaylistItemManagerActivity;
import com.project.gugu.music.ui.fragment.DownloadingFragment;
import com.project.gugu.music.utils.ToastUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DownloadManagerActivity extends BaseAdActivity {

    /**
     * Assigned in setupViewPager; onTitleUpdate relabels its tabs 0 and 1, so it must be set
     * before any count observer fires.
     */
    TabLayout mTabLayout;

    private DownloadViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.menu_download);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_download);
        // Obtained first because the playlist extra below is stored on it and the pager and
        // subscriptions read from it.
        mViewModel = obtainViewModel(this);

        // The playlist extra is optional; when absent the view model keeps its current entity,
        // which openPlaylistEditor later forwards.
        PlaylistEntity data = getIntent().getParcelableExtra("com.gugu.music.playlist_info");
        if (data != null) {
            mViewModel.setPlaylistEntity(data);
        }

        initTopBanner(true);
        setupViewPager();
        // Runs after setupViewPager because the count observers write into mTabLayout, which is
        // only assigned there.
        onSubscribe();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dl, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Syncing asks for confirmation first; the scan starts only from the dialog's OK
            // button.
            case R.id.action_sync_medias:
                showSyncLocalFilesDialog();
                return true;
            case R.id.action_sort:
                openPlaylistEditor();
                return true;
            // The Up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * ViewPager配置
     */
    private void setupViewPager() {
        //上一个界面传递过来的播放列表ID，在读取下载音乐的时候要用到
        final long playlistId = getIntent().getLongExtra("com.gugu.music.playlist_id", 0);

        // The order must match getItem: index 0 labels the downloaded page and index 1 the
        // downloading page.
        final String[] titles =
                new String[]{
                        getResources().getString(R.string.downloaded),
                        getResources().getString(R.string.downloading)
                };

        // Two fixed pages; the FragmentPagerAdapter calls getItem only when it has no fragment yet
        // for a position.
        FragmentPagerAdapter adapter =
                new FragmentPagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        //注意以下代码要跟下面 getCount()方法返回值的数目一致
                        switch (position) {
                            case 0:
                                // playlistId falls back to 0 when the intent carries no playlist
                                // id.
                                return DownloadedFragment.getInstance(playlistId);
                            case 1:
                                return DownloadingFragment.getInstance();
                        }

                        // Positions outside 0..1 get an empty Fragment; since getCount returns 2
                        // the pager never asks for them.
                        return new Fragment();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles[position];
                    }

                    @Override
                    public int getCount() {
                        return 2;
                    }
                };

        mTabLayout = findViewById(R.id.tab);
        ViewPager mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(adapter);

        // Tabs are built from getPageTitle, so tab 0 and tab 1 line up with the titles array and
        // with onTitleUpdate.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onEventMainThread(EventBusEvent event) {
        super.onEventMainThread(event);

        // Other event types are handled only by the superclass call above.
        switch (event.getEventType()) {
            case DownloadTaskEvent.TYPE: //下载的状态
                // The cast relies on events of this type always being DownloadTaskEvent instances.
                final DownloadTaskEvent.TaskState state = ((DownloadTaskEvent) event).getTaskState();
                mViewModel.onDownloadStateChange(state);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or refused consent screen leaves the pending deletion untouched.
        if (resultCode == android.app.Activity.RESULT_OK) {
            switch (requestCode) {
                // 4097 is the request code passed to startIntentSenderForResult in onSubscribe;
                // the two must stay equal.
                case 4097: {
                    //回调中确认了用户授权状况，此时对文件进行真正的删除操作
                    mViewModel.deletePendingMusic();
                    break;
                }
            }
        }
    }

    private void onSubscribe() {
        // Each observer passes -1 for the other count so only its own tab label changes.
        mViewModel.getDownloadedCount().observe(this, countOfDownloaded -> onTitleUpdate(countOfDownloaded, -1));
        mViewModel
                .getDownloadingCount()
                .observe(this, countOfDownloading -> onTitleUpdate(-1, countOfDownloading));

        // Fires when the view model needs user consent to delete; the reply comes back through
        // onActivityResult.
        mViewModel.getPermissionNeededForDelete().observe(this, intentSender -> {
            try {
                startIntentSenderForResult(
                        intentSender,
                        4097,
                        null,
                        0,
                        0,
                        0,
                        null);
            } catch (IntentSender.SendIntentException e) {
                // If the sender cannot start, only the stack trace is printed and the pending
                // deletion is never confirmed.
                e.printStackTrace();
            }
        });
    }

    /**
     * A value of -1 means leave that tab alone; for example (12, -1) sets tab 0 to the downloaded
     * label followed by "(12)" and keeps tab 1.
     */
    private void onTitleUpdate(int countOfDownloaded, int countOfDownloading) {
        if (countOfDownloaded != -1) {
            String title = getResources().getString(R.string.downloaded) + "(" + countOfDownloaded + ")";
            TabLayout.Tab tab = mTabLayout.getTabAt(0);
            // getTabAt returns null when the tab does not exist, so the label update is skipped.
            if (tab != null)
                tab.setText(title);
        }

        if (countOfDownloading != -1) {
            String title = getResources().getString(R.string.downloading) + "(" + countOfDownloading + ")";
            TabLayout.Tab tab = mTabLayout.getTabAt(1);
            if (tab != null)
                tab.setText(title);
        }
    }

    public void showSyncLocalFilesDialog() {
        // The negative button has no listener, so cancelling only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_retrieve_local_file)
                .setMessage(R.string.dialog_sync_local_file)
                .setPositiveButton(R.string.common_ok, (dialog, which) -> syncLocalMedias())
                .setNegativeButton(R.string.create_cancel, null)
                .show();
    }

    public void syncLocalMedias() {
        // Scans device media and upserts what it finds into the view model's playlist; AutoDispose
        // ends the subscription with this activity's lifecycle. A failed scan is only logged.
        ScopedStorageManager.Companion.queryMedia(this)
                .subscribeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(
                        musicEntities -> mViewModel.upsertToPlaylist(musicEntities),
                        Throwable::printStackTrace
                );
    }

    /**
     * 打开播放列表编辑界面，对下载列表中的内容进行排序
     */
    private void openPlaylistEditor() {
        // When the downloaded count holds zero or less there is nothing to sort, so a toast is
        // shown instead of opening the editor.
        LiveData<Integer> countOfDownloaded = mViewModel.getDownloadedCount();
        if (countOfDownloaded != null && countOfDownloaded.getValue() <= 0) {
            ToastUtils.show(this, getString(R.string.playlist_no_data));
            return;
        }

        Intent intent = new Intent(this, PlaylistItemManagerActivity.class);
        // The editor receives the same playlist entity the view model holds, using the extra key
        // this activity itself reads.
        intent.putExtra("com.gugu.music.playlist_info", mViewModel.getPlaylistEntity());
        startActivity(intent);
    }

    /**
     * Scoped to the given activity, so every caller passing the same activity shares one
     * DownloadViewModel instance.
     */
    public static DownloadViewModel obtainViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity, ViewModelFactory.getInstance(activity.getApplication())).get(DownloadViewModel.class);
    }
}
