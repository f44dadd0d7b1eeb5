/*
 * Shows a cursor of local photos as a list grouped by day, with a header for each day and up to
 * four thumbnails per row, and lets the user check photos one at a time or a whole day at once.
 * The constructor turns each day's photo count into a row count for the base adapter, and
 * getRealPositionForPartition maps a day and row back to a cursor position for bindView and
 * bindHeaderView. A tap on a photo slot or a day header writes the checked state through the photo
 * DAO, posts a cursor requery and a reload of the per-day sections, and notifies the registered
 * ChangeListener. A long press opens the photo in ImageDetailActivity and posts a usage statistic
 * built from the values given to setData. PhotoIndexer maps days to flat list positions for
 * section-based scrolling.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.model.CompressedResource;
import com.solronex.lvtu.model.LocalResource;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.activity.ImageDetailActivity;
import com.solronex.lvtu.sdk.common.Const;
import com.solronex.lvtu.sdk.data.PhotoAlbumDao;
import com.solronex.lvtu.sdk.model.POIItem;
import com.solronex.lvtu.sdk.model.PartitionSection;
import com.solronex.lvtu.sdk.model.PhotoShow;
import com.solronex.lvtu.sdk.model.StatisticPost;
import com.solronex.lvtu.sdk.ui.view.AsyncImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cursor rows are read as if each day's photos form one contiguous run, in the same order as the
 * PartitionSection list, because positions are found by summing the counts of earlier days.
 */
public class SelectiPhotoDateCursorAdapter extends CursorPinnedHeaderAdapter {

    /**
     * Set only through setData and sent only with the long-press statistic; they stay null until
     * setData is called.
     */
    String deviceId;
    String appVersion;
	/**
	 * Per-day total and selected counts, read by header binding and header clicks;
	 * updatePartitionData replaces this list.
	 */
	List<PartitionSection> mPartitionOriData;
	/**
	 * Photo count of each day, filled once in the constructor and not reloaded, so bindView and
	 * the position math keep using these counts.
	 */
	List<Integer> mPartitionCollection = new ArrayList<Integer>();
	CheckClick mCheckClick;
	ShowClick mShowClick;
	ChangeListener listener;
	
	Drawable mDefaultDrawable;
	Handler mHandler;
	/**
	 * Re-runs the cursor's query so that rows rebound after a DAO write show the new checked
	 * states; does nothing when no cursor is set.
	 */
	Runnable mRequeryRunnable = new Runnable() {
		
		@Override
		public void run() {
			if (getCursor() != null) {
				getCursor().requery();
			}
			
		}
	};
	
	public SelectiPhotoDateCursorAdapter(Context context, List<PartitionSection> parData,  Cursor cursor) {
		super(context, cursor);
		mPartitionOriData = parData;
		for (PartitionSection data : mPartitionOriData) {
			mPartitionCollection.add(data.getTotalCount());
		}
		// number of rows per partition, four photos per row
		List<Integer> partitionCount = new ArrayList<Integer>();
		for (int res : mPartitionCollection) {
			// Rounds up: 5 photos give (5+3)/4 = 2 rows, 4 give 1 and 0 give 0.
			res = (res + 3) / 4;
			partitionCount.add(res);
		}
		// Hands the row counts to the base adapter, which sizes each partition from them.
		updateCollection(partitionCount);
		mCheckClick = new CheckClick();
		mShowClick = new ShowClick();
		mDao = BaseContext.getInstance().getDbManager().getPhotosDao();
		mDefaultDrawable = getContext().getResources().getDrawable(R.drawable.lvtu_photo_default);
		// Bound to the constructing thread's looper; the click handlers use it to post the requery
		// after they return.
		mHandler = new Handler();
	}
	
	
	
	public void setData(String deviceId,String appVersion){
        this.deviceId=deviceId;
        this.appVersion=appVersion;
    }
	
	/**
	 * A null listener is ignored and any earlier one is kept; only one listener is held at a time.
	 */
	public void addchangeListener (ChangeListener changeListener) {
		if (changeListener != null) {
			this.listener = changeListener;
		}
	}
	
