/*
 * Adapts the IMusicService binder interface onto WindowPlayerService: each call is forwarded once
 * and the service's answer is returned unchanged, so the behaviour and threading of every call are
 * those of the service method it reaches. Several interface methods map to service methods with
 * other names, such as playPause to playOrPause.
 */
package com.project.gugu.music.mvvm.player;

import com.project.gugu.music.IMusicService;
import com.project.gugu.music.player.PlayerType;
import com.project.gugu.music.service.database.collect.model.MusicEntity;
import com.project.gugu.music.ui.service.WindowPlayerService;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The binder WindowPlayerService returns from onBind: each IMusicService call goes to the service
 * method of the same purpose.
 */
public class IMusicServiceStub extends IMusicService.Stub {

    /**
     * A weak reference, so this binder object does not on its own keep the service reachable;
     * get() yields the service only while something else still holds it.
     */
    private final WeakReference<WindowPlayerService> mService;

    public IMusicServiceStub(WindowPlayerService service) {
        mService = new WeakReference<>(service);
    }

    /**
     * Every forwarding method goes through this lookup, so the service is resolved again on each
     * call rather than cached in a strong field.
     */
    private WindowPlayerService service() {
        return mService.get();
    }

    @Override
    public void nextPlay(MusicEntity musicEntity, PlayerType playerType) {
        service().nextPlay(musicEntity, playerType);
    }

    @Override
    public void playMusic(MusicEntity musicEntity, PlayerType playerType) {
        // playMusic maps to the single-item play overload and playPlaylist below to the list
        // overload; PlayManager passes the start position as id, and pid and fromFM go through
        // unchanged.
        service().play(musicEntity, playerType);
    }

    @Override
    public void playPlaylist(List<MusicEntity> musicEntities, int id, String pid, PlayerType playerType, boolean fromFM) {
        service().play(musicEntities, id, pid, playerType, fromFM);
    }

    @Override
    public void play(int id) {
        // The third play overload, which selects by an int alone.
        service().play(id);
    }

    @Override
    public void playPause() {
        // playPause is served by playOrPause, a single toggle call.
        service().playOrPause();
    }

    @Override
    public void pause() {
        service().pause();
    }

    @Override
    public void stop() {
        service().stop();
    }

    @Override
    public void prev() {
        service().prev();
    }

    @Override
    public void next() {
        service().next();
    }

    @Override
    public void seekTo(long positionMs) {
        service().seekTo(positionMs);
    }

    @Override
    public int position() {
        // position() answers with getPlayPosition; PlayManager.getPlayPosition reads it through
        // the binder.
        return service().getPlayPosition();
    }

    @Override
    public long getDuration() {
        return service().getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return service().getCurrentPosition();
    }

    @Override
    public boolean isPlaying() {
        return service().isPlaying();
    }

    @Override
    public boolean isPause() {
        return service().isPause();
    }

    @Override
    public boolean isFromFM() {
        return service().isFromFM();
    }

    @Override
    public int getPlayerState() {
        return service().getPlayerState();
    }

    @Override
    public int getWindowState() {
        // Window state comes from getCurWindowState, the counterpart of changeWindowState below.
        return service().getCurWindowState();
    }

    @Override
    public void changeWindowState(int state) {
        service().changeWindowState(state);
    }

    @Override
    public void changeQuality(String videoId, float seconds) {
        service().changeQuality(videoId, seconds);
    }

    @Override
    public void updateBottomPosY(int y) {
        service().updateBottomPosY(y);
    }

    @Override
    public String getSongName() {
        // Song name and artist come from the service's video title and channel title.
        return service().getVideoTitle();
    }

    @Override
    public String getSongArtist() {
        return service().getChannelTitle();
    }

    @Override
    public MusicEntity getPlayingMusic() {
        return service().getPlayingMusic();
    }

    @Override
    public PlayerType getPlayerType() {
        return service().getPlayerType();
    }

    @Override
    public List<MusicEntity> getPlayQueue() {
        return service().getPlayQueue();
    }

    @Override
    public int AudioSessionId() {
        // AudioSessionId keeps the interface's capitalised name and maps to getAudioSessionId.
        return service().getAudioSessionId();
    }

    @Override
    public void removeFromQueue(int position) {
        service().removeFromQueue(position);
    }

    @Override
    public void clearQueue() {
        service().clearQueue();
    }

    @Override
    public void resetFM() {
        service().resetFM();
    }

    @Override
    public void stopService() {
        // The interface call takes no argument; the service's stopService is always given true.
        service().stopService(true);
    }

    @Override
    public void forceForeground() {
        service().forceForeground();
    }

    @Override
    public void notifyLanguageChanged() {
        service().notifyLanguageChanged();
    }
}
