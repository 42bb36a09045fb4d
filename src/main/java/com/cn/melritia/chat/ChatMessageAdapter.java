/*
 * Turns a list of MsgData chat-room events into ListView rows, picking one of twenty row layouts
 * from each message's numeric type. getView inflates a layout and fills a holder the first time a
 * type is needed, then rebinds through the same per-type bind method when ListView hands back a
 * recycled row of that type. Many binders call bindUserLevels, which draws the sender's identity,
 * level and medal icons. For the signed-in user's own messages it also records userType,
 * officialUser and selfMedalAdapter, so that the same user's later private messages reuse them.
 * Medal strips are sized at 21dp per medal and backed by MedalAdapters cached by message id.
 * setGiftImages must run before any type-5 row is bound, and setTargetNames before the signed-in
 * user's own private messages are bound, because those binders read the maps without a null check.
 */
package com.cn.melritia.chat;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.entity.UserDecorate;
import com.cn.melritia.entity.im.forsocket.MsgData;
import com.cn.melritia.util.HtmlImageGetter;
import com.cn.melritia.util.Smile2CarportUtils;
import com.cn.melritia.util.Smile2LevelAnchorUtils;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.Smile2UserTypeUtils;
import com.cn.melritia.util.SmileUtils;
import com.cn.melritia.util.SpanBuilder;
import com.cn.bravatix.util.DimenUtil;
import com.cn.bravatix.util.StringUtils;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jj.mitao2.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for several message TextViews. Every plain click on them ends in
 * onClick, which calls avatarListener.onReset().
 */
