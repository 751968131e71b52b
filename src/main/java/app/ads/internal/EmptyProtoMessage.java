/*
 * A message builder that starts from the default ProtoMessage; the int constructor ignores its
 * argument.
 */
package app.ads.internal;

public final class EmptyProtoMessage extends MessageBuilder implements MessageView {
    public EmptyProtoMessage() {
        super(ProtoMessage.getDefault());
    }

    public EmptyProtoMessage(int i) {
        super(ProtoMessage.getDefault());
    }
}
