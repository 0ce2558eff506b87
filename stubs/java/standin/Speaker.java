// Stand-in for the speaker device that the app controls (not rebuilt here): a small HTTP server
// that takes the play command and sets up Alexa with a code from the Amazon sign-in stand-in.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * GET /play?name&service&url&position loads url from the content server and answers the track
 * it now plays: page.items[position], or the entry itself. GET /alexa/login answers the url of
 * the sign-in page (plain text); GET /alexa/code?code=C answers 200 when AmazonSignIn issued C,
 * 403 otherwise.
 */
public final class Speaker {
    private static HttpServer server;
    private static String contentBase;
    private static String signInBase;

    private Speaker() {
    }

    /**
     * contentBase and signInBase are the base urls of the content server and the sign-in page,
     * ending in "/".
     */
    public static void start(int port, String contentBase, String signInBase) {
        Speaker.contentBase = contentBase;
        Speaker.signInBase = signInBase;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", Speaker::handle);
        server.start();
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> q = ContentServer.query(x);
        if (path.equals("/play")) {
            try {
                JSONObject source = new JSONObject(get(new URL(new URL(contentBase), q.get("url")).toString()));
                JSONObject page = source.optJSONObject("page");
                JSONArray items = page == null ? null : page.optJSONArray("items");
                int position = Integer.parseInt(q.get("position"));
                JSONObject track = items != null && position < items.length() ? items.getJSONObject(position) : source;
                ContentServer.answer(x, 200, ContentServer.JSON, track.toString());
            } catch (IOException | JSONException e) {
                ContentServer.answer(x, 502, ContentServer.JSON, "{\"message\":\"Can't load the source\"}");
            }
        } else if (path.equals("/alexa/login")) {
            ContentServer.answer(x, 200, "text/plain; charset=utf-8", signInBase + "ap/signin");
        } else if (path.equals("/alexa/code") && AmazonSignIn.CODES.contains(q.get("code"))) {
            ContentServer.answer(x, 200, ContentServer.JSON, "{\"message\":\"Alexa is ready\"}");
        } else if (path.equals("/alexa/code")) {
            ContentServer.answer(x, 403, ContentServer.JSON, "{\"message\":\"Code refused\"}");
        } else {
            ContentServer.answer(x, 404, ContentServer.JSON, "{\"message\":\"Not found\"}");
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
