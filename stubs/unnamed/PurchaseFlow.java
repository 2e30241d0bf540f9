// Stand-in for android-checkout's PurchaseFlow: carries the listener a purchase reports to.
package unnamed;

public class PurchaseFlow {
    final PurchaseListener<PurchaseRecord> listener;

    PurchaseFlow(PurchaseListener<PurchaseRecord> listener) {
        this.listener = listener;
    }
}
