/*
 * Click handler that opens the car gift dialog's popup through showPopup.
 */
package com.cn.melritia.dialog;

import android.view.View;

class ShopClickListener implements View.OnClickListener {
    final CarGiftDialog dialog;
    
    ShopClickListener(CarGiftDialog carGiftDialog)
    {
      this.dialog = carGiftDialog;
    }
    @Override
    public void onClick(View view)
    {
      this.dialog.showPopup();
    }
}
