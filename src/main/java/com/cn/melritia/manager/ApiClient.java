/*
 * Builds the request bodies for the app's service calls and sends them over HTTP. Each request
 * method fills a JSONObject whose keys come from a value object's getShortName or from fixed
 * literals, adds the device block through attachDeviceInfo, turns the object into a string, and
 * posts it with a new HttpManager2. The target URL comes from buildUrl, using the application's
 * serviceBaseUrl and a RequestID operation. Callers get results only through the MessageListener
 * they pass in; the chat acknowledgement and the coin query use internal callbacks instead. One
 * shared instance, from getInstance, keeps the first Context and the device properties read when
 * it was built.
 */
package com.cn.melritia.manager;

import android.content.Context;
import android.util.Log;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.Appinfo;
import com.cn.melritia.entity.CarVo;
import com.cn.melritia.entity.CarportVo;
import com.cn.melritia.entity.FreeGiftUpdateInfo;
import com.cn.melritia.entity.GameHitEggVo;
import com.cn.melritia.entity.GamePeachUserVo;
import com.cn.melritia.entity.GamePeachVo;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.Kind;
import com.cn.melritia.entity.PayOrder;
import com.cn.melritia.entity.PeachVo;
import com.cn.melritia.entity.PlayHistoryBean;
import com.cn.melritia.entity.Rank;
import com.cn.melritia.entity.RoomBannedOperationVo;
import com.cn.melritia.entity.RoomEncryptvo;
import com.cn.melritia.entity.RoomOnlineInfo;
import com.cn.melritia.entity.SysConfigVo;
import com.cn.melritia.entity.TaskVo;
import com.cn.melritia.entity.im.forhttp.Code;
import com.cn.melritia.entity.im.forhttp.DeviceProperties;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Session;
import com.cn.melritia.entity.im.RequestID;
import com.cn.melritia.entity.im.forhttp.UserBaseInfo;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.manager.http.FileUploader;
import com.cn.melritia.manager.http.HttpManager2;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.JsonUtils;
import com.cn.bravatix.util.StringUtils;
import com.cn.jalletor.entity.RedpacketSendVo;
import com.cn.garvelio.qq.QQConnectUserInfoVo;
import com.cn.garvelio.wx.WechatPayvo;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state: every request method makes its own JSON body and its own
 * HttpManager2, so settings such as timeouts or toasts never carry over from one call to the next.
 * The only shared state is the Context and the device properties.
 */
public class ApiClient {

	/**
	 * Lazily created by getInstance and never reset, so once it is set, every later caller gets
	 * this same object.
	 */
	private static ApiClient instance = null;
	/**
	 * The Context given to the first getInstance call. Every HttpManager2 and FileUploader call
	 * receives it.
	 */
	Context context;
	/**
	 * Stays null if DeviceProperties could not be built. attachDeviceInfo then adds nothing, so
	 * request bodies go out without a device block.
	 */
	private DeviceProperties deviceProperties = null;

