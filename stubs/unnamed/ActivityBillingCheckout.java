// Stand-in for android-checkout's ActivityCheckout: a screen's checkout over the Billing stand-in; requests are answered at once.
package unnamed;

import android.content.Intent;

public class ActivityBillingCheckout extends BillingCheckout {
    private PurchaseFlow purchaseFlow;

    ActivityBillingCheckout(Billing billing) {
        super(billing);
    }

    // Nothing to connect to: the stand-in is ready at once.
    public void start() {
    }

    public void whenReady(ReadyListener listener) {
        listener.onReady(new PurchaseRequests(billing));
    }

    public PurchaseFlow createPurchaseFlow(PurchaseListener<PurchaseRecord> listener) {
        purchaseFlow = new PurchaseFlow(listener);
        return purchaseFlow;
    }

    public PurchaseFlow getPurchaseFlow() {
        return purchaseFlow;
    }

    public BillingInventory makeInventory() {
        return new BillingInventory(billing);
    }

    /** Purchases are answered when made, so no result is ever pending here. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void stop() {
        purchaseFlow = null;
    }
}
