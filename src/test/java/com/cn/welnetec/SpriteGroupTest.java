/*
 * Steps a SpriteGroup path one update at a time: after 30 updates at 30 frames per second the move
 * has finished exactly on its end point, and one more update shows the point appended after it.
 */
package com.cn.welnetec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpriteGroupTest {

    @Test
    public void aMoveEndsOnItsPointAndAPointAddedAfterItIsShown() {
        SpriteGroup sprite = new SpriteGroup();
        sprite.animate().lineTo(0, 0).moveTo(990, 90, 30).lineTo(10, 10).start();
        sprite.setFrameRate(30);
        for (int frame = 0; frame < 30; frame++) {
            sprite.update();
        }
        assertEquals(90f, sprite.pose.x, 1e-3f);
        assertEquals(30f, sprite.pose.y, 1e-3f);
        sprite.update();
        assertEquals(10f, sprite.pose.x, 1e-3f);
        assertEquals(10f, sprite.pose.y, 1e-3f);
    }
}
