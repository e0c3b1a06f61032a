/*
 * Shows one order's package and total and lets the user pay it through Ping++. onCreate reads the
 * order from the launching intent and fills the views. pay sends the chosen channel to the server
 * and hands the returned charge body to Pingpp.createPayment. onActivityResult receives the
 * outcome; on success it reloads the order, returns it to the caller and finishes, while it also
 * asks the server to send a code to the current user's phone.
 */
package net.priritro.priritro.app.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.zhy.autolayout.widget.AutoRadioGroup;

import java.io.IOException;
import java.util.HashMap;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.Order;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyProgressDialog;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.my.MyTransformer;
import net.priritro.priritro.util.ImageLoader;

import okhttp3.ResponseBody;

public class OrderPayActivity extends BaseActivity
{
    @Bind(R.id.toolbar_title)
    TextView     toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar      toolbar;
    @Bind(R.id.image_photo)
    ImageView    imagePhoto;
    @Bind(R.id.text_name)
    TextView     textName;
    @Bind(R.id.layout_package)
    LinearLayout layoutPackage;
    @Bind(R.id.text_total)
    TextView     textTotal;
    @Bind(R.id.text_order_status)
    TextView     textOrderStatus;
    @Bind(R.id.text_order_pay)
    TextView     textOrderPay;
    @Bind(R.id.btn_wechat)
    RadioButton  btnWechat;
    @Bind(R.id.text_bottom_left)
    TextView     textBottomLeft;
    @Bind(R.id.btn_bottom)
    TextView     btnBottom;
    @Bind(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @Bind(R.id.btn_alipay)
    RadioButton  btnAlipay;
    @Bind(R.id.radio_group)
    AutoRadioGroup radioGroup;

    /**
     * Maps radio button ids to the channel names sent to the server. An id not in the map, such as
     * -1 when nothing is checked, yields a null channel.
     */
    HashMap<Integer, String> channelMap = new HashMap<Integer, String>()
    {{
            put(R.id.btn_alipay, "alipay");
            put(R.id.btn_wechat, "wx");
        }};

    /**
     * Set once from the intent extra "data" and read by every later step; init and pay dereference
     * it and its package without checks.
     */
    private Order order;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because the binder looks up every view in the
        // content view.
        setContentView(R.layout.activity_order_pay);
        butterknife.ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        order = getIntent().getParcelableExtra("data");
        init();
    }

    private void init()
    {
        ImageLoader.load(this, imagePhoto, order.getPackageX().getCover());
        textName.setText(order.getPackageX().getName());
        textTotal.setText(order.getFormatTotal_price());
        textOrderPay.setText(order.getFormatTotal_price());
        btnBottom.setText(R.string.order_to_pay);
        // The same formatted total fills the total, the pay amount and the bottom-left label.
        textBottomLeft.setText(getString(R.string.order_pay, order.getFormatTotal_price()));
    }


    @OnClick(R.id.btn_bottom)
    void pay()
    {
        // The body carries action "pay" and the channel for the checked button. The response stays
        // a raw body so its text can go unchanged to createPayment.
        API.getService().payOrder(order.getObject_id(), new HashMap<String, Object>()
        {{
                put("action",
                    "pay");
                put("channel",
                    channelMap.get(radioGroup.getCheckedRadioButtonId()));
            }})
                .compose(new MyTransformer<ResponseBody>())
                .subscribe(new MySubscriber<ResponseBody>()
                {
                    @Override
                    public void onNext(ResponseBody responseBody)
                    {
                        try
                        {
                            // The outcome arrives later in onActivityResult under
                            // Pingpp.REQUEST_CODE_PAYMENT. If reading the body throws IOException,
                            // it is only printed and the screen stays as it is.
                            Pingpp.createPayment(OrderPayActivity.this,
                                                 responseBody.string());
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data)
    {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT)
        {
            // Result codes other than RESULT_OK are ignored.
            if (resultCode == RESULT_OK)
            {
                String result = data.getExtras().getString("pay_result");
                // pay_result selects one of four handled outcomes; any other value shows no toast
                // but is still logged below.
                switch (result)
                {
                    // The dialog is shown and two requests start without waiting on each other:
                    // reloading the order, whose handler returns it and finishes, and sendcode,
                    // whose result is ignored.
                    case "success":
                        //支付成功

                        MyProgressDialog.show(this);
                        //支付成功，更新状态
                        API.getService().order(order.getObject_id())
                                .compose(new MyTransformer<Order>())
                                .subscribe(new MySubscriber<Order>()
                                {
                                    // The parameter shadows the field, so the refreshed server
                                    // copy goes back to the caller under "data".
                                    @Override
                                    public void onNext(Order order)
                                    {
                                        MyToast.show(R.string.pay_success);
                                        setResult(RESULT_OK,
                                                  new Intent().putExtra("data",
                                                                        (android.os.Parcelable) order));
                                        finish();
                                    }
                                });
                        //请求向当前用户手机发送 code
                        API.getService().order(order.getObject_id(), new HashMap<String, Object>()
                        {{
                                put("action",
                                    "sendcode");
                                // Relies on User.getCurrUser() returning a current user when this
                                // branch runs.
                                put("phone",
                                    User.getCurrUser().getPhone());
                            }})
                                .compose(new MyTransformer<Order>())
                                .subscribe(new MySubscriber<Order>()
                                {
                                    @Override
                                    public void onNext(Order order)
                                    {
                                    }
                                });
                        break;
                    case "fail":
                        //支付失败
                        MyToast.show(R.string.pay_fail);
                        break;
                    case "cancel":
                        //支付取消
                        MyToast.show(R.string.pay_cancel);
                        break;
                    case "invalid":
                        //支付无效
                        MyToast.show(R.string.pay_invalid);
                        break;
                }

                // Logged after every RESULT_OK outcome, including success.
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                Logger.e(errorMsg);
                Logger.e(extraMsg);
            }
        }
    }
}
