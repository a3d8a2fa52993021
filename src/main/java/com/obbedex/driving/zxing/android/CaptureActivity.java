package com.obbedex.driving.zxing.android;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obbedex.driving.R;
import com.obbedex.driving.base.BaseActivity;
import com.obbedex.driving.utils.UIHelper;
import com.obbedex.driving.widget.TopBarView;

import java.io.IOException;

/**
 * Scans a QR code: decodes the camera's preview frames with ZXing until one holds a code, then
 * returns its text as the extra "codedContent" with RESULT_OK. The camera runs from onResume to
 * onPause and shows its preview on the surface once both exist.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder surface;
    private QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((TopBarView) findViewById(R.id.topbar)).recovery().setTitle("扫一扫")
                .setLeftImageButton(R.mipmap.icon_back, UIHelper.finish(_activity));
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            UIHelper.showToast("无法打开相机");
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        showPreview();
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The preview is NV21: its first width x height bytes are the luminance ZXing reads.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        }
    }

    private void showPreview() {
        if (camera != null && surface != null) {
            try {
                camera.setPreviewDisplay(surface);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        showPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
    }
}
