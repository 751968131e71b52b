// Stand-in for PRDownloader's DownloadRequestBuilder: url, target file and extra headers.
package com.downloader.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadRequestBuilder {

    final String url;
    final String dirPath;
    final String fileName;
    final Map<String, List<String>> headers = new HashMap<>();

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Adds a value to the header; a value already there is not added twice. */
    public DownloadRequestBuilder setHeader(String name, String value) {
        List<String> values = headers.computeIfAbsent(name, k -> new ArrayList<>());
        if (!values.contains(value)) {
            values.add(value);
        }
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
