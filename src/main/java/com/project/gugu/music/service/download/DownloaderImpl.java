/*
 * Serves as the extractor's Downloader over OkHttp. init builds the client with a 30-second read
 * timeout, and execute turns each extractor Request into a blocking OkHttp call. The reply comes
 * back as an extractor Response whose body has been read fully into a string.
 */
package com.project.gugu.music.service.download;

import androidx.annotation.Nullable;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** The extractor's HTTP client, over OkHttp. */
public final class DownloaderImpl extends Downloader {

    /**
     * Each call to init replaces this instance with a new client.
     */
    private static DownloaderImpl instance;
    private final OkHttpClient client;

    private DownloaderImpl(OkHttpClient.Builder builder) {
        client = builder.readTimeout(30, TimeUnit.SECONDS).build();
    }

    /** Creates the single instance; a null builder takes OkHttp's defaults. */
    public static synchronized DownloaderImpl init(@Nullable OkHttpClient.Builder builder) {
        instance = new DownloaderImpl(builder != null ? builder : new OkHttpClient.Builder());
        return instance;
    }

    @Override
    public Response execute(Request request) throws IOException {
        // The body is created with no media type; without data to send, the request carries no
        // body.
        final RequestBody body = request.dataToSend() == null
                ? null : RequestBody.create(null, request.dataToSend());
        final okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .method(request.httpMethod(), body)
                .url(request.url());
        if (request.headers() != null) {
            for (Map.Entry<String, List<String>> header : request.headers().entrySet()) {
                // OkHttp matches header names without regard to case, so removing first makes a
                // later key that differs only in case replace the earlier values instead of adding
                // to them.
                builder.removeHeader(header.getKey());
                for (String value : header.getValue()) builder.addHeader(header.getKey(), value);
            }
        }
        // The try-with-resources closes the response once the body is read into a string. The URL
        // reported is the one of the final request, so redirects show up in it.
        try (okhttp3.Response response = client.newCall(builder.build()).execute()) {
            final ResponseBody responseBody = response.body();
            return new Response(response.code(), response.message(), response.headers().toMultimap(),
                    responseBody == null ? null : responseBody.string(),
                    response.request().url().toString());
        }
    }
}
