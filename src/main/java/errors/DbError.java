/*
 * Turns a server status and reason into a code and message.
 */
package errors;

/** An error status from the server. */
public final class DbError {
    public final int code;
    public final String message;

    private DbError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // "datastale" gives -1; any other status is a general failure, -2.
    public static DbError fromStatus(String status, String reason) {
        // status must not be null, since equals is called on it; without a reason the status
        // itself becomes the message.
        return new DbError(status.equals("datastale") ? -1 : -2, reason != null ? reason : status);
    }
}
