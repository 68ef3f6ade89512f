/*
 * Tests the table lobbies against the seat counts stored in Firebase. checkLobby seeds a count for
 * most tables, builds a lobby, checks each label's text and colour, taps a full table and an empty
 * one, then rewrites every table's count to 2, 1 and 0 live, checking the labels and the taps each
 * time. The tables and the view ids are linked through getIdentifier, and the static tab number
 * and credit count are reset after each test.
 */
package com.dralerix.trinkaonline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

import com.dralerix.trinkaonline.ui.activities.OnlineMenuActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineStoreActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineTableActivity;
import com.dralerix.trinkaonline.ui.activities.menuactivity.OnlineTableActivity2;
import com.dralerix.trinkaonline.ui.activities.menuactivity.Tab1Econom;
import com.dralerix.trinkaonline.ui.activities.menuactivity.Tab2Normal;
import com.dralerix.trinkaonline.ui.activities.menuactivity.Tab3Vip;
import com.dralerix.trinkaonline.ui.activities.tables.TableActivity;
import com.dralerix.trinkaonline.utils.MyTabs;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The table lobbies: live seat counts with their colours, busy tables, entering a table, the store.
 */
@RunWith(RobolectricTestRunner.class)
public class TableLobbyTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * MyTabs.nomTab and the menu's credit count are static and are changed by these tests, so both
     * are restored for the tests that follow.
     */
    @After
    public void tearDown() {
        MyTabs.nomTab = 1;
        OnlineMenuActivity.valueCount = 0;
    }

    /**
     * Both ends are included: range(101, 110) gives the ten tables 101 to 110.
     */
    private static int[] range(int from, int to) {
        int[] tables = new int[to - from + 1];
        for (int i = 0; i < tables.length; i++) tables[i] = from + i;
        return tables;
    }

    /**
     * Writing a count triggers any live listener on that table's node.
     */
    private static void setCount(int table, int count) {
        FirebaseDatabase.getInstance().getReference("Количество игроков/стол " + table).setValue(count);
    }

    /**
     * For example, 110 gives "text_Ig10" and 305 gives "text_Ig305". getIdentifier returns 0 for a
     * name that is missing, so a lookup finds no view.
     */
    private static int id(Activity activity, String prefix, int table) {
        // Tables under 300 use their place (101 -> 1), the others their number.
        return activity.getResources().getIdentifier(prefix + (table < 300 ? table - 100 : table), "id",
                activity.getPackageName());
    }

    private static void assertLabel(Activity activity, int table, int count) {
        TextView label = activity.findViewById(id(activity, "text_Ig", table));
        // The count is the index: 0 is white, 1 yellow and 2, a full table, orange.
        int[] colours = {Color.WHITE, Color.YELLOW, activity.getResources().getColor(R.color.colorOrange)};
        assertEquals("table " + table, count + "/2", label.getText().toString());
        // An unexpected count such as 3 would throw ArrayIndexOutOfBoundsException here instead of
        // failing with a message.
        assertEquals("table " + table, colours[count], label.getCurrentTextColor());
    }

    /** Taps a table: a full one (entered 0) gives the busy toast, any other starts it. */
    private static void tap(Activity activity, int table, int entered) {
        // Clearing the toasts makes a leftover busy toast from an earlier tap unable to satisfy
        // this one.
        ShadowToast.reset();
        activity.findViewById(id(activity, "frame_btn_st_", table)).performClick();
        // Null when the tap started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (entered == 0) {
            assertEquals("table " + table, "Стол занят", ShadowToast.getTextOfLatestToast());
            assertNull(next);
        } else {
            assertEquals(TableActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(entered, next.getIntExtra("USER_NOMER_TABLE_KEY", -1));
        }
    }

    /** Table k starts with count k % 3, the last with none; then every table goes 2, 1, 0 live. */
    private Activity checkLobby(Class<? extends Activity> lobby, int... tables) {
        // The last table gets no count, so its label shows the layout's own value.
        int last = tables.length - 1;
        // Counts cycle 0, 1, 2 by position, so the third table, index 2, is the first full one.
        for (int k = 0; k < last; k++) setCount(tables[k], k % 3);
        Activity activity = Robolectric.buildActivity(lobby).setup().get();
        shadowOf(getMainLooper()).idle();
        for (int k = 0; k < tables.length; k++) {
            assertLabel(activity, tables[k], k == last ? 0 : k % 3);   // no count yet: the layout's 0/2 stays
        }
        // tables[2] has count 2, so it is full; a lobby therefore needs at least three tables.
        tap(activity, tables[2], 0);
        assertFalse(activity.isFinishing());
        // An empty table starts the game screen with its own number and closes the lobby.
        tap(activity, tables[last], tables[last]);
        assertTrue(activity.isFinishing());

        // The taps still reach the lobby's click handlers after it started finishing above, so all
        // three counts can be checked on the same instance.
        for (int count = 2; count >= 0; count--) {
            for (int table : tables) setCount(table, count);
            shadowOf(getMainLooper()).idle();
            for (int table : tables) {
                assertLabel(activity, table, count);
                // At 2 every table is full and gives the busy toast; at 1 or 0 each starts the
                // game with its number.
                tap(activity, table, count == 2 ? 0 : table);
            }
        }
        return activity;
    }

    @Test
    public void econom() {
        // Ten tables, 101 to 110, whose view ids are places 1 to 10.
        checkLobby(Tab1Econom.class, range(101, 110));
    }

    @Test
    public void normal() {
        checkLobby(Tab2Normal.class, range(301, 305));
    }

    @Test
    public void vip() {
        checkLobby(Tab3Vip.class, range(501, 505));
    }

    @Test
    public void olderLobbyAndItsStore() {
        // Twenty tables from 101 and five from 301 fill the 25 slots.
        int[] tables = new int[25];
        System.arraycopy(range(101, 120), 0, tables, 0, 20);
        System.arraycopy(range(301, 305), 0, tables, 20, 5);
        Activity lobby = checkLobby(OnlineTableActivity.class, tables);
        lobby.findViewById(R.id.imageBtnMagaz).performClick();
        assertEquals(OnlineStoreActivity.class.getName(),
                shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderLobbyListenersEndWithItAfterRestarts() {
        ActivityController<OnlineTableActivity> controller =
                Robolectric.buildActivity(OnlineTableActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        // The restart cycle mimics a return from the store, which may attach the lobby's count
        // listeners again.
        controller.pause().stop().restart().resume();   // back from the store
        shadowOf(getMainLooper()).idle();
        controller.pause().stop().destroy();
        setCount(101, 2);
        shadowOf(getMainLooper()).idle();
        // Written after destroy, so the label keeps the layout's 0/2 in white only if every
        // listener was removed.
        assertLabel(controller.get(), 101, 0);
    }

    @Test
    public void tabbedLobbyShowsPlayerKeepsTabAndOpensStore() {
        QueryPreferences.setPrefName(RuntimeEnvironment.getApplication(), "Ivan");
        // Stands in for the balance the menu would have loaded; the lobby only displays it.
        OnlineMenuActivity.valueCount = 1500;
        // Selects the third tab, index 2, when the lobby opens.
        MyTabs.nomTab = 2;
        OnlineTableActivity2 lobby = Robolectric.buildActivity(OnlineTableActivity2.class).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("Ivan", ((TextView) lobby.findViewById(R.id.textName)).getText().toString());
        assertEquals("1500", ((TextView) lobby.findViewById(R.id.textView2)).getText().toString());
        TabHost tabHost = lobby.getTabHost();
        // Confirms the lobby opened on the tab stored in MyTabs.nomTab.
        assertEquals(2, tabHost.getCurrentTab());
        String[] names = {"ЭКОНОМ", "НОРМА", "VIP"};
        Class<?>[] screens = {Tab1Econom.class, Tab2Normal.class, Tab3Vip.class};
        for (int i = 0; i < 3; i++) {   // each tab in its place opens its screen; the choice is kept
            tabHost.setCurrentTab(i);
            TabHost.TabSpec spec = shadowOf(tabHost).getCurrentTabSpec();
            assertEquals(names[i], shadowOf(spec).getIndicatorLabel());
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
            // Selecting a tab writes its index back to the static field, so the next lobby opens
            // on it.
            assertEquals(i, MyTabs.nomTab);
        }

        lobby.findViewById(R.id.imageBtnMagaz).performClick();
        assertEquals(OnlineStoreActivity.class.getName(),
                shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
    }
}
