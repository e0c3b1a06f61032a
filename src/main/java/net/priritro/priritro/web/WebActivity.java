/*
 * Hosts one WebLayout page in a screen with a toolbar. onCreate reads the page address from the
 * "DATA" extra, picks which toolbar controls show, and loads the page. Payment results and
 * image-picker results, both started from the page, return through onActivityResult. That method
 * reloads the payment status page or passes the picked image back to the page's file input.
 * Toolbar buttons open share, balance record or search, and event bus events reload the page or
 * close the screen.
 */
package net.priritro.priritro.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pingplusplus.android.Pingpp;
import com.zhihu.matisse.Matisse;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import net.priritro.priritro.R;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.event.ReloadEvent;
import net.priritro.priritro.model.BackToHomeEvent;
import net.priritro.priritro.model.Share;
import net.priritro.priritro.my.MyLog;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.util.ImageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity {

    @BindView(R.id.web_layout)
    WebLayout webLayout;
    @BindView(R.id.toolbar_title)
    AutofitTextView toolbarTitle;
    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.btn_share)
    public ImageView btnShare;
    @BindView(R.id.btn_record)
    public TextView btnRecord;
    @BindView(R.id.btn_search_venue)
    TextView btnSearchVenue;

    /**
     * Share settings filled in by WebLayout, through LH_NEED_SHARE and loadUrl's path checks, and
     * shown when the share button is tapped.
     */
    Share share = new Share();
    String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binds the annotated views from the window's decor view and wires the three button
        // clicks, so it must run after setContentView and before any view field below is touched.
        new WebActivity_ViewBinding(this);
        // The caller may pass a visibility constant such as View.GONE under TOOLBAR_VISABLE;
        // without that extra the toolbar stays visible.
        toolbar.setVisibility(getIntent().getIntExtra(TOOLBAR_VISABLE, View.VISIBLE));
        location = getIntent().getStringExtra("DATA");
        // Filter result pages replace the title with the venue search button.
        if (location.contains("filter/result")) {
            btnSearchVenue.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
        }
        webLayout.loadUrl(location);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // For any result code, the page reloads after 500 ms with the status path stored by
            // the last pay message, so the page can show the order's final state; the result
            // checks below only choose a toast and a log line.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    webLayout.loadPay();
                }
            }, 500);
            if (resultCode == RESULT_OK) {
                // The payment result string; a value not matched by any case shows no toast but is
                // still logged with the error and extra messages.
                String result = data.getExtras().getString("pay_result");
                /**
                 * code SUCCESS CANCEL FAIL INVALID
                 */
                switch (result) {
                    case "success":
                        MyToast.show(R.string.pay_success);
                        break;
                    case "fail":
                        MyToast.show(R.string.pay_fail);
                        break;
                    case "cancel":
                        MyToast.show(R.string.pay_cancel);
                        break;
                    case "invalid":
                        MyToast.show(R.string.pay_invalid);
                        break;
                    case "unknown":
                        MyToast.show("app进程异常被杀死");
                        break;
                }
                /**
                 *  errorMsg 描述 extraMsg 描述
                 */
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                MyLog.e(result, errorMsg, extraMsg);
            }
        } else if (requestCode == ImageUtil.REQUEST_CODE) {
            // 把选中的图片回传给 H5 处理
            if (resultCode == RESULT_OK) {
                List<Uri> mSelected = Matisse.obtainResult(data);
                Log.d("Matisse", "mSelected: " + mSelected);
                // Only the first selected image goes back to the page.
                webLayout.getFileChooserCallback().onReceiveValue(new Uri[]{mSelected.get(0)});
                // The callback is then cleared, so the next file chooser starts with no pending
                // input.
                webLayout.setFileChooserCallback(null);
            } else {
                // 中断流程
                webLayout.getFileChooserCallback().onReceiveValue(null);
                // The pending input was answered with null, which cancels it on the page; dropping
                // the reference keeps it from being answered a second time.
                webLayout.setFileChooserCallback(null);
            }
        }
    }

    // The page's title (WebLayout sends it through setTitle) goes to the toolbar
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        toolbarTitle.setText(title);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onEvent(ReloadEvent reloadEvent) {
        super.onEvent(reloadEvent);
        webLayout.getWebView().reload();
    }


    /**
     * Closes this screen when a page posts LH_NAV_BACK_TO_HOME; delivery happens on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackToHomeEvent event) {
        finish();
    }


    public Share getShare() {
        return share;
    }


    /**
     * Clicks arrive through the binder's debouncing listeners; the record and search buttons pass
     * relative page paths to the inherited startActivity(String).
     */
    @OnClick({R.id.btn_share, R.id.btn_record, R.id.btn_search_venue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                share.show(getActivity());
                break;
            case R.id.btn_record:
                startActivity("balance/record");
                break;
            case R.id.btn_search_venue:
                startActivity("search");
                break;
        }
    }
}
