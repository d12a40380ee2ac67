package com.pf.android.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pf.android.driver.Activity.WelcomScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example (not a test): does the host's part under Robolectric. It starts the server
 * stand-in, launches the launcher activity, follows each activity the app starts until the app
 * waits for the user, then prints that screen's texts and writes a PNG of it.
 * Run: mvn -B -q test-compile exec:exec@start [-Dstart.data=file.json]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Override
    protected String dataFile() {
        // An empty -Dstart.data counts as unset, so both give null.
        String file = System.getProperty("start.data", "");
        return file.isEmpty() ? null : file;
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(WelcomScreen.class).setup().get();
        Intent next;
        // Each call waits at least 150 rounds of 20 ms (3 s), so the loop ends only once the app
        // stops starting activities.
        while ((next = nextStarted()) != null) {
            System.out.println("started: " + next.getComponent().getClassName());
            // The intent is passed on so the new activity sees its extras. asSubclass throws
            // ClassCastException if the named class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("On screen: " + activity.getClass().getName());
        for (String text : texts(root)) {
            System.out.println("  text: " + text);
        }
        // createBitmap throws IllegalArgumentException if the decor view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws. Each run overwrites the
        // file for the same activity.
        File png = new File("target", activity.getClass().getSimpleName() + ".png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    /** The next activity the app starts, or null once it has started none for three seconds. */
    private Intent nextStarted() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            // Idling runs posted main-looper work first, so an activity started from a posted task
            // is seen.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity has already taken an intent with no component off the queue,
            // so it is dropped.
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
