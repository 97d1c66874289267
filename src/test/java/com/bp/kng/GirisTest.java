/*
 * Robolectric tests of the giris screen against one ApiServer that runs for the whole class, plus
 * the about screen's mail button and the circle crop. The server serves coupons and credit and
 * stores credit updates, which the tests read back through creditOf. Each test opens a fresh giris
 * through open, which polls until data is shown. Helpers read texts, tap rows with synthetic
 * touches, and launch the activity a started intent names. Credit changed in one test stays on the
 * server for the rest of the class, so most tests read the current credit rather than expect a
 * fixed amount.
 */
package com.bp.kng;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GirisTest {
    private static final String UID = "local-user";
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls until done holds or about 10 seconds pass. Each round sleeps 10 ms of real time so
     * work on other threads can progress, then runs 20 ms of main-looper time so posted callbacks
     * reach the views. A condition that already holds returns without idling.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * setup drives the activity to resumed. The wait ends once the list has laid out rows and krd
     * shows something other than "0".
     */
    private static giris open() throws InterruptedException {
        giris activity = Robolectric.buildActivity(giris.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv1);
        await(() -> list.getChildCount() > 0 && !text(activity, R.id.krd).equals("0"));
        return activity;
    }

    /**
     * Works on an activity or a view. An id that is not found, or one that is not a TextView,
     * makes the call throw and the test fail.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * position is a child index among laid-out rows, which matches the adapter position only while
     * the list is unscrolled. Row x and y are relative to the list, which is the frame the list's
     * dispatchTouchEvent expects.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, far short of a long press, so
        // the detector in recyclertiklama sees a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Fails unless the intent targets exactly screen, then builds that screen with the intent so
     * it can read its extras.
     */
    private static <T extends Activity> T start(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void opensWithHeaderServerCouponsAndCredit() throws Exception {
        giris activity = open();
        View header = ((NavigationView) activity.findViewById(R.id.nw)).getHeaderView(0);
        assertFalse(text(header, R.id.name).isEmpty());
        assertFalse(text(header, R.id.website).isEmpty());
        ImageView background = header.findViewById(R.id.img_header_bg);
        ImageView profile = header.findViewById(R.id.img_profile);
        await(() -> background.getDrawable() != null && profile.getDrawable() != null);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv1);
        assertEquals(3, list.getAdapter().getItemCount());
        // The second row must span the whole list width.
        assertEquals(list.getWidth(), list.getChildAt(1).getWidth());
        // fields and ids pair by index: each expected text is read from the view with the matching
        // id in row 1.
        String[] fields = {"NBA night", "Basketball", "Open", "3.10", "5", "nba-night"};
        int[] ids = {R.id.ka, R.id.ktr, R.id.kms, R.id.kor, R.id.kkr, R.id.kpna};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(fields[i], text(list.getChildAt(1), ids[i]));
        }
        String credit = server.creditOf(UID);
        assertEquals(credit, text(activity, R.id.krd));
        assertEquals("Avaılable Credıt : " + credit, text(activity, R.id.krdb));
    }

    @Test
    public void drawerItemsStartTheirScreens() throws Exception {
        giris activity = open();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nw)).getMenu();
        // items and screens pair by index; the last pair, nav_wallet and kredi, leaves screen
        // pointing at the wallet for the credit check.
        int[] items = {R.id.buy, R.id.nav_about_us, R.id.nav_bb, R.id.nav_ft, R.id.nav_gmac, R.id.nav_privacy_policy, R.id.nav_wallet};
        Class<?>[] screens = {buying.class, about.class, bb.class, footb.class, gmaclar.class, privacy.class, kredi.class};
        Activity screen = null;
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own menu item.
            screen = start(shadowOf(activity).getNextStartedActivity(), screens[i].asSubclass(Activity.class));
        }
        assertCreditShown(screen, text(activity, R.id.krd));
    }

    private static void assertCreditShown(Activity wallet, String credit) {
        // kredi sets a bare TextView as its content, so it is the first child of the content
        // frame.
        TextView shown = (TextView) ((ViewGroup) wallet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Avaılable Credıt : " + credit, shown.getText().toString());
    }

    @Test
    public void tapOnAffordableCouponSpendsCreditAndOpensIt() throws Exception {
        giris activity = open();
        assertEquals("20", text(activity, R.id.krd));
        tap((RecyclerView) activity.findViewById(R.id.rv1), 0);
        // Tapping row 0 drops the credit from 20 to 17 in both credit views at once.
        assertEquals("17", text(activity, R.id.krd));
        assertEquals("Avaılable Credıt : 17", text(activity, R.id.krdb));
        kuponlar coupon = start(shadowOf(activity).getNextStartedActivity(), kuponlar.class);
        assertEquals("weekend-ft", text(coupon, R.id.kpna));
        // The server copy is awaited instead of read at once, because it changes only when the
        // update request arrives.
        await(() -> "17".equals(server.creditOf(UID)));
    }

    @Test
    public void tapOnTooDearCouponAsksToBuyCredit() throws Exception {
        giris activity = open();
        String credit = text(activity, R.id.krd);
        tap((RecyclerView) activity.findViewById(R.id.rv1), 2);
        // The snackbar view exists only after the tap is handled, so its appearance is awaited.
        await(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("No credits. Please buy credit", text(activity, android.support.design.R.id.snackbar_text));
        assertEquals(credit, text(activity, R.id.krd));
        assertEquals(credit, server.creditOf(UID));
        // A coupon the user cannot afford starts no activity and leaves the credit unchanged, both
        // on screen and on the server.
        assertNull(shadowOf(activity).getNextStartedActivity());
        View buy = activity.findViewById(R.id.button3);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        assertCreditShown(start(shadowOf(activity).getNextStartedActivity(), kredi.class), credit);
    }

    @Test
    public void mailButtonStartsEmailChooser() {
        about screen = Robolectric.buildActivity(about.class).setup().get();
        screen.findViewById(R.id.mail).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The chooser must be the only activity started by the click.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void profilePictureIsCroppedToCircle() {
        Bitmap square = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        // A 40 by 30 red input must become a 30 by 30 disc.
        Bitmap round = new resimceviryu(RuntimeEnvironment.getApplication()).transform(new BitmapPoolAdapter(), square, 40, 30);
        assertEquals(30, round.getWidth());
        assertEquals(Color.TRANSPARENT, round.getPixel(0, 0));
        // Both corners lie more than 15 pixels from the centre (15, 15), so they are outside the
        // circle and transparent; the centre pixel keeps the input colour.
        assertEquals(Color.TRANSPARENT, round.getPixel(29, 29));
        assertEquals(Color.RED, round.getPixel(15, 15));
    }
}
