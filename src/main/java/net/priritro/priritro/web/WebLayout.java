/*
 * A reusable web page panel. After inflation it fills itself with a web view inside a swipe
 * refresh container, registers itself as the page's JavaScript bridge and installs a chrome
 * client. Pages talk to the app by calling postMessage with "ACTION::value::value" strings, which
 * are split and dispatched on the UI thread. loadUrl turns relative paths into full H5 addresses
 * and adjusts the hosting WebActivity's toolbar and share text by path. Two fields carry state
 * across activity results: the pending file chooser callback and the payment status path that
 * loadPay reloads.
 */
package net.priritro.priritro.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.app.note.LifeNoteActivity;
import net.priritro.priritro.app.note.NoteDetailActivity;
import net.priritro.priritro.app.note.PictureTagLayout;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.event.ReloadEvent;
import net.priritro.priritro.model.BackToHomeEvent;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.PhotoLabel;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.model.Share;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyLog;
import net.priritro.priritro.util.ImageUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.web_view)
    MyWebView webView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_progress_bar)
    FrameLayout layoutProgressBar;


    /**
     * Set in onShowFileChooser and answered later by WebActivity.onActivityResult; at most one is
     * pending, and an older one is answered with null before it is replaced.
     */
    private ValueCallback<Uri[]> fileChooserCallback; //for H5 file input (图片选择)
    /**
     * Overwritten by each LH_*_PAY message just before payment starts, then read by loadPay when
     * the payment screen returns.
     */
    private String payUrl; //for pay 支付结果回来的时候调用不带参数的支付页面 做最终状态展示

    public WebLayout(Context context) {
        super(context);
    }

    public WebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        /**
         * 子View都塞到父FrameLayout里面
         */
        LayoutInflater.from(getContext()).inflate(R.layout.layout_web, this);
        // Binding must follow the inflate, since the views are looked up inside this layout.
        new WebLayout_ViewBinding(this);
        // Pages see this object as the global pririTroAndroid and can call its
        // @JavascriptInterface methods, here postMessage.
        webView.addJavascriptInterface(this, "pririTroAndroid");
        // A pull gesture triggers onRefresh below.
        swipeRefreshLayout.setOnRefreshListener(this);
        initWebChromeClient();
    }

    /**
     * 处理 WebView与 Js 交互
     */
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 80 percent the page counts as loaded enough, so the pull spinner and the
                // loading overlay are hidden.
                if (newProgress >= 80) {
                    swipeRefreshLayout.setRefreshing(false);
                    layoutProgressBar.setVisibility(View.GONE);
                }
                // Only at full progress is login state synced both ways: the app's user is pushed
                // to the page if needed, then the page's user is read back.
                if (newProgress > 99) {
                    postUserInfo();
                    webView.evaluateJavascript("window._nativeConnectHandler.getLoginUser()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // Replies shorter than 10 characters, such as the text null or an
                            // empty result, are taken as no user and ignored.
                            if (TextUtils.isEmpty(value) || value.length() < 10) return;
                            User.setCurrUser(value);
                        }
                    });
                }
            }

            private void postUserInfo() {
                webView.evaluateJavascript("window._nativeConnectHandler.getUserLogined()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // 网页状态未登录，而app处于登录状态时，需要同步用户信息给到网页
                        if (!Boolean.parseBoolean(value) && User.hasLogin()) {
                            // The stored user JSON is quoted and escaped as a JavaScript string
                            // literal, so the page receives it as text rather than as an object.
                            String js = String.format("window._nativeConnectHandler.postUserInfo(%s)", JSONObject.quote(SPUtils.getInstance().getString("user_info")));
                            Log.i(this.getClass().getName(), js);
                            webView.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    Log.i(this.getClass().getName(), value);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public boolean onShowFileChooser(
                    com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Any earlier pending chooser is cancelled with null before the new callback
                // replaces it.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = filePathCallback;
                // Asks for one image; WebActivity.onActivityResult later answers the stored
                // callback, and returning true tells the web view the app handles the chooser.
                ImageUtil.selectImages(getActivity(), 1);
                return true;
            }
        });
    }

    /**
     * 处理 Js调用 Native 接口 APP相关的各项操作
     *
     * @param msg 通讯格式：动作::值::值
     */
    @JavascriptInterface
    public void postMessage(String msg) {
        Logger.e(msg);
        // Bridge calls arrive off the UI thread, so dispatch moves to it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A limit of -1 keeps trailing empty fields: "LH_PACKAGE_PAY::c::" splits into
                // three parts, the last one empty.
                handle(msg.split("::", -1));
            }
        });
    }

    private void handle(String[] parts) {
        // parts[0] is the action, and each case reads its own value fields by index; unknown
        // actions fall to the default and do nothing.
        switch (parts[0]) {
            case "LH_NAV_TITLE_UPDATE": {
                // Goes through Activity.setTitle, which WebActivity shows in its toolbar.
                getActivity().setTitle(parts[1]);
                break;
            }
            case "LH_NAV_BACK": {
                getActivity().finish();
                break;
            }
            case "LH_NAV_BACK_THEN_RELOAD": {
                getActivity().finish();
                // Other subscribed screens, such as WebActivity through onEvent(ReloadEvent),
                // reload their pages.
                EventBus.getDefault().post(new ReloadEvent());
                break;
            }
            case "LH_SET_TAG": {
                PhotoLabel bean = new PhotoLabel();
                bean.setText(parts[1]);
                // The tag's position comes from static coordinates held in PictureTagLayout, not
                // from the message.
                bean.setX(PictureTagLayout.X);
                bean.setY(PictureTagLayout.Y);
                Logger.d(bean.toJson());
                EventBus.getDefault().post(bean);
                break;
            }
            case "LH_NOTE_DETAIL": {
                String id = parts[1];
                // Asks the page for the note's address, with the id placed inside single quotes in
                // the script.
                getWebView().evaluateJavascript(String.format("window._nativeConnectHandler.getNoteDetailUrl('%s')", id), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        // the script's string comes back as JSON, in quotes
                        value = value.replace("\"", "");
                        // Opens the native note screen with the id under "DATA" and the
                        // page-supplied address under "url".
                        getActivity().startActivity(new Intent(getActivity(), NoteDetailActivity.class).putExtra("DATA", id).putExtra("url", value));
                    }
                });
                break;
            }
            case "LH_NAV_BACK_TO_HOME": {
                // Only posts the event; subscribed WebActivity screens then finish themselves
                // through onEvent(BackToHomeEvent).
                EventBus.getDefault().post(new BackToHomeEvent());
                break;
            }
            //用户退出登录后需要重新加载 App 首页
            case "LH_USER_LOGOUT": {
                User.logout();
                getActivity().finish();
                EventBus.getDefault().post(new ReloadEvent());
                break;
            }
            //登录成功后需要关闭登录等相关页面
            case "LH_USER_LOGINED": {
                getActivity().finish();
                break;
            }
            case "LH_SET_USER_INFO": {
                // Only a message with exactly one value is accepted, so a user text that itself
                // contains "::" splits further and is dropped.
                if (parts.length != 2) return;
                User.setCurrUser(parts[1]);
                EventBus.getDefault().post(new ReloadEvent());
                break;
            }
            case "LH_PACKAGE_PAY": {
                // parts[1] is the charge handed to Pingpp and parts[2] the order id;
                // "LH_PACKAGE_PAY::c::42" sets payUrl to order/package/detail/42 for loadPay.
                payUrl = "order/package/detail/" + parts[2];
                Pingpp.createPayment(getActivity(), parts[1]);
                break;
            }
            case "LH_ACTIVITY_PAY": {
                payUrl = "order/activity/detail/" + parts[2];
                Pingpp.createPayment(getActivity(), parts[1]);
                break;
            }
            case "LH_PREORDER_PAY": {
                payUrl = "order/detail/" + parts[2];
                Pingpp.createPayment(getActivity(), parts[1]);
                break;
            }
            case "LH_VIP_PAY": {
                // The VIP flow reloads a fixed status path, so parts[2] is not read.
                payUrl = "join/success/";
                Pingpp.createPayment(getActivity(), parts[1]);
                break;
            }
            case "LH_CALL_PHONE": {
                PhoneUtils.dial(parts[1]);
                break;
            }
            case "LH_LOAD_URL": {
                loadUrl(parts[1]);
                break;
            }
            case "LH_NEED_SHARE": {
                // This case casts the host to WebActivity, so it needs the panel to be shown
                // inside that screen.
                WebActivity activity = (WebActivity) getActivity();
                activity.btnShare.setVisibility(View.VISIBLE);
                //默认的分享参数
                activity.getShare().setTitle(parts[1]);
                activity.getShare().setImageUrl(parts[2]);
                activity.getShare().setUrl(parts[3]);
                break;
            }
            case "LH_EDIT_DRAFT": {
                // Loads the draft by id through the API, then opens the note editor with the
                // loaded draft under "DATA".
                API.getService().getMyDiscovery(parts[1]).subscribe(new MySubscriber<MyDiscovery<Photo, Place>>() {
                    @Override
                    public void onNext(MyDiscovery<Photo, Place> mDiscovery) {
                        getActivity().startActivity(new Intent(getActivity(), LifeNoteActivity.class).putExtra("DATA", mDiscovery));
                    }
                });
                break;
            }
            case "LH_SHARE_INVITE": {
                // Only the link comes from the page; title, text and image are fixed.
                Share share = new Share();
                share.setTitle("\u79d8\u5883APP\u5347\u7ea7\u798f\u5229\u2014\u6ce8\u518c\u5934\u53f7\u73a9\u5bb6\u5373\u5f97500\u5143\u5956\u52b1\u91d1\uff0c\u9080\u8bf7\u597d\u53cb\u518d\u5f97200\u5143");
                share.setText("\u6b22\u8fce\u52a0\u5165\u4e2d\u56fd\u7b2c\u4e00\u65f6\u5c1a\u751f\u6d3b\u793e\u533a\uff0cPririTro\u79d8\u5883\u662f\u4e00\u4e2a\u4e13\u4e3a\u4e2d\u56fd\u793e\u4f1a\u7cbe\u82f1\u5efa\u7acb\u7684\u4f1a\u5458\u5236\u79c1\u4eba\u793e\u533a\u3002");
                share.setImageUrl("http://cdn.example/join-community-bg@3x.png");
                share.setUrl(parts[1]);
                share.show(getActivity());
                break;
            }
            case "LH_SHARE_JOIN_COMMUNITY": {
                Share share = new Share();
                share.setTitle("加入时尚生活社区");
                share.setText("你的朋友正在干嘛，你要不要一起来？");
                share.setImageUrl("http://cdn.example/join-community-bg@3x.png");
                share.setUrl(parts[1]);
                share.show(getActivity());
                break;
            }
            case "LH_NO_DROPDOWN_REFRESH": {
                // Turns pull-to-refresh off for this panel; no message turns it back on.
                swipeRefreshLayout.setEnabled(false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The panel's context must be a BaseActivity; getWebActivity narrows the same context further
     * to WebActivity.
     */
    private BaseActivity getActivity() {
        return (BaseActivity) getContext();
    }

    public MyWebView getWebView() {
        return webView;
    }

    public WebActivity getWebActivity() {
        return (WebActivity) getContext();
    }

    public void onPause() {

    }

    public void onResume() {

    }


    public void loadUrl(String url) {
        // An address not starting with http gets the H5 base prefix; for example, "user/balance"
        // becomes the base plus user/balance, which also ends with /balance and so shows the
        // record button.
        if (!url.startsWith("http"))
            url = "https://h5.example/" + url;
        if (url.endsWith("/balance"))
            ((WebActivity) getActivity()).btnRecord.setVisibility(View.VISIBLE);
        // These checks only set default share text and run in order, so an address matching both a
        // detail path and /venue/ ends with the venue text.
        if (url.contains("activity/detail") || url.contains("package/detail"))
            getWebActivity().getShare().setText("你的朋友正在干嘛，你要不要一起来？");
        if (url.contains("/venue/"))
            getWebActivity().getShare().setText("城市里最有格调的活动空间，用于婚礼，发布会，生日等活动");
        MyLog.e(url);
        webView.loadUrl(url);
    }


    public String getUrl() {
        return webView.getUrl();
    }

    /**
     * 支付页面返回的时候继续调用带状态前端去判断支付状态
     */
    public void loadPay() {
        // payUrl is relative, so loadUrl adds the H5 base before loading the status page.
        loadUrl(payUrl);
    }

    @Override
    public void onRefresh() {
        if (webView.getUrl() != null && webView.getUrl().contains("/order/list")) {//订单列表需要清除可能存在的缓存
            // For order lists the reload waits until the page's removeCache call has returned;
            // other addresses reload at once.
            webView.evaluateJavascript(String.format("window._nativeConnectHandler.removeCache('%s')", webView.getUrl()), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    webView.reload();
                }
            });
        } else {
            webView.reload();
        }
    }

    /**
     * Read and then cleared by WebActivity after the image picker returns.
     */
    public ValueCallback<Uri[]> getFileChooserCallback() {
        return fileChooserCallback;
    }

    public void setFileChooserCallback(ValueCallback<Uri[]> fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

}