	@Override
	protected SectionIndexer updateIndexer(CursorCompositeAdapter.Partition[] partitions) {
		return new PhotoIndexer(partitions);
	}
	
	@Override
	public void addObserver() {

	}

	@Override
	public void removeObserver() {

	}
	
	final class ViewHolder {
		ViewGroup mRowViewGroup;
		ViewGroup mLinearViewGroup;
		
		ViewGroup mItem1;
		ViewGroup mItem2;
		ViewGroup mItem3;
		ViewGroup mItem4;
		
		
		TextView mTimeView;
        ImageView mCheckView;
        
        AsyncImageView mImageView1;
        AsyncImageView mImageView2;
        AsyncImageView mImageView3;
        AsyncImageView mImageView4;

        ImageView mCheckView1;
        ImageView mCheckView2;
        ImageView mCheckView3;
        ImageView mCheckView4;
	}

	@Override
	public View configurePinnedHeader(View v, ViewGroup parent, int currentPartition,
			int size) {
		return null;
	}


	@Override
	protected void onViewClick(View view, int partition, int position) {

	}
	
	PhotoAlbumDao mDao;
	
	
	@Override
	protected void bindView(View view, int partition, int position) {
		
		// Cursor position of the first photo shown in this row.
		int realIndex = getRealPositionForPartition(partition, position);
		
		Cursor curs = getCursor();
		ViewHolder holder = (ViewHolder)view.getTag();
		

		
		// Every slot is first hidden, untagged and disabled, so a recycled row keeps nothing from
		// its last binding and the slots past the end of a day stay blank.
		holder.mLinearViewGroup.setVisibility(View.GONE);
		holder.mRowViewGroup.setVisibility(View.VISIBLE);
		
		holder.mCheckView1.setVisibility(View.GONE);
		holder.mCheckView2.setVisibility(View.GONE);
		holder.mCheckView3.setVisibility(View.GONE);
		holder.mCheckView4.setVisibility(View.GONE);

		holder.mImageView1.setVisibility(View.GONE);
		holder.mImageView2.setVisibility(View.GONE);
		holder.mImageView3.setVisibility(View.GONE);
		holder.mImageView4.setVisibility(View.GONE);

		holder.mItem1.setTag(null);
		holder.mItem2.setTag(null);
		holder.mItem3.setTag(null);
		holder.mItem4.setTag(null);
		
		holder.mItem1.setEnabled(false);
		holder.mItem2.setEnabled(false);
		holder.mItem3.setEnabled(false);
		holder.mItem4.setEnabled(false);
		
		// With no cursor or no rows, the row stays fully blank.
		if (curs == null || curs.getCount() <= 0) {
			return ;
		}
		int count = 4;
		// Cursor position just past this day's last photo, which stops a row from reaching into
		// the next day. Example: with day counts 5 and 3, day 0 row 1 starts at 4 and stops before
		// 5, filling only slot one; day 1 row 0 starts at 5 and stops before 8, filling three
		// slots.
		int allCount = getRealPositionForPartition(partition, 0) + mPartitionCollection.get(partition);
		for (int index = realIndex; index < realIndex + count && index < allCount; index++ ) {
			if (curs.moveToPosition(index)) {
				PhotoShow show = new PhotoShow();
				// Columns are read by index: 0 is a URI string, 1 the uid, 4 the day, 5 the update
				// time, 6 the resource id and 7 the status, so the cursor's projection must keep
				// this order.
				int resId = curs.getInt(6);
				Uri uri = Uri.parse(curs.getString(0));
				
				show.setResource(new LocalResource(resId, uri));
				show.setUid(curs.getString(1));
				show.setLastUpdateDay(curs.getInt(4));
				show.setLastUpdateTime(curs.getLong(5));
				show.setStatus(curs.getInt(7));
				CompressedResource resource = new CompressedResource(show.getResource(), 
						Const.SYS.GRID_ITEM_MAX_WIDTH, Const.SYS.GRID_ITEM_MAX_HEIGHT);

				// The photo's offset within the row picks its slot, from slot one for the row's
				// first photo to slot four for its last.
				switch ((index - realIndex) % 4) {
				case 0:
					// The frame's plain tag holds the PhotoShow that CheckClick and ShowClick read
					// back.
					holder.mItem1.setTag(show);
					holder.mImageView1.setResource(new CompressedResource(show.getResource(), 
							Const.SYS.GRID_ITEM_MAX_WIDTH, Const.SYS.GRID_ITEM_MAX_HEIGHT));
					holder.mImageView1.setTag(show);
					holder.mImageView1.setVisibility(View.VISIBLE);
					// The check mark mirrors the photo's checked state; for an uploaded photo both
					// the check mark and the frame stay disabled, so taps on it are not delivered.
					holder.mCheckView1.setSelected(show.isChecked());
					holder.mCheckView1.setTag(show);
					holder.mCheckView1.setVisibility(View.VISIBLE);
					holder.mCheckView1.setEnabled(!show.isUploaded());
					if (holder.mCheckView1.isEnabled()) {
						holder.mItem1.setEnabled(true);
					}
					break;
				case 1:
					holder.mItem2.setTag(show);
					holder.mImageView2.setResource(new CompressedResource(show.getResource(), 
							Const.SYS.GRID_ITEM_MAX_WIDTH, Const.SYS.GRID_ITEM_MAX_HEIGHT));
					holder.mImageView2.setTag(show);
					holder.mImageView2.setVisibility(View.VISIBLE);
					holder.mCheckView2.setSelected(show.isChecked());
					holder.mCheckView2.setTag(show);
					holder.mCheckView2.setVisibility(View.VISIBLE);
					holder.mCheckView2.setEnabled(!show.isUploaded());
					if (holder.mCheckView2.isEnabled()) {
						holder.mItem2.setEnabled(true);
					}
					break;
				case 2:
					holder.mItem3.setTag(show);
					holder.mImageView3.setResource(new CompressedResource(show.getResource(), 
							Const.SYS.GRID_ITEM_MAX_WIDTH, Const.SYS.GRID_ITEM_MAX_HEIGHT));
					holder.mImageView3.setTag(show);
					holder.mImageView3.setVisibility(View.VISIBLE);
					holder.mCheckView3.setSelected(show.isChecked());
					holder.mCheckView3.setTag(show);
					holder.mCheckView3.setVisibility(View.VISIBLE);
					holder.mCheckView3.setEnabled(!show.isUploaded());
					if (holder.mCheckView3.isEnabled()) {
						holder.mItem3.setEnabled(true);
					}
					break;
				case 3:
					holder.mItem4.setTag(show);
					holder.mImageView4.setResource(new CompressedResource(show.getResource(), 
							Const.SYS.GRID_ITEM_MAX_WIDTH, Const.SYS.GRID_ITEM_MAX_HEIGHT));
					holder.mImageView4.setTag(show);
					holder.mImageView4.setVisibility(View.VISIBLE);
					holder.mCheckView4.setSelected(show.isChecked());
					holder.mCheckView4.setTag(show);
					holder.mCheckView4.setVisibility(View.VISIBLE);
					holder.mCheckView4.setEnabled(!show.isUploaded());
					if (holder.mCheckView4.isEnabled()) {
						holder.mItem4.setEnabled(true);
					}
					break;
				}
			}
		}
	}
	// maps a partition and row to the cursor position of the row's first photo
	final int getRealPositionForPartition(int partition, int position) {
		int tempPartition = partition;
		int realIndex = 0;
		int tempIndex = 0;
		
		
		// Adds up the photo counts of all earlier days. Example: with counts 5, 3 and 7, partition
		// 2 row 1 gives 5 + 3 + 4 * 1 = 12.
		while (tempPartition > 0) {
			realIndex = realIndex + mPartitionCollection.get(tempIndex);
			tempPartition--;
			tempIndex++;
		}

		realIndex = realIndex + 4 * position;
		return realIndex;
	}
	
