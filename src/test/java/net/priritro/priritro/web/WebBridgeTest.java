/*
 * Sends messages to the page bridge registered as pririTroAndroid, in the form
 * COMMAND::argument::argument. It checks what each command does to the screens, the current user,
 * the event bus, payments, sharing and the page. post runs each message on its own thread and then
 * settles, and shared unwraps the intent that a share passes to its chooser. Several screens can
 * be open at once, so a command can act on an earlier one, such as reloading the home page.
 */
package net.priritro.priritro.web;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.R;
import net.priritro.priritro.app.note.LifeNoteActivity;
import net.priritro.priritro.app.note.NoteDetailActivity;
import net.priritro.priritro.app.note.PictureTagLayout;
import net.priritro.priritro.model.MyDiscovery;
import net.priritro.priritro.model.PhotoLabel;
import net.priritro.priritro.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static net.priritro.priritro.web.WebActivityTest.loaded;
import static net.priritro.priritro.web.WebActivityTest.open;
import static net.priritro.priritro.web.WebActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebBridgeTest extends AppTestBase {

    /** The page's script calls the bridge on the WebView's own thread. */
    static void post(WebActivity web, String msg) throws InterruptedException {
        // The interface registered under pririTroAndroid is the WebLayout itself, so postMessage
        // is called on it directly.
        WebLayout bridge = (WebLayout) shadowOf(page(web)).getJavascriptInterface("pririTroAndroid");
        // join waits for the call to return, and settle then runs what the call posted to the main
        // thread.
        Thread js = new Thread(() -> bridge.postMessage(msg));
        js.start();
        js.join();
        settle();
    }

    static Intent shared(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // Every share goes through a chooser, and the intent being shared is its EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void navigationCommandsTitleCloseAndReload() throws Exception {
        WebActivity home = open(WebActivity.class, "index");
        home.startActivity("venue/v1");
        WebActivity venue = follow(home, WebActivity.class);
        // The text after :: becomes the toolbar title, and an empty argument clears it.
        post(venue, "LH_NAV_TITLE_UPDATE::梧桐小院");
        assertEquals("梧桐小院", venue.toolbarTitle.getText().toString());
        post(venue, "LH_NAV_TITLE_UPDATE::");
        assertEquals("", venue.toolbarTitle.getText().toString());

        // This command closes the screen and reloads the home page opened before it, exactly once.
        post(venue, "LH_NAV_BACK_THEN_RELOAD");
        assertTrue(venue.isFinishing());
        assertEquals(1, shadowOf(page(home)).getReloadInvocations());

        WebActivity login = open(WebActivity.class, "login");
        // The login page closes itself on the logged-in message.
        post(login, "LH_USER_LOGINED");
        assertTrue(login.isFinishing());

        WebActivity order = open(WebActivity.class, "order/list");
        // Back-to-home finishes this screen and the earlier home screen as well.
        post(order, "LH_NAV_BACK_TO_HOME");
        assertTrue(order.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void userCommandsSetInfoAndLogout() throws Exception {
        WebActivity home = open(WebActivity.class, "index");
        WebActivity me = open(WebActivity.class, "me/info");
        // The JSON argument replaces the current user. The screen stays open while home reloads
        // once.
        post(me, "LH_SET_USER_INFO::{\"object_id\":\"u2\",\"nickname\":\"小白\"}");
        assertEquals("小白", User.getCurrUser().getNickname());
        assertFalse(me.isFinishing());
        assertEquals(1, shadowOf(page(home)).getReloadInvocations());

        // Logout clears the user, closes the screen and reloads home a second time.
        post(me, "LH_USER_LOGOUT");
        assertFalse(User.hasLogin());
        assertTrue(me.isFinishing());
        assertEquals(2, shadowOf(page(home)).getReloadInvocations());
    }

    /**
     * Holds the last label delivered to onTag while this test is registered on the event bus.
     */
    private PhotoLabel tag;

    @Subscribe
    public void onTag(PhotoLabel label) {
        tag = label;
    }

    @Test
    public void noteCommandsTagDetailAndDraft() throws Exception {
        login("13900000001");
        WebActivity web = open(WebActivity.class, "searchTag");
        // The label's position comes from PictureTagLayout's static X and Y. They are set before
        // the message and reset to 0 in finally, along with unregistering, so no other test
        // inherits them.
        PictureTagLayout.X = 120;
        PictureTagLayout.Y = 80;
        EventBus.getDefault().register(this);
        try {
            post(web, "LH_SET_TAG::露台");
        } finally {
            EventBus.getDefault().unregister(this);
            PictureTagLayout.X = PictureTagLayout.Y = 0;
        }
        assertEquals("露台", tag.getText());
        assertEquals(120, tag.getX(), 0);
        assertEquals(80, tag.getY(), 0);

        post(web, "LH_NOTE_DETAIL::d1");
        // The note's URL is asked of the page through evaluateJavascript, with the note id as the
        // argument.
        assertEquals("window._nativeConnectHandler.getNoteDetailUrl('d1')", shadowOf(page(web)).getLastEvaluatedJavascript());
        // evaluateJavascript answers with the JSON of the value: a string comes quoted
        shadowOf(page(web)).getLastEvaluatedJavascriptCallback().onReceiveValue("\"http://h5.example/note/d1\"");
        // The quoted answer is unwrapped: NoteDetailActivity gets the id as DATA and the bare URL
        // as url.
        Intent detail = shadowOf(web).getNextStartedActivity();
        assertEquals(NoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1", detail.getStringExtra("DATA"));
        assertEquals("http://h5.example/note/d1", detail.getStringExtra("url"));

        // The draft for the given id is passed to LifeNoteActivity as a Serializable MyDiscovery
        // in DATA, with its title filled in.
        post(web, "LH_EDIT_DRAFT::d1");
        Intent editor = shadowOf(web).getNextStartedActivity();
        assertEquals(LifeNoteActivity.class.getName(), editor.getComponent().getClassName());
        MyDiscovery<?, ?> draft = (MyDiscovery<?, ?>) editor.getSerializableExtra("DATA");
        assertEquals("d1", draft.getObject_id());
        assertEquals("在梧桐小院办了一场生日会", draft.getTitle());
    }

    @Test
    public void payCommandsPayThenReloadThePayPageAndToast() throws Exception {
        WebActivity web = open(WebActivity.class, "order/pay");
        ShadowActivity shadow = shadowOf(web);
        // Each command is paired with the page path loaded after its payment. The arguments are
        // the charge JSON and then the order id. The id ends the first three paths, while the
        // VIP_PAY path leaves it out.
        String[][] pays = {{"LH_PACKAGE_PAY", "order/package/detail/o1"}, {"LH_ACTIVITY_PAY", "order/activity/detail/o1"},
                {"LH_PREORDER_PAY", "order/detail/o1"}, {"LH_VIP_PAY", "join/success/"}};
        for (String[] pay : pays) {
            post(web, pay[0] + "::{\"id\":\"ch_1\"}::o1");
            ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
            assertEquals(Pingpp.REQUEST_CODE_PAYMENT, request.requestCode);
            // The charge JSON reaches the payment activity unchanged.
            assertEquals("{\"id\":\"ch_1\"}", request.intent.getStringExtra("charge"));
            // the payment stand-in answers unpaid
            PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get();
            // The payment activity's own result is delivered back, and here it is unpaid, so each
            // round gives the failure toast.
            shadow.receiveResult(request.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
            assertEquals(web.getString(R.string.pay_fail), ShadowToast.getTextOfLatestToast());
            // The page is loaded only after some main-looper time, so half a second is run before
            // the URL is checked.
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals("https://h5.example/" + pay[1], loaded(web));
        }
        // An empty order id still starts a payment, and a pay_result of success gives the success
        // toast.
        post(web, "LH_VIP_PAY::{\"id\":\"ch_2\"}::");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("pay_result", "success"));
        assertEquals(web.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCallLoadAndRefreshCommands() throws Exception {
        WebActivity web = open(WebActivity.class, "activity/detail/a1");
        // The share button stays hidden until the page asks to share, passing a title, an image
        // and a link. Only the title and the link are checked in the shared intent.
        assertEquals(View.GONE, web.btnShare.getVisibility());
        post(web, "LH_NEED_SHARE::草坪婚礼::http://cdn.example/a1.png::http://h5.example/activity/detail/a1");
        assertEquals(View.VISIBLE, web.btnShare.getVisibility());
        web.btnShare.performClick();
        Intent send = shared(web);
        assertEquals("草坪婚礼", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is a fixed invitation line, a newline, and then the link.
        assertEquals("你的朋友正在干嘛，你要不要一起来？\nhttp://h5.example/activity/detail/a1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Invite and community shares also end their text with a newline and the link, and the
        // community share sets its own subject.
        post(web, "LH_SHARE_INVITE::http://h5.example/invite/ABC");
        assertTrue(shared(web).getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://h5.example/invite/ABC"));
        post(web, "LH_SHARE_JOIN_COMMUNITY::http://h5.example/join/u1");
        send = shared(web);
        assertEquals("加入时尚生活社区", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://h5.example/join/u1"));

        post(web, "LH_CALL_PHONE::4008001234");
        // The dial intent is started from the application context, so it is read from the
        // application's shadow instead of the activity's.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // the page only fills in the dialer: the user places the call
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());

        // A relative path loads on the H5 host within the same screen.
        post(web, "LH_LOAD_URL::venue/v2");
        assertEquals("https://h5.example/venue/v2", loaded(web));

        WebLayout layout = web.webLayout;
        // Pull-to-refresh starts enabled, and this message turns it off.
        assertTrue(layout.swipeRefreshLayout.isEnabled());
        post(web, "LH_NO_DROPDOWN_REFRESH");
        assertFalse(layout.swipeRefreshLayout.isEnabled());
    }
}
