/*
 * A static rules screen. It shows one string resource whose text from index 4 onward is drawn
 * smaller, above a list built from a fixed set of items that an adapter renders with its own row
 * layout.
 */
package com.cn.melritia.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.cn.bravatix.util.DimenUtil;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢座规则说明
 */
public class GrabSpacesDescribeActivity extends YActivity {
	/**
	 * 座驾数据源
     */
	private List buildSpaceItems() {
		// 22 items are hard-coded in display order, each with a name, a duration string and a
		// second numeric string, all shown by GrabSpacesAdapter.
		List list = new ArrayList();
		list.add(new GrabSpaceItem(this, "宝马", "25分钟", "20"));
		list.add(new GrabSpaceItem(this, "圣诞老人", "30分钟", "25"));
		list.add(new GrabSpaceItem(this, "奔驰敞篷", "35分钟", "30"));
		list.add(new GrabSpaceItem(this, "玛莎拉蒂", "40分钟", "35"));
		list.add(new GrabSpaceItem(this, "莲花跑车", "45分钟", "45"));
		list.add(new GrabSpaceItem(this, "兰博基尼", "50分钟", "50"));
		list.add(new GrabSpaceItem(this, "法拉利", "55分钟", "55"));
		list.add(new GrabSpaceItem(this, "限量版法拉利", "60分钟", "60"));
		list.add(new GrabSpaceItem(this, "马拉车婚礼", "65分钟", "70"));
		list.add(new GrabSpaceItem(this, "法拉利(土豪金)", "70分钟", "75"));
		list.add(new GrabSpaceItem(this, "迈巴赫", "75分钟", "85"));
		list.add(new GrabSpaceItem(this, "龙舟", "80分钟", "90"));
		list.add(new GrabSpaceItem(this, "法拉帝游艇", "85分钟", "100"));
		list.add(new GrabSpaceItem(this, "湾流G550", "90分钟", "110"));
		list.add(new GrabSpaceItem(this, "私人飞机", "120分钟", "130"));
		list.add(new GrabSpaceItem(this, "自行车", "10分钟", "5"));
		list.add(new GrabSpaceItem(this, "摩托车", "15分钟", "10"));
		list.add(new GrabSpaceItem(this, "情侣摩托", "20分钟", "15"));
		list.add(new GrabSpaceItem(this, "情侣自行车", "20分钟", "20"));
		list.add(new GrabSpaceItem(this, "独角天马", "60分钟", "30"));
		list.add(new GrabSpaceItem(this, "大黄蜂", "60分钟", "30"));
		list.add(new GrabSpaceItem(this, "麒麟", "60分钟", "30"));
		return list;
	}

	@Override
	protected void bindBackButton() {
		super.bindBackButton();
		TextView t1 = (TextView) findViewById(R.id.textView);
		SpannableString ss = new SpannableString(getString(R.string.grabspaces_describe_table3));
		// AbsoluteSizeSpan takes pixels by default, so 10sp is converted to pixels for this device
		// first.
		AbsoluteSizeSpan textSS = new AbsoluteSizeSpan(DimenUtil.spToPx(this, 10.0F));// 设置字体大小（绝对值,单位：像素）
		// Characters from index 4 to the end get the small size, and the first four keep the
		// default size; the string must be at least 4 characters long, or setSpan throws.
		ss.setSpan(textSS, 4, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		t1.setText(ss);
		ListView listView = (ListView) findViewById(R.id.listView);
		// The activity is passed twice, once as each of the adapter's first two parameters.
		listView.setAdapter(new GrabSpacesAdapter(this, this, buildSpaceItems(), R.layout.lv_item_grabspaces_describe));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grabspaces_describe);
		initApp();
		bindBackButton();
		setTitle(getString(R.string.title_activity_grabspaces_describe));
	}
}
