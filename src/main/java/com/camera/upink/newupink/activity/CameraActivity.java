/*
 * Runs a portrait camera preview that applies a chosen color filter plus an optional beauty stage,
 * and captures a picture either at once or after a counted delay, then opens MainHandleActivity
 * with the result. User settings such as delay, grid, square crop, touch-to-shoot and beauty level
 * are stored through CameraConstants. Button handlers write a setting and then call the matching
 * update method, which reads it back to refresh icons and the camera view. The camera view's
 * create callback lays out the preview and masks first, then syncs every control. The filter
 * string sent to the camera is filterPrefix with the beauty suffix from buildFilterConfig
 * appended.
 */
package com.camera.upink.newupink.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera.galdevio.newupink.activity.AppBaseActivity;
import com.camera.galdevio.newupink.activity.AppConfigsActivity;
import com.camera.upink.newupink.view.GridLines;
import com.camerafiltlt.dispo.R;

import java.util.Timer;
import java.util.TimerTask;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraGLSurfaceViewWithFrameRender;

import unnamed.PropertyAnimator;
import unnamed.BitmapHolder;
import unnamed.AnimatorStopListener;
import unnamed.Animations;
import unnamed.InstagramFilterInfo;
import unnamed.MaskFadeListener;
import unnamed.CameraConstants;
import unnamed.FilterCatalog;
import unnamed.ViewUtils;
import unnamed.LookupAdapter;
import unnamed.LookupListener;
import unnamed.DisplayUtils;
import unnamed.PermissionUtils;
import unnamed.FilterInfo;
import unnamed.FilterConfig;
import unnamed.FilterDialog;
import unnamed.LookupFilterInfo;
import unnamed.LockUtils;

import galdevio.camera.com.adslib.purchase.AppPurchaseView;
import galdevio.camera.com.commonlib.view.AnimationImageView;

/**
 * View references are public fields bound once in onCreate and shared by all handlers below, so
 * every method here assumes onCreate has already run.
 */
public class CameraActivity extends AppBaseActivity {
    /**
     * Key of a boolean intent extra that onCreate reads with a default of false.
     */
    public static String FROM_HANDLE_KEY = "isFromHandle";

    public AppPurchaseView purchaseView;
    public RecyclerView lookupList;
    public RecyclerView lightLeakList;
    public RecyclerView dustList;
    public RecyclerView threeDList;
    public RecyclerView gradientList;
    public View rootView;
    public ImageButton captureButton;
    public ImageButton backButton;
    public CameraGLSurfaceViewWithFrameRender cameraView;
    public GestureDetector gestureDetector;
    public ImageButton levelButton;
    public ImageButton switchCameraButton;
    public ImageButton flashButton;
    public ImageButton previewButton;
    public GridLines gridLines;
    public FrameLayout cameraContainer;
    public FrameLayout captureContainer;
    public FrameLayout captureWaitContainer;
    public AnimationImageView focusImage;
    public Animation focusAnimation;
    public FrameLayout captureNoTouchContainer;
    public TextView delayTimeText;
    public ImageButton moreButton;
    public FrameLayout moreFuncContainer;
    public ImageButton delayButton;
    public ImageButton settingButton;
    public ImageButton touchTakeSettingButton;
    public View topMaskView;
    public View bottomMaskView;
    public ImageButton selfieSettingButton;
    public TextView touchScreenExpandText;
    public LinearLayout selfieLevelContainer;
    public TextView selfieFaceNumText0;
    public TextView selfieFaceNumText1;
    public TextView selfieFaceNumText2;
    public TextView selfieFaceNumText3;
    public ImageView initMaskView;
    public LookupAdapter filterAdapter;
    /**
     * Config string of the selected lookup or Instagram-style filter, empty until one is picked;
     * buildFilterConfig appends the beauty stage to it before it reaches the camera view.
     */
    public String filterPrefix = "";
    public FilterDialog permissionDialog;
    /**
     * Sent to the camera view on every updateFaceSelection call, so the preview always runs the
     * filter at this strength.
     */
    public float filterIntensity = 1.0f;
    /**
     * Index into flashModes; starting at 1 selects "off", and cycleFlashMode advances it modulo
     * the array length, so with two entries it alternates 1, 0, 1.
     */
    public int flashModeIndex = 1;
    public String[] flashModes = new String[] {"torch" , "off"};
    /**
     * True from the tap that starts the focus animation until the autofocus callback reports;
     * while true, further taps still move the frame but do not restart its animation.
     */
    public boolean focusing = false;
    /**
     * Both heights stay 0 until layoutPreview measures the root view; updateSquareLayout uses
     * topMaskHeight as the square's top offset, so square mode must be laid out after
     * layoutPreview.
     */
    public int topMaskHeight = 0;
    public int bottomMaskHeight = 0;

