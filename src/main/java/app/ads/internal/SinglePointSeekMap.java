/*
 * A seek index that is not seekable; getSeekPoints returns the same pair for every position, and
 * the duration is returned unchanged.
 */
package app.ads.internal;

public class SinglePointSeekMap implements SeekIndex {
    public final long durationUs;
    public final SeekPoints seekMap;

    public SinglePointSeekMap(long j, long j2) {
        this.durationUs = j;
        // A second argument of 0 uses SeekPoint.START; any other value builds a point from 0 and
        // that value, and both halves of the pair use it.
        SeekPoint oneByteRange = j2 == 0 ? SeekPoint.START : new SeekPoint(0L, j2);
        this.seekMap = new SeekPoints(oneByteRange, oneByteRange);
    }

    @Override
    public final SeekPoints getSeekPoints(long j) {
        return this.seekMap;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return false;
    }
}
