/*
 * Shows a tab bar of hotel image categories. When the activity is created it uses a
 * HotelImageResult cached in myBundle, or requests HOTEL_IMAGE and waits for onMsgSearchComplete.
 * Once a result is available, it builds the tag adapter. Selecting a tab replaces the image
 * container with a HotelImageDetailFragment for that tag's images.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solronex.R;
import com.solronex.model.param.hotel.HotelImageParam;
import com.solronex.model.response.hotel.HotelImageResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.view.OnIndicatorTabSelectedListener;
import com.solronex.view.TabIndicator;
import com.solronex.view.TagAdapter;

public class HotelImageCategoryFragment extends BaseFragment implements
		OnIndicatorTabSelectedListener
{
	private TabIndicator tabIndicator;

	private TagAdapter tagAdapter;

	private HotelImageParam imageParam;
	private HotelImageResult imageResult;

	private void showResult(HotelImageResult result)
	{
		imageResult = result;
		tagAdapter = new ImageTagAdapter(imageResult.data.tags);
		// The listener is set before the adapter.
		tabIndicator.setOnTabChangeListener(this);
		tabIndicator.setAdapter(tagAdapter);
	}

	@Override
	public final void onTabSelected(int position)
	{
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		HotelImageDetailFragment fragment = new HotelImageDetailFragment();
		Bundle bundle = new Bundle();
		// position indexes imageResult.data.tags directly.
		bundle.putSerializable("imgs", imageResult.data.tags[position].imgs);
		fragment.setArguments(bundle);
		// replace, rather than add, keeps a single "image_detail" fragment in the container.
		transaction.replace(R.id.fl_image_container, fragment,
				"image_detail");
		transaction.commit();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		imageParam = (HotelImageParam) myBundle.getSerializable("param");
		imageResult = (HotelImageResult) myBundle.getSerializable("result");
		if (imageResult == null)
			Request.startRequest(imageParam, ServiceMap.HOTEL_IMAGE, mHandler);
		else
			showResult(imageResult);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		tabIndicator = new TabIndicator(getActivity());
		tabIndicator.setId(R.id.tab_indicator);
		tabIndicator.setBackgroundResource(R.drawable.bottom_tab_bg);
		return tabIndicator;
	}

	@Override
	public void onMsgSearchComplete(NetworkParam param)
	{
		switch ((ServiceMap) param.key)
		{
		case HOTEL_IMAGE:
			HotelImageResult result = (HotelImageResult) param.result;
			// Code 0 shows the result; any other code shows its des text as a toast.
			if (result.bstatus.code == 0)
				showResult(result);
			else
				showToast(result.bstatus.des);
			return;
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// The result goes into myBundle, not outState, so a recreated fragment finds it under
		// "result" and skips the request.
		myBundle.putSerializable("result", imageResult);
		super.onSaveInstanceState(outState);
	}

}
