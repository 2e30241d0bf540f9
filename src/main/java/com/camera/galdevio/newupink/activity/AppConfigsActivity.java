/*
 * Settings screen built on AppBaseActivity. onCreate loads the layout and attaches click handlers:
 * one opens the system notification settings, one opens the permission settings, the back button
 * finishes, one starts the rating flow, and one opens the privacy policy page. It also shows the
 * installed version name. The back key and the toolbar home item both go through closeActivity.
 */
package com.camera.galdevio.newupink.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.yarolegovich.mp.MaterialRightIconPreference;
import com.yarolegovich.mp.MaterialStandardPreference;

import unnamed.PermissionUtils;
import unnamed.RateUtils;

public class AppConfigsActivity extends AppBaseActivity {


    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camerafiltlt.dispo.R.layout.activity_setting_config);

        // Each looked-up id must exist in activity_setting_config. Otherwise findViewById returns
        // null and attaching the listener throws.
        findViewById(com.camerafiltlt.dispo.R.id.system_notifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.openNotificationSettings();
            }
        });

        findViewById(com.camerafiltlt.dispo.R.id.permissionbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.openPermissionSettings();
            }
        });

        // This back button's id comes from the org.wysaid.library resources rather than the app's
        // own.
        findViewById(org.wysaid.library.R.id.backbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MaterialStandardPreference currentversion = findViewById(com.camerafiltlt.dispo.R.id.currentversion);
        try {
            // Flags of 0 request only basic package data. For a versionName v, the title becomes
            // "Current version: " followed by v. If the lookup fails, it is only logged and the
            // title keeps its layout value.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = packageInfo.versionName;
            currentversion.setTitle("Current version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        MaterialRightIconPreference ratefivestarr = findViewById(com.camerafiltlt.dispo.R.id.ratefivestarr);
        ratefivestarr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateUtils.rateApp(AppConfigsActivity.this);
            }
        });

        MaterialRightIconPreference privacyPolicy = findViewById(com.camerafiltlt.dispo.R.id.privacy_policy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://policy.example/privacy";
                // The page opens in whichever app handles ACTION_VIEW for the parsed Uri.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                closeActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
