/*
 * Finds the launcher class through the package manager instead of naming it. It waits for the same
 * ready condition as GirisTest.open, then saves two PNG screenshots: the start screen, and the
 * same screen with the drawer open.
 */
package com.bp.kng;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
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

import api.ApiServer;

// Starts the app on its host here: the API stand-in runs, Robolectric opens the launcher activity and the screen is saved to target/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // The launch intent comes from the manifest's launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bp.kng");
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.rv1);
        TextView credit = (TextView) activity.findViewById(R.id.krd);
        // This is the same ready condition that GirisTest.open waits for.
        GirisTest.await(() -> rows.getChildCount() > 0 && !credit.getText().toString().equals("0"));
        save(activity, "target/start.png");
        ((DrawerLayout) activity.findViewById(R.id.rv)).openDrawer(Gravity.START, false);
        // The drawer opens without animation, and idling runs the pending layout so the second
        // picture shows it fully open.
        shadowOf(getMainLooper()).idle();
        save(activity, "target/start-drawer.png");
        server.stop();
    }

    /**
     * Draws the decor view into a bitmap of its size. A view with zero width or height makes
     * createBitmap throw. The file path is relative to the working directory, so target/ must
     * exist. PNG is lossless, and the quality value 100 has no effect on it.
     */
    private static void save(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
