/*
 * Shows the second step of email recovery: a prompt naming the account, a button that tells the
 * host activity to continue, and a link to a web mail login chosen by the account's domain. The
 * username and a content URL come in through newInstance's argument bundle and are read in
 * onCreate, so the fragment has to be built through newInstance. Tapping either the button or the
 * link hides the first panel and shows the second one. Only the link also configures the WebView
 * inside it and loads the login page.
 */
package com.cn.melritia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.listener.VarargListener;
import com.jj.mitao2.R;

/**
 * 找回密码 - 检查电子邮箱
 *
 */
public class RetrievePasswordFragment2email extends YFragmentV4 {

    // 初始化参数的键
    public static final String USERNAME = "username";
    /**
     * These argument keys are written by newInstance and read back by onCreate, so both sides must
     * use the same strings.
     */
    public static final String CONTENTURL = "contentUrl";
    VarargListener callback;
    private String userName;
    private String contentUrl;

    /**
     * 设置WebView的样式
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    void setupWebView(WebView mWebView) {
        // Makes the WebView visible and gives it touch focus, then turns JavaScript on. It then
        // loads the address that getEmailUrl4email picks for the stored userName.
        mWebView.setVisibility(View.VISIBLE);
        mWebView.requestFocusFromTouch();

        // WebView initialize
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(false);

        mWebView.setBackgroundColor(Color.parseColor("#EBEDEC"));
        mWebView.loadUrl(getEmailUrl4email(userName));
        // Returning false from shouldOverrideUrlLoading keeps link navigation inside this WebView
        // instead of handing the URL to another app.
        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * 页面加载开始时调用。
             *
             * @param view
             *            触发的WebView。
             * @param url
             *            正在加载的url。
             * @param favicon
             *            页面的favicon，有可能为空。
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            /**
             * 页面Url开始加载：返回false，无任何操作，按系统默认方式;返回true,以下代码才有效
             * <p/>
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回false，无任何操作，按系统默认方式
                return false;
            }

        });

        mWebView.addJavascriptInterface(new Object() {
            public void clickOnAndroid() {
                mWebView.post(new Runnable() {
                    public void run() {
                    }
                });
            }
        }, "app");
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @return A new instance of fragment RetrievePasswordFragment2email.
     */
    public static RetrievePasswordFragment2email newInstance(String username, String contentUrl) {
        RetrievePasswordFragment2email fragment = new RetrievePasswordFragment2email();
        Bundle args = new Bundle();
        // Values kept in the argument bundle are restored when the system recreates the fragment,
        // unlike plain fields.
        args.putString(USERNAME, username);
        args.putString(CONTENTURL, contentUrl);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 根据邮箱地址的域名获取对应的邮箱登录网址
     */
    public String getEmailUrl4email(String email) {
        String myUrl = null;
        String emailUrl[] = {"https://w.mail.qq.com/cgi-bin/loginpage?f=xhtml", "http://mail.163.com/", "http://www.126.com/",
                "http://mail.21cn.com/w2/", "https://cn.overview.mail.yahoo.com/", "http://web.mail.tom.com/",
                "https://cn.overview.mail.yahoo.com/", "https://mail.sina.com.cn/"};

        for (String url : emailUrl) {
            if (url.contains(email.split("@")[1])) {
                myUrl = url;
                break;
            }
        }
        return myUrl;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement VarargListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            callback = (VarargListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现ResultLoginCallback接口");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so a fragment created without newInstance
        // fails here.
        userName = getArguments().getString(USERNAME);
        contentUrl = getArguments().getString(CONTENTURL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_retrieve_pw2_email, container, false);
        final LinearLayout retrievePW_email2_layout = (LinearLayout) view.findViewById(R.id.retrievePW_email2_layout);
        final LinearLayout retrievePW_email3_layout = (LinearLayout) view.findViewById(R.id.retrievePW_email3_layout);
        // The first panel starts visible and the second hidden; each click handler below swaps
        // them.
        retrievePW_email2_layout.setVisibility(View.VISIBLE);
        retrievePW_email3_layout.setVisibility(View.GONE);
        TextView email_prompt = (TextView) view.findViewById(R.id.retrievePW_email_prompt);
        email_prompt.setText(String.format(getString(R.string.retrievePW_verificationEmail_prompt), userName));
        Button nowSee = (Button) view.findViewById(R.id.nowSee);
        nowSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is told to continue with the account name before the panels are
                // switched.
                callback.onResult(userName);
                retrievePW_email2_layout.setVisibility(View.GONE);
                retrievePW_email3_layout.setVisibility(View.VISIBLE);
            }
        });
        final WebView mWebView = (WebView) view.findViewById(R.id.webView);
        final TextView tvLink = (TextView) view.findViewById(R.id.retrievePW_url_tv);
        // The link shows the same address the WebView will load. With no matching domain it gets
        // null, which a TextView displays as empty text.
        tvLink.setText(getEmailUrl4email(userName));
        tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLink.getPaint().setAntiAlias(true);
        tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrievePW_email2_layout.setVisibility(View.GONE);
                retrievePW_email3_layout.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.VISIBLE);
                // The WebView is configured and loaded only on this tap, so no page is fetched
                // until the user follows the link.
                setupWebView(mWebView);
            }
        });

        return view;
    }

}
