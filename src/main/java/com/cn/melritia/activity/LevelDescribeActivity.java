package com.cn.melritia.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.Smile2LevelUtils;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import java.util.ArrayList;
import java.util.List;

public class LevelDescribeActivity extends YActivity {
	
	private List levelList;
	
	/**
	 * Rows appear in this order: index n is level Vn, from V0 to V30, and the last column is a
	 * display string with commas, not a number.
	 */
	private void initLevelList(){
		levelList = new ArrayList();
		levelList.add(new LevelInfo("V0", "草民", "0"));
		levelList.add(new LevelInfo("V1", "1富", "10,000"));
		levelList.add(new LevelInfo("V2", "2富", "30,000"));
		levelList.add(new LevelInfo("V3", "3富", "50,000"));
		levelList.add(new LevelInfo("V4", "4富", "100,000"));
		levelList.add(new LevelInfo("V5", "5富", "200,000"));
		levelList.add(new LevelInfo("V6", "6富", "400,000"));
		levelList.add(new LevelInfo("V7", "7富", "700,000"));
		levelList.add(new LevelInfo("V8", "8富", "1,200,000"));
		levelList.add(new LevelInfo("V9", "9富", "1,800,000"));
		levelList.add(new LevelInfo("V10", "10富", "2,600,000"));
		levelList.add(new LevelInfo("V11", "勋爵", "3,500,000"));
		levelList.add(new LevelInfo("V12", "男爵", "4,500,000"));
		levelList.add(new LevelInfo("V13", "子爵", "7,000,000"));
		levelList.add(new LevelInfo("V14", "伯爵", "10,000,000"));
		levelList.add(new LevelInfo("V15", "候爵", "15,000,000"));
		levelList.add(new LevelInfo("V16", "公爵", "20,000,000"));
		levelList.add(new LevelInfo("V17", "郡公", "25,000,000"));
		levelList.add(new LevelInfo("V18", "国公", "35,000,000"));
		levelList.add(new LevelInfo("V19", "王爵", "50,000,000"));
		levelList.add(new LevelInfo("V20", "藩王", "80,000,000"));
		levelList.add(new LevelInfo("V21", "郡王", "120,000,000"));
		levelList.add(new LevelInfo("V22", "亲王", "170,000,000"));
		levelList.add(new LevelInfo("V23", "王储", "230,000,000"));
		levelList.add(new LevelInfo("V24", "国王", "300,000,000"));
		levelList.add(new LevelInfo("V25", "皇帝", "380,000,000"));
		levelList.add(new LevelInfo("V26", "大帝", "470,000,000"));
		levelList.add(new LevelInfo("V27", "圣皇", "570,000,000"));
		levelList.add(new LevelInfo("V28", "天君", "680,000,000"));
		levelList.add(new LevelInfo("V29", "天尊", "900,000,000"));
		levelList.add(new LevelInfo("V30", "神", "1,280,000,000"));
	}
	
	@Override
	protected void bindBackButton() {
		super.bindBackButton();
		
		TextView my_levelImage_textView = (TextView) findViewById(R.id.level_describe_my_levelImage);
		TextView my_levelName_textView = (TextView) findViewById(R.id.level_describe_my_levelName);
		boolean isUserLogin = MemberPrefs.getInstance(this).isIfUserLogin();
		if(isUserLogin){
			int userlevel = UserInfoPrefs.getInstance(this).getInt(
					"level");
			// The badge key is "V" plus the stored level, e.g. level 7 gives "V7", matching the
			// names in levelList.
			my_levelImage_textView.setText(Smile2LevelUtils.getSmiledText(this, "V"+userlevel));
			my_levelName_textView.setText(UserInfoPrefs.getInstance(this)
					.getString("nickname")+"\tLV"+userlevel);
		}else{
			my_levelName_textView.setText(getString(R.string.main_home_unLogin));
		}
		
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(new LevelDescribeAdapter(this, this, levelList, R.layout.lv_item_level_describe));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_describe);
		
		initApp();
		// The list must be filled before bindBackButton hands it to the adapter.
		initLevelList();
		bindBackButton();
		setTitle(getString(R.string.level_describe_activity_title));
	}
}
