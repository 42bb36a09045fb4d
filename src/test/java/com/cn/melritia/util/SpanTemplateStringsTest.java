/*
 * Formats each shipped template with a sample value and passes it to the span builder that uses
 * it. The test then finds the ForegroundColorSpan of the expected colour and checks that it covers
 * exactly that value. A string whose value moves relative to the builder's cuts colours the wrong
 * range and fails here.
 */
package com.cn.melritia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.cn.jalletor.style.RedpacketSpans;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The span builders cut the shipped strings at fixed places; the strings must fit those cuts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpanTemplateStringsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String coloured(SpannableStringBuilder text, String colour) {
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            // Colours are compared as parsed ints, so the hex case of the argument does not
            // matter. The first span of that colour wins, and null means there is none.
            if (span.getForegroundColor() == android.graphics.Color.parseColor(colour)) {
                return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            }
        }
        return null;
    }

    @Test
    public void valuesInTheTemplatedStringsGetTheHighlight() {
        assertEquals("12", coloured(SpanBuilder.balanceText(
                String.format(context.getString(R.string.act_horn_hint), 12)), "#ff0000"));
        assertEquals("3", coloured(SpanBuilder.highlightAfterOrdinal(
                String.format(context.getString(R.string.mitao_plan_rank), 3)), "#FFE403"));
        assertEquals("250", coloured(SpanBuilder.highlightAfterKeyChar(
                String.format(context.getString(R.string.mitao_plan_difference_value), 250)), "#FFE403"));
        assertEquals("88", coloured(SpanBuilder.highlightHeaderText(
                String.format(context.getString(R.string.live_scoreboard_intimacy), "88")), "#F05A28"));
        assertEquals("88", coloured(SpanBuilder.highlightHeaderText(
                String.format(context.getString(R.string.live_scoreboard_intimacy_OnTheList), "88")), "#F05A28"));
        assertEquals("1234", coloured(SpanBuilder.pinkTrimmedText(
                String.format(context.getString(R.string.live_audienceCount), 1234)), "#FC849B"));
        SpannableStringBuilder marquee = SpanBuilder.yellowHighlightText(String.format(
                context.getString(R.string.marquee_msg), 7, 4321, 2, 520));
        // The marquee highlights more than one value, so only their presence in the text is
        // checked, not a span.
        assertTrue(marquee.toString().contains("4321") && marquee.toString().contains("520"));
        assertEquals("5", coloured(RedpacketSpans.buildColoredText(
                String.format(context.getString(R.string.red_packets_history_send_count), "5")), "#ba9c6a"));
        // No result is checked here. The call only has to run without throwing on the shipped
        // prompt when given a null second argument.
        SpanBuilder.actionableText(context.getString(R.string.register_agree_prompt), null);
    }
}
