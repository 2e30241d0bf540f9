/*
 * Crop screen that takes its input from BitmapHolder.bitmap and writes its result back to the same
 * field. onCreate looks up the buttons and the CropImageView, wires each button to one method, and
 * loads the shared bitmap into the view. Those methods fix or free the aspect ratio, flip, or
 * rotate in 90-degree steps. confirmCrop stores the cropped bitmap in BitmapHolder, sets
 * MainHandleActivity's first-load flag and finishes. cancelCrop only closes the screen, leaving
 * the shared bitmap as it was. A caller must therefore set BitmapHolder.bitmap before starting
 * this activity and read it back afterwards.
 */
package com.camera.galdevio.newupink.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.camera.upink.newupink.activity.MainHandleActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import unnamed.BitmapHolder;

public class ImageCropActivity extends AppBaseActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    /**
     * Assigned in onCreate and null before it runs, so the action methods must only run after
     * creation.
     */
    public ImageButton closeButton, sureButton, rotateButton;
    public CropImageView cropImageView;

    public void cancelCrop() {
        closeActivity();
    }

    public void setFreeAspectRatio() {
        // Unfixing the ratio lets the crop window take any shape until one of the ratio buttons is
        // pressed again.
        cropImageView.setFixedAspectRatio(false);
    }

    public void flipHorizontal() {
        cropImageView.flipImageHorizontally();
    }

    /**
     * Ratios are width to height, so 9:16 gives a tall window and 16:9 a wide one.
     */
    public void setAspectRatio9x16() {
        cropImageView.setAspectRatio(9, 16);
    }

    public void setAspectRatio1x1() {
        cropImageView.setAspectRatio(1, 1);
    }

    /**
     * Cumulative rotation in degrees, always one of 0, 90, 180 or 270 after rotateImage.
     */
    public int rotation = 0;

    public void rotateImage() {
        rotation += 90;
        // The modulo wraps the angle. For example, 270 + 90 = 360 becomes 0, so the fourth tap
        // returns to the starting orientation. The whole angle is passed each time, not the
        // 90-degree step.
        rotation = rotation % 360;
        cropImageView.setRotatedDegrees(rotation);
    }

    public void setAspectRatio16x9() {
        cropImageView.setAspectRatio(16, 9);
    }

    public void confirmCrop() {
        // The flag and the shared bitmap are both set before finish(), so they are in place when
        // the previous activity resumes.
        MainHandleActivity.Companion.setFirstLoad(true);
        // Replaces the input bitmap in the shared holder with the current crop, as shown in the
        // view with its rotation and flips.
        BitmapHolder.bitmap = cropImageView.getCroppedImage();
        finish();
    }

    public void setAspectRatio3x2() {
        // 3:2 gives a wide crop window and 2:3 a tall one.
        cropImageView.setAspectRatio(3, 2);

    }

    public void setAspectRatio2x3() {
        cropImageView.setAspectRatio(2, 3);

    }

    public void flipVertical() {
        cropImageView.flipImageVertically();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.camerafiltlt.dispo.R.layout.activity_cropimage);
        closeButton = findViewById(com.camerafiltlt.dispo.R.id.closebutton);
        sureButton = findViewById(com.camerafiltlt.dispo.R.id.surebutton);
        rotateButton = findViewById(com.camerafiltlt.dispo.R.id.rotatebutton);

        // The crop view's id comes from the org.wysaid.library resources, unlike the buttons
        // above.
        cropImageView = findViewById(org.wysaid.library.R.id.cropImageView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCrop();
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCrop();
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage();
            }
        });

        findViewById(com.camerafiltlt.dispo.R.id.freebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFreeAspectRatio();
            }
        });
        findViewById(com.camerafiltlt.dispo.R.id.oneonebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAspectRatio1x1();
            }
        });
        findViewById(com.camerafiltlt.dispo.R.id.twothreebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAspectRatio2x3();
            }
        });

        findViewById(com.camerafiltlt.dispo.R.id.threetwobutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAspectRatio3x2();
            }
        });

        findViewById(com.camerafiltlt.dispo.R.id.ninesixteenbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAspectRatio9x16();
            }
        });

        findViewById(com.camerafiltlt.dispo.R.id.sixteenninebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAspectRatio16x9();
            }
        });

        findViewById(com.camerafiltlt.dispo.R.id.horizonflipbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipHorizontal();
            }
        });

        findViewById(com.camerafiltlt.dispo.R.id.vertivalflipbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipVertical();
            }
        });


        // Both handlers below are empty. The image is set from a bitmap and the crop is fetched
        // synchronously with getCroppedImage, so no data from these callbacks is used.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);


        // Reads whatever the caller last put in BitmapHolder.bitmap; this screen never loads an
        // image from a Uri.
        cropImageView.setImageBitmap(BitmapHolder.bitmap);
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {

    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {

    }
}
