/*
 * Tests that the help screen shows the rules text and that a connection check opens the
 * connection-lost screen only when its address is silent. Each check builds the online menu, runs
 * a ProgressTask from it, waits for the background work to finish, then drains the main looper so
 * that onPostExecute has run before any assertion. The silent case then drives the connection-lost
 * screen's close button.
 */
package com.dralerix.trinkaonline;

import android.content.Intent;
import android.widget.TextView;

import com.dralerix.trinkaonline.ui.activities.BaseActivity;
import com.dralerix.trinkaonline.ui.activities.DisConnect;
import com.dralerix.trinkaonline.ui.activities.HelpActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineMenuActivity;
import com.dralerix.trinkaonline.utils.QueryPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The help screen, and the connection check that opens the connection-lost screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpAndConnectionTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // The menu's static credit count outlives each test, so it is cleared before every test.
        OnlineMenuActivity.valueCount = 0;
    }

    @Test
    public void helpOpensOnTheRules() {
        // Compares the screen's text with the string resource, so the test keeps passing when the
        // wording changes.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(help.getString(R.string.help_text),
                ((TextView) help.findViewById(R.id.textHelp)).getText().toString());
    }

    /**
     * Robolectric 4.18.1 runs an AsyncTask's doInBackground on a real pool thread and posts
     * onPostExecute to the paused main looper before get() returns, so get() then idle() is exact.
     */
    private OnlineMenuActivity checkConnection() throws Exception {
        QueryPreferences.setPrefName(RuntimeEnvironment.getApplication(), "Ivan");
        QueryPreferences.setPrefUID(RuntimeEnvironment.getApplication(), "u1");
        // The name and uid stored above form the player's node name, which the menu reads as it
        // starts.
        OnlineMenuActivity menu = Robolectric.buildActivity(OnlineMenuActivity.class).setup().get();
        // Lets the menu's startup callbacks finish so that they start nothing the assertions could
        // mistake for the check's result.
        shadowOf(getMainLooper()).idle();
        // ProgressTask is an inner class, so it needs an activity, here the menu, to create it.
        BaseActivity.ProgressTask task = menu.new ProgressTask("test");
        // This address is checked only when the system property is unset; otherwise the property's
        // address is checked.
        task.execute("http://127.0.0.1:1/unused");
        // The 10-second bound stops a hung connection from stalling the test run.
        task.get(10, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
        return menu;
    }

    @Test
    public void answeringAddressOpensNothing() throws Exception {
        assertNull(shadowOf(checkConnection()).getNextStartedActivity());
    }

    @Test
    public void silentAddressOpensDisConnectWhoseButtonClosesIt() throws Exception {
        // Port 1 on the local machine gives a refused connection, so the check reports false.
        System.setProperty(BaseActivity.CHECK_URL_PROPERTY, "http://127.0.0.1:1/");
        Intent next;
        try {
            next = shadowOf(checkConnection()).getNextStartedActivity();
        } finally {
            // Runs in finally so that the reset happens even when checkConnection throws.
            TestSupport.reset();
        }
        assertEquals(DisConnect.class.getName(), next.getComponent().getClassName());

        // Built from the intent the check started, as the system would start it.
        DisConnect disConnect = Robolectric.buildActivity(DisConnect.class, next).setup().get();
        assertFalse(disConnect.isFinishing());
        disConnect.findViewById(R.id.btnClose).performClick();
        assertTrue(disConnect.isFinishing());
    }
}
