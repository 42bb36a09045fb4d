/*
 * Shows gift animations, treasure-chest notices and a list of carports for one room, driven by
 * calls from its host activity and by ApiClient callbacks. Gifts enter through enqueueGift into
 * giftQueue, whose head is the gift on screen. processGift sends each one to a frame or GIF
 * carousel, a full-screen widget, a looping frame sequence, or a sprite formation on giftSurface
 * shaped by the gift count, and clearGiftAnim or finishGiftAnim then drop the head and start the
 * next. Chests use the same head-of-queue pattern through enqueueChest, showChest and
 * showNextChest. onCreate builds giftQueue, screenSize and the gift image map, and onCreateView
 * binds the views and creates chestQueue, so the public entry points depend on both having run.
 */
package com.cn.melritia.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.common.util.ScreenUtil;
import com.cn.welnetec.FPSSurfaceView;
import com.cn.welnetec.SpriteGroup;
import com.cn.welnetec.entity.BitmapShape;
import com.cn.welnetec.geometry.ShapePoint;
import com.cn.welnetec.shape.DisplayUtils;
import com.cn.welnetec.shape.PathShapes;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.database.GiftDao;
import com.cn.melritia.dialog.AskOpenChestDialog;
import com.cn.melritia.entity.CarportVo;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.listener.AnchorListener;
import com.cn.melritia.listener.ExitListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.AnimationUtils2;
import com.cn.melritia.util.AppUtils;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SdCardFiles;
import com.cn.melritia.util.Smile2CarportUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.melritia.util.cache.BitmapCache2;
import com.cn.melritia.widget.BFestival.BFestivalView;
import com.cn.melritia.widget.FireworksView;
import com.cn.melritia.widget.GifView;
import com.cn.melritia.widget.MTMatureView;
import com.cn.bravatix.adapter.BaseListAdapter;
import com.cn.bravatix.util.DimenUtil;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ActShowFragment extends YFragmentV4 {
	/**
	 * Gifts in arrival order. Index 0 stays in the list while it plays and is removed by
	 * clearGiftAnim, finishGiftAnim or processGift, so a size of one right after an add means
	 * nothing was queued before it.
	 */
	List giftQueue;
	/**
	 * Screen width in first and height in second, as read by showGiftGroup and initChestViews; set
	 * in onCreate before any view is built.
	 */
	private Pair<Integer, Integer> screenSize;
	/**
	 * Its onExit is called by requestOpenChest when the member is not logged in.
	 */
	private ExitListener callback;
	private AnchorListener secondCallback;
	private String roomId;
	private String anchorId;
	/**
	 * Parsed in onCreate from the anchorLevel argument and sent back as a string when a chest is
	 * opened.
	 */
	private int anchorLevel;

	BitmapCache2 imageLoader;
	/**
	 * Gift id to image URL, loaded from GiftDao in prepareGiftImages and reloaded by processGift
	 * when an id has no entry.
	 */
	private Map giftUrlMap;
	FPSSurfaceView giftSurface;
	/**
	 * Replaced by every showGiftGroup call with the points of the chosen shape; each play method
	 * builds its sprites from these entries.
	 */
	List particlePositions; // 礼物粒子的位置

	List carportList;
	BaseListAdapter carportAdapter;
	/**
	 * Maps a carport id to its large car drawable; filled by loadCarImageIds.
	 */
	SparseIntArray carImageIds;
	ActShowHandler handler;
	FrameLayout parkBottomLayout;
	ListView parkListView;

	FrameLayout chestLayout;
	LinearLayout chestHintLayout;
	ImageView chestExplainImage; // 宝箱说明图片
	private ImageView chestGiftImage;// 宝箱礼物图片
	private TextView chestGiftText;// 宝箱礼物文字
	ImageView chestBigImage; // 宝箱（大图）
	private LinearLayout chestCountLayout;
	/**
	 * Indexed by the digit itself, so digitImageIds[7] is the drawable for 7.
	 */
	private int[] digitImageIds = {R.drawable.num_0, R.drawable.num_1, R.drawable.num_2, R.drawable.num_3,
			R.drawable.num_4, R.drawable.num_5, R.drawable.num_6, R.drawable.num_7, R.drawable.num_8,
			R.drawable.num_9};

	ImageView carouselBottomImage;
	private ImageView carouselTopImage;
	private ImageView carouselBigImage;
	private GifView carouselGif;
	private BFestivalView festivalView;
	private FireworksView fireworksView; // 烟花（礼物）
	private MTMatureView matureView;
	private ImageView matureComposeImage;

	ObjectAnimator chestHintUpAnim;
	private ObjectAnimator chestHintDownAnim;
	private Animation chestShakeAnim;
	Animation chestFadeAnim;
	/**
	 * Chests in arrival order; the head is the one on screen. Created in initChestViews, not
	 * onCreate.
	 */
	List chestQueue;
	int counter = 1;

	Runnable dismissTask = new CarportCountdownTask(this);
	/**
	 * One LayoutParams instance shared by every digit view that createDigitImage builds.
	 */
	private LinearLayout.LayoutParams digitLayoutParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	/**
	 * Set while a carousel, fireworks, festival or mature animation is playing; processGift skips
	 * restricted gifts while it is true, and finishGiftAnim clears it once giftQueue is empty.
	 */
	boolean animating = false;
	/**
	 * Milliseconds finishGiftAnim waits before GiftShowTask starts the next queued gift.
	 */
	private final int defaultDelay = 500;

	/**
	 * All three values are stored as strings; onCreate turns anchorLevel into a number.
	 */
	public static ActShowFragment newInstance(String roomId, String anchorId, String anchorLevel) {
		ActShowFragment fragment = new ActShowFragment();
		Bundle bundle = new Bundle();
		bundle.putString("roomId", roomId);
		bundle.putString("anchorId", anchorId);
		bundle.putString("anchorLevel", anchorLevel);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 加载礼物动画资源
	 */
	private void prepareGiftImages() {
		// giftQueue is created here, inside onCreate, so enqueueGift and processGift need onCreate
		// to have run first.
		particlePositions = new ArrayList();
		giftQueue = new ArrayList();
		imageLoader = MelritiaApplication.getInstance().imageCache;
		giftUrlMap = new GiftDao(getActivity()).getGiftImages();
		for(Object obj : giftUrlMap.entrySet()) {
			Map.Entry e = (Map.Entry) obj;
			String code = String.valueOf(e.getKey());
			String url = String.valueOf(e.getValue());
			// Entries with an empty URL are skipped and get no request.
			if (StringUtils.isEmpty(url)) continue;
			Bitmap bm = getBitmapFromCache(url);
			// Only URLs missing from the bitmap cache are fetched; ChestImageListener is handed
			// the URL so it can match the result to the request.
			if (bm == null) {
				getImageLoader().get(url, new ChestImageListener(this, url));
			}
		}
	}

	/**
	 * 播放赠送礼物动画
	 */
	public void playGift(Gift gift) {
		String code = gift.getGiftId();
		// Passed to postDelayed, so it is in milliseconds.
		int delayBase = 5000; // 动画结束前的等待时间

		// This code shortens the wait before FragmentUpdateTask to 1900 ms.
		if ("67".equals(code)) {
			delayBase = 1900;
		}
		// The fireworks and festival branches post no delayed task; only the carousel branch below
		// schedules FragmentUpdateTask.
		if ("138".equals(code)) { // 烟花
			animating = true;
			fireworksView.setVisibility(View.VISIBLE);
			fireworksView.start();
		} else if ("139".equals(code)) {
			animating = true;
			festivalView.setVisibility(View.VISIBLE);
			festivalView.init();
		} else { // 其他礼物
			// Catching OutOfMemoryError while frames are built means the delayed task on the next
			// step is still posted.
			try {
				playCarouselAnim(code);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			new Handler().postDelayed(new FragmentUpdateTask(this), delayBase);
		}
	}

	/**
	 * 加载座驾大图资源
	 */
	private void loadCarImageIds() {
		// Keys are carport ids and do not follow the drawable suffixes; for example 1 maps to
		// ic_car_big_17 and 8 to ic_car_big_4.
		carImageIds = new SparseIntArray();
		carImageIds.put(4, R.drawable.ic_car_big_1);
		carImageIds.put(5, R.drawable.ic_car_big_2);
		carImageIds.put(6, R.drawable.ic_car_big_3);
		carImageIds.put(8, R.drawable.ic_car_big_4);
		carImageIds.put(7, R.drawable.ic_car_big_5);
		carImageIds.put(9, R.drawable.ic_car_big_6);
		carImageIds.put(10, R.drawable.ic_car_big_7);
		carImageIds.put(11, R.drawable.ic_car_big_8);
		carImageIds.put(12, R.drawable.ic_car_big_9);
		carImageIds.put(13, R.drawable.ic_car_big_10);
		carImageIds.put(14, R.drawable.ic_car_big_11);
		carImageIds.put(15, R.drawable.ic_car_big_12);
		carImageIds.put(16, R.drawable.ic_car_big_13);
		carImageIds.put(17, R.drawable.ic_car_big_14);
		carImageIds.put(18, R.drawable.ic_car_big_15);
		carImageIds.put(2, R.drawable.ic_car_big_16);
		carImageIds.put(1, R.drawable.ic_car_big_17);
		carImageIds.put(3, R.drawable.ic_car_big_18);
		carImageIds.put(19, R.drawable.ic_car_big_19);
		carImageIds.put(20, R.drawable.ic_car_big_20);
		carImageIds.put(21, R.drawable.ic_car_big_21);
		carImageIds.put(22, R.drawable.ic_car_big_22);
	}

	/**
	 * 显示礼物组数动画
	 * @param giftImage 礼物图片
	 * @param num 送礼个数
	 */
	private void showGiftGroup(Bitmap giftImage, int num) {
		try {
			// Dividing intrinsicWidth by this dp width gives pixels per dp. Each scale below
			// multiplies a size in dp by that ratio and halves it.
			float giftDpWidth = DisplayUtils.pxToDp(giftImage.getWidth(), getActivity());
			int intrinsicWidth = giftImage.getWidth(); //获取图片真实的宽/高度(像素)
			int intrinsicHeight = giftImage.getHeight();
			int scale;
			int cols;
			int radius1;
			int radius2;
			int centerX = screenSize.first / 2; // 水平中心点
			// Stays 0; only the heart shape receives it, and the wave shape gets a literal 0.
			int centerY = 0;
			int cycles;
			// Set to 7 only when num < 66. playGiftParticles is reached only when num >= 1314, so
			// it always receives 0 here.
			int count = 0;
			// Shape bands by gift count: under 66 arc frame, under 99 heart, under 520 nested
			// circles, under 1314 stars and heart, under 9999 wave petals, otherwise three
			// concentric sets.
			if (num < 66) {
				radius1 = (int) DisplayUtils.dpToPx(135, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(75, getActivity());
				// Example: a 96 px wide image that is 32 dp gives 96 * 39 / 32 / 2 = 58.5,
				// truncated to a scale of 58.
				scale = (int) (intrinsicWidth * 39 / giftDpWidth / 2);
				cols = 30;
				cycles = 5;
				count = 7;
				particlePositions = PathShapes.arcFramePoints(centerX, radius1, radius2, cols, cycles, count);
			} else if (num < 99) {
				scale = (int) (intrinsicWidth * 39 / giftDpWidth / 2);
				radius1 = (int) DisplayUtils.dpToPx(105, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(40, getActivity());
				float step = 0.01f;
				cols = 40;
				particlePositions = PathShapes.heartCurvePoints(centerX, radius1, radius2, step, cols, centerY);
			} else if (num < 520) {
				scale = (int) (intrinsicWidth * 46 / giftDpWidth / 2);
				radius1 = (int) DisplayUtils.dpToPx(135, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(80, getActivity());
				cols = 35;
				particlePositions = PathShapes.nestedCirclePoints(centerX, radius1, radius2, cols);
			} else if (num < 1314) {
				scale = (int) (intrinsicWidth * 52 / giftDpWidth / 2);
				// This band and the next centre the shape on the left third of the screen instead
				// of the middle.
				centerX = screenSize.first / 3;
				radius1 = (int) DisplayUtils.dpToPx(105, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(30, getActivity());
				float step = 0.01f;
				cols = 40;
				particlePositions = PathShapes.starsAndHeartPoints(centerX, radius1, radius2, step, cols);
			} else if (num < 9999) {
				scale = (int) (intrinsicWidth * 59 / giftDpWidth / 2);
				centerX = screenSize.first / 3; // 水平中心点
				radius1 = (int) DisplayUtils.dpToPx(105, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(20, getActivity());
				float step = 0.01f;
				cols = 25;
				particlePositions = PathShapes.wavePetalPoints(centerX, radius1, radius2, step, cols, 0);
			} else {
				// Three concentric sets are built at one quarter, three quarters and one half of
				// the width; addAll appends the second and third to the first list.
				centerX = screenSize.first / 4; // 水平中心点
				radius1 = (int) DisplayUtils.dpToPx(185, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(20, getActivity());
				float step = 0.01f;
				cols = 18;
				cycles = 60;
				particlePositions = PathShapes.concentricCurvePoints(centerX, radius1, radius2, step, cols, cycles);

				int centerX2 = screenSize.first * 3 / 4;
				radius1 = (int) DisplayUtils.dpToPx(155, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(10, getActivity());
				step = 0.01f;
				cols = 8;
				cycles = 30;
				particlePositions.addAll(PathShapes.concentricCurvePoints(centerX2, radius1, radius2, step, cols, cycles));

				int centerX3 = screenSize.first / 2; // 水平中心点
				radius1 = (int) DisplayUtils.dpToPx(80, getActivity());
				radius2 = (int) DisplayUtils.dpToPx(40, getActivity());
				step = 0.01f;
				cols = 36;
				cycles = 15;
				particlePositions.addAll(PathShapes.concentricCurvePoints(centerX3, radius1, radius2, step, cols, cycles));

				scale = (int) (intrinsicWidth * 67 / giftDpWidth / 2);
			}
			Logger.log(screenSize.first, screenSize.second);
			giftSurface.setVisibility(View.VISIBLE);
			giftSurface.startRender();
			// Motion uses its own thresholds, separate from the shape bands. num 70 gets the heart
			// shape with the fade effect, num 90 the heart shape with random float, and every num
			// from 1314 up goes to playGiftParticles.
			if (num < 88) {
				playFadeAnim(giftImage, scale, intrinsicWidth, intrinsicHeight);
			} else if (num < 520) {
				playRandomFloatAnim(giftImage, scale, intrinsicWidth, intrinsicHeight);
			} else if (num < 1314) {
				playSpreadAnim(giftImage, scale, intrinsicWidth, intrinsicHeight);
			} else if (num < 9999) {
				playGiftParticles(count, giftImage, scale, intrinsicWidth, intrinsicHeight);
			} else {
				playGiftParticles(count, giftImage, scale, intrinsicWidth, intrinsicHeight);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("显示组数动画失败", e.getMessage());
		}
	}

	/**
	 * Plays only the sprite at particlePositions[count]. FrameAnimationEndListener receives count and
	 * the image to carry on from there.
	 */
	final void playGiftParticles(int count, Bitmap giftImage, int scale, int intrinsicWidth, int intrinsicHeight) {
		SpriteGroup giftViewGroup = new SpriteGroup();
		// lineTo and moveTo get the same point, so the sprite appears there and holds still
		// through the move of length 100.
		giftViewGroup.setSprite(new BitmapShape(giftImage).setSize(scale, scale, intrinsicWidth, intrinsicHeight)).animate()
			.lineTo(((ShapePoint) particlePositions.get(count)).x, ((ShapePoint) particlePositions.get(count)).y)
			.moveTo(100, ((ShapePoint) particlePositions.get(count)).x, ((ShapePoint) particlePositions.get(count)).y)
			.setListener(new FrameAnimationEndListener(this, count, giftImage, scale, intrinsicWidth, intrinsicHeight))
			.start();
		giftSurface.addChild(giftViewGroup);
	}

	/**
	 * 礼物移动效果
	 * @param giftImage 礼物图片
	 * @param intrinsicWidth 礼物精灵宽度
	 * @param intrinsicHeight 礼物精灵高度
	 */
	private void playRandomFloatAnim(Bitmap giftImage,
			int scale, int intrinsicWidth, int intrinsicHeight) {
		Random random = new Random();
		// nextInt(300) yields 0 to 299, so a sprite starts at most 299 px from its point.
		final int rand = 300; // 飘出的范围
		for (int i = 0; i < particlePositions.size(); i++) {
			SpriteGroup giftViewGroup = new SpriteGroup();
			// 只作横向飘动
			float x0 = ((ShapePoint) particlePositions.get(i)).x;
			float y1 = ((ShapePoint) particlePositions.get(i)).y;
			// 初始位置在右半屏时向右偏移，否则向左偏移
			float x1 = x0 - screenSize.first / 2 > 0 ? random.nextInt(rand) + x0 : x0 - random.nextInt(rand);
			// Each sprite starts at (x1, y1), moves to its shape point over 1000, fades to 0 over
			// 2000, and its group is passed to CarportExitListener.
			giftViewGroup.setSprite(new BitmapShape(giftImage).setSize(scale, scale, intrinsicWidth, intrinsicHeight)).animate()
				.lineTo(x1, y1).moveTo(1000, ((ShapePoint) particlePositions.get(i)).x, ((ShapePoint) particlePositions.get(i)).y)
				.fadeTo(2000, 0.0f).setListener(new CarportExitListener(this, giftViewGroup)).start();
			giftSurface.addChild(giftViewGroup);
		}
	}

	/**
	 * 礼物飘散效果
	 * @param giftImage 礼物图片
	 * @param intrinsicWidth 礼物精灵宽度
	 * @param intrinsicHeight 礼物精灵高度
	 */
	private void playSpreadAnim(Bitmap giftImage, final int scale,
			final int intrinsicWidth, final int intrinsicHeight) {
		Random random = new Random();
		for (int i = 0; i < particlePositions.size(); i++) {
			SpriteGroup giftViewGroup = new SpriteGroup();
			float x0 = ((ShapePoint) particlePositions.get(i)).x;
			// Start height is 0 to 49 px, so every sprite begins near the top edge and travels
			// down to its shape point.
			float y0 = random.nextInt(50);
			giftViewGroup.setSprite(new BitmapShape(giftImage).setSize(scale, scale, intrinsicWidth, intrinsicHeight)).animate()
				.lineTo(x0, y0).moveTo(1000, ((ShapePoint) particlePositions.get(i)).x, ((ShapePoint) particlePositions.get(i)).y)
				.fadeTo(2000, 0.0f).setListener(new CarportLeaveListener(this, giftViewGroup)).start();
			giftSurface.addChild(giftViewGroup);
		}
	}

	/**
	 * 礼物渐出淡入效果
	 * @param giftImage 礼物图片
	 * @param intrinsicWidth 礼物精灵宽度
	 * @param intrinsicHeight 礼物精灵高度
	 */
	private void playFadeAnim(Bitmap giftImage, final int scale,
			final int intrinsicWidth, final int intrinsicHeight) {
		for (int i = 0; i < particlePositions.size(); i++) {
			SpriteGroup giftViewGroup = new SpriteGroup();
			// Fades out, back in and out again, 1000 each, after holding its point for 200;
			// CarportDismissListener receives the group.
			giftViewGroup.setSprite(new BitmapShape(giftImage).setSize(scale, scale, intrinsicWidth, intrinsicHeight)).animate()
				.lineTo(((ShapePoint) particlePositions.get(i)).x, ((ShapePoint) particlePositions.get(i)).y)
				.moveTo(200, ((ShapePoint) particlePositions.get(i)).x, ((ShapePoint) particlePositions.get(i)).y)
				.fadeTo(1000, 0.0f).fadeTo(1000, 1.0f)
				.fadeTo(1000, 0.0f).setListener(new CarportDismissListener(this, giftViewGroup)).start();
			giftSurface.addChild(giftViewGroup);
		}
	}

	/**
	 * 设置合成图片的显示与隐藏
	 * @param visible 是否可见
	 */
	void setMatureImageVisible(boolean visible) {
		matureComposeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The animation is cleared whether the image is being shown or hidden.
		matureComposeImage.clearAnimation();
	}

	private void initMatureView(View view) {
		matureView = (MTMatureView) view.findViewById(R.id.gift_MTMature);
		// Hidden until showMatureAnim makes it visible; LevelDismissListener receives the view's
		// events.
		matureView.setVisibility(View.GONE);
		matureView.setOnBFestivalListener(new LevelDismissListener(this));
		matureComposeImage = (ImageView) view.findViewById(R.id.gift_MTMature_composeImage1);
	}

	/**
	 * 请求开宝箱
	 */
	void requestOpenChest(final int giftId) {
		// Both login checks must pass; otherwise the host's onExit runs and no request is made.
		if (MemberPrefs.getInstance(getActivity()).isLogin() && MemberPrefs.getInstance(getActivity()).isIfUserLogin()) {
			String userId = UserInfoPrefs.getInstance(getActivity()).getString("uid");
			String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
			String mRegisterId = MemberPrefs.getInstance(getActivity()).getToken();
			// The result goes to ActionResultCallback; anchorLevel is sent as its decimal string.
			ApiClient.getInstance(getActivity()).openChest(
					sessionId, mRegisterId, userId, anchorId, String.valueOf(anchorLevel), roomId, giftId, new ActionResultCallback(this));
		} else {
			callback.onExit();
		}
	}

	private void initParkViews(View view) {
		parkListView = (ListView) view.findViewById(R.id.act_park_listView);
		// Bound to carportList from onCreate, so the three default carports appear until
		// refreshCarports supplies new data.
		carportAdapter = new CarportAdapter(this, getActivity(), carportList, R.layout.lv_item_grab_spaces);
		parkListView.setAdapter(carportAdapter);
		parkListView.setOnItemClickListener(new CarportItemClickListener(this));
		ImageView questionView = (ImageView) view.findViewById(R.id.act_grab_spaces_why);
		questionView.setOnClickListener(new GrabSpacesClickListener(this));
		parkBottomLayout = (FrameLayout) view.findViewById(R.id.act_park_bottomBG);
		ImageView dismissView = (ImageView) view.findViewById(R.id.act_park_breviary);
		dismissView.setOnClickListener(new VisibilityToggleListener(this));
	}

	final void loadGiftConfig() {
		ApiClient.getInstance(getContext()).fetchGiftConfig(new ConfigCallback(this));
	}

	final void refreshCarports() {
		try {
			// Exceptions, including a null adapter when no view exists yet, are printed and not
			// rethrown.
			carportAdapter.setData(carportList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void hideParkList() {
		// Only parkBottomLayout is checked; initParkViews sets it along with parkListView, so both
		// are null before the view exists.
		if (parkBottomLayout != null) {
			parkBottomLayout.setVisibility(View.INVISIBLE);
			parkListView.setVisibility(View.INVISIBLE);
		}
	}

	final void showGiftDialog() {
		new AskOpenChestDialog(getActivity(), R.style.Theme_dialog,
				new ChestListener(this)).show();
	}

	final void claimChest() {
		// The progress indicator is shown before the request.
		showProgress(true);
		String uid = UserInfoPrefs.getInstance(getActivity()).getString("uid");
		String sessionId = MemberPrefs.getInstance(getActivity()).getSessionId();
		String token = MemberPrefs.getInstance(getActivity()).getToken();
		// Uses the giftId of the chest at the head of chestQueue, so the queue must not be empty
		// or get(0) throws IndexOutOfBoundsException.
		ApiClient.getInstance(getActivity()).receiveChest(
				uid, roomId, sessionId, token, new ChestOpenCallback(this, String.valueOf(((Chest) chestQueue.get(0)).giftId)));
	}

	final void showNextChest() {
		// Does nothing once the fragment is detached or when no chest is queued.
		if (getActivity() != null && chestQueue.size() > 0) {
			Chest chest = (Chest) chestQueue.get(0);
			int num = chest.giftNum;
			// A type 5 chest with more than one left stays at the head and its count goes down.
			// Example: giftNum 3 goes to 2, then to 1, and the third call removes it.
			if (num > 1 && chest.giftType == 5) {
				chest = (Chest) chestQueue.get(0);
				chest.giftNum--;
				showChestOpenedState();
			} else {
				// The finished head is dropped and the next chest, if any, is shown. chestLayout
				// stays as it was when none remains.
				chestQueue.remove(0);
				if(chestQueue.size() > 0) {
					showChest((Chest) chestQueue.get(0));
				}
			}
		}
	}

	private void initChestViews(View view) {
		chestLayout = (FrameLayout) view.findViewById(R.id.chest_all_layout);
		chestHintLayout = (LinearLayout) view.findViewById(R.id.chest_hint_layout);
		chestExplainImage = (ImageView) view.findViewById(R.id.chest_explain);
		chestGiftImage = (ImageView) view.findViewById(R.id.chest_gift_image);
		chestGiftText = (TextView) view.findViewById(R.id.chest_gift_text);
		chestBigImage = (ImageView) view.findViewById(R.id.chest_big_image);
		chestCountLayout = (LinearLayout) view.findViewById(R.id.chest_count);
		// The chest area stays hidden until showChest runs.
		chestLayout.setVisibility(View.GONE);
		chestExplainImage.setVisibility(View.GONE);
		chestBigImage.setOnClickListener(new ChestDismissClickListener(this));
		// Uses screenSize, so onCreate must have run. ShowAnimationEndListener is told when the
		// slide-in ends.
		chestShakeAnim = AnimationUtils2.slideDownIn(screenSize.second / 2);
		chestShakeAnim.setAnimationListener(new ShowAnimationEndListener(this));
		// Both hint animators use a start offset of half the screen height minus 50 dp and a
		// distance of 70 dp.
		chestHintUpAnim = AnimationUtils2.floatUpAnimatorAlt(
				chestHintLayout, screenSize.second / 2 - DimenUtil.dipToPixels(
						getActivity(), 50), DimenUtil.dipToPixels(getActivity(), 70));
		chestHintUpAnim.addListener(new ParkingAnimationListener(this));
		chestHintDownAnim = AnimationUtils2.floatUpAnimator(
				chestHintLayout, screenSize.second / 2 - DimenUtil.dipToPixels(
						getActivity(), 50), DimenUtil.dipToPixels(getActivity(), 70));
		chestHintDownAnim.addListener(new GrabAnimationListener(this));
		chestFadeAnim = AnimationUtils2.fadeOutOnce();
		chestFadeAnim.setAnimationListener(new ShowAnimationListener(this));
		// Made here, not in onCreate, so enqueueChest and showNextChest need the view to have been
		// created.
		chestQueue = new ArrayList();
	}

	/**
	 * 显示宝箱
	 * @param chest 宝箱
	 */
	public void showChest(Chest chest) {
		chestLayout.setVisibility(View.VISIBLE);
		// Shows the chest's giftNum as digit images.
		showChestCount(chest.giftNum);
		chestGiftText.setVisibility(View.GONE);
		chestGiftImage.setVisibility(View.VISIBLE);
		// Type 5 shows the closed chest sliding in; every other type shows the open chest, an icon
		// for the reward and the hint animation.
		if (chest.giftType == 5) { // 宝箱
			chestGiftImage.setImageResource(R.drawable.ic_chest_close);
			chestBigImage.setImageResource(R.drawable.ic_chest_close);
			chestBigImage.startAnimation(chestShakeAnim);
		} else {
			// Type 0 shows text instead of an icon, built from the id in double brackets; for
			// giftId 12 the text source is "[[12]]".
			if (chest.giftType == 0) {
				chestGiftImage.setImageResource(R.drawable.ic_chest_close);
				chestGiftText.setVisibility(View.VISIBLE);
				chestGiftImage.setVisibility(View.GONE);
				chestGiftText.setText(Smile2CarportUtils.getSmiledText(
						getActivity(), "[[" + chest.giftId + "]]"));
			} else if (chest.giftType == 1) {
				chestGiftImage.setImageResource(R.drawable.ic_peach_plan1);
			} else if (chest.giftType == 3) {
				chestGiftImage.setImageResource(R.drawable.ic_classify_act2);
			} else if (chest.giftType == 4) { // 钥匙
				chestGiftImage.setImageResource(R.drawable.ic_chest_key);
			} else {
				chestGiftImage.setImageResource(R.drawable.ic_chest_close);
			}
			chestBigImage.setImageResource(R.drawable.ic_chest_open);
			chestHintLayout.setVisibility(View.VISIBLE);
			chestHintDownAnim.start();
		}
	}

	/**
	 * 显示宝箱计数
	 * @param num 个数
	 */
	private void showChestCount(int num) {
		// Clears the digits from the previous chest first.
		chestCountLayout.removeAllViews();
		// Example: 123 adds 1, 2 and 3; 45 adds 4 and 5; 7 adds only 7. num must be 0 to 999 for
		// every index to fall within digitImageIds.
		if (num > 99) {
			int first = digitImageIds[num / 100];
			int second = digitImageIds[(num % 100) / 10];
			int third = digitImageIds[(num % 100) % 10];
			chestCountLayout.addView(createDigitImage(first));
			chestCountLayout.addView(createDigitImage(second));
			chestCountLayout.addView(createDigitImage(third));
		} else if (num > 9) {
			int first = digitImageIds[num / 10];
			int second = digitImageIds[num % 10];
			chestCountLayout.addView(createDigitImage(first));
			chestCountLayout.addView(createDigitImage(second));
		} else {
			int first = digitImageIds[num];
			chestCountLayout.addView(createDigitImage(first));
		}
	}

	/**
	 * Returns null if building the view throws, and the exception is only printed.
	 */
	private ImageView createDigitImage(int resourceId) {
		ImageView imageView = null;
		try {
			imageView = new ImageView(getActivity());
			imageView.setImageResource(resourceId);
			imageView.setLayoutParams(digitLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageView;
	}

	/**
	 * 显示已打开的宝箱
	 */
	private void showChestOpenedState() {
		chestLayout.setVisibility(View.VISIBLE);
		chestHintLayout.setVisibility(View.INVISIBLE);
		chestBigImage.setVisibility(View.VISIBLE);
		chestBigImage.setImageResource(R.drawable.ic_chest_open);
		// The big chest is disabled so it cannot be tapped again. ChestEnableTask runs after 2000
		// ms.
		chestBigImage.setEnabled(false);
		// Run on a Handler for the calling thread, so it must be called from the main thread.
		new Handler().postDelayed(new ChestEnableTask(this), 2000);
	}

	private void initGiftSurface(View view) {
		giftSurface = (FPSSurfaceView) view.findViewById(R.id.gift_fps_surface);
	}

	/**
	 * 播放礼物动画（帧动画、GIF）
	 * @param code 礼物code
	 */
	private void playCarouselAnim(String code) {
		// Set even when no branch matches the code. Then only carouselBigImage is hidden and
		// nothing starts.
		animating = true;
		carouselBigImage.setVisibility(View.GONE);
		if ("23" .equals(code)) { //摩天轮
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.VISIBLE);
			carouselTopImage.setImageResource(R.drawable.bg_animal_ferriswheel);
			// rotate_center runs on the top image at a constant speed while the GIF plays above
			// it.
			Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_center);
			animation2.setInterpolator(new LinearInterpolator()); //匀速旋转
			carouselTopImage.startAnimation(animation2);
			carouselGif.setMovieResource(R.raw.animal_motianlun);
		} else if ("1" .equals(code)) {
			carouselBottomImage.setVisibility(View.VISIBLE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			carouselBottomImage.setImageResource(R.drawable.list_love_bg);
			carouselTopImage.setImageResource(R.drawable.list_love);
			// Casts need the list_love and list_love_bg drawables to be frame animations; any
			// other drawable type throws ClassCastException.
			AnimationDrawable rocketAnimation = (AnimationDrawable) carouselTopImage.getDrawable();
			AnimationDrawable loveAnimation = (AnimationDrawable) carouselBottomImage.getDrawable();
			loveAnimation.start();
			rocketAnimation.start();
		} else if ("135" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			carouselTopImage.setImageResource(R.drawable.list_candle_rose);
			AnimationDrawable frameAnimation2 = (AnimationDrawable) carouselTopImage.getDrawable();
			frameAnimation2.start();
		} else if ("9" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			carouselTopImage.setImageResource(R.drawable.list_angle);
			AnimationDrawable frameAnimation2 = (AnimationDrawable) carouselTopImage.getDrawable();
			frameAnimation2.start();
		} else if ("12" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			carouselTopImage.setImageResource(R.drawable.list_car1);
			AnimationDrawable frameAnimation2 = (AnimationDrawable) carouselTopImage.getDrawable();
			frameAnimation2.start();
		} else if ("67" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.GONE);
			carouselGif.setVisibility(View.VISIBLE);
			carouselGif.setMovieResource(R.raw.animal_egg);
		} else if ("149" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			carouselTopImage.setImageResource(R.drawable.list_anim_wheat);
			AnimationDrawable frameAnimation2 = (AnimationDrawable) carouselTopImage.getDrawable();
			frameAnimation2.start();
		} else if ("151" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			carouselTopImage.setImageResource(R.drawable.list_anim_isle);
			AnimationDrawable frameAnimation2 = (AnimationDrawable) carouselTopImage.getDrawable();
			frameAnimation2.start();
		} else if ("156" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.GONE);
			carouselGif.setVisibility(View.GONE);
			// This code plays only on the big image, with the other three carousel views hidden.
			carouselBigImage.setVisibility(View.VISIBLE);
			carouselBigImage.setImageResource(R.drawable.list_anim_battleship);
			AnimationDrawable frameAnimation2 = (AnimationDrawable) carouselBigImage.getDrawable();
			frameAnimation2.start();
		} else if ("158" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			carouselTopImage.setImageResource(R.drawable.list_anim_valentine);
			AnimationDrawable frameAnimation2 = (AnimationDrawable) carouselTopImage.getDrawable();
			frameAnimation2.start();
		} else if ("160" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			// Frames come from files on storage rather than resources; see loadFrameAnimation.
			AnimationDrawable drawable = loadFrameAnimation(code);
			carouselTopImage.setImageDrawable(drawable);
			drawable.start();
		} else if ("161" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			AnimationDrawable drawable = loadFrameAnimation(code);
			carouselTopImage.setImageDrawable(drawable);
			drawable.start();
		} else if ("163" .equals(code)) {
			carouselBottomImage.setVisibility(View.GONE);
			carouselTopImage.setVisibility(View.VISIBLE);
			carouselGif.setVisibility(View.GONE);
			AnimationDrawable drawable = loadFrameAnimation(code);
			carouselTopImage.setImageDrawable(drawable);
			// This sequence loops instead of playing once.
			drawable.setOneShot(false);
			drawable.start();
		}
	}

	/**
	 * 加载序列帧
	 */
	private AnimationDrawable loadFrameAnimation(String code) {
		// Frames come from the gift/gift_<code>/ folder under the frame path, in the order
		// listImagePaths returns.
		AnimationDrawable animDrawable = new AnimationDrawable();
		List imagePaths = SdCardFiles.listImagePaths(SdCardFiles.getFramePath() +
				"/gift/gift_" + code + "/");
		Logger.log(imagePaths.size(), code);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inSampleSize = 2;
		// inJustDecodeBounds ends up false, so decodeFile returns pixels. inSampleSize 2 halves
		// width and height, and RGB_565 uses 2 bytes per pixel.
		opts.inJustDecodeBounds = false;
		for (int i = 0; i < imagePaths.size(); i++) {
			Bitmap map = null;
			try {
				// An image that runs out of memory is logged and left out of the sequence.
				map = BitmapFactory.decodeFile((String) imagePaths.get(i), opts);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Logger.log("getImageList", e.getMessage());
			}
			if (map != null) {
				if ("160" .equals(code)) {
					if (i == 0) {
						animDrawable.addFrame(new BitmapDrawable(map), 200);
					} else if (i == 1) {
						animDrawable.addFrame(new BitmapDrawable(map), 500);
					} else {
						animDrawable.addFrame(new BitmapDrawable(map), 200);
						// With three or more images the start is image 0 for 200, image 1 for 500,
						// image 2 for 200, then six pairs of image 1 for 500 and image 2 for 200:
						// 15 frames and 5100 ms before outer index 7.
						if(i == 2) {
							Drawable secondFrame = null;
							secondFrame = animDrawable.getFrame(1);
							// 复用循环变量 i，外层循环之后从第 7 帧继续
							for (i = 0; i < 6; i++) {
								animDrawable.addFrame(secondFrame, 500);
								animDrawable.addFrame(new BitmapDrawable(map), 200);
							}
						}
					}
				} else if ("161" .equals(code)) {
					// All images but the last become 1000 ms frames. The last is set on
					// carouselBottomImage with a pulse animation started later.
					if (i < imagePaths.size() - 1) {
						animDrawable.addFrame(new BitmapDrawable(map), 1000);
					} else {
						carouselBottomImage.setImageBitmap(map);
						// Grows to 110% around its own centre in 200 ms steps, and a repeat count
						// of -1 repeats without end.
						ScaleAnimation animation3 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
								ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
						animation3.setDuration(200);
						animation3.setFillAfter(false);
						animation3.setRepeatCount(-1);
						// ScaleAnimTask receives the animation and runs 2000 ms later.
						new Handler().postDelayed(new ScaleAnimTask(this, animation3), 2000);
					}
				} else if ("163" .equals(code)) {
					// Each frame lasts 500 ms except the last, which lasts 1000 ms.
					if (i < imagePaths.size() - 1) {
						animDrawable.addFrame(new BitmapDrawable(map), 500);
					} else {
						animDrawable.addFrame(new BitmapDrawable(map), 1000);
					}
				}
			}
		}
		// Codes other than these three, or a folder with no readable images, give a drawable with
		// no frames.
		return animDrawable;
	}

	final void clearGiftAnim() {
		// Drops the gift that just finished.
		if(giftQueue.size() > 0) {
			giftQueue.remove(0);
		}
		Logger.log("removeGiftGroupAnim====删除前个数=====", giftSurface.getChildrenSize());
		// The while loop repeats full removal passes until getChildrenSize reports zero.
		while (giftSurface.getChildrenSize() > 0) {
			for (int i = 0; i < giftSurface.getChildrenSize(); i++) {
				giftSurface.removeChild(i);
			}
		}
		giftSurface.setVisibility(View.GONE);
		Logger.log("removeGiftGroupAnim====删除后个数=====" + giftSurface.getChildrenSize());
		giftSurface.stopRender();
		// Starts the next gift at once, unlike finishGiftAnim, which waits defaultDelay.
		if(giftQueue.size() > 0) {
			processGift((Gift) giftQueue.get(0));
		}
	}

	public void showMatureAnim() {
		List imagePaths;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inSampleSize = 2;
		opts.inJustDecodeBounds = false;
		AnimationDrawable animDrawable = new AnimationDrawable();
		animDrawable.setOneShot(false);
		// Reads frames from the act/act_1/1/ folder with the same decode options as
		// loadFrameAnimation.
		imagePaths = SdCardFiles.listImagePaths(SdCardFiles.getFramePath() +
				"/act/act_1/1/");
		Logger.log(imagePaths.size(), "AnimationDrawable===showMTMatureAnim");
		for (int i = 0; i < imagePaths.size(); i++) {
			Bitmap map = null;
			try {
				map = BitmapFactory.decodeFile((String) imagePaths.get(i), opts);
				if (map != null) {
					// 83 ms per frame is about 12 frames per second; images that fail to decode
					// add no frame.
					animDrawable.addFrame(new BitmapDrawable(map), 83);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				Logger.log("showMTMatureAnim", e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		carouselBottomImage.setVisibility(View.GONE);
		carouselTopImage.setVisibility(View.GONE);
		carouselGif.setVisibility(View.GONE);
		matureComposeImage.setVisibility(View.VISIBLE);
		matureComposeImage.setImageDrawable(animDrawable);
		animDrawable.start();
		// Set after the sequence starts; matureView then plays on top of matureComposeImage.
		animating = true;
		matureView.setVisibility(View.VISIBLE);
		matureView.start();
		// 第二组序列帧不存在时只播放第一组
		imagePaths = SdCardFiles.listImagePaths(SdCardFiles.getFramePath() +
				"/act/act_1/2/");
		if (imagePaths.size() < 1) {
			matureView.skipSecondPart();
		}
	}

	/**
	 * 取消动画
	 */
	public void stopCarousel() {
		// Stops and hides every carousel view, then advances giftQueue through finishGiftAnim.
		carouselBottomImage.clearAnimation();
		carouselTopImage.clearAnimation();
		carouselBigImage.clearAnimation();
		carouselBottomImage.setVisibility(View.GONE);
		carouselTopImage.setVisibility(View.GONE);
		carouselBigImage.setVisibility(View.GONE);
		carouselGif.setVisibility(View.GONE);
		finishGiftAnim();
	}

	final void finishGiftAnim() {
		// Drops the head; if gifts remain, GiftShowTask runs after 500 ms, otherwise animating is
		// cleared.
		if (giftQueue.size() > 0) {
			giftQueue.remove(0);
		}
		if(giftQueue.size() > 0) {
			new Handler().postDelayed(new GiftShowTask(this), defaultDelay);
		} else {
			animating = false;
		}
	}

	/**
	 * 处理礼物动画
	 */
	private void processGift(Gift gift) {
		// Gifts that AppUtils flags for this id and count get the full-screen or carousel
		// treatment, and only while nothing else is playing. Otherwise they stay in the queue and
		// nothing happens here.
		if (AppUtils.isRestrictedCode(gift.getGiftId(), gift.getNum())) {
			if (!animating) {
				playGift(gift);
			}
		} else {
			if("1000000".equals(gift.getGiftId())){
				showMatureAnim();
			}else{
				// A missing URL triggers one reload from GiftDao. If the id is still missing, the
				// head is dropped and the next gift is tried at once, so gifts without images are
				// passed over.
				String path = (String) giftUrlMap.get(gift.getGiftId());
				if (StringUtils.isEmpty(path)) {
					giftUrlMap = new GiftDao(getActivity()).getGiftImages();
					path = (String) giftUrlMap.get(gift.getGiftId());
					if (StringUtils.isEmpty(path)) {
						if(giftQueue.size() > 0) {
							giftQueue.remove(0);
						}
						if(giftQueue.size() > 0) {
							processGift((Gift) giftQueue.get(0));
						}
						return;
					}
				}
				// A cache miss falls back to a bundled drawable, so showGiftGroup gets a resource
				// bitmap instead of null.
				Bitmap bitmap = imageLoader.getBitmap(path);
				showGiftGroup(bitmap == null ? BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_chattype_add) : bitmap, gift.getNum());
			}
		}
	}

	/**
	 * 消耗礼物数量减一
	 * @param code 礼物id
	 */
	void consumeGift(String code) {
		try {
			// Counts are kept per user id and gift code.
			int count = MemberPrefs.getInstance(getContext()).getGiftCount(UserInfoPrefs.getInstance(getContext()).getString("uid"), code);
			// Example: count 3 becomes 2. With count 0 and 25000 gold, gold drops to 15000 and the
			// count stays 0; with 8000 gold nothing changes.
			if (count > 0) {
				count--;
			} else {
				long newGold = getNewGold();
				if (newGold >= 10000) {
					UserInfoPrefs.getInstance(getActivity()).setLong("newGold", newGold - 10000);
				}
			}
			// Written back in every case, including an unchanged 0.
			MemberPrefs.getInstance(getContext()).setGiftCount(UserInfoPrefs.getInstance(getContext()).getString("uid"), code, count);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取金币数
	 */
	private long getNewGold() {
		return UserInfoPrefs.getInstance(getActivity()).getLong("newGold");
	}

	public void enqueueGift(Gift gift) {
		if (gift != null) {
			// A size below 2 after the add means the queue was empty, so the gift plays now;
			// otherwise it waits for the head to finish.
			giftQueue.add(gift);
			if(giftQueue.size() < 2) {
				processGift(gift);
			}
		}
	}

	public void enqueueChest(Chest chest) {
		if (chest != null) {
			// Queues a copy, so later changes to the caller's Chest do not affect the queued one.
			Chest chest2 = new Chest();
			chest2.giftId = chest.giftId;
			chest2.giftType = chest.giftType;
			chest2.giftNum = chest.giftNum;
			chest2.userId = chest.userId;
			chest2.userLevel = chest.userLevel;
			chest2.nickname = chest.nickname;
			chestQueue.add(chest2);
			Logger.log(chestQueue.size());
			// Shown at once only if no other chest was waiting.
			if(chestQueue.size() < 2) {
				showChest(chest2);
			}
		}
	}

	public void loadRoomGifts() {
		// CarportLoadCallback receives the room's gift data.
		ApiClient.getInstance(getActivity()).fetchRoomGifts(roomId, false, new CarportLoadCallback(this));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement both ExitListener and AnimationListener; if it does
			// not, the ClassCastException is rethrown with the activity named.
			callback = (ExitListener) activity;
			secondCallback = (AnchorListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "未实现回调接口");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		roomId = getArguments().getString("roomId");
		anchorId = getArguments().getString("anchorId");
		String levelString = getArguments().getString("anchorLevel");
		if (StringUtils.isEmpty(levelString)) {
			anchorLevel = 0;
		} else {
			// Example: "S12" becomes "s12", then "12", then 12; "V3" gives 3. Anything else left
			// that is not an integer makes parseInt throw NumberFormatException.
			levelString = levelString.toLowerCase().replace("s", "");
			levelString = levelString.replace("v", "");
			anchorLevel = Integer.parseInt(levelString);
		}
		loadCarImageIds();
		carportList = new ArrayList();
		// Three default carports fill the list until loaded data replaces it.
		carportList.add(new CarportVo(1, 1));
		carportList.add(new CarportVo(2, 1));
		carportList.add(new CarportVo(3, 1));
		// Created before onViewCreated, which posts message 4 to it.
		handler = new ActShowHandler(this);
		screenSize = ScreenUtil.getScreenSize(getActivity());
		prepareGiftImages();
	}

	/**
	 * 初始化礼物动画
	 * @param view 根视图
	 */
	private void initGiftViews(View view) {
		carouselBottomImage = (ImageView) view.findViewById(R.id.gift_carousel_imageBottom);
		carouselTopImage = (ImageView) view.findViewById(R.id.gift_carousel_imageTop);
		carouselBigImage = (ImageView) view.findViewById(R.id.gift_carousel_imageBig);
		carouselGif = (GifView) view.findViewById(R.id.gift_carousel_gif);
		festivalView = (BFestivalView) view.findViewById(R.id.gift_BFestival);
		// FestivalListener receives the festival view's events.
		festivalView.setOnBFestivalListener(new FestivalListener(this));
		fireworksView = (FireworksView) view.findViewById(R.id.gift_fireworks);
		// WidgetRefreshListener receives the fireworks view's events.
		fireworksView.setOnFireworksViewListener(new WidgetRefreshListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_act_show, container, false);
		// initChestViews reads screenSize, so it relies on onCreate having run first.
		initParkViews(rootView);
		initChestViews(rootView);
		initGiftSurface(rootView);
		initGiftViews(rootView);
		initMatureView(rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadRoomGifts();
		// Message 4 goes to ActShowHandler after 5000 ms.
		handler.sendEmptyMessageDelayed(4, 5000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (carImageIds != null) carImageIds.clear();
		if (carportList != null) carportList.clear();
		if (handler != null) {
			// Removes pending messages 1, 2 and 4 and dismissTask so none of them runs after the
			// fragment is destroyed.
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(4);
			handler.removeCallbacks(dismissTask);
		}
		if (giftSurface != null) {
			// Rendering stops before the surface releases its resources.
			giftSurface.stopRender();
			giftSurface.release();
		}
	}

}
