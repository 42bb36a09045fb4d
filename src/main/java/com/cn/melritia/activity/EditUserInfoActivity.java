/*
 * A profile edit screen. It fills its fields from an Anchorinfo passed in the Intent, or from an
 * empty one if none was passed, and saves changes through ApiClient.updateAnchorInfo. Changing the
 * avatar is a chain of activity results: the camera (request 17) or the gallery (request 18) leads
 * to a crop (request 19), which leads to an upload. imageName and imageFile are set when the chain
 * starts and are shared by every later step, because the crop writes into that same file. Both the
 * back button and the back key return the isUpdated flag through finishWithResult.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cn.common.log.Logger;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.AppUtils;
import com.cn.melritia.util.DateUtils2;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.SdCardFiles;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.custom.view.YNetworkImageView;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人信息
 */
public class EditUserInfoActivity extends YActivity {

    // 输入框
    EditText nicknameInput, signatureInput;
    // 清除编辑内容
    ImageView nicknameDeleteButton, signatureDeleteButton;
    // 生日、地址
    TextView birthdayView, addressView;
    // 性别，生日，省，市，区县
    String sex, birthday, province, city, district;
    // 详细地址
    private EditText addressDetailInput;
    // 头像
    YNetworkImageView avatarView;
    // 图像文件名
    private String imageName;
    // 图像文件
    File imageFile;
    // 图像的目录
    private String imageDir;
    // 数据编辑状态：是否修改了内容
    boolean isUpdated = false;
    // 用户数据
    private Anchorinfo anchorInfo;

