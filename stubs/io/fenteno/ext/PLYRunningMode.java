// Stand-in for the running modes of the paywall SDK that io.fenteno names (not served).
package io.fenteno.ext;

public abstract class PLYRunningMode {

    private PLYRunningMode() {
    }

    public static final class Full extends PLYRunningMode {

        public static final Full INSTANCE = new Full();

        private Full() {
        }
    }
}
