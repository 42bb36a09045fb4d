/*
 * Replaces the level tokens "S0" through "S51" in text with inline level-badge drawables. A static
 * map, filled once when the class loads, pairs a quoted Pattern for each token with its drawable.
 * addSmiles searches a Spannable for every token and lays CenteredImageSpans over the hits,
 * getSmiledText wraps plain text before doing so, and containsKey asks whether any token is
 * present. The tokens are plain substrings with no boundary, so shorter tokens such as "S1" also
 * occur inside longer ones such as "S15". addSmiles leaves the icon on the longer token whatever
 * order the map yields.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;

import com.cn.melritia.custom.CenteredImageSpan;
import com.jj.mitao2.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Smile2LevelAnchorUtils {
	
	/**
	 * Tokens match as bare substrings, so "S3" is also found inside "S30" to "S39" and inside any
	 * text containing it, such as "XS3". In "S100" the "S10" token gets an icon and the trailing
	 * "0" stays as text.
	 */
	public static final String level_00 = "S0";
	public static final String level_01 = "S1";
	public static final String level_02 = "S2";
	public static final String level_03 = "S3";
	public static final String level_04 = "S4";
	public static final String level_05 = "S5";
	public static final String level_06 = "S6";
	public static final String level_07 = "S7";
	public static final String level_08 = "S8";
	public static final String level_09 = "S9";
	public static final String level_10 = "S10";
	public static final String level_11 = "S11";
	public static final String level_12 = "S12";
	public static final String level_13 = "S13";
	public static final String level_14 = "S14";
	public static final String level_15 = "S15";
	public static final String level_16 = "S16";
	public static final String level_17 = "S17";
	public static final String level_18 = "S18";
	public static final String level_19 = "S19";
	public static final String level_20 = "S20";
	public static final String level_21 = "S21";
	public static final String level_22 = "S22";
	public static final String level_23 = "S23";
	public static final String level_24 = "S24";
	public static final String level_25 = "S25";
	public static final String level_26 = "S26";
	public static final String level_27 = "S27";
	public static final String level_28 = "S28";
	public static final String level_29 = "S29";
	public static final String level_30 = "S30";
	public static final String level_31 = "S31";
	public static final String level_32 = "S32";
	public static final String level_33 = "S33";
	public static final String level_34 = "S34";
	public static final String level_35 = "S35";
	public static final String level_36 = "S36";
	public static final String level_37 = "S37";
	public static final String level_38 = "S38";
	public static final String level_39 = "S39";
	public static final String level_40 = "S40";
	public static final String level_41 = "S41";
	public static final String level_42 = "S42";
	public static final String level_43 = "S43";
	public static final String level_44 = "S44";
	public static final String level_45 = "S45";
	public static final String level_46 = "S46";
	public static final String level_47 = "S47";
	public static final String level_48 = "S48";
	public static final String level_49 = "S49";
	public static final String level_50 = "S50";
	public static final String level_51 = "S51";
	
    /**
     * Factory used by getSmiledText to turn any CharSequence into a Spannable that accepts spans.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    /**
     * Key is a compiled Pattern and value the boxed drawable id. HashMap gives no fixed iteration
     * order for Pattern keys, so addSmiles cannot count on longer tokens being processed first or
     * last.
     */
    private static final Map smileIcons = new HashMap();
    static{
        // Each drawable suffix equals the number in its token: "S7" shows level_anchor_7 and "S51"
        // shows level_anchor_51.
        registerSmile(smileIcons, level_00, R.drawable.level_anchor_0);
        registerSmile(smileIcons, level_01, R.drawable.level_anchor_1);
        registerSmile(smileIcons, level_02, R.drawable.level_anchor_2);
        registerSmile(smileIcons, level_03, R.drawable.level_anchor_3);
        registerSmile(smileIcons, level_04, R.drawable.level_anchor_4);
        registerSmile(smileIcons, level_05, R.drawable.level_anchor_5);
        registerSmile(smileIcons, level_06, R.drawable.level_anchor_6);
        registerSmile(smileIcons, level_07, R.drawable.level_anchor_7);
        registerSmile(smileIcons, level_08, R.drawable.level_anchor_8);
        registerSmile(smileIcons, level_09, R.drawable.level_anchor_9);
        registerSmile(smileIcons, level_10, R.drawable.level_anchor_10);
        registerSmile(smileIcons, level_11, R.drawable.level_anchor_11);
        registerSmile(smileIcons, level_12, R.drawable.level_anchor_12);
        registerSmile(smileIcons, level_13, R.drawable.level_anchor_13);
        registerSmile(smileIcons, level_14, R.drawable.level_anchor_14);
        registerSmile(smileIcons, level_15, R.drawable.level_anchor_15);
        registerSmile(smileIcons, level_16, R.drawable.level_anchor_16);
        registerSmile(smileIcons, level_17, R.drawable.level_anchor_17);
        registerSmile(smileIcons, level_18, R.drawable.level_anchor_18);
        registerSmile(smileIcons, level_19, R.drawable.level_anchor_19);
        registerSmile(smileIcons, level_20, R.drawable.level_anchor_20);
        registerSmile(smileIcons, level_21, R.drawable.level_anchor_21);
        registerSmile(smileIcons, level_22, R.drawable.level_anchor_22);
        registerSmile(smileIcons, level_23, R.drawable.level_anchor_23);
        registerSmile(smileIcons, level_24, R.drawable.level_anchor_24);
        registerSmile(smileIcons, level_25, R.drawable.level_anchor_25);
        registerSmile(smileIcons, level_26, R.drawable.level_anchor_26);
        registerSmile(smileIcons, level_27, R.drawable.level_anchor_27);
        registerSmile(smileIcons, level_28, R.drawable.level_anchor_28);
        registerSmile(smileIcons, level_29, R.drawable.level_anchor_29);
        registerSmile(smileIcons, level_30, R.drawable.level_anchor_30);
        registerSmile(smileIcons, level_31, R.drawable.level_anchor_31);
        registerSmile(smileIcons, level_32, R.drawable.level_anchor_32);
        registerSmile(smileIcons, level_33, R.drawable.level_anchor_33);
        registerSmile(smileIcons, level_34, R.drawable.level_anchor_34);
        registerSmile(smileIcons, level_35, R.drawable.level_anchor_35);
        registerSmile(smileIcons, level_36, R.drawable.level_anchor_36);
        registerSmile(smileIcons, level_37, R.drawable.level_anchor_37);
        registerSmile(smileIcons, level_38, R.drawable.level_anchor_38);
        registerSmile(smileIcons, level_39, R.drawable.level_anchor_39);
        registerSmile(smileIcons, level_40, R.drawable.level_anchor_40);
        registerSmile(smileIcons, level_41, R.drawable.level_anchor_41);
        registerSmile(smileIcons, level_42, R.drawable.level_anchor_42);
        registerSmile(smileIcons, level_43, R.drawable.level_anchor_43);
        registerSmile(smileIcons, level_44, R.drawable.level_anchor_44);
        registerSmile(smileIcons, level_45, R.drawable.level_anchor_45);
        registerSmile(smileIcons, level_46, R.drawable.level_anchor_46);
        registerSmile(smileIcons, level_47, R.drawable.level_anchor_47);
        registerSmile(smileIcons, level_48, R.drawable.level_anchor_48);
        registerSmile(smileIcons, level_49, R.drawable.level_anchor_49);
        registerSmile(smileIcons, level_50, R.drawable.level_anchor_50);
        registerSmile(smileIcons, level_51, R.drawable.level_anchor_51);
    }

    /**
     * Pattern.quote makes the token match character for character, whatever characters it holds.
     */
    private static void registerSmile(Map smileIcons, String smileText,
                                      int resourceId) {
        smileIcons
                .put(Pattern.compile(Pattern.quote(smileText)), resourceId);
    }

    /**
     * Walks each (pattern, drawable) entry and every match of that pattern, returning true once
     * any span has been set. Span edits never change the characters the matcher reads, so its
     * offsets stay valid throughout.
     */
    public static boolean addSmiles(Context context, Spannable spannable) {
        boolean hasChanges = false;
        Set smileIconsSet = smileIcons.entrySet();
        CenteredImageSpan[] imageSpans;
        boolean set;
        for (Iterator iterator = smileIconsSet.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Matcher matcher = ((Pattern) entry.getKey()).matcher(spannable);
            do {
                // Each find() resumes after the previous match, so every occurrence of this token
                // is handled once, and the loop ends when none is left.
                if (!matcher.find())
                    break;
                set = true;
                // Collects the CenteredImageSpans that overlap this match. On the text "S10", if
                // "S1" came first it left a span at 0..2; the "S10" match at 0..3 finds that span
                // wholly inside, removes it and sets its own span at 0..3. If "S10" came first,
                // the later "S1" match at 0..2 finds the span 0..3 ending past 2, so set turns
                // false and the wider icon stays.
                imageSpans = (CenteredImageSpan[]) spannable.getSpans(
                        matcher.start(), matcher.end(),
                        CenteredImageSpan.class);
                CenteredImageSpan[] candidates = imageSpans;
                int spanCount = candidates.length;
                for (int index = 0; index < spanCount; index++) {
                    CenteredImageSpan span = candidates[index];
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end())
                        spannable.removeSpan(span);
                    else {
                        // A span wider than this match means a longer token already holds the
                        // text. The break skips checking the remaining spans.
                        set = false;
                        break;
                    }
                }

                if (set) {
                    hasChanges = true;
                    // The stored Integer is unboxed back to the drawable id. EXCLUSIVE_EXCLUSIVE
                    // stops text inserted at either edge from joining the span.
                    spannable.setSpan(new CenteredImageSpan(context,
                            ((Integer) entry.getValue())
                                    .intValue()), matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } while (true);
        }

        return hasChanges;
    }

    /**
     * Substring test over all tokens: "S99" returns true because it contains "S9", even though
     * there is no "S99" token. A null str throws NullPointerException from Pattern.matcher.
     */
    public static boolean containsKey(String str) {
        Set smileIconsSet = smileIcons.entrySet();
        Iterator iterator = smileIconsSet.iterator();
        Matcher matcher;
        do {
            if (!iterator.hasNext())
                return false;
            Map.Entry entry = (Map.Entry) iterator.next();
            matcher = ((Pattern) entry.getKey()).matcher(str);
        } while (!matcher.find());
        return true;
    }

    /**
     * Wraps text in a new Spannable so a plain String can carry spans, adds the icons, and returns
     * the result even when addSmiles found nothing.
     */
    public static Spannable getSmiledText(Context context,
                                          CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

}
