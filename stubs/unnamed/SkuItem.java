// Stand-in for android-checkout's Sku: a SKU with its display price.
package unnamed;

public class SkuItem {
    public final String price;

    public SkuItem(String price) {
        this.price = price;
    }
}
