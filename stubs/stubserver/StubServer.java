// Stands in for the app's backend (startup config, signed CDN cookie, lyrics search, search,
// recommendations, AI lyrics, sign-up, covers, presigned uploads, time), its CDN, the Cognito
// identity calls and S3 object reads. Every answer is read from the data folder; uploads are
// written to the store folder.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {

    // A timed lyric line: [mm:ss.xx]text
    private static final Pattern LRC_LINE = Pattern.compile("\\[(\\d{2}):(\\d{2})[.,](\\d{2})](.*)");

    private final HttpServer server;
    private final ExecutorService executor;
    private final File dataDir;
    /** Files here are served before the data folder's (a test serves a changed config so). */
    public volatile File overlayDir;
    private final File storeDir;
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final AtomicInteger counter = new AtomicInteger();

    private StubServer(int port, File dataDir, File storeDir) throws IOException {
        this.dataDir = dataDir;
        this.storeDir = storeDir;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stubserver");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Port 0 picks a free port; getPort tells which. */
    public static StubServer start(int port, File dataDir, File storeDir) throws IOException {
        StubServer stubServer = new StubServer(port, dataDir, storeDir);
        stubServer.server.start();
        return stubServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://localhost:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // java stubs/stubserver/StubServer.java [port] [dataDir] [storeDir]
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File data = new File(args.length > 1 ? args[1] : "stubs/stubserver/data");
        File store = args.length > 2 ? new File(args[2]) : Files.createTempDirectory("stubserver").toFile();
        StubServer stubServer = start(port, data, store);
        System.out.println("Serving " + data + " on " + stubServer.getBaseUrl() + ", storing uploads in " + store);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.contains("..")) {
                sendJson(exchange, 400, error("bad path"));
            } else if (path.startsWith("/v1/")) {
                api(exchange, path.substring(4), query);
            } else if (path.startsWith("/upload/") && "PUT".equals(exchange.getRequestMethod())) {
                File file = new File(storeDir, "uploads" + path.substring(7));
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), exchange.getRequestBody().readAllBytes());
                send(exchange, 200, "text/plain", new byte[0]);
            } else if (exchange.getRequestHeaders().getFirst("X-Amz-Target") != null) {
                cognito(exchange, exchange.getRequestHeaders().getFirst("X-Amz-Target"));
            } else if (path.startsWith("/s3/")) {
                // path-style S3: /s3/<bucket>/<key> is the CDN file <key>
                staticFile(exchange, path.replaceFirst("^/s3/[^/]+/", "/cdn/"));
            } else {
                staticFile(exchange, path);
            }
        } catch (RuntimeException e) {
            trySend(exchange, 400, error("bad request: " + e));
        } catch (Exception e) {
            trySend(exchange, 500, error(e.toString()));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String name, Map<String, String> query) throws IOException {
        switch (name) {
            case "storage/signedcookie": {
                String uri = query.get("uri");
                if (isEmpty(uri)) {
                    sendJson(exchange, 400, error("uri is missing"));
                } else {
                    sendJson(exchange, 200, map("cookie", "cdn-access=" + Integer.toHexString(uri.hashCode())));
                }
                break;
            }
            case "time":
                sendJson(exchange, 200, map("time", String.valueOf(System.currentTimeMillis())));
                break;
            case "lyricssearch":
                lyricsSearch(exchange, query.get("id"), query.get("text"));
                break;
            case "search":
                search(exchange, query.getOrDefault("q", "").trim().toLowerCase(), query.getOrDefault("payload", "all"));
                break;
            case "recommend2":
                recommend(exchange, query.getOrDefault("ids", ""));
                break;
            case "buildasong":
                buildSong(exchange, query.getOrDefault("q", ""));
                break;
            case "auth/signup":
                signUp(exchange, query);
                break;
            case "covers": {
                Map<?, ?> cover = (Map<?, ?>) parseJson(readBody(exchange));
                String coverId = "cover-" + counter.incrementAndGet();
                File file = new File(storeDir, "covers/" + coverId + ".json");
                file.getParentFile().mkdirs();
                Files.writeString(file.toPath(), toJson(cover));
                sendJson(exchange, 200, map("coverId", coverId));
                break;
            }
            case "storage/presignedurl": {
                Map<?, ?> request = (Map<?, ?>) parseJson(readBody(exchange));
                String fileName = String.valueOf(request.get("fileName"));
                Object fileType = request.get("fileType");
                String key = counter.incrementAndGet() + "/"
                        + (fileName + (fileType != null ? "." + fileType : "")).replaceAll("[^A-Za-z0-9._-]", "_");
                sendJson(exchange, 200, map("result", map("preSignedUrl", getBaseUrl() + "/upload/" + key)));
                break;
            }
            default:
                sendJson(exchange, 404, error("no such endpoint: " + name));
        }
    }

    // Times (mm:ss.SSS, as MiniPlayerUtilities.getSeekTo reads them) of the lines opening each
    // section named by text, or else of the lines holding text.
    private void lyricsSearch(HttpExchange exchange, String id, String text) throws IOException {
        Map<?, ?> song = findSong(id);
        File lyrics = song == null ? null : new File(dataDir, "cdn/songs/" + song.get("foldername") + "/lyrics.lrc");
        if (isEmpty(text) || lyrics == null || !lyrics.isFile()) {
            sendJson(exchange, 404, error("no lyrics for song " + id));
            return;
        }
        List<String> lines = Files.readAllLines(lyrics.toPath(), StandardCharsets.UTF_8);
        String mark = "{" + text.replaceAll("[{}]", "").trim().toUpperCase() + "}";
        boolean bySection = lines.stream().anyMatch(line -> line.trim().equals(mark));
        boolean afterMark = false;
        List<String> times = new ArrayList<>();
        for (String line : lines) {
            line = line.trim();
            if (line.startsWith("{")) {
                afterMark = line.equals(mark);
                continue;
            }
            Matcher matcher = LRC_LINE.matcher(line);
            if (!matcher.matches()) {
                continue;
            }
            String words = matcher.group(4).replaceAll("<[^>]*>", "").toLowerCase();
            if (bySection ? afterMark : words.contains(text.toLowerCase())) {
                times.add(String.format("%s:%s.%s", matcher.group(1), matcher.group(2), matcher.group(3)));
            }
            afterMark = false;
        }
        if (times.isEmpty()) {
            sendJson(exchange, 404, error("\"" + text + "\" is not in the lyrics"));
        } else {
            sendJson(exchange, 200, map("original", times, "mididb", times));
        }
    }

    private void search(HttpExchange exchange, String term, String payload) throws IOException {
        if (term.isEmpty() || !Arrays.asList("all", "song", "artist").contains(payload)) {
            sendJson(exchange, 400, error("q and a payload of all, song or artist are needed"));
            return;
        }
        List<Object> hits = new ArrayList<>();
        for (Object item : (List<?>) readJson("cdn/mididb_v3.json")) {
            Map<?, ?> song = (Map<?, ?>) item;
            boolean title = String.valueOf(song.get("song")).toLowerCase().contains(term);
            boolean artist = String.valueOf(song.get("artist")).toLowerCase().contains(term);
            if (payload.equals("song") ? title : payload.equals("artist") ? artist : title || artist) {
                hits.add(map("id", idOf(song.get("id"))));
            }
        }
        sendJson(exchange, 200, map("data", map("hits", map("hit", hits))));
    }

    // The songbook playlists that hold any of the given song ids.
    private void recommend(HttpExchange exchange, String ids) throws IOException {
        Set<String> wanted = new HashSet<>(Arrays.asList(ids.split(",")));
        wanted.remove("");
        if (wanted.isEmpty()) {
            sendJson(exchange, 400, error("ids are missing"));
            return;
        }
        Map<?, ?> songbook = (Map<?, ?>) readJson("cdn/songbook.json");
        Map<String, Map<?, ?>> playlists = new HashMap<>();
        for (Object item : (List<?>) songbook.get("Playlists")) {
            playlists.put(idOf(((Map<?, ?>) item).get("playlistid")), (Map<?, ?>) item);
        }
        List<Object> found = new ArrayList<>();
        for (Object item : (List<?>) songbook.get("Songs")) {
            String playlistId = idOf(((Map<?, ?>) item).get("playlistid"));
            List<String> songIds = new ArrayList<>();
            for (Object songId : (List<?>) ((Map<?, ?>) item).get("songid")) {
                songIds.add(idOf(songId));
            }
            Map<?, ?> playlist = playlists.get(playlistId);
            if (playlist != null && songIds.stream().anyMatch(wanted::contains)) {
                found.add(map("visible", true, "type", "playlist", "id", Long.parseLong(playlistId),
                        "name", playlist.get("playlistname"), "songs", songIds,
                        "datefrom", playlist.get("datefrom"), "dateto", playlist.get("dateto")));
            }
        }
        sendJson(exchange, 200, map("playlists", found));
    }

    // Plain-text lyrics made of the prompt's words: a title line, then {VERSE} and {CHORUS} sections.
    private void buildSong(HttpExchange exchange, String prompt) throws IOException {
        List<String> words = new ArrayList<>();
        for (String word : prompt.split("[^\\p{L}\\p{N}']+")) {
            if (!word.isEmpty()) {
                words.add(word.toLowerCase());
            }
        }
        if (words.isEmpty()) {
            sendJson(exchange, 400, error("Tell us what your song is about"));
            return;
        }
        String theme = words.stream().max(Comparator.comparingInt(String::length)).get();
        StringBuilder song = new StringBuilder(capitalize(theme)).append("\n{VERSE}\n");
        for (int i = 0; i < words.size(); i += 3) {
            song.append(capitalize(String.join(" ", words.subList(i, Math.min(i + 3, words.size()))))).append('\n');
        }
        song.append("{CHORUS}\n")
                .append("Sing about ").append(theme).append(" with me\n")
                .append(capitalize(theme)).append(", ").append(theme).append(", stay with me\n");
        send(exchange, 200, "text/plain; charset=utf-8", song.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void signUp(HttpExchange exchange, Map<String, String> query) throws IOException {
        String type = query.getOrDefault("registration_type", "");
        String credential = type.equals("email") ? query.get("email")
                : type.equals("phone") ? query.get("phone_number")
                : type.equals("google") || type.equals("facebook") ? query.get("token") : null;
        if (isEmpty(credential)) {
            sendJson(exchange, 400, error("registration_type and its credential are needed"));
            return;
        }
        boolean[] isNew = {false};
        String userId = users.computeIfAbsent(type + ":" + credential, key -> {
            isNew[0] = true;
            return "user-" + counter.incrementAndGet();
        });
        String username = type.equals("email") ? credential.split("@")[0] : type + "-" + userId;
        sendJson(exchange, 200, map("statusCode", 200, "registrationType", type,
                "username", username, "is_new", isNew[0], "userId", userId));
    }

    // Cognito identity: a made-up identity and temporary credentials for any pool
    private void cognito(HttpExchange exchange, String target) throws IOException {
        Map<?, ?> body = (Map<?, ?>) parseJson(readBody(exchange));
        if (target.endsWith(".GetId")) {
            sendJson(exchange, 200, map("IdentityId", "us-east-1:local-" + counter.incrementAndGet()));
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            // Any IdentityId is echoed back unchecked, where Cognito refuses one it never issued;
            // the keys are the same for every identity and no AWS service would take them, while
            // the /s3/ branch of this server reads files without checking a signature.
            sendJson(exchange, 200, map("IdentityId", body.get("IdentityId"), "Credentials", map("AccessKeyId", "LOCALKEY",
                    "SecretKey", "local-secret", "SessionToken", "local-session", "Expiration", Instant.now().getEpochSecond() + 3600)));
        } else {
            // Any other Cognito action, such as GetOpenIdToken, gets this 400, where the service
            // would answer it.
            sendJson(exchange, 400, error("not served: " + target));
        }
    }

    // Files of the data folder. X.zip is made from X.json when only that exists; "{base}" in JSON
    // files becomes this server's address.
    private void staticFile(HttpExchange exchange, String path) throws IOException {
        File file = overlayDir != null && new File(overlayDir, path).isFile() ? new File(overlayDir, path) : new File(dataDir, path);
        if (!file.isFile() && path.endsWith(".zip")) {
            File json = new File(dataDir, path.substring(0, path.length() - 4) + ".json");
            if (json.isFile()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry(json.getName()));
                    zip.write(Files.readAllBytes(json.toPath()));
                    zip.closeEntry();
                }
                setLastModified(exchange, json);
                send(exchange, 200, "application/zip", bytes.toByteArray());
                return;
            }
        }
        // An /s3/ path whose key is absent also lands here and gets a JSON 404, where S3 answers
        // with an XML NoSuchKey error.
        if (!file.isFile()) {
            sendJson(exchange, 404, error("not found: " + path));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String type = URLConnection.guessContentTypeFromName(file.getName());
        if (path.endsWith(".json")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        }
        setLastModified(exchange, file);
        send(exchange, 200, type != null ? type : "text/plain; charset=utf-8", bytes);
    }

    private Map<?, ?> findSong(String id) throws IOException {
        for (Object item : (List<?>) readJson("cdn/mididb_v3.json")) {
            if (idOf(((Map<?, ?>) item).get("id")).equals(id)) {
                return (Map<?, ?>) item;
            }
        }
        return null;
    }

    private Object readJson(String relativePath) throws IOException {
        return parseJson(Files.readString(new File(dataDir, relativePath).toPath()));
    }

    // Ids are numbers or strings in the data; 2000001.0 reads back as "2000001".
    private static String idOf(Object id) {
        return id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
    }

    private static String capitalize(String text) {
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static Map<String, Object> error(String message) {
        return map("message", message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void setLastModified(HttpExchange exchange, File file) {
        exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                .format(Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC)));
    }

    private static void sendJson(HttpExchange exchange, int status, Object body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void trySend(HttpExchange exchange, int status, Object body) {
        try {
            sendJson(exchange, status, body);
        } catch (IOException | RuntimeException ignored) {
            // the answer had already started or the client left
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean noBody = body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            exchange.getResponseBody().write(body);
        }
    }

    // Small JSON reader: objects become maps, arrays lists, numbers doubles.
    static Object parseJson(String text) {
        int[] at = {0};
        Object value = readValue(text, at);
        skipSpace(text, at);
        if (at[0] != text.length()) {
            throw new IllegalArgumentException("text after JSON at " + at[0]);
        }
        return value;
    }

    private static Object readValue(String text, int[] at) {
        skipSpace(text, at);
        char c = text.charAt(at[0]);
        if (c == '{' || c == '[') {
            boolean object = c == '{';
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            skipSpace(text, at);
            if (text.charAt(at[0]) == (object ? '}' : ']')) {
                at[0]++;
            } else {
                char next;
                do {
                    if (object) {
                        skipSpace(text, at);
                        String key = (String) readValue(text, at);
                        skipSpace(text, at);
                        if (text.charAt(at[0]++) != ':') {
                            throw new IllegalArgumentException("':' expected at " + at[0]);
                        }
                        map.put(key, readValue(text, at));
                    } else {
                        list.add(readValue(text, at));
                    }
                    skipSpace(text, at);
                    next = text.charAt(at[0]++);
                } while (next == ',');
                if (next != (object ? '}' : ']')) {
                    throw new IllegalArgumentException("unexpected '" + next + "' at " + at[0]);
                }
            }
            return object ? map : list;
        }
        if (c == '"') {
            StringBuilder string = new StringBuilder();
            at[0]++;
            for (char ch = text.charAt(at[0]++); ch != '"'; ch = text.charAt(at[0]++)) {
                if (ch == '\\') {
                    ch = text.charAt(at[0]++);
                    if (ch == 'u') {
                        ch = (char) Integer.parseInt(text.substring(at[0], at[0] + 4), 16);
                        at[0] += 4;
                    } else {
                        int escape = "bfnrt".indexOf(ch);
                        ch = escape < 0 ? ch : "\b\f\n\r\t".charAt(escape);
                    }
                }
                string.append(ch);
            }
            return string.toString();
        }
        int start = at[0];
        while (at[0] < text.length() && ",:]} \t\r\n".indexOf(text.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = text.substring(start, at[0]);
        return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE
                : word.equals("null") ? null : (Object) Double.valueOf(word);
    }

    private static void skipSpace(String text, int[] at) {
        while (at[0] < text.length() && Character.isWhitespace(text.charAt(at[0]))) {
            at[0]++;
        }
    }

    static String toJson(Object value) {
        if (value instanceof Map) {
            StringBuilder json = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.append(json.length() > 1 ? "," : "").append(toJson(String.valueOf(entry.getKey())))
                        .append(':').append(toJson(entry.getValue()));
            }
            return json.append('}').toString();
        }
        if (value instanceof Collection) {
            StringBuilder json = new StringBuilder("[");
            for (Object item : (Collection<?>) value) {
                json.append(json.length() > 1 ? "," : "").append(toJson(item));
            }
            return json.append(']').toString();
        }
        if (value instanceof String) {
            StringBuilder json = new StringBuilder("\"");
            for (char c : ((String) value).toCharArray()) {
                json.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            }
            return json.append('"').toString();
        }
        if (value instanceof Double && (Double) value == Math.rint((Double) value) && !((Double) value).isInfinite()) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}
