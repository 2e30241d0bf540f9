package galdevio.camera.com.adslib.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.galdevio.newupink.activity.AppBaseActivity;

import unnamed.CameraConstants;
import unnamed.LockUtils;

/**
 * Unlock panel: lists the locked items in use and offers the "alllock" purchase at its price.
 * Hidden until a screen shows it.
 */
public class AppPurchaseView extends FrameLayout {
    private final TextView lockListText;
    private final Button unlockButton;
    private String lockList = "";

    public AppPurchaseView(Context context) {
        this(context, null);
    }

    public AppPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(230, 20, 20, 20));
        setVisibility(GONE);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        lockListText = new TextView(context);
        lockListText.setTextColor(Color.WHITE);
        row.addView(lockListText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        unlockButton = new Button(context);
        unlockButton.setOnClickListener(v -> {
            // The purchase is run by the screen's checkout; a success unlocks through LockUtils.
            if (getContext() instanceof AppBaseActivity) {
                ((AppBaseActivity) getContext()).queryPurchases();
            }
            update();
        });
        row.addView(unlockButton);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        onShow();
    }

    /** Shows the panel with the names of the locked items in use. */
    public void a(String lockList) {
        this.lockList = lockList == null ? "" : lockList;
        setVisibility(VISIBLE);
        onShow();
    }

    /** Hides the panel. */
    public void b() {
        setVisibility(GONE);
    }

    /** Refreshes the locked list and the price. */
    public void onShow() {
        lockListText.setText(lockList.isEmpty() ? "Locked items in use" : "Locked: " + lockList);
        String price = LockUtils.getUnlockPrice(getContext());
        unlockButton.setText(price == null || price.isEmpty() ? "Unlock all" : "Unlock all " + price);
    }

    /**
     * AppBaseActivity has already passed the result to its checkout; the panel closes once that
     * unlocked everything.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        update();
    }

    /** Releases the click listener and the texts. */
    public void destroy() {
        unlockButton.setOnClickListener(null);
        lockListText.setText("");
        lockList = "";
    }

    private void update() {
        if (LockUtils.isUnlocked(getContext())) {
            // Everything is unlocked, so no earlier locked pick is pending any more.
            CameraConstants.clearPending();
            b();
        } else {
            onShow();
        }
    }
}
