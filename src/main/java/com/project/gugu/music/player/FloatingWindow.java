/*
 * Shows the player in an overlay window owned by the player service and turns taps into listener
 * calls. The constructor inflates the layout, adds it to the WindowManager and picks state 4 or 1,
 * depending on whether the app is in the background. Every later change goes through
 * changeWindowState: it stores the state, applyWindowState sets the panels' visibility and the
 * window's size and gravity, and then the listener is told. The player callbacks update the texts,
 * icons and slider, and the queue list reads the service's queue directly on each bind.
 */
package com.project.gugu.music.player;

import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.project.gugu.music.R;
import com.project.gugu.music.app.MyApplication;
import com.project.gugu.music.databinding.LayoutPlayerWindowBinding;
import com.project.gugu.music.mvvm.player.PlayQueueManager;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.ui.interfaces.OnVideoStateListener;
import com.project.gugu.music.ui.service.WindowPlayerService;

import java.util.Locale;

/**
 * The player's overlay window. Window states: -1 hidden (an ad is showing), 1 the bottom bar over
 * the app, 2 and 3 the floating video with the YouTube player's own controls (3 full width),
 * 4 the small floating video while the app is in the background, 5 full screen, 6 locked
 * (power save). Each change is reported to the listener as onWindowStateChange(old, new).
 */
public class FloatingWindow implements OnVideoStateListener {

    /**
     * Implemented by the window's owner. Every tap handler checks it for null, so taps made before
     * setOnFloatingWindowListener do nothing.
     */
    public interface OnFloatingWindowListener {
        void onPlayOrPause();

        void onPlayLast();

        void onPlayNext();

        void onWindowStateChange(int oldState, int newState);

        void onBackHome();

        void onShuffleClicked();

        void onFavoriteClicked();

        void onCloseService(boolean destroy);

        void onExitFullScreen();
    }

    public VideoView nativePlayerView;
    public YouTubePlayerView youTubePlayerView;

    private final WindowPlayerService service;
    private final WindowManager windowManager;
    private final LayoutPlayerWindowBinding binding;
    private final WindowManager.LayoutParams params;
    private OnFloatingWindowListener listener;
    /**
     * Starts at 0, which matches no state, so the constructor's first changeWindowState always
     * applies a layout.
     */
    private int curWindowState = 0;
    /**
     * Offset from the bottom edge, used only in state 1.
     */
    private int bottomPanelPosY = 0;
    /**
     * True while the root view is added. updateViewLayout and removeView are called only then,
     * because the WindowManager throws for a view it does not hold.
     */
    private boolean attached;
    private final QueueAdapter queueAdapter = new QueueAdapter();

    public FloatingWindow(WindowPlayerService service, WindowManager windowManager) {
        this.service = service;
        this.windowManager = windowManager;
        binding = LayoutPlayerWindowBinding.inflate(LayoutInflater.from(service));
        nativePlayerView = binding.nativePlayer;
        youTubePlayerView = binding.youtubePlayer;

        // Drawing over other apps needs TYPE_APPLICATION_OVERLAY from Android O onwards; older
        // versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // Full width and content height. Because the window is not focusable, key input keeps
        // going to the window below, and the window is laid out against the whole screen.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);

        binding.playlistRecyclerView.setLayoutManager(new LinearLayoutManager(service));
        binding.playlistRecyclerView.setAdapter(queueAdapter);
        initControls();
        // The view is added before the first state change so that applyWindowState can update its
        // layout. No listener is set yet, so this first change is not reported.
        windowManager.addView(binding.getRoot(), params);
        attached = true;
        changeWindowState(MyApplication.getInstance().isBackground() ? 4 : 1);
    }

