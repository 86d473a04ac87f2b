/**
 * Stand-in for the app's own HTTP server: a failure answered as the envelope {code, tip, data:""}
 * (101 with a reason, 102 no data, 201 unknown token). Written for this app; not the server's code.
 */
package backend;

public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int code;

    public ApiException(int code, String tip) {
        super(tip);
        this.code = code;
    }
}
