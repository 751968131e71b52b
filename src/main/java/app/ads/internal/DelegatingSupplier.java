/*
 * Returns the ContextModule's Context, passed through ContextChecks.requireContext, on each
 * createValue call.
 */
package app.ads.internal;

public final class DelegatingSupplier implements ValueFactory {
   public final ValueProvider source;

   public DelegatingSupplier(ContextModule source) {
      this.source = source;
   }

   @Override
   public final Object createValue() {
      return ContextChecks.requireContext(((ContextModule) source).getContext());
   }
}
