/*
 * Serializable record of one parking spot: car id, type, gold amount and park time as text.
 */
package com.cn.melritia.entity.im;

import java.io.Serializable;

  //车位类
public class CarPark implements Serializable {
    public int carId;
    public int type;
    public int golds;
    public String parkTime;
}
