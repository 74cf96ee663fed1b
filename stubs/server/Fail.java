// Part of the backend stand-in (see BackendServer): a refused request, answered {"status":status,"info":info}.
package server;

public class Fail extends RuntimeException {
    public final int status;

    /** status 0 refuses the request, 2 means "not logged in". */
    public Fail(int status, String info) {
        super(info);
        this.status = status;
    }
}
