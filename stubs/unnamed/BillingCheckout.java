// Stand-in for android-checkout's Checkout: binds a screen to the Billing stand-in.
package unnamed;

import android.app.Activity;

public class BillingCheckout {
    final Billing billing;

    BillingCheckout(Billing billing) {
        this.billing = billing;
    }

    public static ActivityBillingCheckout forActivity(Activity activity, Billing billing) {
        return new ActivityBillingCheckout(billing);
    }

    /** Told when the checkout can take requests. */
    public abstract static class ReadyListener {
        public abstract void onReady(PurchaseRequests requests);

        public void onReady(PurchaseRequests requests, String product, boolean billingSupported) {
        }
    }
}
