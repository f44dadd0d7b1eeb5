/*
 * A map marker for a flight-status view: either an up or down tip bubble with the title drawn on
 * it, or a plane icon rotated to a heading. The constructor sets up a white, centered,
 * anti-aliased text paint at 13 dip. It then builds the marker bitmap for the type and sets an
 * anchor per type. getAngle computes a heading in radians between two screen points, the unit the
 * angle field is converted from.
 */
package com.solronex.utils.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.utils.BitmapRotator;

import qunar.lego.compat.BitmapHelper;

public class FlightStatusPositionOverlayItem extends OverlayItem {
	public static enum FlightStatusType {
		UP_TIP, DOWN_TIP, CURRENT_POSITION
	}

	public FlightStatusType flightStatusType;
	public double angle;
	private final Paint paint;
	/**
	 * Field initializers run before the constructor body, so the resources are ready when the
	 * constructor calls getMarker.
	 */
	private final Resources resurces = QunarApp.getContext().getResources();

	public FlightStatusPositionOverlayItem(GeoPoint pt, String title,
			FlightStatusType type) {
		this(pt, title, type, 0.0);
	}

	public FlightStatusPositionOverlayItem(GeoPoint pt, String title,
			FlightStatusType type, double angle) {
		super(pt, title, "-1");
		this.flightStatusType = type;
		this.angle = angle;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(3f);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(BitmapHelper.dip2px(QunarApp.getContext(),13));
		paint.setColor(Color.WHITE);
		// Must follow the paint setup and the angle assignment, because getMarker draws with paint
		// and rotates by angle.
		setMarker(getMarker(type));
		switch (type) {
		case UP_TIP:
			setAnchor(2);
			break;
		case DOWN_TIP:
			setAnchor(3);
			break;
		case CURRENT_POSITION:
			setAnchor(1);
			break;
		}
	}

	/**
	 * Returns the direction from pt1 to pt2, between 0 and 2π, measured from the positive x axis
	 * toward positive y. Example: for pt1 (0,0) and pt2 (-1,1), dx is -1, dy is 1 and atan gives
	 * -π/4. Because dx < 0, the result is π - π/4 = 3π/4. Equal points give 0.
	 */
	public static double getAngle(Point pt1, Point pt2) {
		double angle = 0.0;
		double dy = pt2.y - pt1.y;
		double dx = pt2.x - pt1.x;
		if (dx == 0 && dy == 0) {
			angle = 0.0;
		} else if (dx == 0 && dy > 0) {
			angle = Math.PI / 2;
		} else if (dx == 0 && dy < 0) {
			angle = Math.PI / 2 * 3;
		} else {
			angle = Math.atan(dy / dx);
			if (angle <= 0 && dx < 0) {
				angle = Math.PI + angle;
			} else if (angle <= 0 && dx > 0) {
				angle = Math.PI * 2 + angle;
			} else if (angle > 0 && dy > 0) {
				angle = angle;
			} else if (angle > 0 && dy < 0) {
				angle = Math.PI + angle;
			}
		}
		return angle;
	}

	private Drawable getMarker(FlightStatusType type) {
		Bitmap bitmap = null;
		if (type != null) {
			switch (type) {
			case UP_TIP:
				bitmap = BitmapHelper.decodeResource(resurces,
						R.drawable.flight_status_up_tip);
				if (bitmap == null) {
					// A failed decode is reported as an OutOfMemoryError carrying the class name.
					throw new OutOfMemoryError(getClass().getSimpleName());
				}
				final Canvas canvasUpTip = new Canvas(bitmap);
				// The width of "x" scales the vertical shift. The up tip raises the baseline a
				// tenth of that width above center, and the down tip lowers it by 1.1 times that
				// width.
				canvasUpTip.drawText(getTitle(), bitmap.getWidth() * 0.5f,
						bitmap.getHeight() * 0.5f - paint.measureText("x")
								* 0.1f, paint);
				break;

			case DOWN_TIP:
				bitmap = BitmapHelper.decodeResource(resurces,
						R.drawable.flight_status_down_tip);
				if (bitmap == null) {
					throw new OutOfMemoryError(getClass().getSimpleName());
				}
				final Canvas canvasDownTip = new Canvas(bitmap);
				canvasDownTip.drawText(getTitle(), bitmap.getWidth() * 0.5f,
						bitmap.getHeight() * 0.5f + paint.measureText("x")
								* 1.1f, paint);
				break;
			case CURRENT_POSITION:
				// Radians are turned into degrees by multiplying by 57.3. For example, 3π/4 gives
				// 135, and subtracting 90 rotates the plane icon by 45 degrees.
				bitmap = BitmapRotator.rotate(
						BitmapHelper.decodeResource(resurces,
								R.drawable.map_flight), (int) (angle * 57.3)
								- 90);
				break;
			}
			if (bitmap != null) {
				Drawable drawable=new BitmapDrawable(resurces, bitmap);
	            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	            return drawable;
			}
		}
		return null;
	}
}
