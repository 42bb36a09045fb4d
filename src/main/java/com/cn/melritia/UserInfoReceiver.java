/*
 * Receives user-info broadcasts for the main activity: the success action asks the home fragment,
 * if one exists, to refresh the user, while the failure action is matched but does nothing.
 */
package com.cn.melritia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserInfoReceiver extends BroadcastReceiver{

	final  MainActivity activity;

	UserInfoReceiver(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.succeed")){
			if(activity.homeFragment!=null){
				activity.homeFragment.refreshUser();
			}
		}else if(intent.getAction().equals("com.cn.melritia.broadcast.get.user.info.fail")){
		}
	}

}
