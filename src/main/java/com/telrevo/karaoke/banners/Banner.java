/*
 * Holds one banner's settings as a mutable bean whose setters return the instance, so calls can be
 * chained, and maps its target string to a constant through the nested BannerTarget enum. A banner
 * counts as usable only once setId has replaced the default id of -1. Banner.isOK checks this
 * before the adapter and the URL helpers read any other field.
 */
package com.telrevo.karaoke.banners;

import com.telrevo.karaoke.Utilities;

public class Banner {
  public static final int NO_RADIUS = 0;
  /**
   * -1 marks an unset banner, so isOK passes any other id, including 0 and other negative values.
   */
  private int id = -1;
  private int vip = 0;
  private String image = null;
  private String target = null;
  private String paramId = null;
  private String genre = null;
  private String seeAllPic = null;
  private String vipTopic = null;
  private String video = null;
  private boolean autoGenre = false;
  private boolean hideVip = false;

  /**
   * Returns false for null or for an id still at -1; fields such as image, video or target may
   * still be null on a banner that passes.
   */
  public static boolean isOK(Banner banner) {
    return banner != null && banner.getId() != -1;
  }

  public String getGenre() {
    return genre;
  }

  /**
   * Returns the same field as isHideVip; both accessors exist side by side.
   */
  public boolean getHideVip() {
    return hideVip;
  }

  public int getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public String getParamId() {
    return paramId;
  }

  public String getSeeAllPic() {
    return seeAllPic;
  }

  public String getTarget() {
    return target;
  }

  public String getVideo() {
    return video;
  }

  public int getVip() {
    return vip;
  }

  public String getVipTopic() {
    return vipTopic;
  }

  public boolean isAutoGenre() {
    return autoGenre;
  }

  public boolean isHideVip() {
    return hideVip;
  }

  public Banner setAutoGenre(boolean autoGenre) {
    this.autoGenre = autoGenre;
    return this;
  }

  public Banner setGenre(String genre) {
    this.genre = genre;
    return this;
  }

  public Banner setHideVip(boolean hideVip) {
    this.hideVip = hideVip;
    return this;
  }

  public Banner setId(int id) {
    this.id = id;
    return this;
  }

  public Banner setImage(String image) {
    this.image = image;
    return this;
  }

  public Banner setParamId(String paramId) {
    this.paramId = paramId;
    return this;
  }

  public Banner setSeeAllPic(String seeAllPic) {
    this.seeAllPic = seeAllPic;
    return this;
  }

  public Banner setTarget(String target) {
    this.target = target;
    return this;
  }

  public Banner setVideo(String video) {
    this.video = video;
    return this;
  }

  public Banner setVip(int vip) {
    this.vip = vip;
    return this;
  }

  public Banner setVipTopic(String vipTopic) {
    this.vipTopic = vipTopic;
    return this;
  }

  public enum BannerTarget {
    UNKNOWN("unknown"),
    PLAYLIST("Playlist"),
    VIP("VIP"),
    SONG("Song"),
    SONG_MAKER("SongMaker"),
    /**
     * The adapter compares getTarget against these codes with case-sensitive equals, so "song"
     * does not count as SONG there, even though fromCode would accept it.
     */
    SONG_MODE_SCREEN("Song+ModeScreen");

    private String code;

    BannerTarget(String code) {
      this.code = code;
    }

    /**
     * Returns UNKNOWN without scanning when Utilities.isNotEmpty rejects the code. Otherwise the
     * first constant whose code matches ignoring case wins, so "playlist" gives PLAYLIST, and any
     * unmatched string also falls back to UNKNOWN.
     */
    public static BannerTarget fromCode(String code) {
      if (!Utilities.isNotEmpty(code)) return UNKNOWN;
      for (BannerTarget target : values()) {
        if (target.code.equalsIgnoreCase(code)) return target;
      }
      return UNKNOWN;
    }

    public String code() {
      return code;
    }
  }
}
