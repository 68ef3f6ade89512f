/*
 * Tests the online menu for a player with a stored name, uid and no photo. Each test seeds the
 * Firebase nodes the menu reads, builds the menu, drains the main looper so that the database
 * callbacks arrive, then checks the views, the database, the toasts and the ad view. Other tests
 * drive the lifecycle, with restarts, destruction and recreation, to check that listeners end with
 * the menu and that state is rebuilt.
 */
package com.dralerix.trinkaonline;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerix.trinkaonline.ui.activities.HelpActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineMenuActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineRecordActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineStoreActivity;
import com.dralerix.trinkaonline.ui.activities.menuactivity.OnlineTableActivity2;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.dralerix.trinkaonline.TestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu as a player reaches it from the start screen: profile, credits, day, system message,
 * ads, buttons and recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMenuActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The menu keeps the credit count in a static field, which would otherwise carry over from
        // the previous test.
        OnlineMenuActivity.valueCount = 0;
        Context context = RuntimeEnvironment.getApplication();
        QueryPreferences.setPrefName(context, "Ivan");
        QueryPreferences.setPrefUID(context, "u1");
        QueryPreferences.setPrefPhoto(context, "-");
    }

    /**
     * Reads a TextView's text, so the assertions can compare plain strings.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newPlayerGetsThousandCreditsTheDayAndTheSystemMessage() {
        // Seeds the system message the menu shows as a toast.
        FirebaseDatabase.getInstance().getReference("Смс/Системное").setValue("Турнир в субботу");
        // Integer division by 86400000, the milliseconds in a day, gives the day number since the
        // epoch.
        long dayBefore = System.currentTimeMillis() / 86400000;
        OnlineMenuActivity menu = Robolectric.buildActivity(OnlineMenuActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("Ivan", text(menu, R.id.textName));
        // No credits were stored, so the menu's write of 1000 must be what is read back.
        assertEquals(1000L, read("Кредиты/Ivan-u1"));
        assertEquals("1000", text(menu, R.id.textView2));
        long day = (Long) read("Дата/Ivan-u1");
        // Either day is accepted because midnight can pass between taking dayBefore and this line.
        assertTrue(day == dayBefore || day == System.currentTimeMillis() / 86400000);
        assertEquals("Турнир в субботу", ShadowToast.getTextOfLatestToast().toString());
        assertTrue(((AdView) menu.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void storedCreditsShowAndDashMessageOrAdsOffShowNothing() {
        // Seeds a balance, a "-" message and the ads-off flag together, so one menu start covers
        // all three paths that show nothing.
        FirebaseDatabase.getInstance().getReference("Кредиты/Ivan-u1").setValue(2500);
        FirebaseDatabase.getInstance().getReference("Смс/Системное").setValue("-");
        RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE).edit()
                .putBoolean("off_advertising", true).commit();
        OnlineMenuActivity menu = Robolectric.buildActivity(OnlineMenuActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("2500", text(menu, R.id.textView2));
        assertEquals(2500L, read("Кредиты/Ivan-u1"));
        // A "-" message must not produce a toast.
        assertEquals(0, ShadowToast.shownToastCount());
        // With the flag set, the ad view never starts loading.
        assertFalse(((AdView) menu.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void eachButtonOpensItsScreenAndExitClosesTheMenu() {
        OnlineMenuActivity menu = Robolectric.buildActivity(OnlineMenuActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        // The two arrays are parallel: each button at index i must start the screen at the same
        // index, and both store buttons lead to the store.
        int[] buttons = {R.id.btnTable, R.id.btnRecord, R.id.btnOptions, R.id.btnMagaz, R.id.imageBtnMagaz};
        Class<?>[] screens = {OnlineTableActivity2.class, OnlineRecordActivity.class, HelpActivity.class,
                OnlineStoreActivity.class, OnlineStoreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // None of the five buttons closes the menu; only exit does.
        assertFalse(menu.isFinishing());
        menu.findViewById(R.id.btnExit).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void creditsListenerEndsWithTheMenuAfterRestarts() {
        // The restart cycle mimics coming back from another screen, which may attach the credit
        // listener a second time.
        ActivityController<OnlineMenuActivity> controller =
                Robolectric.buildActivity(OnlineMenuActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        controller.pause().stop().restart().resume();   // back from another screen
        shadowOf(getMainLooper()).idle();
        controller.pause().stop().destroy();
        // Written after destroy, so the count must still read 1000 if every listener attached
        // during the restarts was removed.
        FirebaseDatabase.getInstance().getReference("Кредиты/Ivan-u1").setValue(300);
        shadowOf(getMainLooper()).idle();
        assertEquals(1000, OnlineMenuActivity.valueCount);
    }

    @Test
    public void namePhotoAndCreditsSurviveRecreation() throws InterruptedException {
        FirebaseDatabase.getInstance().getReference("Кредиты/Ivan-u1").setValue(1700);
        ActivityController<OnlineMenuActivity> controller =
                Robolectric.buildActivity(OnlineMenuActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // recreate destroys the activity and builds a new instance, so controller.get() below
        // returns the new one.
        controller.recreate();
        OnlineMenuActivity menu = controller.get();
        shadowOf(getMainLooper()).idle();

        assertEquals("Ivan", text(menu, R.id.textName));
        assertEquals("1700", text(menu, R.id.textView2));
        // The photo "-" can't be loaded, so Picasso puts the error picture in its place.
        ImageView photo = menu.findViewById(R.id.imageViewFoto);
        // The image loads off the main thread, so the loop alternates main-looper time and real
        // sleeps, 50 ms each, for up to 100 rounds, about 10 seconds, until the error picture
        // appears.
        for (int i = 0; i < 100 && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.backhelp11; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals(R.drawable.backhelp11, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }
}
