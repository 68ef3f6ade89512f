/*
 * Tests the app from its launcher screen, found through the manifest's launch intent instead of a
 * named class. A typed name must open the menu, store a uid without "-" and the "-" photo mark,
 * and a later start must keep that uid. An empty name or one containing "-" must leave the player
 * on the start screen with a toast and nothing stored.
 */
package com.dralerix.trinkaonline;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dralerix.trinkaonline.ui.activities.OnlineMenuActivity;
import com.dralerix.trinkaonline.utils.QueryPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher screen, as the launcher does, and enters the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Each call builds a new launcher activity, so the second start in a test gets a fresh screen.
     */
    private Activity launch() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity, which the next assertion reports.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("the manifest names a launcher screen", launchIntent);
        ActivityController<? extends Activity> controller;
        try {
            // The class is loaded by its name from the intent, so the test follows any change to
            // which screen launches.
            controller = Robolectric.buildActivity(
                    Class.forName(launchIntent.getComponent().getClassName()).asSubclass(Activity.class), launchIntent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return controller.setup().get();
    }

    @Test
    public void typedNameOpensTheMenuShowingIt() {
        Activity start = launch();
        ((EditText) start.findViewById(R.id.editName)).setText("Ivan");
        start.findViewById(R.id.btnEnter).performClick();

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(OnlineMenuActivity.class.getName(), next.getComponent().getClassName());
        String uid = QueryPreferences.getPrefUID(start);
        // The random UUID's dashes are removed, so the uid cannot break node names joined with
        // "-".
        assertFalse(uid.contains("-"));
        // The start screen always stores "-" as the photo.
        assertEquals("-", QueryPreferences.getPrefPhoto(start));

        // Built from the intent the start screen sent, so the menu starts as it would after a real
        // tap.
        OnlineMenuActivity menu = Robolectric.buildActivity(OnlineMenuActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Ivan", ((TextView) menu.findViewById(R.id.textName)).getText().toString());
        System.out.println("Start screen -> menu showing: " + ((TextView) menu.findViewById(R.id.textName)).getText()
                + ", credits " + ((TextView) menu.findViewById(R.id.textView2)).getText());

        // A later start keeps the uid made at the first.
        Activity again = launch();
        ((EditText) again.findViewById(R.id.editName)).setText("Ivan");
        again.findViewById(R.id.btnEnter).performClick();
        // The uid is created only while none is stored, so the second start reuses it.
        assertEquals(uid, QueryPreferences.getPrefUID(again));
    }

    @Test
    public void emptyNameOrOneWithDashStaysOnTheStartScreen() {
        Activity start = launch();
        // "" fails the empty check; "Iv-an" passes it but contains "-".
        for (String name : new String[]{"", "Iv-an"}) {
            ((EditText) start.findViewById(R.id.editName)).setText(name);
            start.findViewById(R.id.btnEnter).performClick();
            assertNull(shadowOf(start).getNextStartedActivity());
            assertFalse(start.isFinishing());
            assertNotNull(ShadowToast.getLatestToast());
        }
        // A refused name is never saved, so no name is stored.
        assertNull(QueryPreferences.getPrefName(start));
    }
}
