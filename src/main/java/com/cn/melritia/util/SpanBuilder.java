/*
 * Static factories that turn plain strings into SpannableStringBuilder text with colored ranges,
 * inline icons and clickable regions for a TextView. Many ranges are fixed indexes or are found
 * with indexOf, so each method assumes its input has a given length or contains a marker
 * character, and setSpan throws IndexOutOfBoundsException when a range falls outside the text.
 * Clicks go through the small span classes of this package, which forward taps to
 * AnchorActionListener or SpanActionListener. Those taps reach onClick only when the TextView uses
 * a movement method such as LinkMovementMethod.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import com.cn.melritia.custom.CenteredImageSpan;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.chat.AnchorActionListener;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

/**
 * 构建带颜色、图标和点击效果的文字
 */
public class SpanBuilder {

    /**
     * Shared by twoColorText and pinkOrangeText; each call makes a new span, because setting the
     * same instance twice on one SpannableStringBuilder moves its range instead of adding a
     * second.
     */
    public static ForegroundColorSpan warmColorSpan() {
        return new ForegroundColorSpan(Color.parseColor("#FFC176"));
    }

    public static ForegroundColorSpan pinkColorSpan() {
        return new ForegroundColorSpan(Color.parseColor("#FC849B"));
    }

    public static ImageSpan agreeIconSpan(Context context) {
        // ImageSpan draws the drawable within its bounds, which start empty, so they are set to
        // the intrinsic size or the icon would not show.
        Drawable d = context.getResources().getDrawable(R.drawable.ic_agree);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }

