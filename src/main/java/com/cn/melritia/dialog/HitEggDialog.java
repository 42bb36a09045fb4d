/*
 * Runs a three-egg hit game in a full-width dialog. Creating it queues shake messages on an
 * EggHandler. Clicking an egg stores its index, locks input, raises the hammer and sends a hit
 * request; on success the request callback plays the swing and schedules the break at 400 ms and
 * the again dialog at 1000 ms. Confirming the again dialog calls resetEggs, which reverses that
 * egg's break and queues new shakes. The eggs stay unclickable from a click until the request
 * callback or the again confirm unlocks them.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.util.ToastUtil;
import com.cn.common.log.Logger;
import com.cn.common.util.ScreenUtil;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.DimenUtil;
import com.jj.mitao2.R;

public class HitEggDialog extends Dialog {
    private ImageView fireworksView;

    /**
     * Package-visible so EggHandler can shake each egg on message 5, 6 or 7.
     */
    ImageView egg1View;
    ImageView egg2View;
    ImageView egg3View;
    /**
     * Last clicked egg, 0 to 2, set by the egg click listeners. showAgainDialog hands it to the
     * again dialog, which passes it back to resetEggs.
     */
    int selectedIndex = 0;

    private ImageView eggOneBottom;
    private ImageView eggTwoBottom;
    private ImageView eggThreeBottom;

    /**
     * Outer layout whose click dismisses this dialog. It is disabled from an egg click until
     * message 4 or a failed reply enables it again.
     */
    RelativeLayout allLayout;

    TextView giftText;
    /**
     * Prize area, shown when an egg breaks and hidden again by resetEggs.
     */
    private RelativeLayout itemLayout;
    private ImageView hammerView;
    private RotateAnimation hammerRotate;
    private Animation fadeAnimation;
    private RotateAnimation hammerSwing;
    /**
     * Package-visible: hidden when an egg breaks, shown by resetEggs, and filled with the server's
     * text on status 3102.
     */
    TextView encourageView;

    private String targetId;
    /**
     * Created in setupWindow; every delayed step of the game goes through it.
     */
    private EggHandler handler;
    String prizeValue;

    /**
     * setupWindow must run first, because it sets the content view that bindViews searches and
     * creates the handler that later hits and resets use.
     */
    public HitEggDialog(Context context, int theme, String targetId) {
        super(context, theme);
        this.targetId = targetId;
        setupWindow(context);
        bindViews();
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.dialog_hitegg);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams mParams = getWindow().getAttributes();
        // Full first value of ScreenUtil's screen size, with no 100 px margin, unlike the smaller
        // dialogs.
        mParams.width = (Integer) ScreenUtil.getScreenSize(context).first;
        getWindow().setAttributes(mParams);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // The handler is bound to the creating thread's looper, so these shakes run only after the
        // constructor returns and bindViews has filled the egg fields. One egg shakes every 500
        // ms: the first at 500, the second at 1000, the third at 1500.
        handler = new EggHandler(this);
        handler.sendEmptyMessageDelayed(5,500);
        handler.sendEmptyMessageDelayed(6,1000);
        handler.sendEmptyMessageDelayed(7,1500);

    }

    private void bindViews() {
        allLayout = (RelativeLayout) findViewById(R.id.egg_allLayout);
        itemLayout = (RelativeLayout) findViewById(R.id.chat_lv_item_relativelayout);

        egg1View = (ImageView) findViewById(R.id.chat_lv_item_egg1);
        egg2View = (ImageView) findViewById(R.id.chat_lv_item_egg2);
        egg3View = (ImageView) findViewById(R.id.chat_lv_item_egg3);
        hammerView = (ImageView) findViewById(R.id.imv_hammer);
        fireworksView = (ImageView) findViewById(R.id.imv_fireworks);
        eggOneBottom = (ImageView) findViewById(R.id.item_eggone_bottom);
        eggTwoBottom = (ImageView) findViewById(R.id.item_eggtwo_bottom);
        eggThreeBottom = (ImageView) findViewById(R.id.item_eggthree_bottom);
        encourageView = (TextView) findViewById(R.id.hit_egg_encourage);

        giftText = (TextView) findViewById(R.id.chat_lv_item_eggsgift);

        egg1View.setOnClickListener(new FirstEggClickListener(this));
        egg2View.setOnClickListener(new SecondEggClickListener(this));
        egg3View.setOnClickListener(new ThirdEggClickListener(this));

        hammerView.setVisibility(View.INVISIBLE);
        fireworksView.setVisibility(View.INVISIBLE);

        allLayout.setOnClickListener(new DismissClickListener(this));

    }

    /**
     * Prepares another round: queues the three shakes again, hides the hammer and fireworks,
     * restores whole-egg images, shows the encouragement text and hides the prize area. Only the
     * egg at the given index moves: its padding is cleared, it rises 10 dp and its bottom drops 30
     * dp, reversing its broken-egg method. The moves are relative to the current Y, so each call
     * must follow exactly one break of that egg, and an index outside 0 to 2 moves nothing.
     */
    void resetEggs(int selectedIndex){
        handler.sendEmptyMessageDelayed(5,500);
        handler.sendEmptyMessageDelayed(6,1000);
        handler.sendEmptyMessageDelayed(7,1500);

        hammerView.setVisibility(View.INVISIBLE);
        fireworksView.setVisibility(View.INVISIBLE);

        egg1View.setImageResource(R.drawable.egg);
        egg2View.setImageResource(R.drawable.egg);
        egg3View.setImageResource(R.drawable.egg);

        eggOneBottom.setImageResource(R.drawable.egg_bottm);
        eggTwoBottom.setImageResource(R.drawable.egg_bottm);
        eggThreeBottom.setImageResource(R.drawable.egg_bottm);

        switch (selectedIndex){
            case 0:
                egg1View.setPadding(0,0,0,0);
                egg1View.setY(egg1View.getY() - DimenUtil.dipToPixels(getContext(), 10));
                eggOneBottom.setY(eggOneBottom.getY() + DimenUtil.dipToPixels(getContext(), 30));
                break;
            case 1:
                egg2View.setPadding(0,0,0,0);
                egg2View.setY(egg2View.getY() - DimenUtil.dipToPixels(getContext(), 10));
                eggTwoBottom.setY(eggTwoBottom.getY() + DimenUtil.dipToPixels(getContext(), 30));
                break;
            case 2:
                egg3View.setPadding(0,0,0,0);
                egg3View.setY(egg3View.getY() - DimenUtil.dipToPixels(getContext(), 10));
                eggThreeBottom.setY(eggThreeBottom.getY() + DimenUtil.dipToPixels(getContext(), 30));
                break;
        }
        encourageView.setVisibility(View.VISIBLE);
        itemLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Message 1: shows the first egg broken with 12.5 dp bottom padding, reveals the prize area,
     * moves the egg down 10 dp and its bottom up 30 dp, and hides the encouragement text.
     * resetEggs with index 0 reverses each change.
     */
    final void showFirstBrokenEgg(){
        egg1View.setImageResource(R.drawable.broken_egg);
        egg1View.setPadding(0,0,0, DimenUtil.dipToPixels(getContext(), 12.5F));
        itemLayout.setVisibility(View.VISIBLE);

        eggOneBottom.setImageResource(R.drawable.broken_egg_bottom);
        egg1View.setY(egg1View.getY() + DimenUtil.dipToPixels(getContext(), 10));
        eggOneBottom.setY(eggOneBottom.getY() - DimenUtil.dipToPixels(getContext(), 30));

        encourageView.setVisibility(View.INVISIBLE);

    }

    /**
     * Message 2: the same steps as showFirstBrokenEgg for the second egg, reversed by resetEggs
     * with index 1.
     */
    final void showSecondBrokenEgg(){
        egg2View.setImageResource(R.drawable.broken_egg);
        egg2View.setPadding(0, 0, 0, DimenUtil.dipToPixels(getContext(), 12.5F));
        itemLayout.setVisibility(View.VISIBLE);

        eggTwoBottom.setImageResource(R.drawable.broken_egg_bottom);
        egg2View.setY(egg2View.getY() + DimenUtil.dipToPixels(getContext(), 10));
        eggTwoBottom.setY(eggTwoBottom.getY() - DimenUtil.dipToPixels(getContext(), 30));

        encourageView.setVisibility(View.INVISIBLE);

    }

    /**
     * Message 3: the same steps for the third egg, reversed by resetEggs with index 2.
     */
    final void showThirdBrokenEgg(){
        egg3View.setImageResource(R.drawable.broken_egg);

        egg3View.setPadding(0, 0, 0, DimenUtil.dipToPixels(getContext(), 12.5F));
        itemLayout.setVisibility(View.VISIBLE);

        eggThreeBottom.setImageResource(R.drawable.broken_egg_bottom);
        egg3View.setY(egg3View.getY() + DimenUtil.dipToPixels(getContext(), 10));
        eggThreeBottom.setY(eggThreeBottom.getY() - DimenUtil.dipToPixels(getContext(), 30));

        encourageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Message 4: enables the outer layout again. It opens the again dialog, with selectedIndex and
     * a HitEggResultListener, only while the application reports an activity of that class name
     * running. Otherwise no again dialog appears.
     */
    final void showAgainDialog(){
        allLayout.setEnabled(true);
        if(MelritiaApplication.getInstance().isActivityRunningByName("com.cn.melritia.activity.LiveActivity"))
            new AgainHitEggDialog(getContext(), R.style.Theme_dialog, selectedIndex, new HitEggResultListener(this))
                .show();
    }

    /**
     * Cached gold balance under the key newGold. HitEggRequestCallback lowers it after a paid hit,
     * and RechargeDialogListener passes it to the recharge screen.
     */
    final long getLocalGold() {
        return UserInfoPrefs.getInstance(getContext()).getLong(
                "newGold");
    }

    /**
     * Opens the fail dialog with a RechargeDialogListener, so confirming it starts the recharge
     * screen; used for reply status 3006.
     */
    public void showRechargeDialog() {
        Logger.log("xxx", "弹出余额不足对话框");
        new HitEggFailDialog(getContext(), R.style.Theme_dialog, new RechargeDialogListener(this))
                .show();
    }

    /**
     * Any exception from looking up or showing the string, such as an unknown resource ID, is
     * printed instead of thrown.
     */
    protected void showToast(int resourceId) {
        try {
            ToastUtil.show(getContext(), getContext().getResources().getString(resourceId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the hit and schedules its outcome. Hammer and fireworks are placed from the egg's
     * screen position with integer division. For example, an egg at (200, 600) sized 120 by 160
     * puts the hammer at (260, 520), its centre and half a height up. The fireworks go to (215,
     * 560), an eighth of the width in and a quarter of the height up.
     */
    public void startEggAnimation(View egg) {
        int eggId = egg.getId();
        fireworksView.setVisibility(View.VISIBLE);
        fireworksView.setAlpha(0f);

        // 获取位置，锤子x轴使用绝对px值
        int[] egg1Location = new int[2];
        egg.getLocationOnScreen(egg1Location);
        int egg1Heigth = egg.getHeight();
        int egg1Width = egg.getWidth();

        hammerView.setX(egg1Location[0] + egg1Width / 2);
        hammerView.setY(egg1Location[1] - egg1Heigth / 2);
        fireworksView.setX(egg1Location[0] + egg1Width / 8);
        fireworksView.setY(egg1Location[1] - egg1Heigth / 4);

        // 初始化动画
        hammerRotate = new RotateAnimation(58, 0,
                hammerView.getWidth() / 2,
                hammerView.getHeight() / 2);
        // 400 ms matches the delay of the break message, so the egg breaks just as the swing ends.
        hammerRotate.setDuration(400);
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(10);
        // 初始化锤子角度
        hammerSwing = new RotateAnimation(
                0,
                58,
                hammerView.getWidth() / 2,
                hammerView.getHeight() / 2);
        hammerSwing.setDuration(1);
        hammerSwing.setFillAfter(true);

        // 播放动画
        hammerView.setAnimation(hammerSwing);
        hammerView.startAnimation(hammerSwing);
        hammerSwing.startNow();

        // 播放动画
        fireworksView.setAnimation(fadeAnimation);
        fireworksView.setAlpha(1f);

        hammerView.setAnimation(hammerRotate);
        hammerView.startAnimation(hammerRotate);
        hammerRotate.startNow();

        fadeAnimation.setStartOffset(400);

        allLayout.setEnabled(false);
        // The break message for the tapped egg fires at 400 ms and message 4 at 1000 ms. Any ID
        // other than the first two eggs' is treated as the third egg.
        if (eggId == R.id.chat_lv_item_egg1) {
            handler.sendEmptyMessageDelayed(1, 400);
            handler.sendEmptyMessageDelayed(4, 1000);
        } else if (eggId == R.id.chat_lv_item_egg2) {
            handler.sendEmptyMessageDelayed(2, 400);
            handler.sendEmptyMessageDelayed(4, 1000);
        } else {
            handler.sendEmptyMessageDelayed(3, 400);
            handler.sendEmptyMessageDelayed(4, 1000);
        }
    }

    protected void showToast(String resourceId) {
        ToastUtil.show(getContext(), resourceId);
    }

    public void setEggsClickable(boolean clickable) {
        try {
            egg1View.setClickable(clickable);
            egg2View.setClickable(clickable);
            egg3View.setClickable(clickable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places and raises the hammer over the clicked egg while the hit request is pending, with the
     * same placement as startEggAnimation. The fireworks become visible but stay transparent until
     * the hit.
     */
    public void positionHammer(View egg) {
        fireworksView.setVisibility(View.VISIBLE);
        fireworksView.setAlpha(0f);

        hammerView.setVisibility(View.VISIBLE);
        // 获取位置，锤子x轴使用绝对px值
        int[] egg1Location = new int[2];
        egg.getLocationOnScreen(egg1Location);
        int egg1Height = egg.getHeight();
        int egg1Width = egg.getWidth();
        hammerView.setX(egg1Location[0] + egg1Width / 2);
        hammerView.setY(egg1Location[1] - egg1Height / 2);

        // 初始化锤子角度
        hammerSwing = new RotateAnimation(
                0,
                58,
                hammerView.getWidth() / 2,
                hammerView.getHeight() / 2);
        hammerSwing.setDuration(1);
        hammerSwing.setFillAfter(true);

        // 播放动画
        hammerView.setAnimation(hammerSwing);
        hammerView.startAnimation(hammerSwing);
        hammerSwing.startNow();
    }

    /**
     * Starts TimerUpdateService with exactly one true extra: the gift key when isGift is true, the
     * car key otherwise. The callback passes false for prize type 0 and true for type 1.
     */
    public void startInfoService(boolean isGift){
        Intent intent = new Intent(getContext(), TimerUpdateService.class);
        if(isGift){
            intent.putExtra("com.cn.get.gift.info", true);
        }else{
            intent.putExtra("com.cn.get.car.info", true);
        }
        getContext().startService(intent);
    }

    /**
     * Wobbles the target about its bottom centre in three 100 ms steps. It first tilts to -5
     * degrees, then ViewRotateListener starts a tilt to 10. RotateChainListener then replays the
     * -5 tilt without fill and removes both listeners, so the chain ends with the view at rest.
     */
    public void shakeView(final View target) {
        final RotateAnimation animation_1 = new RotateAnimation(0, 10,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1f);
        animation_1.setDuration(100);
        animation_1.setFillAfter(true);

        final RotateAnimation animation_2 = new RotateAnimation(0, -5,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1f);
        animation_2.setDuration(100);
        animation_2.setFillAfter(true);

        target.setAnimation(animation_2);
        target.startAnimation(animation_2);
        animation_2.startNow();

        animation_2.setAnimationListener(new ViewRotateListener(this, target, animation_1));

        animation_1.setAnimationListener(new RotateChainListener(this, animation_1, animation_2, target));

        Logger.log("xxx", "asdad");
    }

    /**
     * Begins one hit: locks the outer layout and every egg so no second request can start, then
     * raises the hammer over the egg. The request sends the uid from user prefs, the session and
     * token from member prefs, this dialog's targetId and a fixed 5. HitEggRequestCallback keeps
     * the egg view and uid for when the reply arrives.
     */
    public void onEggClicked(View view){
        allLayout.setEnabled(false);
        setEggsClickable(false);
        positionHammer(view);
        // 砸蛋请求信息
        String uid = UserInfoPrefs.getInstance(getContext()).getString(
                "uid");
        String sessionId = MemberPrefs.getInstance(getContext()).getSessionId();
        String token = MemberPrefs.getInstance(getContext()).getToken();

        ApiClient.getInstance(getContext()).requestHitEgg(uid, sessionId,
                targetId, token, 5,
                new HitEggRequestCallback(this, view, uid));

        // 砸蛋抽奖在播放动画

    }
}
