// Stand-in for android-checkout's Inventory: lists the requested SKUs at a fixed price; purchased only if a test marked them paid.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingInventory {
    static final String PRICE = "$4.99";
    private final Billing billing;

    BillingInventory(Billing billing) {
        this.billing = billing;
    }

    /** Answers at once with one product per type the request named (e.g. "inapp"). */
    public void load(Request request, Callback callback) {
        Products products = new Products();
        for (Map.Entry<String, List<String>> e : request.skus.entrySet()) {
            Product p = new Product();
            for (String sku : e.getValue()) {
                p.skus.put(sku, new SkuItem(PRICE));
            }
            p.billing = request.purchases ? billing : null;
            products.map.put(e.getKey(), p);
        }
        callback.onLoaded(products);
    }

    public static class Request {
        final Map<String, List<String>> skus = new HashMap<>();
        boolean purchases;

        public static Request create() {
            return new Request();
        }

        public Request loadAllPurchases() {
            purchases = true;
            return this;
        }

        public Request loadSkus(String product, List<String> skuIds) {
            skus.put(product, new ArrayList<>(skuIds));
            return this;
        }
    }

    public interface Callback {
        void onLoaded(Products products);
    }

    public static class Products {
        final Map<String, Product> map = new HashMap<>();

        public int size() {
            return map.size();
        }

        public Product get(String product) {
            return map.get(product);
        }
    }

    public static class Product {
        final Map<String, SkuItem> skus = new HashMap<>();
        Billing billing;

        /** Known only when the request loaded purchases. */
        public boolean isPurchased(String sku) {
            return billing != null && billing.isPaid(sku);
        }

        /** Null for a SKU the request did not name. */
        public SkuItem getSku(String sku) {
            return skus.get(sku);
        }
    }
}
