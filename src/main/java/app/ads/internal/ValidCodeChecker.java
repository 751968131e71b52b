/*
 * Accepts only the integers 0 through 4; for example 4 passes, while 5 and -1 fail.
 */
package app.ads.internal;

public final class ValidCodeChecker implements IntVerifier {
    public static final ValidCodeChecker INSTANCE = new ValidCodeChecker();

    @Override
    public final boolean isValid(int i) {
        return i == 0 || i == 1 || i == 2 || i == 3 || i == 4;
    }
}
