package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Stand-in for the QR scanner library's camera screen. There is no camera here: the frame is the
 * image file named by the system property yhsq.capture.frame, decoded with com.google.zxing:core.
 * A code found gives RESULT_OK with the String extra "result" = its text; no frame (property unset,
 * file missing or not an image) or no code in it gives RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("正在扫描二维码...");
        view.setGravity(Gravity.CENTER);
        setContentView(view);

        String path = System.getProperty("yhsq.capture.frame");
        String text = null;
        if (path != null) {
            try (FileInputStream in = new FileInputStream(path)) {
                Bitmap frame = BitmapFactory.decodeStream(in);
                text = frame == null ? null : decode(frame);
            } catch (IOException e) {
                // no frame file: cancelled
            }
        }
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
        finish();
    }

    /** The text of the code in frame, or null. Tries the local-threshold binarizer, then the global one. */
    private static String decode(Bitmap frame) {
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        for (Binarizer binarizer : new Binarizer[] {new HybridBinarizer(source), new GlobalHistogramBinarizer(source)}) {
            try {
                return new MultiFormatReader().decode(new BinaryBitmap(binarizer)).getText();
            } catch (NotFoundException e) {
                // try the next binarizer
            }
        }
        return null;
    }
}
