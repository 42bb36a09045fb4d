/*
 * Checks how JsonUtil maps the server's short-keyed JSON envelope onto entities. The envelope
 * holds a "result" object, a "page" object and a named data list. Missing objects or lists and
 * malformed text come back as null, and a missing status reads as failure. A parsed anchor must
 * also keep its fields through an Android Parcel round trip.
 */
package com.cn.melritia.entity.im.forhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.cn.melritia.entity.Anchorinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    /**
     * In "result", `a` is the status and `b` the description. In "page", `a` is the count. Each
     * "data" element has `a` and `d` keys, with `d` read as the nickname.
     */
    private static final String ENVELOPE = "{\"result\":{\"a\":0,\"b\":\"ok\"},"
            + "\"page\":{\"a\":\"25\",\"b\":\"2\",\"c\":\"12\"},"
            + "\"data\":[{\"a\":\"u1\",\"d\":\"Lily\"},{\"a\":\"u2\",\"d\":\"Rose\"}]}";

    @Test
    public void parsesTheEnvelopeIntoItsEntities() {
        Result result = JsonUtil.parseJSonObject(Result.class, ENVELOPE);
        assertEquals(0, result.status);
        assertEquals("ok", result.decr);
        Page page = JsonUtil.parseJSonObject(Page.class, ENVELOPE);
        assertEquals("25", page.getCount());
        List<Anchorinfo> anchors = JsonUtil.parseJSonList(Anchorinfo.class, ENVELOPE, "data");
        assertEquals(2, anchors.size());
        assertEquals("Rose", anchors.get(1).getNickName());
    }

    @Test
    public void missingStatusReadsAsFailureAndMissingKeysAsNull() {
        // Without `a`, the status defaults to 1 rather than the success value 0.
        assertEquals(1, JsonUtil.parseJSonObject(Result.class, "{\"result\":{\"b\":\"x\"}}").status);
        // An envelope with no "page" object yields null rather than an empty Page.
        assertNull(JsonUtil.parseJSonObject(Page.class, "{\"result\":{}}"));
        assertNull(JsonUtil.parseJSonList(Anchorinfo.class, "{}", "data"));
        assertNull(JsonUtil.parseJSonObject(Result.class, "not json"));
    }

    @Test
    public void aParsedAnchorKeepsItsLiveTypeThroughAParcel() {
        // The `a19` key is the field `getIsVideo` returns.
        List<Anchorinfo> anchors = JsonUtil.parseJSonList(Anchorinfo.class, "{\"data\":[{\"a\":\"u1\",\"a19\":\"y\"}]}", "data");
        Parcel parcel = Parcel.obtain();
        anchors.get(0).writeToParcel(parcel, 0);
        // The read position is rewound before the creator reads back what was written.
        parcel.setDataPosition(0);
        assertEquals("y", ((Anchorinfo) Anchorinfo.CREATOR.createFromParcel(parcel)).getIsVideo());
    }
}
