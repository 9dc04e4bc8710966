/*
 * Starts the app the way a launcher would and reports what it shows. The launch intent is resolved
 * through the package manager, and its activity is built and brought up by Robolectric. The main
 * looper is idled so that work posted during startup runs. The visible view tree is then walked to
 * print each text, and the decor view is drawn into a PNG. Native graphics mode is set so that
 * drawing produces real pixels.
 */
package ru.seltatro.citybus2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): does the host's part only. Robolectric creates MyApp from the manifest,
 * the launcher activity is started as the launch intent resolves it, and the screen's texts are printed.
 * Run with -DremoteUrl pointing at the replacement server; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is looked up from the manifest rather than named in the code, so
        // the example follows whatever the manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, post-create, resume and visible, in
        // that order.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Running the main looper's queued work before reading anything lets startup callbacks
        // finish.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("server: " + System.getProperty("remoteUrl"));
        System.out.println("application: " + app.getClass().getName());
        System.out.println("screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());

        View root = activity.getWindow().getDecorView();
        // Width and height are held to at least 1 because createBitmap rejects a zero size, which
        // a view that was never laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file goes under target/ relative to the working directory, and that folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // When a TextView is empty its hint is printed in brackets instead, so empty input
            // fields still show what they ask for; a null hint prints as [null].
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first through children, so texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
