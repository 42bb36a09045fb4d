package com.cn.melritia.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cn.common.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class AppUtils {

    public static String[] values = null;

    private static final Pattern digitPattern = Pattern.compile("\\d+");

    /**
     * Pick one element index from the list with a weighted random manner. The method
     * determines the index of the item to be returned, not the item itself.
     *
     * @param list the list of double weights
     * @return the index of the item returned or <tt>-1</tt> if the list is
     *   <tt>null</tt> or empty
     */
    public static int pickWeightedIndex(List list) {
        // Stays -1 for a null or empty list. Elements must be Double, otherwise the cast throws.
        int index = -1;
        if (list != null && !list.isEmpty()) {
            int count = list.size();
            double sum = 0.0d;
            Iterator itr = list.iterator();
            while(itr.hasNext()) {
                Double weight = (Double) itr.next();
                sum += weight;
            }
            // Cumulative weights normalised to the range 0 to 1. Weights [1, 3] give [0.25, 1.0].
            List totals = new ArrayList(count);
            Double runningTotal = 0.0;
            itr = list.iterator();
            while(itr.hasNext()) {
                Double weight = (Double) itr.next();
                runningTotal += weight;
                totals.add(runningTotal / sum);
            }
            double r = Math.random();
            // The random value is inserted and sorted into the totals, so its position equals the
            // number of totals below it, which is the chosen index. For example, r = 0.5 sorts to
            // [0.25, 0.5, 1.0] and gives index 1.
            totals.add(r);
            Collections.sort(totals);
            // indexOf finds the first equal element. If r equals an existing total, the lower
            // index wins.
            index = totals.indexOf(r);
            Logger.log(index);
        }
        return index;
    }

    public static String formatTimestamp() {
        Date currentTime = new Date(System.currentTimeMillis());
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. SS gives
        // milliseconds and is not zero-padded to three digits.
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmssSS");

        return formatter.format(currentTime);
    }


    /**
     * @param context
     * @return the subscriber id (IMSI), or "unknow" without a telephony service
     */
    public static String getSubscriberId(Context context){
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId itself may return null or need a phone permission.
        return manager != null ? manager.getSubscriberId() : "unknow";
    }

    public static boolean isSpecialCode(String code) {
        return "151".equals(code) || "1".equals(code) || "149".equals(code)
                || "157".equals(code) || "143".equals(code) || "159".equals(code)
                ;
    }

    /** 138和139只在rank分别为520和99时匹配 */
    public static boolean isRestrictedCode(String code,int rank){
        // Plain codes match for any rank. 138 and 139 also require their exact rank.
        return "23".equals(code) || "67".equals(code) || "12".equals(code)
                || "1".equals(code) || "9".equals(code) || "135".equals(code)
                || ("138".equals(code) && rank == 520) || ("139".equals(code) && rank == 99)
                || "149".equals(code) || "151".equals(code) || "156".equals(code)
                || "158".equals(code) || "160".equals(code) || "161".equals(code)
                || "163".equals(code);
    }

    /**
     * @param context
     * @return device ID, or an empty string without a telephony service
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId may return null or need a phone permission.
        String DeviceId = tm != null ? tm.getDeviceId() : "";
        return DeviceId;
    }
}
