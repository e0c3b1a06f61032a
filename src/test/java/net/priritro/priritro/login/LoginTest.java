/*
 * Drives the phone-code login in Robolectric against the shared test `backend`. The first test
 * starts at the tab activity, goes through the me tab to the login screen and checks phone
 * validation, the code request and the resend timer. It then logs in and checks that the user
 * survives a cleared in-memory user. The second test sends a wrong code, then points the
 * `priritro.backend` system property at a port where nothing listens. It restores the property in
 * `finally`, so later tests reach the real test backend again.
 */
package net.priritro.priritro.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.priritro.priritro.AppTestBase;
import net.priritro.priritro.R;
import net.priritro.priritro.TabActivity;
import net.priritro.priritro.app.login.LoginActivity;
import net.priritro.priritro.model.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** A guest logs in from the me tab with a phone verification code. */
public class LoginTest extends AppTestBase {

    /**
     * Settles after the click so that work the click posts has run before the caller asserts on
     * views or the started activity.
     */
    private static void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * Only sets the text without settling, because the tests read it back only through a later
     * click.
     */
    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    /** Asks for a code for the phone; returns it as the backend issued it. */
    private static String requestCode(LoginActivity login, String phone) {
        // The request is asynchronous, so the code is read only after the wait below sees the
        // backend hold one for this exact phone.
        type(login, R.id.phone_number, phone);
        tap(login.findViewById(R.id.get_verify));
        // Blocks until the backend has issued a code for this phone, so the value returned on the
        // next line is the one the app asked for.
        settleUntil(() -> backend.codeFor(phone) != null);
        return backend.codeFor(phone);
    }

    @Test
    public void guestLogsInFromMeTabAndStaysLoggedIn() {
        TabActivity tabs = start(TabActivity.class, null);
        tap(tabs.findViewById(R.id.tab_account));
        tap(tabs.findViewById(R.id.btn_login));
        LoginActivity login = follow(tabs, LoginActivity.class);

        // an invalid number only shows its error
        String phone = "13900001313";
        // "12ab" fails validation, so the field shows an error, the request button stays visible
        // and the code field stays GONE.
        type(login, R.id.phone_number, "12ab");
        tap(login.findViewById(R.id.get_verify));
        assertNotNull(((EditText) login.findViewById(R.id.phone_number)).getError());
        assertEquals(View.VISIBLE, login.findViewById(R.id.get_verify).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.verify).getVisibility());

        // After a valid request the sent-notice shows and the resend link is INVISIBLE until the
        // countdown ends.
        String code = requestCode(login, phone);
        assertNotNull(code);
        assertEquals(View.VISIBLE, login.findViewById(R.id.verify_has_send).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.send_code_again).getVisibility());
        // Advances the main looper's clock by 30 seconds, which is enough for the countdown to end
        // and the resend link to become visible.
        idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, login.findViewById(R.id.send_code_again).getVisibility());

        type(login, R.id.verify, code);
        tap(login.findViewById(R.id.login));
        // Login completes asynchronously; the screen finishing is the signal that the user was
        // stored.
        settleUntil(login::isFinishing);
        assertTrue(login.isFinishing());
        assertTrue(User.hasLogin());
        // the me tab follows the user
        assertEquals(phone, ((TextView) tabs.findViewById(R.id.text_phone)).getText().toString());

        // a restart reloads the stored user
        User.setCurrUser((User) null);
        // The in-memory user was just cleared, so `hasLogin` being true and the phone matching
        // show the user is reloaded from storage.
        assertTrue(User.hasLogin());
        assertEquals(phone, User.getCurrUser().getPhone());
    }

    @Test
    public void wrongCodeShowsErrorAndStaysLoggedOut() throws IOException {
        LoginActivity login = start(LoginActivity.class, null);
        String code = requestCode(login, "13900001414");
        // Picks a code that cannot match the issued one: if the backend issued "000000" the test
        // types "111111", otherwise "000000".
        type(login, R.id.verify, code.equals("000000") ? "111111" : "000000");
        tap(login.findViewById(R.id.login));
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(login.getString(R.string.error_verify), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(User.hasLogin());

        // a request that fails (nothing answers at the address) reaches the screen's error handling
        ShadowToast.reset();
        type(login, R.id.verify, code);
        // Binding port 0 gets a free port, and try-with-resources closes it at once, so
        // connections to that address are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("priritro.backend", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        // The tap and the wait run inside `try` so that the backend URL is put back even if the
        // wait fails.
        try {
            tap(login.findViewById(R.id.login));
            settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            System.setProperty("priritro.backend", backend.url());
        }
        // A failed request shows the same `error_verify` toast as a wrong code, and the user stays
        // logged out.
        assertEquals(login.getString(R.string.error_verify), ShadowToast.getTextOfLatestToast());
        assertFalse(User.hasLogin());
    }
}
