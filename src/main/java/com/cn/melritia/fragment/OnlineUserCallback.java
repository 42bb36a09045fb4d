/*
 * Applies a page of online viewers from a JSON reply to Viewer2LiveFragment. onEvent parses the
 * status, the list under onlineuserinfo and a Page count, then works out pageCount. It replaces
 * viewers, rebuilds managerMap and viewerMap from each entry, and fixes display names. It places
 * the current user at or near the top of the list. It then reports the count to progressListener
 * and gives the list to the adapter. onReady and onEvent both first call onRefreshViewComplete to
 * end the refresh UI.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.OnlineUserInfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;

import java.util.List;
import java.util.Random;

class OnlineUserCallback implements MessageListener {

	final Viewer2LiveFragment fragment;

	OnlineUserCallback(Viewer2LiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReady() {
		fragment.onRefreshViewComplete();
	}

	@Override
	public void onEvent(Object... objects) {
		fragment.onRefreshViewComplete();

		Result result = JsonUtil.parseJSonObject(Result.class,
				(String) objects[0]);
		List<OnlineUserInfo> listInfo = JsonUtil.parseJSonList(
				OnlineUserInfo.class, (String) objects[0], "onlineuserinfo");
		// Nothing changes unless parsing gave status 0. A null listInfo also leaves viewers and
		// both maps as they were.
		if (result != null && result.status == 0) {
			Page pager = JsonUtil.parseJSonObject(Page.class,
					(String) objects[0]);
			int count = 0;
			if (pager != null) {
				// pageCount rounds up. Example: a count of 45 with pageSize 20 gives 45/20 = 2,
				// and the remainder of 5 adds one page, so 3. An empty count string counts as 0.
				count = StringUtils.isEmpty(pager.getCount()) ? 0 : Integer
						.parseInt(pager.getCount());
				fragment.pageCount = count / fragment.pageSize;
				if (count % fragment.pageSize > 0) {
					fragment.pageCount++;
				}
			}

			if (listInfo != null) {
				// With hasMore set, the list is treated as the first page and pageIndex becomes 2.
				// Otherwise pageIndex advances by one. Both branches replace viewers rather than
				// append to it.
				if (fragment.hasMore) {
					fragment.viewers = listInfo;
					fragment.pageIndex = 2;
				} else {
					fragment.viewers = listInfo;
					fragment.pageIndex++;
				}

				// Both maps are rebuilt from scratch for the new list, with each uid mapped to
				// itself.
				fragment.managerMap.clear();
				fragment.viewerMap.clear();

				boolean containSelf = false;
				for (int i = 0; i < fragment.viewers.size(); i++) {
					// Each entry's stored index is kept equal to its list position, and the swaps
					// below reset it as well.
					fragment.viewers.get(i).setIndex(i);
					// Uids containing pesudo get a nickname from visitorText with a random number
					// from 0 to 99. A new number is drawn on every load.
					if (fragment.viewers.get(i).getUid().contains("pesudo")) {
						fragment.viewers
								.get(i)
								.setNickname(
										String.format(fragment.visitorText,
												new Random().nextInt(100)));
					}

					if (fragment.viewers
							.get(i)
							.getUid()
							.equals(UserInfoPrefs.getInstance(
									fragment.getActivity()).getString("uid"))) {
						containSelf = true;
						if (i > 1) { // put self at index 1, second after the host
							// After the swap, the checks further down in this pass run on the
							// entry now at i, which is the one moved from index 1.
							OnlineUserInfo manager = fragment.viewers.get(1);
							fragment.viewers
									.set(1, fragment.viewers.get(i));
							fragment.viewers.set(i, manager);
							fragment.viewers.get(1).setIndex(1);
							fragment.viewers.get(i).setIndex(i);
						}
					}

					// Empty nicknames fall back to the uid, except for pesudo uids, which received
					// a generated name above.
					if (StringUtils.isEmpty(fragment.viewers.get(i)
							.getNickname())
							&& !fragment.viewers.get(i).getUid()
									.contains("pesudo")) {
						fragment.viewers.get(i).setNickname(
								fragment.viewers.get(i).getUid());
					}

					// Entries of type 3 or 5 are recorded in managerMap.
					if (3 == fragment.viewers.get(i)
							.getType()
							|| 5 == fragment.viewers.get(
									i).getType()) {
						fragment.managerMap.put(fragment.viewers.get(i).getUid(),
								fragment.viewers.get(i).getUid());
					}

					// An isForbidSpeak value of "y" records the uid in viewerMap.
					if ("y".equals(fragment.viewers.get(i).getIsForbidSpeak())) {
						fragment.viewerMap.put(fragment.viewers.get(i).getUid(),
								fragment.viewers.get(i).getUid());
					}
				}

				// The current user is added only when absent from the list and when both isLogin
				// and isIfUserLogin are true.
				if (fragment.viewers != null && !containSelf) {
					// 游客模式不加自己
					if (MemberPrefs.getInstance(fragment.getActivity())
							.isLogin()
							&& MemberPrefs.getInstance(fragment.getActivity())
									.isIfUserLogin()) {
						String uid = UserInfoPrefs.getInstance(
								fragment.getActivity()).getString("uid");
						String nickname = UserInfoPrefs.getInstance(
								fragment.getActivity()).getString("nickname");
						String icon = UserInfoPrefs.getInstance(
								fragment.getActivity()).getString("icon");
						String level = "";
						if (MemberPrefs.getInstance(fragment.getActivity())
								.isIfUserLogin()) {
							// Example: a stored level of 3 gives "V3".
							level = "V"
									+ UserInfoPrefs
											.getInstance(
													fragment.getActivity())
											.getInt("level");
						} else {
							level = ""
									+ UserInfoPrefs
											.getInstance(
													fragment.getActivity())
											.getInt("level");
						}
						// Same uid fallback as for listed viewers.
						if (StringUtils.isEmpty(nickname)) {
							nickname = uid;
						}
						// Self goes to index 0 in an empty list, takes index 1 in a longer one
						// (moving that entry to the end), and is appended at 1 when there is
						// exactly one entry.
						if (fragment.viewers.size() == 0) {
							fragment.viewers.add(0, new OnlineUserInfo(uid,
									nickname, icon, level,
									0));
						} else if (fragment.viewers.size() > 1) {
							// The replaced entry at index 1 is moved to the end of the list.
							OnlineUserInfo displaced = fragment.viewers.get(1);
							// The size is read before the append, which is exactly the index the
							// displaced entry will take. Example: [host, A, B] becomes [host,
							// self, B, A], with A's index set to 3.
							displaced.setIndex(
									fragment.viewers.size());
							fragment.viewers
									.set(1,
											new OnlineUserInfo(
													uid,
													nickname,
													icon,
													level,
													1));
							fragment.viewers.add(displaced);
						} else {
							fragment.viewers.add(
									1,
									new OnlineUserInfo(uid, nickname, icon,
											level, 1));
						}
					}
				}
				// count is the server's total, 0 when no Page was parsed, and not the list size.
				fragment.progressListener.onProgressChanged(count);
				// viewers is kept on the fragment even when no adapter exists yet.
				if (fragment.adapter != null) {
					fragment.adapter.setData(fragment.viewers);
				}
			}
		}
	}
}
