/*
 * Runs the app's start-up flow inside a test and shows what the user would see. The run test
 * starts LaunchActivity, lets its queued hand-off run, follows it to TabActivity and prints the
 * visible view tree with ids and texts. When the png property is set, it also renders the screen
 * to that file. main runs this class through JUnit so it can be started as a program, prints any
 * failure traces and exits with 0 or 1.
 */
package net.priritro.priritro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Starts the app as a user would under Robolectric, its host here: the backend stand-in, then
 * LaunchActivity, followed to TabActivity, whose screen is printed as a view tree (and saved as a
 * PNG when -Dpng=FILE is given). Run it with the command in the README; surefire skips it.
 */
public class AppLauncher extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in at " + backend.url());
        LaunchActivity launch = start(LaunchActivity.class, null);
        // Runs the main-looper tasks due within the next two seconds, so LaunchActivity's start of
        // TabActivity has happened before follow checks for it.
        idleMainLooper(2, TimeUnit.SECONDS);
        TabActivity tabs = follow(launch, TabActivity.class);
        View root = tabs.getWindow().getDecorView();
        print(root, "");
        String png = System.getProperty("png");
        if (png != null) {
            // Renders at a fixed 1080x1920 pixels: exact measure specs, then a layout at the
            // origin, so the bitmap of the same size holds the whole tree.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to " + png);
        }
    }

    private static void print(View view, String indent) {
        // A view that is gone or invisible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // An id of 0 or below prints nothing. An id the resources cannot name prints as its
            // number.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            id = " #" + view.getId();
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
