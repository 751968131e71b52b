/*
 * Measures the current Activity's display to decide how video should be sized and whether the
 * window goes full screen. getVideoSizeBySmartphoneDimensions writes the desired ratio and screen
 * size into the holder it is given, so the public fields mean something only after that call.
 * setFullScreen runs it on this instance and hides the title and status bar only when the screen
 * is already about 16:9. Every method casts its Context to Activity, so any other Context fails
 * with ClassCastException.
 */
package com.telrevo.karaoke;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Window;
import android.view.WindowManager;

public class DimensionsParams {
    /**
     * Height-to-width ratio, not width-to-height; it stays zero until
     * getVideoSizeBySmartphoneDimensions sets it to 16/9.
     */
    public float desiredRatio;

    public boolean bLargerThanDesiredRatio;

    public float screenWidth;
    public float screenHeight;


    public DimensionsParams()
    {

        desiredRatio= 0;

        bLargerThanDesiredRatio=false;

        screenWidth=0;
        screenHeight=0;

    }

    public int getNavigationBarHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        // Example: a real height of 2340 and a usable height of 2214 give 126; an equal or smaller
        // real height gives 0.
        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }

    public int getStatusBarHeight(Context context) {
        Rect rectangle = new Rect();

        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int contentViewTop =
                window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

        // Distance from the top of the visible frame down to the top of the content view, in
        // pixels.
        return (contentViewTop - statusBarHeight);
    }

    // Returns null when the screen already has the desired 16:9 ratio, otherwise a size of full screen width
    public Size getVideoSizeBySmartphoneDimensions(Context context, DimensionsParams pixelsContainer)
    {
        Size mSize;


        pixelsContainer.desiredRatio=(float)16/(float)9;
        DisplayMetrics metrics = new DisplayMetrics();


        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        pixelsContainer.screenHeight = metrics.heightPixels;
        pixelsContainer.screenWidth = metrics.widthPixels;

        float ratio;

        ratio = pixelsContainer.screenHeight/pixelsContainer.screenWidth;

        // Example: a 1080x1920 screen gives 1.7778, inside the 0.01 band, so null; 1080x2340 gives
        // about 2.167 and yields 1080x1920.
        if(ratio>pixelsContainer.desiredRatio-0.01f&&ratio<pixelsContainer.desiredRatio+0.01f) {
            return null;
        }

        mSize=new Size((int)pixelsContainer.screenWidth,(int)(pixelsContainer.screenWidth*pixelsContainer.desiredRatio));
        return mSize;
    }

    public void setFullScreen(Context context) {
        // requestWindowFeature must run before the Activity sets its content view or Android
        // throws, so call this early in onCreate.
        if (getVideoSizeBySmartphoneDimensions(context, this)==null) {
            ((Activity)context).requestWindowFeature(Window.FEATURE_NO_TITLE);
            ((Activity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

}
