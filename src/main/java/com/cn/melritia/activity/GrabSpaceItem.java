/*
 * Holds one row of the grab-parking-space list: the car name, time and profit strings, plus the
 * describing activity that created it.
 */
package com.cn.melritia.activity;

/**
 *
 * 抢车位 Item
 *
 */
class GrabSpaceItem {
    final GrabSpacesDescribeActivity activity;
    String carName,time,profit;

    public GrabSpaceItem (GrabSpacesDescribeActivity activity,String carName,String time ,String profit ) {
        this.activity = activity;
        this.carName = carName;
        this.time = time;
        this.profit = profit;
    }
}
