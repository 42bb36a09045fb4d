/*
 * Shows a dialog where the user pages through cars, picks a receiver from a popup list and starts
 * a purchase, while showing a gold balance read from UserInfoPrefs. The constructor's order
 * matters: the layout is set before views are looked up, and views are bound before the load
 * state, gold text, car pages and popup are built, because each of those uses the bound fields.
 * The listener classes in this package each hold the dialog and read or write its package-private
 * fields directly, such as cars, carsByPosition, currentPage, gold, noCars, popupWindow and
 * pointRefs. Callers feed later results in through updateCars, setReceivers, addGold and
 * setLoading.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.common.util.ToastUtil;
import com.cn.common.util.ScreenUtil;
import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.chat.SimplePagerAdapter;
import com.cn.melritia.database.CarDao;
import com.cn.melritia.entity.CarVo;
import com.cn.melritia.entity.Give2UserInfo;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.util.DimenUtil;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.custom.view.YNoScrollGridView;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored dialog for picking a car and a receiver to give it to. The car list is loaded
 * from CarDao at construction and can be replaced later through updateCars; cars are shown in pages
 * of pageSize cells.
 */
public class CarGiftDialog extends Dialog {
    private TextView giveToUserView, goldText, loadFailView;
    private Button giveButton;
    View progressBar;
    private String uid, token;
    private BaseListAdapter userAdapter;
    private ViewPager pager;
    private SimplePagerAdapter pagerAdapter;
    /**
     * Cells per car page; 23 cars give 23/10 = 2 full pages plus one for the remainder of 3, so 3
     * pages.
     */
    private int pageSize = 10;
    /**
     * Page views shown by pagerAdapter; initPages replaces the whole list rather than appending to
     * it.
     */
    private List pageViews = new ArrayList();
    ImageLoader imageLoader;
    /**
     * Balance read from the "newGold" preference and changed in memory by addGold; show reloads
     * it, discarding addGold changes.
     */
    long gold;
    /**
     * True while the car list is empty; decides whether the pager or loadFailView is visible and
     * whether a retry tap shows the progress bar.
     */
    boolean noCars = false;
    /**
     * Car keyed by page index; buyCar reads the entry for currentPage, and GiveClickListener2
     * skips buying when that entry is missing.
     */
    SparseArray<CarVo> carsByPosition = new SparseArray<CarVo>();
    /**
     * Page index last reported by PageChangeListener; starts at 0 for the first page.
     */
    int currentPage = 0;
    /**
     * Receiver id passed to BuyCarDialog; an empty string means no receiver, which is also the
     * value when the logged-in user picks themselves.
     */
    String selectedUserId;
    String selectedUserName;
    PopupWindow popupWindow;
    List cars;
    private List users;
    /**
     * Weak references to the page indicator dots, one per page, in page order.
     */
    List pointRefs = new ArrayList();

    /**
     * Notified through onPurchased when the give button or recharge link is tapped while logged
     * out; may be null.
     */
    CarActionListener loginListener;

    public CarGiftDialog(Context context, int theme, String uid, String token, ImageLoader imageLoader,
    		CarActionListener loginListener) {
        super(context, theme);
        users = new ArrayList();
        this.uid = uid;
        this.token = token;
        this.imageLoader = imageLoader;
        this.loginListener = loginListener;
        // Cars come from the local database here, so the first pages show the stored list before
        // any updateCars call.
        cars = new CarDao(context).loadCars();
        noCars = cars.size() < 1;
        selectedUserId = "";
        selectedUserName = "";
        loadGold();
        // setupWindow sets the content view, which must happen before bindViews calls
        // findViewById.
        setupWindow(context);
        bindViews();
        // Both calls below use views assigned by bindViews, and refreshGoldText relies on loadGold
        // having run.
        updateLoadState();
        refreshGoldText();
        // initPages needs pager and pagerAdapter from bindViews; initPopup binds the users list
        // created at the top of the constructor.
        initPages();
        initPopup();
    }

