/*
 * Shows the device photos in a grid for multi-selection and returns the chosen paths to the
 * calling activity. The starting selection comes from the launching intent's "selected" list and
 * goes to CommentPhotoAlbumAdapter together with a date-ordered photo cursor. The adapter's notify
 * callback and the title-bar select-all item both end in reFreshBottomButton. The bottom button
 * sends the list back under the same key with RESULT_OK and then finishes the activity.
 */
package com.solronex.lvtu.sdk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.solronex.R;
import com.solronex.lvtu.ILvtuActivity;
import com.solronex.lvtu.LocalPhotoHelper;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.sdk.ui.adapter.CommentPhotoAlbumAdapter;
import com.solronex.view.TitleBarItem;

import java.util.ArrayList;

public class LvtuAlbumCommentPhotoFragment extends LvtuBaseFragment implements
		OnClickListener {

	CommentPhotoAlbumAdapter mAdapter;
	ArrayList<String> mSelectedList = new ArrayList<String>();
	private CommentPhotoAlbumAdapter.onNotify callback;

	public LvtuAlbumCommentPhotoFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mSelectedList = new ArrayList<String>();
		super.onCreate(savedInstanceState);
	}

	private GridView mGridView;
	private Button mButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.lvtu_fragment_photo_album, null);
		mGridView = (GridView) v.findViewById(android.R.id.list);
		mButton = (Button) v.findViewById(android.R.id.button1);
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LvtuStatistic.traceItem(70);
				Intent intent = new Intent();
				// Returns the list as it stands at the moment of the click, even when it is empty.
				intent.putStringArrayListExtra("selected", mSelectedList);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		Cursor cursor = LocalPhotoHelper.getPhotoImagesCursorOrderByDate();
		// Replaces the list made in onCreate. The adapter below gets this same object, and
		// select-all clears and refills it in place rather than reassigning the field.
		mSelectedList = getActivity().getIntent().getStringArrayListExtra("selected");

		mAdapter = new CommentPhotoAlbumAdapter(getActivity(), cursor, mSelectedList,
				 new CommentPhotoAlbumAdapter.onNotify() {
					 @Override
					 public void onNotify() {
					 	reFreshBottomButton();
					 }
				 });
		mGridView.setAdapter(mAdapter);
		resetActionBar("添加照片");
		reFreshBottomButton();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Blue background for one or more selected paths, gray for none. Nothing else restyles the
	 * button, so every change to mSelectedList must end with a call here.
	 */
	final void reFreshBottomButton(){
		if (mSelectedList.size() > 0) {
			mButton.setBackgroundResource(R.drawable.button_blue_bg_selector);
		} else if (mSelectedList.size() == 0) {
			mButton.setBackgroundResource(R.drawable.button_gray_bg_selector);
		}
	}

	private void resetActionBar(String title) {
		if (this != null && getActivity() != null) {
			final TitleBarItem item = new TitleBarItem(getActivity());
			item.setTextTypeItem("  全选");
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Cursor cursor = null;
					try {
						cursor = LocalPhotoHelper.getPhotoImagesCursorOrderByDate();
						if (cursor.moveToFirst()) {
							// Toggles: with 10 photos and 3 selected, 10 > 3, so the list is
							// rebuilt from column index 1 of each row; pressed again, 10 > 10
							// fails and the list is cleared. An empty cursor fails moveToFirst and
							// changes nothing.
							if(cursor.getCount() > mSelectedList.size()){
								mSelectedList.clear();
								do {
									String filepath = cursor.getString(1);
									mSelectedList.add(filepath);
								} while (cursor.moveToNext());
								item.setTextTypeItem("  取消全选");
								reFreshBottomButton();
							}else{
								item.setTextTypeItem("  全选");
								mSelectedList.clear();
								reFreshBottomButton();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null)
							cursor.close();
					}
					// Runs even after a failure, so the grid redraws from whatever the list now
					// holds.
					mAdapter.notifyDataSetChanged();
				}
			});

			// The host activity must implement ILvtuActivity, or this cast throws.
			ILvtuActivity activity = (ILvtuActivity) getActivity();
	        activity.setActionBar(title, true, item);
		}
	}
}
