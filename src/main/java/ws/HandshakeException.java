/*
 * Unchecked, so handshake checks can throw it without declaring it.
 */
package ws;

/** A failed WebSocket opening handshake. */
public class HandshakeException extends RuntimeException {
    public HandshakeException(String message) {
        super(message);
    }
}