	@Override
	protected void bindHeaderView(View view, int partition) {
		HeaderHolder holder = (HeaderHolder)view.getTag();

		PhotoShow show = new PhotoShow();
		new POIItem();
		Cursor curs = getCursor();
		// If the cursor can't move to the day's first photo, the title comes from an empty
		// PhotoShow.
		if (curs.moveToPosition(getRealPositionForPartition(partition, 0))) {
			int resId = curs.getInt(6);
			Uri uri = Uri.parse(curs.getString(0));
			
			show.setResource(new LocalResource(resId, uri));
			show.setUid(curs.getString(1));
			show.setLastUpdateDay(curs.getInt(4));
			show.setLastUpdateTime(curs.getLong(5));
			show.setStatus(curs.getInt(7));
		}
		
		holder.mTitle.setText(show.getDateByYear());
		
		PartitionSection section = getPartitionSectionByPartition(partition);
		// The day counts as fully selected only when its selected count equals its total; the
		// button's enabled state marks this, and the header click sets it the same way.
		boolean isSelected = section.getSelectCount() == section.getTotalCount();
		if (isSelected) {
			holder.mHeaderLayout.setSelected(true);
			holder.mAllSelectedButton.setBackgroundResource(R.drawable.lvtu_item_headerview_allselected);
			holder.mAllSelectedButton.setEnabled(true);
			holder.mAllSelectedButton.invalidate();
		} else {
			holder.mHeaderLayout.setSelected(false);
			holder.mAllSelectedButton.setBackgroundResource(R.drawable.lvtu_item_headerview_unallselected);
			holder.mAllSelectedButton.setEnabled(false);
			holder.mAllSelectedButton.invalidate();
		}
		
		// The header layout is tagged with the day's first photo.
		holder.mHeaderLayout.setTag(show);
		
		super.bindHeaderView(view, partition);
	}

