/*
 * Hosts a PersonalInfoFragment for the user named by the userId extra and returns an isAttention
 * result when closed. onCreate decides from MelritiaApplication's cacheMap whether the viewer owns
 * the profile, then adds the fragment once. Both the back key and reload() end in
 * finishWithAttention.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.fragment.PersonalInfoFragment;
import com.cn.melritia.fragment.ReloadListener;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

    public class NewPersonalInfoActivity extends YFragmentActivity implements ReloadListener {

        /**
         * Reports isAttention as 1 under RESULT_CANCELED, whether the user leaves by the back key
         * or by reload.
         */
        private void finishWithAttention() {
            Intent intent = new Intent();
            intent.putExtra("isAttention",1);
            setResult(RESULT_CANCELED,intent);
            unregisterApp();
        }


    @Override
    public void reload() {
        cancelRequest();
        finishWithAttention();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_personal_info);
        initApp();

        String visitedUserId = this.getIntent().getStringExtra("userId");
        Anchorinfo anchor = null;
        // getExtras() is used without a null check, so the launching intent must carry extras.
        // anchor stays null when anchorinfo is absent.
        if (this.getIntent().getExtras().containsKey("anchorinfo"))
        {
            anchor = this.getIntent().getExtras().getParcelable("anchorinfo");
        }
        //自己的id
        String ownerId = UserInfoPrefs.getInstance(this).getString("uid");
        boolean isOwner = false;
        // Ownership holds only when cacheMap has an entry for the visited id whose value equals
        // this user's uid. For example, an entry "42" to "7" with own uid "7" makes isOwner true,
        // passed to the fragment as 1.
        if (MelritiaApplication.getInstance().cacheMap.containsKey(visitedUserId)) {

            if (ownerId.equals(MelritiaApplication.getInstance().cacheMap.get(visitedUserId)))
                isOwner = true;
        }

        boolean isAnchor = this.getIntent().getBooleanExtra("isAnchor",false);

        // On recreation the FragmentManager restores the existing fragment, so adding it only on
        // first creation avoids a duplicate.
        if (savedInstanceState == null)
        {
            PersonalInfoFragment fragment = PersonalInfoFragment.newInstance(visitedUserId, isOwner?1:0, anchor,isAnchor);
            this.getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            cancelRequest();
            finishWithAttention();
        }

        return super.onKeyDown(keyCode, event);
    }

}
