// Stand-in for android-checkout's ActivityCheckout: a screen's checkout over the Billing stand-in; requests are answered at once.
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityBillingCheckout extends BillingCheckout {
    private final List<ReadyListener> waiting = new ArrayList<>();
    private boolean started;
    private PurchaseFlow purchaseFlow;

    ActivityBillingCheckout(Billing billing) {
        super(billing);
    }

    public void start() {
        started = true;
        for (ReadyListener l : new ArrayList<>(waiting)) {
            l.onReady(new PurchaseRequests(billing));
        }
        waiting.clear();
    }

    /** Runs the listener now if started, else on start(). */
    public void whenReady(ReadyListener listener) {
        if (started) {
            listener.onReady(new PurchaseRequests(billing));
        } else {
            waiting.add(listener);
        }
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
        started = false;
        waiting.clear();
        purchaseFlow = null;
    }
}
