// Part of the replacement of the platform's web server: one API request as the routes see it.
package stubserver;

import java.util.List;
import java.util.Map;

public class Req {
    public final StubServer server;
    public final State state;
    /** The trimmed `todo` query parameter. */
    public final String todo;
    /** Query, then form or JSON body (the body wins), all values as strings. */
    public final Map<String, String> params;
    private final Map<String, List<String>> headers;

    Req(StubServer server, String todo, Map<String, String> params, Map<String, List<String>> headers) {
        this.server = server;
        this.state = server.state;
        this.todo = todo;
        this.params = params;
        this.headers = headers;
    }

    /** The parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or def when absent or empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    /** The first of the names that is present and not empty (for keys the app may spell several ways). */
    public String first(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    /** The parameter as an int ("2", "2.0"), or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return (int) Double.parseDouble(param(name, "x"));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The token of the body, form or query; when that is missing, empty or "null", the header `token`. */
    public String token() {
        String t = params.get("token");
        if (t == null || t.trim().isEmpty() || "null".equals(t.trim())) {
            t = header("token");
        }
        return t == null ? null : t.trim();
    }

    /** The logged-in user, or null (missing, empty, "null" or unknown token). */
    public State.User user() {
        return state.userByToken(token());
    }

    /** An absolute URL of this server for a path such as "/static/a.png". */
    public String url(String path) {
        return server.abs(path);
    }
}
