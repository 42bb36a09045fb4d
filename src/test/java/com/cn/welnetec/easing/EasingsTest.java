/*
 * Sweeps every Ease through Easings.interpolate at both ends, where NONE and LINEAR are expected
 * to give 1 even at 0. It then spot-checks quad in-out at 0.75 and checks that back-in dips below
 * 0.
 */
package com.cn.welnetec.easing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EasingsTest {

    @Test
    public void everyCurveRunsFromZeroToOneAndUncasedOnesJumpToTheEnd() {
        for (Ease ease : Ease.values()) {
            assertEquals(ease.name(), 1.0f, Easings.interpolate(ease, 1.0f), 1e-4f);
            float start = ease == Ease.NONE || ease == Ease.LINEAR ? 1.0f : 0.0f;
            assertEquals(ease.name(), start, Easings.interpolate(ease, 0.0f), 1e-4f);
        }
        assertEquals(0.875f, Easings.interpolate(Ease.QUAD_IN_OUT, 0.75f), 1e-6f);
        assertTrue(Easings.interpolate(Ease.BACK_IN, 0.5f) < 0.0f);
    }
}
