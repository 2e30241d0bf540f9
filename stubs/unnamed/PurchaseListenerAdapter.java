// Stand-in for android-checkout's EmptyRequestListener: a PurchaseListener that ignores both results.
package unnamed;

public class PurchaseListenerAdapter<T> implements PurchaseListener<T> {
    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(int response, Exception e) {
    }
}
