// Stand-in for the app's remote API (RetrofitService's YYMusicConfig and v2/* calls) and for the
// file host its download URLs name. JDK only; run: java stubs/server/ApiServer.java [port] [dataDir]
// (port 0 picks a free one). It answers from api-data.json beside it and serves files/ with Ranges.
// One request per connection ("Connection: close"); header names go out in their usual case
// ("Content-Length"), as clients that look them up by exact name (Aria) need.

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

    private final Map<String, Object> data;
    private final Path filesDir;

    ApiServer(Path dir) throws IOException {
        data = asMap(new Json(Files.readString(dir.resolve("api-data.json"))).value());
        filesDir = dir.resolve("files");
    }

    public static void main(String[] args) throws IOException {
        final int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        final ApiServer api = new ApiServer(Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        // Binds to the loopback address only, so unlike the remote API it answers only clients on
        // this machine; with port 0 the system picks a free port, which the next line prints.
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.out.println("ApiServer listening on http://127.0.0.1:" + server.getLocalPort() + "/");
        // a request body is never read (a GET may announce "Transfer-Encoding: chunked", as
        // v2/hot_playlists does, and send none); each connection has its own thread
        final ExecutorService pool = Executors.newCachedThreadPool();
        while (true) {
            final Socket socket = server.accept();
            pool.execute(() -> {
                try (socket) {
                    api.handle(new Exchange(socket));
                } catch (IOException | RuntimeException ignored) {
                    // the client went away
                }
            });
        }
    }

    private void handle(Exchange ex) throws IOException {
        try {
            final String path = ex.getRequestURI().getPath();
            final Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            final String base = "http://" + ex.requestHeaders.get("Host") + "/files/";
            final Object payload;
            switch (path) {
                case "/YYMusicConfig":
                    payload = data.get("config");
                    break;
                case "/v2/moods":
                    payload = data.get("genres");
                    break;
                case "/v2/moods/playlists":
                    payload = page(q, "song_lists", select(list("playlists"), "genre", first(q, "genreId", "id")));
                    break;
                case "/v2/hot_playlists":
                    payload = page(q, "song_lists", select(list("playlists"), "hot", "true"));
                    break;
                case "/v2/top_artists":
                    payload = page(q, "artists", list("artists"));
                    break;
                case "/v2/mp3":
                    payload = page(q, "songs", list("mp3"));
                    break;
                case "/v2/playlists":
                    final List<Object> found = select(list("playlists"), "id", first(q, "pid", "id"));
                    payload = page(q, "songs", found.isEmpty() ? found : asList(asMap(found.get(0)).get("songs")));
                    break;
                default:
                    send(ex, 404, "application/json", envelope(404, "not found", null).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json;charset=UTF-8", envelope(200, "ok", withUrls(payload, base)).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), null).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One page of items (page from 0, size default 10); hasMore is 1 while items remain. */
    private Map<String, Object> page(Map<String, String> q, String key, List<Object> items) {
        final int page = Integer.parseInt(q.getOrDefault("page", "0"));
        final int size = Integer.parseInt(first(q, "size", "pageSize") == null ? "10" : first(q, "size", "pageSize"));
        final int from = Math.min(items.size(), page * size);
        final int to = Math.min(items.size(), from + size);
        final List<Object> out = new ArrayList<>();
        for (Object item : items.subList(from, to)) {
            final Map<String, Object> copy = new LinkedHashMap<>(asMap(item));
            copy.remove("songs");
            copy.remove("genre");
            copy.remove("hot");
            out.add(copy);
        }
        final Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, out);
        result.put("hasMore", to < items.size() ? 1 : 0);
        return result;
    }

    /** A copy in which the data file's relative names "files/x" are URLs of this server. */
    private static Object withUrls(Object o, String base) {
        if (o instanceof String && ((String) o).startsWith("files/")) {
            return base + ((String) o).substring("files/".length());
        }
        if (o instanceof Map) {
            final Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : asMap(o).entrySet()) m.put(e.getKey(), withUrls(e.getValue(), base));
            return m;
        }
        if (o instanceof List) {
            final List<Object> l = new ArrayList<>();
            for (Object e : asList(o)) l.add(withUrls(e, base));
            return l;
        }
        return o;
    }

    private void serveFile(Exchange ex, String name) throws IOException {
        final Path file = filesDir.resolve(name).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        final byte[] all = Files.readAllBytes(file);
        final String type = name.endsWith(".wav") ? "audio/wav" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        // Sends no ETag or Last-Modified and ignores If-Range and other conditional headers, so a
        // resumed download always gets a slice of the file as it is now.
        ex.responseHeaders.put("Accept-Ranges", "bytes");
        final String range = ex.requestHeaders.get("Range");
        if (range != null && range.startsWith("bytes=")) {
            // Only one range is understood: with a list such as bytes=0-9,20-29, parseInt throws
            // on "9,20" and the client gets a 500 JSON answer, where an HTTP server would send
            // multipart/byteranges or the whole file.
            final String[] r = range.substring(6).split("-", -1);
            final int start = r[0].isEmpty() ? Math.max(0, all.length - Integer.parseInt(r[1])) : Integer.parseInt(r[0]);
            final int end = r[0].isEmpty() || r[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(r[1]));
            if (start >= all.length || start > end) {
                ex.responseHeaders.put("Content-Range", "bytes */" + all.length);
                send(ex, 416, type, new byte[0]);
                return;
            }
            ex.responseHeaders.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
            final byte[] part = new byte[end - start + 1];
            System.arraycopy(all, start, part, 0, part.length);
            send(ex, 206, type, part);
        } else {
            send(ex, 200, type, all);
        }
    }

    private static void send(Exchange ex, int code, String type, byte[] body) throws IOException {
        final StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(' ')
                .append(code == 200 ? "OK" : code == 206 ? "Partial Content" : code == 404 ? "Not Found"
                        : code == 416 ? "Range Not Satisfiable" : "Internal Server Error").append("\r\n");
        ex.responseHeaders.put("Content-Type", type);
        ex.responseHeaders.put("Content-Length", String.valueOf(body.length));
        ex.responseHeaders.put("Connection", "close");
        for (Map.Entry<String, String> h : ex.responseHeaders.entrySet()) {
            head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        final OutputStream out = ex.socket.getOutputStream();
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(ex.method)) out.write(body);
        out.flush();
        ex.socket.shutdownOutput();
    }

    /** A request read from its connection (line and headers) and the headers of its answer. */
    static final class Exchange {
        final Socket socket;
        final String method;
        final URI uri;
        final Map<String, String> requestHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> responseHeaders = new LinkedHashMap<>();

        Exchange(Socket socket) throws IOException {
            this.socket = socket;
            final InputStream in = socket.getInputStream();
            final String[] request = line(in).split(" ");
            method = request[0];
            // A request line without a target, such as "GET" alone, throws here before any answer
            // exists, so the connection just closes, where an HTTP server would reply 400.
            uri = URI.create(request[1]);
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                final int i = h.indexOf(':');
                // A header repeated in the request keeps only its last value, where HTTP joins
                // repeated fields with commas.
                if (i > 0) requestHeaders.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
            }
        }

        URI getRequestURI() {
            return uri;
        }

        private static String line(InputStream in) throws IOException {
            final ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int c = in.read(); c != '\n'; c = in.read()) {
                if (c < 0) throw new IOException("connection closed");
                if (c != '\r') b.write(c);
            }
            return b.toString(StandardCharsets.ISO_8859_1);
        }
    }

    private List<Object> list(String key) {
        return asList(data.get(key));
    }

    private static List<Object> select(List<Object> items, String key, String value) {
        final List<Object> out = new ArrayList<>();
        for (Object item : items) {
            final Object v = asMap(item).get(key);
            if (v != null && Json.write(v).replace("\"", "").equals(value)) out.add(item);
        }
        return out;
    }

    private static String first(Map<String, String> q, String a, String b) {
        return q.containsKey(a) ? q.get(a) : q.get(b);
    }

    private static Map<String, String> query(String raw) {
        final Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            final int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String envelope(int code, String msg, Object payload) {
        final Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", payload);
        return Json.write(m);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    /** A small JSON reader/writer: objects, arrays, strings, numbers, booleans, null. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            final char c = s.charAt(i);
            if (c == '{') {
                final Map<String, Object> m = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return m; }
                do {
                    skip();
                    final String k = (String) value();
                    skip();
                    i++; // ':'
                    m.put(k, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return m;
            }
            if (c == '[') {
                final List<Object> l = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return l; }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return l;
            }
            if (c == '"') {
                final StringBuilder b = new StringBuilder();
                i++;
                while (s.charAt(i) != '"') {
                    char ch = s.charAt(i++);
                    if (ch == '\\') {
                        ch = s.charAt(i++);
                        if (ch == 'u') { ch = (char) Integer.parseInt(s.substring(i, i + 4), 16); i += 4; }
                        else if (ch == 'n') ch = '\n';
                        else if (ch == 't') ch = '\t';
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            final int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            final String word = s.substring(start, i);
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            if (word.equals("null")) return null;
            // Numbers with an exponent but no point, such as 1e3, make Long.valueOf throw, so the
            // data file must write them as 1000 or 1.0e3.
            return word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object o) {
            if (o instanceof Map) {
                final StringBuilder b = new StringBuilder("{");
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                    if (b.length() > 1) b.append(',');
                    b.append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return b.append('}').toString();
            }
            if (o instanceof List) {
                final StringBuilder b = new StringBuilder("[");
                for (Object e : (List<?>) o) {
                    if (b.length() > 1) b.append(',');
                    b.append(write(e));
                }
                return b.append(']').toString();
            }
            if (o instanceof String) {
                return '"' + ((String) o).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + '"';
            }
            return Objects.toString(o);
        }
    }
}
