/*
 * Callbacks for the final sign-in outcome, after tokens or a challenge answer.
 */
package com.telrevo.karaoke.aws;

public interface OnConfirmAuthListner {
    void onConfirmAuthSuccess();
    void onConfirmAuthFailed();
}
