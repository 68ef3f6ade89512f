/*
 * Sells two products: a pack of credits added to the player's balance in Firebase, and a flag that
 * turns ads off in the local preferences. A click names the product, asks BillingService to take
 * the payment, and acts only when that call returns true. A failed payment shows a warning toast
 * and changes nothing.
 */
package com.dralerix.trinkaonline.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.dralerix.trinkaonline.R;
import com.dralerix.trinkaonline.utils.ConstantManager;
import com.dralerix.trinkaonline.utils.QueryPreferences;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

/**
 * Sells 1000 credits and switching the ads off through the app store's purchase service.
 */
public class OnlineStoreActivity extends BaseActivity implements View.OnClickListener {

    public static final String PRODUCT_CREDITS = "credits_1000";
    public static final String PRODUCT_OFF_ADVERTISING = "off_advertising";
    /**
     * Added to the stored balance on each successful credits purchase, for example 500 becomes
     * 1500.
     */
    private static final int CREDITS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_store);
        findViewById(R.id.btnBuyCredits).setOnClickListener(this);
        findViewById(R.id.btnOffAdvertising).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the credits button counts as the ad purchase, so a new button wired
        // to this listener buys that product.
        String product = view.getId() == R.id.btnBuyCredits ? PRODUCT_CREDITS : PRODUCT_OFF_ADVERTISING;
        if (!BillingService.purchase(product)) {
            showToastResColor(R.string.purchase_failed, "YELLOW", "BOLD_ITALIC", 0, 100);
            return;
        }
        // Only a paid purchase reaches this point.
        if (product.equals(PRODUCT_CREDITS)) {
            addCredits();
        } else {
            // apply changes the in-memory preference at once and writes it to disk in the
            // background.
            getSharedPreferences(ConstantManager.MY_PREF, MODE_PRIVATE).edit()
                    .putBoolean(ConstantManager.Off_ADVERTISING, true).apply();
        }
        // Shown right after the transaction starts, before Firebase has finished updating the
        // balance.
        showToastResColor(R.string.purchase_done, "YELLOW", "BOLD_ITALIC", 0, 100);
    }

    private void addCredits() {
        // The node name joins name and uid with "-", which is why the start screen refuses names
        // that contain one.
        String key = QueryPreferences.getPrefName(this) + "-" + QueryPreferences.getPrefUID(this);
        // A transaction, not a plain write, so a concurrent change to the balance makes Firebase
        // rerun doTransaction on the new value and no increment is lost.
        FirebaseDatabase.getInstance().getReference("Кредиты/" + key).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                Integer credits = mutableData.getValue(Integer.class);
                // A missing node reads as null and counts as 0, so a first purchase stores 1000.
                mutableData.setValue((credits == null ? 0 : credits) + CREDITS);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean b, DataSnapshot dataSnapshot) {
            }
        });
    }
}
