// Stand-in for the collage library's multi-photo collage screen (com.collagemag): a plain screen; back closes it.
package com.collagemag.activity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MultiCollageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Collage");
        title.setGravity(Gravity.CENTER);
        setContentView(title);
    }
}
