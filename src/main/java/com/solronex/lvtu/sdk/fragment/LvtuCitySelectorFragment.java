/*
 * Hosts a city-picker web page in a WebView built by LvtuWebApiFilter and returns the pick to the
 * calling activity. A navigation whose host is urlInstantIndex puts LvtuWebApiFilter.getLink of
 * that URL under the CityReselect extra with RESULT_OK and finishes the activity.
 */
package com.solronex.lvtu.sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LvtuWebApiFilter;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.sdk.activity.CameraActivity;

public class LvtuCitySelectorFragment extends LvtuWebFragment {

	public final static String Func_SelectResult = "urlInstantIndex";
	public final static String onCityReselect = "CityReselect";
	public final static int onResponseCode_Reselect = 200;

	public LvtuCitySelectorFragment() {
	}

	@Override
	protected WebView CreateWebView() {
		LvtuWebApiFilter.LvtuWebApi callback = new LvtuWebApiFilter.LvtuWebApi() {

			@Override
			public void onPageFinished(WebView view, String url) {
				// Uses the page's own title for the action bar, and is skipped once the fragment
				// is detached.
				if(getActivity() != null)
					((ILvtuActivity) getActivity()).setActionBar(view.getTitle(), true);
			}

			@Override
			public void onLoginRequire(Runnable continueAction) {
				QunarLvtuTunnel.startLoginActivity(getActivity(),
						continueAction);
			}

			@Override
			public void onCameraRequire() {
				Intent cameraIntent = new Intent(getActivity(),
						CameraActivity.class);
				// Started from the activity, so the result for request code 8 arrives in the
				// activity's onActivityResult and not in this fragment's.
				getActivity().startActivityForResult(cameraIntent, 8);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				String hostName = uri.getHost();
				if (hostName.equals(Func_SelectResult)) {
					Intent intent = new Intent();
					intent.putExtra(onCityReselect,
							LvtuWebApiFilter.getLink(url));
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
				// Returns false for every URL, including the one that finished the activity.
				return false;
			}

			@Override
			public void onPageClosing() {
				
			}
		};
		return LvtuWebApiFilter.CreateLutuWebView(getActivity(), callback);
	}
}
