/*
 * Lists recommend sections, each with an icon, title, optional change button, description and a
 * nested list whose NearbyItemAdapter shares one image loader and the result's uparam. Clicks on a
 * change button pass through one shared ActivityClickListener to onClick, which reads the
 * DataCarrier tagged on the button, fills in a missing uparam from the result and passes it to the
 * item listener. setUparam updates that shared value for later clicks and for nested adapters made
 * on later binds. recycle releases the image loader.
 */
package com.solronex.open;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.open.LocalifeListItem;
import com.solronex.model.response.open.LocalifeRecomResult;
import com.solronex.utils.BaseItemAdapter;
import com.solronex.utils.DebugLog;
import com.solronex.utils.ViewTagUtils;
import com.solronex.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qunar.lego.compat.BitmapHelper;
import java.io.Serializable;

public class RecommendAdapter extends BaseItemAdapter implements View.OnClickListener {
	private static final String TAG = RecommendAdapter.class.getSimpleName();
	// Tag key under which the change button keeps its DataCarrier.
	public static final int requestCode = ViewUtils.generateTagKey();
	private final com.solronex.utils.image.ImageFetcher imageLoader;
	private final LocalifeRecomResult result;
	private RecommendItemListener itemListener;
	private final HashMap<Integer, NearbyItemAdapter> carriers;

	public RecommendAdapter(Context context, LocalifeRecomResult result,
			List<LocalifeRecomResult.LocalifeRecomList> arrayList) {
		super(context, arrayList);
		// Images are requested at twice the pixel size of 48dp.
		imageLoader = com.solronex.utils.image.ImageFetcherFactory.create(context, BitmapHelper.dip2px(context, 48f) * 2,
				R.drawable.loading_img);
		this.result = result;
		// arrayList must not be null, since its size is read here.
		carriers = new HashMap<Integer, NearbyItemAdapter>(arrayList.size());
	}

	@Override
	protected final View newView(Context context, ViewGroup parent) {
		final View rootView = inflate(R.layout.nearby_recommend_view, parent);
		registerView(rootView, R.id.iv_icon);
		registerView(rootView, R.id.tv_title);
		registerView(rootView, R.id.btn_change);
		registerView(rootView, R.id.top_divider);
		registerView(rootView, R.id.tv_desc);
		registerView(rootView, R.id.ns_list);
		return rootView;
	}

	public final void recycle() {
		if(null != imageLoader){
			imageLoader.recycle();
		}
	}

	@Override
	protected final void bindView(View view, Context context, Object obj, int pos) {
		final LocalifeRecomResult.LocalifeRecomList recomList = (LocalifeRecomResult.LocalifeRecomList) obj;
		ImageView icon = (ImageView) findHolderView(view, R.id.iv_icon);
		TextView title = (TextView) findHolderView(view, R.id.tv_title);
		Button btnChange = (Button) findHolderView(view, R.id.btn_change);
		findHolderView(view, R.id.top_divider);
		TextView desc = (TextView) findHolderView(view, R.id.tv_desc);
		ListView list = (ListView) findHolderView(view, R.id.ns_list);
		ViewUtils.setImage(icon, com.solronex.utils.PreferenceUtils.resolveIcon(recomList.icon));
		ViewUtils.setText(title, recomList.category);
		// The change button shows btnText only when isChangeBtn is 1.
		ViewUtils.setTextIfVisible(btnChange, recomList.isChangeBtn == 1, recomList.btnText);
		ViewUtils.setText(desc, recomList.desc);
		btnChange.setOnClickListener(clickListener);
		// A fresh carrier per bind means a reused row's button carries the current section and
		// position.
		ViewTagUtils.setTag(requestCode, btnChange, DataCarrier.ofList(recomList, pos));
		ArrayList<LocalifeListItem> recomItems = recomList.items;
		// Each bind makes a new nested adapter with the uparam held at that moment, so a later
		// setUparam reaches it only on the next bind.
		NearbyItemAdapter adapter = new NearbyItemAdapter(context, recomItems, this, result.data.uparam, imageLoader);
		list.setAdapter(adapter);
	}

	public final void setItemListener(RecommendItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public final void setUparam(String uparam) {
		// An empty uparam is logged and ignored, keeping the previous value.
		if (TextUtils.isEmpty(uparam)) {
			DebugLog.log();
			return;
		}
		result.data.uparam = uparam;
	}

	/**
	 * One listener serves every row; rows are told apart by their tagged carrier.
	 */
	private final ActivityClickListener clickListener = new ActivityClickListener(this);
	
	@Override
	public void onClick(View v) {
		// Clicks are dropped, with a log, until setItemListener is called.
		if (itemListener == null) {
			DebugLog.log();
			return;
		}
		DataCarrier carrier = (DataCarrier) ViewTagUtils.getTag(requestCode, v);
		if (carrier == null) {
			DebugLog.log();
			return;
		}
		// The carrier's own uparam wins; an empty one takes the result's current value, and since
		// the carrier stays on the tag that value sticks for later clicks until the row is bound
		// again.
		if (TextUtils.isEmpty(carrier.getUparam())) {
			carrier.setUparam(result.data.uparam);
		}
		itemListener.onRecommendAction(carrier);
	}

	/**
	 * Click payload: either a whole recommend list (with its position) or a single item.
	 */
	public static class DataCarrier implements Serializable { 
		private String uparam;
	
		private LocalifeRecomResult.LocalifeRecomList list;
		private LocalifeListItem item;
		/**
		 * -1 until a factory sets 0 for a list or 1 for an item; pos stays -1 for item carriers.
		 */
		private int mType = -1;
		private int pos = -1;
		private static final long serialVersionUID = 1L;
		/**
		 * Only ofItem and ofList create carriers, so every carrier has a set type.
		 */
		private DataCarrier() { }
	
		public static DataCarrier ofItem(final LocalifeListItem item) {
			DataCarrier carrier = new DataCarrier();
			carrier.mType = 1;
			carrier.item  = item;
			return carrier;
		}
	
		public static DataCarrier ofList(final LocalifeRecomResult.LocalifeRecomList list, final int position) {
			DataCarrier carrier = new DataCarrier();
			carrier.mType = 0;
			carrier.list  = list;
			carrier.pos   = position;
			return carrier;
		}
	
		public final String getUparam() {
			return uparam;
		}
	
		public final void setUparam(final String uparam) {
			this.uparam = uparam;
		}
	
		public final int getPos() {
			return pos;
		}
	
		public final LocalifeRecomResult.LocalifeRecomList getList() {
			return list;
		}
	
		public final LocalifeListItem getItem() {
			return item;
		}
	
		public final boolean isList() {
			return mType == 0;
		}
	
		public final boolean isItem() {
			return mType == 1;
		}
	}
}
