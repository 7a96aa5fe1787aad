/*
 * Lets the user attach a picture from the gallery or the camera and send a problem report with it.
 * The attach icon opens a two-item dialog, and each choice starts an activity for result with its
 * own request code. onActivityResult passes the result to onImageSelected, which routes by that
 * code to set image_path and the preview. The send button sends image_path, wrapped in a
 * TarArchive, and ITSupportEvent confirms the send with a toast. image_path stays "" until an
 * image is resolved.
 */
package sa.edu.ellavo.ksustaffsmart.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sa.edu.ellavo.ksustaffsmart.R;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.data.TarArchive;
import sa.edu.ellavo.ksustaffsmart.api.retrofit.events.ITSupportEvent;

public class ReportProblemActivity extends BaseActivity {

    private final String TAG = getClass().getCanonicalName();
    /**
     * The order matters: index 0 (gallery) and index 1 (camera) match the indexes checked in
     * onSelection.
     */
    private final int[] DIALOG_ITEMS_ID = {R.string.strDialogGallery, R.string.strDialogCamera};
    private String[] items = new String[2];

    /**
     * The two request codes differ so that onImageSelected can tell camera results from gallery
     * results.
     */
    static final int REQUEST_IMAGE_CAPTURE = 3113;
    static final int REQUEST_SELECT_PHOTO = 2115;
    /**
     * Path of the image to send; "" when none has been chosen or the lookup failed.
     */
    private String image_path = "";

    private Button mSendButton;
    private ImageView mAttachIV, testIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_problem);
        setUpKSUActionBar(getString(R.string.navdrawer_item_report_prblm));

        initViews();

        addOnClickListeners();

    }

    private void initViews() {
        testIV = (ImageView) findViewById(R.id.capturedImage);
        mAttachIV = (ImageView) findViewById(R.id.attachIcn);
        mSendButton = (Button) findViewById(R.id.sendButton);
    }

    private void addOnClickListeners() {
        mAttachIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImageDialog();
            }
        });

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logError("Image Path is: " + image_path);
                reportProblem();
            }
        });
    }

    private void showImageDialog() {

        // The labels are filled on each show from string resources.
        items[0] = getString(DIALOG_ITEMS_ID[0]);
        items[1] = getString(DIALOG_ITEMS_ID[1]);

        new com.afollestad.materialdialogs.MaterialDialog.Builder(ReportProblemActivity.this)
                .title(R.string.strImageDialogTitle)
                .negativeText(R.string.strCancel)
                .negativeColorRes(R.color.blue)
                .items(items)
                .itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {

                        if (i == 0) {
                            selectImageFromGallery();
                        } else if (i == 1) {
                            dispatchTakePictureIntent();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        onImageSelected(requestCode, resultCode, intent);
    }

    public void onImageSelected(int requestCode, int resultCode, final Intent data) {
        Log.e(TAG, "OnActivityResult " + resultCode + "Request code: " + requestCode);

        // Only results that are OK and carry data are processed, and unknown request codes fall
        // through. A cancel is only logged, and any other result with data does nothing.
        if (resultCode == RESULT_OK && data != null) {
            Log.e(TAG, "Result Ok!");

            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                Log.e(TAG, "Image Capture");
                onCameraImage(data);
            } else if (requestCode == REQUEST_SELECT_PHOTO) {
                Log.e(TAG, "Gallery");
                onGalleryImage(data);
            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.e(TAG, "Image Capture canceled!");
        } else if (data == null) {
            Log.e(TAG, "Data is null!!");
        }
    }

    public void selectImageFromGallery() {
        Intent photoIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoIntent.setType("image/*");

        startActivityForResult(photoIntent, REQUEST_SELECT_PHOTO);
    }

    private void onGalleryImage(Intent data) {
        Uri selectedImageUri = data.getData();
        // When the path lookup gives "", BitmapFactory.decodeFile returns null and the preview is
        // cleared.
        image_path = getRealPathFromURI(selectedImageUri);
        testIV.invalidate();
        testIV.setImageBitmap(BitmapFactory.decodeFile(image_path));
    }

    /**
     * Gives "" (no image to send) when the provider gives no cursor, no row or no data column. The
     * cursor is closed in finally even when the lookup throws.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            // A missing cursor maps to -1, so the single check below covers a missing cursor and a
            // missing column.
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index < 0 || !cursor.moveToFirst())
                return "";

            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity gives null when no app handles image capture, and then nothing starts.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    private void onCameraImage(Intent data) {
        // The "data" extra holds the captured thumbnail bitmap.
        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
        Uri selectedImageUri = data.getData();
        // The camera usually returns only a thumbnail without a content URI
        if (selectedImageUri != null) {
            image_path = getRealPathFromURI(selectedImageUri);
        } else {
            // Without a URI, the thumbnail shown is written to a file for the report to send.
            File thumbnail = new File(getCacheDir(), "camera.jpg");
            try {
                FileOutputStream out = new FileOutputStream(thumbnail);
                // JPEG at quality 100 (the highest) keeps the thumbnail's detail.
                imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                image_path = thumbnail.getPath();
            } catch (IOException e) {
                // A failed write leaves no image to send.
                image_path = "";
            }
        }
        testIV.setImageBitmap(imageBitmap);
    }

    @Subscribe
    public void onITSupportRequestSent(ITSupportEvent event) {
        stopProgress();
        Toast.makeText(this, getString(R.string.strMessageSent), Toast.LENGTH_LONG).show();
    }

    private void reportProblem() {
        // Subject and body are fixed strings; the reply is handled in onITSupportRequestSent.
        get_retrofit_api().reportProblem(mEmpUsername, lang, "Some Subject", "Some Long Body", new TarArchive(new File(image_path)));
    }
}
