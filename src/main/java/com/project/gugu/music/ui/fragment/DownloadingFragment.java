/*
 * Lists the download tasks that DownloadHelper reports as running, each with its name, percentage
 * and bytes. The fragment listens on the default EventBus only while started. Every download-task
 * event, and every start, clears mTasks and refills it from DownloadHelper before redrawing, so
 * the list is never updated one item at a time.
 */
package com.project.gugu.music.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.task.DownloadTask;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.project.gugu.music.R;
import com.project.gugu.music.service.download.DownloadHelper;
import com.project.gugu.music.service.eventbus.events.DownloadTaskEvent;
import com.project.gugu.music.service.eventbus.events.EventBusEvent;
import com.project.gugu.music.utils.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The running downloads with their progress, read again whenever a download task changes.
 */
public class DownloadingFragment extends Fragment {

    /**
     * Filled only by refresh; the adapter reads it by position.
     */
    private final List<DownloadTask> mTasks = new ArrayList<>();
    private final RecyclerView.Adapter<BaseViewHolder> mAdapter = new RecyclerView.Adapter<BaseViewHolder>() {
        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_list_layout, parent, false);
            // The shared row layout has a more button that this list does not use, so it is
            // hidden.
            view.findViewById(R.id.img_more).setVisibility(View.GONE);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            DownloadTask task = mTasks.get(position);
            // The second line shows the percentage, then current and total size, both formatted by
            // CommonUtil.formatBytes.
            holder.setText(R.id.text_title, task.getTaskName())
                    .setText(R.id.text_channel_title, task.getPercent() + "% • "
                            + CommonUtil.formatBytes(task.getCurrentProgress()) + " / "
                            + CommonUtil.formatBytes(task.getFileSize()));
        }

        @Override
        public int getItemCount() {
            return mTasks.size();
        }
    };

    public static Fragment getInstance() {
        return new DownloadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between start and stop; the refresh right after registering
        // picks up changes made while the fragment was stopped.
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusEvent event) {
        // Only download-task events cause a refresh; other event types are ignored.
        if (event.getEventType() == DownloadTaskEvent.TYPE) {
            refresh();
        }
    }

    private void refresh() {
        // The list is read again in full rather than patched, so finished tasks drop out.
        mTasks.clear();
        mTasks.addAll(DownloadHelper.getInstance(requireContext()).getRunningTasks());
        mAdapter.notifyDataSetChanged();
    }
}
