/*
 * Holds one email address. The constructor reads its initial value from the app's string resources
 * through the given Context, so the context must not be null. The setter can replace the value
 * later.
 */
package com.telrevo.karaoke.remoteconfig;

import android.content.Context;

import com.telrevo.karaoke.R;

public class RCLRecoverData {

    private String email = null;

    public RCLRecoverData(Context context) {
        this.email = context.getString(R.string.recover_data_email);
    }

    public String getEmail() {
        return email;
    }

    public RCLRecoverData setEmail(String email) {
        this.email = email;
        return this;
    }
}
