/*
 * Gets a status and a reason once per transaction outcome.
 */
package callbacks;

/** Told the server's answer to a transaction: a null status is success. */
public interface ResultCallback {
    void commitTransaction(String status, String reason);
}
