/*
 * Base activity that gives subclasses one progress dialog and in-app billing. onCreate calls
 * initBilling, which builds an ActivityBillingCheckout from the application's billing object,
 * starts it, and creates a purchase flow backed by PurchaseCallback. It then loads the inventory
 * for the single "alllock" in-app SKU and records the unlock state and price through LockUtils.
 * queryPurchases starts the "alllock" purchase once billing is ready, and onActivityResult
 * forwards results to the checkout so the flow can finish in PurchaseCallback. onDestroy stops
 * billing, and setContentView tints the system bars after the layout is set.
 */
package com.camera.galdevio.newupink.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import unnamed.ActivityBillingCheckout;
import unnamed.BillingCheckout;
import unnamed.BillingInventory;
import unnamed.LockUtils;
import unnamed.PurchaseListenerAdapter;
import unnamed.PurchaseRecord;
import unnamed.PurchaseRequests;
import unnamed.SkuItem;
import unnamed.SystemBarTintUtils;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.commonlib.BaseApplication;

public class AppBaseActivity extends AdBaseActivity {
    /**
     * Holds the dialog last shown, or null when none is showing. showProgressDialog overwrites it
     * without dismissing an earlier dialog.
     */
    public ProgressDialog progressDialog = null;
    /**
     * Stays null if initBilling throws before forActivity returns. queryPurchases uses it without
     * a null check, so it needs billing set up first.
     */
    public ActivityBillingCheckout billing = null;

    /**
     * Static accessor used from the anonymous ready listener in queryPurchases to reach the
     * purchase flow.
     */
    public static ActivityBillingCheckout getBilling(AppBaseActivity v) {
        return v.billing;
    }

    @Override
    public void showProgressDialog(String string) {
        progressDialog = ProgressDialog.show(AppBaseActivity.this, "", string, true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog but an outside touch cannot. A cancelled dialog stays
        // in the field until hideProgressDialog runs.
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void closeActivity() {
        finish();
    }

    private void initBilling(){
        // Any Throwable during setup is swallowed, so the screen still opens, with billing null or
        // only partly set up.
        try {
            billing = BillingCheckout.forActivity(this, BaseApplication.getInstance().getBilling());
            billing.start();
            // The flow must exist before queryPurchases calls getPurchaseFlow on it.
            billing.createPurchaseFlow(new AppBaseActivity.PurchaseCallback());

            BillingInventory c = billing.makeInventory();
            ArrayList<String> skuList = new ArrayList<String>();
            skuList.add("alllock");

            // One request asks for all owned purchases plus the details of the "alllock" SKU in
            // the "inapp" category.
            BillingInventory.Request d = BillingInventory.Request.create();
            d.loadAllPurchases();
            d.loadSkus("inapp",skuList);

            c.load(d, new BillingInventory.Callback() {
                @Override
                public void onLoaded(BillingInventory.Products purchases) {

                    // The LockUtils writes are posted to the UI thread through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(purchases.size() > 0){
                                BillingInventory.Product purchase = purchases.get("inapp");
                                // The stored flag follows the loaded result both ways: if
                                // "alllock" is not purchased, setAllUnlocked receives false.
                                boolean allunlock = purchase.isPurchased("alllock");
                                LockUtils.setAllUnlocked(AppBaseActivity.this, allunlock);

                                SkuItem skuDetail = purchase.getSku("alllock");
                                // The price is saved only when SKU details came back for
                                // "alllock".
                                if (skuDetail != null) {
                                    LockUtils.saveUnlockPrice(AppBaseActivity.this, skuDetail.price);
                                }
                            }
                        }
                    });


                }

            });

        }catch (Throwable t){

        }

    }

    /**
     * Both outcomes hide the dialog that queryPurchases showed. The SKU match ignores case, so
     * "AllLock" also unlocks everything. Any other SKU only hides the dialog.
     */
    public class PurchaseCallback extends PurchaseListenerAdapter<PurchaseRecord> {

        @Override
        public void onSuccess(PurchaseRecord purchase) {
            hideProgressDialog();

            if (purchase.sku.equalsIgnoreCase("alllock")) {
                LockUtils.setAllUnlocked(AppBaseActivity.this, true);
            }else if (purchase.sku.equalsIgnoreCase("threeday_free_599year")) {
                LockUtils.setSkuPurchased(AppBaseActivity.this, "threeday_free_599year", true);
            }

        }

        @Override
        public void onError(int i, Exception e) {
            hideProgressDialog();
        }
    }

    public void queryPurchases(){
        // The empty-message dialog stays up until PurchaseCallback hides it on success or error.
        showProgressDialog("");
        billing.whenReady(new BillingCheckout.ReadyListener() {
            @Override
            public void onReady(PurchaseRequests inventory) {
                inventory.purchase("inapp", "alllock", null, AppBaseActivity.getBilling(AppBaseActivity.this).getPurchaseFlow());
            }

            @Override
            public void onReady(PurchaseRequests inventory, String sku, boolean fromCache) {
                // The overload carrying a SKU and cache flag simply defers to the superclass.
                super.onReady(inventory, sku, fromCache);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (billing != null) {
            // Purchase results return through this callback, so the checkout needs them to
            // complete the flow. Forwarding is skipped when billing was never created.
            billing.onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBilling();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billing != null)
            billing.stop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // A failure while tinting is only logged, and the layout set by super stays in place.
        try {
            SystemBarTintUtils.setStatusBarTintColor(this, getResources().getColor(com.camerafiltlt.dispo.R.color.bgcolor_normal));
            SystemBarTintUtils.setNavigationBarTintColor(this, getResources().getColor(com.camerafiltlt.dispo.R.color.bgcolor_normal));
            SystemBarTintUtils.setTintEnabled(this, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
