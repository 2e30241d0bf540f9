// Stand-in for android-checkout's RequestListener: the result of a purchase.
package unnamed;

public interface PurchaseListener<T> {
    void onSuccess(T result);

    void onError(int response, Exception e);
}