	class HeaderHolder {
		ViewGroup mHeaderLayout;
		TextView mTitle;
		Button mAllSelectedButton;
	}
	
	@Override
	protected View newHeaderView(Context context, final int partition, ViewGroup parent) {
	    final View view = LayoutInflater.from(getContext()).inflate(R.layout.lvtu_item_select_photo_headerview, null);
	    final HeaderHolder holder =new HeaderHolder();

		// The header layout must supply the framework ids widget_frame, title and button1 for
		// these lookups.
		holder.mHeaderLayout = (ViewGroup) findViewById(view, android.R.id.widget_frame);
	    holder.mTitle = (TextView) findViewById(view, android.R.id.title);
	    holder.mAllSelectedButton = (Button) findViewById(view, android.R.id.button1);
	    
	    view.setTag(holder);

	    holder.mHeaderLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Cursor curs = getCursor();
				// Day of the partition's first photo; it stays 0 if the cursor can't move there.
				int day = 0;
				if (curs.moveToPosition(getRealPositionForPartition(partition, 0))) {
					day = curs.getInt(4);
				}
				
				// toggles all photos of the day
				PartitionSection section = getPartitionSectionByPartition(partition);
				// Any partial selection selects the whole day, and a full selection clears it.
				if (section.getSelectCount() < section.getTotalCount()) {
					mDao.updateDayPhotoChecked(day);;
					holder.mAllSelectedButton.setEnabled(true);
					holder.mAllSelectedButton.invalidate();
					
				} else if (section.getSelectCount() == section.getTotalCount()) {
					mDao.updateDayPhotoUnchecked(day);
					holder.mAllSelectedButton.setEnabled(false);
					holder.mAllSelectedButton.invalidate();
				}
				
				// Removing a pending requery before posting means a run of quick taps leads to a
				// single requery.
				mHandler.removeCallbacks(mRequeryRunnable);
				mHandler.post(mRequeryRunnable);
				
				// The section reload is posted separately, so headers refresh after this handler
				// returns.
				updatePartitionData();
				if (listener != null) {
					listener.onChange();
				}
			}
		});
		return view;
	}
	
	@Override
	protected View newView(Context context, int partition, int cursorPosition,
			ViewGroup parent) {
		
		
		View layout = LayoutInflater.from(getContext()).inflate(R.layout.lvtu_select_photo_list_item, null);
		layout.setBackgroundColor(Color.TRANSPARENT);
		ViewHolder holder = new ViewHolder();
		holder.mRowViewGroup = (LinearLayout) layout.findViewById(R.id.selectPhotosLayout);
		holder.mLinearViewGroup = (LinearLayout) layout.findViewById(R.id.selectPhotoSection);
		holder.mTimeView = (TextView) layout.findViewById(R.id.selectPhotoTimeTextView);
		holder.mCheckView = (ImageView) layout.findViewById(R.id.selectPhotoSetionCheckImageView);
                
        holder.mImageView1 = (AsyncImageView) layout.findViewById(R.id.selectPhotosImageView_1);
        holder.mImageView2 = (AsyncImageView) layout.findViewById(R.id.selectPhotosImageView_2);
        holder.mImageView3 = (AsyncImageView) layout.findViewById(R.id.selectPhotosImageView_3);
        holder.mImageView4 = (AsyncImageView) layout.findViewById(R.id.selectPhotosImageView_4);

        holder.mCheckView1 = (ImageView) layout.findViewById(R.id.selectPhotosCheckImageView_1);
        holder.mCheckView2 = (ImageView) layout.findViewById(R.id.selectPhotosCheckImageView_2);
        holder.mCheckView3 = (ImageView) layout.findViewById(R.id.selectPhotosCheckImageView_3);
        holder.mCheckView4 = (ImageView) layout.findViewById(R.id.selectPhotosCheckImageView_4);
        
        holder.mItem1 = (FrameLayout) layout.findViewById(R.id.item1);
        holder.mItem2 = (FrameLayout) layout.findViewById(R.id.item2);
        holder.mItem3 = (FrameLayout) layout.findViewById(R.id.item3);
        holder.mItem4 = (FrameLayout) layout.findViewById(R.id.item4);

        holder.mImageView1.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        holder.mImageView2.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        holder.mImageView3.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        holder.mImageView4.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        
        // A tap toggles the photo through CheckClick and a long press opens it through ShowClick.
        holder.mItem1.setOnClickListener(mCheckClick);
        holder.mItem2.setOnClickListener(mCheckClick);
        holder.mItem3.setOnClickListener(mCheckClick);
        holder.mItem4.setOnClickListener(mCheckClick);
        
        // The keyed tag keeps each frame's check view reachable without touching the plain tag
        // that bindView clears and sets.
        holder.mItem1.setTag(R.id.item0, holder.mCheckView1);
        holder.mItem2.setTag(R.id.item0, holder.mCheckView2);
        holder.mItem3.setTag(R.id.item0, holder.mCheckView3);
        holder.mItem4.setTag(R.id.item0, holder.mCheckView4);
        
        holder.mItem1.setOnLongClickListener(mShowClick);
        holder.mItem2.setOnLongClickListener(mShowClick);
        holder.mItem3.setOnLongClickListener(mShowClick);
        holder.mItem4.setOnLongClickListener(mShowClick);

        // Loaded again here only if it is still null.
        if (mDefaultDrawable == null) {
        	mDefaultDrawable = getContext().getResources().getDrawable(R.drawable.lvtu_photo_default);
        }
        
        // A default image already set on the view is kept.
        if (holder.mImageView1.getDefaultImageDrawable() == null) {
        	holder.mImageView1.setDefaultImageDrawable(mDefaultDrawable);
        }
        
        if (holder.mImageView2.getDefaultImageDrawable() == null) {
        	holder.mImageView2.setDefaultImageDrawable(mDefaultDrawable);
        }
        
        if (holder.mImageView3.getDefaultImageDrawable() == null) {
        	holder.mImageView3.setDefaultImageDrawable(mDefaultDrawable);
        }
        
        if (holder.mImageView4.getDefaultImageDrawable() == null) {
        	holder.mImageView4.setDefaultImageDrawable(mDefaultDrawable);
        }
        
	    layout.setTag(holder);
		return layout;
	}
	


	
	
	public List<PhotoShow[]> getDateList(int startIndex, long date, Cursor curs) {

		List<PhotoShow[]> photoDateList = new ArrayList<PhotoShow[]>();
		

		curs.moveToPosition(startIndex);
		
		return null;
	}
		
	



	/**
	 * Long-press handler for photo frames: when the frame holds a photo, it opens the photo's URI
	 * in ImageDetailActivity and posts a StatisticPost built from deviceId, appVersion and the
	 * fixed value 5, with no callback. It returns true only then, which consumes the long press.
	 */
	class ShowClick implements View.OnLongClickListener {

		public boolean onLongClick(View v) {
			boolean result = false;
			PhotoShow show = (PhotoShow) v.getTag();
			if (show != null) {
        		Intent intent = new Intent(getContext(), ImageDetailActivity.class);
                intent.setData(show.getResource().getUri());
                getContext().startActivity(intent);
                StatisticPost post = new StatisticPost();
                post.setData(deviceId, appVersion, 5);
                BaseContext.getInstance().getLogicManager().getActivityLogic().getApi().setSDKStatistic(post, null);
				result = true;
			}
			return result;
		}
		
	}
	
	/**
	 * Tap handler for photo frames: it flips the tapped photo's checked flag and writes the state
	 * through the DAO with the photo's image id, then notifies the listener, reloads the sections
	 * and posts a requery.
	 */
	class CheckClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			PhotoShow show = (PhotoShow) v.getTag();
			
			if (show != null) {
				show.setChecked(!show.isChecked());
			}
			
			if (show != null && show.isChecked()) {
				mDao.updateDayPhotoChecked(show.getResource().getImageId());;
			} else {
				mDao.updateDayPhotoUnchecked(show.getResource().getImageId());
			}
			if (listener != null) {
                listener.onChange();
            }
			updatePartitionData();
			
			mHandler.removeCallbacks(mRequeryRunnable);
			mHandler.post(mRequeryRunnable);
		}
	}
	
	/**
	 * No bounds check is made; partition must be below the size of mPartitionOriData.
	 */
	public PartitionSection getPartitionSectionByPartition(int partition) {
		return mPartitionOriData.get(partition);
	}
	

	/**
	 * Posts to a new Handler on the calling thread's looper, so the reload runs after the current
	 * click returns; the DAO's fresh per-day counts then reach the headers through
	 * notifyDataSetChanged.
	 */
	public void updatePartitionData() {
		new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				mPartitionOriData = mDao.getDayPhotoPartitionSection();
				notifyDataSetChanged();
			}
		});
	}

	public interface ChangeListener {
	    void onChange();
	}

	/**
	 * Maps each partition to its first flat list position, counting one header row before a
	 * partition's items when it has a header. Example: two partitions with headers and 2 and 3
	 * items give positions 0 and 3 and a total count of 7.
	 */
	public class PhotoIndexer implements SectionIndexer {
	    private final int[] mPositions;
	    private final Integer[] mSections;
	    private final int mCount;

	    public PhotoIndexer(CursorCompositeAdapter.Partition[] partitions) {
			// A null or empty array throws NullPointerException.
			if (partitions == null || partitions.length == 0)
				throw new NullPointerException();
			mPositions = new int[partitions.length];
			mSections = new Integer[partitions.length];
			int position = 0;
			for (int i = 0; i < partitions.length; i++) {
				// Null or empty partitions are skipped, which leaves their position at the one
				// reached so far and their section null.
				mPositions[i] = position;
				if (partitions[i] != null && partitions[i].count > 0) {
					int start = partitions[i].getHasHeader() ? position + 1 : position;
					mPositions[i] = position;
					mSections[i] = i;
					position = start + partitions[i].count;
				}
			}
			mCount = position;
		}

		/**
		 * A section index outside the array gives -1.
		 */
		public int getPositionForSection(int sectionIndex) {
	        if (sectionIndex < 0 || sectionIndex >= mSections.length) {
	            return -1;
	        }
	        return mPositions[sectionIndex];
		}
		
		public int getSectionForPosition(int position) {
	        if (position >= 0 && position < mCount) {
	            // An exact hit is the start of a partition; otherwise binarySearch returns
	            // -(insertion point) - 1, and -index - 2 gives the partition before that point.
	            // Example: with positions 0 and 3, position 5 yields -3 and then section 1.
	            int index = Arrays.binarySearch(mPositions, position);
	            return index >= 0 ? index : -index - 2;
	        }
			return -1;
		}
		
		public Object[] getSections() {
			// Entry i holds Integer i, or null for a skipped partition, and the array itself is
			// returned.
			return mSections;
		}
	}
}
