/*
 * When a gift sits at selectedIndex, this closes the count popup, shows that gift's image, hides
 * the bottom area and shows the keyboard. Any exception, such as an out-of-range index, is printed
 * and the click is ignored.
 */
package com.cn.melritia.dialog;

import android.view.View;

class SendGiftClickListener implements View.OnClickListener {
    final GiftDialog dialog;

    SendGiftClickListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            if (dialog.selectedGifts.get(dialog.selectedIndex) != null) {
                dialog.countPopup.dismiss();
                dialog.setImage(dialog.selectedGifts.get(dialog.selectedIndex).getImage(), dialog.imageLoader);
                dialog.setBottomVisible(false);
                dialog.setKeyboardVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
