/*
 * Maps user-type codes, the digits "0" to "9", plus the marker "isOfficialUser" to small badge
 * drawables, and lays them into text as image spans. A static map filled at class load pairs a
 * quoted Pattern for each code with its drawable. addSmiles marks every match in a Spannable with
 * a CenteredImageSpan, getSmiledText wraps plain text first, and containsKey tests whether any
 * code is present.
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

public class Smile2UserTypeUtils {

	/**
	 * Each code is a single digit matched as a substring, so every digit in the text gets a span:
	 * "15" gets the "1" badge at 0..1 and the "5" badge at 1..2.
	 */
	public static final String user_type_0 = "0";
	public static final String user_type_6 = "6";
	public static final String user_type_9 = "9";
	public static final String user_type_5 = "5";
	public static final String user_type_4 = "4";
	public static final String user_type_7 = "7";
	public static final String user_type_8 = "8";
	public static final String user_type_3 = "3";
	public static final String user_type_2 = "2";
	public static final String user_type_1 = "1";
	
	public static final String isOfficialUser = "isOfficialUser";
	
    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    private static final Map smileIcons = new HashMap();
    static{
        // Only codes 1, 3 and 5 have visible badges, and 3 and 5 share ic_usertype_manage. The
        // other digits still receive an image span, drawn with transparent_bg.
        registerSmile(smileIcons, user_type_0,R.drawable.transparent_bg);
        registerSmile(smileIcons, user_type_1,R.drawable.ic_usertype_anchorinfo); //主播
        registerSmile(smileIcons, user_type_2,R.drawable.transparent_bg);
        registerSmile(smileIcons, user_type_3,R.drawable.ic_usertype_manage);//管理员
        registerSmile(smileIcons, user_type_4,R.drawable.transparent_bg);
        registerSmile(smileIcons, user_type_5,R.drawable.ic_usertype_manage);
        registerSmile(smileIcons, user_type_6,R.drawable.transparent_bg);
        registerSmile(smileIcons, user_type_7,R.drawable.transparent_bg);
        registerSmile(smileIcons, user_type_9,R.drawable.transparent_bg);
        registerSmile(smileIcons, user_type_8,R.drawable.transparent_bg);
        
        // This token has no digits, so its matches never overlap those of the digit codes.
        registerSmile(smileIcons, isOfficialUser,R.drawable.ic_official); //官方
    }

    private static void registerSmile(Map smileIcons, String smileText,
                                      int resourceId) {
        smileIcons
                .put(Pattern.compile(Pattern.quote(smileText)), resourceId);
    }

    /**
     * Returns true if any span was set. An existing CenteredImageSpan sitting exactly on a digit
     * is replaced, while one over the digit that also reaches past it stops that digit's badge
     * from being set.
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
     * Any string holding a digit returns true, such as "room12", because finding any single code
     * anywhere is enough.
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
     * Wraps text so it can carry spans, runs addSmiles and returns the result whether or not
     * anything matched.
     */
    public static Spannable getSmiledText(Context context,
                                          CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmiles(context, spannable);
        return spannable;
    }

}