    private void initControls() {
        View.OnClickListener playPause = v -> {
            if (listener != null) listener.onPlayOrPause();
        };
        View.OnClickListener last = v -> {
            if (listener != null) listener.onPlayLast();
        };
        View.OnClickListener next = v -> {
            if (listener != null) listener.onPlayNext();
        };
        binding.ivBottomPlayPause.setOnClickListener(playPause);
        binding.ivFullPlayPause.setOnClickListener(playPause);
        binding.ivLockScreenPlayPause.setOnClickListener(playPause);
        binding.ivFullPlayLast.setOnClickListener(last);
        binding.ivLockScreenLast.setOnClickListener(last);
        binding.ivFullPlayNext.setOnClickListener(next);
        binding.ivLockScreenNext.setOnClickListener(next);

        binding.llBottomBar.setOnClickListener(v -> changeWindowState(5));
        binding.btnFullscreen.setOnClickListener(v -> changeWindowState(5));
        binding.btnMinumumPlayer.setOnClickListener(v -> changeWindowState(2));
        binding.btnPowerSave.setOnClickListener(v -> changeWindowState(6));
        binding.ivFullScreenExit.setOnClickListener(v -> changeWindowState(1));
        binding.tvLockScreenUnlocking.setOnClickListener(v -> changeWindowState(1));
        binding.btnBackToApp.setOnClickListener(v -> {
            changeWindowState(1);
            if (listener != null) listener.onBackHome();
        });
        binding.btnClosePlayer.setOnClickListener(v -> {
            if (listener != null) listener.onCloseService(true);
        });

        binding.ivFullPlayMode.setImageLevel(PlayQueueManager.getInstance().getPlayMode());
        binding.ivFullPlayMode.setOnClickListener(v -> {
            PlayQueueManager manager = PlayQueueManager.getInstance();
            // Cycles the play mode 0, 1, 2, 0 and shows the mode as the icon's drawable level.
            manager.setPlayMode((manager.getPlayMode() + 1) % 3);
            binding.ivFullPlayMode.setImageLevel(manager.getPlayMode());
        });
        binding.ivShuffle.setSelected(PlayQueueManager.getInstance().isShuffle());
        binding.ivShuffle.setOnClickListener(v -> {
            // The listener runs first, so the icon reads the shuffle flag after it has been
            // toggled.
            if (listener != null) listener.onShuffleClicked();
            binding.ivShuffle.setSelected(PlayQueueManager.getInstance().isShuffle());
        });
        binding.ivFullPlayLike.setOnClickListener(v -> {
            if (listener != null) listener.onFavoriteClicked();
            binding.ivFullPlayLike.setSelected(true);
        });

        binding.slider.setOnPositionChangeListener((view, fromUser, oldPos, newPos, oldValue, newValue) -> {
            if (fromUser) {
                // The slider works in seconds and seekTo in milliseconds, so 95 becomes 95000.
                service.seekTo(newValue * 1000L);
            }
        });
    }

    public void setOnFloatingWindowListener(OnFloatingWindowListener listener) {
        this.listener = listener;
    }

    public int getCurWindowState() {
        return curWindowState;
    }

    public void changeWindowState(int newState) {
        // Repeating the current state does nothing and sends no callback.
        if (newState == curWindowState) {
            return;
        }
        int oldState = curWindowState;
        // Stored before applyWindowState runs, because that method reads the field instead of
        // taking an argument.
        curWindowState = newState;
        applyWindowState();
        if (listener != null) {
            listener.onWindowStateChange(oldState, newState);
            // Leaving state 5 or 6 for any state other than these two also reports
            // onExitFullScreen. For example, 6 to 1 reports it, but 5 to 6 does not.
            if ((oldState == 5 || oldState == 6) && newState != 5 && newState != 6) {
                listener.onExitFullScreen();
            }
        }
    }

    private void applyWindowState() {
        int state = curWindowState;
        View root = binding.getRoot();
        root.setVisibility(state == -1 ? View.GONE : View.VISIBLE);
        binding.rlContentPanel.setVisibility(state == 1 || state == 6 ? View.GONE : View.VISIBLE);
        binding.rlTopPanel.setVisibility(state == 2 || state == 3 || state == 5 ? View.VISIBLE : View.GONE);
        binding.llBottomPanel.setVisibility(state == 5 ? View.VISIBLE : View.GONE);
        binding.llBottomBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        binding.rlLockedLayout.setVisibility(state == 6 ? View.VISIBLE : View.GONE);

        float density = service.getResources().getDisplayMetrics().density;
        // Reset on every call so that values from an earlier state, such as the bottom offset or
        // full height, don't carry over.
        params.y = 0;
        params.gravity = Gravity.TOP | Gravity.END;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        switch (state) {
            case 1:
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                params.y = bottomPanelPosY;
                break;
            case 2:
            case 4:
                // 240 dp converted to pixels, for example 660 px at a density of 2.75.
                params.width = (int) (240 * density);
                break;
            case 5:
            case 6:
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                break;
            // States 3, -1 and 0 land here: full width at the top, wrapping the content.
            default:
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                break;
        }
        if (attached) {
            windowManager.updateViewLayout(root, params);
        }
    }

    public void setBottomPanelPosY(int y) {
        bottomPanelPosY = y;
        // Only state 1 uses the offset, so the window is not laid out again in other states.
        if (curWindowState == 1) {
            applyWindowState();
        }
    }

