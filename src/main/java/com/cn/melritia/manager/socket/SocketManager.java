/*
 * Keeps one TCP socket to a chat server and runs the connect, read and send work as tasks on a
 * shared thread pool. Incoming JSON frames are turned into ChatMessage objects and routed by funID
 * to stored listeners, handler timeouts and app-wide broadcasts. Outgoing requests (verify, join
 * room, exit room, heartbeat, chat) are built as JSON with a funID and the current seqId, then
 * handed to a new MessageSender along with the shared output stream and handler; seqId advances
 * after each one. The socket, its streams, seqId, the listeners and a cache of sent chat messages
 * keyed by seqID are shared by all of these calls. connect must produce a socket first, and
 * startReading must supply the streams. Apart from verifyUser, the send methods do nothing until
 * verifyUser has created the first sender.
 */
package com.cn.melritia.manager.socket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.database.FriendDao;
import com.cn.melritia.entity.Chat2Act;
import com.cn.melritia.entity.Chat2User;
import com.cn.melritia.entity.Chat2Valentines;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.MedalLoveVo;
import com.cn.melritia.entity.UserDecorate;
import com.cn.melritia.entity.im.AnchorInfo2IM;
import com.cn.melritia.entity.im.CarPark;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forsocket.ChatMessage;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.listener.ConnectListener;
import com.cn.melritia.manager.listener.HeartbeatListener;
import com.cn.melritia.manager.listener.StateListener;
import com.cn.melritia.manager.listener.TextListener;
import com.cn.melritia.util.HeartAlarmScheduler;
import com.cn.melritia.util.MemberPrefs;
import com.cn.bravatix.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager extends Service {
	/**
	 * Shared instance returned by getInstance; it is created with a plain constructor, not through
	 * the Service start path.
	 */
	private static SocketManager instance;
	/**
	 * 连接线程
	 */
	private SocketConnectTask connectThread;
	/**
	 * 发送信息线程
	 */
	private MessageSender sendThread;
	/**
	 * 从socket读取消息的线程
	 */
	private MessageReader readThread;
	/**
	 * 消息处理类
	 */
	private MessageHandler handler;

	/**
	 * Assigned only in startReading, together with outputStream, and closed in closeSocket.
	 */
	private InputStream inputStream;
	/**
	 * Every MessageSender writes to this stream, so no send can reach the server until
	 * startReading has run on the current socket.
	 */
	private OutputStream outputStream;
	/**
	 * Replaced on each connect and set to null by closeSocket, which isConnected and verifyUser
	 * both rely on.
	 */
	private Socket socket;
	/**
	 * Sequence number stamped on each outgoing frame and read before it is incremented; the server
	 * echoes it back in replies, and cachedMessages uses it as the key.
	 */
	private int seqId = 0;
	
	/**
	 * Created on first use in onSocketMessage and then reused for storing chats and notices.
	 */
	private FriendDao messageDao;

	/**
	 * 验证监听
	 */
	private TextListener verifyListener;
	/**
	 * 加入房间监听
	 */
	StateListener joinRoomListener;
	/**
	 * 退出房间监听
	 */
	private ConnectListener exitRoomListener;
	/**
	 * 心跳包监听
	 */
	HeartbeatListener connectListener;

	/**
	 * Always the application instance set by the constructor, so broadcasts and preferences never
	 * depend on an Activity's lifetime.
	 */
	Context context;
	/**
	 * 缓存队列
	 */
	private SparseArray cachedMessages;

	/**
	 * Creates the instance on the first call and returns the same one after that; the context
	 * argument is ignored because the constructor takes the application instance itself.
	 */
	public static SocketManager getInstance(Context context) {
		if (instance == null) {
			instance = new SocketManager();
		}
		return instance;
	}

	/**
	 * Sets up the handler that the reader, sender and connect tasks post to, and the empty seqID
	 * cache, before any socket work can start.
	 */
	public SocketManager() {
		context = MelritiaApplication.getInstance();
		handler = new MessageHandler(this);
		cachedMessages = new SparseArray();
	}

	/**
	 * 处理服务器返回的请求状态码
	 * 
	 * @param state
	 */
	void handleCallbackCode(int state) {
		// Each case is the funID of an outgoing request: verify (11000) gets onEmpty, join room
		// (11006) gets onClose and exit room (11007) gets onConnectFailed. Any other code is
		// ignored, and a listener that was never set is skipped.
		switch (state) {
		case 11000:
			// 验证用户
			if (verifyListener != null) {
				verifyListener.onEmpty();
			}
			break;
		case 11006:
			// 加入房间
			Logger.log("\u53d1\u9001\u52a0\u5165\u623f\u95f4\u6d88\u606f\u5931\u8d25");
			if (joinRoomListener != null) {
				joinRoomListener.onClose();
			}
			break;
		case 11007:
			if (exitRoomListener != null) {
				exitRoomListener.onConnectFailed();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 解析收到的消息
	 * 
	 * @param message
	 */
	final void onSocketMessage(final String message) {
		// Parses one raw frame and acts on it by funID. Most branches end in a single broadcast at
		// the bottom; the self-message and parse-failure paths return before it.
		ChatMessage chatMessage = null;
		MsgData msgData = null;
		try {
			Logger.log(message);
			// parseMessage throws JSONException both for invalid JSON and for a field of the wrong
			// type, for example a user object that has nickname but no uid.
			chatMessage = parseMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("\u6536\u5230socket\u4fe1\u606f\u89e3\u6790\u5931\u8d25", message);
			// After a failed parse the raw text is tried once more only to find funID 12000, so a
			// verify reply that cannot be fully parsed still reaches verifyListener.onEmpty;
			// nothing is broadcast on this path.
			try {
				JSONObject jsonObject = new JSONObject(message);
				int funId = jsonObject.optInt("funID");
				if (12000 == funId) {
					if (verifyListener != null) {
						verifyListener.onEmpty();
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			return;
		}
		// parseMessage always attaches a MsgData, so msgData is non-null for every funID below.
		msgData = chatMessage.getData();
		Intent intent = new Intent();
		ChatMessage m = null;
		switch (chatMessage.getfunID()) {
		// Chat frames (11002) and notice frames (21007) are both broadcast as type 11002; their
		// type values were already mapped to local ones by parseChatContent or parseNoticeContent.
		case 11002:
		case 21007:
			intent.setAction("socket.get.msg");
			intent.putExtra("type", 11002);
			intent.putExtra("msg", msgData);
			//不是在直播间页面时，收到的消息存入本地
			if(!MelritiaApplication.getInstance().isActivityRunningByName("com.cn.melritia.activity.LiveActivity") &&
					!MelritiaApplication.getInstance().isActivityRunningByName("com.cn.melritia.activity.RandomLiveActivity")){
				// Returns without any broadcast when the local id contains "pesudo" or the message
				// came from this user; throws if the frame had no user uid, since tempId would be
				// null.
				String myUserId = MelritiaApplication.getUserBaseInfo().getUserId();
				String tempId = chatMessage.getData().uid;
				if(myUserId.contains("pesudo") || tempId.equals(myUserId))
					return;
				if(messageDao == null) messageDao = new FriendDao(context);
				int msgType = chatMessage.getData().getType();
				// Local types 1000, 3 and 4 are never stored. Types 0 and 13 go in as category 0
				// and raise the inbox notice flag, 1 and 9 go in as category 1 and raise the chat
				// flag, and other types are broadcast without being stored. Example: notice type 5
				// is mapped to 13, so it is saved with category 0.
				if(msgType != 1000 && msgType != 3 && msgType != 4){
					chatMessage.getData().setIsSend(false);
					chatMessage.getData().setIsRead(false);
					if(msgType == 0 || msgType == 13){
						MemberPrefs.getInstance(context).setBoolean("isShowInboxNoticeRedPoint",true);
						messageDao.saveFriend(chatMessage.getData(),0,myUserId);
					}
					else if(msgType == 1 || msgType == 9){
						MemberPrefs.getInstance(context).setBoolean("isShowInboxChatRedPoint",true);
						messageDao.saveFriend(chatMessage.getData(),1,myUserId);
					}
				}
			}

			break;
		// 被服务器退出
		case 21000:
			Logger.log("exited by the server");
			HeartAlarmScheduler.cancelHeartPackage(context);
			closeSocket();
			intent.setAction("socket.get.msg");
			intent.putExtra("type", 21000);
			intent.putExtra("uid", "" + msgData.getUid());
			break;
		case 21001:
			// Acknowledged through the HTTP client before the broadcast; 21002 below follows the
			// same path with its own type.
			m = chatMessage;
			ApiClient.getInstance(context).sendChatAck(m);
			intent.setAction("socket.get.msg");
			intent.putExtra("type", 21001);
			intent.putExtra("uid", "" + msgData.getUid());
			break;
		case 21002:
			m = chatMessage;
			ApiClient.getInstance(context).sendChatAck(m);
			intent.setAction("socket.get.msg");
			intent.putExtra("type", 21002);
			intent.putExtra("uid", "" + msgData.getUid());
			break;
		// 服务器应答
		case 12001:
			Logger.log("\u5e94\u7b54", message);
			intent.setAction("socket.send.msg");
			intent.putExtra("state", msgData.getStatus());
			intent.putExtra("decr", msgData.getDecr());

			// 获取本地缓存中的发送信息
			Logger.log("\u7f13\u5b58\u672c\u5730\u4fe1\u606fid", cachedMessages.get(chatMessage.getSeqID()),
					"\u63a5\u6536\u72b6\u6001", msgData.getStatus());
			// Logs each cached seqID so the cache can be compared with the reply while debugging.
			for (int i = 0; i < cachedMessages.size(); i++) {
				int key = cachedMessages.keyAt(i);
				Logger.log(key, cachedMessages.get(key));
			}
			// Only a reply with status 2000 whose seqID matches a cached chat turns the broadcast
			// into a type 11002 message. That message carries the cached data stamped with the
			// server's datetime, and the entry is then removed. Example: sendMessage caches seqID
			// 7, and reply seqID 7 with status 2000 echoes it and frees key 7. With any other
			// status the entry stays in the cache.
			if (cachedMessages.get(chatMessage.getSeqID()) != null
					&& 2000 == msgData.getStatus()) {
				ChatMessage chatMessageCache = (ChatMessage) cachedMessages
						.get(chatMessage.getSeqID());
				MsgData msgDataCache = chatMessageCache.getData();
				msgDataCache.setDatetime(msgData.getDatetime());
				intent.setAction("socket.get.msg");
				intent.putExtra("type", 11002);
				intent.putExtra("msg", msgDataCache);
				Logger.log("\u79c1\u804a\u4fe1\u606f\u7f13\u5b58\u5927\u5c0f", cachedMessages.size());
				cachedMessages.remove(chatMessage.getSeqID());
			}
			break;
		case 12000:
			// Verify succeeded: the heartbeat alarm starts only now, and the server-issued token
			// is passed to verifyListener.
			HeartAlarmScheduler.scheduleHeartPackage(context);
			intent.setAction("socket.get.msg");
			intent.putExtra("type", 12000);
			verifyListener.onText(chatMessage.getData().token);
			break;
		case 12006:
			// Cancels the 15-second join-room timeout that joinRoom posted, because the server has
			// answered.
			handler.removeMessages(30006);
			int joinroomState = msgData.getStatus();
			// Status 2000 means joined; any other status is logged and reported through onClose,
			// the same callback as a failed send.
			if (joinroomState == 2000) {
				if (joinRoomListener != null) {
					joinRoomListener.onOpen();
				}
			} else {
				Logger.log("\u52a0\u5165\u623f\u95f4\u5931\u8d25\uff1a", joinroomState);
				if (joinRoomListener != null) {
					joinRoomListener.onClose();
				}
			}
			break;
		case 12007:
			// Same 2000 rule for leaving a room, reported through the listener given to exitRoom.
			int exitRoomState = msgData.getStatus();
			if (exitRoomState == 2000) {
				if (exitRoomListener != null) {
					exitRoomListener.onConnected();
				}
			} else {
				if (exitRoomListener != null) {
					exitRoomListener.onConnectFailed();
				}
			}
			break;
		case 13000:
			// 空消息
			intent.setAction("socket.get.msg");
			intent.putExtra("type", chatMessage.getfunID());
			// An empty reply is passed to the verify listener in the same way as the 11000 failure
			// code in handleCallbackCode.
			verifyListener.onEmpty();
			break;
		case 12004:
			// 发送心跳包成功
			Logger.log("\u53d1\u9001\u5fc3\u8df3\u5305\u6210\u529f");
			if (handler != null) {
				// Removes the 30005 timeout posted by sendHeartPackage, so a heartbeat that got
				// its reply does not reach that timeout.
				handler.removeMessages(30005);
			}
			break;

		default:
			break;
		}
		// Runs for every funID that reaches this point, including ones whose branch set no action
		// on the intent.
		context.sendBroadcast(intent);

	}

	/**
	 * 伪随机生成一个id
	 */
	private int generateGuestId() {
		// Display number for guests with no nickname, always between 190000 and 190999 inclusive.
		return 190000 + new Random().nextInt(1000);
	}

	/**
	 * 增加seqID，在seqID达到最大值之后会被重置
	 */
	private void incrementSeqId() {
		// Wraps to 0 instead of overflowing to a negative value: at Integer.MAX_VALUE the next
		// value is 0, not Integer.MIN_VALUE.
		if (seqId < Integer.MAX_VALUE) {
			seqId++;
		} else {
			seqId = 0;
		}
	}

	/**
	 * Parse the Messsage which received from Server
	 * 
	 * @param message
	 * @return
	 * @throws JSONException
	 */
	public ChatMessage parseMessage(String message) throws JSONException {
		// The empty MsgData is attached before any parsing, so even a frame without data yields a
		// message with non-null data.
		ChatMessage chatMessage = new ChatMessage();
		MsgData msgData = new MsgData();
		chatMessage.setData(msgData);
		JSONObject obj = new JSONObject(message);
		JSONObject jsonData = null;

		if (obj.has("funID")) {
			int funID = obj.optInt("funID");
			chatMessage.setfunID(funID);
		}
		if (obj.has("seqID")) {
			int seqID = obj.optInt("seqID");
			chatMessage.setSeqID(seqID);
		}
		// decr is read from the top-level object, not from data. optString returns a nested object
		// as its JSON text, so data works both as an object and as a JSON string.
		if (obj.has("data")) {

			msgData.decr = obj.optString("decr");
			jsonData = new JSONObject(obj.optString("data"));
		}
		if (jsonData != null) {
			if (jsonData.has("status"))
				msgData.status = jsonData.optInt("status");
			// type is handled first, so msgData.type already holds its local value when the user
			// block below checks it. Frames with funID 21007 use the notice mapping; all others
			// use the chat mapping.
			if (jsonData.has("type")) {
				// 基础功能的通知处理
				if (21007 == chatMessage
						.getfunID()) {
					parseNoticeContent(chatMessage,jsonData);
				} else {
					parseChatContent(chatMessage,jsonData);
				}
			}
			if (jsonData.has("msgtype"))
				msgData.msgType = jsonData.optInt("msgtype");
			if (jsonData.has("datetime")) {
				msgData.datetime = jsonData.optLong("datetime");
			}
			if (jsonData.has("msgid")) {
				// getString throws JSONException if the value is JSON null, which aborts the whole
				// parse.
				msgData.msgId = jsonData.getString("msgid");
			}
			if (jsonData.has("token")) {
				msgData.token = jsonData.getString("token");
			}
			if (jsonData.has("targetid")) {
				msgData.targetId = jsonData.getString("targetid");
			}
			if (jsonData.has("attachment")) {
				msgData.attachment = jsonData.getString("attachment");
			}
			// user处理
			if (jsonData.has("user")) {
				// The user object is parsed again from its text; the uid, nickname and flags end
				// up flat on msgData rather than in a nested object.
				JSONObject userObject = new JSONObject(
						jsonData.getString("user"));
				if (userObject.has("uid")) {
					msgData.uid = userObject.getString("uid");
				}
				if (userObject.has("nickname")) {
					// Guest ids containing "pesudo" with an empty nickname get a generated number.
					// getString("uid") throws if uid is missing, so a nickname without a uid fails
					// the parse.
					if (userObject.getString("uid").contains("pesudo")) {// 访客id
						if (userObject.getString("nickname") != null
								&& !"".equals(userObject.getString("nickname"))) {
							msgData.nickname = userObject.getString("nickname");
						} else {
							msgData.nickname = "" + generateGuestId();
						}
					} else {
						msgData.nickname = userObject.getString("nickname");
					}
				}
				if (userObject.has("avatar"))
					msgData.avatar = userObject.getString("avatar");
				if (userObject.has("userLevel"))
					msgData.userLevel = userObject.getString("userLevel");
				if (userObject.has("type")) {
					msgData.userType = userObject.getInt("type");
				}
				if (userObject.has("carId")) {
					// Example: a notice of server type 1 maps to local type 3, and a user carId of
					// 7 then turns it into 4. carId 0 leaves it at 3. Chat frames never map to 3,
					// so this change only applies to notices.
					msgData.carId = userObject.getInt("carId");
					// 有座驾时类型3改为4
					if (msgData.type == 3
							&& msgData.carId != 0) {
						msgData.type = 4;
					}
				}
				if (userObject.has("anchorLevel")) {
					msgData.anchorLevel = userObject.getString("anchorLevel");
				}
				if (userObject.has("ifOfficialUser")) {
					msgData.ifOfficialUser = userObject.getBoolean("ifOfficialUser");
				}

				if (userObject.has("userDecorateList")) {
					// The decoration list is read again from the raw user text under the
					// userDecorateList key, not from userObject.
					List<UserDecorate> userDecorateList = JsonUtil.parseJSonList(
							UserDecorate.class, jsonData.getString("user"),
							"userDecorateList");
					msgData.userDecorateList = userDecorateList;
				}
			}
			// to处理
			if (jsonData.has("to")) {
				// The recipient is kept as a separate Chat2User, created whenever a to key is
				// present, even if none of its fields are.
				JSONObject toObject = new JSONObject(jsonData.getString("to"));
				msgData.chat2User = new Chat2User();
				if (toObject.has("uid")) {
					msgData.chat2User.userId = toObject.getString("uid");
				}
				if (toObject.has("nickname")) {
					msgData.chat2User.nickname = toObject.getString("nickname");
				}
				if (toObject.has("avatar")) {
					msgData.chat2User.avatar = toObject.getString("avatar");
				}
				if (toObject.has("userLevel")) {
					msgData.chat2User.userLevel = toObject
							.getString("userLevel");
				}
				if (toObject.has("type")) {
					// An empty type string is stored as 2; a non-empty value that is not an
					// integer makes getInt throw.
					msgData.chat2User.userType = StringUtils.isEmpty(toObject.getString("type"))
							?2:toObject.getInt("type");
				}
				if(toObject.has("carId")) {
					msgData.chat2User.carId = toObject.getInt("carId");
				}
				if(toObject.has("anchorLevel")) {
					msgData.chat2User.anchorLevel  =  toObject
							.getString("anchorLevel");
				}
				if(toObject.has("ifOfficialUser")) {
					msgData.chat2User.ifOfficialUser  =  toObject
							.getBoolean("ifOfficialUser");
				}
				if (toObject.has("userDecorateList")) {
					List<UserDecorate> userDecorateList = JsonUtil.parseJSonList(
							UserDecorate.class, jsonData.getString("to"),
							"userDecorateList");
					msgData.chat2User.userDecorateList = userDecorateList;
				}
			}
		}

		return chatMessage;
	}

	/**
	 * 解析聊天消息内容
	 */
	private void parseChatContent(ChatMessage chatMessage,JSONObject jsonData) throws JSONException{
		// Converts the server's chat type into the local type that every later check uses.
		MsgData msgData = chatMessage.getData();
		// 服务器的type映射为本地消息类型
		switch (jsonData.optInt("type")) {
			case 1:
				msgData.type = 1;
				break;
			case 2:
			case 3:
			case 4:
				msgData.type = 1;
				break;
			case 5:
				msgData.type = 5;
				break;
			case 6:
				msgData.type = 6;
				break;
			case 7:
				msgData.type = 7;
				break;
			case 8:
				msgData.type = 8;
				break;
			case 9:
				msgData.type = 9;
				break;
			case 10:
				msgData.type = 10;
				break;
			case 11:
				msgData.type = 11;
				break;
			case 12:
				msgData.type = 12;
				break;
			case 13:
				msgData.type = 14;
				break;
			case 14:
				msgData.type = 15;
				break;
			case 15:
				msgData.type = 16;
				break;
			case 16:
				msgData.type = 17;
				break;
			case 17:
				msgData.type = 18;
				break;
			case 18:
				msgData.type = 19;
				break;
			default:
				msgData.type = 1;
				break;
		}
		// Without a content key the message keeps only its type and header fields. Each typed
		// branch below needs content to be a JSON object, and getJSONObject throws if it is not.
		if (jsonData.has("content")) {
			//礼物内容
			if (msgData.type == 5) {
				Gift gift = new Gift();
				JSONObject giftObject = jsonData.getJSONObject("content");
				if (giftObject.has("id")) {
					gift.setGiftId(giftObject.getString("id"));
				}
				if (giftObject.has("num")) {
					gift.setNum(giftObject.getInt("num"));
				}
				if (giftObject.has("type")) {
					gift.setChargeType(giftObject.getInt("type"));
				}
				msgData.gift = gift;
				//红包内容
			}else if(msgData.type == 8 ){
				JSONObject redPackjson = jsonData.getJSONObject("content");
				if (redPackjson.has("id")) {
					msgData.redPacketsId = redPackjson.optString("id");
				}
			}
			//座驾内容
			else if(msgData.type == 9
					|| msgData.type == 11){
				CarPark carPark = new CarPark();
				JSONObject carParkJObject = jsonData.getJSONObject("content");
				if (carParkJObject.has("id")) {
					msgData.carId = carParkJObject.optInt("id");
					carPark.carId = carParkJObject.optInt("id");
				}
				if (carParkJObject.has("type")) {
					carPark.type = carParkJObject.optInt("type");
				}
				if (carParkJObject.has("parkTime")) {
					carPark.parkTime = carParkJObject.optString("parkTime");
				}
				if (carParkJObject.has("golds")) {
					carPark.golds = carParkJObject.optInt("golds");
				}
				msgData.carPark = carPark;
				//主播信息
			}else if(msgData.type == 12){
				JSONObject anchorJObject = jsonData.getJSONObject("content");
				AnchorInfo2IM anchorInfo2IM = new AnchorInfo2IM();
				if (anchorJObject.has("roomId")) {
					anchorInfo2IM.roomId = anchorJObject.optString("roomId");
				}
				if (anchorJObject.has("anchorId")) {
					anchorInfo2IM.anchorId = anchorJObject.optString("anchorId");
				}
				if (anchorJObject.has("attentionCount")) {
					anchorInfo2IM.attentionCount = anchorJObject.optInt("attentionCount");
				}
				if (anchorJObject.has("nickname")) {
					anchorInfo2IM.nickname = anchorJObject.optString("nickname");
				}
				if (anchorJObject.has("userLevel")) {
					anchorInfo2IM.userLevel = anchorJObject.optString("userLevel");
				}
				if (anchorJObject.has("anchorLevel")) {
					anchorInfo2IM.anchorLevel = anchorJObject.optString("anchorLevel");
				}
				if (anchorJObject.has("avatar")) {
					anchorInfo2IM.avatar = anchorJObject.optString("avatar");
				}
				if (anchorJObject.has("msg")) {
					msgData.content = anchorJObject.optString("msg");
				}

				msgData.anchorInfo2IM = anchorInfo2IM;
				//宝箱内容
			}else if(msgData.type == 14){
				JSONObject chestJObject = jsonData.getJSONObject("content");
				Chest chest = new Chest();
				if (chestJObject.has("giftType")) {
					chest.giftType = chestJObject.optInt("giftType");
				}
				if (chestJObject.has("giftId")) {
					chest.giftId = chestJObject.optInt("giftId");
				}
				if (chestJObject.has("msg")) {
					msgData.content = chestJObject.optString("msg");
				}
				if (chestJObject.has("giftNum")) {
					chest.giftNum = chestJObject.optInt("giftNum");
				}
				if (chestJObject.has("userLevel")) {
					chest.userLevel = chestJObject.optString("userLevel");
				}
				if (chestJObject.has("userName")) {
					chest.nickname = chestJObject.optString("userName");
				}
				if (chestJObject.has("userId")) {
					chest.userId = chestJObject.optString("userId");
				}
				msgData.chest = chest;
			}else if(msgData.type == 16){
				JSONObject actJObject = jsonData.getJSONObject("content");
				Chat2Act chat2Act = new Chat2Act();
				if (actJObject.has("giftType")) {
					chat2Act.giftType = actJObject.optInt("giftType");
				}
				if (actJObject.has("giftId")) {
					chat2Act.giftId = actJObject.optString("giftId");
				}
				if (actJObject.has("giftNum")) {
					chat2Act.giftNum = actJObject.optInt("giftNum");
				}
				if (actJObject.has("msg")) {
					chat2Act.msg = actJObject.optString("msg");
				}
				if (actJObject.has("prizeImageUrl")) {
					chat2Act.prizeImageUrl = actJObject.optString("prizeImageUrl");
				}
				if (actJObject.has("userLevel")) {
					chat2Act.userLevel = actJObject.optString("userLevel");
				}
				if (actJObject.has("userName")) {
					chat2Act.userName = actJObject.optString("userName");
				}
				if (actJObject.has("anchorLevel")) {
					chat2Act.anchorLevel = actJObject.optString("anchorLevel");
				}
				if(actJObject.has("isAllRoomNotify")) {
					chat2Act.isAllRoomNotify = actJObject.optBoolean("isAllRoomNotify");
				}
				if (actJObject.has("type")) {
					// Same rule as for recipients: an empty type becomes 2.
					chat2Act.userType = StringUtils.isEmpty(actJObject.getString("type"))
							?2:actJObject.getInt("type");
				}

				if (actJObject.has("ifOfficialUser")) {
					chat2Act.ifOfficialUser = actJObject.getBoolean("ifOfficialUser");
				}
				if(actJObject.has("userDecorateList")){
					List<UserDecorate> userDecorateList = null;
					// The list is read from the whole content object's text under
					// userDecorateList.
					userDecorateList = JsonUtil.parseJSonList(
							UserDecorate.class, actJObject.toString(),
							"userDecorateList");
					chat2Act.userDecorateList = userDecorateList;
				}
				msgData.chat2Act = chat2Act;
			}else if(msgData.type == 17 ){
				JSONObject actJObject = jsonData.getJSONObject("content");
				Chat2Valentines chat2Valentines = new Chat2Valentines();
				if(actJObject.has("user")) {
					JSONObject userJson = actJObject.optJSONObject("user");
					if(userJson.has("userLevel")) {
						chat2Valentines.user_userLevel = userJson.optString("userLevel");
					}
					if(userJson.has("anchorLevel")) {
						chat2Valentines.user_anchorLevel = userJson.optString("anchorLevel");
					}
					if(userJson.has("nickname")) {
						chat2Valentines.user_nickname = userJson.optString("nickname");
					}
				}
				if(actJObject.has("anchor")) {
					JSONObject anchorJson = actJObject.optJSONObject("anchor");
					if(anchorJson.has("userLevel")) {
						chat2Valentines.anchor_userLevel = anchorJson.optString("userLevel");
					}
					if(anchorJson.has("anchorLevel")) {
						chat2Valentines.anchor_anchorLevel = anchorJson.optString("anchorLevel");
					}
					if(anchorJson.has("nickname")) {
						chat2Valentines.anchor_nickname = anchorJson.optString("nickname");
					}
				}
				if (actJObject.has("msg")) {
					msgData.content = actJObject.optString("msg");
				}
				msgData.chat2Valentines = chat2Valentines;
			}else if(msgData.type == 18) {
				JSONObject interactionObject = jsonData.getJSONObject("content");
				if(interactionObject.has("anchor")) {
					msgData.anchorUserInfo = new Chat2User();
					JSONObject anchorObject = interactionObject.optJSONObject("anchor");
					if(anchorObject.has("uid")) {
						msgData.anchorUserInfo.userId = anchorObject.optString("uid");
					}
					if(anchorObject.has("avatar")){
						msgData.anchorUserInfo.avatar=anchorObject.getString("avatar");
					}
					if(anchorObject.has("nickname")){
						msgData.anchorUserInfo.nickname =anchorObject.optString("nickname");
					}
					if(anchorObject.has("userLevel")){
						msgData.anchorUserInfo.userLevel=anchorObject.getString("userLevel");
					}
					if (anchorObject.has("type")) {
						msgData.anchorUserInfo.userType = StringUtils.isEmpty(anchorObject.getString("type"))
								?2:anchorObject.getInt("type");
					}
					if(anchorObject.has("carId")){
						msgData.anchorUserInfo.carId =anchorObject.getInt("carId");
					}
					if(anchorObject.has("anchorLevel")) {
						msgData.anchorUserInfo.anchorLevel=anchorObject.getString("anchorLevel");
					}
					if(anchorObject.has("ifOfficialUser")){
						msgData.anchorUserInfo.ifOfficialUser=anchorObject
								.getBoolean("ifOfficialUser");
					}
					if(anchorObject.has("userDecorateList")){
						List<UserDecorate> userDecorateList = null;
						userDecorateList = JsonUtil.parseJSonList(
								UserDecorate.class, anchorObject.toString(),
								"userDecorateList");
						msgData.anchorUserInfo.userDecorateList = userDecorateList;
					}
				}
				if(interactionObject.has("roomId")) {
					msgData.mtMatureRoomId = interactionObject.optString("roomId");
				}
			}else if(msgData.type == 19) {
				JSONObject contentObject = jsonData.getJSONObject("content");

				MedalLoveVo vo = new MedalLoveVo();
				vo.parseJson(contentObject);
				msgData.medalLoveVo = vo;
				// 'anchor'及'user'信息
				if(contentObject.has("anchor") ||
						contentObject.has("user")) {
					msgData.anchorUserInfo = new Chat2User();
					JSONObject anchorObject = null;
					if(contentObject.has("anchor")) {
						anchorObject = contentObject.optJSONObject("anchor");
					}else {
						anchorObject = contentObject.optJSONObject("user");
					}
					if(anchorObject.has("uid")) {
						msgData.anchorUserInfo.userId = anchorObject.optString("uid");
					}
					if(anchorObject.has("avatar")){
						msgData.anchorUserInfo.avatar=anchorObject.getString("avatar");
					}
					if(anchorObject.has("nickname")){
						msgData.anchorUserInfo.nickname =anchorObject.optString("nickname");
					}
					if(anchorObject.has("userLevel")){
						msgData.anchorUserInfo.userLevel=anchorObject.getString("userLevel");
					}
					if (anchorObject.has("type")) {
						msgData.anchorUserInfo.userType = StringUtils.isEmpty(anchorObject
								.getString("type"))
								?2:anchorObject.getInt("type");
					}
					if(anchorObject.has("carId")){
						msgData.anchorUserInfo.carId =anchorObject.getInt("carId");
					}
					if(anchorObject.has("anchorLevel")) {
						msgData.anchorUserInfo.anchorLevel=anchorObject.getString("anchorLevel");
					}
					if(anchorObject.has("ifOfficialUser")){
						msgData.anchorUserInfo.ifOfficialUser=anchorObject
								.getBoolean("ifOfficialUser");
					}
					if(anchorObject.has("userDecorateList")){
						List<UserDecorate> userDecorateList = null;
						userDecorateList = JsonUtil.parseJSonList(
								UserDecorate.class, anchorObject.toString(),
								"userDecorateList");
						msgData.anchorUserInfo.userDecorateList = userDecorateList;
					}
				}
			}
			else {
				msgData.content = jsonData.getString("content");
			}
		}
	}
	/**
	 * 解析通知消息内容
	 */
	private void parseNoticeContent(ChatMessage chatMessage,JSONObject jsonData) throws JSONException{
		// Mapping for funID 21007 notices: 0→0, 1→3, 2→1000, 3→1001, 4→1002, 5→13, and anything
		// else → 0. onSocketMessage never stores 3 or 1000.
		MsgData msgData = chatMessage.getData();
		switch (jsonData.optInt("type")) {
			case 0:
				msgData.type = 0;
				break;
			case 1:
				msgData.type = 3;
				break;
			case 2:
				msgData.type = 1000;
				break;
			case 3:
				msgData.type = 1001;
				break;
			case 4:
				msgData.type = 1002;
				break;
			case 5:
				msgData.type = 13;
				break;

			default:
				msgData.type = 0;
				break;
		}
		if(jsonData.has("content")) {
			//接受链接消息
			if(msgData.type== 13){
				JSONObject linkJObject = jsonData.getJSONObject("content");
				if (linkJObject.has("url")) {
					msgData.urlMsg  = linkJObject.optString("url");
				}
				if (linkJObject.has("msg")) {
					msgData.content = linkJObject.optString("msg");
				}
			}
			//其他通知内容
			else {
				msgData.content = jsonData.getString("content");
			}
		}
	}


	/**
	 * 新建线程读取数据
	 */
	protected void startReading() {
		// Gets both streams from the current socket; this is the only place outputStream is set,
		// so every send method depends on this step.
		try {
			inputStream = socket.getInputStream();
			outputStream = socket.getOutputStream();
			if (inputStream != null) {
				// The reader posts what it reads to the shared handler and runs on the pool thread
				// until closeSocket stops it.
				readThread = new MessageReader(inputStream, handler);

				ThreadManager.getInstance().execute(readThread);

			} else {
				Logger.log("reader is null can not get the socket msg");
			}
		} catch (Exception e) {
			// Any failure here, for example an unconnected socket, is only printed, and no reader
			// is started.
			e.printStackTrace();
		}
	}

	/**
	 * 封装好message之后转换为json字符串发送出去 MessageSender线程对发送消息的代码进行了封装
	 * 
	 * @param message
	 */
	public void sendMessage(ChatMessage message) {

		// Stamps the current seqId. Only msgType 1 messages are cached, so that the 12001 reply
		// with the same seqID can echo them back.
		message.setSeqID(seqId);
		if (1 == message.getData()
				.getMsgType()) {
			cachedMessages.put(seqId, message);
		}

		// Sends only after verifyUser has created a sender. Otherwise nothing is written, but the
		// cache entry and the seqId increment still happen.
		if (sendThread != null) {
			sendThread = new MessageSender(message.buildJson().toString(),
					handler, outputStream, 11001);
			ThreadManager.getInstance().execute(sendThread);
		}
		incrementSeqId();
	}
	
	/**
	 * 退出房间
	 * 
	 * @param roomId
	 */
	public void exitRoom(String roomId, ConnectListener exitRoomListener) {
		// The listener is stored before sending, because both the 11007 failure code and the 12007
		// reply report through it.
		this.exitRoomListener = exitRoomListener;
		Logger.log("exitRoom");
		JSONObject object = new JSONObject();
		String data = "";
		try {
			object.put("funID", 11007);
			JSONObject object1 = new JSONObject();
			// The token comes from the current session, unlike joinRoom, which is given its token.
			object1.put("token", MelritiaApplication.getSession().getToken());
			object1.put("roomId", roomId);
			object.put("seqID", seqId);
			object.put("data", object1);
			data = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same rule as sendMessage: without a prior sender the request is skipped, but seqId still
		// advances.
		if (sendThread != null) {
			sendThread = new MessageSender(data, handler, outputStream,
					11007);
			ThreadManager.getInstance().execute(sendThread);

		}
		incrementSeqId();
	}

	public void joinRoom(String roomId, String token,
			StateListener joinRoomListener) {
		this.joinRoomListener = joinRoomListener;
		Logger.log("joinRoom", roomId);
		JSONObject object = new JSONObject();
		String data = "";
		try {
			object.put("funID", 11006);
			JSONObject object1 = new JSONObject();
			object1.put("token", token);
			object1.put("roomId", roomId);
			object.put("seqID", seqId);
			object.put("data", object1);
			data = object.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Posts a 15-second 30006 timeout, which is removed by the 12006 reply or by
		// removeTimeoutMessages.
		handler.sendEmptyMessageDelayed(
				30006,
				15000L);
		if (sendThread != null) {
			sendThread = new MessageSender(data, handler, outputStream,
					11006);
			ThreadManager.getInstance().execute(sendThread);
		}
		incrementSeqId();
	}

	public void verifyUser(String uid, String sessionid, String token,
			TextListener verifyListener) {
		// Stored before sending: the 12000, 13000 and 11000 paths all call back through this
		// listener.
		this.verifyListener = verifyListener;
		ChatMessage cm = new ChatMessage();
		cm.setfunID(11000);
		MsgData msgData = new MsgData();
		msgData.uid = uid;
		msgData.sessionId = sessionid;
		msgData.token = token;
		cm.setData(msgData);
		cm.setSeqID(seqId);
		String chatData = cm.buildJson().toString();
		Logger.log("verificaUser uid", uid);
		Logger.log("isConnect", isConnected());
		// Needs a non-null socket; these log calls throw NullPointerException if connect has not
		// run or closeSocket has cleared it.
		Logger.log("isClosed", socket.isClosed());
		Logger.log("isOutputShutdown", socket.isOutputShutdown());
		Logger.log("isInputShutdown", socket.isInputShutdown());
		if (inputStream == null) {
			Logger.log("writer==null");
		}
		// Always creates the sender, unlike the other send methods; this is what makes later
		// sendMessage, joinRoom, exitRoom and heartbeat calls possible.
		sendThread = new MessageSender(chatData, handler, outputStream,
				11000);
		ThreadManager.getInstance().execute(sendThread);
		incrementSeqId();

	}

	public boolean connect(String ip, int port,
			HeartbeatListener connectListener) {
		Logger.log("socket is null", "\u91cd\u65b0\u94fe\u63a5IP", ip, "port", port);
		// Each call replaces the socket field with a new, unconnected socket; any earlier socket
		// is not closed here.
		socket = new Socket();
		try {
			socket.setTcpNoDelay(true); // 设置无延时
		} catch (SocketException e) {
			e.printStackTrace();
		}
		this.connectListener = connectListener;
		// The actual connect happens on a pool thread, so the true returned below means only that
		// the task was queued.
		connectThread = new SocketConnectTask(ip, port, socket, handler);
		ThreadManager.getInstance().execute(connectThread);

		return true;
	}

	public boolean isConnected() {
		// Returns true only when a socket exists, is not closed and has connected; the other cases
		// are logged.
		boolean isConnected = false;
		if (socket == null) {
			Logger.log("socket is null");
		} else if (socket.isClosed() || !socket.isConnected()) {
			Logger.log("socket isClosed", socket.isClosed(), "socket isConnected=",
					socket.isConnected());
		} else {
			isConnected = true;
		}

		return isConnected;
	}

	/**
	 * 关闭连接
	 */
	public void closeSocket() {
		Logger.log("closeSocket");
		try {
			// The reader is stopped before its stream closes, then the output stream and the
			// socket close; a failure closing a stream is caught so the socket still gets closed.
			if (readThread != null) {
				readThread.stop();
			}
			readThread = null;
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}

			if (socket != null) {
				this.socket.close();
			}
			// Cleared so that isConnected reports false afterwards; the stream fields keep their
			// closed objects.
			socket = null;
		} catch (IOException e) {
			Logger.error("closeSocket exception");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 移除handler中的超时任务
	 */
	public void removeTimeoutMessages() {
		// Removes every delayed timeout code, including the 30005 heartbeat timeout and the 30006
		// join timeout.
		try {
			if (handler != null) {
				handler.removeMessages(10010);
				handler.removeMessages(10011);
				handler.removeMessages(100020);
				handler.removeMessages(100021);
				handler.removeMessages(30004);
				handler.removeMessages(30005);
				handler.removeMessages(30006);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送心跳包
	 */
	public void sendHeartPackage() {
		Logger.log("sendHeartPackage");
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setfunID(11004);
		chatMessage.setSeqID(seqId);
		String data1 = chatMessage.buildJson().toString();
		// Posts a 20-second 30005 timeout before writing; a 12004 reply removes it.
		handler.sendEmptyMessageDelayed(30005,
				20000L);
		// Like the other sends, nothing goes out before verifyUser has created a sender.
		if (sendThread != null) {
			sendThread = new MessageSender(data1, handler, outputStream,
					11004);
			ThreadManager.getInstance().execute(sendThread);
		}
		incrementSeqId();
	}

	/**
	 * 请求心跳
	 */
	public void requestHeartbeat() {
		if (handler != null) {
			// Posts the same 30005 code that sendHeartPackage uses as its timeout, but after only
			// 200 ms; a 12004 reply or removeTimeoutMessages also removes it.
			handler.sendEmptyMessageDelayed(30005, 200L);
		}
	}

	/**
	 * 断开连接
	 */
	public void disconnect() {
		// Pending timeouts and the heartbeat alarm are cancelled before the socket closes, so
		// neither stays scheduled for the closed connection.
		removeTimeoutMessages();
		HeartAlarmScheduler.cancelHeartPackage(context);
		closeSocket();
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Binding is not supported; clients use getInstance instead.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Keeps the default start behaviour; no socket work begins when the service is started.
		return super.onStartCommand(intent, flags, startId);
	}

}
