package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralverel.dsxmusic.activity.*;
import com.ralverel.dsxmusic.fragment.PlayListLoadCallback;
import com.ralverel.dsxmusic.notification.MediaInfoLoader;
import com.ralverel.dsxmusic.notification.SongPlayTask;
import com.ralverel.dsxmusic.utils.AriaDownloadCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import javax.imageio.ImageIO;

import static android.support.v4.media.MediaMetadataCompat.*;

/**
 * STAND-IN for the music API the app calls (the real one can't be had): an HTTP server on 127.0.0.1 over
 * stubs/server/catalog.json, for tests and the start command only. start() sets the system property dsx.api.base;
 * http.ApiCall resolves every request against it (absolute URLs keep only their path and query).
 * The app's URLs are hidden (stringDecrypt("", N) is ""): a URL is only what the code appends. Hidden field names
 * come from calling the app's own decoders at run time (never spelled here); a stringDecrypt("", N) key is "".
 * Ids decide the kind: songs 1xxx, playlists 2xxx, artists 3xxx, categories c-*.
 *  "/"             one object for the config (ResponseHandler 1), the hot search (ResponseHandler 2: reads nothing),
 *                  EditMusicTagCallback (a tag a line), HomeDataCallback, HomeHeaderCallback, PlayListAllCallback:
 *                  [""] = banners, whose item 0 also holds the header list under "" (every config entry is this
 *                  list, so MainActivity's version gate fails: notice dialog); [homeKey][homeKey] = home playlists;
 *                  [catKey][1][catKey] = categories (id, title); a raw multi-line string member holds the hot tags
 *                  (the body's first and last lines are JSON, so they come out as two more tags).
 *  "/<songId>"     MediaInfoLoader (detail; lyrics or its no-lyrics value); the detail again at [""][""]
 *                  (SongInfoCallback); the song's address text as a raw string member (for a download).
 *  "/<playlistId>" PlayListDetailCallback and ListDetailCallback (songs).
 *  "/<artistId>"   ResponseHandler 0 (intro, HTML) and ArtistDetailCallback (songs).
 *  "/<n><rest>"    search page n (0,1,..; 5 a page) for keyword rest (SearchRefresh/SearchMoreCallback) and, in one
 *                  body, category rest's playlists from offset n (1,31,..; 30 a page) at [""][""] (PlayListCallback)
 *                  and [loadKey][loadKey] (PlayListLoadCallback). Leading digits of a keyword are read as n.
 *  song address    MediaInfoLoader's absolute request: its URL-decoded query ends with the song id and a fixed tail;
 *                  answered with the audio URL between SongPlayTask's, then AriaDownloadCallback's markers.
 *  "/audio/<id>.wav" a short generated WAV; "/img/<name>.png" a generated PNG; else 404.
 * Item maps carry their id under "" (every onward tap reads it there; PlayListAdapter parseInts it). Song items add
 * the fields SearchMoreCallback reads, each filled by the MediaMetadataCompat key the app pairs it with (compared
 * at run time with the public constants). Where two hidden keys are equal, the shape put first wins.
 */
public final class MusicApiServer {
    public static final class Song { public String id, title, artist, cover, lyrics; public long duration; }
    public static final class Artist { public String id, name, intro; }
    public static final class Category { public String id, name; }
    public static final class Playlist { public String id, name, cover, category; public long plays; public List<String> songs; }
    public static final class Banner { public String title, target; }
    public static final class Catalog {
        public List<Song> songs; public List<Artist> artists; public List<Category> categories;
        public List<Playlist> playlists; public List<Banner> banners; public List<String> home, header, hotSearch;
    }

    /** Path (and query) of every request served, in order. */
    public static final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, String> overrides = new ConcurrentHashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int SEARCH_PAGE = 5, PLAYLIST_PAGE = 30;
    private static HttpServer server;
    private static java.net.ServerSocket audio;
    private static String base, audioBase;
    private static Catalog catalog;
    private static byte[] wav, png;
    private static String[] listFields, detailFields;
    private static String listMarker, tagSep, noLyrics, addressTail, address0, address1, address2, address3;

    public static synchronized String start() throws IOException {
        if (server != null) return base;
        catalog = GSON.fromJson(Files.readString(Paths.get(System.getProperty("dsx.catalog", "stubs/server/catalog.json"))), Catalog.class);
        keys();
        wav = wav();
        png = png();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", MusicApiServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; }));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        audio = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        audioBase = "http://127.0.0.1:" + audio.getLocalPort() + "/";
        Thread t = new Thread(MusicApiServer::serveAudio, "stand-in audio");
        t.setDaemon(true);
        t.start();
        System.setProperty(http.ApiCall.BASE_URL_PROPERTY, base);
        return base;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        try { if (audio != null) audio.close(); } catch (IOException ignored) { }
        audio = null;
        System.clearProperty(http.ApiCall.BASE_URL_PROPERTY);
    }

