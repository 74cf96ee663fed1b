// Part of the backend stand-in (see BackendServer): a success answer with its own info text.
package server;

public class Reply {
    public final String info;
    public final Object data;

    public Reply(String info, Object data) {
        this.info = info;
        this.data = data;
    }
}