    public void setProgressVisible(boolean visible) {
        binding.rlLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Audio shows the cover instead of a picture.
     */
    public void updatePlayerUI(boolean isAudio) {
        binding.rlAudio.setVisibility(isAudio ? View.VISIBLE : View.GONE);
    }

    /**
     * Local files and audio play in the native view, everything else in the YouTube view.
     */
    public void setupPlayerView(boolean isLocal, boolean isAudio) {
        boolean nativeShown = isLocal || isAudio;
        // INVISIBLE rather than GONE keeps the hidden player's space in the layout.
        nativePlayerView.setVisibility(nativeShown ? View.VISIBLE : View.INVISIBLE);
        youTubePlayerView.setVisibility(nativeShown ? View.INVISIBLE : View.VISIBLE);
        updatePlayerUI(isAudio);
    }

    public void onPlayQueueChange() {
        queueAdapter.notifyDataSetChanged();
    }

    public void onClose(boolean remove) {
        // With remove false the window stays attached. After removal, attached stays false, so
        // later state changes only alter the views.
        if (remove && attached) {
            windowManager.removeView(binding.getRoot());
            attached = false;
        }
    }

    @Override
    public void onProgressUpdate(long currentProgress, long duration, int bufferPercent) {
        binding.videoCurrentTime.setText(formatTime(currentProgress));
        binding.videoDuration.setText(formatTime(duration));
        // The range is in whole seconds with a minimum of 1, so a duration under one second, or
        // unknown as 0, still gives a range of 0 to 1.
        binding.slider.setValueRange(0, (int) Math.max(duration / 1000, 1), false);
        binding.slider.setValue(currentProgress / 1000f, false);
    }

    @Override
    public void onVideoState(PlayerConstants.PlayerState state) {
        boolean playing = state == PlayerConstants.PlayerState.PLAYING;
        boolean buffering = state == PlayerConstants.PlayerState.BUFFERING;
        int icon = playing ? R.drawable.baseline_pause_white_24 : R.drawable.baseline_play_arrow_white_24;
        binding.ivBottomPlayPause.setImageResource(icon);
        binding.ivFullPlayPause.setImageResource(icon);
        binding.ivLockScreenPlayPause.setImageResource(icon);
        binding.ivBottomPlayPause.setSelected(playing);
        binding.ivFullPlayPause.setSelected(playing);
        binding.ivLockScreenPlayPause.setSelected(playing);
        binding.ivBottomLoading.setVisibility(buffering ? View.VISIBLE : View.GONE);
        binding.ivFullLoading.setVisibility(buffering ? View.VISIBLE : View.GONE);
        // Rebinds the queue so that the playing row's colour follows the service's play position.
        queueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVideoInfo(MusicEntity item) {
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        String artist = item.getChannelTitle();
        binding.tvBottomTitle.setText(title);
        binding.tvFullTitle.setText(title);
        binding.fullScreenTitle.setText(title);
        binding.tvLockScreenTitle.setText(title);
        binding.tvBottomArtist.setText(artist);
        binding.tvFullSubTitle.setText(artist);
        binding.tvLockScreenSubTitle.setText(artist);
        // A new song starts with the like icon deselected; only a tap selects it again.
        binding.ivFullPlayLike.setSelected(false);
        if (!TextUtils.isEmpty(item.getThumbnailURL())) {
            Glide.with(service).load(item.getThumbnailURL()).into(binding.ivCover);
            Glide.with(service).load(item.getThumbnailURL()).into(binding.ivBlur);
        } else {
            // Without a thumbnail, the cover shows icon_squre and the blurred background is
            // cleared, so the previous song's image does not stay.
            binding.ivCover.setImageResource(R.mipmap.icon_squre);
            binding.ivBlur.setImageDrawable(null);
        }
    }

    private static String formatTime(long ms) {
        // Negative times show as 00:00, and minutes are not capped at 59: 3725000 ms gives
        // "62:05".
        long seconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The service's play queue; the playing row is marked and a tap plays that row.
     */
    private class QueueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setSingleLine(true);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Reads the service's queue on every bind, so changes to the queue show only after
            // onPlayQueueChange or another notify.
            MusicEntity item = service.getPlayQueue().get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(item.getTitle() + " - " + item.getChannelTitle());
            view.setTextColor(position == service.getPlayPosition() ? 0xFFFF7043 : 0xFFFFFFFF);
            // Plays the position the holder has at tap time rather than the position it was bound
            // at.
            view.setOnClickListener(v -> service.play(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return service.getPlayQueue().size();
        }
    }
}
