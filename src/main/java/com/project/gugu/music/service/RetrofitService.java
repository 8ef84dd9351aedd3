/*
 * Declares the app's HTTP API as a Retrofit interface; Retrofit builds the implementation, and
 * with an RxJava 2 call adapter each method returns a stream that sends its request when
 * subscribed. Relative paths such as "v2/playlists" resolve against the base URL of the Retrofit
 * instance that creates the proxy, while getVideoInfo's absolute URL and the two @Url methods
 * bypass it. Most calls pass parameters through @QueryMap, so each map entry becomes a query
 * parameter even on POST and DELETE, and those requests carry no body. The feedback, statistics
 * and playlist-sync calls instead send a caller-built RequestBody. Every response is unwrapped
 * from a BaseModel envelope, except getGeoIp and getNormalPlaylist, which map the body straight
 * into their model.
 */
package com.project.gugu.music.service;

import com.project.gugu.music.service.entity.AppConfig;
import com.project.gugu.music.service.entity.Genre;
import com.project.gugu.music.service.entity.GeoIpResponseModel;
import com.project.gugu.music.service.entity.MyPlaylistsModel;
import com.project.gugu.music.service.entity.NormalPlaylistModel;
import com.project.gugu.music.service.entity.OtherPlaylistModel;
import com.project.gugu.music.service.entity.RankModel;
import com.project.gugu.music.service.entity.SingerModel;
import com.project.gugu.music.service.entity.UserInfoModel;
import com.project.gugu.music.service.entity.VersionEntity;
import com.project.gugu.music.service.entity.YTVideoInfo;
import com.project.gugu.music.service.entity.YYPlaylist;
import com.project.gugu.music.service.entity.YYPlaylistInfo;
import com.project.gugu.music.service.entity.base.BaseModel;
import com.project.gugu.music.service.entity.resp.GetPlaylistsResp;
import com.project.gugu.music.service.entity.resp.SearchResp;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Obtained via Retrofit.create, which is also where the base URL and the converter for the
 * BaseModel envelope are configured; the methods share no state, so a call's order relative to
 * others is up to the caller.
 */
public interface RetrofitService {
    /**
     * playlist videos
     *
     * @param params
     * @return
     */
    @GET("v2/playlists")
    Observable<BaseModel<YYPlaylist>> getPlaylistVideosResult(@QueryMap Map<String, String> params);


    /**
     * hotKeyWords
     * @param params
     * @return
     */
    @GET("v2/keywords")
    Observable<BaseModel<List<String>>> hotKeyWords(@QueryMap Map<String, String> params);


    /**
     * hotArtist
     * @param params
     * @return
     */
    @GET("v2/top_artists")
    Flowable<BaseModel<SingerModel>> getSingerResult(@QueryMap Map<String, String> params);



    /**
     * videoInfo
     * @param id
     * @return
     */
    @GET("https://api.media-host.example/video/{id}")
    Observable<BaseModel<YTVideoInfo>> getVideoInfo(@Path("id") String id,@Query("aqFilter") int aqFilter);


    /**
     * 搜索音乐
     * @param params
     * @return
     */
    @GET("v2/mp3/search")
    Observable<BaseModel<SearchResp>> searchMp3(@QueryMap Map<String,Object> params);


