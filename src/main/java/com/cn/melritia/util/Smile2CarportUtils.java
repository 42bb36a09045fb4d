/*
 * Turns car tokens of the form "[[n]]" inside text into inline drawable icons. A static map, built
 * once when the class loads, pairs a literal regex for each token with a drawable id. addSmiles
 * walks that map, finds every occurrence of each token in a Spannable and attaches a
 * CenteredImageSpan over it. getSmiledText first wraps any CharSequence in a new Spannable, and
 * containsKey checks the same map to say whether any token appears at all.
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

public class Smile2CarportUtils {

	/**
	 * The number in the token and the number in the constant name differ: this field holds
	 * "[[1]]". Each drawable suffix follows the constant name, not the token, so "[[4]]"
	 * (car_type_1) shows ic_car_small_1 and this one shows ic_car_small_17.
	 */
	public static final String car_type_17 = "[[1]]";
	public static final String car_type_16 = "[[2]]";
	public static final String car_type_18 = "[[3]]";
	public static final String car_type_1 = "[[4]]";
	public static final String car_type_2 = "[[5]]";
	public static final String car_type_3 = "[[6]]";
	public static final String car_type_5 = "[[7]]";
	public static final String car_type_4 = "[[8]]";
	public static final String car_type_6 = "[[9]]";
	public static final String car_type_7 = "[[10]]";
	public static final String car_type_8 = "[[11]]";
	public static final String car_type_9 = "[[12]]";
	public static final String car_type_10 = "[[13]]";
	public static final String car_type_11 = "[[14]]";
	public static final String car_type_12 = "[[15]]";
	public static final String car_type_13 = "[[16]]";
	public static final String car_type_14 = "[[17]]";
	public static final String car_type_15 = "[[18]]";
	public static final String car_type_19 = "[[19]]";
	public static final String car_type_20 = "[[20]]";
	public static final String car_type_21 = "[[21]]";
	public static final String car_type_22 = "[[22]]";

    /**
     * Shared factory whose newSpannable gives getSmiledText a Spannable that can take spans even
     * when the input is a plain String.
     */
    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    /**
     * Raw map from compiled Pattern to boxed drawable id. Pattern does not override equals, so
     * keys compare by identity, and HashMap gives no fixed iteration order over them.
     */
    private static final Map smileIcons = new HashMap();
    static{
        registerSmile(smileIcons, car_type_1, R.drawable.ic_car_small_1);
        registerSmile(smileIcons, car_type_2, R.drawable.ic_car_small_2);
        registerSmile(smileIcons, car_type_3, R.drawable.ic_car_small_3);
        registerSmile(smileIcons, car_type_4, R.drawable.ic_car_small_4);
        registerSmile(smileIcons, car_type_5, R.drawable.ic_car_small_5);
        registerSmile(smileIcons, car_type_6, R.drawable.ic_car_small_6);
        registerSmile(smileIcons, car_type_7, R.drawable.ic_car_small_7);
        registerSmile(smileIcons, car_type_8, R.drawable.ic_car_small_8);
        registerSmile(smileIcons, car_type_9, R.drawable.ic_car_small_9);
        registerSmile(smileIcons, car_type_10, R.drawable.ic_car_small_10);
        registerSmile(smileIcons, car_type_11, R.drawable.ic_car_small_11);
        registerSmile(smileIcons, car_type_12, R.drawable.ic_car_small_12);
        registerSmile(smileIcons, car_type_13, R.drawable.ic_car_small_13);
        registerSmile(smileIcons, car_type_14, R.drawable.ic_car_small_14);
        registerSmile(smileIcons, car_type_15, R.drawable.ic_car_small_15);
        registerSmile(smileIcons, car_type_16, R.drawable.ic_car_small_16);
        registerSmile(smileIcons, car_type_17, R.drawable.ic_car_small_17);
        registerSmile(smileIcons, car_type_18, R.drawable.ic_car_small_18);
        registerSmile(smileIcons, car_type_19, R.drawable.ic_car_small_19);
        registerSmile(smileIcons, car_type_20, R.drawable.ic_car_small_20);
        registerSmile(smileIcons, car_type_21, R.drawable.ic_car_small_21);
        registerSmile(smileIcons, car_type_22, R.drawable.ic_car_small_22);
    }

    /**
     * Quoting makes "[[n]]" match literally; unquoted, the "[" would open a regex character class.
     * The int id is autoboxed to Integer here and unboxed again in addSmiles.
     */
    private static void registerSmile(Map smileIcons, String smileText,
                                      int resourceId) {
        smileIcons
                .put(Pattern.compile(Pattern.quote(smileText)), resourceId);
    }

    /**
     * Returns true if at least one icon span was set. The matcher reads only the characters, and
     * spans never change them, so match offsets stay valid while spans are removed and added
     * inside the loop.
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
                // An existing image span lying wholly inside the current match is removed to make
                // room. One that reaches past either end of the match vetoes the new icon for this
                // occurrence, so a wider existing icon is kept.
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
                    // EXCLUSIVE_EXCLUSIVE keeps text later inserted right before or after the
                    // token out of the icon span.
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
     * Returns true as soon as any token occurs anywhere in str, not only when str equals a token:
     * "a[[2]]b" returns true. A null str makes Pattern.matcher throw NullPointerException.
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
     * The boolean from addSmiles is dropped, so the caller gets the Spannable whether or not any
     * icon was placed.
     */
    public static Spannable getSmiledText(Context context,
                                          CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

}
