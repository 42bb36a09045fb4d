/*
 * Shows one person's level progress in a ring, as a user (type 1) or as an anchor (type 2), from
 * an Anchorinfo passed in the arguments. For type 1 it also shows the gold balance stored in
 * UserInfoPrefs. newInstance packs the type, the Anchorinfo and the self flag into the arguments.
 * onCreate copies the type and the flag into fields, onCreateView inflates the layout, sets up the
 * recharge button and binds the views, and onViewCreated fills the views through loadLevelInfo.
 * The type and the flag must be read before bindViews runs, because bindViews uses both to show or
 * hide the gold row.
 */
package com.cn.melritia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.util.Smile2LevelAnchorUtils;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.SpanBuilder;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.melritia.widget.CirqueView;
import com.cn.melritia.widget.RiseView.RiseNumberTextView;
import com.jj.mitao2.R;

/**
 *
 * 金币等级Fragment
 *
 * */

public class GoldLevelFragment extends YFragmentV4 {
    private CirqueView cirqueView;//圆形进度条
    private RiseNumberTextView volumeText;
    /**
     * Read from the "type" argument in onCreate. loadLevelInfo handles only 1 and 2, and any other
     * value leaves the views as they were inflated.
     */
    private int levelType; // 类型(1人，2主播)
    private TextView levelHint;//上提示文字
    private TextView goldUpgradePrompt;//金币差的升级提示
    private TextView levelUpgradePrompt;//升级提示
    private TextView levelIcon;//等级图标
    private TextView levelDifference;//等级差
    private long gold;//金币

    /**
     * Starts true, but onCreate always overwrites it with the "isLocalUser" argument, so the
     * default only holds before onCreate.
     */
    public boolean localUser = true;//是否本人

    public static GoldLevelFragment newInstance(int levelType, Anchorinfo anchorinfo,boolean localUser) {
        GoldLevelFragment fragment = new GoldLevelFragment();
        Bundle args = new Bundle();
        args.putInt("type", levelType);

        // Setting the class loader lets the Anchorinfo parcelable be read back out of this Bundle.
        args.setClassLoader(Anchorinfo.class.getClassLoader());
        args.putParcelable("anchorinfo", anchorinfo);
        args.putBoolean("isLocalUser",localUser);

        fragment.setArguments(args);
        return fragment;
    }

    /** 绑定布局 */
    private void bindViews(View view){
        // Called from onCreateView after onCreate has set levelType and localUser. loadLevelInfo
        // checks volumeText for null as its sign that this method has run.
        cirqueView = (CirqueView) view.findViewById(R.id.personal_info_cirqueView);
        volumeText = (RiseNumberTextView) view.findViewById(R.id.personal_info_cVolume);
        levelHint = (TextView) view.findViewById(R.id.personal_info_cirque_level_hint);
        goldUpgradePrompt = (TextView) view.findViewById(R.id.personal_info_cirque_gold_upgradePrompt);
        levelUpgradePrompt = (TextView) view.findViewById(R.id.personal_info_cirque_level_upgradePrompt);
        levelIcon = (TextView) view.findViewById(R.id.personal_info_cirque_level_icon);
        levelDifference = (TextView) view.findViewById(R.id.personal_info_cirque_level_difference);
        // 金币升级布局
        LinearLayout goldLayout = (LinearLayout) view.findViewById(R.id.personal_info_cirque_goldLayout);
        // 如果为本人且当前类型为等级时设置为可见，否则隐藏
        goldLayout.setVisibility(localUser && levelType == 1 ? View.VISIBLE : View.GONE);
    }

