/*
 * Maps a time, normally 0 to 1, to eased progress for the curve named by an Ease value, using
 * power, sine, back, circular, bounce and elastic formulas. interpolate sends each curve to inline
 * math or a private helper. Most in-out variants double the time, run the in curve on the first
 * half and the out curve on the second, each scaled into half of the output range. Unmatched
 * values return 1.0f.
 */
package com.cn.welnetec.easing;

import android.support.annotation.NonNull;

public class Easings {

    /**
     * Example: QUAD_OUT at 0.5 gives 1 - 0.5² = 0.75.
     */
    public static float interpolate(@NonNull Ease ease, float time) {
        switch (ease) {
            case QUAD_IN:
                return powerIn(time, 2);
            case QUAD_OUT:
                return powerOut(time, 2);
            case QUAD_IN_OUT:
                return powerInOut(time, 2);
            case CUBIC_IN:
                return powerIn(time, 3);
            case CUBIC_OUT:
                return powerOut(time, 3);
            case CUBIC_IN_OUT:
                return powerInOut(time, 3);
            case QUART_IN:
                return powerIn(time, 4);
            case QUART_OUT:
                return powerOut(time, 4);
            case QUART_IN_OUT:
                return powerInOut(time, 4);
            case QUINT_IN:
                return powerIn(time, 5);
            case QUINT_OUT:
                return powerOut(time, 5);
            case QUINT_IN_OUT:
                return powerInOut(time, 5);
            case SINE_IN:
                return (float) (1.0f - Math.cos((time * Math.PI) / 2.0));
            case SINE_OUT:
                return (float) Math.sin((time * Math.PI) / 2.0);
            case SINE_IN_OUT:
                return (float) (-0.5f * (Math.cos(Math.PI * time) - 1));
            case BACK_IN:
                // BACK_IN at 0.5 gives 0.25·(1.35 - 1.7) = -0.0875, dipping below 0; BACK_OUT at
                // 0.5 shifts time to -0.5 and gives 1.0875, overshooting 1.
                return (float) (time * time * (2.7 * time - 1.7));
            case BACK_OUT:
                return (float) (((time -= 1.0f) * time * (2.7 * time + 1.7) + 1.0));
            case BACK_IN_OUT:
                return backInOut(time, 1.7f);
            case CIRC_IN:
                return (float) (-(Math.sqrt(1.0f - time * time) - 1.0f));
            case CIRC_OUT:
                return (float) Math.sqrt(1.0f - (time -= 1) * time);
            case CIRC_IN_OUT:
                if ((time *= 2.0f) < 1.0f) return (float) (-0.5 * (Math.sqrt(1.0f - time * time) - 1.0f));
                return (float) (0.5 * (Math.sqrt(1.0f - (time -= 2.0f) * time) + 1.0f));
            case BOUNCE_IN:
                return bounceIn(time);
            case BOUNCE_OUT:
                return bounceOut(time);
            case BOUNCE_IN_OUT:
                // Both halves give 0.5 at time 0.5.
                if (time < 0.5f) return bounceIn(time * 2.0f) * 0.5f;
                return bounceOut(time * 2.0f - 1.0f) * 0.5f + 0.5f;
            case ELASTIC_IN:
                return elasticIn(time, 1, 0.3);
            case ELASTIC_OUT:
                return elasticOut(time, 1, 0.3);
            case ELASTIC_IN_OUT:
                return elasticInOut(time, 1, 0.45);
            default:
                return 1.0f;
        }
    }

    private static float bounceIn(float time) {
        return 1.0f - bounceOut(1.0f - time);
    }

    /**
     * Four parabolas with coefficient 7.5625 (2.75²) rise from floors 0, 0.75, 0.9375 and
     * 0.984375, giving shrinking bounces; at time 1 the last gives 7.5625·(0.125/2.75)² + 0.984375
     * = 1.
     */
    private static float bounceOut(float time) {
        if (time < 1.0 / 2.75) {
            return (float) (7.5625 * time * time);
        } else if (time < 2.0 / 2.75) {
            return (float) (7.5625 * (time -= 1.5 / 2.75) * time + 0.75);
        } else if (time < 2.5 / 2.75) {
            return (float) (7.5625 * (time -= 2.25 / 2.75) * time + 0.9375);
        } else {
            return (float) (7.5625 * (time -= 2.625 / 2.75) * time + 0.984375);
        }
    }

    private static float powerIn(float time, double power) {
        return (float) Math.pow(time, power);
    }

    private static float powerOut(float time, double power) {
        return (float) (1.0f - Math.pow(1.0f - time, power));
    }

    /**
     * With power 2, time 0.25 doubles to 0.5 and gives 0.125; time 0.75 doubles to 1.5 and gives 1
     * - 0.5·0.5² = 0.875.
     */
    private static float powerInOut(float time, double power) {
        if ((time *= 2.0f) < 1.0f) return (float) (0.5 * Math.pow(time, power));
        return (float) (1.0 - 0.5 * Math.abs(Math.pow(2.0f - time, power)));
    }

    /**
     * Overshoot 1.7 becomes 2.5925; time 0.5 gives 0.5 from the second branch.
     */
    private static float backInOut(float time, float overshoot) {
        overshoot *= 1.525;
        if ((time *= 2.0f) < 1.0f) return (float) (0.5 * (time * time * ((overshoot + 1) * time - overshoot)));
        return (float) (0.5 * ((time -= 2.0f) * time * ((overshoot + 1) * time + overshoot) + 2));
    }

    /**
     * With amplitude 1, asin(1) = π/2, so s is a quarter period (0.075). The guards return exact
     * endpoints; the formula at time 0 gives about 2^-10 times a sine, not 0.
     */
    private static float elasticIn(float time, double amplitude, double period) {
        if (time == 0.0f) return 0.0f;
        else if (time == 1.0f) return 1.0f;
        else {
            final double s = period / (2 * Math.PI) * Math.asin(1.0 / amplitude);
            return (float)-(amplitude * Math.pow(2.0, 10.0f * (time -= 1.0f)) * Math.sin((2.0f * Math.PI * (time - s)) / period));
        }
    }

    private static float elasticOut(float time, double amplitude, double period) {
        if (time == 0.0f) return 0.0f;
        else if (time == 1.0f) return 1.0f;
        else {
            final double s = period / (2 * Math.PI) * Math.asin(1.0 / amplitude);
            return (float) (amplitude * Math.pow(2.0, -10.0f * time) * Math.sin((2.0f * Math.PI * (time - s)) / period) + 1.0);
        }
    }

    /**
     * Period 0.45 gives s = 0.1125. With no endpoint guards, times 0 and 1 land within 0.5·2^-10
     * (about 0.0005) of 0 and 1.
     */
    private static float elasticInOut(float time, double amplitude, double period) {
        final double s = (period / (2 * Math.PI) * Math.asin(1.0f / amplitude));
        if ((time = 2.0f * time) < 1.0f)
            return (float) (-0.5 * (amplitude * Math.pow(2.0, 10.0f * (time -= 1.0f)) * Math.sin((2.0f * Math.PI * (time - s)) / period)));
        else
            return (float) (amplitude * Math.pow(2.0, -10.0f * (time -= 1.0f)) * Math.sin((2.0f * Math.PI * (time - s)) / period) * 0.5 + 1.0);
    }
}