    // 滤镜配置
    public FilterConfig currentFilterConfig = new FilterConfig();

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Every result is forwarded to the purchase view after the base class sees it, so a
        // purchase flow started from that view can complete.
        purchaseView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back behaves the same as the on-screen back button: the activity just finishes.
        closeActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        purchaseView = findViewById(R.id.apppurchaseview);
        lookupList = findViewById(R.id.lookupListView);
        lightLeakList = findViewById(R.id.lightleakListViewContainer);
        dustList = findViewById(R.id.dustListView);
        threeDList = findViewById(R.id.threedListView);
        gradientList = findViewById(R.id.gradientListViewContainer);
        rootView = findViewById(R.id.rootview);
        captureButton = findViewById(R.id.capturebutton);
        backButton = findViewById(org.wysaid.library.R.id.backbutton);
        cameraView = findViewById(R.id.camera_view);
        levelButton = findViewById(R.id.levelbutton);
        switchCameraButton = findViewById(R.id.switchcambutton);
        flashButton = findViewById(R.id.flashbutton);
        previewButton = findViewById(R.id.previewbutton);
        gridLines = findViewById(R.id.gridlinesview);
        cameraContainer = findViewById(R.id.mcameraviewcontainer);
        captureContainer = findViewById(R.id.capturecontainer);
        captureWaitContainer = findViewById(R.id.capturewaitcontainer);

        focusImage = findViewById(R.id.img_focus);

        captureNoTouchContainer = findViewById(R.id.capturenotouchcontainer);
        delayTimeText = findViewById(R.id.delaytimetextview);
        moreButton = findViewById(R.id.morebutton);
        moreFuncContainer = findViewById(R.id.morefunccontianer);
        delayButton = findViewById(R.id.delaybutton);
        settingButton = findViewById(R.id.settingbutton);
        touchTakeSettingButton = findViewById(R.id.touchtakesettingbutton);
        topMaskView = findViewById(R.id.topMaskContainer);
        bottomMaskView = findViewById(R.id.bottomMaskContainer);
        selfieSettingButton = findViewById(R.id.selfiesettingbutton);
        touchScreenExpandText = findViewById(R.id.touchscreenexpandtextview);
        selfieLevelContainer = findViewById(R.id.selfielevelcotnainer);
        selfieFaceNumText0 = findViewById(R.id.selfiefaceNum0);
        selfieFaceNumText1 = findViewById(R.id.selfiefaceNum1);
        selfieFaceNumText2 = findViewById(R.id.selfiefaceNum2);
        selfieFaceNumText3 = findViewById(R.id.selfiefaceNum3);
        initMaskView = findViewById(R.id.initmaskContainer);

