/*
 * Runs a live-room screen. It takes a cached or freshly loaded stream address, then routes socket
 * events from the message and index listeners into three on-screen queues: entrance banners
 * (carQueue), marquee broadcasts (hornQueue) and combo gift rows (giftQueue), with at most two
 * gift rows visible. Showing a queue head schedules a delayed message on the shared
 * LiveMessageHandler (codes 100, 101, 103 or 104). hideLiveTimeTip, initCustomerService and
 * resetRoomTimer each advance their queue when they are called. Large gifts, chests and follow
 * gifts go to actShowFragment instead. A chain of first-time tips is shown one at a time, and each
 * tip is skipped once its MemberPrefs flag is true.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.database.GiftDao;
import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.UserDecorate;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.listener.IndexListener;
import com.cn.melritia.listener.MessageListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.AnimationUtils2;
import com.cn.melritia.util.HtmlImageGetter;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SpanBuilder;
import com.cn.melritia.util.Smile2CarportUtils;
import com.cn.melritia.util.Smile2LevelAnchorUtils;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.Smile2UserTypeUtils;
import com.cn.melritia.util.SmileUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.melritia.widget.MarqueeGovernText;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.util.DimenUtil;
import com.cn.bravatix.util.StringUtils;
import com.android.volley.toolbox.NetworkImageView;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields inherited from LiveBaseActivity are used throughout, including roomId, targetId,
 * isFollowing, actShowFragment, barLayoutParams and the gain counters.
 */
public class LiveActivity extends LiveBaseActivity implements MessageListener, IndexListener {
	
	LinearLayout giftSeriesLayout;//礼物动画布局
	
	RelativeLayout chatLayout;//挑逗新手提示布局（主播引导布局容器）
	RelativeLayout giftLayout;//礼物金币提示布局（主播引导布局容器）
	RelativeLayout attentionLayout;//关注提示布局（主播引导布局容器）
	RelativeLayout redPacketLayout;
	
	private LinearLayout carLayout;//进入直播间动画布局
	private ImageView carImage;//进入直播间动画背景
	private TextView carUsernameView;//进入直播间用户名
	private TextView carPauperImageView;//进入直播间特效
	/**
	 * Holds MsgData entrance events that arrive while a banner is visible or before carLayout
	 * exists. The head is removed when it is shown.
	 */
	private List carQueue = new ArrayList();//进入直播间动画队列
	private Animation carInAnimation;
	
	private LinearLayout hornLayout;//大喇叭动画布局
	private RotateAnimation rotateAnimation;
	
	private MarqueeGovernText hornMsgView;//大喇叭消息
	/**
	 * The head is the message currently on the marquee. It stays in the list until
	 * initCustomerService removes it, so a size of 1 means one message is on screen and none are
	 * waiting.
	 */
	List hornQueue = new ArrayList();//大喇叭队列
	private String giftName;//礼物名
	/**
	 * Milliseconds between hiding one marquee message and posting the next.
	 */
	private int hornDelay = 500;//默认0.5秒，显示下一条大喇叭的间隔
	
	LiveMessageHandler handler;
	/**
	 * Combo gift messages waiting because two rows are already in giftSeriesLayout.
	 */
	List giftQueue = new ArrayList();//连送礼物队列
	/**
	 * -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Its margins are rewritten by the
	 * fullscreen callbacks.
	 */
	RelativeLayout.LayoutParams giftLayoutParams =
			new RelativeLayout.LayoutParams(-1, -2);//礼物子布局参数
	/**
	 * Reloaded from GiftDao in createGiftView if it is found empty.
	 */
	private Map giftImageMap = new HashMap();//根据礼物id获取相应图片地址
	private Map giftMap = new HashMap();//根据礼物id获取礼物信息
	/**
	 * Set by setIndex. The gift tip is only shown while this is above zero.
	 */
	private int ranking = 0;
	boolean enabled2 = true;
	
	/**
	 * While this is null, no tip is hidden by channel config; only the saved MemberPrefs flags can
	 * hide one.
	 */
	ChannelVo channelVo;
	
	/**
	 * 发送handler消息
	 */
	void sendHandlerMessage(int giftNum, Object object)
	{
		// Code 100 carries the gift count in arg1 and the message id in obj, and is delivered 700
		// ms later. It is used for combos of more than one gift.
		Message message = handler.obtainMessage(100, giftNum, 0, object);
		handler.sendMessageDelayed(message, 700L);
	}
	
	void sendDelayedGiftMessage(Object object)
	{
		// Code 101 carries the message id in obj and is delivered 1500 ms later, for a single
		// gift.
		Message message = handler.obtainMessage(101, object);
		handler.sendMessageDelayed(message, 1500L);
	}
	
