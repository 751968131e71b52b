/*
 * Describes one file to fetch: its remote URL, target folder, local name, an optional Cookie
 * header value, and a weight for sharing the combined progress percentage.
 */
package com.telrevo.karaoke.downloadmanager;

public class DownloadFile {
    public String fileAwsUrl;
    public String internalFolder;
    public String fileName;
    /**
     * -1 means no weight was set, so downloadMultipleFilesFromAws gives the file an equal integer
     * share of 100.
     */
    private int weight = -1;
    public String cookie;

    public DownloadFile(String fileAwsUrl, String localFolder, String fileName) {
        this.fileAwsUrl = fileAwsUrl;
        this.internalFolder = localFolder;
        this.fileName = fileName;
    }

    public DownloadFile(String fileAwsUrl, String localFolder, String fileName, String cookie) {
        this.fileAwsUrl = fileAwsUrl;
        this.internalFolder = localFolder;
        this.fileName = fileName;
        this.cookie = cookie;
    }

    public int getWeight() {
        return weight;
    }

    public DownloadFile setWeight(int weight) {
        this.weight = weight;
        return this;
    }
}
