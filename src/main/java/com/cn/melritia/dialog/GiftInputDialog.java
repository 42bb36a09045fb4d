/*
 * Dialog for picking a gift count with its own digit keypad. The digit buttons append to
 * countInput, a delete control trims it, GiftCountWatcher caps its length and toggles the give
 * button, and the give button parses the count and passes it to sendGift. The constructor binds
 * nothing, so the content view must be set and initViews called before setImage,
 * setKeyboardVisible or any click, because those use fields that initViews fills.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.jj.mitao2.R;

public class GiftInputDialog extends Dialog implements View.OnClickListener {

    public GiftInputDialog(Context context, int theme) {
        super(context, theme);

    }

    private NetworkImageView image;
    /**
     * Package-private so the delete, give and watcher classes can read and rewrite it; it stays
     * null until initViews runs.
     */
    EditText countInput;
    /**
     * Keypad container shown or hidden by setKeyboardVisible.
     */
    public RelativeLayout keyboardLayout;

    /**
     * All ten digit buttons share this dialog's onClick, which tells them apart by view id.
     */
    private void bindDigitButtons() {

        Button digitButton0 = (Button) this.findViewById(R.id.payeco_digit_0_hx);
        Button digitButton1 = (Button) this.findViewById(R.id.payeco_digit_1_hx);
        Button digitButton2 = (Button) this.findViewById(R.id.payeco_digit_2_hx);
        Button digitButton3 = (Button) this.findViewById(R.id.payeco_digit_3_hx);
        Button digitButton4 = (Button) this.findViewById(R.id.payeco_digit_4_hx);
        Button digitButton5 = (Button) this.findViewById(R.id.payeco_digit_5_hx);
        Button digitButton6 = (Button) this.findViewById(R.id.payeco_digit_6_hx);
        Button digitButton7 = (Button) this.findViewById(R.id.payeco_digit_7_hx);
        Button digitButton8 = (Button) this.findViewById(R.id.payeco_digit_8_hx);
        Button digitButton9 = (Button) this.findViewById(R.id.payeco_digit_9_hx);

        digitButton0.setOnClickListener(this);
        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);
    }

    protected void initViews() {
        keyboardLayout = (RelativeLayout) this.findViewById(R.id.payeco_keyboardLayout_hx);
        ImageView back = (ImageView) this.findViewById(R.id.gift_input_back);
        back.setOnClickListener(new BackClickListener(this));
        image = (NetworkImageView) this.findViewById((R.id.gift_input_image));
        image.setDefaultImageResId(R.drawable.free_gift);
        Button give = (Button) this.findViewById((R.id.gift_input_give));
        // Give starts disabled with the light background because the field starts empty, and
        // GiftCountWatcher only updates the button on later text changes.
        give.setEnabled(false);
        give.setBackgroundResource(R.drawable.light_orange_bg);
        countInput = (EditText) this.findViewById(R.id.gift_input_count);
        // The watcher is attached before the keypad is wired, so every keypad append passes
        // through the length cap.
        countInput.addTextChangedListener(new GiftCountWatcher(this, give));
        give.setOnClickListener(new GiveClickListener(this));
        bindDigitButtons();
        LinearLayout remove = (LinearLayout) this.findViewById(R.id.keyboard_back);
        remove.setOnClickListener(new DeleteClickListener(this));
    }
/**
 * Maximum characters in countInput, enforced by GiftCountWatcher. With 4, the largest keypad count
 * is 9999, and because the keypad rejects a leading zero, the smallest is 1.
 */
static int maxLength = 4;

    public void setImage(String url, ImageLoader imageLoader) {
        // Requires initViews first, which sets the free_gift image as the NetworkImageView
        // default.
        image.setImageUrl(url, imageLoader);
    }

    public void setKeyboardVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden keypad takes no layout space.
        if (visible)
            keyboardLayout.setVisibility(View.VISIBLE);
        else
            keyboardLayout.setVisibility(View.GONE);
    }

    public void hideKeyboard() {
        this.setKeyboardVisible(false);
    }

    public void sendGift(int count) {

    }

    @Override
    public void onClick(View view) {
        // -1 means nothing to append; it covers both an unknown id and a rejected leading zero.
        int num = -1;
        switch (view.getId()) {
            case R.id.payeco_digit_0_hx:
                // No leading zero
                if (countInput.getText().toString().length() >= 1) {
                    // A zero is accepted only after at least one digit, so neither 0 nor 05 can be
                    // typed from the keypad.
                    num = 0;
                }
                break;
            case R.id.payeco_digit_1_hx:
                num = 1;
                break;
            case R.id.payeco_digit_2_hx:
                num = 2;
                break;
            case R.id.payeco_digit_3_hx:
                num = 3;
                break;
            case R.id.payeco_digit_4_hx:
                num = 4;
                break;
            case R.id.payeco_digit_5_hx:
                num = 5;
                break;
            case R.id.payeco_digit_6_hx:
                num = 6;
                break;
            case R.id.payeco_digit_7_hx:
                num = 7;
                break;
            case R.id.payeco_digit_8_hx:
                num = 8;
                break;
            case R.id.payeco_digit_9_hx:
                num = 9;
                break;
        }
        if (num >= 0) {
            // append changes the field's Editable in place and setText sets it again, so
            // GiftCountWatcher runs and cuts anything beyond maxLength. For example, 1234 plus 5
            // stays 1234.
            countInput.setText(countInput.getText().append(num + ""));
        }
    }
}
