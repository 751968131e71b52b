package com.telrevo.karaoke.songbook;

public class Levenshtein {

    public final double distance(String s1, String s2) {
        return distance(s1, s2, Integer.MAX_VALUE);
    }

    /**
     * Two-row edit distance. Gives the exact distance, or limit once it is known to reach limit:
     * "kitten"/"sitting" gives 3, and with limit 2 it gives 2.
     */
    public final double distance(String s1, String s2, int limit) {
        if (s1 == null) throw new NullPointerException("s1 must not be null");
        if (s2 == null) throw new NullPointerException("s2 must not be null");

        if (s1.equals(s2)) return 0;
        if (s1.isEmpty()) return s2.length();
        if (s2.isEmpty()) return s1.length();

        // create two work vectors of integer distances
        int[] v0 = new int[s2.length() + 1];
        int[] v1 = new int[s2.length() + 1];
        int[] vtemp;

        // initialize v0 (the previous row of distances)
        // this row is A[0][i]: edit distance for an empty s
        // the distance is just the number of characters to delete from t
        for (int i = 0; i < v0.length; i++) v0[i] = i;

        for (int i = 0; i < s1.length(); i++) {
            // calculate v1 (current row distances) from the previous row v0
            // first element of v1 is A[i+1][0]
            //   edit distance is delete (i+1) chars from s to match empty t
            v1[0] = i + 1;

            // use formula to fill in the rest of the row
            int minv1 = v1[0];
            for (int j = 0; j < s2.length(); j++) {
                int cost = (s1.charAt(i) == s2.charAt(j)) ? 0 : 1;
                v1[j + 1] = Math.min(
                        v1[j] + 1,  // Cost of insertion
                        Math.min(
                                v0[j + 1] + 1,  // Cost of removal
                                v0[j] + cost)); // Cost of substitution
                minv1 = Math.min(minv1, v1[j + 1]);
            }

            // Row minima never fall in later rows, so once every cell reaches limit the final
            // distance cannot be smaller.
            if (minv1 >= limit) return limit;

            // Flip references to current and previous row
            vtemp = v0;
            v0 = v1;
            v1 = vtemp;
        }

        return v0[s2.length()];
    }

    /**
     * Exact match only: 0 when equal, 1000000 otherwise.
     */
    public final int LevDistance(String a, String b) {
        return (a.equals(b)) ? 0 : 1000000;
    }

    /**
     * very light version of levenshtein distance
     * compares two strings with optimal speed by minimizing distance scope
     * check for consistency only 1 letter before end or and of string
     */
    public int lightDistance(String a, String b) {

        if (a.length() == 0 && b.length() == 0)
            return 0; // same string
        if (Math.abs(a.length() - b.length()) >= 2)
            return 1000; // large difference
        if (Math.abs(a.length() - b.length()) == 1 && (a.length() == 0 || b.length() == 0))
            return 1; // length difference equals 1 and one string is empty

        int s0 = 0; // mutation scope start position
        int e0 = a.length() - 1; // mutation scope end
        int s1 = 0;
        int e1 = b.length() - 1;

        // checking scopes of mutations (difference by letters)
        while (s0 < a.length() && s1 < b.length() && a.charAt(s0) == b.charAt(s1)) // start scopes
        {
            s0++;
            s1++;
        }
        while (e0 >= s0 && e1 >= s1 && a.charAt(e0) == b.charAt(e1)) // end scopes
        {
            e0--;
            e1--;
        }
        // in one letter difference scopes must be same
        if (e0 == e1 && e0 == s0 + 1) {
            if (a.charAt(s0) == b.charAt(e1)
                    && a.charAt(e0) == b.charAt(s1)) // letter swap (reverse)
                return 1;
        }
        // Width of the unmatched middle: "cat"/"cut" leaves one letter on each side, and
        // "cat"/"cats" leaves none in a and one in b.
        int lengthDiffMax = Math.max(e0 - s0 + 1, e1 - s1 + 1);
        return lengthDiffMax > 1 ? 1000 : lengthDiffMax;
    }

    /**
     * compare two strings using as many letters as possible in longer name
     *
     * @param el1          keyword elements order list (1st string)
     * @param trimFirstNum if false, the last element of el1 is compared only with an equal-length prefix
     * @param maxDistance  value returned when el1 is empty
     * @param el2          keyword elements order list (2nd string)
     * @return summed similarity of the best matches for each element of el1
     */
    public final int smartDistance(String[] el1, boolean trimFirstNum,
                            int maxDistance, String[] el2) {
        if (el1.length == 0)
            return maxDistance;

        // The sum grows with similarity: each el1 word adds its length minus its best
        // lightDistance, floored at 0. ["love","you"] against ["luve","yoo"] gives 3 + 2 = 5, and
        // an exact match gives 7.
        int distance = 0; // res
        for (int i = 0; i < el1.length; i++) {
            String s0El1 = el1[i];
            int s0Best = 0;
            for (int k = 0; k < el2.length; k++) {
                String s1El2 = el2[k];
                // With trimFirstNum false, the last word matches a longer word by its prefix, so
                // "lov" against "love" scores 3.
                if (i + 1 == el1.length && !trimFirstNum
                        && s1El2.length() > s0El1.length()) { // cut equal length
                    s1El2 = s1El2.substring(0, s0El1.length());
                }

                int err = lightDistance(s0El1, s1El2); // small distance allowed
                int s0i1j = Math.max(0,
                        s0El1.length() - err);// similarity coeff
                if (s0Best < s0i1j)
                    s0Best = s0i1j;
            }
            distance += s0Best;
        }
        return distance;
    }
}
