/*
 * Applies incoming socket messages to the chat fragment. For a "socket.get.msg" broadcast of type
 * 11002, it takes the MsgData extra. Message types 0 to 19 are appended to the fragment's capped
 * messages list, which is then refreshed. A second dispatch by type follows: it starts the timer
 * service, pauses or resumes the live view, passes on red packets, sends broadcasts to other
 * screens, and forwards chat, entry, maturity, chest and gift messages to chatCallback. Many of
 * these effects apply only when the message's chat2User is the current user.
 */
package com.cn.melritia.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.AppUtils;
import com.cn.bravatix.util.StringUtils;
import com.cn.common.log.Logger;

class SocketMessageReceiver extends BroadcastReceiver {
	final ChatFragment fragment;
	
	SocketMessageReceiver(ChatFragment fragment){
		this.fragment=fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
	    // The car-update action is matched here but has no effect.
	    if (intent.getAction().equals("com.cn.show.update.car.succeed")) {
	    }
	    
		
		//更新界面信息
		if (intent.getAction().equals("socket.get.msg")) {
			// Only type 11002 is handled. Other types, and a missing type (which reads as 0), are
			// ignored.
			switch (intent.getIntExtra("type", 0)) {
			case 11002:
					MsgData msg = (MsgData) intent.getSerializableExtra("msg");
				Logger.log("==接收到信息并更新界面==", msg.getContent());
				switch (msg.getType()) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
						// The list levels off at 151 entries. From 150, the first message makes
						// 151. After that, each message removes the oldest entry and adds itself.
						if (fragment.messages.size()>150) {
							fragment.messages.remove(0);
						}
						fragment.messages.add(msg);
						fragment.refreshMessages();
						
						// Any exception in this visitor check is printed, and the message stays in
						// the list.
						try {
							String userId = fragment.currentUser.getUserId();
							
							// When the current visitor's own type-1 message comes back, sending is
							// blocked and the input is filled with visitor text. Handler message 5
							// re-enables sending after 20 seconds (1000 * 20 ms). Removing earlier
							// 5s first leaves one pending message and restarts the wait.
							if(msg.getUid().contains("pesudo") && msg.getType()==1 && userId.equals(msg.getUid())){
								//游客发送信息
								fragment.canSendAsVisitor = false;
								//游客提示
								fragment.inputEdit.setText(fragment.pickVisitorText());
								if(fragment.handler!=null){
									fragment.handler.removeMessages(5);
									fragment.handler.sendEmptyMessageDelayed(5, 1000*20);
								}
							}
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						
						break;
					default:
							break;
				}
				// The type checks below form one else-if chain, so each message takes at most one
				// branch. Type 9 addressed to the current user starts the timer service with both
				// flags false.
				if (msg.getType()==9 &&  msg.getChat2User()!=null && fragment.currentUser.getUserId().equals(msg.getChat2User().getUserId())) {
					fragment.startTimerService(false, false);
				} else if (msg.getType()==6 && msg.getChat2User()!=null && fragment.currentUser.getUserId().equals(msg.getChat2User().getUserId())) {
					if (fragment.liveCallback!=null) {
						fragment.liveCallback.onResume2();
					}
				} else if (msg.getType()==7 && msg.getChat2User()!=null && fragment.currentUser.getUserId().equals(msg.getChat2User().getUserId())) {
					if (fragment.liveCallback!=null) {
						fragment.liveCallback.onPause2();
					}
				}else if (msg.getType() == 8) {
					if (fragment.redPacketCallback!=null) {
						fragment.redPacketCallback.onSuccess(msg.getNickname(), msg.getAvatar(), msg.getRedPacketsId());
					}
				}else if(msg.getType()==11){
					// Type 11 always resets the input. When it is addressed to the current user
					// and the car park type is 2, it also broadcasts a request to refresh user
					// info.
					fragment.inputCallback.onReset();
					try {
						if(fragment.currentUser.getUserId().equals(msg.getChat2User().getUserId()) && 2 == msg.getCarPark().type){
							Intent intent2 = new Intent();
							intent2.setAction("com.cn.melritia.broadcast.get.user.info");
							fragment.getActivity().sendBroadcast(intent2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.getType()==10){
					try {
						if (!fragment.currentUser.getUserId().equals(msg.getChat2User().getUserId())) {
							// Type 10 for another user sends a peach-list update broadcast. One
							// for the current user sends nothing.
							fragment.getActivity().sendBroadcast(new Intent("com.cn.update.peach.list"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.getType()==4){
					fragment.chatCallback.onChatMessage(msg);
				}else if(msg.getType()==17){
					fragment.chatCallback.onEnterMessage(msg);
				}else if(msg.getType()==12){
					fragment.chatCallback.onEnterMessage(msg);
				}else if(msg.getType()==16){
					try {
						// Type 16 goes to chatCallback only when chat2Act marks it for all rooms.
						// Errors in that check are printed.
						if(msg.chat2Act.isAllRoomNotify){
							fragment.chatCallback.onEnterMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(msg.getType()==18){
					//成熟
					if(fragment.chatCallback!=null){
						fragment.chatCallback.onEnterMessage(msg);
						try {
							// Type 18 is forwarded first. chatCallback.onClear also runs when the
							// message's anchor matches the fragment's targetId argument, and
							// errors are logged with their message.
							String mtMatureUserId = msg.anchorUserInfo.getUserId();
							String currentUserId = fragment.getArguments().getString("targetId");
							Logger.log("mtMatureUserId",mtMatureUserId,currentUserId);
							if(mtMatureUserId.equals(currentUserId)){
								fragment.chatCallback.onClear();
							}
						} catch (Exception e) {
							Logger.log("mtMatureUserId",e.getMessage());
						}
					}
				}else if(msg.getType()==14){
					// A type 14 chest addressed to the current user goes to inputCallback, and a
					// chest giftType of 1 also starts the timer service. The message is forwarded
					// to onEnterMessage either way.
					if(msg.getChest()!=null && msg.getChat2User()!=null && fragment.currentUser.getUserId().equals(msg.getChat2User().getUserId())){
						//启动宝箱服务
						fragment.inputCallback.onChestReceived(msg.getChest());
						try {
							if(msg.getChest().giftType == 1){
								fragment.startTimerService(true, false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					fragment.chatCallback.onEnterMessage(msg);
				}else if(msg.getType() == 5){
					String giftId = msg.getGift().getGiftId();
					int giftNum = msg.getGift().getNum();

					// For type 5, an empty giftInfo starts the timer service before the gift is
					// handled.
					if(fragment.giftInfo.size()<1){
						fragment.startTimerService(true, false);
					}

					// A gift without an id counts as a system message. With an id, it goes to
					// onGiftMessage. It then gets follow animations if AppUtils.isRestrictedCode
					// accepts the id and count, and counts as a system message otherwise.
					if (StringUtils.isEmpty(giftId)) {
						if (fragment.chatCallback!=null) {
							fragment.chatCallback.onSystemMessage(msg);
						}
					} else {
						if (fragment.chatCallback!=null) {
							fragment.chatCallback.onGiftMessage(msg);
						}
						if (AppUtils.isRestrictedCode(giftId, giftNum)) {
							if ("138".equals(giftId) || "139".equals(giftId)) {
								//专属礼物只加一次动画
								if (fragment.chatCallback!=null) {
									fragment.chatCallback.onFollowMessage(msg);
								}
							} else {
								// onFollowMessage runs once per gift in the count, so giftNum 5
								// gives five calls. Ids 138 and 139 get one call whatever their
								// count.
								for (int i = 0; i < giftNum; i++) {
									if (fragment.chatCallback!=null) {
										fragment.chatCallback.onFollowMessage(msg);
									}
								}
							}
						} else {
							if (fragment.chatCallback!=null) {
								fragment.chatCallback.onSystemMessage(msg);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
