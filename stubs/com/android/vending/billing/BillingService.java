// Stand-in for the app store's purchase service, which this build can't reach: every purchase
// answers unpaid, unless a test's own call has marked that product paid; each mark pays once.
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public class BillingService {

    private static final Set<String> paidProducts = new HashSet<>();

    /**
     * Asks the store to buy the product; true when it was paid.
     */
    public static boolean purchase(String productId) {
        return paidProducts.remove(productId);
    }

    /**
     * For tests only: the next purchase of the product is paid.
     */
    public static void markPaid(String productId) {
        paidProducts.add(productId);
    }
}
