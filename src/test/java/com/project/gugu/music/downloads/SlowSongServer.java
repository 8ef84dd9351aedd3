/*
 * Serves a fixed-size body of zero bytes over plain HTTP on the loopback interface, in two stages.
 * An accept loop on its own thread gives each connection a new thread, which reads the headers and
 * an optional Range, writes the status and headers, and sends the first quarter of the requested
 * span. That thread then waits on the shared latch until finish() or close() and sends the rest.
 * The constructor also grants INTERNET and reports free space for the app's download directory, so
 * a download can start under Robolectric. close() releases the latch and closes the socket, which
 * ends the accept loop.
 */
package com.project.gugu.music.downloads;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.project.gugu.music.mvvm.data.manager.StorageManager;

import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * Serves one song on 127.0.0.1 as a file server does (Content-Length; a Range answered with 206),
 * each request on its own connection: the first quarter at once, the rest after {@link #finish()}.
 */
public final class SlowSongServer implements Closeable {

    /**
     * 65536 bytes, so the part sent at once is at most 16384 bytes.
     */
    public static final int SIZE = 64 * 1024;

    /**
     * One count, released once by finish() or close(). Every connection thread waits on it, so a
     * single release lets all pending responses complete.
     */
    private final CountDownLatch finish = new CountDownLatch(1);
    private final ServerSocket server;

    /** Also lets Aria download: the install's INTERNET and free space where the app keeps downloads. */
    public SlowSongServer(Application app) throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Reports 1 << 20 = 1048576 blocks in total, free and available for the app's download
        // directory.
        ShadowStatFs.registerStats(StorageManager.Companion.getAppRootDir(app), 1 << 20, 1 << 20, 1 << 20);
        // Port 0 picks any free port, with a backlog of 50, bound to loopback only.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(this::serve).start();
    }

    public String url() {
        // The path is fixed; the server ignores whatever path a request asks for.
        return "http://127.0.0.1:" + server.getLocalPort() + "/song.mp3";
    }

    public void finish() {
        finish.countDown();
    }

    @Override
    public void close() throws IOException {
        finish.countDown();
        server.close();
    }

    private void serve() {
        // When close() is called, accept throws and the catch below returns, ending this thread.
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Thread(() -> {
                    try (Socket s = socket; OutputStream out = s.getOutputStream()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                        // With no Range header the whole file is sent: bytes 0 to 65535.
                        int start = 0, end = SIZE - 1;
                        boolean partial = false;
                        // Headers end at the first empty line, or when the stream ends.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            if (line.toLowerCase().startsWith("range: bytes=")) {
                                // The 13 characters of "range: bytes=" are cut off, and the -1
                                // limit keeps a trailing empty part. So "bytes=16384-" gives
                                // ["16384", ""] and the end stays at 65535.
                                String[] range = line.substring(13).trim().split("-", -1);
                                partial = true;
                                start = Integer.parseInt(range[0]);
                                // A stated end is capped at 65535.
                                if (!range[1].isEmpty()) end = Math.min(end, Integer.parseInt(range[1]));
                            }
                        }
                        out.write(("HTTP/1.1 " + (partial ? "206 Partial Content" : "200 OK") + "\r\nContent-Type: audio/mpeg\r\n"
                                + "Accept-Ranges: bytes\r\n" + (partial ? "Content-Range: bytes " + start + "-" + end + "/" + SIZE + "\r\n" : "")
                                + "Content-Length: " + (end - start + 1) + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        // For a resumed range of 16384-65535, the length is 49152 and 16384 bytes
                        // go at once. The other 32768 bytes go after the latch opens.
                        int first = Math.min(end - start + 1, SIZE / 4);
                        out.write(new byte[first]);
                        out.flush();
                        // Blocks this connection until finish() or close(). Any failure, such as
                        // the client hanging up, is swallowed, and try-with-resources closes the
                        // socket.
                        finish.await();
                        out.write(new byte[end - start + 1 - first]);
                    } catch (Exception ignored) {
                    }
                }).start();
            } catch (Exception closed) {
                return;
            }
        }
    }
}