    /**
     * Builds one grid page for cars in the range [pageSize*index, min(pageSize*index+pageSize,
     * size)); with 23 cars, index 2 gives 20..23, three cells.
     */
    private View buildCarPage(int index) {
        View view = View.inflate(getContext(), R.layout.car_gridview, null);
        YNoScrollGridView gridView = (YNoScrollGridView)view.findViewById(R.id.gridView);

        int start = pageSize * index;
        int end = pageSize * index + pageSize;
        end = cars.size() <= end ? cars.size() : end;
        List lists;
        try {
        	// If the range is invalid, the page falls back to an empty list instead of failing the
        	// whole build.
        	lists = cars.subList(start, end);
		} catch (Exception e) {
			e.printStackTrace();
			lists = new ArrayList();
		}
        
        // Labels and state colours are resolved once per page and handed to CarGridAdapter with
        // the cars.
        String carValidity = getContext().getString(R.string.car_validity);
        String carValidity2 = getContext().getString(R.string.car_validity2);
        String carCMoney = getContext().getString(R.string.personal_info_cVolume);
        String sysGive = getContext().getString(R.string.car_sys_give);
        
        String sNotEnabled = getContext().getString(R.string.car_stateStr_NotEnabled);
        String sNotUsed = getContext().getString(R.string.car_stateStr_NotUsed);
        String sNotOwn = getContext().getString(R.string.car_stateStr_NotOwned);
        String sExpired = getContext().getString(R.string.car_stateStr_Expired);
        String sBeingUsed = getContext().getString(R.string.car_stateStr_BeingUsed);
        
        int cNotEnabled = getContext().getResources().getColor(R.color.car_stateColor_NotEnabled);
        int cNotUsed = getContext().getResources().getColor(R.color.car_stateColor_NotUsed);
        int cNotOwn = getContext().getResources().getColor(R.color.car_stateColor_NotOwned);
        int cExpired = getContext().getResources().getColor(R.color.car_stateColor_Expired);
        int cBeingUsed = getContext().getResources().getColor(R.color.car_stateColor_BeingUsed);
        
        // Pattern "#" prints no fraction digits, so 12.6 is formatted as "13".
        DecimalFormat df = new DecimalFormat("#");
        SelectableAdapter gridAdapter = new CarGridAdapter(this, getContext(), lists,
                R.layout.gv_item_car, sysGive, carCMoney, df, carValidity, carValidity2, 
                sNotOwn, cNotOwn, sExpired, cExpired, sNotEnabled, cNotEnabled, sNotUsed, cNotUsed, 
                sBeingUsed, cBeingUsed);
        // Selection starts at -1, which is not a valid cell index.
        gridAdapter.setSelectedPosition(-1);
        gridView.setAdapter(gridAdapter);
        // The click handler gets this page's sublist and adapter, so a clicked position indexes
        // this page's cars.
        gridView.setOnItemClickListener(new CarItemClickListener(this, lists, gridAdapter));
        return view;
    }

