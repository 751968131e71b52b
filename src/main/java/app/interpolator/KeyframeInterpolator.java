/*
 * Maps an animation fraction through evenly spaced keyframe values, interpolating linearly between
 * neighbours; subclasses only supply the value table, which needs at least two entries.
 */
package app.interpolator;

import android.view.animation.Interpolator;

public abstract class KeyframeInterpolator implements Interpolator {
  public final float[] values;
  public final float stepSize;

  public KeyframeInterpolator(final float[] values) {
    this.values = values;
    this.stepSize = 1.0F / ((float) values.length - 1.0F);
  }

  @Override
  public final float getInterpolation(final float input) {
    if (input >= 1.0f) {
      return 1.0f;
    }
    if (input <= 0.0f) {
      return 0.0f;
    }
    // Pick the keyframe segment containing the input, then interpolate inside it
    final int index = Math.min((int) (input * (values.length - 1)), values.length - 1 - 1);
    // With 5 values stepSize is 0.25; input 0.6 gives index 2 and local fraction (0.6 - 0.5) /
    // 0.25 = 0.4, so the result is values[2] + 0.4 * (values[3] - values[2]).
    return values[index] + (input - index * stepSize) / stepSize * (values[index + 1] - values[index]);
  }
}
