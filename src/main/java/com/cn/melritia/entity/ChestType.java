/*
 * Six int constants, 0 through 5, one per reward kind. The class has no methods.
 */
package com.cn.melritia.entity;

public class ChestType {
    public final static int CAR = 0;
    public final static int PEACH = 1;
    public final static int GOLD = 2;
    public final static int HORN = 3;
    public final static int KEY = 4;
    public final static int BOX = 5;
}