    /**
     * Sets the layout, pins the window to the bottom edge and sets its width to the first value of
     * the screen size from ScreenUtil.
     */
    private void setupWindow(Context context) {
        setContentView(R.layout.dialog_car);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (Integer) ScreenUtil.getScreenSize(context).first;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Shows the receiver at position in users and records them as the purchase target; an empty
     * list clears the label and leaves the selection unchanged. Names under 3 characters get a tab
     * on each side, so "Al" shows as "\tAl\t", and an empty name falls back to the id.
     */
    void showReceiver(int position) {
        if (users.size() < 1) {
            giveToUserView.setText("");
            return;
        }

        String userName = ((Give2UserInfo)users.get(position)).userName;
        if (StringUtils.isEmpty(userName))
            giveToUserView.setText(((Give2UserInfo)users.get(position)).userID);
        else if (userName.length() < 3) {
            giveToUserView.setText("\t");
            giveToUserView.append(userName);
            giveToUserView.append("\t");
        } else {
            giveToUserView.setText(userName);
        }

        // Picking the logged-in user's own uid clears the selection, so a purchase started then
        // carries an empty receiver id.
        if (((Give2UserInfo)users.get(position)).userID.
                equals(UserInfoPrefs.getInstance(getContext()).getString("uid"))) {
            selectedUserId = "";
            selectedUserName = "";
        } else {
            selectedUserId = ((Give2UserInfo)users.get(position)).userID;
            selectedUserName = ((Give2UserInfo)users.get(position)).userName;
        }
    }

    /**
     * Looks up the dialog's views and attaches the package's listener classes, each of which holds
     * this dialog.
     */
    private void bindViews() {
        goldText = (TextView)findViewById(R.id.live_dialog_cVolume);
        loadFailView = (TextView)findViewById(R.id.live_dialog_load_fail);
        loadFailView.setOnClickListener(new RetryClickListener(this));
        progressBar = findViewById(R.id.mProgressBar);

        TextView textView = (TextView)findViewById(R.id.live_dialog_recharge);
        // Underlines the recharge link and smooths its text.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setOnClickListener(new RechargeClickListener2(this));
        giveButton = (Button)findViewById(R.id.live_dialog_give);
        giveButton.setOnClickListener(new GiveClickListener2(this));

        pager = (ViewPager)findViewById(R.id.pager);
        // The adapter starts with the empty pageViews list; initPages supplies the real pages
        // afterwards.
        pagerAdapter = new SimplePagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new PageChangeListener(this));

        giveToUserView = (TextView)findViewById(R.id.carOrGift_give_to_user);
        giveToUserView.setOnClickListener(new ShopClickListener(this));
    }

    /**
     * Rebuilds every car page from cars and swaps the new pages into the pager. For example, 20
     * cars give exactly 2 pages, 21 give 3 and 0 give none.
     */
    private void initPages() {
        List list = new ArrayList();
        int countNum = cars.size();
        int pages = countNum / pageSize;
        if (countNum % pageSize > 0)
        	pages ++;
        
        for(int i=0; i < pages; i++){
            list.add(buildCarPage(i));
        }
        // Remove the previously created pages from the pager before replacing them
        for(int p = 0; p < pageViews.size(); p++) {
            pagerAdapter.destroyItem(pager, p, pageViews.get(p));
        }
        pageViews = list;
        pagerAdapter.setPages(pageViews);

        // Indicator dots are rebuilt only for two or more pages; with one page or none, the dot
        // container is left untouched.
        if(pages > 1)
            buildPageIndicator(pages, (LinearLayout)findViewById(R.id.top_pager_point));
    }

    /**
     * Called again on every show, so a balance changed elsewhere in preferences is picked up.
     */
    private void loadGold() {
        UserInfoPrefs userInfoPrefs = UserInfoPrefs.getInstance(getContext());
        gold = userInfoPrefs.getLong("newGold");
    }

    /*package*/
    final void refreshGoldText() {
        // Balances of zero or below display as 0, so -5 shows "0", placed into the
        // personal_info_cVolume format string.
        goldText.setText(String.format(getContext().getString(R.string.personal_info_cVolume), "" + (gold > 0 ? gold : 0) + ""));
    }

