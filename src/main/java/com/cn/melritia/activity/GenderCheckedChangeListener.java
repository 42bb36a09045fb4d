/*
 * Keeps the edit-profile activity's sex field in step with the gender radio group, storing the
 * localized man or woman string text rather than the button id.
 */
package com.cn.melritia.activity;

import android.widget.RadioGroup;

import com.jj.mitao2.R;

// gender choose group listener
// 性别选择回调事件
class GenderCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final EditUserInfoActivity activity;

    GenderCheckedChangeListener(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, matches no case and keeps
        // the previous value.
        switch (checkedId){
            case R.id.edit_userinfo_rButton_man:
                this.activity.sex = this.activity.getResources().getString(R.string.edit_userinfo_man);

                break;
            case R.id.edit_userinfo_rButton_woman:
                this.activity.sex = this.activity.getResources().getString(R.string.edit_userinfo_woman);
                break;
        }
    }
}