public class ChatMessageAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Target user id to display name. It is read only when the signed-in user sent a private
     * message, to build the "我对 name 说：" prefix.
     */
    private HashMap targetNames;
    /**
     * Gift id to image URL. It is read by bindGiftMessage to choose the default drawable and to
     * load the gift picture.
     */
    private Map giftImages;
    /**
     * Shared Volley ImageLoader. It is handed to every MedalAdapter and NetworkImageView this
     * adapter fills.
     */
    private ImageLoader imageLoader;
    private MessageMarker actionListener;
    /**
     * Used for anchor links in horn and notice rows, and for the reset call in onClick.
     */
    private AnchorActionListener avatarListener;
    OnAnchorClickListener linkListener;

    /**
     * Used only as a format argument for the carport-in text.
     */
    private String currentUserId;
    /**
     * All of these strings are resolved once in the constructor, so binding a row never reads
     * resources for them again.
     */
    private String redPacketText;
    private String visitorText;
    private String gagText;
    private String kickoutText;
    private String anchorText;
    private String managerText;
    private String mitaoText;
    private String carportInText, carportOutText;
    private String chestUnOpenText1, chestUnOpenText2;
    private String chestOpenText1, chestOpenText2;
    /**
     * Identity of the signed-in user as last seen on their own non-private messages.
     * bindUserLevels draws the user-type icon of every own row from this value rather than from
     * the message.
     */
    private int userType = 2;//默认用户身份为2
    /**
     * Cached official flag for the signed-in user. Own rows show the official icon when either
     * this flag or the message's own flag is set.
     */
    private boolean officialUser = false;//如果登录者为游客,默认则为false

    //适配器缓存
    private ArrayMap<String, MedalAdapter> adapterCache;
    //自己适配器
    private MedalAdapter selfMedalAdapter;
    //勋章列表的LayoutParams
    private LinearLayout.LayoutParams itemLayoutParams;

    /**
     * Only stores collaborators and loads strings here. targetNames and giftImages stay null until
     * their setters are called.
     */
    public ChatMessageAdapter(Context context, String currentUserId,
                              List messages, ImageLoader imageLoader,
                              MessageMarker actionListener,
                              AnchorActionListener avatarListener,
                              OnAnchorClickListener mlistener) {
        // The base adapter keeps the message list as items and supplies context and inflater,
        // which getView and the binders use.
        super(context, messages);
        this.imageLoader = imageLoader;
        this.actionListener = actionListener;
        this.avatarListener = avatarListener;
        this.linkListener = mlistener;
        this.currentUserId = currentUserId;
        // Several of these strings are format patterns. Their argument counts must match the
        // String.format calls in the binders, for example three arguments for gagText and
        // kickoutText.
        this.redPacketText = context.getString(R.string.chat_2redPackets);
        this.visitorText = context.getString(R.string.visitor_str_chat);
        this.gagText = context.getString(R.string.chat_lv_item_gag);
        this.kickoutText = context.getString(R.string.chat_lv_item_kickout);
        this.anchorText = context.getString(R.string.chat_lv_item_anchor);
        this.managerText = context.getString(R.string.chat_lv_item_manager);
        this.mitaoText = context.getString(R.string.chat_lv_item_mitao);
        this.carportInText = context.getString(R.string.chat_lv_item_carport_in);
        this.carportOutText = context.getString(R.string.chat_lv_item_carport_out);
        //宝箱
        this.chestUnOpenText1 = context.getString(R.string.chat_lv_item_chest_unOpen1);
        // The chest strings are split in two so the unopened and opened cases can each join a name
        // part and a gift part.
        this.chestUnOpenText2 = context.getString(R.string.chat_lv_item_chest_unOpen2);
        this.chestOpenText1 = context.getString(R.string.chat_lv_item_chest_isOpen1);
        this.chestOpenText2 = context.getString(R.string.chat_lv_item_chest_isOpen2);
        //勋章实例化
        this.adapterCache = new ArrayMap<>();
        //实例化缓存用的LayoutParams
        this.itemLayoutParams = new LinearLayout.LayoutParams(0, 0);
    }

    /**
     * 初始化Android.Support.v7.view.RecyclerView
     *
     * @param recyclerView
     */
    private void initHorizontalLayout(RecyclerView recyclerView) {
        // Each medal strip gets its own horizontal manager. A RecyclerView lays out no children
        // until a layout manager is set, so this must run before an adapter is attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 设置等级所对应的颜色
     *
     * @param view      显示等级的textView
     * @param userLevel 等级文字
     * @param userType  用户身份
     */
    private void setGradeColor(TextView view, String userLevel, int userType) {
        //判断主播身份
        if (1 == userType) {
            // Anchors (userType 1) always get the anchor color, whatever their level string.
            view.setTextColor(context.getResources().getColor(R.color.chat_item_content_gradeStage_anchor));
        } else {
            // Errors are swallowed here. If parsing fails, no color is set, so a recycled view
            // keeps the color it had before.
            try {
                int tempLevel = 0;
                if (!StringUtils.isEmpty(userLevel)) {
                    // Strips every "V" before parsing, so "V12" becomes 12. A value like "yk0"
                    // throws NumberFormatException, which the catch below absorbs. An empty level
                    // counts as 0.
                    tempLevel = Integer.parseInt(userLevel.replace("V", ""));
                }
                // Level bands: 0 or less gives stage1, 1–10 stage2, 11–16 stage3, 17–24 stage4,
                // and 25 or more stage5. For example "V18" parses to 18, fails the checks for 1,
                // 11 and 17, passes the check for 25, and gets stage4.
                if (tempLevel < 1) {
                    view.setTextColor(context.getResources().getColor(R.color.chat_item_content_gradeStage1));
                } else if (tempLevel < 11) {
                    view.setTextColor(context.getResources().getColor(R.color.chat_item_content_gradeStage2));
                } else if (tempLevel < 17) {
                    view.setTextColor(context.getResources().getColor(R.color.chat_item_content_gradeStage3));
                } else if (tempLevel < 25) {
                    view.setTextColor(context.getResources().getColor(R.color.chat_item_content_gradeStage4));
                } else {
                    view.setTextColor(context.getResources().getColor(R.color.chat_item_content_gradeStage5));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // BIND METHODS FOR CHATTING MESSAGE ITEM VIEWS
    /**
     * 绑定大喇叭消息格式
     *
     * @param messageViewHolder message item viewholder for the message item
     * @param message           message data
     */
    private void bindHornMessage(TitleHolder messageViewHolder, MsgData message) {
        // The horn text is made of spans. Turning off long-click and routing plain clicks to
        // onClick keeps taps on non-link text from doing anything besides the reset.
        messageViewHolder.titleView2.setLongClickable(false);
        messageViewHolder.titleView2.setOnClickListener(this);
        // The text is rebuilt by appending, so it must be cleared first. Otherwise a recycled row
        // would keep the previous horn message in front.
        messageViewHolder.titleView2.setText("");
        try {
            // Fills the identity icons and medal strip held in the shared holder fields, and may
            // update the cached userType and officialUser.
            bindUserLevels(messageViewHolder, message);
            // The nickname is colored by level and user type. Then comes the fixed "发出大喇叭：" label,
            // then the content with emoticon codes turned into images.
            messageViewHolder.titleView2.append(SpanBuilder.levelColorText(
                    message.getNickname(), message.getUserLevel(), message.getUserType()));
            messageViewHolder.titleView2.append("发出大喇叭：");
            messageViewHolder.titleView2.append(SmileUtils.getSmiledText(context, message.getContent()));
            // Only horns that carry anchor info get the "立即围观>>" link. The link reaches
            // avatarListener through the span, and LinkMovementMethod set in getView makes it
            // tappable.
            if (null != message.getAnchorInfo2IM()) {
                messageViewHolder.titleView2.append(SpanBuilder.anchorLinkText("立即围观>>", message.getAnchorInfo2IM(), avatarListener));
            } else {
                messageViewHolder.titleView2.append("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定贫民加入房间的消息格式
     *
     * @param messageViewHolder
     * @param message
     */
    private void bindJoinPauperMessage(NameHolder messageViewHolder, MsgData message) {
        // The signed-in user's own join event also refreshes the cached identity that
        // bindUserLevels later uses for their rows.
        if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {//如果是自己登录情况下
            this.userType = message.getUserType();
            this.officialUser = message.isIfOfficialUser();
        }
        // A uid containing "pesudo" marks a visitor. That name goes through the visitor pattern,
        // with the nickname as its argument.
        if (message.getUid().contains("pesudo")) {
            messageViewHolder.nameView.setText(String.format(visitorText, message.getNickname()));
        } else {
            // Registered users without a nickname fall back to showing their raw uid.
            if (StringUtils.isEmpty(message.getNickname())) {
                messageViewHolder.nameView.setText(message.getUid());
            } else {
                messageViewHolder.nameView.setText(message.getNickname());
            }
        }
    }

    /**
     * Renders a join event with level icons, a colored name, the join text and the user's car
     * image.
     */
    private void bindJoinToffMessage(TitleSubtitleHolder messageViewHolder, MsgData message) {
        bindUserLevels(messageViewHolder, message);
        // The level color is applied to the whole name TextView. Text appended later with its own
        // span, such as the dark join label, keeps that span's color.
        setGradeColor(messageViewHolder.titleView3, message.getUserLevel(), message.getUserType());//改变等级颜色
        //显示的文字
        String str = "";
        // Visitors always show their nickname, even an empty one. Registered users fall back to
        // the uid when the nickname is empty.
        if (message.getUid().contains("pesudo")) {
            str = message.getNickname();
        } else {
            if (StringUtils.isEmpty(message.getNickname())) {
                str = message.getUid();
            } else {
                str = message.getNickname();
            }
        }
        //点击事件
        messageViewHolder.titleView3.setOnClickListener(new StringClickListener(this, message.getUid(), str, message.getUserType()));
        messageViewHolder.titleView3.setText("");
        messageViewHolder.titleView3.append(str);//头+昵称
        messageViewHolder.titleView3.append(SpanBuilder.darkText(context.getResources().getString(R.string.chat_lv_item_joinRoom_toff)));
        // The car id is wrapped as "[[id]]" so Smile2CarportUtils can swap the code for its car
        // image. Car id 7 becomes "[[7]]".
        messageViewHolder.titleView3.append(Smile2CarportUtils.getSmiledText(context, "[[" + message.getCarId() + "]]"));//对应的车标ID

    }

    /**
     * 绑定蜜桃成熟勋章消息
     *
     * @param messageViewHolder
     * @param message
     * @Tip {{
     * holder.titleView = TextView
     * holder.listView = RecyclerView
     * holder.moreView = TextView
     * }}
     */
    private void bindMtMatureMessage(ListHolder messageViewHolder, MsgData message) {
        // Everything is read from anchorUserInfo. Any exception, for example a null anchor level,
        // stops the rest of this row from being filled.
        try {
            messageViewHolder.titleView.setText("");
            messageViewHolder.titleView.append("恭喜");
            // The user-type icon comes from the anchor's own userType, turned into a code string
            // such as "1".
            messageViewHolder.titleView.append(Smile2UserTypeUtils.getSmiledText(context, message.anchorUserInfo.getUserType() + ""));
            //主播等级
            messageViewHolder.titleView.append(Smile2LevelAnchorUtils.getSmiledText(context,
                    message.anchorUserInfo.getAnchorLevel().toUpperCase().replace("V", "S")));
            // User levels "V0" and "yk0" are treated as no user level, so no user-level icon is
            // added.
            if (!"V0".equals(message.anchorUserInfo.getUserLevel()) && !"yk0".equals(message.anchorUserInfo.getUserLevel())) {
                messageViewHolder.titleView.append(Smile2LevelUtils.getSmiledText(context, message.anchorUserInfo.getUserLevel()));
            }
            /**********************添加勋章控制************************/
            if (null == message.anchorUserInfo.getUserDecorateList()) {
                // itemLayoutParams is one shared instance that every row changes. Each branch
                // sets both width and height and gives the row its own copy of it, so no row
                // keeps another row's size.
                this.itemLayoutParams.width = 0;
                this.itemLayoutParams.height = 0;
                messageViewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
            } else if (message.anchorUserInfo.getUserDecorateList().size() > 0) {
                // Strip width is 21dp per medal, converted to pixels, and height is 20dp. Three
                // medals give a 63dp by 20dp strip.
                this.itemLayoutParams.width = DimenUtil.dipToPixels(context, 21 * message.anchorUserInfo.getUserDecorateList().size());
                this.itemLayoutParams.height = DimenUtil.dipToPixels(context, 20);
                messageViewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
                // One MedalAdapter is kept per message id, so rebinding the same message reuses
                // its adapter instead of building a new one. Unlike the other two cache users,
                // this path never trims the cache.
                if (!adapterCache.containsKey(message.msgId)) {
                    Logger.log(new Object[]{"蜜桃成熟勋章加入缓存", message.msgId});
                    adapterCache.put(message.msgId,
                            new MedalAdapter(context, message.anchorUserInfo.getUserDecorateList(), imageLoader));
                    // When the medal message belongs to the signed-in user, its adapter becomes
                    // selfMedalAdapter. bindUserLevels shows that adapter on the user's own
                    // private messages.
                    if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {
                        this.selfMedalAdapter = adapterCache.get(message.msgId);
                    }
                }
                // Read back from the cache rather than from a local variable, so the cached
                // instance is attached even when it was created on an earlier bind.
                messageViewHolder.listView.setAdapter(adapterCache.get(message.msgId));
            } else {
                // An empty medal list collapses the strip to 0 by 0, the same as a null list.
                this.itemLayoutParams.width = 0;
                this.itemLayoutParams.height = 0;
                messageViewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
            }
            //底部按钮
            messageViewHolder.moreView.setText(message.anchorUserInfo.getNickname() + "蜜桃成熟了");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定恋爱勋章奖项
     *
     * @param messageViewHolder
     * @param message
     * @Tip {{
     * holder.titleView = TextView
     * holder.subtitleView =  TextView
     * holder.imageView =  NetworkImageView;
     * holder.listView =  RecyclerView;
     * holder.timeView =  TextView
     * }}
     */
    private void bindMedalLoveMessage(BannerHolder messageViewHolder, MsgData message) {
        // The first try block fills the text and images. The second, separate block sizes the
        // medal strip, so a failure in the text part still leaves the strip consistent.
        try {
            messageViewHolder.titleView.setText("");
            messageViewHolder.titleView.append("恭喜");
            // medalLoveVo.type 1 draws the winner as a regular user: type icon, user level, then
            // anchor level unless it is "S0". Other types draw an anchor: forced type "1", anchor
            // level, then user level unless it is "V0" or "yk0".
            if (message.medalLoveVo.type == 1) {
                messageViewHolder.titleView.append(Smile2UserTypeUtils.getSmiledText(context, message.anchorUserInfo.getUserType() + ""));
                messageViewHolder.titleView.append(Smile2LevelUtils.getSmiledText(context, message.anchorUserInfo.getUserLevel()));
                // Anchor levels are upper-cased and every "V" is replaced by "S" to form the
                // anchor icon code. "v0" therefore becomes "S0" and is skipped.
                if (!"S0".equals(message.anchorUserInfo.getAnchorLevel().toUpperCase().replace("V", "S"))) {
                    messageViewHolder.titleView.append(Smile2LevelAnchorUtils.getSmiledText(context,
                            message.anchorUserInfo.getAnchorLevel().toUpperCase().replace("V", "S")));
                }
            } else {
                // "1" is passed as a literal user type, so the anchor icon shows whatever
                // anchorUserInfo says the type is.
                messageViewHolder.titleView.append(Smile2UserTypeUtils.getSmiledText(context, "1"));
                //主播等级
                messageViewHolder.titleView.append(Smile2LevelAnchorUtils.getSmiledText(context,
                        message.anchorUserInfo.getAnchorLevel().toUpperCase().replace("V", "S")));
                if (!"V0".equals(message.anchorUserInfo.getUserLevel()) && !"yk0".equals(message.anchorUserInfo.getUserLevel())) {
                    messageViewHolder.titleView.append(Smile2LevelUtils.getSmiledText(context, message.anchorUserInfo.getUserLevel()));
                }
            }
            //主播昵称
            messageViewHolder.subtitleView.setText(message.anchorUserInfo.getNickname());
            //勋章图片
            messageViewHolder.imageView.setImageUrl(message.medalLoveVo.imgUrl, imageLoader);
            // The validity text is followed by the literal "一枚" (one piece).
            messageViewHolder.timeView.setText(message.medalLoveVo.validDate + "一枚");
        } catch (Exception e) {
            e.printStackTrace();
            // The message from a failed bind is also sent to the app Logger under the "恋爱勋章" tag.
            Logger.log(new Object[]{"恋爱勋章", e.getMessage()});
        }
        //佩戴勋章
        try {
            // Same strip sizing and caching as in bindUserLevels, but reading anchorUserInfo's
            // medal list instead of the sender's.
            if (null == message.anchorUserInfo.getUserDecorateList()) {
                this.itemLayoutParams.width = 0;
                this.itemLayoutParams.height = 0;
                messageViewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
            } else if (message.anchorUserInfo.getUserDecorateList().size() > 0) {
                this.itemLayoutParams.width = DimenUtil.dipToPixels(context, 21 * message.anchorUserInfo.getUserDecorateList().size());
                this.itemLayoutParams.height = DimenUtil.dipToPixels(context, 20);
                messageViewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
                //缓存过大时清除500个适配器
                if (adapterCache.size() > 1000) {
                    // Once the cache holds more than 1000 adapters, 500 entries are removed by
                    // index. ArrayMap orders keys by hash and shifts them after each removal, so
                    // this drops entries spread across the map rather than the oldest ones.
                    for (int i = 0; i < 500; i++) {
                        adapterCache.remove(adapterCache.keyAt(i));
                    }
                }
                // A message id evicted above gets a fresh adapter built from the same medal list.
                if (!adapterCache.containsKey(message.msgId)) {
                    Logger.log(new Object[]{"恋爱勋章加入缓存", message.msgId});
                    adapterCache.put(message.msgId,
                            new MedalAdapter(context, message.anchorUserInfo.getUserDecorateList(), imageLoader));
                    if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {
                        this.selfMedalAdapter = adapterCache.get(message.msgId);
                    }
                }
                messageViewHolder.listView.setAdapter(adapterCache.get(message.msgId));
            } else {
                this.itemLayoutParams.width = 0;
                this.itemLayoutParams.height = 0;
                messageViewHolder.listView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定蜜桃接单消息格式
     *
     * @param messageViewHolder message item viewholder for the label item
     * @param message           message data
     */
    private void bindMitaoMessage(LabelHolder messageViewHolder, MsgData message) {
        // Mitao rows (types 10 and 15) show the raw content string only.
        messageViewHolder.labelView.setText(message.getContent());
    }

    /**
     * 绑定通告消息格式
     *
     * @param messageViewHolder message item viewholder for the notice item
     * @param message           message data
     */
    private void bindNoticeMessage(CountHolder messageViewHolder, MsgData message) {
        // Long-click is disabled so a long press cannot start text handling, and plain taps fall
        // through to onClick.
        messageViewHolder.countView.setLongClickable(false);
        messageViewHolder.countView.setOnClickListener(this);
        // Only types 0 and 13 reach here. Type 0 shows plain text, and type 13 adds a "围观" link
        // that passes urlMsg to avatarListener.
        if (message.getType() == 0) {
            messageViewHolder.countView.setText(message.getContent());
        } else {
            messageViewHolder.countView.setText(SpanBuilder.linkText(message.getContent(), "\t围观\t",
                    message.urlMsg, avatarListener));
        }
    }

    /**
     * 绑定红包消息格式
     *
     * @param messageViewHolder message item viewholder for the redpackets item
     * @param message           message data
     */
    private void bindRedPacketMessage(DetailHolder messageViewHolder, MsgData message) {
        // Red-packet rows share the identity header and medal strip drawn by bindUserLevels.
        bindUserLevels(messageViewHolder, message);
        // The signed-in user's own packet uses the send view with a fixed "我 说：" prefix. Other
        // senders use the receive view. Exactly one of the two views is visible after each bind.
        if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {
            // send message
            messageViewHolder.titleView4.setVisibility(View.GONE);
            messageViewHolder.subtitleView3.setVisibility(View.VISIBLE);
            messageViewHolder.subtitleView3.setText(
                    SpanBuilder.twoColorText("我\t说：", redPacketText));
        } else {
            // Nickname-less senders fall back to their uid, so "abc" with no nickname renders
            // "abc\t说:" before the packet text.
            String chatName = "";
            if (!StringUtils.isEmpty(message.getNickname())) {
                chatName = message.getNickname() + "\t说:";
            } else {
                chatName = message.getUid() + "\t说:";
            }
            // receive message
            messageViewHolder.subtitleView3.setVisibility(View.GONE);
            messageViewHolder.titleView4.setVisibility(View.VISIBLE);
            messageViewHolder.titleView4.setText(SpanBuilder.pinkOrangeText(chatName, redPacketText));

        }
        // Both views get a listener with the same uid, nickname and type, so tapping the name
        // works whichever view is showing on a recycled row.
        messageViewHolder.titleView4.setOnClickListener(new StringClickListener(this, message.getUid(), message.getNickname(), message.getUserType()));
        messageViewHolder.subtitleView3.setOnClickListener(new StringClickListener(this, message.getUid(), message.getNickname(), message.getUserType()));
    }

    /**
     * 绑定信息消息（收到私信和发送私信）格式
     *
     * @param messageViewHolder message item viewholder for the chat item
     * @param message           message data
     */
    private void bindChatTextMessage(InfoHolder messageViewHolder, MsgData message) {
        // Chat rows have two text views, send and receive. This method shows one and hides the
        // other every time, because a recycled row may last have shown the opposite direction.
        bindUserLevels(messageViewHolder, message);
        // Own messages get a "我…" prefix. A private message (msgType 1) names its target when
        // targetNames has the target id, and otherwise falls back to "我\t说：".
        if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {//如果自己发送私信
            String chatName = "我\t";
            if (message.getMsgType() == 1) {// 私信
                if (targetNames.containsKey(message.getTargetId())) {
                    chatName = "我对\t" + (String) targetNames.get(message.getTargetId()) + "\t说：";
                } else {
                    chatName = "我\t说：";
                }
            } else {
                // An own public message sent while the uid carries "pesudo" (a visitor session)
                // shows the visitor nickname instead of "我".
                if (message.getUid().contains("pesudo")) {
                    chatName = message.getNickname() + "\t说：";
                } else {
                    chatName = "我\t说：";
                }
            }
            // The grade color is set on the whole view. The pink span placed over the prefix below
            // overrides it there, so only the message body keeps the grade color.
            setGradeColor(messageViewHolder.subtitleView4, message.getUserLevel(), message.getUserType());//改变等级颜色
            Spannable span = SmileUtils.getSmiledText(context, message.getContent());
            SpannableStringBuilder builder = new SpannableStringBuilder(chatName);
            // The clickable span covers exactly the prefix. "我\t说：" has four characters, so the
            // span covers 0 to 4. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after it outside
            // the span.
            builder.setSpan(new MemberClickSpan(this, message), 0, chatName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(SpanBuilder.pinkColorSpan(), 0, chatName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageViewHolder.titleView5.setVisibility(View.GONE);
            messageViewHolder.subtitleView4.setVisibility(View.VISIBLE);
            messageViewHolder.subtitleView4.setText("");
            messageViewHolder.subtitleView4.append(builder);
            messageViewHolder.subtitleView4.append(span);// 设置内容
            // Spans handle taps through LinkMovementMethod. A tap on plain text reaches onClick on
            // this adapter.
            messageViewHolder.subtitleView4.setLongClickable(false);
            messageViewHolder.subtitleView4.setOnClickListener(this);
        } else {//收到私信
            String chatName = "";
            // Incoming private messages read "name\t对我说：" and public ones "name\t说:". Both fall
            // back to the uid when the nickname is empty.
            if (message.getMsgType() == 1) {
                if (!StringUtils.isEmpty(message.getNickname())) {
                    chatName = message.getNickname() + "\t对我说：";
                } else {
                    chatName = message.getUid() + "\t对我说：";
                }
            } else {
                if (!StringUtils.isEmpty(message.getNickname())) {
                    chatName = message.getNickname() + "\t说:";
                } else {
                    chatName = message.getUid() + "\t说:";
                }
            }
            setGradeColor(messageViewHolder.titleView5, message.getUserLevel(), message.getUserType());
            Spannable span = SmileUtils.getSmiledText(context, message.getContent());
            SpannableStringBuilder builder = new SpannableStringBuilder(chatName);
            // Incoming names use MsgUserSpan, while own names use MemberClickSpan. Both receive
            // the whole message.
            builder.setSpan(new MsgUserSpan(this, message), 0, chatName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(SpanBuilder.pinkColorSpan(), 0, chatName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageViewHolder.subtitleView4.setVisibility(View.GONE);
            messageViewHolder.titleView5.setVisibility(View.VISIBLE);
            messageViewHolder.titleView5.setText("");
            messageViewHolder.titleView5.append(builder);
            messageViewHolder.titleView5.append(span);// 设置内容
            messageViewHolder.titleView5.setLongClickable(false);
            messageViewHolder.titleView5.setOnClickListener(this);
        }
    }

    /**
     * 绑定情人节链接消息
     *
     * @param messageViewHolder
     * @param message
     */
    private void bindValentinesMessage(TimeHolder messageViewHolder, MsgData message) {
        // The sentence is built in pieces. "在" appears only when both user and anchor levels are
        // present. "房间" follows the anchor name only when a user level is also present.
        try {
            messageViewHolder.timeView.setText("");
            messageViewHolder.timeView.append("恭喜");
            //用户等级
            if (!StringUtils.isEmpty(message.chat2Valentines.user_userLevel)) {
                // The user part is user-level icon, then anchor-level icon unless "S0", then
                // nickname. A non-empty user_anchorLevel is required, or this throws and the rest
                // of the row is left blank.
                messageViewHolder.timeView.append(Smile2LevelUtils.getSmiledText(context, message.chat2Valentines.user_userLevel));
                if (!"S0".equals(message.chat2Valentines.user_anchorLevel.toUpperCase().replace("V", "S"))) {
                    messageViewHolder.timeView.append(Smile2LevelAnchorUtils.getSmiledText(context,
                            message.chat2Valentines.user_anchorLevel.toUpperCase().replace("V", "S")));
                }
                messageViewHolder.timeView.append(message.chat2Valentines.user_nickname);
            }
            // With both sides present, the text reads: 恭喜, user icons and name, 在, anchor icons
            // and name, 房间, then content. With only the anchor side, the user part, "在" and "房间"
            // are all left out.
            if (!StringUtils.isEmpty(message.chat2Valentines.user_userLevel)
                    && !StringUtils.isEmpty(message.chat2Valentines.anchor_userLevel)) {
                messageViewHolder.timeView.append("在");
            }
            //主播等级
            if (!StringUtils.isEmpty(message.chat2Valentines.anchor_userLevel)) {
                // For the anchor side the anchor-level icon always comes first. The user-level
                // icon is added only when the level is not "V0" or "yk0".
                messageViewHolder.timeView.append(Smile2LevelAnchorUtils.getSmiledText(context,
                        message.chat2Valentines.anchor_anchorLevel.toUpperCase().replace("V", "S")));
                if (!"V0".equals(message.chat2Valentines.anchor_userLevel) && !"yk0".equals(message.chat2Valentines.anchor_userLevel)) {
                    messageViewHolder.timeView.append(Smile2LevelUtils.getSmiledText(context, message.chat2Valentines.anchor_userLevel));
                }
                messageViewHolder.timeView.append(message.chat2Valentines.anchor_nickname);
                if (!StringUtils.isEmpty(message.chat2Valentines.user_userLevel)) {
                    messageViewHolder.timeView.append("房间");
                }
            }
            // The event content is always appended last, even when neither side has a level.
            messageViewHolder.timeView.append(message.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定用户等级,佩戴勋章
     * 主播与贫民的等级判断
     *
     * @param messageViewHolder message item viewholder for the chat item
     * @param message           message data
     */
    private void bindUserLevels(MessageViewHolder messageViewHolder, MsgData message) {
        // The first try block draws the type icon, official icon and level icons. The second draws
        // the medal strip. An exception in one block does not stop the other.
        try {
            // Only rows whose uid equals the signed-in user's id read or write the cached identity
            // fields.
            if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {//如果为登录情况下的自己
                // A private message leaves the cache untouched, so a private line shows the
                // identity last seen on a public message.
                if (message.getMsgType() != 1) {//私信则“不更新”userType和officialUser,保持为私信发出之前状态
                    this.userType = message.getUserType();
                    this.officialUser = message.isIfOfficialUser();
                }
                // The own row's type icon uses the cached userType, which the line above has just
                // refreshed for non-private messages.
                messageViewHolder.timeView.setText(Smile2UserTypeUtils.getSmiledText(context, this.userType + ""));
            } else {//不是自己的情况下
                messageViewHolder.timeView.setText(Smile2UserTypeUtils.getSmiledText(context, message.getUserType() + ""));
            }
            //官方图标
            if (message.isIfOfficialUser() || (this.officialUser && message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId()))) {
                // The official icon appears when the message says so, or when it is the signed-in
                // user's row and the cached flag is set.
                messageViewHolder.icon.setVisibility(View.VISIBLE);
            } else {
                messageViewHolder.icon.setVisibility(View.GONE);
            }
            //绑定等级图片
            if (message.getUid().contains("pesudo")) {//游客
                // Visitors get the fixed "yk0" level icon and no second icon, whatever level
                // fields the message carries.
                messageViewHolder.titleView.setText(Smile2LevelUtils.getSmiledText(context, "yk0"));
                messageViewHolder.subtitleView.setText("");
            } else {
                /**普通用户与主播身份相区别*/
                if ("1".equals(message.getUserType() + "")) {//主播用户
                    // An anchor with user level "V0" or "yk0" shows no user-level icon.
                    if ("V0".equals(message.getUserLevel()) || "yk0".equals(message.getUserLevel())) {
                        messageViewHolder.subtitleView.setText("");
                    } else {
                        messageViewHolder.subtitleView.setText(Smile2LevelUtils.getSmiledText(context, message.getUserLevel()));
                    }
                    // The anchor's main icon comes from the anchor level. "v5" upper-cases to "V5"
                    // and becomes "S5".
                    messageViewHolder.titleView.setText(Smile2LevelAnchorUtils.getSmiledText(context, message.getAnchorLevel().toUpperCase().replace("V", "S")));
                } else {//普通用户
                    // Regular users show their user level first. The anchor level is added only
                    // when it does not map to "S0".
                    messageViewHolder.titleView.setText(Smile2LevelUtils.getSmiledText(context, message.getUserLevel()));
                    if ("S0".equals(message.getAnchorLevel().toUpperCase().replace("V", "S"))) {
                        messageViewHolder.subtitleView.setText("");
                    } else {
                        messageViewHolder.subtitleView.setText(Smile2LevelAnchorUtils.getSmiledText(context, message.getAnchorLevel().toUpperCase().replace("V", "S")));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //佩戴勋章
        try {
            // The signed-in user's private messages carry no usable medal data of their own, so
            // the strip reuses selfMedalAdapter from an earlier own message, or collapses when
            // there is none yet.
            if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())
                    && message.getMsgType() == 1) {//是自己且是私信情况下,则加载自己的属性
                if (null != selfMedalAdapter) {
                    // Width follows the cached adapter's item count. An adapter holding 4 medals
                    // gives 84dp.
                    this.itemLayoutParams.width = DimenUtil.dipToPixels(context, 21 * selfMedalAdapter.getItemCount());
                    this.itemLayoutParams.height = DimenUtil.dipToPixels(context, 20);
                    messageViewHolder.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
                    messageViewHolder.recyclerView.setAdapter(selfMedalAdapter);
                } else {
                    this.itemLayoutParams.width = 0;
                    this.itemLayoutParams.height = 0;
                    messageViewHolder.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
                }
            } else {
                if (null == message.getUserDecorateList()) {
                    // No medal list collapses the strip to 0 by 0, so a recycled row does not keep
                    // the previous row's medals visible at full size.
                    this.itemLayoutParams.width = 0;
                    this.itemLayoutParams.height = 0;
                    messageViewHolder.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
                } else if (message.getUserDecorateList().size() > 0) {
                    // For 2 medals the strip is 42dp wide and 20dp high.
                    this.itemLayoutParams.width = DimenUtil.dipToPixels(context, 21 * message.getUserDecorateList().size());
                    this.itemLayoutParams.height = DimenUtil.dipToPixels(context, 20);
                    messageViewHolder.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
                    //缓存过大时清除500个适配器
                    if (adapterCache.size() > 1000) {
                        // Same trim as in bindMedalLoveMessage: above 1000 entries, 500 are
                        // removed by index.
                        for (int i = 0; i < 500; i++) {
                            adapterCache.remove(adapterCache.keyAt(i));
                        }
                    }
                    // The adapter is keyed by msgId, so each message keeps the medal list it
                    // arrived with, even if the sender's medals change in later messages.
                    if (!adapterCache.containsKey(message.msgId)) {
                        Logger.log(new Object[]{"加入缓存", message.msgId});
                        adapterCache.put(message.msgId,
                                new MedalAdapter(context, message.getUserDecorateList(), imageLoader));
                        // Any own message that carries medals replaces selfMedalAdapter. The
                        // newest one is then used for later private messages.
                        if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {
                            selfMedalAdapter = adapterCache.get(message.msgId);
                        }
                    }
                    messageViewHolder.recyclerView.setAdapter(adapterCache.get(message.msgId));
                } else {
                    this.itemLayoutParams.width = 0;
                    this.itemLayoutParams.height = 0;
                    messageViewHolder.recyclerView.setLayoutParams(new LinearLayout.LayoutParams(itemLayoutParams.width, itemLayoutParams.height));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 绑定车库消息的样式
     *
     * @param messageViewHolder message item viewholder for the SimpleTextItem item
     * @param message           message data
     */
    private void bindCarportMessage(SimpleTextHolder messageViewHolder, MsgData message) {
        // Cleared first because both branches build the text by appending.
        messageViewHolder.textView.setText("");
        try {
            // carPark.type 1 means entering the garage. Any other value is treated as leaving.
            if (1 == message.getCarPark().type) {//type==1,进入车库
                messageViewHolder.textView.append(SpanBuilder.levelColorText(
                        message.getNickname(), message.getUserLevel(), message.getUserType()));
                // The entry text is formatted with the car id and currentUserId. The result goes
                // through Smile2CarportUtils so car codes in the pattern turn into images.
                messageViewHolder.textView.append(Smile2CarportUtils.getSmiledText(context, String.format(carportInText
                        , message.getCarId(), currentUserId)));
            } else {//离开车库
                // The leaving line names chat2User, not the message sender, and formats car id,
                // park time and gold amount into carportOutText.
                messageViewHolder.textView.append(SpanBuilder.levelColorText(
                        message.getChat2User().getNickname(), message.getChat2User().getUserLevel(), message.getChat2User().getUserType()));
                messageViewHolder.textView.append(Smile2CarportUtils.getSmiledText(context, String.format(carportOutText
                        , message.getCarPark().carId, message.getCarPark().parkTime, message.getCarPark().golds)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定开宝箱的消息格式
     *
     * @param messageViewHolder message item viewholder for the SimpleTextItem item
     * @param message           message data
     */
    private void bindChestMessage(LabelHolder2 messageViewHolder, MsgData message) {
        // Rendering depends on giftType. A null chest throws on the next line and leaves the row's
        // previous text in place.
        try {
            int type = message.getChest().giftType;
            messageViewHolder.textView.setText("");
            // Type 5 is an unopened chest. Name and user level fill the first half, and the fixed
            // "box" code and gift count fill the second half, converted as one level-icon string.
            if (5 == type) {
                String s1 = String.format(chestUnOpenText1, message.getChest().nickname, message.getChest().userLevel);
                String s2 = String.format(chestUnOpenText2, "box", message.getChest().giftNum);
                String s3 = s1 + s2;
                messageViewHolder.textView.setText(Smile2LevelUtils.getSmiledText(context, s3));
            } else {
                String s2;
                // Type 0 shows the prize by gift id. The id is written as "[[id]]" and converted
                // by Smile2CarportUtils, while the name half goes through Smile2LevelUtils. The
                // two halves are converted separately because they use different converters.
                if (0 == type) {
                    String imageCode = "[[" + message.getChest().giftId + "]]";
                    String s1 = String.format(chestOpenText1, message.getChest().nickname, "box");
                    s2 = String.format(chestOpenText2, imageCode, message.getChest().giftNum);
                    messageViewHolder.textView.append(Smile2LevelUtils.getSmiledText(context, s1));
                    messageViewHolder.textView.append(Smile2CarportUtils.getSmiledText(context, s2));
                } else {
                    // Types 1, 3 and 4 map to the "peach", "horn" and "key" codes. Type 2 and any
                    // other value keep "box".
                    String txt2 = "box";
                    if (1 == type) {
                        txt2 = "peach";
                    } else if (3 == type) {
                        txt2 = "horn";
                    } else if (4 == type) {
                        txt2 = "key";
                    }
                    String s1 = String.format(chestOpenText1, message.getChest().nickname, "box");
                    s2 = String.format(chestOpenText2, txt2, message.getChest().giftNum);
                    String s3 = s1 + s2;
                    // setText rather than append, since this branch builds its whole text in s3.
                    messageViewHolder.textView.setText(Smile2LevelUtils.getSmiledText(context, s3));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定砸金蛋消息的样式
     *
     * @param messageViewHolder
     * @param message
     */
    private void bindEggMessage(AvatarHolder messageViewHolder, MsgData message) {
        // Built as one long appended span: winner icons, medals and name, "在", room anchor icons,
        // medals and name, then the prize. A failure midway leaves a partly written row, logged
        // under "egg-ex".
        try {
            messageViewHolder.nameView.setText("");
            messageViewHolder.nameView.append("恭喜");
            //显示官方图标
            if (message.isIfOfficialUser()) {
                // The official badge comes from the same Smile2UserTypeUtils code path as user
                // types, using the code "isOfficialUser".
                messageViewHolder.nameView.append(Smile2UserTypeUtils.getSmiledText(context, "isOfficialUser"));
            }
            messageViewHolder.nameView.append(Smile2UserTypeUtils.getSmiledText(context, message.getUserType() + ""));
            //设置等级
            messageViewHolder.nameView.append(Smile2LevelUtils.getSmiledText(context, message.getUserLevel()));
            // The winner's anchor-level icon is skipped when it maps to "S0".
            if (!"S0".equals(message.getAnchorLevel().toUpperCase().replace("V", "S"))) {
                messageViewHolder.nameView.append(Smile2LevelAnchorUtils.getSmiledText(context, message.getAnchorLevel().toUpperCase().replace("V", "S")));
            }
            //设置勋章
            if (null != message.getUserDecorateList()) {
                // Each medal is turned into an inline image through Html.fromHtml with
                // HtmlImageGetter at size 20. The getter takes an Activity, so the adapter's
                // context must be one, or the cast throws and the catch stops the row.
                for (UserDecorate userDecorate : (List<UserDecorate>) message.getUserDecorateList()) {
                    messageViewHolder.nameView.append(Html.fromHtml("<img src=\"" + userDecorate.imgUrl + "\">",
                            new HtmlImageGetter((Activity) context, messageViewHolder.nameView, 20), null));
                }
            }
            messageViewHolder.nameView.append(message.getNickname());
            messageViewHolder.nameView.append("在");
            // The room side always shows the anchor type icon "1", followed by the room's anchor
            // level from chat2Act.
            messageViewHolder.nameView.append(Smile2UserTypeUtils.getSmiledText(context, "1"));
            messageViewHolder.nameView.append(Smile2LevelAnchorUtils.getSmiledText(context,
                    message.chat2Act.anchorLevel.toUpperCase().replace("V", "S")));
            // The room anchor's user level is drawn only when it is not "V0" or "yk0", the same
            // rule used elsewhere for anchors.
            if (!"V0".equals(message.chat2Act.userLevel) && !"yk0".equals(message.chat2Act.userLevel)) {
                messageViewHolder.nameView.append(Smile2LevelUtils.getSmiledText(context, message.chat2Act.userLevel));
            }
            if (null != message.chat2Act.userDecorateList) {
                for (UserDecorate userDecorate : (List<UserDecorate>) message.chat2Act.userDecorateList) {
                    messageViewHolder.nameView.append(Html.fromHtml("<img src=\"" + userDecorate.imgUrl + "\">",
                            new HtmlImageGetter((Activity) context, messageViewHolder.nameView, 20), null));
                }
            }
            messageViewHolder.nameView.append(message.chat2Act.userName);
            messageViewHolder.nameView.append("房间砸金蛋砸出了");
            // giftTypes 0–3 show the prize image inline followed by "X" and the count, for example
            // "X3". Any other type appends chat2Act.msg as text. Both paths hide the separate
            // image and count views, so everything sits in the one TextView.
            switch (message.chat2Act.giftType) {
                case 0:
                case 1:
                case 2:
                case 3:
                    messageViewHolder.avatarView.setVisibility(View.GONE);
                    messageViewHolder.levelView.setVisibility(View.GONE);
                    Logger.log(new Object[]{"egg图片URL", message.chat2Act.prizeImageUrl});
                    messageViewHolder.nameView.append(Html.fromHtml("<img src=\"" + message.chat2Act.prizeImageUrl + "\">",
                            new HtmlImageGetter((Activity) context, messageViewHolder.nameView, 20), null));
                    messageViewHolder.nameView.append("X" + message.chat2Act.giftNum);
                    break;
                default:
                    messageViewHolder.levelView.setVisibility(View.GONE);
                    messageViewHolder.avatarView.setVisibility(View.GONE);
                    messageViewHolder.nameView.append(message.chat2Act.msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(new Object[]{"egg-ex", e.getMessage()});
        }

    }

    /**
     * 绑定禁言,踢人消息的样式
     *
     * @param messageViewHolder
     * @param message
     */
    private void bindGagKickoutMessage(NoticeHolder messageViewHolder, MsgData message) {
        // The banned user comes from chat2User and the acting manager from the sender. Each falls
        // back to their id when the nickname is empty.
        try {
            String bannedUser, bannedUserType, banningManager;
            if (StringUtils.isEmpty(message.getChat2User().getNickname())) {
                bannedUser = message.getChat2User().getUserId();
            } else {
                bannedUser = message.getChat2User().getNickname();
            }
            if (StringUtils.isEmpty(message.getNickname())) {
                banningManager = message.getUid();
            } else {
                banningManager = message.getNickname();
            }
            // The role word depends on the sender's (the actor's) userType: 1 gives the anchor
            // wording, and anything else the manager wording.
            if (message.getUserType() == 1) {
                bannedUserType = this.anchorText;//主播专用
            } else {
                bannedUserType = this.managerText;//管理员专用
            }
            // Only types 6 and 7 reach here. Type 6 uses the gag pattern and type 7 the kickout
            // pattern, and both take the name, role and actor in that order.
            if (message.getType() == 6) {//禁言
                messageViewHolder.textView.setText(String.format(this.gagText, bannedUser,
                        bannedUserType, banningManager));
            } else {
                messageViewHolder.textView.setText(String.format(this.kickoutText, bannedUser,
                        bannedUserType, banningManager));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定礼物消息样式
     *
     * @param messageViewHolder message item viewholder for the chat item
     * @param message           message data
     */
    private void bindGiftMessage(ImageMessageHolder messageViewHolder, MsgData message) {
        // Identity icons and medals come first. Then the name views get click listeners carrying
        // the sender's uid, nickname and type.
        bindUserLevels(messageViewHolder, message);
        messageViewHolder.nameView.setOnClickListener(new StringClickListener(this, message.getUid(), message.getNickname(), message.getUserType()));
        messageViewHolder.contentView.setOnClickListener(new StringClickListener(this, message.getUid(), message.getNickname(), message.getUserType()));
        // Own gifts put "我\t" in contentView and clear nameView. Other senders do the reverse,
        // using nickname or uid plus a tab. Clearing the unused view stops a recycled row from
        // showing two names.
        if (message.getUid().equals(MelritiaApplication.getUserBaseInfo().getUserId())) {
            messageViewHolder.contentView.setText("我\t");
            messageViewHolder.nameView.setText("");
        } else {
            messageViewHolder.contentView.setText("");
            if (!StringUtils.isEmpty(message.getNickname())) {
                messageViewHolder.nameView.setText(message.getNickname() + "\t");
            } else {
                messageViewHolder.nameView.setText(message.getUid() + "\t");
            }
        }
        // When the map has an empty URL for this gift id, or no entry for it, the free-gift
        // drawable is the default image. Gifts with a URL use the generic icon until their image
        // loads.
        if (giftImages.size() > 0) {
            if (StringUtils.isEmpty((String) giftImages.get(message.getGift().getGiftId()))) {
                if (message.getGift().getNum() == 99) {
                    // The count always shows as "X" plus the number, so 99 gives "X99" in both
                    // branches.
                    messageViewHolder.timeView2.setText("X" + message.getGift().getNum());
                } else {
                    messageViewHolder.timeView2.setText("X" + message.getGift().getNum());
                }
                messageViewHolder.avatarView.setDefaultImageResId(R.drawable.free_gift);
            } else {
                messageViewHolder.timeView2.setText("X" + message.getGift().getNum());
                messageViewHolder.avatarView.setDefaultImageResId(R.drawable.icon_chattype_add);
            }
        } else {
            messageViewHolder.timeView2.setText("X" + message.getGift().getNum());
            messageViewHolder.avatarView.setDefaultImageResId(R.drawable.icon_chattype_add);
        }
        // Volley's NetworkImageView shows the default resource set above while loading, or when
        // the URL is empty or missing.
        messageViewHolder.avatarView.setImageUrl(
                (String) giftImages.get(message.getGift().getGiftId()), imageLoader);
    }

    /**
     * 绑定赠送车辆消息
     *
     * @param extendedTextHolder
     * @param message
     */
    private void bindGiveCarMessage(ExtendedTextHolder extendedTextHolder, MsgData message) {
        // Sender and receiver fall back to their ids when the nickname is empty. Sender goes in
        // titleView and receiver in subtitleView.
        try {
            String sender, receiver;
            if (StringUtils.isEmpty(message.getChat2User().getNickname())) {
                receiver = message.getChat2User().getUserId();
            } else {
                receiver = message.getChat2User().getNickname();
            }
            if (StringUtils.isEmpty(message.getNickname())) {
                sender = message.getUid();
            } else {
                sender = message.getNickname();
            }
            // parkId stays 0 if reading the car park throws, so the car code becomes "[[0]]" and
            // the rest of the row still renders.
            int parkId = 0;
            try {
                parkId = message.getCarPark().carId;
            } catch (Exception e) {
                e.printStackTrace();
            }
            extendedTextHolder.titleView.setText(sender);
            extendedTextHolder.subtitleView.setText(receiver);
            // The car id is wrapped as "[[id]]" for the carport converter, so car 12 becomes
            // "[[12]]".
            StringBuilder builder = new StringBuilder();
            builder.append("[[");
            builder.append(parkId);
            builder.append("]]");
            extendedTextHolder.extraView.setText(
                    Smile2CarportUtils.getSmiledText(context, builder));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onScrollIdle(AbsListView listView) {
        // No behavior of its own beyond the base class.
        super.onScrollIdle(listView);
    }

    // METHODS FOR MESSAGE COLLECTION
    public void setTargetNames(HashMap names) {
        // Stores the caller's map itself, so later changes the caller makes to it are seen when
        // rows are bound.
        this.targetNames = names;
    }

    /**
     * Keeps the caller's map and writes an empty-string entry into it. After this call
     * giftImages.size() > 0 holds, so bindGiftMessage always takes its lookup branch.
     */
    public void setGiftImages(Map images) {
        this.giftImages = images;
        giftImages.put("", "");
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is used directly as the view type. ListView requires each value to be
        // within 0 to getViewTypeCount() - 1, so message types must stay in 0–19. Each call logs
        // the type at error level.
        MsgData message = (MsgData) items.get(position);
        int type = message.getType();
        Log.e("TYPE:", "" + type);
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is chosen from the same getType value that getItemViewType reports. That keeps
        // the holder class of a recycled view matched to the message being bound.
        final MsgData message = (MsgData) items.get(position);

        // A fresh row needs inflating: each case builds its holder, wires its views, binds once
        // and stores the holder as the tag for later reuse.
        if (null == convertView) {
            switch (message.getType()) {
                case 0:
                case 13:{// notice message
                    CountHolder holder = new CountHolder(this);
                    convertView = inflater.inflate(R.layout.row_notice_message, parent, false);
                    holder.countView = (TextView) convertView.findViewById(R.id.chat_lv_item_notice);
                    // LinkMovementMethod is what makes the notice's link span respond to taps.
                    holder.countView.setMovementMethod(LinkMovementMethod.getInstance());
                    bindNoticeMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 1: {//text_chat message
                    InfoHolder holder = new InfoHolder(this);
                    convertView = inflater.inflate(R.layout.row_received_message, parent, false);
                    holder.titleView5 = (TextView) convertView.findViewById(R.id.chat_lv_item_text_content_recevice);
                    holder.subtitleView4 = (TextView) convertView.findViewById(R.id.chat_lv_item_text_content_send);
                    holder.icon = (ImageView) convertView.findViewById(R.id.chat_lv_item_official);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_user);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_anchor);
                    holder.timeView = (TextView) convertView.findViewById(R.id.chat_lv_item_userType);
                    // Both chat views get LinkMovementMethod so the name spans set in
                    // bindChatTextMessage are clickable.
                    holder.subtitleView4.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.titleView5.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.chat_lv_item_medalRecyclerView);
                    // The medal strip needs its horizontal layout manager before
                    // bindChatTextMessage attaches a MedalAdapter.
                    initHorizontalLayout(holder.recyclerView);
                    bindChatTextMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 2: {//欢迎 message
                    // Welcome rows are static layouts. The holder is stored only as the tag, and
                    // nothing is bound.
                    OwnerRef holder = new OwnerRef(this);
                    convertView = inflater.inflate(R.layout.row_welcome_message, parent, false);
                    convertView.setTag(holder);
                }break;
                case 3: {//加入房间的message(贫民)
                    NameHolder holder = new NameHolder(this);
                    convertView = inflater.inflate(R.layout.row_joinroom_message_pauper, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.chat_lv_item_join_username);
                    bindJoinPauperMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 4: {//加入房间的message(房主)
                    // Join rows for this type use the full identity header, since
                    // bindJoinToffMessage calls bindUserLevels on this holder.
                    TitleSubtitleHolder holder = new TitleSubtitleHolder(this);
                    convertView = inflater.inflate(R.layout.row_joinroom_message_toff, parent, false);
                    holder.icon = (ImageView) convertView.findViewById(R.id.chat_lv_item_official);
                    holder.titleView3 = (TextView) convertView.findViewById(R.id.chat_lv_item_join_username);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_user);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_anchor);
                    holder.timeView = (TextView) convertView.findViewById(R.id.chat_lv_item_userType);
                    holder.subtitleView2 = (TextView) convertView.findViewById(R.id.chat_lv_item_join_car);
                    holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.chat_lv_item_medalRecyclerView);
                    initHorizontalLayout(holder.recyclerView);
                    bindJoinToffMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 5: {//礼物 message
                    ImageMessageHolder holder = new ImageMessageHolder(this);
                    convertView = inflater.inflate(R.layout.row_gift_message, parent, false);
                    holder.contentView = (TextView) convertView.findViewById(R.id.chat_lv_item_gift_username_send);
                    holder.nameView = (TextView) convertView.findViewById(R.id.chat_lv_item_gift_username_recevice);
                    holder.timeView2 = (TextView) convertView.findViewById(R.id.chat_lv_item_gift_count);
                    holder.avatarView = (NetworkImageView) convertView.findViewById(R.id.chat_lv_item_gift_image);
                    holder.icon = (ImageView) convertView.findViewById(R.id.chat_lv_item_official);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_user);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_anchor);
                    holder.timeView = (TextView) convertView.findViewById(R.id.chat_lv_item_userType);
                    holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.chat_lv_item_medalRecyclerView);
                    initHorizontalLayout(holder.recyclerView);
                    bindGiftMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                // Gag and kick events share one layout and binder. The binder picks the wording by
                // type.
                case 6://房间禁言 message
                case 7: {//房间踢人 message
                    NoticeHolder holder = new NoticeHolder(this);
                    convertView = inflater.inflate(R.layout.row_gag_kickout_message, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.chat_lv_item_gag_kickout);
                    bindGagKickoutMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 8: {//红包 message
                    DetailHolder holder = new DetailHolder(this);
                    convertView = inflater.inflate(R.layout.row_redpackets_message, parent, false);
                    holder.subtitleView3 = (TextView) convertView.findViewById(R.id.chat_lv_item_redPackets_content_send);
                    holder.titleView4 = (TextView) convertView.findViewById(R.id.chat_lv_item_redPackets_content_recevice);
                    holder.icon = (ImageView) convertView.findViewById(R.id.chat_lv_item_official);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_user);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_anchor);
                    holder.timeView = (TextView) convertView.findViewById(R.id.chat_lv_item_userType);
                    holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.chat_lv_item_medalRecyclerView);
                    initHorizontalLayout(holder.recyclerView);
                    bindRedPacketMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 9: {//车 message
                    ExtendedTextHolder holder = new ExtendedTextHolder(this);
                    convertView = inflater.inflate(R.layout.row_give_car_message, parent, false);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_text_content_send);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.chat_lv_item_text_content_recevice);
                    holder.extraView = (TextView) convertView.findViewById(R.id.chat_lv_item_gift_image);
                    bindGiveCarMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                // Types 15 and 10 share the mitao layout and show the content as plain text.
                case 15:
                case 10: {//蜜桃 message
                    LabelHolder holder = new LabelHolder(this);
                    convertView = inflater.inflate(R.layout.row_mitao_message, parent, false);
                    holder.labelView = (TextView) convertView.findViewById(R.id.chat_lv_item_mitao);
                    bindMitaoMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 11: {//车库 message
                    SimpleTextHolder holder = new SimpleTextHolder(this);
                    convertView = inflater.inflate(R.layout.row_carport_message, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.chat_lv_item_carport);
                    bindCarportMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 12: {//大喇叭 message
                    TitleHolder holder = new TitleHolder(this);
                    convertView = inflater.inflate(R.layout.row_horn_message, parent, false);
                    holder.titleView2 = (TextView) convertView.findViewById(R.id.chat_lv_item_horn);
                    // Needed so the anchor link appended by bindHornMessage can be tapped.
                    holder.titleView2.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.icon = (ImageView) convertView.findViewById(R.id.chat_lv_item_official);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_user);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.chat_lv_item_level_anchor);
                    holder.timeView = (TextView) convertView.findViewById(R.id.chat_lv_item_userType);
                    holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.chat_lv_item_medalRecyclerView);
                    initHorizontalLayout(holder.recyclerView);
                    bindHornMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 14: {//开宝箱 message
                    LabelHolder2 holder = new LabelHolder2(this);
                    convertView = inflater.inflate(R.layout.row_chest_message, parent, false);
                    holder.textView = (TextView) convertView.findViewById(R.id.chat_lv_item_chest);
                    bindChestMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 16: {//砸金蛋
                    AvatarHolder holder = new AvatarHolder(this);
                    convertView = inflater.inflate(R.layout.row_egg, parent, false);
                    holder.nameView = (TextView) convertView.findViewById(R.id.chat_lv_item_eggContent);
                    holder.avatarView = (NetworkImageView) convertView.findViewById(R.id.chat_lv_item_eggImage);
                    holder.levelView = (TextView) convertView.findViewById(R.id.chat_lv_item_eggNum);
                    bindEggMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 17: {//情人节
                    TimeHolder holder = new TimeHolder(this);
                    convertView = inflater.inflate(R.layout.row_valentines, parent, false);
                    holder.timeView = (TextView) convertView.findViewById(R.id.chat_lv_item_valentinesContent);
                    bindValentinesMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 18: {//蜜桃成熟勋章获取
                    ListHolder holder = new ListHolder(this);
                    convertView = inflater.inflate(R.layout.row_mt_mature, parent, false);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_mtMatureHeadMsg);
                    holder.moreView = (TextView) convertView.findViewById(R.id.chat_lv_item_mtMatureFootMsg);
                    holder.listView = (RecyclerView) convertView.findViewById(R.id.chat_lv_item_mtMatureMedal);
                    // The medal strip of this row is a RecyclerView, so it needs its layout
                    // manager before bindMtMatureMessage sets an adapter.
                    initHorizontalLayout(holder.listView);
                    bindMtMatureMessage(holder, message);
                    convertView.setTag(holder);
                }break;
                case 19: {//恋爱勋章消息
                    BannerHolder holder = new BannerHolder(this);
                    convertView = inflater.inflate(R.layout.row_medal_love, parent, false);
                    holder.titleView = (TextView) convertView.findViewById(R.id.chat_lv_item_medalLove_HeadMsg);
                    holder.subtitleView = (TextView) convertView.findViewById(R.id.chat_lv_item_medalLove_contentMsg);
                    holder.timeView = (TextView) convertView.findViewById(R.id.chat_lv_item_medalLove_FootMsg);
                    holder.imageView = (NetworkImageView) convertView.findViewById(R.id.chat_lv_item_medalLove_Image);
                    holder.listView = (RecyclerView) convertView.findViewById(R.id.chat_lv_item_medalLove_MedalList);
                    initHorizontalLayout(holder.listView);
                    bindMedalLoveMessage(holder, message);
                    convertView.setTag(holder);
                }break;
            }
        } else {
            // Recycled row: ListView passes only views of the same view type, so the tag cast
            // matches the holder built for this type. Exceptions are caught and the view is
            // returned with whatever was bound before the failure.
            try {
                switch (message.getType()) {
                    case 0:
                    case 13:
                        bindNoticeMessage((CountHolder) convertView.getTag(), message);
                        break;
                    case 1:
                        bindChatTextMessage((InfoHolder) convertView.getTag(), message);
                        break;
                    case 2:
                        // Nothing to rebind for welcome rows. The tag is only read back.
                        OwnerRef holder2 = (OwnerRef) convertView.getTag();
                        break;
                    case 3:
                        bindJoinPauperMessage((NameHolder) convertView.getTag(), message);
                        break;
                    case 4:
                        bindJoinToffMessage((TitleSubtitleHolder) convertView.getTag(), message);
                        break;
                    case 5:
                        bindGiftMessage((ImageMessageHolder) convertView.getTag(), message);
                        break;
                    case 6:
                    case 7:
                        bindGagKickoutMessage((NoticeHolder) convertView.getTag(), message);
                        break;
                    case 8:
                        bindRedPacketMessage((DetailHolder) convertView.getTag(), message);
                        break;
                    case 9:
                        bindGiveCarMessage((ExtendedTextHolder) convertView.getTag(), message);
                        break;
                    case 15:
                    case 10:
                        bindMitaoMessage((LabelHolder) convertView.getTag(), message);
                        break;
                    case 11:
                        bindCarportMessage((SimpleTextHolder) convertView.getTag(), message);
                        break;
                    case 12:
                        bindHornMessage((TitleHolder) convertView.getTag(), message);
                        break;
                    case 14:
                        bindChestMessage((LabelHolder2) convertView.getTag(), message);
                        break;
                    case 16:
                        bindEggMessage((AvatarHolder) convertView.getTag(), message);
                        break;
                    case 17:
                        bindValentinesMessage((TimeHolder) convertView.getTag(), message);
                        break;
                    case 18:
                        bindMtMatureMessage((ListHolder) convertView.getTag(), message);
                        break;
                    case 19:
                        bindMedalLoveMessage((BannerHolder) convertView.getTag(), message);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Twenty view types match message types 0 through 19. Adding a type above 19 needs this
        // count raised.
        return 20;
    }

    @Override
    public void onClick(View view) {
        // Every plain tap on a TextView that registered this adapter ends here. Link spans are
        // dispatched by LinkMovementMethod to their own listeners.
        this.avatarListener.onReset();
    }
}
