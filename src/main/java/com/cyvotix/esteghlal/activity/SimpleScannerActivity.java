package com.cyvotix.esteghlal.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.fragment.services.PayBillsFragment;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans a bill code and fills the bill id and payment id fields held statically by
 * PayBillsFragment.
 */
public class SimpleScannerActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    public ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_simple_scanner);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        mScannerView = new ZXingScannerView(this);   // Programmatically initialize the scanner view
        mScannerView.setAspectTolerance(0.5f);   // Set an optional tolerance used in frame analysis
        contentFrame.addView(mScannerView);   // Add the scanner view to the content frame
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.

        // Start camera on resume: the first back-facing camera, otherwise the last camera found
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraId = -1;
        // If the device reports no cameras, cameraId stays -1.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                break;
            }
            cameraId = i;
        }
        mScannerView.startCamera(cameraId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop camera on pause
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {

        if (rawResult != null) {
            if (rawResult.getText() != null) {
                try {
                    // The first 13 characters of rawResult.getText() give the bill id and the next 13 give
                    // the payment id. Leading zeros are stripped but a lone "0" is kept, so
                    // "0000123456789" becomes "123456789". Shorter text throws, the exception is
                    // ignored and the activity stays open.
                    PayBillsFragment.edt_bill_id.setText(rawResult.getText().substring(0, 13).replaceFirst("^0+(?!$)", ""));
                    PayBillsFragment.edt_pay_id.setText(rawResult.getText().substring(13, 26).replaceFirst("^0+(?!$)", ""));
                    finish();
                } catch (Exception e) {
                }
            }
        }

        // Deferred 2000 ms and posted after every result, valid or not.
        new Handler().postDelayed(() -> mScannerView.resumeCameraPreview(SimpleScannerActivity.this), 2000);
    }

}
