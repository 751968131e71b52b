/*
 * Holds two untyped fields whose meaning depends on the method called, and each method casts them
 * to the types it needs. For createTrackInfos, directionProvider is a ViewportSpec and callback an
 * int array; for dispatchError and dispatchSizeChanged, callback is a JsBridgeView, and
 * dispatchError also uses directionProvider as the action string. An instance therefore suits only
 * the methods that match the values it was built with.
 */
package app.ads.internal;

import android.graphics.Point;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewSizeBridge implements ResultCallback, TrackInfoFactory {
    public final Object callback;
    public final Object directionProvider;

    public ViewSizeBridge(String str, EventTarget target) {
        this.directionProvider = str;
        this.callback = target;
    }

    public ViewSizeBridge(JsBridgeView view, String str) {
        this.callback = view;
        this.directionProvider = str;
    }

    /**
     * Casts the result and does nothing else with it.
     */
    @Override
    public final void onResult(Object obj) {
        CallbackResult result = (CallbackResult) obj;
    }

    /**
     * Marks each format in the group as within the viewport or not, in two passes. The first pass
     * finds the smallest pixel count among formats large enough to fill the viewport. The second
     * pass flags formats at or below that count. With a 1280x720 viewport and formats 1920x1080,
     * 1280x720 and 640x360, the first two both fill it, so the limit is 921600, and only 1920x1080
     * is flagged false.
     */
    @Override
    public final ReadOnlyList createTrackInfos(int groupIndex, FormatGroup group, int[] formatSupport) {
        ViewportSpec viewport = (ViewportSpec) this.directionProvider;
        int[] groupSupport = (int[]) this.callback;
        ValueOrdering ordering = VideoTrackSelector.FORMAT_ORDER;
        int support = groupSupport[groupIndex];
        int viewportWidth = viewport.width;
        int viewportHeight = viewport.height;
        boolean orientationMayChange = viewport.orientationMayChange;
        // Smallest pixel count among the formats that still cover the viewport.
        int maxPixels = Integer.MAX_VALUE;
        // A side equal to Integer.MAX_VALUE means no bound, so the first pass is skipped and every
        // format counts as within the viewport.
        if (viewportWidth != Integer.MAX_VALUE && viewportHeight != Integer.MAX_VALUE) {
            for (int index = 0; index < group.formats.length; index++) {
                MediaFormat format = group.formats[index];
                int width = format.width;
                if (width > 0) {
                    int height = format.height;
                    if (height > 0) {
                        int fitWidth;
                        int fitHeight;
                        // Swap the viewport sides when the video is rotated against it.
                        if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                            fitHeight = viewportWidth;
                            fitWidth = viewportHeight;
                        } else {
                            fitWidth = viewportWidth;
                            fitHeight = viewportHeight;
                        }
                        // Cross-multiplying compares the aspect ratios without division; the side
                        // that limits the fit is kept and the other is rounded up. For 1920x1080
                        // in 1280x720, both products are 1382400, giving a point of 1280 by 720.
                        int scaledWidth = width * fitHeight;
                        int scaledHeight = height * fitWidth;
                        Point point;
                        if (scaledWidth >= scaledHeight) {
                            point = new Point(fitWidth, (scaledHeight + width - 1) / width);
                        } else {
                            point = new Point((scaledWidth + height - 1) / height, fitHeight);
                        }
                        int formatWidth = format.width;
                        int formatHeight = format.height;
                        int pixels = formatWidth * formatHeight;
                        // A 2% slack applies: for 1280x720 the format must be at least 1254 by
                        // 705, since the scaled values are truncated.
                        if (formatWidth >= ((int) (point.x * 0.98f)) && formatHeight >= ((int) (point.y * 0.98f)) && pixels < maxPixels) {
                            maxPixels = pixels;
                        }
                    }
                }
            }
        }
        ReadOnlyListBuilder builder = ReadOnlyLists.builder();
        for (int index = 0; index < group.formats.length; index++) {
            MediaFormat format = group.formats[index];
            int width = format.width;
            int pixelCount = -1;
            if (width != -1) {
                int height = format.height;
                if (height != -1) {
                    pixelCount = width * height;
                }
            }
            // A format with unknown size (-1) is flagged true only when no limit was found.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxPixels);
            builder.add(new VideoTrackInfo(groupIndex, group, index, viewport, formatSupport[index], withinViewport));
        }
        return builder.build();
    }

    /**
     * Sends an onError event with the message and the action from directionProvider, and only when
     * callback is non-null; a JSONException from building the object is logged, not thrown.
     */
    public final void dispatchError(String str) {
        try {
            JSONObject data = new JSONObject().put("message", str).put("action", (String) this.directionProvider);
            JsEventSink sink = (JsBridgeView) this.callback;
            if (sink != null) {
                sink.dispatchEvent("onError", data);
            }
        } catch (JSONException e) {
            AdLog.error("Error occurred while dispatching error event.", e);
        }
    }

    /**
     * Sends the rectangle as an onSizeChanged event on the callback view; a JSONException is
     * logged and the event is dropped.
     */
    public final void dispatchSizeChanged(int x, int y, int width, int height) {
        try {
            ((JsBridgeView) this.callback).dispatchEvent("onSizeChanged", new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height));
        } catch (JSONException e) {
            AdLog.error("Error occurred while dispatching size change.", e);
        }
    }

    public ViewSizeBridge(Object obj, Serializable serializable) {
        this.directionProvider = obj;
        this.callback = serializable;
    }
}
