/*
 * Tests both store offers against the billing service, first without payment and then after
 * marking each product paid. Each starts with a balance of 500, and each checks the Firebase
 * balance and the ads flag after every click. The paid case ends by building the menu to check
 * that the ad view stays idle once the flag is set.
 */
package com.dralerix.trinkaonline;

import android.content.Context;

import com.android.vending.billing.BillingService;
import com.dralerix.trinkaonline.ui.activities.OnlineMenuActivity;
import com.dralerix.trinkaonline.ui.activities.OnlineStoreActivity;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The store's two offers through the billing stand-in, unpaid and paid.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStoreActivityTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Cleared because the paid test builds the menu, which keeps its credit count in a static
        // field.
        OnlineMenuActivity.valueCount = 0;
        context = RuntimeEnvironment.getApplication();
        QueryPreferences.setPrefName(context, "Ivan");
        QueryPreferences.setPrefUID(context, "u1");
        QueryPreferences.setPrefPhoto(context, "-");
        // A known starting balance makes any added 1000 visible as 1500.
        FirebaseDatabase.getInstance().getReference("Кредиты/Ivan-u1").setValue(500);
    }

    /**
     * Reads the same preference file and key the store sets on a paid ad purchase; the assertions
     * hold only if these strings match the app's constants.
     */
    private boolean adsOff() {
        return context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("off_advertising", false);
    }

    @Test
    public void unpaidPurchasesChangeNothingAndSaySo() {
        OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class).setup().get();
        for (int button : new int[]{R.id.btnBuyCredits, R.id.btnOffAdvertising}) {
            // Clearing the toasts before each click makes the latest toast belong to that click.
            ShadowToast.reset();
            store.findViewById(button).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(context.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast().toString());
        }
        // Neither failed click may change the balance or the flag.
        assertEquals(500L, TestSupport.read("Кредиты/Ivan-u1"));
        assertFalse(adsOff());
    }

    @Test
    public void paidPurchasesAddCreditsAndSwitchTheMenuAdsOff() {
        OnlineStoreActivity store = Robolectric.buildActivity(OnlineStoreActivity.class).setup().get();
        // Marked before the click, so that the purchase call sees the product as paid.
        BillingService.markPaid(OnlineStoreActivity.PRODUCT_CREDITS);
        store.findViewById(R.id.btnBuyCredits).performClick();
        shadowOf(getMainLooper()).idle();
        // 500 plus the 1000 added by the transaction.
        assertEquals(1500L, TestSupport.read("Кредиты/Ivan-u1"));
        assertFalse(adsOff());

        BillingService.markPaid(OnlineStoreActivity.PRODUCT_OFF_ADVERTISING);
        store.findViewById(R.id.btnOffAdvertising).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(adsOff());
        // Buying the ads offer must leave the balance as it was.
        assertEquals(1500L, TestSupport.read("Кредиты/Ivan-u1"));
        // A new menu reads the flag as it starts, so the ad view must stay idle.
        OnlineMenuActivity menu = Robolectric.buildActivity(OnlineMenuActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertFalse(((AdView) menu.findViewById(R.id.adView)).isLoading());
    }
}