	/**
	 * Private, so instances come only from getInstance. A failure while reading device properties
	 * is printed and swallowed, which leaves deviceProperties null instead of failing
	 * construction.
	 */
	private ApiClient(Context context) {
		super();
		this.context = context;
		try {
			this.deviceProperties = new DeviceProperties(context);
			// Logs the device properties under the "mitao" tag. This runs only if construction
			// succeeded, because an exception thrown by the constructor skips this line.
			Log.d("mitao", deviceProperties.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the first call's context is used: later calls return the existing instance and ignore
	 * their argument. The null check and the assignment are not synchronized.
	 */
	public static ApiClient getInstance(Context context) {
		if (instance == null)
			instance = new ApiClient(context);
		return instance;
	}

	/**
	 * Page stores both numbers as strings, through string concatenation. For example, buildPage(2,
	 * 20) gives pageNum "2" and pagelimit "20".
	 */
	public Page buildPage(int pageNum, int pagelimit) {
		Page page = new Page();
		page.setPageNum("" + pageNum);
		page.setPagelimit("" + pagelimit);
		return page;
	}

	// Appends "/operation/flag/" to the base url, flag being 1 or 0
	public String buildUrl(String baseUrl, String operation, boolean encrypt) {
		// The operation and the flag are joined with no check for slashes. A baseUrl "B" with
		// operation "op" and encrypt true gives "B/op/1/", and a baseUrl that already ends in "/"
		// produces a double slash.
		StringBuilder strbuilder = new StringBuilder(baseUrl)
				.append("/" + operation + "/" + (encrypt ? 1 : 0) + "/");

		return strbuilder.toString();
	}

	/**
	 * Starts most request bodies: the result has one entry, keyed by UserBaseInfo's short name,
	 * holding a UserBaseInfo in which only userId is set. If put throws JSONException, the stack
	 * trace is printed and an empty object is returned.
	 */
	public JSONObject buildUserInfoJson(String userId) {
		JSONObject json = new JSONObject();
		UserBaseInfo userbaseinfo = new UserBaseInfo();
		userbaseinfo.setUserId(userId);
		try {
			json.put(userbaseinfo.getShortName(), userbaseinfo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Sends a Kind (type plus kindId) and the page's buildJson form to ID_ANCHOR_LIST_. The one
	 * timeout value is used for both values given to setTimeouts, and setUseJobTask(false) is
	 * applied before posting.
	 */
	public void requestAnchorPage(int timeout, int type, int kindId, Page page, MessageListener listener) {
		JSONObject json = new JSONObject();
		Kind kind = new Kind();
		kind.setType(type);
		kind.setKindId(kindId);
		try {
			json.put(kind.getShortName(), kind.buildJson());
			json.put(page.getShortName(), page.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Device info must be attached before the body is turned into a string, because the string
		// is frozen by toString. The same order holds in every request method here.
		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_ANCHOR_LIST_, true);
		HttpManager2 httpManager = new HttpManager2();
		httpManager.setUseJobTask(false);
		httpManager.setTimeouts(timeout, timeout);
		// Passes true as the fourth argument, matching the "1" flag that buildUrl placed in the
		// URL.
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Convenience overload that fills in 15000 for both timeouts of the main requestAnchorPage.
	 */
	public void requestAnchorPage(int type, int kindId, Page page, MessageListener listener) {
		requestAnchorPage(15000, type, kindId, page, listener);
	}

	/**
	 * The body is a "userbaseinfo" object whose only member is key "a" with a fixed literal value;
	 * no caller data goes into it. It is posted to ID_FORGERY_LOGIN with the caller's timeout for
	 * both values.
	 */
	public void loginByToken(int timeout, MessageListener listener) {
		JSONObject json = new JSONObject();
		JSONObject userbaseinfo = new JSONObject();
		try {
			userbaseinfo.put("a", "abcd");
			json.put("userbaseinfo", userbaseinfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_FORGERY_LOGIN, true);
		HttpManager2 httpManager = new HttpManager2();
		httpManager.setTimeouts(timeout, timeout);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Pairs a Rank (typeId, kind) with the page's buildJson2 form, not buildJson, and posts to
	 * ID_GET_RANK. requestScoreboard uses the same operation with a fixed typeId.
	 */
	public void getRankingList(int typeId, String kind, Page page, MessageListener listener) {
		JSONObject reqRank = new JSONObject();
		Rank rank = new Rank();
		rank.setTypeId(typeId);
		rank.setKind(kind);
		try {
			reqRank.put(rank.getShortName(), rank.buildJson());
			reqRank.put(page.getShortName(), page.buildJson2());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(reqRank);

		String params = reqRank.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_RANK, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Wraps the mobile argument as key "a" of a literal "code" object and posts it to
	 * ID_EXT_LOGIN_WX with the caller's timeout.
	 */
	public void loginBySession(int timeout, String mobile, MessageListener listener) {

		JSONObject reqCode = new JSONObject();
		try {
			JSONObject jsonCode = new JSONObject();
			jsonCode.put("a", mobile);
			reqCode.put("code", jsonCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(reqCode);

		String params = reqCode.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_EXT_LOGIN_WX, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setTimeouts(timeout, timeout);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Uses buildLoginJson, so the login name lands in bindMobile, bindEmail or userId depending on
	 * isMobile and the email check. register sends the same body to a different operation.
	 */
	public void loginByCredentials(int timeout, String loginName,
			String password, boolean isMobile, MessageListener listener) {

		JSONObject json = buildLoginJson(loginName, password, isMobile);
		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_LOGIN, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setTimeouts(timeout, timeout);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The anchorId argument is placed in the UserBaseInfo block through buildUserInfoJson,
	 * followed by the page in buildJson2 form, and posted to ID_QUERY_MALL_CAR.
	 */
	public void getCarList(Page page, String anchorId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(anchorId);

		try {
			json.put(page.getShortName(), page.buildJson2());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_QUERY_MALL_CAR, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Acknowledges a received chat message. The body has a fixed "length" of "0" and a "data"
	 * object with the current session token and msg.data.msgId. A null msg or msg.data throws
	 * NullPointerException before anything is sent.
	 */
	public void sendChatAck(final ChatMessage msg) {
		JSONObject requestObject = new JSONObject();

		JSONObject reqData = new JSONObject();

		try {
			// The token comes from the application-wide session, not from a parameter, so it
			// reflects whatever session is current when the call runs.
			reqData.put("token", MelritiaApplication.getSession().getToken());
			reqData.put("msgid", msg.data.msgId);

			requestObject.put("length", "0");
			requestObject.put("data", reqData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// No device block is attached here; the body holds only "length" and "data".
		String params = requestObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_SIGN_RECEVICE_MSG, true);

		HttpManager2 httpManager = new HttpManager2();
		// Turns off both toasts and the manager's messages, and routes the result to a
		// MessageReceiptCallback bound to this client instead of a caller listener.
		httpManager.setShowToast(false);
		httpManager.setSendMessages(false);
		httpManager.post(this.context, url, params, true, new MessageReceiptCallback(this));
	}

	/**
	 * Sends no body: a GET to ID_GET_BANNER with toasts turned off. The URL carries flag 1, while
	 * the get call is given false.
	 */
	public void requestBanners(MessageListener listener) {
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_BANNER, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.get(this.context, url, false, listener);
	}

	/**
	 * Wraps the search text as an Anchorinfo code using buildJson2Search, adds the page's
	 * buildJson form, and posts to ID_SEARCH.
	 */
	public void searchAnchors(String param, Page page,
								 MessageListener listener) {
		JSONObject reqsearch = new JSONObject();
		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setCode(param);
		try {
			reqsearch.put(anchorinfo.getShortName(),
					anchorinfo.buildJson2Search());
			reqsearch.put(page.getShortName(), page.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(reqsearch);

		String params = reqsearch.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_SEARCH, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Requests the online user list of roomId with the page in buildJson2 form. showToast controls
	 * whether HttpManager2 shows toasts.
	 */
	public void loadOnlineUsers(String roomId, Page page, boolean showToast, MessageListener listener) {
		JSONObject reqOnline = new JSONObject();
		RoomOnlineInfo onlineInfo = new RoomOnlineInfo();
		onlineInfo.setRoomid(roomId);
		try {
			reqOnline.put(onlineInfo.getShortName(),
					onlineInfo.buildJson2GetInfoList());
			reqOnline.put(page.getShortName(), page.buildJson2());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(reqOnline);

		String params = reqOnline.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_ROOM_ONLINE_INFO, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(showToast);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Sends an Appinfo with app type fixed to "1" and the caller's version string to
	 * ID_CHECK_APP_UPDATE.
	 */
	public void checkUpdate(String appVersion, MessageListener listener) {
		Appinfo appinfo = new Appinfo();
		appinfo.setAppType("1");
		appinfo.setVersion(appVersion);
		JSONObject reqappinfo = new JSONObject();
		try {
			reqappinfo.put(appinfo.getShortName(), appinfo.buildJson2());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(reqappinfo);

		String params = reqappinfo.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_CHECK_APP_UPDATE, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Combines the login code with the QQ user profile, which is stored under the key returned by
	 * qqUserInfo.getKey(). A null qqUserInfo throws NullPointerException, which is not a
	 * JSONException, so the catch does not stop it.
	 */
	public void qqLogin(String code, QQConnectUserInfoVo qqUserInfo, MessageListener listener) {
		Code codeObj = new Code();
		codeObj.setCode(code);

		JSONObject json = new JSONObject();
		try {
			json.put(codeObj.getShortName(), codeObj.buildJson());
			json.put(qqUserInfo.getKey(), qqUserInfo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_EXT_LOGIN_QQ, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);

	}

	/**
	 * Has no listener parameter: the response goes to a GoldSyncCallback bound to this client,
	 * with toasts off. The Chinese log text reads roughly "fetch user gold coins".
	 */
	public void requestUserCoins(String userId, String sessionId) {
		Logger.log("获取用户金币", userId);
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			// Session's buildJson2Sessionid form carries only the session id. The methods that
			// also need the token use buildJson2Gift after setToken.
			json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_GOLD, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.post(this.context, url, params, true, new GoldSyncCallback(this));
	}

	/**
	 * Marks a task reward as received. TaskVo gets taskId, giftType and isDynamic by direct field
	 * assignment, is serialized with the session, and is posted to ID_RECEIVER_MISSION_MONEY.
	 */
	public void receiveMissionReward(String userId, String sessionId, int taskId,
						 int giftType, int isDynamic, MessageListener listener) {
		JSONObject requestObject = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		TaskVo taskVo = new TaskVo();
		taskVo.taskId = taskId;
		taskVo.giftType = giftType;
		taskVo.isDynamic = isDynamic;

		try {
			requestObject.put(session.getShortName(),
					session.buildJson2Sessionid());
			requestObject.put(taskVo.getShortName(), taskVo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(requestObject);

		String params = requestObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_RECEIVER_MISSION_MONEY, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Sends the car id with the user and session blocks to ID_USE_CAR. cancelUseCar posts the same
	 * user and session blocks without a car.
	 */
	public void useCar(String userId, String sessionId, int carId,
						MessageListener listener) {
		JSONObject requestObject = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		CarVo carVo = new CarVo();
		carVo.setCarId(carId);

		try {
			requestObject.put(session.getShortName(),
					session.buildJson2Sessionid());
			requestObject.put(carVo.getShortName(), carVo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(requestObject);

		String params = requestObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_USE_CAR, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * WechatPayvo's key comes from a static getKey(), while its value comes from the instance's
	 * toJson with the amount set. The order goes to ID_PAY_ORDER_WECHAT.
	 */
	public void createWxOrder(String userId, String sessionId, long amount, MessageListener listener) {
		JSONObject requestObject = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		WechatPayvo wechatPayvo = new WechatPayvo();
		wechatPayvo.setAmount(amount);

		try {
			requestObject.put(session.getShortName(),
					session.buildJson2Sessionid());
			requestObject.put(WechatPayvo.getKey(), wechatPayvo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(requestObject);

		String params = requestObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_PAY_ORDER_WECHAT, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The caller's Anchorinfo is sent whole through its buildJson, together with the user and
	 * session blocks, to ID_EDIT_USERINFO.
	 */
	public void updateAnchorInfo(String userId, String sessionId, Anchorinfo anchorinfo, MessageListener listener) {
		JSONObject jsonObject = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);
		try {
			jsonObject.put(session.getShortName(),
					session.buildJson2Sessionid());
			jsonObject.put(anchorinfo.getShortName(), anchorinfo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);
		String params = jsonObject.toString();
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_EDIT_USERINFO, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The body is the same for every pay type; only the operation changes. The payment route is
	 * chosen by payOrder.getPayType().
	 */
	public void createOrder(String userId, String sessionId,
							 PayOrder payOrder, MessageListener listener) {

		JSONObject jsonObject = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);
		try {
			jsonObject.put(session.getShortName(),
					session.buildJson2Sessionid());
			jsonObject.put(payOrder.getShortName(), payOrder.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);

		String params = jsonObject.toString();

		// payType 2 selects ID_PAY_ORDER_PAYECO and 1 selects ID_PAY_ORDER_ALIPAY. Every other
		// value, for example 0 or 3, falls through to ID_PAY_ORDER_WECHAT.
		String url = "";
		if (payOrder.getPayType() == 2)
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_PAY_ORDER_PAYECO, true);
		else if (payOrder.getPayType() == 1)
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_PAY_ORDER_ALIPAY, true);
		else
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_PAY_ORDER_WECHAT, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Uses the same ID_GET_RANK operation as getRankingList, but typeId is fixed at 2 and the Rank
	 * also carries toUserId, serialized by buildJson2UserId.
	 */
	public void requestScoreboard(String kind, String toUserId, Page page, MessageListener listener) {
		JSONObject reqRank = new JSONObject();
		Rank rank = new Rank();
		rank.setTypeId(2);
		rank.setKind(kind);
		rank.setToUserId(toUserId);
		try {
			reqRank.put(rank.getShortName(), rank.buildJson2UserId());
			reqRank.put(page.getShortName(), page.buildJson2());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(reqRank);

		String params = reqRank.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_RANK, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Lists followed anchors, with the page in buildJson form. showToast is passed through and
	 * setUseJobTask(false) is applied.
	 */
	public void requestAttentionList(String userId, String sessionId, Page page, boolean showToast,
								MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(page.getShortName(), page.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_ATTENTION_LIST, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(showToast);
		httpManager.setUseJobTask(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Sends only the user and session blocks to ID_QUERY_MISSION, with setUseJobTask(false).
	 */
	public void requestTaskList(String userId, String sessionId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_QUERY_MISSION, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setUseJobTask(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The attention value is passed through as given. The target anchor goes in Anchorinfo through
	 * buildJson2Attention, and the request is posted to ID_CONCERN_OR_CANCEL.
	 */
	public void changeAttention(String userId, String anchorId, String sessionId, int attention, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);

		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setUserId(anchorId);
		anchorinfo.setAttention(attention);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(anchorinfo.getShortName(), anchorinfo.buildJson2Attention());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_CONCERN_OR_CANCEL, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * A non-empty receiveUserId turns a purchase into a gift. The session is then serialized with
	 * its token (buildJson2Gift), the CarVo carries the receiver (buildJson2Give), and the URL
	 * becomes ID_GIVE_CAR. Otherwise only the session id and the plain car are sent to ID_PAY_CAR.
	 */
	public void buyCar(String userId, String sessionId, String token, int giftId, String receiveUserId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);
		session.setToken(token);

		CarVo giftVo = new CarVo();
		giftVo.setCarId(giftId);

		try {
			if (!StringUtils.isEmpty(receiveUserId)) {
				json.put(session.getShortName(), session.buildJson2Gift());
				giftVo.setReceiveUserId(receiveUserId);
				json.put(giftVo.getShortName(), giftVo.buildJson2Give());
			} else {
				json.put(session.getShortName(), session.buildJson2Sessionid());
				json.put(giftVo.getShortName(), giftVo.buildJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		// The purchase URL is built first and then replaced in the gift case, so the emptiness
		// check decides the final operation.
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_PAY_CAR, true);
		if (!StringUtils.isEmpty(receiveUserId))
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GIVE_CAR, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The redpacket id is sent inside a RedpacketSendVo keyed by the static typeName(), with the
	 * page in buildJson2 form, to ID_RANK_LIST_RED_PACKETS.
	 */
	public void queryReceiveRank(String userId, String sessionId, String redpacketId, Page page, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		RedpacketSendVo sendVo = new RedpacketSendVo();
		sendVo.redpacketId = redpacketId;

		try {
			{
				json.put(session.getShortName(),
						session.buildJson2Sessionid());
				json.put(RedpacketSendVo.typeName(),
						sendVo.toJson());
				json.put(page.getShortName(), page.buildJson2());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_RANK_LIST_RED_PACKETS, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The body holds userId and the msg text through buildJson2feedback, not through
	 * buildUserInfoJson, and is posted to ID_FEEDBACK.
	 */
	public void updateSetting(String userId, String sessionId, String msg, MessageListener listener) {
		JSONObject jsonObject = new JSONObject();
		UserBaseInfo userbaseinfo = new UserBaseInfo();
		userbaseinfo.setUserId(userId);
		userbaseinfo.setMsg(msg);

		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			jsonObject.put(userbaseinfo.getShortName(),
					userbaseinfo.buildJson2feedback());
			jsonObject.put(session.getShortName(),
					session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);

		String params = jsonObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_FEEDBACK, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * targetUserId goes into RoomBannedOperationVo's userId while userId fills the UserBaseInfo
	 * block. The type is passed through unchanged to ID_HOUSE_MANAGE.
	 */
	public void setRoomManager(String userId, String sessionId, String targetUserId, String roomId,
							   int type, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		RoomBannedOperationVo roomBannedOperationVo = new RoomBannedOperationVo();
		roomBannedOperationVo.setUserId(targetUserId);
		roomBannedOperationVo.setRoomId(roomId);
		roomBannedOperationVo.setType(type);

		Session session = new Session();
		session.setSessionid(sessionId);
		try {
			json.put(roomBannedOperationVo.getShortName(),
					roomBannedOperationVo.buildJson());
			json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_HOUSE_MANAGE, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Only the room id (buildJson2RoomID) goes in alongside the user and session blocks. Toasts
	 * are off and setUseJobTask(false) is applied before posting to ID_QUERY_FREE_GIFT.
	 */
	public void requestFreeGiftCount(String userId, String anchorId, String roomId, String sessionId,
							MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setRoomId(roomId);

		Session session = new Session();
		session.setSessionid(sessionId);
		try {
			json.put(anchorinfo.getShortName(), anchorinfo.buildJson2RoomID());
			json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_QUERY_FREE_GIFT, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.setUseJobTask(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The session token is taken from the application session, not from a parameter, and goes into
	 * the session block with buildJson2Gift. The anchor and room are added, plus the caller's
	 * RedpacketSendVo under typeName().
	 */
	public void sendRedpacket(String userId, String anchorId,
								  String roomId, String sessionId, RedpacketSendVo vo,
								  MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);
		session.setToken(MelritiaApplication.getSession().getToken());

		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setUserId(anchorId);
		anchorinfo.setRoomId(roomId);

		try {
			json.put(session.getShortName(), session.buildJson2Gift());
			json.put(anchorinfo.getShortName(), anchorinfo.buildJson2Gift());
			json.put(RedpacketSendVo.typeName(), vo.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_SEND_RED_PACKETS, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Unlike most calls, this one posts unencrypted: both the URL flag and the post argument are
	 * false. The gift id travels as changeNum text, so giftId 7 becomes "7", with sumType "1" and
	 * type "2".
	 */
	public void giveFreeGiftRequest(String userId, String anchorId,
							 String roomId, String sessionId,String token, int giftId,
							 MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		FreeGiftUpdateInfo freeGift = new FreeGiftUpdateInfo();
		freeGift.setAnchorId(anchorId);
		freeGift.setChangeNum(giftId + "");
		freeGift.setSumType("1");
		freeGift.setType("2");

		Session session = new Session();
		session.setSessionid(sessionId);
		session.setToken(token);

		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setRoomId(roomId);

		try {
			// The room, session (with token) and free-gift blocks are all added in one try, so a
			// JSONException leaves the later keys out while the request still goes out.
			json.put(anchorinfo.getShortName(), anchorinfo.buildJson2Gift());
			json.put(session.getShortName(), session.buildJson2Gift());
			json.put(freeGift.getShortName(), freeGift.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GIVE_FREE_GIFT, false);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, false, listener);
	}

	/**
	 * The gift object is built inline with key "a" for the id and "b" for the count, then nested
	 * under a literal "gift" key beside the anchor and session blocks.
	 */
	public void sendGiftRequest(String userId, String anchorId, String roomId, String sessionId, String giftId,
							  String token, int giftNum, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);
		session.setToken(token);

		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setUserId(anchorId);
		anchorinfo.setRoomId(roomId);

		JSONObject gift = new JSONObject();
		try {
			gift.put("a", giftId);
			gift.put("b", giftNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A separate try from the gift block, so the anchor, gift and session entries are still
		// attempted even if building the gift object failed part way.
		try {
			json.put(anchorinfo.getShortName(), anchorinfo.buildJson2Gift());
			json.put("gift", gift);
			json.put(session.getShortName(), session.buildJson2Gift());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GIVE_GIFT, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Posts a message to the room through ID_SEND_HORN. The room, token, anchor and text go in
	 * RoomBannedOperationVo's buildJson2horn form, next to a session block with only the session
	 * id.
	 */
	public void sendMessage(String userId, String sessionId, String token,
						 String anchorId, String roomId, String msg, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		RoomBannedOperationVo vo = new RoomBannedOperationVo();
		vo.setRoomId(roomId);
		vo.setToken(token);
		vo.setAnchorId(anchorId);
		vo.setMsg(msg);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(vo.getShortName(), vo.buildJson2horn());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_SEND_HORN, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Uploads the watch history as a "visit" array with one Anchorinfo per PlayHistoryBean. An
	 * empty list still sends an empty array, and a null list throws NullPointerException in the
	 * loop.
	 */
	public void syncSessions(String userId, String sessionId, List<PlayHistoryBean> playHistoryBeen, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);

		JSONArray visitJson=new JSONArray();

		for (PlayHistoryBean bean : playHistoryBeen) {
			Anchorinfo anchorinfo = new Anchorinfo();
			anchorinfo.setRoomId(bean.getRoomId());
			anchorinfo.setUserId(bean.getAnchorId());
			anchorinfo.setAddTime(bean.getAddTime());
			// JSONArray.put(Object) declares no JSONException, which is why the loop can sit
			// outside the try block.
			visitJson.put(anchorinfo.buildJson2CheckInBrowse());
		}

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put("visit", visitJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_CHECK_IN_BROWSE, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Same body as loginByCredentials, posted to ID_REGIST_LOGIN with default timeouts.
	 */
	public void register(String loginName, String password, boolean isMobile, MessageListener listener) {
		JSONObject json = buildLoginJson(loginName, password, isMobile);
		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_REGIST_LOGIN, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The gift description is fixed to "giftNew" and serialized through buildJson2GetList.
	 * showToast is passed to the manager.
	 */
	public void getGiftList(String userId, boolean showToast, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Gift gift = new Gift();
		gift.setDesc("giftNew");

		try {
			json.put(gift.getShortName(), gift.buildJson2GetList());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_GIFT_LIST, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(showToast);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Always builds a login body with a null password. For mobile it adds the code and uuid
	 * (buildJson2Code) and posts to ID_GET_CODE_2PHONE; otherwise it posts the bare body to
	 * ID_GET_CODE_2EMAIL.
	 */
	public void resetPassword(String username, boolean isMobile, String code, String uuid, MessageListener listener) {
		JSONObject json = buildLoginJson(username, null, isMobile);

		// Device info is attached before the Code block is added. This is still fine because the
		// body is turned into a string only afterwards.
		attachDeviceInfo(json);

		String params = "";
		String url = "";
		if (isMobile) {
			Code codeObj = new Code();
			codeObj.setCode(code);
			codeObj.setUuid(uuid);
			try {
				json.put(codeObj.getShortName(), codeObj.buildJson2Code());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			params = json.toString();

			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_CODE_2PHONE,true);
		} else {
			params = json.toString();
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_CODE_2EMAIL,true);
		}

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Uploads through FileUploader instead of HttpManager2, with the flag false in both the URL
	 * and the call. The Map is passed as given, with the token and userId.
	 */
	public void uploadIcon(Map files, String token,
							String userId, MessageListener listener) {
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_UPLOAD,false);
		FileUploader uploader = new FileUploader();
		uploader.post(context, url, token, userId, files, false, listener);
	}

	/**
	 * Public and mutating: it adds the device block directly to the caller's object under
	 * DeviceProperties' short name. It does nothing when deviceProperties is null, and a
	 * JSONException is printed and skipped.
	 */
	public void attachDeviceInfo(JSONObject json) {
		if (this.deviceProperties != null) {

			try {
				json.put(this.deviceProperties.getShortName(),
						this.deviceProperties.buildJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The token argument is stored in RedpacketSendVo.remark, not in the session. publicRecord
	 * true selects ID_SEND_HISTORY_LIST_RED_PACKETS and false selects
	 * ID_RECEIVER_HISTORY_LIST_RED_PACKETS, with paging.
	 */
	public void fetchHistoryPage(boolean publicRecord, String userId, String sessionId,
									String token, Page page, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		RedpacketSendVo sendVo = new RedpacketSendVo();
		sendVo.remark = token;

		try {
			{
				json.put(session.getShortName(),
						session.buildJson2Sessionid());
				json.put(RedpacketSendVo.typeName(),
						sendVo.toJson());
				json.put(page.getShortName(), page.buildJson2());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = "";
		if (publicRecord)
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_SEND_HISTORY_LIST_RED_PACKETS,true);
		else
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_RECEIVER_HISTORY_LIST_RED_PACKETS,true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Same body as fetchHistoryPage without the page. publicRecord picks between
	 * ID_SEND_HISTORY_COLLECT_RED_PACKETS and ID_RECEIVER_HISTORY_COLLECT_RED_PACKETS.
	 */
	public void fetchHistory(boolean publicRecord, String userId,
									String sessionId, String token, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		RedpacketSendVo sendVo = new RedpacketSendVo();
		sendVo.remark = token;

		try {
			{
				json.put(session.getShortName(),
						session.buildJson2Sessionid());
				json.put(RedpacketSendVo.typeName(),
						sendVo.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = "";
		if (publicRecord)
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_SEND_HISTORY_COLLECT_RED_PACKETS, true);
		else
			url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_RECEIVER_HISTORY_COLLECT_RED_PACKETS, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The password is set whatever the login name is, even null. The name goes to exactly one
	 * slot: bindMobile when isMobile is true, else bindEmail when StringUtils.isEmail accepts it,
	 * else userId.
	 */
	public JSONObject buildLoginJson(String loginName, String password, boolean isMobile) {
		JSONObject jsonObject = new JSONObject();

		UserBaseInfo userbaseinfo = new UserBaseInfo();

		userbaseinfo.setPwd(password);
		if (isMobile)
			userbaseinfo.setBindMobile(loginName);
		else if (StringUtils.isEmail(loginName))
			userbaseinfo.setBindEmail(loginName);
		else
			userbaseinfo.setUserId(loginName);
		try {
			jsonObject.put(userbaseinfo.getShortName(),
					userbaseinfo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * Reads the system config entry with code "open_box_conf" through postSysConfig, so it
	 * inherits that method's short timeouts and silent toasts.
	 */
	public void fetchGiftConfig(MessageListener listener) {
		postSysConfig("open_box_conf", listener);
	}

	/**
	 * Builds its URL by hand instead of through buildUrl: base + "/live/" + url + "?get_url=1",
	 * with no encoding. For example "abc" gives "B/live/abc?get_url=1". It sends a GET with no
	 * toasts and without the job task.
	 */
	public void getAnchorStatus(String url, MessageListener listener) {
		String requestUrl = MelritiaApplication.getInstance().serviceBaseUrl + "/live/" + url + "?get_url=1";
		HttpManager2 manager = new HttpManager2();
		manager.setShowToast(false);
		manager.setUseJobTask(false);
		manager.get(context, requestUrl, false, listener);
	}

	/**
	 * Pages the user's play history with the page in buildJson2 form and posts it to
	 * ID_GET_HISTORY.
	 */
	public void getPlayHistory(String userId, String sesssionId, Page page, MessageListener listener) {
		JSONObject jsonObject = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sesssionId);
		try {
			jsonObject.put(session.getShortName(),
					session.buildJson2Sessionid());
			jsonObject.put(page.getShortName(), page.buildJson2());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);
		String params = jsonObject.toString();
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_HISTORY, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Posts unencrypted to ID_GET_CONTRIBUTE_FOR_ROOM, with the room id through
	 * buildJson2Contribute.
	 */
	public void requestIntimacy(String userId, String roomId, MessageListener listener) {

		JSONObject jsonObject = buildUserInfoJson(userId);
		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setRoomId(roomId);

		try {
			jsonObject.put(anchorinfo.getShortName(),
					anchorinfo.buildJson2Contribute());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);

		String params = jsonObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_CONTRIBUTE_FOR_ROOM, false);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, false, listener);
	}

	/**
	 * The body is built with literal keys: "userbaseinfo" holds the name as "a" and the new
	 * password as "b", and "code" holds the verification code as "a" and the int sessionId as "b".
	 * It catches every Exception, so any failure only prints and still posts.
	 */
	public void resetPasswordWithCode(String loginName, String pwd, String verCode, int sessionId, MessageListener listener) {
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_SET_NEWPASSWORD,true);
		JSONObject json = new JSONObject();
		JSONObject userBaseInfo = new JSONObject();
		JSONObject reqverCode = new JSONObject();
		try {
			userBaseInfo.put("a", loginName);
			userBaseInfo.put("b", pwd);

			reqverCode.put("a", verCode);
			reqverCode.put("b", sessionId);

			json.put("userbaseinfo", userBaseInfo);
			json.put("code", reqverCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();
		Log.d("cdebug", "CALL setNewPassWord request");

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * anchorId is sent as the peach user id in buildJson2Pick form, and peachOrder goes through
	 * GamePeachVo. The request is posted to ID_PICK_GAME_PEACH.
	 */
	public void sendPeach(String userId, String roomId,
							  String anchorId, int peachOrder, String sessionId,
							  MessageListener listener) {
		JSONObject jsonObject = buildUserInfoJson(userId);
		GamePeachUserVo gamePeachUserVo = new GamePeachUserVo();
		gamePeachUserVo.setRoomId(roomId);
		gamePeachUserVo.setPeachUserId(anchorId);
		GamePeachVo peachVo = new GamePeachVo();
		peachVo.setPeachOrder(peachOrder);
		Session session = new Session();
		session.setSessionid(sessionId);
		try {
			jsonObject.put(gamePeachUserVo.getShortName(),
					gamePeachUserVo.buildJson2Pick());
			jsonObject.put(peachVo.getShortName(), peachVo.buildJson());
			jsonObject.put(session.getShortName(),
					session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);

		String params = jsonObject.toString();

		String url =buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_PICK_GAME_PEACH,true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The redpacket id rides in RedpacketSendVo under typeName(), with the session id, to
	 * ID_RECEIVER_RED_PACKETS.
	 */
	public void grabRedpacket(String userId, String sessionId,
								  String redpacketId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		RedpacketSendVo sendVo = new RedpacketSendVo();
		sendVo.redpacketId = redpacketId;

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(RedpacketSendVo.typeName(), sendVo.toJson());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_RECEIVER_RED_PACKETS, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The session carries both id and token through buildJson2Gift, and GameHitEggVo takes userId,
	 * roomId and the hit count. No device block is attached to this body.
	 */
	public void requestHitEgg(String userId, String sessionId, String roomId,
						   String token, int hitEggNum, MessageListener listener) {
		JSONObject jsonObject = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);
		session.setToken(token);
		GameHitEggVo gameHitEggVo = new GameHitEggVo(userId, roomId, hitEggNum);
		try {
			jsonObject.put(session.getShortName(), session.buildJson2Gift());
			jsonObject.put(gameHitEggVo.getShortName(),
					gameHitEggVo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String params = jsonObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_HIT_EGG, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	public void enterRoom(String userId, String anchorId, String roomId,
							String sessionid, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		RoomBannedOperationVo roomBannedOperationVo = new RoomBannedOperationVo();
		roomBannedOperationVo.setUserId(anchorId);
		roomBannedOperationVo.setRoomId(roomId);
		roomBannedOperationVo.setType(1);

		Session session = new Session();
		session.setSessionid(sessionid);
		try {
			json.put(roomBannedOperationVo.getShortName(),
					roomBannedOperationVo.buildJson());
			json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_ROOM_JOIN_EXIT, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setUseJobTask(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * No device block is attached. optGag is sent as the operation type, and its value also sets
	 * the hours field.
	 */
	public void operateRoomUser(String userId, String sessionId,
							String token, String targetUserId,String roomId, int optGag,
							MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		RoomBannedOperationVo vo = new RoomBannedOperationVo();
		vo.setUserId(targetUserId);
		vo.setRoomId(roomId);
		vo.setType(optGag);
		// optGag 0 sets hours to 3; every other value, for example 1, sets hours to 0.
		if (optGag == 0)
			vo.setHours(3);
		else
			vo.setHours(0);
		vo.setToken(token);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(vo.getShortName(), vo.buildJson2GagRoom());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GAG_ROOM, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The anchor id, level and room go through buildJson2Carport and the carport id through
	 * CarportVo. The session includes the token, and the request is posted to ID_ROB_PARK.
	 */
	public void openChest(String sessionId, String token, String userId,
							String anchorId, String anchorLevel, String roomId, int carportId,
							MessageListener listener) {
		JSONObject jsonObject = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);
		session.setToken(token);

		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setUserId(anchorId);
		anchorinfo.setAnchorLevel(anchorLevel);
		anchorinfo.setRoomId(roomId);

		CarportVo carportVo = new CarportVo();
		carportVo.setCarport(carportId);

		try {
			jsonObject.put(session.getShortName(), session.buildJson2Gift());
			jsonObject.put(anchorinfo.getShortName(),
					anchorinfo.buildJson2Carport());
			jsonObject.put(carportVo.getShortName(), carportVo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);

		String params = jsonObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_ROB_PARK, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The code's "from" marker is "2" for mobile and "1" otherwise, and the login body carries no
	 * password.
	 */
	public void checkRegisterCode(String phone, String code, boolean isMobile, MessageListener listener) {

		JSONObject json = buildLoginJson(phone, null, isMobile);
		Code codeObj = new Code();
		codeObj.setCode(code);
		if (isMobile)
			codeObj.setFrom("2");
		else
			codeObj.setFrom("1");

		try {
			json.put(codeObj.getShortName(), codeObj.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();
		// Here the encryption flag is decided from the final body text by JsonUtils.shouldEncrypt.
		// The same value is then used for both the URL flag and the post argument, so the two stay
		// consistent.
		boolean encrypt = JsonUtils.shouldEncrypt(params);
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_CHECK_CODE, encrypt);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, encrypt, listener);
	}

	/**
	 * Despite taking only roomId, it posts to ID_QUERY_PARK with the room id block. showToast is
	 * passed through.
	 */
	public void fetchRoomGifts(String roomId, boolean showToast, MessageListener listener) {

		JSONObject requestObject = new JSONObject();

		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setRoomId(roomId);
		try {
			requestObject.put(anchorinfo.getShortName(),
					anchorinfo.buildJson2RoomID());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(requestObject);

		String params = requestObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_QUERY_PARK, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(showToast);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * A GET to ID_GET_LOGO with no body and toasts off; here the get call's flag is true, like the
	 * URL's.
	 */
	public void getGwFiles(MessageListener listener) {
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_LOGO, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.get(this.context, url, true, listener);
	}

	/**
	 * roomId + "" turns a null roomId into the text "null". No device block is attached, and the
	 * call runs silently without the job task.
	 */
	public void getVideoUrl(String roomId, MessageListener listener) {
		JSONObject requestObject = new JSONObject();

		RoomEncryptvo vo = new RoomEncryptvo();
		vo.setRoomId(roomId + "");
		try {
			requestObject.put(vo.getShortName(), vo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String params = requestObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_ROOM_ENCRYPTVO, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.setUseJobTask(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Same name as the five-argument method but a different operation: it posts unencrypted to
	 * ID_CHANGE_FREE_GIFT with type "2" and toasts off. The overload is chosen only by argument
	 * count.
	 */
	public void requestFreeGiftCount(String userId, String sessionId,
								   MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		FreeGiftUpdateInfo freeGift = new FreeGiftUpdateInfo(); // 免费礼物更新
		freeGift.setType("2");

		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(freeGift.getShortName(), freeGift.buildJson());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_CHANGE_FREE_GIFT, false);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.post(this.context, url, params, false, listener);
	}

	/**
	 * Works without a user. When StringUtils.isEmpty reports userId empty, the body starts empty
	 * and the session block is also left out, so only the peach block and device info are sent.
	 */
	public void loadPeachList(String userId, String sessionId,
							  String roomId, int payPeachTreeNum, MessageListener listener) {
		JSONObject json = null;

		if (StringUtils.isEmpty(userId))
			json = new JSONObject();
		else
			json = buildUserInfoJson(userId);

		GamePeachUserVo gamePeachUserVo = new GamePeachUserVo();
		gamePeachUserVo.setRoomId(roomId);
		gamePeachUserVo.setReqPeachTreeNum(payPeachTreeNum);

		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			json.put(gamePeachUserVo.getShortName(),
					gamePeachUserVo.buildJson());
			if(!StringUtils.isEmpty(userId))
				json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_GAME_PEACH, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The roomId argument is stored in RedpacketSendVo.redpacketId and posted to
	 * ID_RANK_COLLECT_RED_PACKETS.
	 */
	public void queryRank(String userId, String sessionId, String roomId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		RedpacketSendVo sendVo = new RedpacketSendVo();
		sendVo.redpacketId = roomId;

		try {
			{
				json.put(session.getShortName(),
						session.buildJson2Sessionid());
				json.put(RedpacketSendVo.typeName(),
						sendVo.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_RANK_COLLECT_RED_PACKETS, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * loginName goes into UserBaseInfo's userId, and the password argument is set as the session
	 * id. Those blocks and the verification code are posted to ID_BINDING_PHONE.
	 */
	public void bindPhone(String loginName, String password,
							   String mobile, String verCode, MessageListener listener) {

		JSONObject json = new JSONObject();

		UserBaseInfo userbaseinfo = new UserBaseInfo();
		userbaseinfo.setUserId(loginName);
		userbaseinfo.setBindMobile(mobile);

		Session session = new Session();
		session.setSessionid(password);

		Code codeObj = new Code();
		codeObj.setCode(verCode);

		try {
			json.put(userbaseinfo.getShortName(), userbaseinfo.buildJson());
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(codeObj.getShortName(), codeObj.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_BINDING_PHONE, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * A GET with no body and toasts off. The URL carries flag 1, while get is given false.
	 */
	public void getDownloadZipList(MessageListener listener) {
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_ZIP_LIST, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.get(this.context, url, false, listener);
	}

	/**
	 * The order id is wrapped under literal keys "payorder"/"a". The full body, including device
	 * info, is written to the debug log before posting.
	 */
	public void checkOrderInfo(String orderId, MessageListener listener) {
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_CHECK_ORDERINFO, true);
		JSONObject json = new JSONObject();
		JSONObject payOrder = new JSONObject();
		try {
			payOrder.put("a", orderId);

			json.put("payorder", payOrder);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();
		Log.d("cdebug", "CALL checkOrderidInfo request json -> " + params);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The mobile argument is sent as the Code object's code, beside the UserBaseInfo block, to
	 * ID_EXT_LOGIN_WB.
	 */
	public void passwordLogin(String mobile, String userId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Code codeObj = new Code();
		codeObj.setCode(mobile);

		try {
			json.put(codeObj.getShortName(), codeObj.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_EXT_LOGIN_WB, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Uses 30000 for both timeouts, longer than the other calls that set timeouts, and posts the
	 * room's PeachVo to ID_REMOVAL_MITAO_PLAN.
	 */
	public void pluckGift(String userId, String sessionId, String roomId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);

		PeachVo vo = new PeachVo();
		vo.setRoomId(roomId);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
			json.put(vo.getShortName(), vo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_REMOVAL_MITAO_PLAN, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setTimeouts(30000, 30000);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The session carries the token through buildJson2Gift and the room goes through
	 * buildJson2RoomID. The request is posted to ID_OPEN_CHEST.
	 */
	public void receiveChest(String userId, String roomId, String sessionId, String token, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);
		session.setToken(token);

		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setRoomId(roomId);

		try {
			json.put(session.getShortName(), session.buildJson2Gift());
			json.put(anchorinfo.getShortName(), anchorinfo.buildJson2RoomID());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_OPEN_CHEST, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * No user or session data: only the room's PeachVo and device info, sent to ID_GET_MITAO_PLAN
	 * with toasts off.
	 */
	public void loadPeachInfo(String roomId, MessageListener listener) {
		JSONObject json = new JSONObject();

		PeachVo vo = new PeachVo();
		vo.setRoomId(roomId);

		try {
			json.put(vo.getShortName(), vo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_MITAO_PLAN, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Sends only the user and session blocks to ID_GET_USERINFO; requestUserInfo reaches a
	 * different operation without a session.
	 */
	public void getUserInfo(String userId, String sessionId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_USERINFO, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Shared by fetchGiftConfig. It uses 1000 for both timeouts, the shortest in this class, and
	 * suppresses toasts while fetching the SysConfigVo entry for code.
	 */
	public void postSysConfig(String code, MessageListener listener) {
		JSONObject reqKey = new JSONObject();
		SysConfigVo configVo = new SysConfigVo();
		configVo.setCode(code);
		try {
			reqKey.put(configVo.getShortName(), configVo.buildJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(reqKey);

		String params = reqKey.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_SYS_CONFIG, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setTimeouts(1000, 1000);
		httpManager.setShowToast(false);
		httpManager.post(this.context, url, params, true, listener);
	}

	public void fetchFreeCount(String userId, String sessionId, MessageListener listener) {
		JSONObject json = buildUserInfoJson(userId);

		Session session = new Session();
		session.setSessionid(sessionId);

		try {
			json.put(session.getShortName(), session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(json);

		String params = json.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_BACKPACK, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * The room block is added only when roomId is non-empty. Otherwise the body carries just the
	 * user and device blocks, sent to ID_GET_ANCHOR_MEDAL.
	 */
	public void loadTopGift(String userId, String roomId,
								 MessageListener listener) {
		JSONObject jsonObject = buildUserInfoJson(userId);
		Anchorinfo anchorinfo = null;
		if (!StringUtils.isEmpty(roomId)) {
			anchorinfo = new Anchorinfo();
			anchorinfo.setRoomId(roomId);
		}

		try {
			if (anchorinfo != null)
				jsonObject.put(anchorinfo.getShortName(),
						anchorinfo.buildJson2RoomID());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);

		String params = jsonObject.toString();

		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_GET_ANCHOR_MEDAL, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * Body is only the user and session blocks, sent to ID_CANCEL_CAR.
	 */
	public void cancelUseCar(String userId, String sesssionId, MessageListener listener) {
		JSONObject jsonObject = buildUserInfoJson(userId);
		Session session = new Session();
		session.setSessionid(sesssionId);
		try {
			jsonObject.put(session.getShortName(),
					session.buildJson2Sessionid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);
		String params = jsonObject.toString();
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_CANCEL_CAR, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.post(this.context, url, params, true, listener);
	}

	/**
	 * No UserBaseInfo block: the user and room travel together in Anchorinfo's buildJson2Gift
	 * form. The request is posted silently to ID_NEW_GET_USER_INFO.
	 */
	public void requestUserInfo(String userId, String roomId, MessageListener listener) {
		JSONObject jsonObject = new JSONObject();
		Anchorinfo anchorinfo = new Anchorinfo();
		anchorinfo.setUserId(userId);
		anchorinfo.setRoomId(roomId);

		try {
			jsonObject.put(anchorinfo.getShortName(),
					anchorinfo.buildJson2Gift());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		attachDeviceInfo(jsonObject);
		String params = jsonObject.toString();
		String url = buildUrl(MelritiaApplication.getInstance().serviceBaseUrl, RequestID.ID_NEW_GET_USER_INFO, true);

		HttpManager2 httpManager = new HttpManager2();
		httpManager.setShowToast(false);
		httpManager.post(this.context, url, params, true, listener);
	}
}
