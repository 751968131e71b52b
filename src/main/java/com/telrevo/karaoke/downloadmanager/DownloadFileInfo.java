/*
 * Per-file progress record kept in the manager's map keyed by file name. Progress callbacks fill
 * in the byte counts and completion sets the exists flag. The chained setters return this, so an
 * entry can be built in one expression.
 */
package com.telrevo.karaoke.downloadmanager;

public class DownloadFileInfo {

    /**
     * Stays -1 until the first progress callback reports a size, and entries still at -1 are left
     * out of the summed percentage.
     */
    private long totalBytes = -1;
    private long currentBytes = 0;
    private int weight = -1; // percentage
    private boolean isExists = false;

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isExists() {
        return isExists;
    }

    public DownloadFileInfo setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
        return this;
    }

    public DownloadFileInfo setExists(boolean exists) {
        isExists = exists;
        return this;
    }

    public DownloadFileInfo setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public DownloadFileInfo setWeight(int weight) {
        this.weight = weight;
        return this;
    }
}
