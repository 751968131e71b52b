/*
 * Callback pair reporting when an effect starts and when it ends.
 */
package com.telrevo.karaoke;

public interface EffectEventListener {
    void onEffectStart(Effect effect);
    void onEffectEnd(Effect effect);
}