    /**
     * Shows either the car pager or the load-failure text, never both, depending on noCars.
     */
    private void updateLoadState() {
        if(noCars) {
            pager.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        } else {
            pager.setVisibility(View.VISIBLE);
            loadFailView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the receiver popup once; setReceivers later gives the same adapter new data instead
     * of recreating it.
     */
    private void initPopup() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_window_give2user, null);
        ListView listView = (ListView)view.findViewById(R.id.listView);
        userAdapter = new UserListAdapter(this, getContext(), users, R.layout.lv_item_give2user);
        listView.setAdapter(userAdapter);
        listView.setOnItemClickListener(new PopupItemClickListener(this));

        // The last argument makes the popup focusable; the popup is sized to its content.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // PopupTouchListener returns false, so touches are never consumed before the popup handles
        // them.
        popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.transparent_bg));
    }

    /*package*/
    final void showPopup() {
        // Shown at the bottom of giveToUserView's window, raised by 40dp converted to pixels.
        popupWindow.showAtLocation(giveToUserView, Gravity.BOTTOM, 0, DimenUtil.dipToPixels(getContext(), 40));
    }

    /**
     * Does nothing when the user is logged out. Otherwise it uses the car stored for currentPage,
     * so that entry must exist, as GiveClickListener2 checks. Car type 1 only shows a toast; other
     * types open BuyCarDialog.
     */
    public void buyCar(){
        if(MemberPrefs.getInstance(getContext()).isIfUserLogin()){
            if(1 == carsByPosition.get(currentPage).getCarType()){
                try{
                    ToastUtil.show(getContext(), getContext().getString(R.string.car_buy_toast_invalid));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // Passes the selected receiver id, which is empty when no one or the user
                // themselves is chosen, and a callback that holds this dialog.
                BuyCarDialog dialog = new BuyCarDialog(getContext(), R.style.Theme_dialog,
                        carsByPosition.get(currentPage).getCarId(), carsByPosition.get(currentPage).getCarSpendGolds(),
                        carsByPosition.get(currentPage).getCarName(), carsByPosition.get(currentPage).getCarEffectiveDays(),
                        selectedUserId, new BuyCarCallback(this));
                dialog.show();
            }
        }
    }

    /**
     * Replaces the dots in viewGroup with productCount images of 15x15 px. The first dot is white
     * and the rest black, and the container is widened by 16dp per dot, so 4 pages give 64dp.
     */
    public void buildPageIndicator(int productCount, LinearLayout viewGroup) {
        pointRefs.clear();
        viewGroup.removeAllViews();
        for(int i = 0; i < productCount; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.weight = 1.0f;
            params.rightMargin = 10;
            params.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(params);

            if (i == 0) {
                imageView.setImageResource(R.drawable.guide_dot_white);
            } else {
                imageView.setImageResource(R.drawable.guide_dot_black);
            }
            // Only weak references are kept here; viewGroup holds the dot strongly once addView
            // runs below.
            pointRefs.add(i, new WeakReference(imageView));

            // Recomputed on each pass, so after the last dot the width is productCount*16 dp.
            int width = pointRefs.size() * 16;
            width = DimenUtil.dipToPixels(getContext(), width);

            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.width = width;
            viewGroup.setLayoutParams(layoutParams);
            viewGroup.addView(((WeakReference<ImageView>)pointRefs.get(i)).get());
        }
    }

    /**
     * Changes only the in-memory balance and redraws it; the next show reloads the value from
     * preferences.
     */
    public void addGold(long by) {
        gold += by;
        refreshGoldText();
    }

    /**
     * Hides the progress bar. A non-empty list replaces cars, clears carsByPosition and rebuilds
     * the pages, while a null or empty list keeps the previous cars and noCars.
     */
    public void updateCars(List cars) {
        setLoading(false);
        if(cars != null && cars.size() > 0) {
            carsByPosition.clear();
            this.cars = cars;
            noCars = false;
            initPages();
        }

        updateLoadState();
    }

    /**
     * On API 13 and above, fades the progress bar's alpha over the platform's short animation
     * time, and VisibilityAnimListener receives the target state. Older versions only toggle
     * visibility. Does nothing while progressBar is null.
     */
    public void setLoading(boolean loading) {
        if(progressBar != null) {
            if(Build.VERSION.SDK_INT >= 13) {
                int shortAnimTime = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

                progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
                progressBar.animate().setDuration(shortAnimTime).alpha(loading ? 1 : 0).setListener(new VisibilityAnimListener(this, loading));
            } else {
                progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void showLoading() {
        setLoading(true);
    }

    /**
     * A null list is ignored. The selection is reset before showing the first entry, so an empty
     * list leaves no receiver chosen.
     */
    public void setReceivers(List users) {
        if(users != null) {
            this.users = users;
            userAdapter.setData(this.users);
            selectedUserId = "";
            selectedUserName = "";
            showReceiver(0);
        }
    }

    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reloads and redraws the balance each time the dialog is shown.
     */
    public void show() {
        super.show();
        loadGold();
        refreshGoldText();
    }

}
