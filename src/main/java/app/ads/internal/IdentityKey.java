/*
 * A map key that compares the held object by reference, not equals(), and also compares the salt.
 * The hash is the identity hash times 65535 plus the salt, so identity hash 2 with salt 1 gives
 * 131071.
 */
package app.ads.internal;

public final class IdentityKey {
    public final Object reference;
    public final int salt;

    public IdentityKey(Object obj, int i) {
        this.reference = obj;
        this.salt = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityKey)) {
            return false;
        }
        IdentityKey identityKey = (IdentityKey) obj;
        return this.reference == identityKey.reference && this.salt == identityKey.salt;
    }

    @Override
    public final int hashCode() {
        return (System.identityHashCode(this.reference) * 65535) + this.salt;
    }
}