    public static String base() { return base; }
    public static Catalog catalog() { return catalog; }
    public static String audioUrl(String songId) { return audioBase + "audio/" + songId + ".wav"; }

    /**
     * The audio files, on their own plain socket: Aria reads the file length from HttpURLConnection.getHeaderFields()
     * under the exact key "Content-Length", and com.sun's HttpServer always writes "Content-length" (its chunked
     * mode does not help: Aria's chunked GET fails in the JDK's HttpURLConnection). Overrides apply here too.
     */
    private static void serveAudio() {
        java.net.ServerSocket socket = audio;
        while (!socket.isClosed()) {
            try (java.net.Socket c = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] line = String.valueOf(in.readLine()).split(" ");
                long from = -1, to = -1;
                while (true) {
                    String h = in.readLine();
                    if (h == null || h.isEmpty()) break;
                    Matcher r = Pattern.compile("(?i)range: *bytes=(\\d+)-(\\d*)").matcher(h);
                    if (r.matches()) { from = Long.parseLong(r.group(1)); to = r.group(2).isEmpty() ? -1 : Long.parseLong(r.group(2)); }
                }
                String raw = line.length > 1 ? line[1] : "/";
                log.add(raw);
                byte[] body = overrides.containsKey(raw) ? overrides.get(raw).getBytes(StandardCharsets.UTF_8)
                        : raw.matches("/audio/\\d+\\.wav") ? wav : null;
                OutputStream out = c.getOutputStream();
                String range = "";
                if (body != null && from >= 0 && from < body.length) {
                    int end = (int) (to < 0 || to >= body.length ? body.length - 1 : to), total = body.length;
                    body = Arrays.copyOfRange(body, (int) from, end + 1);
                    range = "\r\nContent-Range: bytes " + from + "-" + end + "/" + total;
                }
                String head = (body == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0"
                        : (range.isEmpty() ? "HTTP/1.1 200 OK" : "HTTP/1.1 206 Partial Content") + range + "\r\nContent-Type: audio/wav\r\nContent-Length: " + body.length)
                        + "\r\nConnection: close\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (body != null && !"HEAD".equals(line[0])) out.write(body);
                out.flush();
            } catch (IOException e) {
                // closed by stop(), or the client went away
            }
        }
    }
    public static String imageUrl(String name) { return base + "img/" + name + ".png"; }
    /** Answer this path (with "?query" if any) with this body instead, e.g. garbage for "/". */
    public static void override(String pathAndQuery, String body) { overrides.put(pathAndQuery, body); }
    public static void clearOverrides() { overrides.clear(); }

    /** The host's part: tells Robolectric's ShadowMediaPlayer about every song's audio URL (call in each test). */
    public static void describeAudio(int preparationDelayMs) {
        for (Song s : catalog.songs)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl(s.id)), new ShadowMediaPlayer.MediaInfo((int) s.duration, preparationDelayMs));
    }

    private static void keys() {
        listFields = new String[]{
                SearchMoreCallback.decrypt("3d65607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c6177777263"), SearchMoreCallback.decrypt("0f766b6363656662"),
                SearchMoreCallback.decrypt("3d65607c776c672029626b67622529627b7f6f6f7f7f25006770697667726c666c7d7c77777263"), SearchMoreCallback.decrypt("1d796c77706d"),
                SearchMoreCallback.decrypt("3d65607c776c672029626b67622529627b7f6f6f7f7f2509626b6762747c67"), SearchMoreCallback.decrypt("11726c70607b7167")};
        listMarker = SearchMoreCallback.decrypt("11726c706076");
        detailFields = new String[]{
                MediaInfoLoader.decryptString("637e7b676c777c3b3279707c793e32796064747464643e1b7c6b726d7c69777a6c6c6978"), MediaInfoLoader.decryptString("716d7078585e7d79"),
                MediaInfoLoader.decryptString("637e7b676c777c3b3279707c793e32796064747464643e1b7c6b726d7c69777d7766676c6c6978"), MediaInfoLoader.decryptString("6362776c6b76"),
                MediaInfoLoader.decryptString("637e7b676c777c3b3279707c793e32796064747464643e1279707c796f677c"), MediaInfoLoader.decryptString("6b7c")};
        tagSep = EditMusicTagCallback.decodeString("31");
        noLyrics = MediaInfoLoader.decryptString("6c6a6871");
        addressTail = MediaInfoLoader.decryptString("2427736a776c6a6c7c352e7a6c77626460323b72797f764a4d7c287c67397a6072696c68271b6f7e7e1e3b72797f764c4b7c287c673a737a7029287a6968");
        address0 = SongPlayTask.decrypt("6b4c551a");
        address1 = SongPlayTask.decrypt("14");
        address2 = AriaDownloadCallback.de("3a170e41");
        address3 = AriaDownloadCallback.de("45");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String raw = ex.getRequestURI().getRawPath() + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
            String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8", text = null;
            log.add(raw);
            byte[] body = null;
            Song addressed = addressed(raw);
            if (overrides.containsKey(raw)) text = overrides.get(raw);
            else if (addressed != null) { text = addressText(addressed); type = "text/plain; charset=utf-8"; }
            else if (path.startsWith("/audio/")) { body = wav; type = "audio/wav"; }
            else if (path.startsWith("/img/")) { body = png; type = "image/png"; }
            else text = json(path.substring(1));
            if (body == null && text != null) body = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null || head ? -1 : body.length);
            if (body != null && !head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
    }

    private static String json(String p) {
        Map<String, Object> r = new LinkedHashMap<>();
        Object item = find(p);
        if (p.isEmpty()) return root(r);
        if (item instanceof Song) {
            Song s = (Song) item;
            Map<String, Object> detail = new LinkedHashMap<>();
            for (int i = 0; i < detailFields.length; i += 2) detail.putIfAbsent(detailFields[i + 1], field(detailFields[i], s));
            detail.putIfAbsent(MediaInfoLoader.decryptString("72687b"), imageUrl(s.cover));
            detail.putIfAbsent("", s.id);
            put(r, detail, MediaInfoLoader.decryptString("66746464"), MediaInfoLoader.decryptString("716d70787f767978"));
            put(r, lyrics(s.lyrics), MediaInfoLoader.decryptString("66746464"), MediaInfoLoader.decryptString("6e6f607e746b76"));
            put(r, detail, "", "");
            return withText(r, "address", addressText(s));
        }
        if (item instanceof Playlist) {
            List<Object> songs = songItems(((Playlist) item).songs);
            put(r, songs, PlayListDetailCallback.decodeString("6c3c223e2e2b213e23"));
            put(r, songs, ListDetailCallback.decrypt("1e4f514d5d58524d50"));
        } else if (item instanceof Artist) {
            Artist a = (Artist) item;
            put(r, a.intro, ResponseHandler.decodeHexXorKey52("71312121"), ResponseHandler.decodeHexXorKey52("7c333c3d"));
            List<String> ids = new ArrayList<>();
            for (Song s : catalog.songs) if (s.artist.equals(a.name)) ids.add(s.id);
            put(r, songItems(ids), ArtistDetailCallback.decodeString("544d5d5d"), ArtistDetailCallback.decodeString("5c4d524f"));
        } else {
            Matcher m = Pattern.compile("(\\d+)(.*)", Pattern.DOTALL).matcher(p);
            if (!m.matches()) return null;
            int n = m.group(1).length() > 6 ? 999999 : Integer.parseInt(m.group(1));
            String rest = m.group(2).toLowerCase(Locale.ROOT);
            List<String> hits = new ArrayList<>(), lists = new ArrayList<>();
            for (Song s : catalog.songs)
                if (s.title.toLowerCase(Locale.ROOT).contains(rest) || s.artist.toLowerCase(Locale.ROOT).contains(rest)) hits.add(s.id);
            for (Playlist pl : catalog.playlists) if (pl.category.equalsIgnoreCase(rest)) lists.add(pl.id);
            List<Object> page = songItems(slice(hits, n * SEARCH_PAGE, SEARCH_PAGE));
            put(r, page, SearchRefreshCallback.decrypt("0f647678627d60"));
            put(r, page, SearchMoreCallback.decrypt("3d697b756f706d"));
            List<Object> pls = items(slice(lists, Math.max(n - 1, 0), PLAYLIST_PAGE));
            put(r, pls, "", "");
            put(r, pls, PlayListLoadCallback.decryptString(), PlayListLoadCallback.decryptString());
        }
        return GSON.toJson(r);
    }

    private static String root(Map<String, Object> r) {
        String home = HomeDataCallback.decodeKey(), cats = PlayListAllCallback.decrypt("404d5d5d");
        put(r, items(catalog.home), home, home);
        List<Object> banner = new ArrayList<>();
        banner.add(map("", items(catalog.header)));
        for (Banner b : catalog.banners) banner.add(map("", b.target));
        put(r, banner, "");
        List<Object> catList = new ArrayList<>();
        for (Category c : catalog.categories) {
            catList.add(map(PlayListAllCallback.decrypt("4d45"), c.id, PlayListAllCallback.decrypt("4a474440"), c.name));
        }
        put(r, List.of(map(cats, List.of()), map(cats, catList)), cats);
        return withText(r, "tags", tagSep + String.join(tagSep, catalog.hotSearch) + tagSep);
    }

    /** JSON of r with one more string member written raw first, so its line breaks stay line breaks in the body. */
    private static String withText(Map<String, Object> r, String key, String raw) {
        String rest = GSON.toJson(r);
        if (raw.contains("\"") || raw.contains("\\")) { r.put(key, raw); return GSON.toJson(r); }
        return "{\"" + key + "\":\"" + raw + "\"" + (rest.length() > 2 ? "," + rest.substring(1) : "}");
    }

    private static Object find(String id) {
        for (Song s : catalog.songs) if (s.id.equals(id)) return s;
        for (Playlist p : catalog.playlists) if (p.id.equals(id)) return p;
        for (Artist a : catalog.artists) if (a.id.equals(id)) return a;
        return null;
    }

    /** The song whose id ends MediaInfoLoader's address query (read back URL-decoded), or null. */
    private static Song addressed(String raw) {
        if (addressTail.isEmpty()) return null;
        for (String d : new String[]{decode(raw), decode(raw.replace("+", "%2B"))})
            for (Song s : catalog.songs) if (d.endsWith(s.id + addressTail)) return s;
        return null;
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static String addressText(Song s) {
        String url = audioUrl(s.id);
        return address0 + url + address1 + address2 + url + address3;
    }

    /** The song field that goes with this (decoded) metadata key. */
    private static String field(String metadataKey, Song s) {
        switch (metadataKey) {
            case METADATA_KEY_MEDIA_ID: return s.id;
            case METADATA_KEY_ARTIST: case METADATA_KEY_ALBUM_ARTIST:
            case METADATA_KEY_AUTHOR: case METADATA_KEY_DISPLAY_SUBTITLE:
            case METADATA_KEY_DISPLAY_DESCRIPTION: return s.artist;
            case METADATA_KEY_ART_URI: case METADATA_KEY_ALBUM_ART_URI:
            case METADATA_KEY_DISPLAY_ICON_URI: return imageUrl(s.cover);
            case METADATA_KEY_MEDIA_URI: return audioUrl(s.id);
            case METADATA_KEY_DURATION: return String.valueOf(s.duration);
            default: return s.title;
        }
    }

    private static Object lyrics(String lrc) {
        List<Object> lines = new ArrayList<>();
        Matcher m = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)](.*)").matcher(lrc == null ? "" : lrc);
        while (m.find())
            lines.add(map(MediaInfoLoader.decryptString("766c7579"), Integer.parseInt(m.group(1)) * 60 + Double.parseDouble(m.group(2)),
                    MediaInfoLoader.decryptString("6e74767a58447a6a7b"), m.group(3)));
        return lines.isEmpty() ? noLyrics : lines;
    }

    private static List<Object> songItems(List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            Song s = (Song) find(id);
            Map<String, Object> item = map("", s.id);
            for (int i = 0; i < listFields.length; i += 2)
                item.putIfAbsent(listFields[i + 1], (i == 4 ? listMarker : "") + field(listFields[i], s));
            list.add(item);
        }
        return list;
    }

    private static List<Object> items(List<String> ids) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) list.add(map("", id));
        return list;
    }

    private static <T> List<T> slice(List<T> list, int from, int size) {
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.putIfAbsent((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Puts value at root[k0]...[kn], making maps on the way; a key that already holds something is left as it is. */
    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> root, Object value, String... keys) {
        Map<String, Object> m = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object next = m.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
            if (!(next instanceof Map)) return;
            m = (Map<String, Object>) next;
        }
        m.putIfAbsent(keys[keys.length - 1], value);
    }

    /** Half a second of a 440 Hz tone: 8 kHz, 8-bit mono PCM. */
    private static byte[] wav() {
        int n = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int v : new int[]{0x46464952, 36 + n, 0x45564157, 0x20746d66, 16, 0x10001, 8000, 8000, 0x80001, 0x61746164, n})
            for (int i = 0; i < 4; i++) out.write(v >> (8 * i) & 0xff);
        for (int i = 0; i < n; i++) out.write(128 + (int) (60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return out.toByteArray();
    }

    private static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) image.setRGB(x, y, 0x3F51B5);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
