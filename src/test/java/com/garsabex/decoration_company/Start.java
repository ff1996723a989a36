/*
 * Starts a StubServer on a local port, publishes its URL as the system property server.url, then
 * has Robolectric launch the app's launcher activity. Once the main looper is idle, it prints the
 * visible texts of the screen's view tree and draws the decor view into target/start.png before
 * stopping the server. The property is set before any activity is built, so startup code that
 * reads server.url sees this server's address. print walks the tree depth first and leaves out
 * hidden branches and empty texts.
 */
package com.garsabex.decoration_company;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README, "Start"): the stand-in server on a loopback port, then the host's part:
 * Robolectric makes CPApplication from the manifest, and this starts the launcher activity, prints the
 * texts on screen and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The port comes from the system property start.port, for example -Dstart.port=9000; when
        // the property is absent or not an integer, 8090 is used.
        StubServer server = StubServer.start(Integer.getInteger("start.port", 8090));
        System.setProperty("server.url", server.url());
        System.out.println("stand-in server at " + server.url());
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent is the manifest's launcher entry; its component names the activity
        // class, which is loaded by name because the test does not refer to it directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and becoming visible, so the
        // decor view has been laid out and has a size.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Runs everything posted to the main looper, such as callbacks from network requests, so
        // the tree printed below shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is resolved against the working directory, and the target directory must
        // already exist or FileOutputStream throws.
        File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        server.stop();
    }

    private static void print(View v) {
        // Checking visibility first skips a GONE or INVISIBLE view together with all of its
        // children, even children that are themselves marked visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
