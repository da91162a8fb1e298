/*
 * Helpers for getting a photo from the camera or the gallery and loading it. getTakePhotoIntent
 * points the camera at a fixed temp file from getTempFilePath on external storage. decodePhotoFile
 * then reads a file downscaled, applies its EXIF rotation and deletes it. The gallery intent only
 * asks for an image type, with an optional crop extra.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CameraUtils {
	private CameraUtils() {
		throw new UnsupportedOperationException();
	}

	public static Bitmap decodePhotoFile(File photoFile) throws IOException {
		// The first pass reads only the dimensions and allocates no pixels.
		BitmapFactory.Options o0 = new BitmapFactory.Options();
		o0.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(photoFile)), null, o0);
		BitmapFactory.Options o = new BitmapFactory.Options();
		if (o0.outWidth > 300 || o0.outHeight > 300) {
			// Halves until the larger side is 300 or less, keeping the scale a power of two. For
			// 4000 px: 4000, 2000, 1000, 500, 250 gives a scale of 16.
			int scale = 1;
			int biggerSide = Math.max(o0.outWidth,o0.outHeight);
			while (biggerSide > 300) {
				biggerSide /= 2;
				scale *= 2;
			}
			o.inSampleSize = scale;
		}
		Bitmap nonRotatedBitmap = BitmapFactory.decodeStream(new BufferedInputStream(new FileInputStream(photoFile)), null, o);
		int orientation = 1;
        ExifInterface exif = new ExifInterface(photoFile.getAbsolutePath());
        String orientString = exif.getAttribute(android.media.ExifInterface.TAG_ORIENTATION);
        if (orientString != null)
            orientation = Integer.parseInt(orientString);
        int rotationAngle = 0;
        // EXIF values 6, 3 and 8 map to 90, 180 and 270 degrees. Any other value leaves the bitmap
        // as decoded.
        if (orientation == 6) rotationAngle = 90;
        if (orientation == 3) rotationAngle = 180;
        if (orientation == 8) rotationAngle = 270;
        // The file is deleted after decoding whether or not a rotation follows, so a second call
        // on the same file throws when it opens it.
        photoFile.delete();
		if (rotationAngle == 0)
			return nonRotatedBitmap;
        final Bitmap rotatedBitmap;
        Matrix matrix = new Matrix();
        // Rotates about the center. createBitmap sizes the result to the rotated bounds, so width
        // and height swap for 90 and 270.
        matrix.setRotate(rotationAngle, nonRotatedBitmap.getWidth() / 2f, nonRotatedBitmap.getHeight() / 2f);
        rotatedBitmap = Bitmap.createBitmap(nonRotatedBitmap, 0, 0,
        nonRotatedBitmap.getWidth(), nonRotatedBitmap.getHeight(), matrix, true);
		return rotatedBitmap;
	}
	
	public static File getTempFilePath(Context context)
			throws IllegalStateException, IOException {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			throw new IllegalStateException("SD card is not mounted");
		}
		File root = Environment.getExternalStorageDirectory();
		File tempFile = new File(root, "/Android/data/" + context.getPackageName() + "/temp.png");
		// Creates the parent folders and an empty file on first use; later calls return the same
		// path.
		if (!tempFile.exists()) {
			tempFile.getParentFile().mkdirs();
			tempFile.createNewFile();
		}
		return tempFile;
	}
	
	public static Intent getTakePhotoIntent(Context context)
			throws IllegalStateException, IOException {
		Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
		i.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(getTempFilePath(context)));
		return i;
	}

	public static Intent getPickFromGalleryIntent(Context context, boolean allowCrop)
			throws IllegalStateException, IOException {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
		i.setType("image/*");
		if (allowCrop) {
			i.putExtra("crop", "true");
		}
		
		return i;
	}
}
