/*
 * Lets the user choose a picture source from a two-item dialog, starts the camera or the gallery
 * with a request code of its own, and turns the result into a bitmap. Camera results arrive as the
 * bitmap in the intent's data extra. Gallery pictures are decoded from their Uri at a reduced
 * size. Either way the bitmap is written to a new JPEG in the app cache, and both are passed to
 * outputBitmap, which subclasses override.
 */
package com.obbedex.driving.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.obbedex.driving.utils.UIHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A screen that takes a picture from the camera or the gallery: the picture is saved as a JPEG
 * in the cache and handed to outputBitmap with its path.
 */
public abstract class BasePicActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 701;
    private static final int REQUEST_ALBUM = 702;
    /** Gallery pictures are scaled down to about this many pixels on their longer side. */
    private static final int MAX_SIDE = 1280;

    protected void takePhoto() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    } else {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, missing data and other screens' request codes are passed over here;
        // super has already been given them.
        if (resultCode != RESULT_OK || data == null || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM)) {
            return;
        }
        try {
            Bitmap bmp = requestCode == REQUEST_CAMERA ? (Bitmap) data.getExtras().get("data") : readPicture(data.getData());
            // The millisecond time in the name keeps earlier pictures from being overwritten.
            File file = new File(getCacheDir(), "pic_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.close();
            outputBitmap(bmp, file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showToast("读取图片失败");
        }
    }

    private Bitmap readPicture(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Worked example: a 4000 by 3000 photo gives 4000 / 1280 = 3, which the decoder rounds
        // down to a power of two, 2, yielding 2000 by 1500. Pictures up to 2559 pixels on their
        // longer side get 1 and are decoded at full size.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Called with the picture and the path of its JPEG file. */
    public void outputBitmap(Bitmap bmp, String path) {
    }
}
