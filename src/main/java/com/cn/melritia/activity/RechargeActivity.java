/*
 * Recharge screen that lists gold packages and starts a payment for the chosen one. onCreate
 * builds the package list, binds views, creates the SDK pay handler and progress dialog, and
 * registers two receivers: the WeChat pay result receiver on the application context and the
 * order-check callback receiver. recharge picks the WeChat or the general order API by pay type;
 * checkOrder hands an order id to CheckOrderInfoService, and the callback receiver adds credited
 * gold to the gold field and sets isUpdated. finishWithResult returns isUpdated to the caller, and
 * onDestroy cancels payment and unregisters both receivers.
 */
package com.cn.melritia.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.cn.melritia.entity.PayOrder;
import com.cn.melritia.client.ClientHelper;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.service.CheckOrderInfoService;
import com.cn.melritia.service.TimerUpdateService;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.garvelio.broadcast.WXPayResultBroadcast;
import com.cn.garvelio.wx.WxPayHelper;
import com.cn.garvelio.SocialSdkPayer;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends YActivity{
	public BroadcastReceiver callBackReceiver;
	/**
	 * Balance format, loaded in onCreate; static so RechargeActivity$CallBackReceiver can read it.
	 */
	static String idealMoneyFormat;

	SocialSdkPayer payManager;
	WxPayHelper payHelper;
	
	/**
	 * Current gold balance, seeded from the launching intent and increased by the callback
	 * receiver.
	 */
	long gold;
	private List rechargeItems;
	boolean isUpdated=false;

	private WXPayResultBroadcast wxPayResultReceiver;
	private boolean isTestMode=false;
	private ClientHelper orderQuery;
	String orderKey="";
	private ProgressDialog progressDialog;
	TextView idealMoneyView;

	/**
	 * Price is in whole units and is sent in hundredths, truncated: 15 becomes 1500. Pay type 3
	 * prepares the WeChat dialog and creates a WeChat order; any other type creates a PayOrder
	 * with client type 2.
	 */
	final void recharge(float price,int payType){
		showProgress2();
		String userId=UserInfoPrefs.getInstance(this).getString("uid");
		String sessioned=MemberPrefs.getInstance(this).getSessionId();
		PayOrder po = new PayOrder();
		po.setMoney((int)(price*100));
		po.setUserId(userId);
		po.setPayType(payType);
		po.setClientType(2);
		po.setRemark("金币充值");
		
		if (payType==3){
			startWxPay();
			ApiClient.getInstance(this).createWxOrder(userId, sessioned, (long)(int)(price*100), new WechatPayCallback(this));
		}else {
			ApiClient.getInstance(this).createOrder(userId, sessioned, po,new AlipayPayCallback(this,payType,po));
		}
	}
	
	private void startTimerService(boolean isAlwaysQueryOrder){
		// 设置定时更新服务
		Intent intent = new Intent(RechargeActivity.this, TimerUpdateService.class);
		intent.putExtra("com.cn.get.car.info", true);
		startService(intent);
	}
	
	/**查询单笔订单*/
	final void checkOrder(String orderId) {
		// Null or empty ids are ignored and leave the progress dialog showing; otherwise the
		// dialog is dismissed and the order-check and timer services are started.
		if (orderId != null && !"".equals(orderId)) {
			dismissProgress();
			Intent intent = new Intent(RechargeActivity.this, CheckOrderInfoService.class);
			intent.putExtra("orderid", orderId);
			startService(intent);
			startTimerService(false);
		}
	}
	
	/**按回退键或点击返回键时调用*/
	private void finishWithResult(){
		Intent intent = new Intent();
		// Tells the caller whether a recharge was credited while this page was open.
		intent.putExtra("isUpdate", isUpdated);
		//置返回结果
		setResult(RESULT_CANCELED,intent);
		finishPage();
	}
	
	private void initProgressDialog(){
		// Non-cancelable spinner; it must exist before recharge or checkOrder shows or dismisses
		// it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.pay_order_prompt));
		progressDialog.setCancelable(false);
	}
	
	private void showProgress2() {
		progressDialog.show();
	}
	
	final void dismissProgress(){
		progressDialog.dismiss();
	}
	
	private void initPayHelper(){
		if (payManager == null) {
			// Created once here; onDestroy relies on payManager being non-null when it cancels
			// payment.
			payManager = new RechargeSdkCallback(this, this);
		}
	}
	
	private void registerWxReceiver(){
		wxPayResultReceiver = new WXPayResultBroadcast(new PayResultListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cn.garvelio.wxapi.play");
		// Registered on the application context, so unregisterWxReceiver must also go through
		// getApplication().
		getApplication().registerReceiver(wxPayResultReceiver, filter);
	}
	
	private void unregisterWxReceiver(){
		getApplication().unregisterReceiver(wxPayResultReceiver);
	}
	
	private void startWxPay(){
		if (payHelper==null){
			// The helper is reused across payments, and prepare runs before every WeChat order.
			payHelper = new WechatPayDialogHandler(this, this);
		}
		payHelper.prepare();
	}
	
	@Override
	protected void bindBackButton(){
		super.bindBackButton();
		TextView name=(TextView)findViewById(R.id.personal_info_name);
		String userName=UserInfoPrefs.getInstance(this).getString("username");
		String nickName=UserInfoPrefs.getInstance(this).getString("nickname");
		// The user name is shown when set, otherwise the nickname.
		if (!StringUtils.isEmpty(userName)){
			name.setText(userName);
		}else {
			name.setText(nickName);
		}
		
		YNetworkImageView img = (YNetworkImageView) findViewById(R.id.personal_info_avatar);
		img.setDefaultImageResId(R.drawable.icon_user_default);
		String url=UserInfoPrefs.getInstance(this).getString("icon");
		img.setImageUrl(url, getImageLoader());
		
		idealMoneyView=(TextView)findViewById(R.id.recharge_myIdealMoney);
		// Needs idealMoneyFormat and gold, which onCreate sets before calling this method.
		idealMoneyView.setText(String.format(idealMoneyFormat, gold));
		
		ListView listView=(ListView)findViewById(R.id.listView);
		// rechargeItems must already be filled, since the adapter receives the list here.
		listView.setAdapter(new RechargeAdapter(this,this,rechargeItems,R.layout.lv_item_recharge));
	}
	
	public void loadRechargeItems(){
		// Test mode prepends six low-price items; the eight standard packages always follow, each
		// giving 1000 gold per unit of price, so 5 gives 5000 and 9999 gives 9999000.
		if (isTestMode){
			rechargeItems.add(new RechargeItem(10, getString(R.string.recharge_idealMoney_explain), 0.01F));
			rechargeItems.add(new RechargeItem(20, getString(R.string.recharge_idealMoney_explain), 0.02F));
			rechargeItems.add(new RechargeItem(30, getString(R.string.recharge_idealMoney_explain), 0.03F));
			rechargeItems.add(new RechargeItem(40, getString(R.string.recharge_idealMoney_explain), 0.04F));
			rechargeItems.add(new RechargeItem(60, getString(R.string.recharge_idealMoney_explain), 0.06F));
			rechargeItems.add(new RechargeItem(70, getString(R.string.recharge_idealMoney_explain), 0.07F));
		}
		rechargeItems.add(new RechargeItem(5000, getString(R.string.recharge_idealMoney_explain), 5));
		rechargeItems.add(new RechargeItem(15000, getString(R.string.recharge_idealMoney_explain), 15));
		rechargeItems.add(new RechargeItem(30000, getString(R.string.recharge_idealMoney_explain), 30));
		rechargeItems.add(new RechargeItem(100000, getString(R.string.recharge_idealMoney_explain), 100));
		rechargeItems.add(new RechargeItem(200000, getString(R.string.recharge_idealMoney_explain), 200));
		rechargeItems.add(new RechargeItem(520000, getString(R.string.recharge_idealMoney_explain), 520));
		rechargeItems.add(new RechargeItem(3000000, getString(R.string.recharge_idealMoney_explain), 3000));
		rechargeItems.add(new RechargeItem(9999000, getString(R.string.recharge_idealMoney_explain), 9999));
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.back){
			finishWithResult();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_recharge);

		callBackReceiver = new RechargeActivity$CallBackReceiver(this);
		// Set before bindBackButton formats the balance and before the callback receiver is
		// registered.
		idealMoneyFormat = getString(R.string.recharge_myIdealMoney);
		initContentView();
		rechargeItems=new ArrayList();
		gold=getIntent().getLongExtra("gold", 0);
		// Test mode is on whenever the key is present, whatever its value.
		isTestMode=this.getIntent().getExtras().containsKey("isTestMode");
		loadRechargeItems();
		bindBackButton();
		
		initPayHelper();
		setTitle(getString(R.string.title_activity_recharge));
		initProgressDialog();
		registerWxReceiver();
		
		// The action string must match the one RechargeActivity$CallBackReceiver checks.
		registerReceiver(callBackReceiver, new IntentFilter("checkorder.callback.acion"));
		orderQuery = new ClientHelper(this, new RechargeCallback(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending payment and unregisters both receivers from onCreate, each through
		// the context it was registered on.
		payManager.cancelPayment();
		unregisterWxReceiver();
		unregisterReceiver(callBackReceiver);
		
		if (progressDialog!=null){
			progressDialog.dismiss();
			progressDialog=null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK){
			finishWithResult();
		}
		return super.onKeyDown(keyCode, event);
	}
}
