/*
 * Tests that the records screen ranks players by credits. Twelve balances are seeded under node
 * names whose string order differs from their credit order, and the screen's ten name rows and ten
 * credit rows are read back in order. The name shown is the part of the node name before the "-".
 */
package com.dralerix.trinkaonline;

import android.widget.TextView;

import com.dralerix.trinkaonline.ui.activities.OnlineRecordActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The records screen lists the ten richest players, richest first.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void rowsShowTheTenHighestCreditsHighestFirst() {
        // Twelve players whose key order differs from their credit order; p3 and p6 are the two poorest.
        long[] credits = {700, 1200, 50, 9000, 3000, 20, 15000, 2500, 800, 100000, 400, 5000};
        for (int i = 0; i < credits.length; i++) {
            // Node names run p1-uid0 to p12-uid11, so in string order p10 to p12 sort between p1
            // and p2, unlike both the numeric and the credit order.
            FirebaseDatabase.getInstance().getReference("Кредиты/p" + (i + 1) + "-uid" + i).setValue(credits[i]);
        }
        OnlineRecordActivity records = Robolectric.buildActivity(OnlineRecordActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();

        // Derived from the array above: 100000 is at index 9, giving p10, and 15000 at index 6,
        // giving p7. The 50 of p3 and the 20 of p6 drop out of the top ten.
        String[] names = {"p10", "p7", "p4", "p12", "p5", "p8", "p2", "p9", "p1", "p11"};
        long[] expected = {100000, 15000, 9000, 5000, 3000, 2500, 1200, 800, 700, 400};
        int[] nameRows = {R.id.txtRec1, R.id.txtRec2, R.id.txtRec3, R.id.txtRec4, R.id.txtRec5,
                R.id.txtRec6, R.id.txtRec7, R.id.txtRec8, R.id.txtRec9, R.id.txtRec10};
        int[] creditRows = {R.id.txtRec01, R.id.txtRec02, R.id.txtRec03, R.id.txtRec04, R.id.txtRec05,
                R.id.txtRec06, R.id.txtRec07, R.id.txtRec08, R.id.txtRec09, R.id.txtRec010};
        for (int row = 0; row < 10; row++) {
            // Name rows carry a 1-based rank and a ". " before the name; credit rows hold only the
            // number.
            assertEquals((row + 1) + ". " + names[row],
                    ((TextView) records.findViewById(nameRows[row])).getText().toString());
            assertEquals(String.valueOf(expected[row]),
                    ((TextView) records.findViewById(creditRows[row])).getText().toString());
        }
    }
}
