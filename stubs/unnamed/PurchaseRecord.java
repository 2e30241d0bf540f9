// Stand-in for android-checkout's Purchase: the SKU that was bought.
package unnamed;

public class PurchaseRecord {
    public final String sku;

    public PurchaseRecord(String sku) {
        this.sku = sku;
    }
}
