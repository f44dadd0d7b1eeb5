/*
 * Shows the user's followed hotels. onCreate wires up the list and starts a HOTEL_FAVOR_LIST
 * request for the session user. onMsgSearchComplete refills the shared hotels list, which the
 * inner adapter renders with entries named "#" as city headers and all others as hotel rows.
 * Tapping a hotel row builds detail parameters from that entry and opens the hotel detail page.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelCollectionsListParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.response.hotel.FavoriteHotelListResult;
import com.solronex.model.response.hotel.FavoriteHotelListResult.HotelCollections;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.hotel.FavoriteHotelListCityItemView;
import com.solronex.view.hotel.FavoriteHotelListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的酒店: the account's favourite hotels grouped by city; a hotel opens its detail page.
 */
public class HotelCollectionsListActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener {

	@ViewInject(id = android.R.id.list)
	private ListView listView;
	@ViewInject(id = android.R.id.empty)
	private TextView emptyView;

	/**
	 * This is the adapter's backing list; it is cleared and refilled in place on each reply, so
	 * the adapter always reads the same reference.
	 */
	private final List<HotelCollections> hotels = new ArrayList<HotelCollections>();
	private final BaseAdapter adapter = new BaseAdapter() {
		@Override
		public int getCount() {
			return hotels.size();
		}

		@Override
		public Object getItem(int position) {
			return hotels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two view types let the list recycle header views and hotel views separately.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// An entry whose name is exactly "#" is a city header (type 0); every other entry,
			// including one with a null name, is a hotel row (type 1).
			return "#".equals(hotels.get(position).name) ? 0 : 1;
		}

		@Override
		public boolean isEnabled(int position) {
			// Header rows are disabled, so they cannot be tapped and onItemClick only receives
			// hotel entries.
			return getItemViewType(position) == 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HotelCollections item = hotels.get(position);
			if (getItemViewType(position) == 0) {
				// convertView is reused only when it has the right class; otherwise a new view is
				// built. A header row shows only the entry's cityTag.
				FavoriteHotelListCityItemView v = convertView instanceof FavoriteHotelListCityItemView ? (FavoriteHotelListCityItemView) convertView
						: new FavoriteHotelListCityItemView(HotelCollectionsListActivity.this);
				v.setData(item.cityTag);
				return v;
			}
			FavoriteHotelListItemView v = convertView instanceof FavoriteHotelListItemView ? (FavoriteHotelListItemView) convertView
					: new FavoriteHotelListItemView(HotelCollectionsListActivity.this);
			v.setData(item);
			// The photo loads only when an image fetcher exists and the entry has a non-empty URL;
			// otherwise the row shows only what setData put there.
			if (mImageFetcher != null && !TextUtils.isEmpty(item.imgUrl)) {
				mImageFetcher.loadImage(item.imgUrl, v.hotelImage);
			}
			return v;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_collections_list);
		setTitleBar("我关注的酒店", true);
		// The fetcher is created before the adapter is attached, so the first getView calls can
		// already load images.
		mImageFetcher = ImageFetcherFactory.create(this, 100, R.drawable.placeholder);
		listView.setAdapter(adapter);
		// The empty view shows while hotels is empty, and that is also where a failed reply's
		// message is written.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		HotelCollectionsListParam param = new HotelCollectionsListParam();
		param.userName = UserSession.getInstance().getUserName();
		// The request is started with both the BLOCK and the CANCELABLE features.
		Request.startRequest(param, ServiceMap.HOTEL_FAVOR_LIST, mHandler, RequestFeature.BLOCK,
				RequestFeature.CANCELABLE);
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		// Replies for any other service key go to the base class.
		if (param.key == ServiceMap.HOTEL_FAVOR_LIST) {
			FavoriteHotelListResult result = (FavoriteHotelListResult) param.result;
			// The list is cleared before the status is checked, so a failed reply leaves the list
			// empty with the server message in the empty view.
			hotels.clear();
			if (result.bstatus.code == 0 && result.data != null) {
				// addCitysToCollectionsList runs on the result before its hotels are copied, so
				// whatever it changes in that list is what the adapter shows.
				result.addCitysToCollectionsList();
				// A success with a null hotels list leaves the list empty and leaves the empty
				// view's text unchanged.
				if (result.data.hotels != null) {
					hotels.addAll(result.data.hotels);
				}
			} else {
				emptyView.setText(result.bstatus.des);
			}
			adapter.notifyDataSetChanged();
		} else {
			super.onMsgSearchComplete(param);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the adapter; because header rows are disabled, it is always a
		// hotel entry with its own id, city URL and dates.
		HotelCollections item = (HotelCollections) parent.getAdapter().getItem(position);
		HotelDetailParam param = new HotelDetailParam();
		param.ids = item.id;
		param.cityUrl = item.cityUrl;
		param.fromDate = item.fromDate;
		param.toDate = item.toDate;
		// The simple class name of this activity is passed as the source of the launch.
		HotelDetailActivity.launch(this, param, HotelCollectionsListActivity.class.getSimpleName());
	}
}
