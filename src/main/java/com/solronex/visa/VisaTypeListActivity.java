/*
 * Shows the visa types offered for one country. onCreate reads the country name from myBundle into
 * listParam and into the title, then loadTypeList requests VISA_TYPE_LIST. showState switches
 * among the list, loading, failure and main layouts, and the response handler picks the failure,
 * empty or filled view. The retry button calls loadTypeList again with the same listParam. Picking
 * a type opens VisaProductDetailActivity with its product id, its visa type and the country.
 */
package com.solronex.visa;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.net.VacationServiceMap;
import com.solronex.vacation.param.VacationProductDetailParam;
import com.solronex.visa.adapter.VisaTypeAdapter;
import com.solronex.visa.param.VisaTypeListParam;
import com.solronex.visa.result.VisaTypeListResult;
import com.solronex.visa.result.VisaTypeListResult.VisaTypeListData.ProductVisaType;

import qunar.lego.compat.BitmapHelper;

public class VisaTypeListActivity extends BaseFlipActivity {

	VisaTypeAdapter typeAdapter;
	@ViewInject(id = R.id.national_flag)
	private ImageView flagImage;
	@ViewInject(id = R.id.listview)
	private ListView typeList;
	@ViewInject(id = R.id.empty_view)
	private TextView emptyView;
	@ViewInject(id = R.id.national_name)
	private TextView nationalName;
	@ViewInject(id = R.id.ll_network_failed)
	private View networkFailedView;
	@ViewInject(id = R.id.rl_loading_container)
	private View loadingView;
	@ViewInject(id = R.id.btn_retry)
	private Button retryButton;
	@ViewInject(id = R.id.llMain)
	private LinearLayout mainLayout;
	VisaTypeListResult typeResult;

	/**
	 * Created once and reused by every retry, so each request sends the country set in onCreate.
	 */
	VisaTypeListParam listParam = new VisaTypeListParam();

	private void loadTypeList() {
		showState(R.id.rl_loading_container);
		Request.startRequest(listParam, 2, VacationServiceMap.VISA_TYPE_LIST, mHandler, RequestFeature.ADD_CANCELSAMET, RequestFeature.CANCELABLE);
	}

	/**
	 * Takes a view id, or 0 for the loaded content; any other value changes nothing.
	 */
	private void showState(int state) {
		switch (state) {
		case R.id.rl_loading_container:
			typeList.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			break;
		case R.id.ll_network_failed:
			typeList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			break;
		case 0:
			typeList.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			networkFailedView.setVisibility(View.GONE);
			mainLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	public static void start(ActivityLauncher launcher, Bundle args) {
		launcher.qStartActivity(VisaTypeListActivity.class, args);
	}

	@Override
	public void onBackPressed() {
		if (!getSupportFragmentManager().popBackStackImmediate()) {
			// With no "groupbuy_city_cache" preference, the activity returns RESULT_OK with an
			// empty bundle; otherwise it finishes without a result. Both paths slide out to the
			// right.
			if (TextUtils.isEmpty(PreferenceUtils.getString("groupbuy_city_cache", ""))) {
				qBackForResult(Activity.RESULT_OK, new Bundle());
			} else {
				finish();
			}
			overridePendingTransition(0, R.anim.slide_out_right);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the retry button is handled, and super.onClick is not called.
		if (v.getId() == retryButton.getId()) {
			loadTypeList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_visa_type_list);
		String title = "签证";
		// Without a bundle the title stays "签证" and listParam.country stays unset.
		if (myBundle != null) {
			String countryName = myBundle.getString("countryName");
			listParam.country = countryName;
			title = countryName + title;
		}
		setTitleBar(title, true);
		typeList.setOnItemClickListener(this);
		typeList.setDividerHeight(0);

		mImageFetcher = ImageFetcherFactory.create(this, BitmapHelper.dip2px(this, 103), R.drawable.loading_img);
		loadTypeList();
		retryButton.setOnClickListener(new ActivityClickListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item finishes the activity instead of opening a detail page.
		ProductVisaType productType = (ProductVisaType) parent.getItemAtPosition(position);
		if (productType != null) {
			Bundle args = new Bundle();
			VacationProductDetailParam productParam = new VacationProductDetailParam();
			productParam.pId = productType.productId;
			productParam.visaType = productType.visaType;
			args.putSerializable("VacationProductDetailParam", productParam);
			// The country is passed along with the detail param under a separate key.
			args.putString("country", listParam.country);
			qStartActivity(VisaProductDetailActivity.class, args);
		} else {
			finish();
		}

	}

	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
		switch ((VacationServiceMap) param.key) {
		case VISA_TYPE_LIST:
			typeResult = (VisaTypeListResult) param.result;
			// Codes 0 to 4 count as a response to show. For example, code 3 takes the content
			// path, while code 5 or -1 shows the failure layout.
			if (typeResult.bstatus.code < 0 || typeResult.bstatus.code > 4) {
				showState(R.id.ll_network_failed);
			} else {
				showState(0);
				// Within that range, a missing or empty product list shows emptyView in place of
				// the list.
				if (typeResult == null || typeResult.data == null || typeResult.data.products == null || typeResult.data.products.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					typeList.setVisibility(View.GONE);
				} else {
					// The flag is loaded with the fetcher created in onCreate, and a new adapter
					// replaces any earlier one.
					mImageFetcher.loadImage(typeResult.data.flagImg, flagImage);
					typeAdapter = new VisaTypeAdapter(this, typeResult.data.products);
					typeList.setAdapter(typeAdapter);
					nationalName.setText(typeResult.data.nameEn);
				}
			}

			break;
		}
		
	}

	@Override
	public void onNetError(NetworkParam param, int errorcode) {
		// Any network error shows the failure layout, whose retry button reloads; super.onNetError
		// is not called.
		showState(R.id.ll_network_failed);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

}
