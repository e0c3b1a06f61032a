/*
 * A phone verification form that fills its phone field from the current user once the layout is
 * inflated. When the phone passes validation, a press on get_verify or send_code_again hides the
 * get button and shows the code field. It also starts a 30-second countdown and asks the API to
 * send a code for that number along with the action from setAction. When the countdown ends the
 * resend link appears. checkCode then submits the phone and the entered code, and the caller's
 * subscriber receives the result.
 */
package net.priritro.priritro.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.priritro.priritro.App;
import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.model.Result;
import net.priritro.priritro.model.User;
import net.priritro.priritro.my.MyEditText;
import net.priritro.priritro.my.MyProgressDialog;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.my.MyToast;
import net.priritro.priritro.my.MyTransformer;

public class VerifyView extends FrameLayout {
    @Bind(R.id.get_verify)
    Button getVerify;
    @Bind(R.id.phone_number)
    MyEditText phoneNumber;
    @Bind(R.id.verify)
    MyEditText verify;
    @Bind(R.id.tip)
    TextView tip;
    @Bind(R.id.verify_has_send)
    TextView verifyHasSend;
    @Bind(R.id.send_code_again)
    TextView sendCodeAgain;

    /**
     * Sent unchanged with the send-code request; it is null unless setAction was called first.
     */
    private CharSequence action;

    public void setAction(CharSequence action) {
        this.action = action;
    }

    public VerifyView(Context context) {
        super(context);
    }

    public VerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VerifyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.view_verify, this);
        ButterKnife.bind(this);
        // User.getCurrUser() must return a user by the time the layout inflates, since its phone
        // is read here.
        phoneNumber.setText(User.getCurrUser().getPhone());
    }

    /**
     * 30000 ms total with a tick every 1000 ms. The text shows whole seconds left, e.g. 29500 ms
     * shows 29. There is one timer per view, and start() restarts it on resend; it is cancelled
     * when the view leaves the window.
     */
    CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            verifyHasSend.setText(getContext().getString(R.string.verify_has_send,
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // INVISIBLE keeps the countdown's space in the layout while the resend link becomes
            // visible.
            verifyHasSend.setVisibility(View.INVISIBLE);
            sendCodeAgain.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.cancel();
    }

    @OnClick({R.id.get_verify, R.id.send_code_again})
    public void onClick(View view) {
        // If validation returns false nothing changes and no request is sent.
        if (phoneNumber.testValidity()) {

            getVerify.setVisibility(GONE);
            verify.setVisibility(VISIBLE);
            // The resend link stays invisible, and so cannot be clicked, until onFinish shows it
            // again after the countdown.
            sendCodeAgain.setVisibility(INVISIBLE);
            verifyHasSend.setVisibility(VISIBLE);

            // Restarting on resend begins a fresh 30 s count from the full length.
            timer.start();
            tip.setText(getContext().getString(R.string.tip_send_code));
            verify.requestFocus();

            // The response body is ignored because onNext is empty; errors go to MySubscriber's
            // own onError, since it is not overridden here.
            API.getService().sendCode(phoneNumber.getText(), action)
                    .compose(new MyTransformer<Result>())
                    .subscribe(new MySubscriber<Result>() {
                        @Override
                        public void onNext(Result result) {
                        }
                    });

        }


    }

    /**
     * If both fields pass validation, shows the progress dialog and sends the request, with its
     * result going to subscriber; if either fails, neither happens and subscriber is never called.
     */
    public void checkCode(VerifySubscriber subscriber) {
        if (phoneNumber.testValidity() && verify.testValidity()) {
            MyProgressDialog.show(getContext());
            API.getService().verifyCode(phoneNumber.getText(), verify.getText())
                    .compose(new MyTransformer<Result>())
                    .subscribe(subscriber);
        }
    }

    public void setTip(String tip) {
        this.tip.setText(tip);
    }

    public String getPhoneNumber() {
        return phoneNumber.getText().toString();
    }

    /**
     * Replaces only the field reference; the new edit text is not added to this layout, yet
     * getPhoneNumber, onClick and checkCode read from it afterwards.
     */
    public void setPhoneNumber(MyEditText phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerify() {
        return verify.getText().toString();
    }

    /**
     * Callers extend this for checkCode. On an error MySubscriber's handling runs first, then an
     * error_verify toast is shown using the application context's string.
     */
    public abstract static class VerifySubscriber extends MySubscriber<Result> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            MyToast.show(App.app.getString(R.string.error_verify));
        }
    }


}
