// Stand-in for the collage library's photo selector (com.collagemag): picks one image through the system picker.
package com.collagemag.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens ACTION_GET_CONTENT for an image. A picked Uri either opens the target screen with the Uri
 * as its intent data, or (no target) is returned as the result data. A cancel just closes.
 */
public class SinglePhotoSelectorActivity extends Activity {
    public static final String EXTRA_TARGET = "target_class";
    static final int PICK_REQUEST = 1;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SinglePhotoSelectorActivity.class), requestCode);
    }

    public static void startWithTarget(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, SinglePhotoSelectorActivity.class)
                .putExtra(EXTRA_TARGET, target.getName()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (requestCode == PICK_REQUEST && resultCode == RESULT_OK && uri != null) {
            String target = getIntent().getStringExtra(EXTRA_TARGET);
            if (target != null) {
                startActivity(new Intent().setClassName(this, target).setData(uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } else {
                setResult(RESULT_OK, new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        }
        finish();
    }
}
