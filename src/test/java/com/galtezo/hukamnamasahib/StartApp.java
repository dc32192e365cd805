/*
 * The launcher activity is resolved from the package's launch intent rather than named in code, so
 * the run opens whatever activity the manifest marks as the launcher. The run polls the main
 * looper until rows appear, prints the action bar subtitle, and then prints every visible text of
 * each laid-out row, depth first. It then draws the window's decor view into a bitmap. NATIVE
 * graphics mode makes that canvas produce real pixels, which the PNG depends on. The stub server
 * is stopped in finally, so a failure at any step still frees its port.
 */
package com.galtezo.hukamnamasahib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.hukamnamasahib.modules.hukamnama.HukamnamaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import hukamnamaapi.HukamnamaApiServer;

/**
 * Starts the app as Android starts it, against the hukamnama API replacement in stubs/, prints
 * what the screen shows and saves it as target/start.png. Not part of the test run: README.md
 * gives the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Runs as a JUnit test only so that Robolectric can build the application; it asserts nothing.
     */
    @Test
    public void start() throws Exception {
        HukamnamaApiServer server = new HukamnamaApiServer();
        // The base URL is static and must be set before the activity starts, because its first
        // fetch begins during setup.
        HukamnamaActivity.baseUrl = server.baseUrl();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage gives null when no activity is marked as the launcher, and
            // the next line then fails.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // asSubclass throws ClassCastException if the manifest's launcher class is not an
            // Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate and resume, just as a normal launch would.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            RecyclerView rows = activity.findViewById(R.id.recyclerView);
            // Up to 100 tries of 100 ms gives about ten seconds. The sleep lets the HTTP answer
            // arrive off the main thread, and idle() runs the callbacks it posted to the paused
            // main looper. After the last try the run carries on and prints whatever is present.
            for (int i = 0; i < 100 && (rows.getAdapter() == null || rows.getChildCount() == 0); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Assumes the launcher is an AppCompatActivity with a support action bar; otherwise
            // this line throws.
            System.out.println(((AppCompatActivity) activity).getSupportActionBar().getSubtitle());
            // Only rows that are laid out are children, so rows scrolled below the screen are not
            // printed.
            for (int i = 0; i < rows.getChildCount(); i++)
                printTexts(rows.getChildAt(i));

            View screen = activity.getWindow().getDecorView();
            // Uses the decor view's laid-out size; a width or height of zero makes createBitmap
            // throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target directory must already
            // exist there.
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * A TextView is printed only when VISIBLE, and a hidden one is skipped, since TextView is not
     * a ViewGroup. A ViewGroup is descended whatever its own visibility.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            System.out.println(((TextView) view).getText());
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
