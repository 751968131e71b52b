package com.telrevo.karaoke.banners;

import android.content.Context;

import com.telrevo.karaoke.MyApplication;
import com.telrevo.karaoke.R;
import com.telrevo.karaoke.Utilities;

import java.io.File;

import q3.f_2;
import q3.i_2;

public class BannerUtilities {
  public static final int BANNER_CARD_VIEW_MARGIN_RIGHT = 12;
  public static final int BANNER_CARD_VIEW_RADIUS = 16;

  /**
   * Sends the same MyApplication.dbCookie that the banner video requests carry as their Cookie
   * header.
   */
  public static f_2 getBannerGlideUrl(String url) {
    i_2.a_2 headersBuilder = new i_2.a_2();
    headersBuilder.a(MyApplication.dbCookie);
    return new f_2(url, headersBuilder.b());
  }

  /**
   * Like the other URL helpers, this returns "" for a null context or an empty name. Otherwise it
   * joins banner_url and the name, e.g. "a.jpg" gives banner_url + "/a.jpg".
   */
  public static String getBannerSeeAllThumbnailUrl(Context context, String seeAllPic) {
    if (context == null) return "";
    if (!Utilities.isNotEmpty(seeAllPic)) return "";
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
