/*
 * Draws a row of square thumbnails taken from a video. setVideo and onSizeChanged both call
 * loadFrames, which acts only once a uri and a non-zero size are both known. It then starts a
 * thread that reads frames with MediaMetadataRetriever and scales each to the view's height. When
 * the thread finishes, it swaps the whole list into frames and posts a redraw. onDraw lays the
 * squares left to right.
 */
package com.telrevo.karaoke.videotrimmer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of square frames of a video, spread evenly over its length, filling the view's width.
 * Frames are read on a background thread once the video and the view's size are known.
 */
public class TimeLineView extends View {

    private Uri videoUri;
    /**
     * Only ever replaced by a whole new list built on the loader thread, so onDraw sees either the
     * old list or the new one.
     */
    private List<Bitmap> frames = new ArrayList<>();
    private final Rect rect = new Rect();

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideo(Uri uri) {
        videoUri = uri;
        loadFrames();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        loadFrames();
    }

    private void loadFrames() {
        // Captures the uri and size of this call, so the thread works on those values even if they
        // change.
        final Uri uri = videoUri;
        final int width = getWidth();
        final int size = getHeight();
        if (uri == null || width == 0 || size == 0) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Bitmap> list = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(getContext(), uri);
                    // The duration metadata is in milliseconds; multiplying by 1000 gives the
                    // microseconds that getFrameAtTime takes.
                    long durationUs = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
                    // Ceiling of width / size, so the last square may overhang: width 1000 and
                    // height 120 give 9 frames.
                    int count = (width + size - 1) / size;
                    for (int i = 0; i < count; i++) {
                        // Frame i is taken at i / count of the duration; with 9 frames over 90 s,
                        // frame 3 is at 30 s, snapped to the nearest sync frame.
                        Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            list.add(Bitmap.createScaledBitmap(frame, size, size, false));
                        }
                    }
                    retriever.release();
                } catch (Exception e) {
                    Log.d("timeline_log", "frames: " + e.getMessage());
                }
                // After an error the list may be partial or empty, and it still replaces the old
                // frames.
                frames = list;
                postInvalidate();
            }
        }).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getHeight();
        for (int i = 0; i < frames.size(); i++) {
            rect.set(i * size, 0, (i + 1) * size, size);
            canvas.drawBitmap(frames.get(i), null, rect, null);
        }
    }
}
