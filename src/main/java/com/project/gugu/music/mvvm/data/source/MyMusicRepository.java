/*
 * Forwards API calls through the injected service and unwraps each response with
 * BaseModel.getData. getConfig is the only method here that touches the local database: it reads
 * or creates the install's metadata row, sends its fields with the request, saves the returned
 * config and updates the row. Paged calls share pageParams for their page and size strings.
 */
package com.project.gugu.music.mvvm.data.source;

import android.content.Context;

import com.project.gugu.music.BuildConfig;
import com.project.gugu.music.mvvm.data.persistence.AppMetadataDao;
import com.project.gugu.music.mvvm.data.persistence.AppMetadataEntity;
import com.project.gugu.music.mvvm.data.persistence.PersistenceDatabase;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.RetrofitService;
import com.project.gugu.music.service.entity.AppConfig;
import com.project.gugu.music.service.entity.Genre;
import com.project.gugu.music.service.entity.SingerModel;
import com.project.gugu.music.service.entity.YYPlaylist;
import com.project.gugu.music.service.entity.base.BaseModel;
import com.project.gugu.music.service.entity.resp.GetPlaylistsResp;
import com.project.gugu.music.utils.LanguageUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's data: the remote API and the local database.
 */
public class MyMusicRepository {

    private final RetrofitService mApiService;
    private final MyMusicLocalDataSource mLocalDataSource;

    public MyMusicRepository(RetrofitService apiService, MyMusicLocalDataSource localDataSource) {
        mApiService = apiService;
        mLocalDataSource = localDataSource;
    }

    public RetrofitService getApiService() {
        return mApiService;
    }

    /**
     * Requests the remote config with this install's device id (created on the first request) and
     * stores the answer as the current {@link AppConfig}. The first successful request clears the
     * install's first-request flag.
     */
    public Observable<AppConfig> getConfig(Context context) {
        final AppMetadataDao dao = PersistenceDatabase.getInstance(context).appMetadataDao();
        final String appId = BuildConfig.APPLICATION_ID;
        // firstOrError takes just the current rows instead of following later table changes, so
        // the chain completes after one request.
        return dao.getApp(appId)
                .firstOrError()
                .map(apps -> {
                    // With no row yet, a fresh random UUID becomes the device id and is stored, so
                    // later calls reuse the same id.
                    if (!apps.isEmpty()) return apps.get(0);
                    final AppMetadataEntity app =
                            new AppMetadataEntity(appId, UUID.randomUUID().toString());
                    dao.insert(app);
                    return app;
                })
                .toObservable()
                .flatMap(app -> {
                    final Map<String, Object> params = new HashMap<>();
                    params.put("deviceId", app.getDeviceId());
                    // Example: a new row sends firstReq 1; after a successful response the row is
                    // updated to false, so the next call sends 0.
                    params.put("firstReq", app.isFirstReq() ? 1 : 0);
                    params.put("versionCode", BuildConfig.VERSION_CODE);
                    params.put("lang", LanguageUtil.getLanguageQuery(context));
                    return mApiService.getRemoteConfig(params).map(resp -> {
                        final AppConfig config = resp.getData();
                        // A response without data fails the stream with IOException before
                        // anything is saved, leaving the first-request flag set, so the next call
                        // still sends 1.
                        if (config == null) throw new IOException("no config: " + resp.getMsg());
                        AppConfig.save(config);
                        if (app.isFirstReq()) {
                            app.setFirstReq(false);
                            dao.update(app);
                        }
                        return config;
                    });
                })
                .subscribeOn(Schedulers.io());
    }

    /** The genres of the discovery page (v2/moods). */
    public Flowable<List<Genre>> getGenres() {
        // Each emitted response is unwrapped to its data; a null data value fails the stream,
        // since RxJava rejects null from map.
        return mApiService.getGenres().map(BaseModel::getData);
    }

    /** A page of hot playlists (v2/hot_playlists). */
    public Flowable<GetPlaylistsResp> getHotPlaylists(int page, int size) {
        return mApiService.getHotPlaylistResult(pageParams(page, size)).map(BaseModel::getData);
    }

    /** A page of top artists (v2/top_artists). */
    public Flowable<SingerModel> getTopArtists(int page, int size) {
        return mApiService.getSingerResult(pageParams(page, size)).map(BaseModel::getData);
    }

    /** A page of free mp3 tracks (v2/mp3). */
    public Flowable<YYPlaylist> getFreeMp3Tracks(int page, int size) {
        return mApiService.freeMp3Tracks(new HashMap<>(pageParams(page, size))).map(BaseModel::getData);
    }

    /** A page of a genre's playlists (v2/moods/playlists). */
    public Flowable<GetPlaylistsResp> getGenrePlaylists(int genreId, int page, int size) {
        // Copied into a Map<String, Object> so the integer id can sit beside the string page and
        // size values.
        final Map<String, Object> params = new HashMap<>(pageParams(page, size));
        params.put("id", genreId);
        return mApiService.getGenrePlaylists(params).map(BaseModel::getData);
    }

    /** A page of a remote playlist's (or an artist's) songs (v2/playlists). */
    public Observable<YYPlaylist> getBEPlaylistItems(String pid, int page) {
        final Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        // Sends only pid and page, without a size.
        params.put("page", String.valueOf(page));
        return mApiService.getPlaylistVideosResult(params).map(BaseModel::getData);
    }

    /**
     * Example: pageParams(2, 20) gives page "2" and size "20"; numbers are sent as strings.
     */
    private static Map<String, String> pageParams(int page, int size) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return params;
    }
}
