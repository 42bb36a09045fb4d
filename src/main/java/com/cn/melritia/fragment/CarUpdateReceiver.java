/*
 * Refreshes the chat fragment's car dialog when a car-update broadcast arrives. On success it
 * reloads the cars from a new CarDao built with the receiver's context. On failure it passes null.
 * It does nothing when the fragment is detached or no car dialog is open.
 */
package com.cn.melritia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.database.CarDao;

class CarUpdateReceiver extends BroadcastReceiver {
	final ChatFragment fragment;
	
	CarUpdateReceiver(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.cn.show.update.car.succeed")) {
			if(fragment.getActivity() == null || fragment.carDialog == null){
				return;
			}
			fragment.carDialog.updateCars(new CarDao(context).loadCars());
		} else if (intent.getAction().equals("com.cn.show.update.car.fail")){
			if(fragment.getActivity() == null || fragment.carDialog == null){
				return;
			}
			fragment.carDialog.updateCars(null);
		}
	}

}
