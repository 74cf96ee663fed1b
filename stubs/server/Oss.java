// Part of the backend stand-in (see BackendServer): the object store (an OSS bucket) the app puts files in,
// reached at its own host, which api.base points here too. Objects are kept in memory by key.
package server;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class Oss {
    /** Where the bucket's objects are read from: BASE + key. */
    public static final String BASE = "https://quanliao.oss.example/";

    private final Map<String, byte[]> objects = new HashMap<>();

    void routes(BackendServer server) {
        server.route("/putobject", this::put);
    }

    /** The object stored under the key, or null. */
    public byte[] get(String key) {
        return objects.get(key);
    }

    /** key, content (base64); answers the object's address. */
    private Object put(Req req) {
        String key = req.need("key", "缺少key");
        objects.put(key, Base64.getDecoder().decode(req.str("content")));
        return BASE + key;
    }
}
