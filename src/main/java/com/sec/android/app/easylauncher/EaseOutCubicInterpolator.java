/*
 * Ease-out cubic curve 1 + (f - 1)³: 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.875.
 */
package com.sec.android.app.easylauncher;

import android.view.animation.Interpolator;

final class EaseOutCubicInterpolator
    implements Interpolator
{

    EaseOutCubicInterpolator()
    {
    }

    @Override
    public float getInterpolation(float f)
    {
        f--;
        return 1.0F + f * (f * f);
    }
}
