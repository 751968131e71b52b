/*
 * Holds one share target as a plain bean: a display name, an Android package name, a type code, a
 * share type, an image resource and a border flag. Setters return this so a target can be built in
 * one chained expression, and isOK tests whether a target has a type and a package name.
 */
package com.telrevo.karaoke.share;

import com.telrevo.karaoke.Utilities;

public class ShareComponent {
    /**
     * Android package names of the external apps that targets can open.
     */
    public static final String PN_INSTAGRAM = "com.instagram.android";
    public static final String PN_FACEBOOK = "com.facebook.katana";
    public static final String PN_TWITTER = "com.twitter.android";
    public static final String PN_WHATSAPP = "com.whatsapp";
    public static final String PN_SNAPCHAT = "com.snapchat.android";
    public static final String PN_YOUTUBE = "com.google.android.youtube";
    public static final String PN_VIBER = "com.viber.voip";
    public static final String PN_TIKTOK = "com.zhiliaoapp.musically";
    public static final String PN_FACEBOOK_MESSENGER = "com.facebook.orca";
    public static final String PN_GMAIL = "com.google.android.gm";

    /**
     * Type codes 1 to 13 identify each target; save-to-device and "more" are handled by this app
     * rather than by one external package.
     */
    public static final int TYPE_TIKTOK = 1, TYPE_INSTAGRAM = 2, TYPE_FACEBOOK = 3, TYPE_TWITTER = 4,
            TYPE_WHATSAPP = 5, TYPE_SNAPCHAT = 6, TYPE_YOUTUBE = 7, TYPE_VIBER = 8, TYPE_MESSAGES = 9, TYPE_FACEBOOK_MESSENGER = 10,
            TYPE_EMAIL = 11, TYPE_SAVE_TO_DEVICE = 12, TYPE_MORE = 13;

    /**
     * The only share type defined here, used for sharing MP4 video.
     */
    public static final int SHARE_TYPE_MP4 = 1;

    private String name = null, packageName = null;
    /**
     * -1 marks a field that was never set; isOK relies on this for type.
     */
    private int type = -1, shareType = -1, imageResource = -1;
    private boolean withBorder = false;

    public ShareComponent() {
    }

    /**
     * True only for a non-null target whose type was set and whose package name is not empty, as
     * judged by Utilities.isNotEmpty.
     */
    public static boolean isOK(ShareComponent shareComponent) {
        return shareComponent != null && shareComponent.getType() != -1 && Utilities.isNotEmpty(shareComponent.getPackageName());
    }

    public int getImageResource() {
        return imageResource;
    }

    /**
     * Each setter returns this so calls can be chained, for example new
     * ShareComponent().setType(...).setName(...).
     */
    public ShareComponent setImageResource(int imageResource) {
        this.imageResource = imageResource;
        return this;
    }

    public String getName() {
        return name;
    }

    public ShareComponent setName(String name) {
        this.name = name;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public ShareComponent setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public int getShareType() {
        return shareType;
    }

    public ShareComponent setShareType(int shareType) {
        this.shareType = shareType;
        return this;
    }

    public int getType() {
        return type;
    }

    public ShareComponent setType(int type) {
        this.type = type;
        return this;
    }

    public boolean isWithBorder() {
        return withBorder;
    }

    public ShareComponent setWithBorder(boolean withBorder) {
        this.withBorder = withBorder;
        return this;
    }
}
