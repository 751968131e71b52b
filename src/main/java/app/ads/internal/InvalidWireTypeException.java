/*
 * An exception with a fixed message for a protocol message tag whose wire type is not valid.
 */
package app.ads.internal;

public final class InvalidWireTypeException extends ProtocolMessageException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
