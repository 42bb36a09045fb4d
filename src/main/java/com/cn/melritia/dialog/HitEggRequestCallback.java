/*
 * Handles the reply to one hit request, keeping the dialog, the clicked egg view and the uid that
 * was sent. The reply is parsed first as a Result and branched on its status. Status 0 with a game
 * record updates the cached gold, plays the hit and applies the prize. 3006 opens the recharge
 * dialog, 3102 shows the message in the encouragement text, and any other status or an unparseable
 * reply shows a toast. Every branch except a successful hit unlocks the eggs and outer layout.
 */
package com.cn.melritia.dialog;

import android.view.View;

import com.cn.melritia.entity.GameHitEggVo;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.ToolVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

class HitEggRequestCallback implements MessageListener {
    final HitEggDialog dialog;
    final View view;
    final String uid;
    HitEggRequestCallback(HitEggDialog dialog, View view, String uid){
        this.dialog = dialog;
        this.view = view;
        this.uid = uid;
    }
    @Override
    public void onReady() {
        try {
            dialog.allLayout.setEnabled(true);
            dialog.setEggsClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(Object... ret) {
        // ret[0] is cast to the raw JSON reply; that same string is parsed again below into each
        // entity type.
        String json = (String) ret[0];
        Result r = (Result) JsonUtil.parseJSonObject(Result.class, json);
        if (r == null) {
            dialog.showToast(R.string.act_egg_fail);
            dialog.setEggsClickable(true);
            try {
                dialog.allLayout.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (r.status == 0) {
            // Gift and tool may be null; they are checked only in the prize branches that use
            // them.
            Gift gift = (Gift) JsonUtil.parseJSonObject(Gift.class, json);
            ToolVo tool = (ToolVo) JsonUtil.parseJSonObject(ToolVo.class, json);
            GameHitEggVo hitEgg = (GameHitEggVo) JsonUtil.parseJSonObject(GameHitEggVo.class, json);
            if (hitEgg != null) {
                try {
                    long currentGold = dialog.getLocalGold();
                    // Gold is lowered only when the cache covers the cost. With 50 cached and 20
                    // spent, 30 is stored; with 10 cached and 20 spent, 10 is stored unchanged.
                    if (currentGold >= hitEgg.getSpendGold()) {
                        currentGold -= hitEgg.getSpendGold();
                    }
                    UserInfoPrefs.getInstance(dialog.getContext())
                            .setLong("newGold", currentGold);
                    dialog.startEggAnimation(view);
                    dialog.prizeValue = hitEgg.getPrizeValue();
                    dialog.giftText.setText(dialog.prizeValue);
                    // Prize type 0 refreshes car info. Type 1 stores the gift count for this uid
                    // and refreshes gift info. Type 2 stores the horn count with no refresh. Other
                    // types only show the prize text.
                    switch (hitEgg.getPrizeType()) {
                        case 0:
                          dialog.startInfoService(false);
                            break;
                        case 1:
                            if(gift!=null){
                              MemberPrefs.getInstance(dialog.getContext())
                                .setGiftCount(uid,gift.getGiftId(), gift.getNum());
                            }
                            dialog.startInfoService(true);
                            break;
                        case 2:
                            if(tool != null){
                              MemberPrefs.getInstance(dialog.getContext())
                                .setChestHornCount(uid,tool.getNumber());
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Status 0 without a game record unlocks input without a message.
                dialog.setEggsClickable(true);
                try {
                    dialog.allLayout.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (r.status == 3006) {
            dialog.showRechargeDialog();
            dialog.setEggsClickable(true);
            try {
                dialog.allLayout.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(r.status == 3102){
            // Status 3102 writes the server's description into the encouragement text at 16 sp.
            dialog.encourageView.setTextSize(16);
            dialog.encourageView.setText(r.decr);
            dialog.setEggsClickable(true);
            try{
                dialog.allLayout.setEnabled(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            dialog.showToast(r.decr);
            dialog.setEggsClickable(true);
            try {
                dialog.allLayout.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
