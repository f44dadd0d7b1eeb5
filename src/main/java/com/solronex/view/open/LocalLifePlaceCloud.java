/*
 * Builds a drop-down panel that slides in from the top and lists location rows followed by a
 * four-column grid of hot cities. setData fills the inner container, and each clickable cell is
 * tagged with a DataCarrier under tagKey. onClick reads that carrier back and hands it to the
 * PlaceCloudListener, while a click on the panel outside the container slides it out. The
 * animating flag is set and cleared by the animation callbacks, and it blocks slideIn and slideOut
 * while either animation runs. clearData empties the panel so setData can fill it again.
 */
package com.solronex.view.open;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.click.ActivityClickListener;
import com.solronex.R;
import com.solronex.model.response.open.LocalifeTabResult;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.ui.ViewFactory;
import com.solronex.utils.checkin.CityItemViews;

import java.util.List;

import qunar.lego.compat.CompatUtil;
import java.io.Serializable;

public class LocalLifePlaceCloud extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {

	/**
	 * Key under which every clickable cell stores its DataCarrier; onClick reads the carrier back
	 * with this same key.
	 */
	public static final int tagKey = ViewUtils.generateTagKey();
	
	private static final String logTag = LocalLifePlaceCloud.class.getSimpleName();

	/**
	 * Padded vertical column that holds every row the panel shows; clearData empties it.
	 */
	private LinearLayout container;
	private Animation slideInAnimation;
	private Animation slideOutAnimation;
	private PlaceCloudListener cloudClickListener;
	/**
	 * Hot city row currently being filled; a fresh one is started once it holds four cells.
	 */
	private LinearLayout hotCityRow;
	/**
	 * Optional view made visible when slide-in starts and hidden when slide-out starts; while null
	 * it is skipped.
	 */
	private View backgroundView;
	/**
	 * True from onAnimationStart until onAnimationEnd; while set, slideIn and slideOut do nothing
	 * and return false.
	 */
	private boolean animating = false;
	private boolean loaded = false;

