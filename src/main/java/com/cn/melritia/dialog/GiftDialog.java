/*
 * Shows a gift panel at the bottom of the live room. It splits a gift list and a backpack list
 * into grid pages of ten. It tracks the chosen gift, the count and the recipient, and sends give
 * requests through ApiClient using the stored uid, session id and token. The constructor builds
 * the window, views, tabs, pagers and both popups in a fixed order, because later steps use the
 * views and adapters that earlier steps create. Gifts arrive through the constructor or
 * onGiftsLoaded, and recipients arrive through onUsersLoaded. sendGift chooses between the
 * free-gift path (a gift with an empty id) and a paid send, and asks the listener for a login when
 * the user is logged out.
 */
package com.cn.melritia.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.common.util.ToastUtil;
import com.cn.common.log.Logger;
import com.cn.common.util.ScreenUtil;
import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.chat.SimplePagerAdapter;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.Give2UserInfo;
import com.cn.melritia.entity.ToolVo;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.util.DimenUtil;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.custom.view.YNoScrollGridView;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends GiftInputDialog {

    private FrameLayout bottomLayout;
    /**
     * Number of items on each grid page, for both gifts and backpack tools. All page counts and
     * subList bounds are derived from it.
     */
    int pageSize = 10;
    private TextView cVolumeView;
    private TextView loadFailView;
    private List<View> giftPages = new ArrayList<View>();
    private ViewPager giftPager;
    private SimplePagerAdapter giftPagerAdapter;
    private LinearLayout giftTabLayout;
    /**
     * True when no gifts are available. In that case updateViewVisibility hides the pager and
     * shows the load-failure view, and the retry listener only acts while this is true.
     */
    boolean noGifts = false;
    Button giveButton;
    /**
     * Read from MemberPrefs under the user's uid, and clamped so it is never below 0 both in the
     * constructor and in onGiftsLoaded.
     */
    int freeCount = 0;
    /**
     * Selected gift, read back at key selectedIndex. refreshGiftPages stores the first gift under
     * key 0, which matches the grid item preselected on page 0.
     */
    SparseArray<Gift> selectedGifts = new SparseArray<Gift>();
    int selectedIndex = 0;
    int giveCount = 1;
    boolean sending = false;
    /**
     * One dot per gift page, rebuilt by updatePageIndicators. The dots are held weakly and are
     * kept alive by their parent layout.
     */
    List<WeakReference<ImageView>> giftIndicators = new ArrayList<WeakReference<ImageView>>();
    TextView selectCountView;
    private TextView giveToUserView;
    PopupWindow countPopup;
    PopupWindow userPopup;
    private BaseListAdapter userAdapter;
    private List<Give2UserInfo> giveUsers = new ArrayList<Give2UserInfo>();
    private ImageView giftTabIcon;
    private LinearLayout backpackTabLayout;
    private ImageView backpackTabIcon;
    TextView backpackLoadFailView;
    private ViewPager backpackPager;
    private SimplePagerAdapter backpackAdapter;
    private List<View> backpackPages = new ArrayList<View>();
    List<ToolVo> tools = new ArrayList<ToolVo>();
    int backpackSelectedIndex = 0;
    List<WeakReference<ImageView>> backpackIndicators = new ArrayList<WeakReference<ImageView>>();
    long newGold;
    /**
     * One adapter per gift page, in page order. It is cleared and refilled on each
     * refreshGiftPages because createGiftPage appends to it.
     */
    List<SelectableAdapter> gridAdapters;
    /**
     * Recipient id sent with gifts. It starts as the live id, becomes the chosen user's id in
     * selectGiveUser, and is "" when the chosen entry is the current user or when no users are
     * loaded.
     */
    private String giveToUserId;

    private String roomId, anchorId;
    String uid;

    /**
     * Limit used by the free-gift path. It is forced to 8 for logged-out users and clamped to 0 or
     * more. With 0, free gifts are refused with a toast; with 99, 99 free gifts are sent at once.
     */
    int maxCount;
    TextView unusedTextView;

    /**
     * Raw list whose items are cast to Gift when read. It is replaced with an empty list when null
     * or empty is passed in, so size() is safe to call later.
     */
    List gifts;

    RoomActionListener listener;

    ImageLoader imageLoader;

    View progressBar;


    String continueText;

    public GiftDialog(Context context, int themeResId, int maxCount, String liveId, String showuid, List gifts,
                      ImageLoader imageLoader, RoomActionListener listener) {
        // The order of the steps below matters. setupWindow sets the layout that initViews and
        // initTabs search. initViews creates giftPagerAdapter and giveButton, which
        // refreshGiftPages uses. initTabs creates backpackAdapter, which refreshBackpackPages
        // needs. loadNewGold must run before refreshGoldText.
        super(context, themeResId);

        this.listener = listener;
        this.maxCount = maxCount;

        uid = UserInfoPrefs.getInstance(context).getString("uid");
        freeCount = MemberPrefs.getInstance(context).getInt(uid);
        roomId = liveId;
        anchorId = showuid;
        this.imageLoader = imageLoader;
        gridAdapters = new ArrayList();
        giveToUserId = liveId;

        // A null or empty gift list marks the dialog as having no gifts, and an empty list is
        // substituted so later size() and subList calls work.
        if (gifts == null || gifts.size() < 1) {
            noGifts = true;
            gifts = new ArrayList();
        } else {
            noGifts = false;
        }


        // Logged-out users get a fixed limit of 8 whatever was passed in. The clamp that follows
        // then keeps any negative value at 0.
        if (!MemberPrefs.getInstance(context).isIfUserLogin()) {
            this.maxCount = 8;
        }
        if (this.maxCount < 0) {
            this.maxCount = 0;
        }
        if (freeCount < 0) {
            freeCount = 0;
        }
        this.gifts = gifts;
        this.continueText = getContext().getString(R.string.gift_continue);
        sending = false;
        loadNewGold();
        setupWindow(context);
        initViews();
        initTabs();
        updateViewVisibility();
        refreshGoldText();
        refreshGiftPages();
        initUserPopup();
        initCountPopup();
        refreshBackpackPages();
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.dialog_new_gift);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The panel spans the full screen width and sits at the bottom of the window.
        params.width = (Integer) ScreenUtil.getScreenSize(context).first;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    final void refreshGoldText() {
        // Zero or negative balances are shown as "0". Only a positive newGold is formatted into
        // the string.
        cVolumeView.setText(String.format(getContext().getString(R.string.personal_info_cVolume), newGold > 0 ? newGold + "" : "0"));
    }

    private long getNewGold() {
        return UserInfoPrefs.getInstance(getContext()).getLong("newGold");
    }

    final void setBottomVisible(boolean visible) {
        if (visible) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    final void showCountPopup() {
        countPopup.showAtLocation(selectCountView, Gravity.END, DimenUtil.dipToPixels(getContext(), 10),
                DimenUtil.dipToPixels(getContext(), -25));
    }

    /**
     * 初始化tab
     */
    private void initTabs() {
        giftTabIcon = (ImageView) findViewById(R.id.giftDialog_tab_gift);
        giftTabLayout = (LinearLayout) findViewById(R.id.giftDialog_tab_gift_layout);
        backpackTabIcon = (ImageView) findViewById(R.id.giftDialog_tab_backpack);
        backpackTabLayout = (LinearLayout) findViewById(R.id.giftDialog_tab_backpack_layout);
        // The gift icon and the backpack icon switch tabs; setPopupVisible shows how each tab
        // looks.
        giftTabIcon.setOnClickListener(new HideClickListener(this));
        backpackTabIcon.setOnClickListener(new ShowClickListener(this));
        backpackLoadFailView = (TextView) findViewById(R.id.backpack_live_dialog_load_fail);
        backpackLoadFailView.setOnClickListener(new ConfirmClickListener2(this));
        backpackLoadFailView.setVisibility(View.GONE);
        backpackPager = (ViewPager) findViewById(R.id.backpack_pager);
        backpackAdapter = new SimplePagerAdapter(backpackPages);
        backpackPager.setAdapter(backpackAdapter);
        backpackPager.addOnPageChangeListener(new BannerPageListener(this));
    }

    final void loadBackpack() {
        // The backpack is fetched through the gift config request, and SysConfigCallback gets this
        // dialog to act on the result.
        ApiClient.getInstance(getContext()).fetchGiftConfig(new SysConfigCallback(this));
    }

    @Override
    protected void initViews() {
        // The base class sets up its own views first; keyboardLayout, used in onKeyDown, is one of
        // them.
        super.initViews();

        bottomLayout = (FrameLayout) findViewById(R.id.live_dialog_bottom_layout);

        cVolumeView = (TextView) findViewById(R.id.live_dialog_cVolume);
        loadFailView = (TextView) findViewById(R.id.live_dialog_load_fail);
        loadFailView.setOnClickListener(new GiftDialogRetryListener(this));
        progressBar = findViewById(R.id.mProgressBar);
        TextView rechargeView = (TextView) findViewById(R.id.live_dialog_recharge);
        // Combines the underline flag and anti-aliasing on the recharge link's paint.
        rechargeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        rechargeView.getPaint().setAntiAlias(true);//抗锯齿
        rechargeView.setOnClickListener(new RechargeClickListener(this));
        giveButton = (Button) findViewById(R.id.live_dialog_give);
        giveButton.setOnClickListener(new SendClickListener2(this));
        giftPager = (ViewPager) findViewById(R.id.pager);
        giftPagerAdapter = new SimplePagerAdapter(giftPages);
        giftPager.setAdapter(giftPagerAdapter);
        giftPager.addOnPageChangeListener(new GiftPageListener(this));
        giveToUserView = (TextView) findViewById(R.id.carOrGift_give_to_user);
        giveToUserView.setOnClickListener(new CloseClickListener(this));
        selectCountView = (TextView) findViewById(R.id.live_dialog_select_countTV);
        selectCountView.setOnClickListener(new OpenClickListener(this));

    }

    /**
     * 创建礼物页
     *
     * @param index
     * @return
     */
    private View createGiftPage(int index) {
        View page = View.inflate(getContext(), R.layout.new_gift_gridview, null);
        YNoScrollGridView gridView = (YNoScrollGridView) page.findViewById(R.id.gridView);
        // 起止下标：0, 10, 20, 30…，不足一页时取到末尾
        int startIndex = index * pageSize;
        int endIndex = startIndex + pageSize;
        if (gifts.size() <= endIndex)
            endIndex = gifts.size();

        List gv_list = null;
        try {
            gv_list = gifts.subList(startIndex, endIndex);
        } catch (Exception e) {
            e.printStackTrace();
            gv_list = new ArrayList();
        }
        SelectableAdapter sa = new GiftGridAdapter(this, getContext(), // context
                gv_list, // 数据
                R.layout.gv_item_new_gift); // 布局
        // Only page 0 preselects its first item, matching the gift that refreshGiftPages puts at
        // key 0.
        if (index == 0) {
            sa.setSelectedPosition(0); // 默认选中
            gridView.setAdapter(sa);
        } else {
            gridView.setAdapter(sa);
        }
        gridAdapters.add(sa);
        // The click listener gets this page's item slice, its adapter and its page index, so it
        // can map a grid position back to the page it came from.
        gridView.setOnItemClickListener(new GiftItemClickListener(this, gv_list, sa, index));
        return page;
    }


    final void refreshBackpackPages() {
        List<View> pages = new ArrayList<View>();

        // Rounds the page count up. For example, 23 tools give 23/10 = 2 full pages plus 1 page
        // for the remaining 3, so 3 pages. An empty list gives 0 pages.
        int totalPages = tools.size() / pageSize;
        if (tools.size() % pageSize > 0)
            totalPages++;
        for (int i = 0; i < totalPages; i++) {
            View page = createBackpackPage(i);
            pages.add(page);
        }
        // Old pages are removed from the pager before the adapter takes the new list, so stale
        // views do not remain attached.
        for (int i = 0; i < backpackPages.size(); i++) {
            backpackAdapter.destroyItem(backpackPager, i, backpackPages.get(i));
        }
        backpackPages = pages;
        backpackAdapter.setPages(backpackPages);
        // With a single page (or none) the indicator row is not rebuilt.
        if (totalPages > 1) {// 如果只有一页，不显示page
            updatePageIndicators(backpackIndicators, totalPages,
                    (LinearLayout) findViewById(R.id.backpack_top_pager_point));
        }
    }

    private View createBackpackPage(int index) {
        View page = View.inflate(getContext(), R.layout.new_gift_gridview, null);
        YNoScrollGridView gridView = (YNoScrollGridView) page.findViewById(R.id.gridView);
        // 起止下标：0, 10, 20, 30…，不足一页时取到末尾
        int startIndex = index * pageSize;
        // The same range as startIndex + pageSize, clipped to tools.size(). For example, index 1
        // with 15 tools gives the range 10 to 15.
        int endIndex = pageSize * index + pageSize;
        if (tools.size() <= endIndex)
            endIndex = tools.size();

        List gv_list = null;
        try {
            gv_list = tools.subList(startIndex, endIndex);
        } catch (Exception e) {
            e.printStackTrace();
            gv_list = new ArrayList();
        }
        ToolAdapter sa = new ToolAdapter(this, getContext(), // context
                gv_list, // 数据
                R.layout.gv_item_new_gift); // 布局

        gridView.setAdapter(sa);

        // Every backpack page shares one kind of item click listener, which gets only the dialog
        // and no page index.
        gridView.setOnItemClickListener(new ToolItemClickListener(this));
        return page;
    }

    final void selectGiveUser(int position) {

        // An empty user list clears the label and leaves giveToUserId unchanged.
        if (giveUsers.size() < 1) {
            giveToUserView.setText("");
        } else {
            String name = giveUsers.get(position).userName;

            // A missing name falls back to the user id. Names of one or two characters are padded
            // with a tab on each side; longer names are shown as they are.
            if (StringUtils.isEmpty(name)) {
                giveToUserView.setText(giveUsers.get(position).userID);
            } else if (name.length() < 3) {
                giveToUserView.setText("\t");
                giveToUserView.append(name);
                giveToUserView.append("\t");
            } else {
                giveToUserView.setText(name);
            }

            // Choosing the logged-in user sets the recipient id to "", so the gift is not
            // addressed to oneself.
            if (giveUsers.get(position).userID.equals(UserInfoPrefs.getInstance(getContext()).getString("uid"))) {
                giveToUserId = "";
            } else {
                giveToUserId = giveUsers.get(position).userID;
            }


        }
    }

    final void showUserPopup() {
        // The popup opens 40 dp above the bottom of the window, anchored on the recipient label.
        userPopup.showAtLocation(giveToUserView, Gravity.BOTTOM, 0, DimenUtil.dipToPixels(getContext(), 40));
    }

    private void refreshGiftPages() {

        List tmp = new ArrayList();
        // Same rounding as for the backpack. For example, 10 gifts give exactly 1 page, and 11
        // gifts give 2.
        int totalPages = gifts.size() / pageSize;
        // 如果有不足pageSize，也要+1，特殊处理
        if (gifts.size() % pageSize > 0)
            totalPages++;
        // Adapters must be cleared before the pages are rebuilt, or the adapters for old pages
        // would remain in the list.
        gridAdapters.clear();
        for (int i = 0; i < totalPages; i++) {
            View page = createGiftPage(i);
            tmp.add(page);
        }
        for (int i = 0; i < giftPages.size(); i++) {
            giftPagerAdapter.destroyItem(giftPager, i, giftPages.get(i));
        }
        giftPages = tmp;
        giftPagerAdapter.setPages(giftPages);

        // The first gift becomes the default selection. When maxCount is 0 and that gift has an
        // empty id (the free-gift case), the give button gets the light background.
        if (gifts.size() > 0) {
            selectedGifts.put(0, (Gift) gifts.get(0));
            if (maxCount == 0) {
                if (StringUtils.isEmpty(selectedGifts.get(0).getGiftId()))
                    giveButton.setBackgroundResource(R.drawable.light_orange_bg);
            }
        }

        if (totalPages > 1) {// 如果只有一页，不显示page
            updatePageIndicators(giftIndicators, totalPages, (LinearLayout) findViewById(R.id.top_pager_point));
        }

    }

    public void updatePageIndicators(List<WeakReference<ImageView>> indicators, int totalPages, LinearLayout top_page) {
        // Rebuilds the dots from scratch, with a white dot for the first page and black dots for
        // the rest.
        indicators.clear();
        top_page.removeAllViews();
        for (int i = 0; i < totalPages; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            layoutParams.weight = 1;
            layoutParams.rightMargin = 10;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(layoutParams);
            if (i == 0) {
                imageView.setImageResource(R.drawable.guide_dot_white);// 白色
            } else {
                imageView.setImageResource(R.drawable.guide_dot_black);
            }
            indicators.add(i, new WeakReference<ImageView>(imageView));
            // The row width is reset on each pass to 16 dp times the number of dots so far. It
            // ends at 16 dp per page, so 3 pages give 48 dp.
            int length = DimenUtil.dipToPixels(getContext(), 16 * indicators.size());

            ViewGroup.LayoutParams lp = top_page.getLayoutParams();
            lp.width = length;
            top_page.setLayoutParams(lp);
            // 把指示器添加到线性布局中显示
            top_page.addView(indicators.get(i).get());
        }
    }

    public void onGiftsLoaded(List gifts) {

        setProgressVisible(false);

        // Re-reads the free count for the current uid, in case it changed while the gifts were
        // loading, and clamps it to 0 or more.
        freeCount = MemberPrefs.getInstance(getContext()).getInt(UserInfoPrefs.getInstance(getContext()).getString("uid"));
        Logger.log("mitaoFreeCount", freeCount);
        if (freeCount < 0)
            freeCount = 0;
        // A null or empty result keeps the current gifts and the noGifts flag. The visibility is
        // still refreshed below.
        if (gifts != null && gifts.size() > 0) {
            this.gifts = gifts;
            noGifts = false;
            refreshGiftPages();
        }

        updateViewVisibility();
    }


    /**
     * 更新页面显示mitaoGold花费数
     */
    public void addGold(long cost2) {
        // Changes only the in-memory balance and the label. The stored "newGold" preference is
        // left alone.
        newGold += cost2;
        refreshGoldText();
    }

    private void updateViewVisibility() {
        if (noGifts) {
            giftPager.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        } else {
            giftPager.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
        }
    }

    protected void showToast(String msg) {
        try {
            ToastUtil.show(getContext(), msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgressVisible(boolean visible) {
        try {
            if (progressBar != null) {
                // On API 13 and above the bar is also faded in or out over the platform's short
                // animation time. Below that, only its visibility is switched.
                if (Build.VERSION.SDK_INT >= 13) {
                    int shortAnimTime = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
                    progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                    progressBar.animate().setDuration(shortAnimTime)
                            .alpha(visible ? 1 : 0)
                            .setListener(new FadeAnimatorListener(this, visible));
                } else {
                    progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 输出提示
     *
     * @param resId 提示的文字
     */
    protected void showToastResource(int resId) {
        try {
            // Uses the application context both to show the toast and to resolve the string.
            ToastUtil.show(getContext().getApplicationContext(), getContext().getApplicationContext().getString(resId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideKeyboard() {
        // After the keyboard closes, the bottom bar is shown again.
        super.hideKeyboard();
        setBottomVisible(true);
    }


    public void showProgress() {
        setProgressVisible(true);
    }

    /**
     * 创建送礼的popupWindow
     */
    private void initCountPopup() {
        View push = LayoutInflater.from(getContext()).inflate(R.layout.dialog_give_count, null);
        ListView listView = (ListView) push.findViewById(R.id.listView);

        TextView textView = (TextView) push.findViewById(R.id.textView);
        textView.setOnClickListener(new SendGiftClickListener(this));
        // The list offers the preset amounts from buildGiveCounts, and a click on an item goes to
        // AmountItemClickListener.
        listView.setAdapter(new AmountAdapter(this, getContext(),
                buildGiveCounts(), R.layout.lv_item_give_count));
        listView.setOnItemClickListener(new AmountItemClickListener(this));

        // A focusable popup sized to its content. Its touch interceptor and transparent background
        // control how touches and dismissal behave.
        countPopup = new PopupWindow(push, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        countPopup.setTouchable(true);
        countPopup.setTouchInterceptor(new SilentTouchListener(this));
        countPopup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.transparent_bg));

    }

    private List
    buildGiveCounts() {
        // Eight fixed amounts, each paired with a display label, in ascending order from 1 to
        // 9999.
        List items = new ArrayList<>();
        items.add(new Tagged(1, "唯一"));
        items.add(new Tagged(10, "十全十美"));
        items.add(new Tagged(66, "六六大顺"));
        items.add(new Tagged(88, "八八"));
        items.add(new Tagged(100, "百分百"));
        items.add(new Tagged(520, "我爱你"));
        items.add(new Tagged(1314, "一生一世"));
        items.add(new Tagged(9999, "天长地久"));
        return items;
    }

    public void refreshFreeCount() {
        String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
        String sess = MemberPrefs.getInstance(getContext()).getSessionId();
        // The free-count request is sent with the stored uid and session id. ToolListCallback
        // keeps the uid to use with the result.
        ApiClient.getInstance(getContext()).fetchFreeCount(uid, sess, new ToolListCallback(this, uid));
    }

    final void giveFreeGift(final int nCount) {
        final String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
        String sess = MemberPrefs.getInstance(getContext()).getSessionId();
        String toke = MemberPrefs.getInstance(getContext()).getToken();
        // Sends a free-gift request for nCount, tied to the room and anchor. GiftSumListener keeps
        // the count to use with the response.
        ApiClient.getInstance(getContext()).giveFreeGiftRequest(uid, roomId, anchorId, sess, toke, nCount, new
                GiftSumListener(this, nCount));
    }

    final void sendGiftCount(final int giftcount2) {


        // Does nothing when no gift is stored at selectedIndex.
        if (selectedGifts.get(selectedIndex) != null) {

            String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
            String sess = MemberPrefs.getInstance(getContext()).getSessionId();
            String toke = MemberPrefs.getInstance(getContext()).getToken();
            String giftid = selectedGifts.get(selectedIndex).getGiftId();

            ApiClient.getInstance(getContext())
                    .sendGiftRequest(uid, roomId, anchorId, sess, giftid, toke, giftcount2, new GiveGiftListener
                            (this, uid, giftid, giftcount2));

        }
    }

    final void dismissAndOpenChest() {
        // The dialog closes first. The chest request still runs afterwards, and its callback keeps
        // a reference to this dialog and the uid.
        dismiss();
        final GiftDialog giftDialog = GiftDialog.this;
        String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
        String sess = MemberPrefs.getInstance(getContext()).getSessionId();
        String toke = MemberPrefs.getInstance(getContext()).getToken();
        ApiClient.getInstance(getContext()).receiveChest(uid, anchorId, sess, toke, new ChestOpenCallback
                (giftDialog, uid));
    }

    /**
     * Despite the name, this switches between the gift tab and the backpack tab. Giving is
     * disabled while the backpack tab shows and enabled again on the gift tab.
     */
    final void setPopupVisible(boolean showBackpack) {
        if (showBackpack) {
            giftTabIcon.setImageResource(R.drawable.ic_gift_tab_up);
            backpackTabIcon.setImageResource(R.drawable.ic_backpack_tab_down);
            giftTabLayout.setVisibility(View.GONE);
            backpackTabLayout.setVisibility(View.VISIBLE);
            giveButton.setEnabled(false); // 在背包页面不能送礼物
            giveButton.setBackgroundResource(R.drawable.light_orange_bg);
        } else {
            giftTabIcon.setImageResource(R.drawable.ic_gift_tab_down);
            backpackTabIcon.setImageResource(R.drawable.ic_backpack_tab_up);
            giftTabLayout.setVisibility(View.VISIBLE);
            backpackTabLayout.setVisibility(View.GONE);
            giveButton.setEnabled(true);
            giveButton.setBackgroundResource(R.drawable.selector_orange_bg);
        }
    }

    final void showRechargeDialog() {
        // Opens AskOpenChestDialog, whose callback refers back to this dialog.
        new AskOpenChestDialog(getContext(), R.style.Theme_dialog, new ShowCallback(this)).show();
    }


    public void onUsersLoaded(List<Give2UserInfo> giveuser) {
        // A null list changes nothing. Otherwise the logged-in user is filtered out, the id is
        // reset and the first remaining user is selected. If none remain, selectGiveUser just
        // clears the label.
        if (giveuser != null) {
            giveUsers.clear();
            for (int i = 0; i < giveuser.size(); i++) {
                if (!giveuser.get(i).userID.equals(UserInfoPrefs.getInstance(getContext()).getString("uid"))) {
                    giveUsers.add(giveuser.get(i));
                }
            }
            userAdapter.setData(giveUsers);
            giveToUserId = "";
            selectGiveUser(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // While the keyboard panel is open, Back only closes it. Because the base handling is
        // skipped, the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardLayout.getVisibility() == View.VISIBLE) {
            hideKeyboard();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUserPopup() {
        View push = LayoutInflater.from(getContext()).inflate(R.layout.pop_window_give2user, null);
        ListView listView = (ListView) push.findViewById(R.id.listView);
        // The adapter wraps the giveUsers list, and onUsersLoaded later passes the refilled list
        // to it through setData.
        userAdapter = new UserAdapter(this, getContext(),
                giveUsers, R.layout.lv_item_give2user);
        listView.setAdapter(userAdapter);

        listView.setOnItemClickListener(new UserItemClickListener2(this));

        userPopup = new PopupWindow(push, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        userPopup.setTouchable(true);
        userPopup.setTouchInterceptor(new SilentTouchListener2(this));
        userPopup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.transparent_bg));

    }

    private void loadNewGold() {
        // Balance read from the "newGold" user preference when the dialog is built. addGold
        // changes it afterwards.
        this.newGold = UserInfoPrefs.getInstance(getContext()).getLong("newGold");
    }

    private void deductGift(String giftId) {
        try {
            int mitaoFreeCount = MemberPrefs.getInstance(getContext()).getChestKeyCount(giftId);
            if (mitaoFreeCount > 0) {
                mitaoFreeCount -= 1;

            } else {
                long mitaoFreeNew = getNewGold();
                if (mitaoFreeNew >= 10000) {
                    UserInfoPrefs.getInstance(getContext()).setLong("newGold", mitaoFreeNew - 10000);
                }
            }
            MemberPrefs.getInstance(getContext()).setChestKeyCount(giftId, mitaoFreeCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void sendGift(int countAmount) {
        // The base handling runs first, before the login check.
        super.sendGift(countAmount);

        boolean isUserLogin = MemberPrefs.getInstance(getContext()).isIfUserLogin();
        // A logged-out user gets no request. The dialog closes and the listener, if set, is asked
        // to trigger a login.
        if (!isUserLogin) {
            dismiss();
            if (listener != null)
                listener.onLoginRequired();

        } else {
            if (gifts.size() > 0) {
                if (selectedGifts.get(selectedIndex) != null) {
                    // A gift with an empty id goes down the free path. For example, maxCount 99
                    // sends 99 at once, any other positive limit sends 1, and 0 shows the refusal
                    // toast. Gifts with an id are sent with the chosen countAmount.
                    if (StringUtils.isEmpty(selectedGifts.get(selectedIndex).getGiftId())) {
                        if (maxCount > 0) {
                            int count = 1;
                            if (maxCount == 99)
                                count = 99;
                            giveFreeGift(count);
                        } else {
                            showToastResource(R.string.toast_give_freeGift);
                        }

                    } else {
                        sendGiftCount(countAmount);
                    }
                }
            }
        }


    }

}