    /**
     * 裁剪图片
     */
    private void cropImage(Uri sourceUri, int size) {
        // Skips the crop when no target file has been chosen, that is, when neither takePhoto nor
        // pickImageFromGallery has run.
        if (imageFile != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(sourceUri, "image/*");
            intent.putExtra("crop", "true");
            // Asks for a square crop of size by size pixels; both callers pass 480.
            intent.putExtra("aspectX", 1);// 输出图片的宽高比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);// 宽高像素值
            intent.putExtra("outputY", size);
            // With return-data false, the cropped image is written to the output file instead of
            // being returned in the Intent, and case 19 then looks for that file.
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(imageFile));// 输出文件地址
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出格式
            intent.putExtra("noFaceDetection", true); // no face detection
            startActivityForResult(intent, 19);//开始剪切图片
        }
    }

    /**
     * 控制文本输入长度
     */
    void limitTextLength(EditText et, int maxLen) {
        // Cuts the text to maxLen and keeps the cursor in range. With maxLen 10 and 12 characters,
        // a cursor at 12 moves to 10, while a cursor at 5 stays at 5.
        Editable editable = et.getText();
        int len = editable.length();
        if (len > maxLen) {
            int selEndIndex = Selection.getSelectionEnd(editable);// 获取选择Index
            String str = editable.toString();
            // 截取新字符串
            String newStr = str.substring(0, maxLen);
            et.setText(newStr);
            // setText puts a new Editable in place, so the selection must be set on the new one,
            // not on the one read earlier.
            editable = et.getText();
            // 新字符串的长度
            int newLen = editable.length();
            // 旧光标位置超过字符串长度
            if (selEndIndex > newLen) {
                selEndIndex = editable.length();
            }
            // 设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    /**
     * 修改个人信息
     */
    private void updateUserInfo(Anchorinfo anchorinfo) {
        // The progress indicator is shown before the asynchronous call; UserInfoSaveCallback
        // receives the outcome.
        showProgress(true);
        String uid = UserInfoPrefs.getInstance(this).getString("uid");
        String sessionId = MemberPrefs.getInstance(this).getSessionId();
        ApiClient.getInstance(this).updateAnchorInfo(uid, sessionId, anchorinfo, new UserInfoSaveCallback(this));
    }

    /**
     * 返回时带回用户信息是否修改过
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        // The flag is returned under the key "isUpdate"; result code 0 is the value of
        // RESULT_CANCELED.
        intent.putExtra("isUpdate", isUpdated);
        setResult(0, intent);
        unregisterApp();
    }

    /**
     * 保存编辑用户信息
     */
    final void saveUserInfo() {
        Anchorinfo anchorinfo = new Anchorinfo();// 要更新的修改的主播信息
        anchorinfo.setNickName(nicknameInput.getText().toString());
        anchorinfo.setRemark(signatureInput.getText().toString());
        anchorinfo.setSex(sex);
        anchorinfo.setBrithday(birthday);
        anchorinfo.setAddress(addressDetailInput.getText().toString());
        anchorinfo.setProvince(province);
        anchorinfo.setCity(city);
        anchorinfo.setDistrict(district);
        // Counts from the birthday to now and accepts only results strictly between 0 and 36526,
        // about 100 years of days. A birthday in the future gives 0 or less and shows the prompt.
        int validYear = DateUtils2.daysBetween(DateUtils2.toDateTime(anchorinfo.getBrithday()), DateUtils2.currentDateTime());
        if (validYear <= 0 || validYear >= 36526) {
            showToast(R.string.edit_userinfo_birthdate_prompt2);
        } else
            updateUserInfo(anchorinfo);
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String imageName1) {
        // imageFile must already be set by takePhoto or pickImageFromGallery; nothing is uploaded
        // when the file is missing on disk.
        if (imageFile.exists()) {
            showProgress(true);
            String uid = UserInfoPrefs.getInstance(this).getString("uid");
            String sessionId = MemberPrefs.getInstance(this).getSessionId();
            Map<String, File> files = new HashMap<String, File>();// 文件参数
            // The file is sent under its own name as the map key.
            files.put(imageName1, imageFile);
            ApiClient.getInstance(getBaseContext()).uploadIcon(files, uid, sessionId, new UploadIconCallback(this));
        }
    }

    /**
     * 选择相册图片
     */
    final void pickImageFromGallery() {
        // A timestamped file name is chosen before picking, so the later crop has a target file to
        // write into.
        imageName = AppUtils.formatTimestamp() + ".jpg";
        imageFile = new File(imageDir, imageName);
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
        photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // The result comes back as request 18, and onActivityResult forwards the picked Uri to the
        // crop.
        startActivityForResult(photoPickerIntent, 18);
    }

    /**
     * 拍照
     */
    final void takePhoto() {
        // The timestamped name and the cache directory together form the path the camera writes
        // to.
        imageName = AppUtils.formatTimestamp() + ".jpg";
        Logger.log(new Object[]{"imageName", imageName});
        Logger.log(new Object[]{"imagePath", imageDir});
        imageFile = new File(imageDir, imageName);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to imageFile, so case 17 checks that file and not the
        // returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        startActivityForResult(intent, 17);
    }

    @Override
    protected void bindBackButton() {
        super.bindBackButton();
        avatarView = (YNetworkImageView) findViewById(R.id.personal_info_avatar);
        String url = UserInfoPrefs.getInstance(this).getString("icon");
        // The default image shows until the URL loads, or stays when no icon is stored.
        avatarView.setDefaultImageResId(R.drawable.icon_user_default);
        if (!StringUtils.isEmpty(url)) {
            avatarView.setImageUrl(url, getImageLoader());
        }
        nicknameInput = (EditText) findViewById(R.id.personal_info_nickname);
        // anchorInfo must not be null here; onCreate puts an empty Anchorinfo in place when the
        // extra is missing.
        if (!StringUtils.isEmpty(anchorInfo.getNickName())) {
            nicknameInput.setText(anchorInfo.getNickName());
        }
        nicknameDeleteButton = (ImageView) findViewById(R.id.personal_info_nicknameDelete);
        nicknameInput.addTextChangedListener(new NicknameWatcher(this));
        nicknameDeleteButton.setOnClickListener(new ClearFirstFieldClickListener(this));
        signatureInput = (EditText) findViewById(R.id.personal_info_signature);
        if (!StringUtils.isEmpty(anchorInfo.getRemark())) {
            signatureInput.setText(anchorInfo.getRemark());
        }
        signatureDeleteButton = (ImageView) findViewById(R.id.personal_info_signatureDelete);
        signatureInput.addTextChangedListener(new SignatureWatcher(this));
        signatureDeleteButton.setOnClickListener(new ClearSecondFieldClickListener(this));
        RadioGroup sexRadioGroup = (RadioGroup) findViewById(R.id.edit_userinfo_rGroup_sex);
        // "Woman" is the default; "man" is chosen only when the stored sex equals the man string
        // exactly.
        sexRadioGroup.check(R.id.edit_userinfo_rButton_woman);
        sex = getResources().getString(R.string.edit_userinfo_woman);
        if (!StringUtils.isEmpty(anchorInfo.getSex())
                && anchorInfo.getSex().equals(getResources().getString(R.string.edit_userinfo_man))) {
            sexRadioGroup.check(R.id.edit_userinfo_rButton_man);
            sex = getResources().getString(R.string.edit_userinfo_man);
        }
        sexRadioGroup.setOnCheckedChangeListener(new GenderCheckedChangeListener(this));
        birthdayView = (TextView) findViewById(R.id.personal_info_birthday);
        addressView = (TextView) findViewById(R.id.personal_info_address);
        // This default is used for saving when no birthday is stored, but birthdayView is only
        // filled when a stored value exists.
        birthday = "1997-10-01";
        if (!StringUtils.isEmpty(anchorInfo.getBrithday())) {
            birthday = DateUtils2.formatDate(anchorInfo.getBrithday());
            birthdayView.setText(birthday);
        }
        birthdayView.setOnClickListener(new SingleChoiceDialogClickListener(this));
        // The province is trimmed only to test for blank; when it is blank, province, city and
        // district stay null and are saved as null.
        if (!StringUtils.isEmpty(anchorInfo.getProvince() == null ? null : anchorInfo.getProvince().trim())) {
            province = anchorInfo.getProvince();
            city = anchorInfo.getCity();
            district = anchorInfo.getDistrict();
            addressView.setText(anchorInfo.getProvince() + anchorInfo.getCity() + anchorInfo.getDistrict());
        }
        addressView.setOnClickListener(new RegionDialogClickListener(this));
        addressDetailInput = (EditText) findViewById(R.id.personal_info_address_detail);
        addressDetailInput.setText(anchorInfo.getAddress());
        LinearLayout llChangeAvatar = (LinearLayout) findViewById(R.id.edit_userinfo_change_avatar_layout);
        llChangeAvatar.setOnClickListener(new PhotoDialogClickListener(this));
        ImageView save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK stops the chain, and in that case the super call at the end is
        // skipped too.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 17:
                if (imageFile != null && imageFile.exists()) {
                    // Rebuilds the same path as imageFile from imageDir and imageName.
                    Uri uri1 = Uri.fromFile(new File(imageDir, imageName));
                    cropImage(uri1, 480);
                } else {
                    Logger.log(new Object[]{"该文件不存在"});
                    return;
                }
                break;
            case 18:
                if (intent != null) {
                    // The gallery returns the image's Uri in the result data; the crop copies it
                    // into the imageFile created when picking started.
                    cropImage(intent.getData(), 480);
                }
                break;
            case 19:
                if (imageFile != null && imageFile.exists()) {
                    // Reached only after a successful crop into imageFile.
                    uploadAvatar(imageName);
                } else {
                    Logger.log(new Object[]{"该文件不存在"});
                    return;
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled; super.onClick is not called.
        if (v.getId() == R.id.back) {
            finishWithResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        initApp();
        // 从上一个Intent获取用户信息
        anchorInfo = getIntent().getParcelableExtra("anchorinfo");
        if (anchorInfo == null)
            anchorInfo = new Anchorinfo();// 不能创建null否则报错
        bindBackButton();
        initProgressView();
        setTitle(getString(R.string.title_activity_edit_userinfo));
        // Set after bindBackButton, but it is only read once a photo or gallery pick starts.
        imageDir = SdCardFiles.getImCachePath();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finishWithResult runs first, and then the base class still gets the back key event.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finishWithResult();
        return super.onKeyDown(keyCode, event);
    }

}
