/*
 * Both public methods share compress. It reads sizes and orientation from the request's
 * CompressOptions, picks a power-of-two decode sample, then scales and rotates in one matrix pass.
 * The result goes to the request's onComplete and is returned. An InternalException or an
 * OutOfMemoryError goes to onFailure, with the out-of-memory wrapped as code 2004, and null is
 * returned.
 */
package com.solronex.lvtu.fs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.model.CompressOptions;

/**
 * Shrinks pictures: decodes with a sample size near the target, scales, turns by the EXIF rotation
 * and, for crops, keeps the centre that fills the box. The request hears the result too.
 */
public class ResourceCompressHandler implements IResourceCompressHandler {
	private final Context context;
	private final IFileSysHandler fileSysHandler;

	public ResourceCompressHandler(Context context, IFileSysHandler fileSysHandler) {
		this.context = context;
		this.fileSysHandler = fileSysHandler;
	}

	@Override
	public Bitmap compressResource(AbstractCompressRequest cps) {
		return compress(cps, false);
	}

	@Override
	public Bitmap compressResourceWithCrop(AbstractCompressRequest cps) {
		return compress(cps, true);
	}

	private Bitmap compress(AbstractCompressRequest cps, boolean crop) {
		CompressOptions o = cps.getOptions();
		try {
			int dw = Math.max(1, o.getDstWidth());
			int dh = Math.max(1, o.getDstHeight());
			// For 90 or 270 degrees the source sides are swapped, so the scale is worked out
			// against the picture as it will finally stand.
			boolean turned = o.getOrientation() == 90 || o.getOrientation() == 270;
			int sw = turned ? o.getSrcHeight() : o.getSrcWidth();
			int sh = turned ? o.getSrcWidth() : o.getSrcHeight();
			if (sw <= 0 || sh <= 0) {
				throw new InternalException(2004, "no image: " + cps.getFilePath());
			}
			// Fitting takes the smaller ratio so the whole picture fits the box. Cropping takes
			// the larger so the box is covered. The cap at 1 means no upscaling.
			float scale = crop ? Math.max(dw / (float) sw, dh / (float) sh) : Math.min(dw / (float) sw, dh / (float) sh);
			scale = Math.min(scale, 1f);
			int sample = 1;
			// Example: 4000x3000 into 1000x1000 without crop gives scale 0.25. The loop stops at
			// sample 4 because 4000/8=500 falls below 1000, so the decode is about 1000x750.
			while (sw / (sample * 2) >= sw * scale && sh / (sample * 2) >= sh * scale) {
				sample *= 2;
			}
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inSampleSize = sample;
			Bitmap decoded = BitmapFactory.decodeFile(cps.getFilePath(), opt);
			if (decoded == null) {
				throw new InternalException(2004, "no image: " + cps.getFilePath());
			}
			Matrix m = new Matrix();
			// The decode is already 1/sample of the source, so multiplying by sample brings it to
			// the source size times scale.
			float s = scale * sample;
			m.postScale(s, s);
			if (o.getOrientation() > 0) {
				m.postRotate(o.getOrientation());
			}
			Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), m, true);
			if (crop && (result.getWidth() > dw || result.getHeight() > dh)) {
				int w = Math.min(dw, result.getWidth());
				int h = Math.min(dh, result.getHeight());
				// With crop, the same 4000x3000 scales to about 1333x1000 and is trimmed to the
				// centred 1000x1000 starting at x 333.
				result = Bitmap.createBitmap(result, (result.getWidth() - w) / 2, (result.getHeight() - h) / 2, w, h);
			}
			cps.onComplete(result);
			return result;
		} catch (InternalException e) {
			cps.onFailure(e);
			return null;
		} catch (OutOfMemoryError e) {
			cps.onFailure(new InternalException(2004, e));
			return null;
		}
	}
}