	// 读取缓存的视频地址并开始播放
	private void initMarqueeView()
	{
		try
		{
			// The cache is keyed by roomId parsed as an int. A non-numeric roomId throws, and the
			// catch falls back to loadVideoUrl.
			final VideoUrlEncrypt videoUrlEncrypt = (VideoUrlEncrypt) MelritiaApplication.getInstance().indexedCache.get(Integer
					.parseInt(roomId));
			if (null != videoUrlEncrypt)
			{
				// A live room uses liveUrl and any other room uses vodUrl. An empty pick is
				// treated like a cache miss.
				videoUrl = videoUrlEncrypt.isLive ? videoUrlEncrypt.liveUrl : videoUrlEncrypt.vodUrl;
				Logger.log("缓存地址", videoUrl);
				if (StringUtils.isEmpty(videoUrl))
				{
					loadVideoUrl();
				}
				else
				{
					// Playback starts straight from the cached address. initScreenSize then
					// requests the peach info.
					startPlayback();
					initScreenSize();
				}
			}
			else
			{
				loadVideoUrl();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			loadVideoUrl();
		}
	}
	
	private void initLiveTimeTip()
	{
		this.carLayout = ((LinearLayout) findViewById(R.id.showCar_layout));

		this.carImage = ((ImageView) findViewById(R.id.showCar_toff_image));
		this.carUsernameView = ((TextView) findViewById(R.id.showCar_pauper_username));
		this.carPauperImageView = ((TextView) findViewById(R.id.showCar_pauper_image));
		this.carInAnimation = AnimationUtils.loadAnimation(this, R.anim.live_car_in);
		// Each entrance banner reuses this one animation and its listener.
		this.carInAnimation.setAnimationListener(new LiveAnimationEndListener(this));
	}
	
	// 隐藏进场动画，并显示队列中的下一条
	final void hideLiveTimeTip()
	{
		// The next banner is the head of carQueue. showCarAnimation removes that head, so the
		// queue shrinks by one per banner.
		this.carLayout.setVisibility(View.GONE);
		if (carQueue.size() > 0) {
			showCarAnimation((MsgData) carQueue.get(0));
		}
	}
	
	private void initMitaoPlanTip()
	{
		this.hornLayout = ((LinearLayout) findViewById(R.id.act_horn_show_layout));
		this.hornMsgView = ((MarqueeGovernText) findViewById(R.id.act_horn_show_msg));
		this.hornLayout.setOnClickListener(new LiveGiftEntryClickListener(this));
	}

	// 显示队列中的第一条大喇叭消息
	final void showMitaoPlanTip()
	{
		try
		{
			// On an empty queue nothing is drawn, but the bar is still made visible and the
			// 15-second timer is reset.
			if (hornQueue.size() > 0) {
				hornLayout.setAnimation(AnimationUtils.loadAnimation(this,R.anim.series_gift_in));
				hornMsgView.setText("");
				Logger.log(Integer.valueOf(((MsgData) hornQueue.get(0)).getType()));
				// Type 12 is a user broadcast built inline. Types 17, 18 and 16 go to their own
				// builders, and every other type is rendered as a chest message.
				if (((MsgData) hornQueue.get(0)).getType() == 12) {
					hornMsgView.append(Smile2LevelUtils.getSmiledText(this, "showHorn"));
					// A failure while adding badges only drops the badges. The nickname, content
					// and link below are still appended.
					try {
						if (((MsgData) hornQueue.get(0)).isIfOfficialUser()) {
							hornMsgView.append(Smile2UserTypeUtils.getSmiledText(this, "isOfficialUser"));
						}
						hornMsgView.append(Smile2UserTypeUtils.getSmiledText(this, ""
								+ ((MsgData) hornQueue.get(0)).getUserType()));
						hornMsgView.append(Smile2LevelUtils.getSmiledText(this, ((MsgData) hornQueue.get(0))
								.getUserLevel()));
						// Anchor levels are upper-cased with V replaced by S, so "v3" becomes
						// "S3". Level S0 gets no badge.
						if(!"S0".equals(((MsgData) hornQueue.get(0)).getAnchorLevel().toUpperCase().replace("V", "S")))
						{
							hornMsgView.append(Smile2LevelAnchorUtils.getSmiledText(this, ((MsgData) hornQueue.get(0)).getAnchorLevel()
									.toUpperCase().replace("V", "S")));
						}						
					} catch (Exception e) {
						e.printStackTrace();
					}
					hornMsgView.append(((MsgData) hornQueue.get(0)).getNickname());
					hornMsgView.append(":");
					hornMsgView.append(SmileUtils.getSmiledText(this, ((MsgData) hornQueue.get(0)).getContent()));
					hornMsgView.append(SpanBuilder.clickableUnderlineText("立即围观>>"));
				} else if (((MsgData) hornQueue.get(0)).getType() == 17) {
					showValentinesMessage((MsgData) hornQueue.get(0));

				} else if (((MsgData) hornQueue.get(0)).getType() == 18) {
					showPeachMessage((MsgData) hornQueue.get(0));
				} else if (((MsgData) hornQueue.get(0)).getType() == 16) {
					showEggMessage((MsgData) hornQueue.get(0));
				} else {
					showChestMessage((MsgData) hornQueue.get(0));
				}
				hornMsgView.startMarquee();
			}
			this.hornLayout.setVisibility(View.VISIBLE);
			// Any pending 104 is cleared first, so only one 15-second timer is live for the
			// message on screen.
			handler.removeMessages(104);
			handler.sendEmptyMessageDelayed(104, 15000L);
		} catch (Exception e) {
			// A rendering failure hides the bar but still schedules 104, so the queue can keep
			// moving.
			e.printStackTrace();
			Logger.log("解析大喇叭数据异常");
			this.hornLayout.setVisibility(View.GONE);
			handler.removeMessages(104);
			handler.sendEmptyMessageDelayed(104, 15000L);
		}
	}
	
	final void initCustomerService()
	{
		if (hornQueue.size() > 0) {
			// Removes the message that was on screen, which is the head.
			hornQueue.remove(0);
		}
		if (null != hornLayout) {
			// hornMsgView is dereferenced on the strength of hornLayout alone; initMitaoPlanTip
			// sets both.
			hornMsgView.stopMarquee();
			hornLayout.setVisibility(View.GONE);
		}
		if (hornQueue.size() > 0)
		{
			// The next message is posted hornDelay ms later on a new Handler bound to the calling
			// thread's looper.
			new Handler().postDelayed(new LiveDeferredTask(this), hornDelay);
		}
	}

	final void showCustomerService()
	{
		ApiClient.getInstance(this).loadPeachInfo(roomId, new LivePeachLoader(this));
	}
	
	private void hideCustomerService()
	{
		giftName = getString(R.string.gift_give_giftName);
		// Creates the shared handler. sendHandlerMessage, the queue timers and the code 105 in
		// onCreate all depend on this having run first.
		handler = new LiveMessageHandler(this);
		giftSeriesLayout = (LinearLayout) findViewById(R.id.gift_series_layout);
		// Two separate DAO reads fill the image-url map and the Gift map, both keyed by gift id.
		giftImageMap = new GiftDao(this).getGiftImages();
		giftMap = new GiftDao(this).getGifts();
	}

	/**
	 * 从连送队列补充礼物视图
	 */
	final void resetRoomTimer()
	{
		// Refills up to the two-row limit. With no rows, the first block adds one row and the
		// second block then sees one row and adds another. For example, an empty layout with three
		// queued messages ends with two rows and one still queued.
		if(giftSeriesLayout.getChildCount() == 0)
		{
			initMitaoPlanViews();
			if(giftQueue.size() > 0)
			{
				// 移除队列中第一条连送消息
				giftQueue.remove(0);
			}
		}
		if(giftSeriesLayout.getChildCount() == 1)
		{
			initMitaoPlanViews();
			if(giftQueue.size() > 0)
			{
				// 移除队列中第一条连送消息
				giftQueue.remove(0);
			}
		}
	}
	
	/**
	 * 新建礼物连击视图
	 */
	private void initMitaoPlanViews()
	{
		// Builds a row from the queue head without removing it; resetRoomTimer removes the head
		// afterwards. An empty queue adds nothing.
		if(giftQueue.size() > 0)
		{
			// 初始化礼物
			MsgData msgData = (MsgData) giftQueue.get(0);
			String msgId = msgData.getMsgId();
			// The row is added before its timer is scheduled, so the handler message always refers
			// to a row already in the layout.
			giftSeriesLayout.addView(createGiftView(msgData));
			// 送出礼物数量
			if(msgData.getGift().getNum() > 1)
			{
				// 开始计时
				sendHandlerMessage(msgData.getGift().getNum(), msgId);
			}
			else
			{
				sendDelayedGiftMessage(msgId);
			}
		}
	}
	
	/**
	 * 初始化新手提示布局并加载渠道配置
	 */
	private void saveAnchorInfo()
	{
		chatLayout = (RelativeLayout) findViewById(R.id.channel_live_chat);
		giftLayout = (RelativeLayout) findViewById(R.id.channel_live_gift);
		attentionLayout = (RelativeLayout) findViewById(R.id.channel_live_attention);
		redPacketLayout = (RelativeLayout) findViewById(R.id.channel_live_redpackets);
		// All four tips start hidden. initProgressBar decides which one, if any, to show.
		chatLayout.setVisibility(View.GONE);
		giftLayout.setVisibility(View.GONE);
		attentionLayout.setVisibility(View.GONE);
		redPacketLayout.setVisibility(View.GONE);
		
		attentionLayout.setOnClickListener(new LiveAttentionTipClickListener(this));
		chatLayout.setOnClickListener(new LiveChatTipClickListener(this));
		redPacketLayout.setOnClickListener(new LiveRedpacketTipClickListener(this));
		giftLayout.setOnClickListener(new LiveGiftTipClickListener(this));
		
		// Channel tip settings are loaded by ChannelLoadTask. Until channelVo is set, tips are
		// governed by the saved flags alone.
		new ChannelLoadTask(this).execute();
	}
	
	/**
	 * 依次显示新手提示
	 */
	private void initProgressBar()
	{
		// 是否显示关注区域
		if(0 == isFollowing)
		{
			// A true flag means the tip was already dismissed, so the chain moves on. A tip that
			// is shown stops the chain there.
			if(MemberPrefs.getChannelBoolean(this, "channel_live_attention"))
			{
				attentionLayout.setVisibility(View.GONE);
				updateChatVisibility();
			}
			else
			{
				// Channel config can suppress the tip without moving the chain on.
				if(null != channelVo && !channelVo.channel_live_attention)
				{
					attentionLayout.setVisibility(View.GONE);
				}
				else
				{
					attentionLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		else
		{
			updateChatVisibility();
		}
	}
	
	/**
	 * 挑逗新手
	 */
	final void updateChatVisibility()
	{
		// Same pattern as the follow tip: a set flag passes to the red-packet tip, and a shown tip
		// stops the chain until onNext.
		if(MemberPrefs.getChannelBoolean(this, "channel_live_chat"))
		{
			chatLayout.setVisibility(View.GONE);
			updateRedPacketVisibility();
		}
		else
		{
			if(null != channelVo && !channelVo.channel_live_chat)
			{
				chatLayout.setVisibility(View.GONE);
			}
			else
			{
				chatLayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 红包提示
	 */
	final void updateRedPacketVisibility()
	{
		if(MemberPrefs.getChannelBoolean(this, "channel_live_redpackets"))
		{
			redPacketLayout.setVisibility(View.GONE);
			updateGiftVisibility();
		}
		else
		{
			// The red-packet tip needs a saved newGold above 0. With none, the chain moves on to
			// the gift tip.
			if (UserInfoPrefs.getInstance(this).getLong("newGold") > 0L)
			{
				if(null != channelVo && !channelVo.channel_live_redpackets)
				{
					redPacketLayout.setVisibility(View.GONE);
				}
				else
				{
					redPacketLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				redPacketLayout.setVisibility(View.GONE);
				updateGiftVisibility();
			}
		}
	}
	
	/**
	 * 送币提示
	 */
	final void updateGiftVisibility()
	{
		if(MemberPrefs.getChannelBoolean(this, "channel_live_gift"))
		{
			giftLayout.setVisibility(View.GONE);
		}
		else
		{
			// Requires both login checks and a ranking above 0. Otherwise the gift tip stays
			// hidden, and as the last link the chain ends here.
			if (MemberPrefs.getInstance(this).isLogin() && MemberPrefs.getInstance(this).isIfUserLogin() && ranking > 0)
			{
				if(null != channelVo && !channelVo.channel_live_gift)
				{
					giftLayout.setVisibility(View.GONE);
				}
				else
				{
					giftLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				giftLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 瞬移到另一房间
	 * 目标主播是当前观看的，不进行跳转
	 * @param chat2ImBodyVo
	 */
	void jumpToAnchorRoom(AnchorInfo2IM chat2ImBodyVo)
	{
		// 目标主播是当前观看的，不进行跳转
		if(!targetId.equals(chat2ImBodyVo.anchorId))
		{
			// The current room is exited before the new screen is started.
			exitRoom();
			
			Intent intent = new Intent();
			intent.putExtra("roomId", chat2ImBodyVo.roomId);
			intent.putExtra("targetId", chat2ImBodyVo.anchorId);
			// Passes on this room's follow state, not a value from the target anchor.
			intent.putExtra("isAttention", isFollowing);
			intent.putExtra("attentionCount", chat2ImBodyVo.attentionCount);
			
			intent.putExtra("avatar", chat2ImBodyVo.avatar);
			intent.putExtra("nikename", chat2ImBodyVo.nickname);
			intent.putExtra("targetUserlevel", chat2ImBodyVo.userLevel);
			intent.putExtra("targetAnchorlevel", chat2ImBodyVo.anchorLevel);
			// Opens a new LiveActivity when MainActivity is running, otherwise a
			// RandomLiveActivity.
			if(MelritiaApplication.getInstance().isActivityRunningByName("com.cn.melritia.MainActivity"))
			{
				intent.setClass(this, LiveActivity.class);
			}
			else
			{
				intent.setClass(this, RandomLiveActivity.class);
			}
			
			startActivity(intent);
		}
	}
	/**
	 * 显示进入房间动画
	 * @param msgData
	 */
	private void showCarAnimation(MsgData msgData)
	{
		// Removes the queue head, which is msgData when the call comes from hideLiveTimeTip.
		if (this.carQueue.size() > 0) {
			this.carQueue.remove(0);
		}
		this.carLayout.setVisibility(View.VISIBLE);
		// Falls back to the uid when the nickname is empty.
		this.carUsernameView.setText(StringUtils.isEmpty(msgData.getNickname()) ? msgData.getUid() : msgData.getNickname());

		this.carPauperImageView.setText(Smile2CarportUtils.getSmiledText(this, "[[" + msgData.getCarId() + "]]"));
		int carId = msgData.getCarId();
		// Only ids 1–10 and 19–22 have a large background image. For example, id 15 hides carImage
		// and plays the same entrance animation with just the name and the effect text.
		if (carId > 0 && carId < 11 || 18 < carId && carId < 23) {
			switch (msgData.getCarId()) {
			case 1:
				this.carImage.setImageResource(R.drawable.ic_car_big_17);
				break;
			case 2:
				this.carImage.setImageResource(R.drawable.ic_car_big_16);
				break;
			case 3:
				this.carImage.setImageResource(R.drawable.ic_car_big_18);
				break;
			case 4:
				this.carImage.setImageResource(R.drawable.ic_car_big_1);
				break;
			case 5:
				this.carImage.setImageResource(R.drawable.ic_car_big_2);
				break;
			case 6:
				this.carImage.setImageResource(R.drawable.ic_car_big_3);
				break;
			case 7:
				this.carImage.setImageResource(R.drawable.ic_car_big_5);
				break;
			case 8:
				this.carImage.setImageResource(R.drawable.ic_car_big_4);
				break;
			case 9:
				this.carImage.setImageResource(R.drawable.ic_car_big_6);
				break;
			case 10:
				this.carImage.setImageResource(R.drawable.ic_car_big_7);
				break;
			case 19:
				this.carImage.setImageResource(R.drawable.ic_car_big_19);
				break;
			case 20:
				this.carImage.setImageResource(R.drawable.ic_car_big_20);
				break;
			case 21:
				this.carImage.setImageResource(R.drawable.ic_car_big_21);
				break;
			case 22:
				this.carImage.setImageResource(R.drawable.ic_car_big_22);
				break;
			default:
				break;
			}

			this.carImage.setVisibility(View.VISIBLE);
			this.carLayout.startAnimation(this.carInAnimation);
		} else {

			this.carImage.setVisibility(View.GONE);
			this.carLayout.startAnimation(this.carInAnimation);
		}
		// Resets the 3-second code 103 timer so that one timer tracks the banner now showing.
		handler.removeMessages(103);
		handler.sendEmptyMessageDelayed(103, 3000L);
	}
	
	/**
	 * 显示蜜桃成熟消息
	 * @param msgData
	 */
	private void showPeachMessage(MsgData msgData)
	{
		try {
			hornMsgView.setText("");
			hornMsgView.append("恭喜");
			// Every anchor-side field here is read from anchorUserInfo. Any null inside it is
			// caught below, leaving whatever text was already appended.
			hornMsgView.append(Smile2UserTypeUtils.getSmiledText(this, msgData.anchorUserInfo.getUserType() + ""));
			hornMsgView.append(Smile2LevelAnchorUtils.getSmiledText(this, msgData.anchorUserInfo.getAnchorLevel()
					.toUpperCase().replace("V", "S")));
			// No user-level badge is added for levels V0 and yk0.
			if (!"V0".equals(msgData.anchorUserInfo.getUserLevel()) && !"yk0".equals(msgData.anchorUserInfo.getUserLevel())) {
				hornMsgView.append(Smile2LevelUtils.getSmiledText(this, msgData.anchorUserInfo.getUserLevel()));
			}

			List<UserDecorate> decorateList = msgData.anchorUserInfo.getUserDecorateList();
			// Each decoration image is inlined through an Html img tag. HtmlImageGetter loads it
			// into hornMsgView with 20 as its size argument.
			for (UserDecorate userDecorate : decorateList) {
				hornMsgView.append(Html.fromHtml("<img src=\"" + userDecorate.imgUrl + "\">",
						new HtmlImageGetter(this, hornMsgView, 20), null));
			}

			hornMsgView.append(msgData.anchorUserInfo.getNickname() + "蜜桃成熟了");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 展示情人节消息
	 */
	private void showValentinesMessage(MsgData msgData)
	{
		try
		{
			// Appends without clearing, relying on showMitaoPlanTip having emptied the text first.
			hornMsgView.append("恭喜");
			
			// The sender part is written only when user_userLevel is non-empty.
			if(!StringUtils.isEmpty(msgData.chat2Valentines.user_userLevel))
			{
				hornMsgView.append(Smile2LevelUtils.getSmiledText(this,msgData.chat2Valentines.user_userLevel));
				if(!"S0".equals(msgData.chat2Valentines.user_anchorLevel.toUpperCase()
						.replace("V", "S")))
				{
					hornMsgView.append(Smile2LevelAnchorUtils.getSmiledText(this,msgData.chat2Valentines.user_anchorLevel.toUpperCase()
							.replace("V", "S")));
				}
				hornMsgView.append(msgData.chat2Valentines.user_nickname);
			}
			// "在" joins the two halves only when both the sender and the anchor are present.
			if(!StringUtils.isEmpty(msgData.chat2Valentines.user_userLevel) && !StringUtils.isEmpty(msgData.chat2Valentines.anchor_userLevel)){
				hornMsgView.append("在");
			}
			if(!StringUtils.isEmpty(msgData.chat2Valentines.anchor_userLevel))
			{
				hornMsgView.append(Smile2LevelAnchorUtils.getSmiledText(this, msgData.chat2Valentines.anchor_anchorLevel.toUpperCase()
						.replace("V", "S")));
				if (!"V0".equals(msgData.chat2Valentines.anchor_userLevel) && !"yk0".equals(msgData.chat2Valentines.anchor_userLevel)) 
				{
					hornMsgView.append(Smile2LevelUtils.getSmiledText(this, msgData.chat2Valentines.anchor_userLevel));
				}
				hornMsgView.append(msgData.chat2Valentines.anchor_nickname);
				// "房间" is added only when a sender was written before the anchor.
				if(!StringUtils.isEmpty(msgData.chat2Valentines.user_userLevel))
				{
					hornMsgView.append("房间");
				}
			}
			hornMsgView.append(msgData.content);
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 动画-展示宝箱
	 */
	private void showChestMessage(MsgData msgData)
	{
		// There is no try here, so an exception reaches showMitaoPlanTip's catch, which hides the
		// bar.
		StringBuilder text = new StringBuilder();
		
		String openUser = getResources().getString(R.string.chat_lv_item_chest_unOpen1);
		String boxUrl = getResources().getString(R.string.chat_lv_item_chest_unOpen2);
		
		String openUser1 = getResources().getString(R.string.chat_lv_item_chest_isOpen1);
		String boxUrl1 = getResources().getString(R.string.chat_lv_item_chest_isOpen2);
		
		final int giftType = msgData.getChest().giftType;
		switch (giftType)
		{
		// Type 5 uses the unopened format strings, filled with nickname and user level, then "box"
		// and the count.
		case 5:
			text.append(String.format(openUser, msgData.getChest().nickname,msgData.getChest().userLevel));
			text.append(String.format(boxUrl, "box",msgData.getChest().giftNum));
			hornMsgView.setText(Smile2LevelUtils.getSmiledText(this, text.toString()));
			break;
		case 0:
			// Type 0 puts the gift id in a [[id]] token, which Smile2CarportUtils renders as that
			// gift's image.
			final String gitfUrl1 = "[[" +msgData.getChest().giftId +"]]";
			hornMsgView.append(Smile2LevelUtils.getSmiledText(this,String.format(openUser1, msgData.getChest().nickname,"box")));
			hornMsgView.append(Smile2CarportUtils.getSmiledText(this, String.format(boxUrl1,gitfUrl1,msgData.getChest().giftNum)));
			break;
		default:
			String url1 = "box";
			// Types 1, 3 and 4 pick the peach, horn and key token. Any other type keeps "box".
			if (giftType == 1)
			{
				url1 = "peach";
			}
			else if (giftType == 3)
			{
				url1 = "horn";
			}
			else if (giftType == 4)
			{
				url1 = "key";
			}
			text.append(String.format(openUser1, msgData.getChest().nickname,"box"));
			text.append(String.format(boxUrl1,url1,msgData.getChest().giftNum));
			hornMsgView.setText(Smile2LevelUtils.getSmiledText(this, text.toString()));
			break;
		}
	}
	
	/**
	 * 展示砸金蛋消息
	 */
	private void showEggMessage(MsgData msgData)
	{
		try
		{
			hornMsgView.setText("");
			hornMsgView.append("恭喜");
			if (msgData.isIfOfficialUser())
			{
				hornMsgView.append(Smile2UserTypeUtils.getSmiledText(this,"isOfficialUser"));
			}
			hornMsgView.append(Smile2UserTypeUtils.getSmiledText(this, msgData.getUserType() + ""));
			hornMsgView.append(Smile2LevelUtils.getSmiledText(this, msgData.getUserLevel()));
			
			if(!"S0".equals(msgData.getAnchorLevel().toUpperCase().replace("V", "S")))
			{
				hornMsgView.append(Smile2LevelAnchorUtils.getSmiledText(this, msgData.getAnchorLevel().toUpperCase().replace("V", "S")));
			}
			// Decorations are skipped when the list is null, unlike showPeachMessage, which
			// iterates without that check.
			if (msgData.getUserDecorateList() != null)
			{
				List<UserDecorate> decorateList = msgData.getUserDecorateList();
				for(UserDecorate userDecorate : decorateList)
				{
					hornMsgView.append(Html.fromHtml("<img src=\"" + userDecorate.imgUrl + "\">", new HtmlImageGetter(this, hornMsgView,20), null));
				}
			}
			hornMsgView.append(msgData.getNickname());
			hornMsgView.append("在");
			// A fixed user-type token "1" is placed before the room anchor's level badges.
			hornMsgView.append(Smile2UserTypeUtils.getSmiledText(this, "1"));
			hornMsgView.append(Smile2LevelAnchorUtils.getSmiledText(this, msgData.chat2Act.anchorLevel.toUpperCase().replace("V", "S")));
			if (!"V0".equals(msgData.chat2Act.userLevel) && !"yk0".equals(msgData.chat2Act.userLevel)) 
			{
				hornMsgView.append(Smile2LevelUtils.getSmiledText(this, msgData.chat2Act.userLevel));
			}
			if (msgData.chat2Act.userDecorateList != null)
			{
				List<UserDecorate> decorateList = msgData.chat2Act.userDecorateList;
				for(UserDecorate userDecorate : decorateList)
				{
					hornMsgView.append(Html.fromHtml("<img src=\"" + userDecorate.imgUrl + "\">", new HtmlImageGetter(this, hornMsgView,20), null));
				}
			}
			hornMsgView.append(msgData.chat2Act.userName);
			hornMsgView.append("房间砸金蛋砸出了");
			// Gift types 0–3 show the prize image and the count; for example, giftNum 5 gives
			// "X5". Any other type appends the msg text instead.
			switch (msgData.chat2Act.giftType)
			{
			case 0:
			case 1:
			case 2:
			case 3:
				Logger.log("egg图片URL", msgData.chat2Act.prizeImageUrl);
				hornMsgView.append(Html.fromHtml("<img src=\"" + msgData.chat2Act.prizeImageUrl + "\">", new HtmlImageGetter(this, hornMsgView, 20), null));
				hornMsgView.append("X"+msgData.chat2Act.giftNum);
				break;
			default:
				hornMsgView.append(msgData.chat2Act.msg);
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
			Logger.log("egg-ex",e.getMessage());
		}
	}
	
	/**
	 * 初始化礼物动画
	 * @param messageData
	 * @return
	 */
	private View createGiftView(MsgData messageData)
	{
		// Inflated without a parent. The callers add it to giftSeriesLayout.
		View giftView = View.inflate(this, R.layout.view_new_gift, null);
		YNetworkImageView giftAvatar = (YNetworkImageView) giftView.findViewById(R.id.gift_display_avatar);
		giftAvatar.setDefaultImageResId(R.drawable.icon_user_default);
		giftAvatar.setImageUrl(messageData.getAvatar(), getImageLoader());
		TextView giftUsername = (TextView) giftView.findViewById(R.id.gift_display_username);
		giftUsername.setText(StringUtils.isEmpty(messageData.getNickname())?messageData.getUid():messageData.getNickname());
		NetworkImageView usernameView = (NetworkImageView) giftView.findViewById(R.id.gift_display_giftImage);
		// An empty gift id gets the free_gift placeholder; any other id gets icon_chattype_add
		// until its image loads.
		if(StringUtils.isEmpty(messageData.getGift().getGiftId()))
		{
			usernameView.setDefaultImageResId(R.drawable.free_gift);
		}
		else
		{
			usernameView.setDefaultImageResId(R.drawable.icon_chattype_add);
		}
		if(giftImageMap.size() < 1)
		{
			giftImageMap = new GiftDao(this).getGiftImages();
			giftMap = new GiftDao(this).getGifts();
		}
		usernameView.setImageUrl((String)giftImageMap.get(messageData.getGift().getGiftId()), getImageLoader());
		TextView giftCountView = (TextView) giftView.findViewById(R.id.gift_display_giftCount);
		// Every row starts at X1, and updateGiftCount increments it.
		giftCountView.setText("X1");
		AnimationUtils2.scaleAnimator(giftCountView, 2.0F).start();
		// Tagged with the message id, the same value sent as obj in codes 100 and 101.
		giftView.setTag(messageData.getMsgId());
		giftView.setAnimation(AnimationUtils.loadAnimation(this, R.anim.series_gift_in));
		return giftView;
	}

	@Override
	public void bindBackButton() {
		
		// The tip layouts are bound before super.bindBackButton and the banner views after it.
		// carLayout stays null until then, so entrance events only queue.
		saveAnchorInfo();
		super.bindBackButton();
		initLiveTimeTip();
		
	}
	
	public void updateGiftCount(int position)
	{
		// Walks a fixed view tree: the row at position, its first child, and that child's third
		// child as the count text.
		LinearLayout comboRequest = (LinearLayout) giftSeriesLayout.getChildAt(position);
		RelativeLayout countAvatar = (RelativeLayout) comboRequest.getChildAt(0);
		TextView giftCountView = (TextView) countAvatar.getChildAt(2);
		// For example, "X7" becomes 7 + 1 and is shown as "X8". Text that is not a number after
		// removing X throws NumberFormatException.
		giftCountView.setText("X" + (Integer.parseInt(giftCountView.getText().toString().replace("X", "")) + 1));
		// On release 4.4.4 it uses XML view animations instead of the AnimationUtils2 animator.
		if("4.4.4".equals(Build.VERSION.RELEASE))
		{
			// A length above 3 means a count of three or more digits, such as "X100", which gets
			// the smaller 1.7 scale.
			if (giftCountView.getText().length() > 3)
			{
				giftCountView.setAnimation(AnimationUtils.loadAnimation(LiveActivity.this, R.anim.series_gift_scale17));
			}
			else
			{
				giftCountView.setAnimation(AnimationUtils.loadAnimation(LiveActivity.this, R.anim.series_gift_scale2));
			}
		}
		else
		{
			if (giftCountView.getText().length() > 3)
			{
				AnimationUtils2.scaleAnimator(giftCountView, 1.7F).start();
			}
			else
			{
				AnimationUtils2.scaleAnimator(giftCountView, 2.0F).start();
			}
		}
	}
	public void animateRotate(int fromDegree, int toDegree, View view)
	{
		// Type 1 is RELATIVE_TO_SELF, so the pivot is the view's centre. With a 1 ms duration and
		// fillAfter, the view effectively snaps to toDegree and stays there.
		rotateAnimation = new RotateAnimation(fromDegree, toDegree, 1, 0.5F, 1, 0.5F);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(1);
		view.setAnimation(rotateAnimation);
		rotateAnimation.start();
		rotateAnimation.startNow();
		view.startAnimation(rotateAnimation);
	}
	
	/**
	 * 宝箱中奖通知
	 */
	@Override
	public void onChestReceived(Chest chest) {
		
		// Without a fragment, the chest is dropped.
		if (actShowFragment != null) {
			actShowFragment.enqueueChest(chest);
		}
	}

	@Override
	public void onAnchorInfo(AnchorInfo2IM chat2ImBodyVo) {
		jumpToAnchorRoom(chat2ImBodyVo);
	}

	@Override
	public void onChatMessage(MsgData msgData) {
		// Before initLiveTimeTip has run, or while a banner is showing, the event only queues.
		if(null == carLayout)
		{
			carQueue.add(msgData);
		}
		else
		{
			if(carLayout.getVisibility() == View.VISIBLE)
			{
				carQueue.add(msgData);
			}
			else
			{	
				showCarAnimation(msgData);
			}
		}
	}

	public void initVideoPlayer()
	{
		// The dialog is created once and reused on later calls.
		if (null == loadingDialog)
		{
			loadingDialog = new LiveCountdownDialog(this, this, R.style.Theme_dialog,new LiveDialogDismissCallback(this));
		}
		loadingDialog.show();
	}
	
	@Override
	public void setIndex(int index) {
		// Every new index re-runs the tip chain, since the gift tip depends on it.
		ranking = index;
		initProgressBar();
	}

	@Override
	public void onGiftMessage(MsgData messageData)
	{
		try {
			// Each value is the per-unit gift value times the count. Only one counter is credited:
			// popularity first, then nymph value, else anchor points. For example, renqi 0 and
			// goddess 2 with num 3 adds 6 to nymphGain.
			int sendPeach = (int) (((Gift) giftMap.get(messageData.getGift().getGiftId())).getRenqi() * messageData.getGift().getNum());
			int sendYellowDiamond = (int) (((Gift) giftMap.get(messageData.getGift().getGiftId())).getAnchorPoint()
					* messageData.getGift().getNum());
			// 计算仙女值
			int sendNymphValue = (int) (((Gift) giftMap.get(messageData.getGift().getGiftId())).getGoddessValue()
					* messageData.getGift().getNum());

			if (sendPeach > 0)
			{
				renqiGain += sendPeach;
			}
			else if (sendNymphValue > 0)
			{
				nymphGain += sendNymphValue;
			}
			else
			{
				meiliGain += sendYellowDiamond;
			}

			// A gift id missing from giftMap makes get return null. The exception is caught, so
			// progress is left unchanged.
			updatePeachProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEnterMessage(MsgData messageData) {
		// Always queued. It is shown at once only when it is the sole entry (size 1); otherwise it
		// waits for initCustomerService. Before hornLayout exists it only queues.
		hornQueue.add(messageData);
		if (hornLayout != null && hornQueue.size() < 2) {
			showMitaoPlanTip();
		}
	}
	
	public void setupVideoTransitions()
	{
		// The countdown dialog opens only for a live activity whose user is not logged in, and
		// only when neither other dialog is showing.
		if (MelritiaApplication.getInstance().isActivityAlive(this) && !MemberPrefs.getInstance(this).isIfUserLogin() && (derivedPackageDialog == null || !derivedPackageDialog.isShowing()) && (tipDialog == null || !tipDialog.isShowing())) {
			initVideoPlayer();
		}
		
	}

	@Override
	public void onFollowMessage(MsgData messageData)
	{
		if (actShowFragment != null) {
			// Without a fragment, the gift is dropped.
			actShowFragment.enqueueGift(messageData.getGift());
		}
	}

	@Override
	public void loadRoomContent() {
		super.loadRoomContent();
	}

	@Override
	public void onSystemMessage(MsgData messageData) {
		int currentNum = messageData.getGift().getNum();
		String giftId = messageData.getGift().getGiftId();
		// A count above 9 with a non-empty id other than "138" or "139" goes to the fragment. For
		// example, 10 of gift "5" is forwarded, while 10 of "138" becomes a combo row.
		if (currentNum > 9 && !StringUtils.isEmpty(giftId) && !"138".equals(giftId) && !"139".equals(giftId)) {
			if (actShowFragment != null) {
				actShowFragment.enqueueGift(messageData.getGift());
			}
		} else {
			int size = giftSeriesLayout.getChildCount();
			String msgId = messageData.getMsgId();
			// At most two rows are shown; a third message waits in giftQueue for resetRoomTimer.
			if (size < 2) {
				giftSeriesLayout.addView(createGiftView(messageData));

				// 送出礼物数量
				if (messageData.getGift().getNum() > 1) {
					// 开始计时
					sendHandlerMessage(messageData.getGift().getNum(), msgId);
				} else {
					sendDelayedGiftMessage(msgId);
				}
			} else {
				giftQueue.add(messageData);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results carrying isLogin or isAttention are handled here. All others go to dataHelper.
		if (null != data && null != data.getExtras() && (data.getExtras().containsKey("isLogin") || data.getExtras().containsKey("isAttention")))
		{
			// A true isLogin refreshes channel state. An isLogin of false without isAttention does
			// nothing.
			if (data.getExtras().containsKey("isLogin") && data.getExtras().getBoolean("isLogin"))
			{
				refreshChannelState(true);
			}
			else if(data.getExtras().containsKey("isAttention"))
			{
				// Defaults to 1 if the extra is not an int.
				isFollowing = data.getIntExtra("isAttention", 1);
				updateAttentionButton();
			}
		}
		else 
		{
			dataHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// hideCustomerService must precede the handler call below, since it creates the handler.
		initMitaoPlanTip();
		initMarqueeView();
		hideCustomerService();
		// Code 105 fires once after 600 * 100 = 60000 ms, which is one minute.
		handler.sendEmptyMessageDelayed(105, 600 * 100);
	}
	
	@Override
	public void initScreenSize() {
		// Requests the peach info once a cached address has started playback.
		showCustomerService();//桃花提示控件
	}

	@Override
	public void onReset() {
		if (actShowFragment != null) {
			// Reloads the fragment's room gifts when the room is reset.
			actShowFragment.loadRoomGifts();
		}
	}

	@Override
	public void onPlanLevelReached() {
		// Requests the peach info again when the plan level is reached.
		showCustomerService();
	}
	
	@Override
	public void onLiveRefresh() {
		// A live refresh exits through onExit.
		onExit();
	}

	@Override
	public void onLiveEnded() {
		final String fromUserId = UserInfoPrefs.getInstance(this).getString("uid");
		final String sessionId = MemberPrefs.getInstance(this).getSessionId();
		// The progress indicator is shown before the request, with the uid kept for
		// LivePluckGiftLoader.
		showProgress(true);
		ApiClient.getInstance(this).pluckGift(fromUserId, sessionId, roomId,new LivePluckGiftLoader(this, fromUserId));
	}

	@Override
	public void onEnterFullscreenFragment()
	{//进入全屏
		if (null != giftSeriesLayout)
		{
			// In fullscreen, the gift rows sit at the top with a 5 dp left margin, and the marquee
			// 20 dp from the top.
			giftLayoutParams.setMargins(DimenUtil.dipToPixels(this, 5.0F), 0, 0, 0);
			giftSeriesLayout.setLayoutParams(giftLayoutParams);
		}
		if (null != hornLayout)
		{
			barLayoutParams.setMargins(DimenUtil.dipToPixels(this, 0.0F), DimenUtil.dipToPixels(this, 20.0F), 0, 0);
			hornLayout.setLayoutParams(barLayoutParams);
		}
		
	}
	
	@Override
	public void onExitFullscreenFragment() {
		if (null != giftSeriesLayout)
		{
			// Leaving fullscreen moves the gift rows down to 235 dp and the marquee to 320 dp.
			giftLayoutParams.setMargins(DimenUtil.dipToPixels(this, 5.0F), DimenUtil.dipToPixels(this, 235.0F), 0, 0);
			giftSeriesLayout.setLayoutParams(giftLayoutParams);
		}
		
		if (null != hornLayout)
		{
			barLayoutParams.setMargins(DimenUtil.dipToPixels(this, 0.0F), DimenUtil.dipToPixels(this, 320.0F), 0, 0);
			hornLayout.setLayoutParams(barLayoutParams);
		}
	}

	@Override
	public void onClear()
	{
		if (this.actShowFragment != null)
		{
			// Enqueues a Gift built from the fixed id "1000000" into the fragment.
			Gift gift = new Gift("1000000");
			this.actShowFragment.enqueueGift(gift);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every pending code, 102 included, so none arrives after destruction. The null
		// check covers a destroy before hideCustomerService has run.
		if (handler != null) {
			handler.removeMessages(100);
			handler.removeMessages(101);
			handler.removeMessages(102);
			handler.removeMessages(103);
			handler.removeMessages(104);
			handler.removeMessages(105);
		}
		// The channel state is saved by ChannelSaveTask after the handler cleanup.
		new ChannelSaveTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-evaluates the tip chain on every resume, so a tip dismissed in another screen stays
		// hidden.
		initProgressBar();
	}
	
	/**
	 * 新手提示
	 */
	@Override
	public void onNext() {
		this.chatLayout.setVisibility(View.GONE);
		// Marks the chat tip as seen and then continues the chain at the red-packet tip.
		MemberPrefs.setChannelBoolean(this, "channel_live_chat", true);
		updateRedPacketVisibility();
	}

	@Override
	public void onMinuteTick() {
		// Runs on each minute tick to load the top gift for this anchor and room.
		ApiClient.getInstance(this).loadTopGift(this.targetId, this.roomId, new LiveTopGiftLoader(this));
	}
}
