package net.priritro.priritro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import net.priritro.backend.Backend;
import net.priritro.priritro.api.API;
import net.priritro.priritro.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, which starts once per JVM; the
 * "priritro.backend" property points every request of the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @Before
    public void startBackend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("priritro.backend", backend.url());
        }
        User.logout();
    }

    /** Runs what a test's last tap left queued (ButterKnife re-enables taps from there). */
    @After
    public void runQueuedTasks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the background requests finish and runs what they post to the main thread: returns once
     * the main looper and the backend stand-in have both been quiet for 300 ms (15 s at most).
     */
    protected static void settle() {
        long quietFrom = System.nanoTime();
        long seen = backend.activity();
        for (long end = quietFrom + 15_000_000_000L; System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            long last = backend.activity();
            if (!backend.idle() || last != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen = last;
                quietFrom = System.nanoTime();
            } else if (System.nanoTime() - quietFrom > 300_000_000L) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds (a first request in a JVM may take seconds), at most ~30 s. */
    protected static void settleUntil(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) {
            settle();
        }
    }

    /** Errors logged from this class's code: a callback that threw (MySubscriber logs it) or an event handler (EventBus). */
    protected static int errorsFrom(Class<?> type) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && item.msg.contains(type.getName())) n++;
        }
        return n;
    }

    /** Signs in through the backend stand-in as LoginActivity does, and stores the user. */
    protected static User login(String phone) {
        final User[] user = new User[1];
        API.getService().sendCode(phone, "signin").subscribe(result -> { });
        settleUntil(() -> backend.codeFor(phone) != null);
        Map<String, Object> body = new HashMap<>();
        body.put("phone", phone);
        body.put("code", backend.codeFor(phone));
        API.getService().login(body).subscribe(signedIn -> user[0] = signedIn);
        settleUntil(() -> user[0] != null);
        user[0].save();
        User.setCurrUser(user[0]);
        return user[0];
    }

    /** Starts the activity that the given one asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + next);
        }
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null
                ? new Intent(RuntimeEnvironment.getApplication(), type) : intent).setup().get();
        settle();
        return activity;
    }
}
