// Stand-in for android-checkout's BillingRequests: a purchase succeeds only for a SKU a test marked paid.
package unnamed;

public class PurchaseRequests {
    /** The store's "billing unavailable" response code. */
    public static final int BILLING_UNAVAILABLE = 3;
    private final Billing billing;

    PurchaseRequests(Billing billing) {
        this.billing = billing;
    }

    public void purchase(String product, String sku, String payload, PurchaseFlow flow) {
        if (flow == null) {
            return;
        }
        if (billing.isPaid(sku)) {
            flow.listener.onSuccess(new PurchaseRecord(sku));
        } else {
            flow.listener.onError(BILLING_UNAVAILABLE, new Exception("No billing service: " + product + "/" + sku + " not paid"));
        }
    }
}
