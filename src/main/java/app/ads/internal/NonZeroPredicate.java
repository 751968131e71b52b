/*
 * Accepts a value only when SharedValues.lookupCode returns nonzero for it.
 */
package app.ads.internal;

public final class NonZeroPredicate implements IntCheck {
   public static final NonZeroPredicate INSTANCE = new NonZeroPredicate();

   @Override
   public final boolean test(int value) {
      return SharedValues.lookupCode(value) != 0;
   }
}
