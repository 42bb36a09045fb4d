/*
 * Confirm handler for the connection-failure dialog. It reaches MainActivity through the
 * connection listener and reruns checkLoginState.
 */
package com.cn.melritia;

import com.cn.melritia.dialog.ConnectFailImListener;

class MainLoginDialogListener implements ConnectFailImListener{

    final MainConnectionListener owner;

    MainLoginDialogListener(MainConnectionListener owner){
        this.owner = owner;
    }

    @Override
    public void onConfirmed() {
        owner.owner.checkLoginState();
    }

}