        // Each click handler below only delegates; the named method persists the setting where
        // there is one and refreshes the related views.
        delayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleTimerDelay();
            }
        });

        touchTakeSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTouchScreenExpand();
            }
        });

        selfieSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelfieLevel();
            }
        });

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cycleFlashMode();
            }
        });

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSquareMode();
            }
        });

        levelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGrid();
            }
        });

        switchCameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipCamera();
            }
        });

        // The five filter-category buttons each show one list and hide the other four through
        // showOnlyList.
        findViewById(R.id.lookupfilterbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlyList(lookupList);
            }
        });

        findViewById(R.id.lightshadowbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlyList(lightLeakList);
            }
        });

        findViewById(R.id.gradientfilterbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlyList(gradientList);
            }
        });

        findViewById(R.id.grainfilterbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlyList(dustList);
            }
        });

        findViewById(R.id.threedfilterbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOnlyList(threeDList);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCamera();
            }
        });

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCaptureClicked();
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterPanel();
            }
        });

        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSettings();
            }
        });

        // The four level texts map, in order, to beauty levels 0 to 3.
        selfieFaceNumText0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBeautyOff();
            }
        });

        selfieFaceNumText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBeautyLow();
            }
        });

        selfieFaceNumText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBeautyMid();
            }
        });

        selfieFaceNumText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBeautyHigh();
            }
        });


        if (getIntent() != null) {
            getIntent().getBooleanExtra(FROM_HANDLE_KEY, false);
        }

        // Hidden at start; startCountdown shows it to block touches during a delay and
        // cancelCountdown hides it again.
        captureNoTouchContainer.setVisibility( View.GONE );
        // setupGestures registers the create callback that later runs layoutPreview and
        // refreshControls, so controls are only synced once the camera surface exists and the root
        // view has a size.
        setupGestures();
        setupTouchHandling();
        setupLookupList();
        // setupFocusView hands uiHandler to the focus view; uiHandler is a field initialized at
        // construction, so it already exists when this runs.
        setupFocusView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the purchase view, then stops any running countdown so no pending tick can call
        // takePicture after the activity is destroyed.
        purchaseView.destroy();
        cancelCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is stopped and the GL view paused on every pause, and onResume restarts the
        // preview only when permission is held, so leaving the screen frees the camera each time.
        CameraInstance.getInstance().stopCamera();
        cameraView.release(null);
        cameraView.onPause();
        // The dialog exists only on the rationale path of onResume; it is dismissed here because
        // each resume without permission may create a new one.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the wait overlay that takePicture leaves up while MainHandleActivity is opening,
        // so it is gone on return.
        captureWaitContainer.setVisibility( View.GONE );

        // When unlocked, the purchase view slides away and the capture button's selected state is
        // cleared, which makes onCaptureClicked take pictures instead of toggling the purchase
        // view.
        boolean b = LockUtils.isUnlocked( CameraActivity.this );
        if( b ) {
            hidePurchaseView();
            captureButton.setSelected( false );
        }

        // Orientation choices are re-read on every resume so changes made in the settings screen
        // apply as soon as the user comes back.
        cameraView.setUserChangePictureOriention(CameraConstants.getPictureOrientation(this), CameraConstants.getPictureOrientationMode(this));

        // The preview starts only with camera permission. Without it, a request with code 233 is
        // made unless a rationale should be shown, in which case the permission dialog is shown
        // until the next pause.
        // onRequestPermissionsResult ignores the result, so the preview starts at the next
        // onResume after the grant.
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            cameraView.onResume();
        } else {
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
            if (!shouldShow) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 233);
            } else {
                permissionDialog = PermissionUtils.showPermissionDialog(this);
            }
        }
    }

    public final void setupGestures() {
        // Configures the camera view before its surface is created: preview capped at 2000 by
        // 2000, recording size four screen widths by four thirds of that, e.g. a 1080 px wide
        // screen gives 4320 by 5760.
        cameraView.setMaxPreviewSize(2000, 2000);
        int imgSize = DisplayUtils.getMetrics(CameraActivity.this).widthPixels * 4;
        cameraView.presetRecordingSize(imgSize, imgSize * 4 / 3);
        cameraView.presetCameraForward(true);
        cameraView.setZOrderOnTop(true);
        cameraView.setZOrderMediaOverlay(true);

        // Flash starts from flashModes[flashModeIndex], which is "off" with the initial index.
        cameraView.setFlashLightMode(flashModes[flashModeIndex]);
        cameraView.setFitFullView(false);

        // The callback's work touches views, so it is posted to the UI thread with runOnUiThread.
        cameraView.setOnCreateCallback(() -> {
            runOnUiThread(() -> {
                // layoutPreview must come before refreshControls because updateSquareLayout reads
                // topMaskHeight and grid bounds that layoutPreview sets.
                layoutPreview();
                // Controls are synced and the initial mask faded over 700 ms only while that mask
                // is still visible; MaskFadeListener is given this activity as its listener.
                if (initMaskView.getVisibility() == View.VISIBLE) {
                    refreshControls();
                    PropertyAnimator pa = Animations.animate(new View[]{initMaskView});
                    pa.setDuration(700);
                    pa.alpha(new float[]{1.0f, 0.0f});
                    pa.addListener(new MaskFadeListener(CameraActivity.this));
                    pa.start();
                }
            });
        });
    }

    // 单击对焦或拍照，按下时收起面板
    public final void setupTouchHandling() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scrolling = false;
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scrolling) {
                }
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With touch-to-shoot on, any tap on the preview goes through onCaptureClicked;
                // otherwise the tap focuses at the touched point.
                if (CameraConstants.isTouchTakeEnabled(CameraActivity.this)) {
                    onCaptureClicked();
                } else {
                    // The tap is normalized to 0..1 of the view size; e.g. a tap at x = 540 on a
                    // 1080 px wide view gives 0.5.
                    float focusX = e.getX() / cameraView.getWidth();
                    float focusY = e.getY() / cameraView.getHeight();
                    moveFocusView(e);
                    cameraView.focusAtPoint(focusX, focusY, new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            // On completion the frame is cleared and focusing reset so the next
                            // tap animates again; a failed focus puts the camera back into
                            // "continuous-video" focus mode.
                            focusImage.finishFocus();
                            focusing = false;
                            if (!success) {
                                cameraView.cameraInstance().setFocusMode("continuous-video");
                            }
                        }
                    });
                }
                // Returning false here is enough because the touch listener below consumes every
                // event itself.
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }
        });

        cameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any open panel closes on each touch down, before the detector sees the event.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hidePanels();
                    scrolling = false;
                }
                gestureDetector.onTouchEvent(event);
                // Consuming every event keeps the later events of the gesture arriving here, so
                // the detector sees the full down-to-up sequence it needs to report a single tap.
                return true;
            }
        });
    }

    public final void setupLookupList() {
        // Filters scroll horizontally in a single row.
        LinearLayoutManager lookupListLayout = new LinearLayoutManager(CameraActivity.this, RecyclerView.HORIZONTAL, false);
        lookupList.setLayoutManager(lookupListLayout);

        // The adapter gets the catalog's lookup filters and one preview bitmap decoded from
        // resources.
        filterAdapter = new LookupAdapter(FilterCatalog.FilterFactory.buildLookupFilters());
        filterAdapter.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_preview_normal));
        filterAdapter.setListener(new LookupListener() {
            @Override
            public void onFilterSelected(FilterInfo info, int position) {
                // Instagram-style and lookup filters exclude each other: picking one clears the
                // other in currentFilterConfig before filterPrefix is rebuilt, then
                // buildFilterConfig re-adds the beauty stage and the result goes to the camera
                // view. Any other FilterInfo type changes nothing.
                if (info instanceof InstagramFilterInfo) {
                    currentFilterConfig.setInstagram(info.getPrefix());
                    currentFilterConfig.setLookup("");
                    filterPrefix = currentFilterConfig.buildConfigString();
                    cameraView.setFilterWithConfig(buildFilterConfig());
                } else if (info instanceof LookupFilterInfo) {
                    currentFilterConfig.setLookup(((LookupFilterInfo) info).lookupPath);
                    currentFilterConfig.setInstagram("");
                    filterPrefix = currentFilterConfig.buildConfigString();
                    cameraView.setFilterWithConfig(buildFilterConfig());
                }
            }

            @Override
            public void onClear() {

            }
        });
        lookupList.setAdapter(filterAdapter);
    }

    public final void setupFocusView() {
        //聚焦动画
        focusAnimation = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        focusAnimation.setDuration(200);

        focusImage.setVisibility(View.INVISIBLE);
        // The focus view posts its finish messages to uiHandler, which ends the focus on the UI
        // thread.
        focusImage.setmMainHandler(uiHandler);
        focusImage.setmAnimation(focusAnimation);
        // Starts centered; moveFocusView later replaces these params with margins at the tapped
        // point.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        focusImage.setLayoutParams(layoutParams);

        focusImage.initFocus();
    }

    /**
     * A selected capture button blocks capture: taps then toggle the purchase view instead.
     * onResume clears the selection when LockUtils reports the app unlocked; otherwise the tap
     * starts the countdown, which captures at once when the delay is 0.
     */
    public void onCaptureClicked() {
        if (captureButton.isSelected()) {
            boolean visible = purchaseView.getVisibility() == View.VISIBLE;
            if (visible) {
                hidePurchaseView();
            } else {
                showPurchaseView();
            }
        } else {
            startCountdown();
        }
    }

    public final void hidePanels() {
        // Closes whichever panel is open through its toggle, so each toggle's own hide logic runs;
        // toggleSelfieLevel also resends the filter config.
        if (moreFuncContainer.getVisibility() == View.VISIBLE) {
            toggleFilterPanel();
        }
        if (selfieLevelContainer.getVisibility() == View.VISIBLE) {
            toggleSelfieLevel();
        }
    }

    /**
     * The filter panel and the selfie level panel are exclusive: showing one hides the other
     * first.
     */
    public void toggleFilterPanel() {
        if (moreFuncContainer.getVisibility() == View.VISIBLE) {
            ViewUtils.hide(moreFuncContainer);
        } else {
            ViewUtils.hide(selfieLevelContainer);
            ViewUtils.show(moreFuncContainer);
        }
    }

    /**
     * Cycles the stored delay 0, 2, 5, 10, then back to 0 seconds; any other stored value is left
     * as it is, and updateTimerIcon then keeps the previous icon too.
     */
    public void cycleTimerDelay() {
        int delay = CameraConstants.getDelayTime(this);
        if (delay == 0) {
            CameraConstants.setDelayTime(this, 2);
        } else if (delay == 2) {
            CameraConstants.setDelayTime(this, 5);
        } else if (delay == 5) {
            CameraConstants.setDelayTime(this, 10);
        } else if (delay == 10) {
            CameraConstants.setDelayTime(this, 0);
        }
        updateTimerIcon();
    }

    /**
     * 切换闪光灯模式
     */
    public void cycleFlashMode() {
        // With two modes the index goes 1 ("off") to 2 % 2 = 0 ("torch") and back to 1.
        flashModeIndex++;
        flashModeIndex %= flashModes.length;
        cameraView.setFlashLightMode(flashModes[flashModeIndex]);

        // The icon follows the mode name just applied to the camera view.
        if (flashModes[flashModeIndex].equals("off") ){
            flashButton.setImageResource(R.drawable.more_flash_off);
        } else if ( flashModes[flashModeIndex].equals("on") ||
                flashModes[flashModeIndex].equals("torch")) {
            flashButton.setImageResource(R.drawable.more_flash_on);
        }
    }

    /**
     * 预览比例变换(正方形/4:3)
     */
    public void toggleSquareMode() {
        // Flips the stored flag; updateSquareLayout then does the mask animation, the crop offset
        // and the icon change.
        if (CameraConstants.isSquareMode(this)) {
            CameraConstants.setSquareMode(this, false);
        } else {
            CameraConstants.setSquareMode(this,true);
        }
        updateSquareLayout();
    }

    public void toggleGrid() {
        // The new setting is taken from the grid's current visibility rather than the stored flag,
        // then updateGridState makes view and flag agree again.
        if (gridLines.getVisibility() == View.VISIBLE) {
            CameraConstants.setGridEnabled(this, false);
        } else {
            CameraConstants.setGridEnabled(this, true);
        }
        updateGridState();
    }

    public void showOnlyList(View who) {
        // Compares references: each list is visible only if it is the one passed in, so any other
        // view hides all five.
        lookupList.setVisibility(who == lookupList ? View.VISIBLE : View.GONE);
        lightLeakList.setVisibility(who == lightLeakList ? View.VISIBLE : View.GONE);
        dustList.setVisibility(who == dustList ? View.VISIBLE : View.GONE);
        threeDList.setVisibility(who == threeDList ? View.VISIBLE : View.GONE);
        gradientList.setVisibility(who == gradientList ? View.VISIBLE : View.GONE);
    }

    // 切换前后置摄像头
    public void flipCamera() {
        if (cameraView != null) {
            cameraView.switchCamera();
        }
    }

    public void setBeautyOff() {
        // Each beauty setter stores a level from 0 to 3 and lets updateFaceSelection refresh the
        // selection marks and resend the filter.
        CameraConstants.setSelfieLevel(this, 0);
        updateFaceSelection();
    }

    public void setBeautyLow() {
        CameraConstants.setSelfieLevel(this, 1);
        updateFaceSelection();
    }

    public void setBeautyMid() {
        CameraConstants.setSelfieLevel(this, 2);
        updateFaceSelection();
    }

    public void setBeautyHigh() {
        CameraConstants.setSelfieLevel(this, 3);
        updateFaceSelection();
    }

    public void toggleSelfieLevel() {
        if (selfieLevelContainer.getVisibility() == View.VISIBLE){
            ViewUtils.hide(selfieLevelContainer);
        } else {
            ViewUtils.hide( moreFuncContainer );
            ViewUtils.show(selfieLevelContainer);
        }
        // Runs on both show and hide, so every toggle also resends the filter config to the camera
        // view.
        updateFaceSelection();
    }

    public void openSettings() {
        Intent intent = new Intent(CameraActivity.this, AppConfigsActivity.class);
        startActivity(intent);
    }

    public final void hidePurchaseView() {
        int visible = purchaseView.getVisibility();
        if (visible == View.VISIBLE) {
            // The capture controls are raised first so they stay on top while the purchase view
            // slides down by its own height over 200 ms; it only becomes GONE when the slide ends.
            captureContainer.bringToFront();

            PropertyAnimator pa = Animations.animate(new View[]{purchaseView});
            pa.translateY(0, purchaseView.getHeight());
            pa.setDuration(200);
            pa.addListener(new AnimatorStopListener() {
                @Override
                public void onStop() {
                    purchaseView.setVisibility(View.GONE);
                }
            });
            pa.start();
        }
    }

    public final void showPurchaseView() {
        if (purchaseView.getVisibility() != View.VISIBLE) {
            // Made VISIBLE before measuring; a view not yet laid out reports a height of 0, so 80
            // dp is used as the slide distance instead.
            purchaseView.setVisibility(View.VISIBLE);
            int height = purchaseView.getHeight();
            if (height == 0) {
                height = DisplayUtils.dpToPx(CameraActivity.this, 80.0f);
            }
            PropertyAnimator pa = Animations.animate(new View[]{purchaseView});
            pa.translateY(height, 0);
            pa.setDuration(200);
            pa.start();
        }
        // onShow is called on every call, even when the view was already visible and no slide ran.
        purchaseView.onShow();
    }

    public final void takePicture() {
        if (cameraView != null) {
            Camera.ShutterCallback shutterCallback;
            // A callback is passed only when the shutter sound setting is on; its body is empty,
            // so the setting only decides whether a callback object is passed at all.
            if (CameraConstants.isShutterSoundEnabled(this)) {
                shutterCallback = new Camera.ShutterCallback() {
                    @Override
                    public void onShutter() {
                    }
                };
            }
            else
                shutterCallback = null;


            // The wait overlay covers the screen until the result arrives; it stays up on success
            // while MainHandleActivity opens, and a null bitmap hides it at once.
            captureWaitContainer.setVisibility(View.VISIBLE);
            cameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
                @Override
                public void takePictureOK(Bitmap bmp) {
                    if (bmp != null){
                        // The picture is handed off through the static BitmapHolder, and
                        // MainHandleActivity gets a separate FilterConfig filled by copyFrom
                        // rather than currentFilterConfig itself, so later filter changes here
                        // change a different object.
                        BitmapHolder.bitmap = bmp;

                        // 创建滤镜配置副本并传递
                        FilterConfig configCopy = new FilterConfig();
                        configCopy.copyFrom(currentFilterConfig);
                        MainHandleActivity.Companion.setFilterConfig(configCopy);

                        Intent intent = new Intent(CameraActivity.this, MainHandleActivity.class);
                        startActivity(intent);
                    } else
                        captureWaitContainer.setVisibility(View.GONE);
                }
            }, shutterCallback, "", 1.0f, CameraConstants.isFrontMirror(this));
        }
    }

    /**
     * Ticks shown so far in the current countdown; incremented on the timer thread and read on the
     * UI thread.
     */
    public int countdownSeconds = 0;
    /**
     * Null when no countdown runs; a non-null timer makes startCountdown skip creating another.
     */
    public Timer delayTimer;
    public final void startCountdown() {
        // A delay of 0 captures at once; otherwise the overlay blocks touches and a timer counts
        // up.
        int delaySeconds = CameraConstants.getDelayTime(this);
        if (delaySeconds > 0) {
            captureNoTouchContainer.setVisibility(View.VISIBLE);
            delayTimeText.setText( "" );
            // Repeated taps during a countdown do nothing because the timer already exists.
            if (delayTimer == null){
                countdownSeconds = 0;
                delayTimer = new Timer();
                // The first tick runs at 0 ms and then every 1000 ms, so the text counts up 1, 2,
                // ...; the picture is taken when the animation of the tick equal to the delay
                // ends. With a 2 s delay: "1" at 0 ms, "2" at 1000 ms, capture after that 500 ms
                // animation, about 1500 ms in.
                delayTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Log.e("lzp","timer excute");
                        countdownSeconds++;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                delayTimeText.setText("" + countdownSeconds);
                                PropertyAnimator pa = Animations.animate(new View[]{delayTimeText});
                                pa.alpha(new float[]{0.0f, 1.0f});
                                pa.scale(0.8f, 1.0f);
                                pa.setDuration(500);
                                pa.addListener(new AnimatorStopListener() {
                                    @Override
                                    public void onStop() {
                                        // The delay is read again at each tick's end;
                                        // cancelCountdown runs before takePicture so no further
                                        // tick fires and delayTimer is null for the next capture.
                                        if (countdownSeconds == CameraConstants.getDelayTime(CameraActivity.this)) {
                                            cancelCountdown();

                                            takePicture();
                                        }
                                    }
                                });
                                pa.start();
                            }
                        });
                    }
                }, 0, 1000);
            }
        } else {
            takePicture();
        }
    }

    public final void cancelCountdown() {
        // Hiding the overlay is posted to the UI thread so this method can be called from any
        // thread; the timer is then cancelled and cleared so the next startCountdown creates a
        // fresh one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                captureNoTouchContainer.setVisibility(View.GONE);
            }
        });
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    public void toggleTouchScreenExpand() {
        // Flips the stored touch-to-shoot flag, then syncs the button's selected state.
        CameraConstants.setTouchTakeEnabled(this, !CameraConstants.isTouchTakeEnabled(this));
        updateTouchSetting();
        // When turned on, the hint appears fully opaque, stays 2 s, then fades over 300 ms; the
        // end handler restores alpha 1 and hides it so the next enable starts opaque again.
        if (CameraConstants.isTouchTakeEnabled(this)) {
            touchScreenExpandText.setVisibility(View.VISIBLE);
            PropertyAnimator pa = Animations.animate(new View[]{touchScreenExpandText});
            pa.alpha(new float[]{1.0f, 0.0f});
            pa.setDuration(300);
            pa.addListener(new AnimatorStopListener() {
                @Override
                public void onStop() {
                    touchScreenExpandText.setAlpha(1);
                    touchScreenExpandText.setVisibility(View.GONE);
                }
            });
            pa.setStartDelay(2000);
            pa.start();
        }
    }

    public final void refreshControls() {
        // Resyncs every control with the stored settings; called once the camera surface exists
        // and the preview is laid out.
        updateSquareLayout();
        updateFaceSelection();
        updateTouchSetting();
        updateTimerIcon();
        updateGridState();
    }

    public final void updateSquareLayout() {
        // The 4:3 portrait frame spans the screen width; e.g. 1080 px wide gives a height of 1440.
        float targetWidth = DisplayUtils.getMetrics(this).widthPixels;
        float targetHeight = 4.0f * targetWidth / 3.0f;
        // 4:3 branch: the camera view stops cropping, both masks slide out by their own heights
        // over 200 ms and then become GONE, the grid covers the whole 1080 by 1440 frame, and
        // light icons are used.
        if (!CameraConstants.isSquareMode(this)) {
            // 设置为4:3的预览
            CameraConstants.setSquareMode(this,false);

            cameraView.setIsSquarePicture(false, 0);

            PropertyAnimator qa = Animations.animate(new View[]{topMaskView});
            qa.setDuration(200);
            qa.translateY(0, -topMaskView.getHeight());
            qa = qa.also(new View[]{bottomMaskView});
            qa.translateY(0, bottomMaskView.getHeight());
            qa.addListener(new AnimatorStopListener() {
                @Override
                public void onStop() {
                    bottomMaskView.setVisibility(View.GONE);
                    topMaskView.setVisibility(View.GONE);
                }
            });
            qa.start();

            gridLines.setDrawBounds(new RectF(0, 0, targetWidth, targetHeight));
            moreButton.setImageResource(R.drawable.take_btn_more);
            selfieSettingButton.setImageResource(R.drawable.take_btn_selfie_sel);
            previewButton.setImageResource(R.drawable.take_btn_crop_34);
            switchCameraButton.setImageResource(R.drawable.take_btn_switch);
        } else {
            // Square branch: the grid runs from topMaskHeight down to (height + width) / 2, e.g.
            // (1440 + 1080) / 2 = 1260 for a 1080 px screen, and the camera view crops with the
            // same top offset.
            int topOffset = topMaskHeight;
            gridLines.setDrawBounds(new RectF(0, topOffset, targetWidth, (targetHeight + targetWidth) / 2));

            CameraConstants.setSquareMode(this, true);

            cameraView.setIsSquarePicture(true, topOffset);

            // Masks become visible first, then slide in from just outside the preview over 200 ms.
            topMaskView.setVisibility(View.VISIBLE);
            bottomMaskView.setVisibility(View.VISIBLE);

            PropertyAnimator qa = Animations.animate(new View[]{topMaskView});
            qa.translateY(-topMaskView.getHeight(), 0);
            qa = qa.also(new View[]{bottomMaskView});
            qa.translateY(bottomMaskView.getHeight(), 0);
            qa.addListener(new AnimatorStopListener() {
                @Override
                public void onStop() {
                    // At the end the translation is reset and the top mask is put back at top
                    // margin 0 with height topMaskHeight, the same geometry layoutPreview set;
                    // dark icons are used on the square layout.
                    topMaskView.setTranslationY(0);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topMaskView.getLayoutParams();
                    params.topMargin = 0;
                    params.height = topMaskHeight;
                    topMaskView.requestLayout();

                    bottomMaskView.setTranslationY(0);
                }
            });
            qa.setDuration(200);
            qa.start();

            moreButton.setImageResource(R.drawable.take_btn_more_black);
            selfieSettingButton.setImageResource(R.drawable.take_btn_selfie_gray_sel);
            previewButton.setImageResource(R.drawable.take_btn_crop_11_black);
            switchCameraButton.setImageResource(R.drawable.take_btn_switch_black);
        }
    }

    public final void updateFaceSelection() {
        int selfieLevel = CameraConstants.getSelfieLevel(this);
        // Exactly one of the four texts is selected for a level from 0 to 3; any other value
        // selects none.
        selfieFaceNumText0.setSelected(selfieLevel == 0);
        selfieFaceNumText1.setSelected(selfieLevel == 1);
        selfieFaceNumText2.setSelected(selfieLevel == 2);
        selfieFaceNumText3.setSelected(selfieLevel == 3);

        // The selfie button stays highlighted for any nonzero level.
        selfieSettingButton.setSelected( selfieLevel != 0 );

        // Intensity and the full config are resent so a changed beauty level shows on the preview
        // at once.
        cameraView.setFilterIntensity(filterIntensity);
        cameraView.setFilterWithConfig( buildFilterConfig() );
    }

    public final void updateTouchSetting() {
        touchTakeSettingButton.setSelected(CameraConstants.isTouchTakeEnabled(this));
    }

    public final void updateTimerIcon() {
        // Handles the same four values cycleTimerDelay produces; any other value leaves the icon
        // unchanged.
        int timer = CameraConstants.getDelayTime(this);
        if (timer == 0) {
            delayButton.setImageResource(R.drawable.more_timer_off);
        } else if (timer == 2) {
            delayButton.setImageResource(R.drawable.more_timer_2);
        } else if (timer == 5) {
            delayButton.setImageResource(R.drawable.more_timer_5);
        } else if (timer == 10) {
            delayButton.setImageResource(R.drawable.more_timer_10);
        }
    }

    public final void updateGridState() {
        // Grid visibility and the button's selected state both follow the stored flag.
        if (CameraConstants.isGridEnabled(this)) {
            gridLines.setVisibility(View.VISIBLE);
            levelButton.setSelected(true);
        } else {
            gridLines.setVisibility(View.GONE);
            levelButton.setSelected(false);
        }
    }

    public void closeCamera() {
        finish();
    }

    public final void layoutPreview() {
        // Needs the root view already laid out, since its width and height are 0 before that; this
        // is why it runs from the camera create callback.
        int vw = rootView.getWidth();
        int vh = rootView.getHeight();

        float PREVIEW_RATIO = 0.75f;

        // The requested picture keeps a 3:4 shape: e.g. a preferred height of 1600 gives 1200 by
        // 1600.
        int preferHeight = CameraConstants.getPreferPictureHeight(this, rootView.getWidth());
        cameraView.setPreferPictureSize((int)(preferHeight * PREVIEW_RATIO), preferHeight);

        // The preview fills the width at 3:4, so a 1080 px wide root gives a 1440 px tall
        // container.
        int previewHeight = (int)(vw / PREVIEW_RATIO);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
        params.topMargin = 0;
        params.width = vw;
        params.height = previewHeight;
        cameraContainer.requestLayout();

        gridLines.setDrawBounds(new RectF(0, 0, vw, previewHeight));

        // The capture area takes the height left below the preview but at least 200 dp; e.g. a
        // 1080 by 2340 root leaves 900 px. The purchase view's bottom margin equals this, so it
        // sits just above the capture area.
        int captureButtonZone = (int)(vh - vw / PREVIEW_RATIO);
        if (captureButtonZone < DisplayUtils.dpToPx(this, 200.0f)) {
            captureButtonZone = DisplayUtils.dpToPx(this, 200.0f);
        }
        params = (RelativeLayout.LayoutParams) captureContainer.getLayoutParams();
        params.width = vw;
        params.height = captureButtonZone;
        captureContainer.requestLayout();

        RelativeLayout.LayoutParams purchaseViewParams = (RelativeLayout.LayoutParams) purchaseView.getLayoutParams();
        purchaseViewParams.bottomMargin = captureButtonZone;
        purchaseView.requestLayout();

        // The masks frame a width-sized square inside the preview: with 50 dp = 150 px at density
        // 3, the bottom mask is 1440 - 1080 - 150 = 210 px, and 150 + 1080 + 210 = 1440.
        topMaskHeight = DisplayUtils.dpToPx(this, 50.0f);
        bottomMaskHeight = previewHeight - vw - topMaskHeight;

        FrameLayout.LayoutParams topMaskParams = (FrameLayout.LayoutParams) topMaskView.getLayoutParams();
        topMaskParams.topMargin = 0;
        topMaskParams.height = topMaskHeight;
        topMaskView.requestLayout();
        FrameLayout.LayoutParams bottomMaskParams = (FrameLayout.LayoutParams) bottomMaskView.getLayoutParams();
        bottomMaskParams.bottomMargin = 0;
        bottomMaskParams.height = bottomMaskHeight;
        bottomMaskView.requestLayout();

        // Both masks stay hidden until square mode shows them.
        topMaskView.setVisibility(View.GONE);
        bottomMaskView.setVisibility(View.GONE);
    }
    /**
     * 使聚焦view移动到手指触碰的位置
     * @param event
     */
    public final void moveFocusView(MotionEvent event) {
        // The frame is centered on the raw screen position of the touch: a tap at (500, 800) with
        // a 120 by 120 frame gives margins 440 and 740.
        int focusWidth = focusImage.getWidth();
        int focusHeight = focusImage.getHeight();

        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(focusImage.getLayoutParams());
        marginLayoutParams.setMargins((int) event.getRawX() - focusWidth / 2, (int) event.getRawY() - focusHeight / 2, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.leftMargin = (int) event.getRawX() - focusWidth / 2;
        layoutParams.topMargin = (int) event.getRawY() - focusHeight / 2;
        layoutParams.width = focusWidth;
        layoutParams.height = focusHeight;
        focusImage.setLayoutParams( layoutParams );

        // The focus animation starts only when none is running; focusing is cleared again in the
        // autofocus callback.
        if (!focusing) {
            focusImage.startFocus(event);
            focusing = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    /**
     * 构建美颜滤镜的参数字符串
     */
    public final String buildFilterConfig() {
        // Levels 1 to 3 append a beauty stage with strength 0.3, 0.6 or 0.9; any other level
        // returns filterPrefix alone. E.g. an empty prefix at level 2 gives " @beautify face 0.6
        // 720 1280".
        int beautyLevel = CameraConstants.getSelfieLevel(this);
        String filterConfig;

        if (beautyLevel == 1) { // lower
            filterConfig = filterPrefix + " @beautify face 0.3 720 1280";
        } else if (beautyLevel == 2) { // middle
            filterConfig = filterPrefix + " @beautify face 0.6 720 1280";
        } else if (beautyLevel == 3) { // higher
            filterConfig = filterPrefix + " @beautify face 0.9 720 1280";
        } else {
            filterConfig =  filterPrefix;
        }

        return filterConfig;
    }

    public boolean scrolling = false;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends the
     * message.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case AnimationImageView.MSG_FINISH_FOCUS:

                    // A message with an id ends the focus only when it matches focusImage's
                    // current focusId, so a late finish from an earlier tap cannot end a newer
                    // focus.
                    if( msg.obj == null ){ // 如果发送的消息为null，只控制对焦框消失
                        focusImage.finishFocus();
                    } else if (focusImage.focusId == (Integer) msg.obj ) {
                        focusImage.finishFocus();
                    }

                    break;
            }
        }
    };

}
