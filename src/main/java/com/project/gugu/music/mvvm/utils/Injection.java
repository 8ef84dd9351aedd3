/*
 * Builds the app's API client and repository as process-wide singletons, and rebuilds both when
 * the base URL changes. provideRetrofitService reads the URL on every call and replaces the cached
 * client when the URL differs. provideMyMusicRepository then sees a different client and wraps the
 * new one, with the local data source, in a new repository. The two provide methods are
 * synchronized on the class, so the cached fields change together.
 */
package com.project.gugu.music.mvvm.utils;

import android.content.Context;

import com.project.gugu.music.BuildConfig;
import com.project.gugu.music.mvvm.data.source.MyMusicRepository;
import com.project.gugu.music.mvvm.data.source.local.MyMusicLocalDataSource;
import com.project.gugu.music.service.RetrofitService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the API client, the repository and the local data source. The API base URL is read
 * from the system property {@value #API_BASE_URL} and defaults to BuildConfig.BASE_URL.
 */
public class Injection {

    public static final String API_BASE_URL = "api_base_url";

    private static RetrofitService sRetrofitService;
    private static String sBaseUrl;
    private static MyMusicRepository sRepository;

    public static synchronized RetrofitService provideRetrofitService(Context context) {
        String baseUrl = System.getProperty(API_BASE_URL, BuildConfig.BASE_URL);
        if (!baseUrl.endsWith("/")) baseUrl += "/";
        if (sRetrofitService == null || !baseUrl.equals(sBaseUrl)) {
            sRetrofitService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RetrofitService.class);
            sBaseUrl = baseUrl;
        }
        return sRetrofitService;
    }

    public static synchronized MyMusicRepository provideMyMusicRepository(Context context) {
        final RetrofitService service = provideRetrofitService(context);
        // Compared by identity: a client rebuilt for a new URL makes the old repository stale.
        if (sRepository == null || sRepository.getApiService() != service) {
            sRepository = new MyMusicRepository(service, provideLocalDataSource(context));
        }
        return sRepository;
    }

    public static MyMusicLocalDataSource provideLocalDataSource(Context context) {
        return MyMusicLocalDataSource.getInstance(context);
    }
}
