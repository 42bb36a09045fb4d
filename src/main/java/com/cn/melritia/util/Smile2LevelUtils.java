/*
 * Swaps level tokens "V0" to "V35", the token "yk0" and a few word tokens ("box", "peach", "horn",
 * "key", "showHorn") for inline drawables in text. A static map built once at class load links a
 * quoted Pattern for each token to a drawable id. addSmiles lays a CenteredImageSpan over each
 * match in a Spannable, and containsKey reports whether any token appears. getSmiledText wraps the
 * text first and falls back to a plain SpannableString if a NullPointerException escapes. Matching
 * is case-sensitive and unanchored, so tokens are also found inside longer words.
 */
package com.cn.melritia.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.cn.melritia.custom.CenteredImageSpan;
import com.jj.mitao2.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Smile2LevelUtils {
	
	public static final String level_00 = "V0";
	public static final String level_01 = "V1";
	public static final String level_02 = "V2";
	public static final String level_03 = "V3";
	public static final String level_04 = "V4";
	public static final String level_05 = "V5";
	public static final String level_06 = "V6";
	public static final String level_07 = "V7";
	public static final String level_08 = "V8";
	public static final String level_09 = "V9";
	public static final String level_10 = "V10";
	public static final String level_11 = "V11";
	public static final String level_12 = "V12";
	public static final String level_13 = "V13";
	public static final String level_14 = "V14";
	public static final String level_15 = "V15";
	public static final String level_16 = "V16";
	public static final String level_17 = "V17";
	public static final String level_18 = "V18";
	public static final String level_19 = "V19";
	public static final String level_20 = "V20";
	public static final String level_21 = "V21";
	public static final String level_22 = "V22";
	public static final String level_23 = "V23";
	public static final String level_24 = "V24";
	public static final String level_25 = "V25";
	public static final String level_26 = "V26";
	public static final String level_27 = "V27";
	public static final String level_28 = "V28";
	public static final String level_29 = "V29";
	public static final String level_30 = "V30";
	public static final String level_31 = "V31";
	public static final String level_32 = "V32";
	public static final String level_33 = "V33";
	public static final String level_34 = "V34";
	public static final String level_35 = "V35";
	
	/**
	 * This token is registered first below, but HashMap order of Pattern keys is not insertion
	 * order, so that position has no effect on matching.
	 */
	public static final String level_yk = "yk0";
	
	/**
	 * Word tokens match anywhere, so "key" inside "monkey" or "box" inside "inbox" also gets the
	 * icon.
	 */
	public static final String chest_box = "box";
	public static final String chest_peach = "peach";
	public static final String chest_horn = "horn";
	public static final String chest_key = "key";
	
	/**
	 * Case matters here: "horn" is not found inside "showHorn" because of the capital H, so this
	 * token and chest_horn never overlap.
	 */
	public static final String show_horn = "showHorn";
	
    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    /**
     * Pattern-to-drawable map read by addSmiles and containsKey, and written only from the static
     * block through registerSmile.
     */
    private static final Map smileIcons = new HashMap();
    static{
    	registerSmile(smileIcons, level_yk, R.drawable.level_yk);
        // The numeric tokens overlap: "V1" lies inside "V10" to "V19" and "V3" inside "V30" to
        // "V35". addSmiles resolves each such case in favour of the longer token.
        registerSmile(smileIcons, level_00, R.drawable.level_00);
        registerSmile(smileIcons, level_01, R.drawable.level_01);
        registerSmile(smileIcons, level_02, R.drawable.level_02);
        registerSmile(smileIcons, level_03, R.drawable.level_03);
        registerSmile(smileIcons, level_04, R.drawable.level_04);
        registerSmile(smileIcons, level_05, R.drawable.level_05);
        registerSmile(smileIcons, level_06, R.drawable.level_06);
        registerSmile(smileIcons, level_07, R.drawable.level_07);
        registerSmile(smileIcons, level_08, R.drawable.level_08);
        registerSmile(smileIcons, level_09, R.drawable.level_09);
        registerSmile(smileIcons, level_10, R.drawable.level_10);
        registerSmile(smileIcons, level_11, R.drawable.level_11);
        registerSmile(smileIcons, level_12, R.drawable.level_12);
        registerSmile(smileIcons, level_13, R.drawable.level_13);
        registerSmile(smileIcons, level_14, R.drawable.level_14);
        registerSmile(smileIcons, level_15, R.drawable.level_15);
        registerSmile(smileIcons, level_16, R.drawable.level_16);
        registerSmile(smileIcons, level_17, R.drawable.level_17);
        registerSmile(smileIcons, level_18, R.drawable.level_18);
        registerSmile(smileIcons, level_19, R.drawable.level_19);
        registerSmile(smileIcons, level_20, R.drawable.level_20);
        registerSmile(smileIcons, level_21, R.drawable.level_21);
        registerSmile(smileIcons, level_22, R.drawable.level_22);
        registerSmile(smileIcons, level_23, R.drawable.level_23);
        registerSmile(smileIcons, level_24, R.drawable.level_24);
        registerSmile(smileIcons, level_25, R.drawable.level_25);
        registerSmile(smileIcons, level_26, R.drawable.level_26);
        registerSmile(smileIcons, level_27, R.drawable.level_27);
        registerSmile(smileIcons, level_28, R.drawable.level_28);
        registerSmile(smileIcons, level_29, R.drawable.level_29);
        registerSmile(smileIcons, level_30, R.drawable.level_30);
        registerSmile(smileIcons, level_31, R.drawable.level_31);
        registerSmile(smileIcons, level_32, R.drawable.level_32);
        registerSmile(smileIcons, level_33, R.drawable.level_33);
        registerSmile(smileIcons, level_34, R.drawable.level_34);
        registerSmile(smileIcons, level_35, R.drawable.level_35);
        
        //宝箱
        registerSmile(smileIcons, chest_box, R.drawable.ic_chest_small);
        registerSmile(smileIcons, chest_peach, R.drawable.ic_peach_plan1);
        registerSmile(smileIcons, chest_horn, R.drawable.ic_classify_act2);
        registerSmile(smileIcons, chest_key, R.drawable.ic_chest_key);
        
        
        registerSmile(smileIcons, show_horn, R.drawable.ic_horn_left_image);
    }

    /**
     * Quoting keeps each token literal. Pattern keys compare by identity, so registering the same
     * text a second time would add another entry rather than replace the first.
     */
    private static void registerSmile(Map smileIcons, String smileText,
                                      int resourceId) {
        smileIcons
                .put(Pattern.compile(Pattern.quote(smileText)), resourceId);
    }

    /**
     * Returns true if any icon span was set. For each match, image spans lying wholly inside it
     * are removed, and a span reaching past the match blocks the new one. On "V12", a "V1" span at
     * 0..2 is replaced by the "V12" span at 0..3, while a "V1" match meeting an existing 0..3 span
     * is skipped.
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
                if (!matcher.find())
                    break;
                set = true;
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
                        set = false;
                        break;
                    }
                }

                if (set) {
                    hasChanges = true;
                    // EXCLUSIVE_EXCLUSIVE keeps characters later inserted at the match edges out
                    // of the icon span.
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
     * Returns true if any token occurs anywhere in str, so both "a key" and "V99" (which contains
     * "V9") return true.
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
     * Unlike the sibling utilities, this version guards the wrapping and icon pass so that a
     * Spannable is still returned after a NullPointerException.
     */
    public static Spannable getSmiledText(Context context,
                                          CharSequence text) {
    	Spannable spannable;
    	try{
    		spannable = spannableFactory.newSpannable(text);
    		addSmiles(context, spannable);
    	}catch (NullPointerException e) {
    		e.printStackTrace();
    		spannable = new SpannableString(text);
		}
    	
        return spannable;
    }

}