    /** 加载等级信息 */
    public void loadLevelInfo() {
        // Every step sits in one try block, so an exception part way through, for example from
        // getArguments() returning null, is only printed, and the views not yet reached stay
        // unchanged.
        try {
            // 取出实体
            Anchorinfo anchorinfo = getArguments().getParcelable("anchorinfo");

            // These defaults stay when no Anchorinfo was passed. The ring then shows 0, the ratio
            // text shows "0/0" and the upgrade gap is 0.
            long userExp = 0;
            long anchorExp = 0;
            long nextLevelUserExp = 0;
            long nextLevelAnchorExp = 0;

            String anchorLevel = "";
            String userLevel = "";

            if(anchorinfo != null){
                userExp = anchorinfo.getUserExp();
                anchorExp = anchorinfo.getAnchorExp();
                nextLevelUserExp = anchorinfo.getNextLevelUserExp();
                nextLevelAnchorExp = anchorinfo.getNextLevelAnchorExp();
                gold = anchorinfo.getGold();
                anchorLevel = anchorinfo.getAnchorLevel();
                userLevel = anchorinfo.getUserLevel();

            }

            // volumeText is null until bindViews has run, and getActivity() is null once the
            // fragment is detached, so calls in either state do nothing.
            if (volumeText != null && getActivity() != null) {
                float currrent = 0; // 进度百分比

                switch (levelType) {
                    case 1:
                        // 距下一级所差经验
                        long userLevelDifference = nextLevelUserExp - userExp;
                        // The gap is clamped at 0 so a level past its target never shows a
                        // negative amount. For example, 150 of 200 exp gives 50, while 250 of 200
                        // gives 0.
                        if(userLevelDifference < 0){
                            userLevelDifference = 0;
                        }
                        // 当前经验占下一级经验的比例
                        if(nextLevelUserExp > 0){
                            // The ratio is capped at 1, and the ring spans at most 270 degrees.
                            // 150 of 200 gives 0.75, drawn as 202.5 degrees, while 250 of 200 is
                            // drawn as 270. When the next-level value is 0 or less, the division
                            // is skipped and the ratio stays 0.
                            currrent =  ((float) userExp / nextLevelUserExp);
                            if(currrent > 1){
                                currrent = 1;
                            }
                        }
                        // Level codes are lower-cased and then every "v" is upper-cased, so "v3"
                        // and "V3" both become "V3", and "YK0" becomes "yk0", before the
                        // zero-level check and the icon lookup.
                        userLevel = userLevel.toLowerCase().replace("v","V");

                        // 如果用户等级为0，将显示角度置为0
                        if("V0".equals(userLevel) || "yk0".equals(userLevel)){
                            cirqueView.setValue2UnAnim(0);
                        }else{
                            // 显示角度
                            cirqueView.setValue2UnAnim(currrent * 270);
                        }

                        //设置升级提示
                        levelUpgradePrompt.setText(String.format(getString(R.string.personal_info_upgradePrompt), userLevelDifference));

                        levelHint.setText(getString(R.string.level_describe_hint5));

                        levelIcon.setText(Smile2LevelUtils.getSmiledText(getActivity(), userLevel));
                        levelDifference.setText(SpanBuilder.splitSlashText((userExp + "/" + nextLevelUserExp)));

                        // Only the user case writes the balance, and it takes the value from
                        // preferences through getNewGold, not from the Anchorinfo.
                        volumeText.setText(""+getNewGold());
                        break;
                    case 2:
                        // 距下一级所差经验
                        long anchorLevelDifference = nextLevelAnchorExp - anchorExp;
                        if(anchorLevelDifference < 0){
                            anchorLevelDifference = 0;
                        }

                        // 当前经验占下一级经验的比例
                        if(nextLevelAnchorExp > 0){
                            currrent =  ((float) anchorExp / nextLevelAnchorExp);
                            if(currrent > 1){
                                currrent = 1;
                            }
                        }

                        // Anchor levels are normalized the same way, so "s5" and "S5" both become
                        // "S5" before the comparison below and the icon lookup.
                        anchorLevel = anchorLevel.toLowerCase().replace("s", "S");

                        // 如果主播等级为0，将显示角度置为0
                        if("S0".equals(anchorLevel)){
                            cirqueView.setValue2UnAnim(0);
                        }else{
                            // 显示角度
                            cirqueView.setValue2UnAnim(currrent * 270);
                        }

                        // 设置升级提示
                        levelUpgradePrompt.setText(String.format(getString(R.string.personal_info_upgradePrompt), anchorLevelDifference));

                        levelHint.setText(getString(R.string.mitao_plan_charm));

                        // 设置等级图标及差别
                        levelIcon.setText(Smile2LevelAnchorUtils.getSmiledText(getActivity(), anchorLevel));
                        // The anchor case never writes volumeText, so the balance text keeps
                        // whatever it held before.
                        levelDifference.setText(SpanBuilder.splitSlashText((anchorExp + "/" + nextLevelAnchorExp)));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites only the balance text from preferences, without recomputing the ring or the level
     * texts. It does nothing before the views are bound.
     */
    public void refreshVolume(){
        if(volumeText != null){
            volumeText.setText(""+getNewGold());
        }
    }

    /**
     * 获取用户最新金币
     */
    public long getNewGold(){
        // If reading preferences throws, the exception is printed and 0 is returned.
        long newGold = 0;
        try {
            newGold = UserInfoPrefs.getInstance(getActivity()).getLong("newGold");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newGold;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取传递过来的参数
        levelType = getArguments().getInt("type");
        // Both values must be set here, before onCreateView, because the recharge button setup and
        // bindViews read them.
        localUser = getArguments().getBoolean("isLocalUser");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_goldlevel, container, false);

        // 内嵌充值
        TextView tvRecharge = (TextView) contentView.findViewById(R.id.personal_info_recharge);
        // The listener is attached in every case. For other people the button is disabled below,
        // so it delivers no clicks and gets the grey background.
        tvRecharge.setOnClickListener(new GoldLevelRechargeClickListener(this));

        //不是本人时禁用充值
        if (localUser) {
            tvRecharge.setBackgroundResource(R.drawable.selector_yellow_bg_r20);
            tvRecharge.setEnabled(true);
        } else {
            tvRecharge.setBackgroundResource(R.drawable.light_gray_r20);
            tvRecharge.setEnabled(false);
        }

        bindViews( contentView);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The data is loaded only after the view hierarchy exists, so every TextView bound in
        // bindViews is non-null here.
        loadLevelInfo();
    }
}
