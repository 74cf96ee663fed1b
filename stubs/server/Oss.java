// Part of the backend stand-in (see BackendServer): the app's object store (its OSS bucket), which the
// real OSS SDK puts files into at https://quanliao.oss.example/<key>; api.base points that host here too.
// Objects are kept in memory by key.
package server;

import java.util.HashMap;
import java.util.Map;

public class Oss {
    /** Where the bucket's objects are read from: BASE + key. */
    public static final String BASE = "https://quanliao.oss.example/";

    private final Map<String, byte[]> objects = new HashMap<>();

    void routes(BackendServer server) {
        server.routePrefix("/newuser/", this::put);
        server.routePrefix("/newgroup/", this::put);
    }

    /** The object stored under the key, or null. */
    public byte[] get(String key) {
        return objects.get(key);
    }

    /** An object PUT to the bucket: its key is the path, its content the body. */
    private Object put(Req req) {
        objects.put(req.path.substring(1), req.body);
        return null;
    }
}
