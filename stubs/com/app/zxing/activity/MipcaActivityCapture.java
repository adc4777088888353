// Stand-in for the camera QR scanner screen (the camera is a device): the picture file
// <external storage>/xiaozuo/scan_frame.png takes the place of the camera frame. It is decoded with
// zxing core and the text is handed back as the extra "result", as the capture screen does; with no
// readable code the screen finishes cancelled.
package com.app.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;

public class MipcaActivityCapture extends Activity {

	/** Supplies the header bar shown above the viewfinder. */
	protected View createHeaderView() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		View header = createHeaderView();
		if (header != null) {
			root.addView(header);
		}
		setContentView(root);
		root.post(new Runnable() {
			@Override
			public void run() {
				handleFrame(new File(Environment.getExternalStorageDirectory(), "xiaozuo/scan_frame.png"));
			}
		});
	}

	private void handleFrame(File frame) {
		String text = null;
		Bitmap bitmap = frame.exists() ? BitmapFactory.decodeFile(frame.getAbsolutePath()) : null;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			try {
				text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
						new RGBLuminanceSource(width, height, pixels)))).getText();
			} catch (Exception e) {
				text = null;
			}
		}
		// A frame without a readable code ends the screen at once here. The camera screen instead
		// keeps scanning new frames until one decodes or the user leaves.
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("result", text);
			data.putExtras(bundle);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