        return new CenteredImageSpan(d);
    }

    public static ImageSpan disagreeIconSpan(Context context) {
        // Same sizing as agreeIconSpan, using the ic_unagree drawable.
        Drawable d = context.getResources().getDrawable(R.drawable.ic_unagree);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }

        return new CenteredImageSpan(d);
    }

    public static ImageSpan whiteAttentionIconSpan(Context context) {
        // Same sizing as agreeIconSpan, using the white attention drawable.
        Drawable d = context.getResources().getDrawable(R.drawable.ic_live_attention_white);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }

        return new CenteredImageSpan(d);
    }

    public static ImageSpan liveAttentionIconSpan(Context context) {
        // Same sizing as agreeIconSpan; agreeIconSpanText uses this icon.
        Drawable d = context.getResources().getDrawable(R.drawable.ic_live_attention);
        if (d != null) {
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }

        return new CenteredImageSpan(d);
    }

    /** 拼接红色字符 */
    public static SpannableStringBuilder redText(String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // INCLUSIVE_INCLUSIVE lets text later inserted at either edge of msg take the same color.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E62")), 0, msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder agreeIconSpanText(Context context, String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // An ImageSpan draws in place of the character it covers, so the first character of msg is
        // the icon's placeholder and the color starts at index 1; msg must be non-empty.
        builder.setSpan(liveAttentionIconSpan(context), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E62")), 1, msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /** 拼接直播间关注icon */
    public static SpannableStringBuilder liveAttentionText(Context context, String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // Same layout as agreeIconSpanText: icon over character 0, color over the rest.
        builder.setSpan(whiteAttentionIconSpan(context), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 1, msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /** 拼接灰色字符 */
    public static SpannableStringBuilder highlightHeaderText(String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // The split is fixed at index 6, so msg needs at least six characters; a 10-character msg
        // gets one color on 0–5 and the other on 6–9.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F05A28")), 6, msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /** 拼接深色字符 */
    public static SpannableStringBuilder darkText(String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // EXCLUSIVE_EXCLUSIVE, unlike redText, leaves text inserted at the edges uncolored.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder titlePrefixText(String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // Fixed split after the first two characters, so msg needs at least two.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E62")), 2, msg.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    /** 从第4个字符起粉色，末尾tailLength个字符除外 */
    public static SpannableStringBuilder pinkBodyText(String msg, int tailLength) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // With msg length 10 and tailLength 3, indexes 4–6 are colored; length minus tailLength
        // must be at least 4.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FC849B")), 4, msg.length() - tailLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** 按等级设置文字颜色，type为1时固定粉色 */
    public static SpannableStringBuilder levelColorText(String msg, String level, int type) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // Starting value, kept when type is 1 or when the level fails to parse below.
        String color = "#FC849B";
        if (1 == type) {
            color = "#FC849B";
        } else {
            try {
                int levelValue;
                if (!StringUtils.isEmpty(level)) {
                    // Every "V" is stripped before parsing, so "V12" becomes 12; when
                    // StringUtils.isEmpty reports the level empty it counts as 0.
                    levelValue = Integer.parseInt(level.replace("V", ""));
                } else {
                    levelValue = 0;
                }
                // Bands are below 1, 1–10, 11–16, 17–24 and 25 up; level 12 lands in 11–16 and
                // gets #76C220.
                color = levelValue < 1 ? "#C2BDBF"
                        : levelValue < 11 ? "#F5650D" : levelValue < 17 ? "#76C220" : levelValue < 25 ? "#3783FF" : "#FF00B4";
            } catch (Exception e) {
                // A non-numeric level throws NumberFormatException, leaving color at its starting
                // value.
                e.printStackTrace();
            }
        }
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder twoColorText(String msg1, String msg2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg1 + msg2);
        // msg1 takes the warm span and msg2 the pink one; "ab" and "cde" give ranges 0–2 and 2–5.
        builder.setSpan(warmColorSpan(), 0, msg1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(pinkColorSpan(), msg1.length(), (msg1 + msg2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder pinkOrangeText(String msg1, String msg2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg1 + msg2);
        // Mirror of twoColorText with the two colors swapped.
        builder.setSpan(pinkColorSpan(), 0, msg1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(warmColorSpan(), msg1.length(), (msg1 + msg2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder balanceText(String msg) {
        SpannableStringBuilder activitySpanned = new SpannableStringBuilder(msg);
        // Splits just after the two-character marker "余：". With the marker at index 2 of a
        // 10-character msg, the first color covers 0–3 and the second 4–7, and the last two
        // characters stay unstyled. If the marker is missing, indexOf gives -1 and the split falls
        // at index 1.
        activitySpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#B1B5B6")), 0, msg.indexOf("余：") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activitySpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), msg.indexOf("余：") + 2, msg.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return activitySpanned;
    }

    public static SpannableStringBuilder pinkTrimmedText(String msg) {
        SpannableStringBuilder activitySpanned = new SpannableStringBuilder(msg);
        // Leaves the last two characters uncolored; msg needs at least two.
        activitySpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#FC849B")), 0, msg.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return activitySpanned;
    }

    public static SpannableStringBuilder anchorLinkText(String msg, AnchorInfo2IM anchorInfo2IM, AnchorActionListener listener) {
        SpannableStringBuilder activitySpanned = new SpannableStringBuilder(msg);
        // Without anchor info the text still looks like a link but has no click span.
        if (anchorInfo2IM != null) {
            activitySpanned.setSpan(new AnchorClickSpan(listener, anchorInfo2IM), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        activitySpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#fc01d0")), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activitySpanned.setSpan(new UnderlineSpan(), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return activitySpanned;
    }

    /** url作为链接文字追加在str之后，点击时回调msg */
    public static SpannableStringBuilder linkText(String str, String url, String msg, AnchorActionListener listener) {
        SpannableStringBuilder activitySpanned = new SpannableStringBuilder(str);
        // When StringUtils.isEmpty(msg) is true nothing is appended, so the color and underline
        // spans below have zero length at the end of str.
        if (!StringUtils.isEmpty(msg)) {
            activitySpanned.append(url);
            // The range is taken after append, so it covers exactly the appended url; a tap
            // delivers msg, not url, to the listener.
            activitySpanned.setSpan(new StringClickSpan(listener, msg), str.length(), activitySpanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        activitySpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#3783FF")), str.length(), activitySpanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activitySpanned.setSpan(new UnderlineSpan(), str.length(), activitySpanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return activitySpanned;
    }

    public static SpannableStringBuilder clickableUnderlineText(String msg) {
        SpannableStringBuilder actionSpanned = new SpannableStringBuilder(msg);
        // Makes the whole text clickable in a movement-method TextView while a tap does nothing.
        actionSpanned.setSpan(new NoOpClickSpan(), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionSpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionSpanned.setSpan(new UnderlineSpan(), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return actionSpanned;
    }

    public static SpannableStringBuilder splitSlashText(String msg) {
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        // Text before the first "/" gets one color, and the slash onward gets the other; msg must
        // contain "/", since -1 is not a valid span end.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E62")), 0, msg.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#B0B1B3")), msg.indexOf("/"), msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**黄色高亮“第”之后的字符，最后一个字符除外。*/
    public static SpannableStringBuilder highlightAfterOrdinal(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // For "第12名" indexOf gives 0, so indexes 1–2 ("12") are highlighted; without the marker
        // indexOf is -1 and highlighting starts at 0.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE403")), text.indexOf("第") + 1, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**黄色高亮多个值*/
    public static SpannableStringBuilder yellowHighlightText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The fixed ranges 3–14 and 24 need text of at least 25 characters; the third range runs
        // from after the first "值" to before the last character.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff00")), 3, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff00")), 24, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff00")), text.indexOf("值") + 1, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**黄色高亮“要”之后的字符，最后两个字符除外。*/
    public static SpannableStringBuilder highlightAfterKeyChar(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Like highlightAfterOrdinal, but keyed on "要" and stopping two characters before the end.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE403")), text.indexOf("要") + 1, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static SpannableStringBuilder actionableText(String text, SpanActionListener listener) {
        SpannableStringBuilder actionSpanned = new SpannableStringBuilder(text);
        // Fixed layout, so text needs at least 11 characters: index 0 is a TextActionSpan, 1–3
        // dark, 4–9 primary action, 10 dark, 11 onward secondary action.
        actionSpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionSpanned.setSpan(new PrimaryActionSpan(listener), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionSpanned.setSpan(new ForegroundColorSpan(Color.parseColor("#323232")), 10, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionSpanned.setSpan(new SecondaryActionSpan(listener), 11, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Added last and handed the builder itself, so the listener receives this same mutable
        // object, including any change a caller makes after it is returned.
        actionSpanned.setSpan(new TextActionSpan(listener, actionSpanned), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return actionSpanned;
    }
}
