/*
 * Callbacks for the first auth step: a code is required, or it failed.
 */
package com.telrevo.karaoke.aws;

public interface OnInitAuthListner {
    void onRequiredConfirmCode();
    void onAuthFailed();
}
