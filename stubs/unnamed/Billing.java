// Stand-in for the app-wide billing service (android-checkout's Billing): no store here, so nothing is paid unless a test marks it.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Billing {
    private final Set<String> paidSkus = new HashSet<>();

    /** Test-only: marks a SKU paid, so the inventory and a purchase report it. No app code calls this. */
    public synchronized void markPurchasedForTest(String sku) {
        paidSkus.add(sku);
    }

    synchronized boolean isPaid(String sku) {
        return paidSkus.contains(sku);
    }
}
