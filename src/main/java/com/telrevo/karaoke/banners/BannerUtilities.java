/*
 * Builds banner image and video URLs by joining the banner_url string resource, the file separator
 * and a file name taken from the banner, and wraps image URLs for Glide with the app's cookie
 * header. Each URL builder returns an empty string instead of throwing when the context is null,
 * the banner fails isOK, or the file name is empty.
 */
package com.telrevo.karaoke.banners;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.io.File;

public class BannerUtilities {
  public static final int BANNER_CARD_VIEW_MARGIN_RIGHT = 12;
  public static final int BANNER_CARD_VIEW_RADIUS = 16;

  public static GlideUrl getBannerGlideUrl(String url) {
    LazyHeaders.Builder headersBuilder = new LazyHeaders.Builder();
    // Reads dbCookie at the moment each URL is built, so every Glide request carries the cookie
    // that was current at that time.
    headersBuilder.addHeader("Cookie", MyApplication.dbCookie);
    return new GlideUrl(url, headersBuilder.build());
  }

  public static String getBannerSeeAllThumbnailUrl(Context context, String seeAllPic) {
    if (context == null) return "";
    if (!Utilities.isNotEmpty(seeAllPic)) return "";
    // With a banner_url of base and a file name of a.jpg, the result is base/a.jpg, because
    // File.separator is "/" on Android.
    return context.getString(R.string.banner_url) + File.separator + seeAllPic;
  }

  public static String getBannerThumbnailUrl(Context context, Banner banner) {
    if (context == null) return "";
    if (!Banner.isOK(banner)) return "";
    if (!Utilities.isNotEmpty(banner.getImage())) return "";
    return context.getString(R.string.banner_url) + File.separator + banner.getImage();
  }

  public static String getBannerVideoUrl(Context context, Banner banner) {
    if (context == null) return "";
    if (!Banner.isOK(banner)) return "";
    if (!Utilities.isNotEmpty(banner.getVideo())) return "";
    return context.getString(R.string.banner_url) + File.separator + banner.getVideo();
  }
}
