// Stand-in for Amazon's sign-in page, which the app can't reach here: a small HTTP server with a
// sign-in form that hands out codes the speaker stand-in accepts.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET /ap/signin shows a form (email, password) that submits to /ap/signin/submit. A filled form
 * answers {"state":"ok","code":"..."} and records the code; an empty one {"state":"fail"}; both
 * wrapped in head and body tags as the app reads them.
 */
public final class AmazonSignIn {
    /** The codes handed out; the speaker stand-in accepts these. */
    static final Set<String> CODES = ConcurrentHashMap.newKeySet();
    private static final String FORM = "<html><head><title>Amazon Sign-In</title></head><body><h1>Sign in</h1>"
            + "<form action=\"/ap/signin/submit\" method=\"get\">"
            + "<p>Email <input name=\"email\" type=\"email\"></p>"
            + "<p>Password <input name=\"password\" type=\"password\"></p>"
            + "<p><input type=\"submit\" value=\"Sign in\"></p></form></body></html>";
    private static HttpServer server;

    private AmazonSignIn() {
    }

    public static void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", AmazonSignIn::handle);
        server.start();
    }

    public static void stop() {
        server.stop(0);
        server = null;
    }

    private static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> q = ContentServer.query(x);
        if (path.equals("/ap/signin")) {
            ContentServer.answer(x, 200, "text/html; charset=utf-8", FORM);
        } else if (path.equals("/ap/signin/submit") && !q.getOrDefault("email", "").isEmpty() && !q.getOrDefault("password", "").isEmpty()) {
            String code = UUID.randomUUID().toString().replace("-", "");
            CODES.add(code);
            ContentServer.answer(x, 200, "text/html; charset=utf-8", "<head></head><body>{\"state\":\"ok\",\"code\":\"" + code + "\"}</body>");
        } else if (path.equals("/ap/signin/submit")) {
            ContentServer.answer(x, 200, "text/html; charset=utf-8", "<head></head><body>{\"state\":\"fail\"}</body>");
        } else {
            ContentServer.answer(x, 404, "text/plain; charset=utf-8", "Not found");
        }
    }
}
