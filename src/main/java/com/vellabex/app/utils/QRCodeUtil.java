/*
 * Encodes a string as a QR code into an ARGB bitmap of the requested size, drawing black modules
 * on white. When a logo is given, a scaled copy is drawn at the centre.
 */
package com.vellabex.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

	/**
	 * 生成二维码图片, logo 不为空时画在中间 (边长为二维码的1/5)
	 * 
	 * @return 生成失败时返回 null
	 */
	public static Bitmap createQRImage(String url, Bitmap logo, int width, int height) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// logo 会遮住中间的一部分, 用最高容错级别
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A quiet zone one module wide, so the code fills more of the bitmap.
			hints.put(EncodeHintType.MARGIN, 1);
			// The matrix is produced at width by height, so the loop below reads one matrix cell
			// per pixel.
			BitMatrix mBitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hints);
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Row-major fill: pixel (x, y) sits at index y*width+x. Set cells become
					// opaque black and clear cells opaque white.
					pixels[y * width + x] = mBitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if (logo != null) {
				// The logo is one fifth of each side: a 500×500 code gives a 100×100 logo drawn
				// from (200, 200), exactly centred.
				int logoWidth = width / 5;
				int logoHeight = height / 5;
				Bitmap mLogo = Bitmap.createScaledBitmap(logo, logoWidth, logoHeight, true);
				new Canvas(mBitmap).drawBitmap(mLogo, (width - logoWidth) / 2f, (height - logoHeight) / 2f, null);
			}
			return mBitmap;
		} catch (WriterException e) {
			return null;
		}
	}
}