	public LocalLifePlaceCloud(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LocalLifePlaceCloud(Context context) {
		super(context);
		initViews();
	}
	
	/**
	 * Field initializers run right after super(), so this listener already exists when either
	 * constructor calls initViews.
	 */
	private final OnClickListener itemClickListener = new ActivityClickListener(this);
	
	private void initViews() {
		setOnClickListener(itemClickListener);
		container = new LinearLayout(getContext());
		container.setPadding(ViewFactory.PADDING, ViewFactory.PADDING, ViewFactory.PADDING, ViewFactory.PADDING_BOTTOM);
		container.setOrientation(VERTICAL);
		container.setBackgroundResource(R.drawable.app_background);
		// Because the container has its own listener, it consumes its own clicks, so only taps
		// outside it reach the panel and slide it out; the container carries no tag, so onClick
		// ignores it.
		container.setOnClickListener(itemClickListener);
		
		LayoutParams layoutParams = generateDefaultLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		addView(container, layoutParams);
		
		// Both animations report to this view, and the callbacks tell them apart with equals.
		slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ptr_slide_in_from_top);
		slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.ptr_slide_out_to_top);
		slideInAnimation.setAnimationListener(this);
		slideOutAnimation.setAnimationListener(this);
	}

	// Fills the last hot city row with empty cells so that every row keeps four columns.
	private void padHotCityRow() {
		// No row yet, or a full row, means there is nothing to pad.
		if (hotCityRow == null || hotCityRow.getChildCount() == 4) return;
		final int neededCount = 4 - hotCityRow.getChildCount();
		for (int x = 0; x < neededCount; x++) {
			final View paddingView = new View(getContext());
			final LinearLayout.LayoutParams rowParams = createMatchWrapParams();
			// Width 0 with weight 1 gives each spacer the same quarter share as a real cell, and a
			// height of 1 keeps it almost invisible.
			rowParams.width = 0;
			rowParams.height = 1;
			rowParams.weight = 1;
			rowParams.setMargins(ViewFactory.MARGIN, ViewFactory.MARGIN, ViewFactory.MARGIN, ViewFactory.MARGIN);
			hotCityRow.addView(paddingView, rowParams);
		}
	}

	private ViewGroup getOrCreateHotCityRow() {
		// Cells 1 to 4 land in the first row and cell 5 starts the second, because a new row is
		// made only when none exists or the current one is full.
		final boolean needCreate = hotCityRow == null || hotCityRow.getChildCount() == 4;
		if (needCreate) {
			final LinearLayout hotCityRow = new LinearLayout(getContext());
			hotCityRow.setOrientation(HORIZONTAL);
			// With a weight sum of 4, each weight-1 cell gets a quarter of the row.
			hotCityRow.setWeightSum(4f);
			final LinearLayout.LayoutParams rowParams = createMatchWrapParams();
			// Negative side margins cancel the MARGIN on each outer cell, so the grid's edges line
			// up with the container padding.
			rowParams.leftMargin = -ViewFactory.MARGIN;
			rowParams.rightMargin = -ViewFactory.MARGIN;
			container.addView(hotCityRow, rowParams);
			this.hotCityRow = hotCityRow;
		}
		
		return hotCityRow;
	}

	private static LinearLayout.LayoutParams createMatchWrapParams() {
		return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public final boolean isShowing() {
		// Reflects only visibility, which changes in the animation callbacks, so the panel still
		// reports showing until a slide-out ends.
		return getVisibility() == VISIBLE;
	}
	
	public final boolean isLoaded() {
		return loaded;
	}
	
	public final void clearData() {
		container.removeAllViews();
		loaded = false;
		// Clearing animating lets slideIn and slideOut start again.
		animating = false;
	}
	
	public final boolean slideIn() {
		boolean executed = false;
		// Returns false while an animation runs; visibility itself is changed in the callbacks,
		// not here.
		if (animating) {
			DebugLog.log();
		} else {
			startAnimation(slideInAnimation);
			executed = true;
		}

		return executed;
	}
	
	public final boolean slideOut() {
		boolean executed = false;
		if (animating) {
			DebugLog.log();
		} else {
			startAnimation(slideOutAnimation);
			executed = true;
		}
		
		return executed;
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		DebugLog.log();
		// Slide-out hides the panel only once the animation finishes, so the panel is still drawn
		// while it moves away.
		if (slideInAnimation.equals(anim)) {
			ViewUtils.setVisible(this, true);
		} else if (slideOutAnimation.equals(anim)) {
			ViewUtils.setVisible(this, false);
		}
		animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
		animating = true;
		if (slideInAnimation.equals(anim)) {
			// The panel must be visible when slide-in starts, or the animation would not be drawn.
			ViewUtils.setVisible(this, true);
			if (backgroundView != null) {
				ViewUtils.setVisible(backgroundView, true);
			}
		} else if (slideOutAnimation.equals(anim)) {
			if (backgroundView != null) {
				ViewUtils.setVisible(backgroundView, false);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// A click on the panel itself only slides it out when it is showing; any other view is
		// treated as a cell, and a view with no carrier is ignored.
		if (view.equals(this)) {
			if (isShowing()) {
				slideOut();
			}
		} else if (cloudClickListener != null) {
			final DataCarrier dataCarrier = (DataCarrier) ViewTagUtils.getTag(tagKey, view);
			if (dataCarrier != null) {
				cloudClickListener.onCloudAction(dataCarrier);
			}
		}
	}

	public void setBackgroundView(View backgroundView) {
		this.backgroundView = backgroundView;
	}
	
	public void setCloundClickListener(PlaceCloudListener cloudClickListener) {
		this.cloudClickListener = cloudClickListener;
	}
	
	/**
	 * Appends rows to whatever the container already holds; locations must be non-null, while
	 * hotCities may be null or empty, which skips the grid but still adds the header.
	 */
	public void setData(List<LocalifeTabResult.Locations> locations, List<LocalifeTabResult.HotCity> hotCities, ImageLoader imageLoader) {
		for (int x = 0; x < locations.size(); x++) {
			final LocalifeTabResult.Locations loc = locations.get(x);
			
			final CityItemViews cityView = ViewFactory.createCityItem(getContext());
			// Icons come from PreferenceUtils.loadBitmap, keyed by the location's icon field.
			final Bitmap cityBitmap = PreferenceUtils.loadBitmap(loc.cityIcon);
			ViewUtils.setImageBitmap(cityView.icon, cityBitmap);
			
			cityView.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			cityView.title.setTextColor(loc.cityTcolor);
			ViewUtils.setText(cityView.title, loc.city);
			
			final CityItemViews locationView = ViewFactory.createCityItem(getContext());
			final Bitmap locBitmap = PreferenceUtils.loadBitmap(loc.locIcon);
			ViewUtils.setImageBitmap(locationView.icon, locBitmap);
			
			locationView.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			locationView.title.setTextColor(loc.locTcolor);
			ViewUtils.setText(locationView.title, loc.desc);

			// Each location becomes one row of two cells: the city, then its description.
			final ViewGroup row = ViewFactory.createRow(getContext(), cityView.container, locationView.container);
			final LinearLayout.LayoutParams params = createMatchWrapParams();
			container.addView(row, params);

			cityView.container.setOnClickListener(itemClickListener);
			locationView.container.setOnClickListener(itemClickListener);
			// The city and description carriers both hold the whole Locations entry, and their
			// type tells them apart.
			ViewTagUtils.setTag(tagKey, cityView.container, DataCarrier.create(DataCarrier.TYPE_CITY, loc.city).setLocations(loc));
			ViewTagUtils.setTag(tagKey, locationView.container, DataCarrier.create(DataCarrier.TYPE_DESC, loc.desc).setLocations(loc));
		
		}
		
		final TextView title = ViewFactory.createHeader(getContext());
		title.setText("热门城市");
		final LinearLayout wrapper = container;
		final LinearLayout.LayoutParams titleParams = createMatchWrapParams();
		titleParams.leftMargin = 0;
		titleParams.topMargin = ViewFactory.PADDING;
		titleParams.rightMargin = 0;
		titleParams.bottomMargin = 0;
		wrapper.addView(title, titleParams);
		
		if (hotCities != null && hotCities.size() != 0) {
			for (int x = 0; x < hotCities.size(); x++) {
				final LocalifeTabResult.HotCity hotCity = hotCities.get(x);
				final TextView item;
				// On Honeycomb and later the cell is built with CustomViewParams; older versions
				// get a plain TextView with the same colours.
				if (CompatUtil.hasHoneycomb()) {
					item = new CustomViewParams(getContext(), CustomView.Custom.Text).setBackgroundColor(hotCity.bgcolor).setText(hotCity.name).setTextColor(hotCity.tcolor).setSpan(2, 1).build();
				} else {
					item = new TextView(getContext());
					item.setText(hotCity.name);
					item.setTextColor(hotCity.tcolor);
					item.setPadding(0, ViewFactory.MARGIN, 0, ViewFactory.MARGIN);
					item.setGravity(Gravity.CENTER_HORIZONTAL);
					item.setBackgroundColor(hotCity.bgcolor);
				}
				
				// The row is fetched again for every cell, so a new row begins at every fifth
				// cell.
				final ViewGroup row = getOrCreateHotCityRow();
				final LinearLayout.LayoutParams rowParams = createMatchWrapParams();
				rowParams.width = 0;
				rowParams.height = LayoutParams.WRAP_CONTENT;
				rowParams.weight = 1;
				rowParams.setMargins(ViewFactory.MARGIN, ViewFactory.MARGIN, ViewFactory.MARGIN, ViewFactory.MARGIN);
				row.addView(item, rowParams);
				item.setOnClickListener(itemClickListener);
				ViewTagUtils.setTag(tagKey, item, DataCarrier.create(DataCarrier.TYPE_HOT_CITY, hotCity.name));
			}
			
			// The closing cell uses the same row logic, so with three hot cities it takes the
			// fourth slot of the first row.
			final TextView item;
			if (CompatUtil.hasHoneycomb()) {
				item = new CustomViewParams(getContext(), CustomView.Custom.Text).setBackgroundColor(Color.WHITE).setText("更多 >").setTextColor(Color.BLACK).setSpan(2, 1).build();
			} else {
				item = new TextView(getContext());
				item.setText("更多 >");
				item.setTextColor(Color.BLACK);
				item.setPadding(0, ViewFactory.MARGIN, 0, ViewFactory.MARGIN);
				item.setGravity(Gravity.CENTER_HORIZONTAL);
				item.setBackgroundColor(Color.WHITE);
			}
			// This drawable replaces the white background set in either branch.
			item.setBackgroundResource(R.drawable.selector_line_window_bold);
			final LinearLayout.LayoutParams rowParams = createMatchWrapParams();
			rowParams.width = 0;
			rowParams.height = LayoutParams.WRAP_CONTENT;
			rowParams.weight = 1;
			rowParams.setMargins(ViewFactory.MARGIN, ViewFactory.MARGIN, ViewFactory.MARGIN, ViewFactory.MARGIN);
			item.setOnClickListener(itemClickListener);
			// This carrier has a null value; listeners recognise it through isMoreType.
			ViewTagUtils.setTag(tagKey, item, DataCarrier.create(DataCarrier.TYPE_MORE, null));
			getOrCreateHotCityRow().addView(item, rowParams);
			
			// For example, five hot cities plus this cell make six cells, so the second row holds
			// 2 and gets 2 spacers.
			padHotCityRow();
		}
		
		loaded = true;
	}

	/**
	 * Click payload for one cell: the type and value are fixed at creation, and locations is
	 * attached afterwards through the chained setter.
	 */
	public static class DataCarrier implements Serializable {
		private static final long serialVersionUID = 1L;
	
		final static int TYPE_CITY = 0;
		final static int TYPE_DESC = 1;
		final static int TYPE_HOT_CITY = 2;
		final static int TYPE_MORE = 3;

		private final int type;
		private final String value;
		/**
		 * Set only for city and description cells; it stays null for hot city and closing cells.
		 */
		private LocalifeTabResult.Locations locations;
	
		private DataCarrier(int type, String value) {
			this.type = type;
			this.value = value;
		}

		public static DataCarrier create(int type, String value) {
			return new DataCarrier(type, value);
		}
	
		public final LocalifeTabResult.Locations getLocations() {
			return locations;
		}
	
		public final DataCarrier setLocations(LocalifeTabResult.Locations locations) {
			this.locations = locations;
			return this;
		}
	
		public final boolean isCityType() {
			return type == TYPE_CITY;
		}

		public final boolean isDescType() {
			return type == TYPE_DESC;
		}

		public final boolean isHotCityType() {
			return type == TYPE_HOT_CITY;
		}

		public final boolean isMoreType() {
			return type == TYPE_MORE;
		}
	
		public final String getValue() {
			return value;
		}
	}
}
