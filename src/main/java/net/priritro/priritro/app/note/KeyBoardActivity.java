/*
 * Shows a comment box over the current screen for the discovery passed as the "DATA" extra and
 * posts what the user types. The screen closes when the soft keyboard hides, when the background
 * is tapped, or after a comment is sent; empty text sends nothing.
 */
package net.priritro.priritro.app.note;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.priritro.priritro.R;
import net.priritro.priritro.api.API;
import net.priritro.priritro.my.MySubscriber;
import net.priritro.priritro.base.BaseActivity;
import net.priritro.priritro.model.BaseResponse;
import net.priritro.priritro.model.Comment;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.Photo;
import net.priritro.priritro.model.Place;
import net.priritro.priritro.my.MyProgress;
import net.priritro.priritro.my.MyToast;

//发布评论
public class KeyBoardActivity extends BaseActivity {
    @BindView(R.id.layout_bg)
    ConstraintLayout layoutBg;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.btn_send)
    TextView btnSend;
    private MyDiscovery<Photo, Place> discovery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_board);
        new KeyBoardActivity_ViewBinding(this);
        // The extra must hold a MyDiscovery; without it, send fails when the object id is read.
        discovery= (MyDiscovery<Photo, Place>) getIntent().getSerializableExtra("DATA");
        KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector();
        keyboardStatusDetector.registerActivity(this);
        keyboardStatusDetector.setVisibilityListener(new KeyboardStatusDetector.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyboardVisible) {

                // Hiding the keyboard closes the whole screen, not just the input.
                if (!keyboardVisible)
                    finish();


            }

        });
    }

    @OnClick({R.id.layout_bg, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_bg:
            finish();
                break;
            case R.id.btn_send:
                Comment comment=new Comment();
                comment.setContent(etComment.getText().toString());
                // The comment is tied to the discovery by using its object_id as node_id.
                comment.setNode_id(discovery.getObject_id());
                // Empty text returns before the progress dialog and request, so nothing is sent.
                if (TextUtils.isEmpty(comment.getContent()))
                    return;
                MyProgress.show(getActivity());
                // onNext runs only when the reply's status is 0, because the call adapter drops
                // other BaseResponse values; otherwise the screen stays open with the typed text.
                API.getService().postComment(comment).subscribe(new MySubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        MyToast.show("发送成功");
                        finish();

                    }
                })
;                break;
        }
    }
}
