/*
 * Wraps an OkHttp request body so that, while the wrapped body writes its bytes, a forwarding sink
 * counts them and reports the percentage sent to a listener. Each writeTo call builds a fresh
 * CountingSink, so the count starts again at zero on every write. The percentage is computed
 * against the wrapped body's content length.
 */
package com.telrevo.karaoke.internet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    public Listener mListener;
    public RequestBody mDelegate;
    public CountingSink mCountingSink;

    public interface Listener {
        void onProgress(int progress);
    }

    public ProgressRequestBody(RequestBody mDelegate, Listener mListener) {
        this.mDelegate = mDelegate;
        this.mListener = mListener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return mDelegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override public void writeTo(BufferedSink sink) throws IOException {
        mCountingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(mCountingSink);
        // The wrapped body writes into a buffer over the counting sink, so every chunk that
        // reaches the real sink passes through CountingSink.write first.
        mDelegate.writeTo(bufferedSink);
        // Flushing pushes out bytes still held in the buffer, so the count and the last progress
        // report cover the whole body before writeTo returns.
        bufferedSink.flush();
    }

    public final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;

            // Float math avoids integer truncation before scaling. For example, 512 of 2048 bytes
            // gives 100F*512/2048 = 25.
            mListener.onProgress( (int) (100F * bytesWritten / contentLength()) );
        }
    }
}
