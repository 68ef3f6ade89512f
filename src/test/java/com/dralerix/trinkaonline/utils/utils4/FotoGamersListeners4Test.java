/*
 * Checks which seat's player FotoGamersListeners4 shows in each of three places around the local
 * seat, which it reads from the static BaseActivity.chechNomG. Each show call gives the helper
 * fresh views, lets it add listeners on the four seat nodes of table 1, then runs the looper so
 * their first values arrive. deleteListeners must get the same four references before another
 * helper is made or the test ends; tearDown does this and sets the static seat back to 0.
 */
package com.dralerix.trinkaonline.utils.utils4;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralerix.trinkaonline.TestSupport;
import com.dralerix.trinkaonline.ui.activities.BaseActivity;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.dralerix.trinkaonline.utils.Users;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four-seat helper shows the three other players around the local seat chechNomG.
 */
@RunWith(RobolectricTestRunner.class)
public class FotoGamersListeners4Test {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Indexed by seat number 1 to 4; index 0 stays empty.
     */
    private final DatabaseReference[] seats = new DatabaseReference[5];
    private final TextView[] names = new TextView[3];   // right, top, left
    /**
     * Same order as names: right, top, left.
     */
    private final ImageView[] photos = new ImageView[3];
    private FotoGamersListeners4 helper;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        QueryPreferences.setPrefName(context, "Me");
        QueryPreferences.setPrefPhoto(context, "-");
        for (int i = 1; i <= 4; i++) seats[i] = FirebaseDatabase.getInstance().getReference("Столы/стол 1/" + i + " игрок");
    }

    @After
    public void tearDown() {
        if (helper != null) helper.deleteListeners(seats[1], seats[2], seats[3], seats[4]);
        // chechNomG is static and would otherwise carry into the next test.
        BaseActivity.chechNomG = 0;
    }

    private void show(int localSeat) {
        BaseActivity.chechNomG = localSeat;
        for (int i = 0; i < 3; i++) {
            names[i] = new TextView(context);
            photos[i] = new ImageView(context);
        }
        helper = new FotoGamersListeners4(context);
        helper.setImageAndNameGamers(seats[1], seats[2], seats[3], seats[4],
                photos[0], photos[1], photos[2], names[0], names[1], names[2]);
        // Delivers each seat's current value to the new listeners before anything is asserted.
        shadowOf(getMainLooper()).idle();
    }

    private String[] shown() {
        return new String[]{names[0].getText().toString(), names[1].getText().toString(), names[2].getText().toString()};
    }

    @Test
    public void seatTwoSeesThreeRightFourTopOneLeftUntilListenersAreDeleted() {
        seats[1].setValue(new Users("-", "Anna", "-"));
        seats[2].setValue(new Users("-", "Me", "-"));
        seats[3].setValue(new Users("file:///no/such/photo.png", "Boris", "-"));
        seats[4].setValue(new Users("-", "Vera", "-"));
        // With local seat 2, the right place shows seat 3, the top seat 4 and the left seat 1.
        show(2);

        assertEquals("Boris Vera Anna", String.join(" ", shown()));
        assertNotNull("a photo goes through Picasso", photos[0].getDrawable());
        assertNull("a \"-\" photo leaves the view as it was", photos[1].getDrawable());
        assertNull(photos[2].getDrawable());

        // A changed seat reaches its own place; seat 4 is the top one here.
        seats[4].setValue(new Users("-", "Gleb", "-"));
        shadowOf(getMainLooper()).idle();
        assertEquals("Gleb", names[1].getText().toString());

        seats[1].removeValue();   // a seat's node is gone: its place stays as it was
        shadowOf(getMainLooper()).idle();
        assertEquals("Boris Gleb Anna", String.join(" ", shown()));

        // After the listeners are deleted, later writes reach no view.
        helper.deleteListeners(seats[1], seats[2], seats[3], seats[4]);
        seats[1].setValue(new Users("-", "Dima", "-"));
        shadowOf(getMainLooper()).idle();
        assertEquals("Boris Gleb Anna", String.join(" ", shown()));
    }

    @Test
    public void everyLocalSeatPlacesTheOthersCountingOnFromIt() {
        // Index 0 is unused, so each player's index is its seat number.
        String[] players = {null, "P1", "P2", "P3", "P4"};
        for (int i = 1; i <= 4; i++) seats[i].setValue(new Users("-", players[i], "-"));
        for (int local = 1; local <= 4; local++) {
            // The preference name follows the local seat's player each round, just as setUp pairs
            // "Me" with seat 2 in the other test.
            QueryPreferences.setPrefName(context, players[local]);
            show(local);
            // Places count on from the local seat and wrap after 4: local 3 gives seats 4, 1 and
            // 2, so the expected text is "P4 P1 P2".
            assertEquals("local seat " + local,
                    players[local % 4 + 1] + " " + players[(local + 1) % 4 + 1] + " " + players[(local + 2) % 4 + 1],
                    String.join(" ", shown()));
            // Removed every round, so listeners don't pile up on the seat nodes over the four
            // rounds.
            helper.deleteListeners(seats[1], seats[2], seats[3], seats[4]);
        }
    }
}
