package com.cn.melritia.dialog;

/**
 * Callbacks for a finished purchase, a gift request naming a user and a car, and a refresh.
 */
public abstract interface CarActionListener
{
  public abstract void onPurchased();
  
  public abstract void onGiftRequested(String userId, String userName, int carId);
  
  public abstract void onRefresh();
}
