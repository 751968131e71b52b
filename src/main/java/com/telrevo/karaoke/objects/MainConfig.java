/*
 * Bundles a deep link and the MIDI database file description into one Parcelable.
 * FileInfo.deleteLocalFile reads midiDbZip from it to decide its result for the MIDI type.
 */
package com.telrevo.karaoke.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrevo.karaoke.deeplink.DeepLink;

public class MainConfig implements Parcelable {
    /**
     * Starts as a fresh DeepLink, so getDeepLink is non-null on a new object; after unparceling it
     * holds whatever was written.
     */
    private DeepLink deepLink   = new DeepLink();
    /**
     * Null means no MIDI database entry, which makes deleteLocalFile return true for that type.
     */
    private FileInfo midiDbZip  = null;

    public MainConfig() {

    }

    public MainConfig(Parcel in) {
        deepLink = in.readParcelable(DeepLink.class.getClassLoader());
        midiDbZip = in.readParcelable(FileInfo.class.getClassLoader());
    }

    public static final Creator<MainConfig> CREATOR = new Creator<MainConfig>() {
        @Override
        public MainConfig createFromParcel(Parcel in) {
            return new MainConfig(in);
        }

        @Override
        public MainConfig[] newArray(int size) {
            return new MainConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public FileInfo getMidiDbZip() {
        return midiDbZip;
    }

    public MainConfig setDeepLink(DeepLink deepLink) {
        this.deepLink = deepLink;

        return this;
    }

    public MainConfig setMidiDbZip(FileInfo midiDbZip) {
        this.midiDbZip = midiDbZip;

        return this;
    }

    /**
     * Both values go through writeParcelable so their classes are recorded; the constructor then
     * reads them back in this same order with the matching class loaders.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(deepLink, flags);
        dest.writeParcelable(midiDbZip, flags);
    }
}
