// Part of the backend stand-in (see BackendServer): one request's parameters (query plus form body).
package server;

import java.util.Map;

public class Req {
    public final Map<String, String> params;
    /** "GET", "POST", "PUT" ... */
    public final String method;
    /** The path as requested (an object PUT to the bucket names its key there). */
    public final String path;
    /** The body when it is not a form (an object PUT to the bucket). */
    public final byte[] body;
    private final BackendServer server;

    Req(BackendServer server, String method, String path, Map<String, String> params, byte[] body) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.params = params;
        this.body = body;
    }

    /** The parameter, or "" when it is missing. */
    public String str(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The parameter; refuses the request with the message when it is missing or blank. */
    public String need(String name, String messageIfEmpty) {
        String value = str(name);
        if (value.trim().isEmpty()) throw new Fail(0, messageIfEmpty);
        return value;
    }

    /** The user whose token was sent; status 2 when the token is missing or unknown. */
    public User user() {
        User user = server.accounts().byToken(str("token"));
        if (user == null) throw new Fail(2, "登录已失效，请重新登录");
        return user;
    }
}