    /**
     * hot playlists
     * @param params
     * @return
     */
    @GET("v2/hot_playlists")
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Transfer-Encoding:chunked",
            "date: Wed, 23 May 2018 02:25:19 GMT"})
    Flowable<BaseModel<GetPlaylistsResp>> getHotPlaylistResult(@QueryMap Map<String, String> params);
    /**
     * genre playlists
     *
     * @param params
     * @return
     */
    @GET("v2/moods/playlists")
    Flowable<BaseModel<GetPlaylistsResp>> getGenrePlaylists(@QueryMap Map<String, Object> params);
    /**
     * checkUpdate
     * @return
     */
    @GET("update")
    Observable<BaseModel<VersionEntity>> checkUpdate();
    /**
     * 上传本地播放列表
     * @param request
     * @return
     */
    @POST("v2/my_playlists")
    Observable<BaseModel<String>> syncPlaylists(@Body RequestBody request);
    /**
     * addSong
     * @param params
     * @return
     */
    @POST("v2/my_playlist/song")
    Observable<BaseModel<String>> addSong(@QueryMap Map<String, String> params);
    /**
     * 删除歌单中的歌
     * @param params
     * @return
     */
    @DELETE("v2/my_playlist/song")
    Observable<BaseModel<String>> deleteSong(@QueryMap Map<String, String> params);
    /**
     * createPlaylist
     * @param params
     * @return
     */
    @POST("v2/my_playlist")
    Observable<BaseModel<YYPlaylistInfo>> createPlaylist(@QueryMap Map<String,String> params);
    /**
     * 删除歌单
     * @param params
     * @return
     */
    @DELETE("v2/my_playlist")
    Observable<BaseModel<String>> deletePlaylist(@QueryMap Map<String, String> params);
    /**
     * 编辑歌单名称
     * @param params
     * @return
     */
    @POST("v2/my_playlist/infos")
    Observable<BaseModel<String>> editPlaylist(@QueryMap Map<String, String> params);

    /**
     * 用户登录
     * @param params
     * @return
     */
    @GET("app/login")
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Transfer-Encoding:chunked",
            "date: Wed, 23 May 2018 02:25:19 GMT"})
    Observable<BaseModel<UserInfoModel>> login(@QueryMap Map<String, String> params);

    /**
     * Top Charts
     *
     * @param params
     * @return
     */
    @GET("v2/rank_playlists")
    Observable<BaseModel<RankModel>> getTopCharts(@QueryMap Map<String, String> params);

    /**
     * tab
     *
     * @param params
     * @return
     */
    @GET("v2/fm_playlists")
    Observable<BaseModel<GetPlaylistsResp>> getTabListResult(@QueryMap Map<String, String> params);

    /**
     * getGeoIp
     * @param url
     * @return
     */

    @GET
    @Headers("User-Agent: java-ipapi-client")
    Observable<GeoIpResponseModel> getGeoIp(@Url String url);


    /**
     * The full request URL comes from the caller and replaces the base URL, and params are
     * appended as query parameters. Unlike the BaseModel calls, the converter must map the body
     * directly into NormalPlaylistModel, so the response at that URL has no envelope.
     */
    @GET
    Flowable<NormalPlaylistModel> getNormalPlaylist(@Url String url, @QueryMap Map<String, String> params);


    /**
     * otherPlaylist
     *
     * @param params
     * @return
     */
    @GET("v2/other_playlists")
    Flowable<BaseModel<OtherPlaylistModel>> getOtherPlaylist(@QueryMap Map<String, String> params);

    /**
     * 我的歌单
     *
     * @param params
     * @return
     */
    @GET("v2/my_playlists")
    Observable<BaseModel<MyPlaylistsModel>> getMinePlaylist(@QueryMap Map<String, String> params);

    /**
     * 事件统计log
     * @param params
     * @return
     */
    @POST("event_statistics")
    Flowable<BaseModel<String>> eventStatistics(@Body RequestBody params);
    /**
     * 下载异常log
     * @param params
     * @return
     */
    @POST("v2/dl_statistics")
    Observable<BaseModel<String>> logDLException(@Body RequestBody params);


    /**
     * 歌单收藏夹
     * @param params
     * @return
     */
    @POST("v2/collection")
    Observable<BaseModel<String>> addCollection(@QueryMap Map<String,String> params);

    /**
     * 取消收藏
     * @param params
     * @return
     */
    @DELETE("v2/collection")
    Observable<BaseModel<String>> cancelCollection(@QueryMap Map<String,String> params);

    /**
     * The path has no "v2/" prefix, so it resolves one level up from the versioned endpoints
     * relative to the base URL. The values are typed Object and are turned into strings by
     * Retrofit's converters, so numbers and booleans can be passed as they are; a null key or
     * value in the map makes Retrofit reject the call.
     */
    @GET("YYMusicConfig")
    Observable<BaseModel<AppConfig>> getRemoteConfig(@QueryMap Map<String, Object> params);

    /**
     * A POST whose data travels only in the query string. The reply is typed as an AppConfig
     * envelope, so the same converter that parses getRemoteConfig also handles it.
     */
    @POST("v2/ad_statistics/clicks")
    Observable<BaseModel<AppConfig>> adStatistics(@QueryMap Map<String, Object> params);

    /**
     * Declares the same YYPlaylist payload as getPlaylistVideosResult, so code that renders
     * playlist videos can also consume this result; it is a Flowable, unlike the Observable used
     * there.
     */
    @GET("v2/mp3")
    Flowable<BaseModel<YYPlaylist>> freeMp3Tracks(@QueryMap Map<String, Object> params);


    /**
     * Takes no parameters, and the stream emits a single list of genres and then completes; an
     * HTTP or parse failure arrives as onError instead.
     */
    @GET("v2/moods")
    Flowable<BaseModel<List<Genre>>> getGenres();

    /**
     * The caller builds the RequestBody, so the caller also chooses the body's media type and
     * encoding. Retrofit sends that body as it is, with no conversion.
     */
    @POST("v2/feedback")
    Observable<BaseModel<String>> feedback(@Body RequestBody params);
}
