// Stand-in for the collage library's store screen (com.collagemag): a plain screen; back closes it.
package com.collagemag.activity.activity.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class StoreActivity extends Activity {

    /** The int before the request code is a store page index in the library; only 0 is passed. */
    public static void openForResult(Activity activity, int page, int requestCode) {
        activity.startActivityForResult(new Intent(activity, StoreActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Store");
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
