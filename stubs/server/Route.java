// Part of the backend stand-in (see BackendServer): one handler per path.
package server;

/**
 * Returns the answer's data (any object, map, list or null; info is then "操作成功"), or a
 * {@link Reply} to set info too, or a byte[] that is sent as it is (a file). Throws {@link Fail} to refuse the request.
 */
public interface Route {
    Object handle(Req req);
}
