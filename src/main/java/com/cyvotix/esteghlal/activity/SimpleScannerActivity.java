package com.cyvotix.esteghlal.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvotix.esteghlal.R;
import com.cyvotix.esteghlal.fragment.services.PayBillsFragment;

import l.h.d.n_2;

import s.a.a.a.c;
import s.a.a.a.d;

/**
 * Scans a bill code and fills the bill id and payment id fields held statically by
 * PayBillsFragment.
 */
public class SimpleScannerActivity extends AppCompatActivity implements s.a.a.b.a.b {
    public s.a.a.b.a mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_simple_scanner);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        mScannerView = new s.a.a.b.a(this);   // Programmatically initialize the scanner view
        mScannerView.setAspectTolerance(0.5f);   // Set an optional tolerance used in frame analysis
        contentFrame.addView(mScannerView);   // Add the scanner view to the content frame
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        s.a.a.a.a barcodeScannerView = mScannerView;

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
        // The camera thread is created lazily here; onPause quits it and sets it to null, so each
        // resume gets a fresh one.
        if (barcodeScannerView.e_3 == null) {
            barcodeScannerView.e_3 = new c(barcodeScannerView);
        }
        c cameraThread = barcodeScannerView.e_3;
        new Handler(cameraThread.getLooper()).post(new s.a.a.a.b(cameraThread, cameraId));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop camera on pause
        s.a.a.a.a barcodeScannerView = mScannerView;
        // Camera resources are released before the thread is quit, and both are set to null so a
        // later onResume starts from scratch.
        if (barcodeScannerView.a_5 != null) {
            barcodeScannerView.b.g();
            d preview = barcodeScannerView.b;
            preview.a = null;
            preview.g = null;
            barcodeScannerView.a_5.a.release();
            barcodeScannerView.a_5 = null;
        }
        HandlerThread cameraThread = barcodeScannerView.e_3;
        if (cameraThread != null) {
            cameraThread.quit();
            barcodeScannerView.e_3 = null;
        }
    }

    @Override
    public void handleResult(n_2 rawResult) {

        if (rawResult != null) {
            if (rawResult.a != null) {
                try {
                    // The first 13 characters of rawResult.a give the bill id and the next 13 give
                    // the payment id. Leading zeros are stripped but a lone "0" is kept, so
                    // "0000123456789" becomes "123456789". Shorter text throws, the exception is
                    // ignored and the activity stays open.
                    PayBillsFragment.edt_bill_id.setText(rawResult.a.toString().substring(0, 13).replaceFirst("^0+(?!$)", ""));
                    PayBillsFragment.edt_pay_id.setText(rawResult.a.toString().substring(13, 26).replaceFirst("^0+(?!$)", ""));
                    finish();
                } catch (Exception e) {
                }
            }
        }

        // Deferred 2000 ms and posted after every result, valid or not.
        new Handler().postDelayed(() -> mScannerView.c(SimpleScannerActivity.this), 2000);
    }

}
