package com.project.gugu.music.app;

import com.project.gugu.music.mvvm.utils.Injection;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Starts the API server stand-in (stubs/server/ApiServer.java) once per test JVM on a free port of
 * 127.0.0.1 and points the app's API base URL setting at it.
 */
public final class ApiServerProcess {

    private static String baseUrl;

    private ApiServerProcess() {
    }

    public static String start() throws IOException {
        return start("stubs/server");
    }

    /** Starts the server on the given data file, beside a copy of the stand-in's files/. */
    public static synchronized String startWith(String data) throws IOException {
        if (baseUrl != null) return start();
        final Path dir = Files.createTempDirectory("api");
        Files.createDirectories(dir.resolve("files"));
        try (Stream<Path> files = Files.list(Paths.get("stubs/server/files"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve("files").resolve(file.getFileName()));
            }
        }
        Files.write(dir.resolve("api-data.json"), data.getBytes(StandardCharsets.UTF_8));
        return start(dir.toString());
    }

    /** Starts the server on the data (api-data.json and files/) of the given folder. */
    public static synchronized String start(String dataDir) throws IOException {
        if (baseUrl == null) {
            final String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            final Process process = new ProcessBuilder(java, "stubs/server/ApiServer.java", "0", dataDir)
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            final BufferedReader out = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("ApiServer listening on ")) {
                System.out.println(line);
            }
            if (line == null) throw new IOException("the API server did not start");
            baseUrl = line.substring("ApiServer listening on ".length()).trim();
        }
        System.setProperty(Injection.API_BASE_URL, baseUrl);
        return baseUrl;
    }
}
