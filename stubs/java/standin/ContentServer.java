// Stand-in for Deezer's content server, which the app can't reach here: a small HTTP server on
// this machine that serves the entries of standin/content.json (on the class path) and does the
// work of the actions on them in memory, so that what they change shows in later loads.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Serves GET / (the root: charts and library), entries by their url, /entry?id=, /login?source=,
 * and the actions it puts on the entries: /add/ID (?p=PID adds, ?p=new names the create url),
 * /create/ID?name=, /delete/PID, /remove/PID/TID, /favorite/insert/ID, /favorite/remove/ID.
 * The ids in the action urls are percent-encoded. /img/* answers one placeholder cover picture.
 * Anything else is 404. start() loads the data anew.
 */
public final class ContentServer {
    static final String JSON = "application/json; charset=utf-8";
    private static HttpServer server;
    private static JSONObject entries;
    private static final Set<String> favorites = new HashSet<String>();
    private static int created;

    private ContentServer() {
    }

    public static void start(int port) {
        try {
            JSONObject data = new JSONObject(new String(ContentServer.class.getResourceAsStream("/standin/content.json").readAllBytes(), StandardCharsets.UTF_8));
            entries = data.getJSONObject("entries");
            for (Iterator<String> ids = entries.keys(); ids.hasNext(); ) {
                String id = ids.next();
                withDefaults(id, entries.getJSONObject(id));
            }
            favorites.clear();
            for (int i = 0; i < data.getJSONArray("favorites").length(); i++) {
                favorites.add(data.getJSONArray("favorites").getString(i));
            }
            created = 0;
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", ContentServer::handle);
            server.start();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalStateException when it is not running (a test stopped it). */
    public static void stop() {
        if (server == null) {
            throw new IllegalStateException("not running");
        }
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange x) throws IOException {
        if (x.getRequestURI().getPath().startsWith("/img/")) {
            byte[] cover = ContentServer.class.getResourceAsStream("/standin/cover.png").readAllBytes();
            x.getResponseHeaders().set("Content-Type", "image/png");
            x.sendResponseHeaders(200, cover.length);
            try (OutputStream out = x.getResponseBody()) {
                out.write(cover);
            }
            return;
        }
        Object answer;
        try {
            answer = route(x.getRequestURI().getPath(), query(x), x.getRequestURI().getRawQuery());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (answer == null) {
            answer(x, 404, JSON, "{\"message\":\"Not found\"}");
        } else {
            answer(x, 200, JSON, answer.toString());
        }
    }

    private static JSONObject route(String path, Map<String, String> q, String rawQuery) throws JSONException {
        String[] parts = path.split("/");
        switch (parts.length > 1 ? parts[1] : "") {
            case "entry":
                return entries.has(q.get("id")) ? show("+" + q.get("id"), null) : null;
            case "login":
                return message("Signed in to " + q.get("source") + " again");
            case "add":
                return add(parts[2], q.get("p"));
            case "create":
                return create(parts[2], q.get("name"));
            case "delete":
                drop(items("library.playlists"), parts[2]);
                return message("Playlist " + title(parts[2]) + " deleted");
            case "remove":
                drop(items(parts[2]), parts[3]);
                return message("Removed " + title(parts[3]) + " from " + title(parts[2]));
            case "favorite":
                if (parts[2].equals("insert")) {
                    favorites.add(parts[3]);
                    return message("Added to favourites");
                }
                favorites.remove(parts[3]);
                return message("Removed from favourites");
            default:
                String url = rawQuery == null ? path : path + "?" + rawQuery;
                for (Iterator<String> ids = entries.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    if (entries.getJSONObject(id).getString("url").equals(url)) {
                        return show("+" + id, null);
                    }
                }
                return null;
        }
    }

    /**
     * Without p: the user's playlists and a new one, as rows with param. With p: adds the
     * entry's tracks to playlist p, or for "new" names the url that creates one.
     */
    private static JSONObject add(String id, String p) throws JSONException {
        if (p == null) {
            JSONArray rows = new JSONArray();
            JSONArray mine = items("library.playlists");
            for (int i = 0; i < mine.length(); i++) {
                JSONObject playlist = entries.getJSONObject(mine.getString(i));
                rows.put(new JSONObject().put("param", mine.getString(i)).put("title", playlist.getString("title")).put("cover", playlist.opt("cover")));
            }
            rows.put(new JSONObject().put("param", "new").put("title", "New playlist"));
            return new JSONObject().put("url", "/add/" + segment(id))
                    .put("children", new JSONObject().put("entries", new JSONArray().put(new JSONObject().put("tracks", rows))));
        }
        if (p.equals("new")) {
            return new JSONObject().put("url", "/create/" + segment(id));
        }
        JSONArray tracks = tracksOf(id);
        for (int i = 0; i < tracks.length(); i++) {
            if (!contains(items(p), tracks.getString(i))) {
                items(p).put(tracks.getString(i));
            }
        }
        return message("Added to " + title(p));
    }

    private static JSONObject create(String id, String name) throws JSONException {
        String playlistId = "user" + (++created);
        JSONObject playlist = new JSONObject().put("type", "playlist").put("title", name)
                .put("page", new JSONObject().put("items", new JSONArray(tracksOf(id).toString())));
        entries.put(playlistId, withDefaults(playlistId, playlist));
        items("library.playlists").put(playlistId);
        return message("Playlist " + name + " created");
    }

    /**
     * The entry named by ref with its lists' names replaced by entries and its actions added;
     * without "+" it loses its page and children. inPlaylist is the user's playlist that holds it.
     */
    private static JSONObject show(String ref, String inPlaylist) throws JSONException {
        boolean full = ref.startsWith("+");
        String id = full ? ref.substring(1) : ref;
        JSONObject e = new JSONObject(entries.getJSONObject(id).toString());
        if (!full) {
            e.remove("page");
            e.remove("children");
        }
        boolean mine = contains(items("library.playlists"), id);
        expand(e, mine ? id : null);
        String type = e.optString("type");
        JSONArray actions = new JSONArray();
        if (type.equals("track") || type.equals("album") || type.equals("playlist")) {
            actions.put(action("playlist.add", "/add/" + segment(id)));
        }
        if (mine) {
            actions.put(action("playlist.delete", "/delete/" + segment(id)));
        }
        if (type.equals("track") && inPlaylist != null) {
            actions.put(action("playlist.remove", "/remove/" + inPlaylist + "/" + segment(id)));
        }
        if (type.equals("playlist") || type.equals("mix")) {
            String favorite = favorites.contains(id) ? "favorite.remove" : "favorite.insert";
            actions.put(action(favorite, "/" + favorite.replace('.', '/') + "/" + segment(id)));
        }
        if (actions.length() > 0) {
            e.put("actions", actions);
        }
        return e;
    }

    private static void expand(JSONObject o, String inPlaylist) throws JSONException {
        JSONArray names = o.names();
        for (int i = 0; names != null && i < names.length(); i++) {
            String name = names.getString(i);
            Object value = o.get(name);
            if (value instanceof String && (name.equals("artist") || name.equals("album"))) {
                o.put(name, show((String) value, null));
            } else if (value instanceof JSONObject) {
                expand((JSONObject) value, inPlaylist);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                for (int j = 0; j < array.length(); j++) {
                    if (array.get(j) instanceof String) {
                        array.put(j, show(array.getString(j), inPlaylist));
                    } else if (array.get(j) instanceof JSONObject) {
                        expand(array.getJSONObject(j), inPlaylist);
                    }
                }
            }
        }
    }

    private static JSONObject withDefaults(String id, JSONObject e) throws JSONException {
        e.put("id", id);
        if (!e.has("key")) {
            e.put("key", id);
        }
        if (!e.has("url")) {
            e.put("url", "/" + e.optString("type") + "/" + id);
        }
        return e;
    }

    /** The id as one percent-encoded path segment. */
    private static String segment(String id) {
        return URLEncoder.encode(id, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static JSONArray tracksOf(String id) throws JSONException {
        return entries.getJSONObject(id).optString("type").equals("track") ? new JSONArray().put(id) : items(id);
    }

    private static JSONArray items(String id) throws JSONException {
        return entries.getJSONObject(id).getJSONObject("page").getJSONArray("items");
    }

    private static String title(String id) throws JSONException {
        return entries.getJSONObject(id).getString("title");
    }

    private static boolean contains(JSONArray array, String s) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(s)) {
                return true;
            }
        }
        return false;
    }

    private static void drop(JSONArray array, String s) throws JSONException {
        for (int i = array.length() - 1; i >= 0; i--) {
            if (array.getString(i).equals(s)) {
                array.remove(i);
            }
        }
    }

    private static JSONObject action(String type, String url) throws JSONException {
        return new JSONObject().put("type", type).put("url", url);
    }

    private static JSONObject message(String text) throws JSONException {
        return new JSONObject().put("message", text);
    }

    /** The decoded query parameters of the request. */
    static Map<String, String> query(HttpExchange x) {
        Map<String, String> q = new HashMap<String, String>();
        String raw = x.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static void answer(HttpExchange x, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
