/*
 * Shows a place-grouped list of local photos, four per row, under pinned section headers, all read
 * from one cursor whose rows run partition by partition. The constructor turns each section's
 * photo count into a row count for the superclass, and the bind methods turn a (partition, row)
 * pair back into cursor positions. Tapping a photo toggles its checked state through
 * PhotoAlbumDao, and tapping a header checks or unchecks the whole section. After each change the
 * section list is reloaded, a cursor requery is posted, and the ChangeListener is told. A long
 * press opens the photo's detail screen, and PhotoIndexer maps flat list positions to partitions.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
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
 * 按地点分组选择本地图片的adapter，每行显示4张图片
 */
public class SelectiPhotoCursorAdapter extends CursorPinnedHeaderAdapter {

    /**
     * Filled in by setData and sent with the statistic on a long press; both stay null until
     * setData is called.
     */
    String deviceId;
    String appVersion;
    /**
     * Indexed by partition number; header titles and select counts are read from here, and
     * updatePartitionData swaps in a fresh list from the DAO.
     */
    List<PartitionSection> mPartitionOriData;
    /**
     * Photo count of each partition, taken once in the constructor; all cursor-position math and
     * the last-row cutoff in bindView rely on these counts matching the cursor's order.
     */
    List<Integer> mPartitionCollection = new ArrayList<Integer>();

    ShowClick mShowClick;
    CheckClick mCheckClick;

    /**
     * Placeholder shown by each grid image until its real bitmap is loaded; newView reloads it if
     * it is ever null.
     */
    Drawable mDefaultDrawable;

    PhotoAlbumDao mDao;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter;
     * used to defer cursor requeries.
     */
    Handler mHandler;

    /**
     * Scopes every DAO check/uncheck write to one activity's photos.
     */
    int mActivityId;
    ChangeListener listener;

    public SelectiPhotoCursorAdapter(Context context, int activityId, List<PartitionSection> mPartitionList, Cursor cursor) {
        super(context, cursor);
        mPartitionOriData = mPartitionList;
        mActivityId = activityId;
        for (PartitionSection section : mPartitionOriData) {
            mPartitionCollection.add(section.getTotalCount());
        }
        // 每个分组的行数，每行4张
        List<Integer> gridCollection = new ArrayList<Integer>();
        for (int itemCount : mPartitionCollection) {
            // Rounds up to whole rows, e.g. 9 photos give (9 + 3) / 4 = 3 rows, while 8 give 11 /
            // 4 = 2 rows and 0 give 0 rows.
            int partitionCount = (itemCount + 4 - 1) / 4;
            gridCollection.add(partitionCount);
        }
        // The superclass gets row counts, not photo counts, so its positions and the row numbers
        // passed to bindView count rows of four.
        updateCollection(gridCollection);
        mCheckClick = new CheckClick();
        mShowClick = new ShowClick();
        mDao = BaseContext.getInstance().getDbManager().getPhotosDao();
        mDefaultDrawable = getContext().getResources().getDrawable(
                R.drawable.lvtu_photo_default);
        mHandler = new Handler();
    }

    /**
     * Partition numbers index the list directly; an index outside it throws
     * IndexOutOfBoundsException.
     */
    public PartitionSection getPartitionSectionByPartition(int partition) {
        return mPartitionOriData.get(partition);
    }


    /**
     * 把分组内的行号换算成cursor中的位置
     */
    private int getRealPositionForPartition(int partition, int posInPartition) {
        // Adds the photo counts of all earlier partitions, then four photos per row. With counts
        // [5, 9], partition 1 row 2 maps to 5 + 2 * 4 = 13. Earlier partitions are counted by
        // their real photo counts, not rounded rows, because the cursor has no padding between
        // groups.
        int realCount = 0;
        int tmpPartition = partition;
        int i = 0;
        while (tmpPartition > 0) {
            realCount += mPartitionCollection.get(i);
            tmpPartition--;
            i++;
        }
        return realCount + posInPartition * 4;
    }

    @Override
    protected void bindHeaderView(View headerView, int partition) {
        HeaderHolder holder = (HeaderHolder) headerView.getTag();
        PhotoShow photoSet = new PhotoShow();
        POIItem poi = new POIItem();
        Cursor cursor = getCursor();
        // The header borrows the first photo of its partition to get the POI key and name for the
        // title.
        if (cursor.moveToPosition(getRealPositionForPartition(partition, 0))) {
            int imageId = cursor.getInt(0);
            Uri uri = Uri.parse(cursor.getString(4));
            long key = cursor.getLong(2);
            String name = cursor.getString(3);
            poi = new POIItem(key, name);
            LocalResource source = new LocalResource(imageId, uri);
            photoSet.setResource(source);
            photoSet.setPoi(poi);
            photoSet.setUid(cursor.getString(5));
            photoSet.setLastUpdateDay(cursor.getInt(8));
            photoSet.setLastUpdateTime(cursor.getLong(9));
            photoSet.setStatus(cursor.getInt(10));
        }
        String headerStr = "";
        // The key -10000 marks photos with no place, which get a fixed label instead of a POI
        // name.
        if (photoSet.getPoi().getKey() == -10000l) {
            headerStr = "随拍";
        } else {
            headerStr = photoSet.getPoi().getName();
        }
        holder.mTitle.setText(headerStr);
        PartitionSection section = getPartitionSectionByPartition(partition);
        // A section counts as fully selected only when its select count equals its total; the
        // button is enabled and shows the all-selected background only then.
        boolean isAllSelected = section.getSelectCount() == section
                .getTotalCount();
        if (isAllSelected) {
            holder.mHeaderLayout.setSelected(true);
            holder.mAllSelectedButton
                    .setBackgroundResource(R.drawable.lvtu_item_headerview_allselected);
            holder.mAllSelectedButton.setEnabled(true);
            holder.mAllSelectedButton.invalidate();
        } else {
            holder.mHeaderLayout.setSelected(false);
            holder.mAllSelectedButton
                    .setBackgroundResource(R.drawable.lvtu_item_headerview_unallselected);
            holder.mAllSelectedButton.setEnabled(false);
            holder.mAllSelectedButton.invalidate();
        }
        // The header layout carries the first photo's PhotoShow as its tag.
        holder.mHeaderLayout.setTag(photoSet);
        // The superclass binding runs last, after this adapter has filled in the holder.
        super.bindHeaderView(headerView, partition);
    }

    @Override
    protected void bindView(View itemView, int partition, int position) {
        // Despite its name, this holds the cursor position of the row's first photo, not an offset
        // inside the partition.
        int posInPartition = getRealPositionForPartition(partition, position);
        ViewHolder holder = (ViewHolder) itemView.getTag();
        // Rows are recycled, so every slot is first hidden, untagged and disabled; only slots that
        // get a photo below are turned back on.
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
        Cursor cursor = getCursor();
        if (cursor != null && cursor.getCount() > 0) {
            // Exclusive cursor position where this partition ends.
            int end = getRealPositionForPartition(partition, 0) + mPartitionCollection.get(partition);
            // Stops at four photos or at the end of the partition, whichever comes first. With a
            // 5-photo partition starting at 0, row 1 starts at 4 and ends at 5, so only the first
            // slot is filled and the other three stay hidden.
            for (int i = posInPartition; i < posInPartition + 4 && i < end; i++) {
                if (cursor.moveToPosition(i)) {
                    PhotoShow photoSet = new PhotoShow();
                    final int imageId = cursor.getInt(0);
                    final Uri uri = Uri.parse(cursor.getString(4));
                    long key = cursor.getLong(2);
                    String name = cursor.getString(3);
                    POIItem item = new POIItem(key, name);
                    LocalResource source = new LocalResource(imageId, uri);
                    photoSet.setResource(source);
                    photoSet.setPoi(item);
                    photoSet.setUid(cursor.getString(5));
                    photoSet.setLastUpdateDay(cursor.getInt(8));
                    photoSet.setLastUpdateTime(cursor.getLong(9));
                    photoSet.setStatus(cursor.getInt(10));
                    CompressedResource cr = new CompressedResource(
                            photoSet.getResource(),
                            Const.SYS.GRID_ITEM_MAX_WIDTH,
                            Const.SYS.GRID_ITEM_MAX_HEIGHT);
                    // The offset from the row's first position picks the slot, from 0 to 3.
                    switch ((i - posInPartition) % 4) {
                        case 0:
                            // CheckClick and ShowClick read the PhotoShow from this frame tag, so
                            // an untagged frame is ignored on long press.
                            holder.mItem1.setTag(photoSet);
                            CompressedResource cr1 = new CompressedResource(photoSet.getResource(), Const.SYS.GRID_ITEM_MAX_WIDTH, Const.SYS.GRID_ITEM_MAX_HEIGHT);
                            holder.mImageView1.setResource(cr1);
                            holder.mImageView1.setTag(photoSet);
                            holder.mImageView1.setVisibility(View.VISIBLE);
                            holder.mCheckView1.setSelected(photoSet.isChecked());
                            holder.mCheckView1.setTag(photoSet);
                            holder.mCheckView1.setVisibility(View.VISIBLE);
                            // Uploaded photos get a disabled check icon and leave their frame
                            // disabled, so tapping them does not toggle selection.
                            holder.mCheckView1.setEnabled(!photoSet.isUploaded());
                            if (holder.mCheckView1.isEnabled()) {
                                holder.mItem1.setEnabled(true);
                            }
                            break;

                        case 1:
                            holder.mItem2.setTag(photoSet);
                            CompressedResource cr2 = new CompressedResource(
                                    photoSet.getResource(),
                                    Const.SYS.GRID_ITEM_MAX_WIDTH,
                                    Const.SYS.GRID_ITEM_MAX_HEIGHT);
                            holder.mImageView2.setResource(cr2);
                            holder.mImageView2.setTag(photoSet);
                            holder.mImageView2.setVisibility(View.VISIBLE);
                            holder.mCheckView2.setSelected(photoSet.isChecked());
                            holder.mCheckView2.setTag(photoSet);
                            holder.mCheckView2.setVisibility(View.VISIBLE);
                            holder.mCheckView2.setEnabled(!photoSet.isUploaded());
                            if (holder.mCheckView2.isEnabled()) {
                                holder.mItem2.setEnabled(true);
                            }
                            break;

                        case 2:
                            holder.mItem3.setTag(photoSet);
                            CompressedResource cr3 = new CompressedResource(
                                    photoSet.getResource(),
                                    Const.SYS.GRID_ITEM_MAX_WIDTH,
                                    Const.SYS.GRID_ITEM_MAX_HEIGHT);
                            holder.mImageView3.setResource(cr3);
                            holder.mImageView3.setTag(photoSet);
                            holder.mImageView3.setVisibility(View.VISIBLE);
                            holder.mCheckView3.setSelected(photoSet.isChecked());
                            holder.mCheckView3.setTag(photoSet);
                            holder.mCheckView3.setVisibility(View.VISIBLE);
                            holder.mCheckView3.setEnabled(!photoSet.isUploaded());
                            if (holder.mCheckView3.isEnabled()) {
                                holder.mItem3.setEnabled(true);
                            }
                            break;

                        case 3:
                            holder.mItem4.setTag(photoSet);
                            CompressedResource cr4 = new CompressedResource(
                                    photoSet.getResource(),
                                    Const.SYS.GRID_ITEM_MAX_WIDTH,
                                    Const.SYS.GRID_ITEM_MAX_HEIGHT);
                            holder.mImageView4.setResource(cr4);
                            holder.mImageView4.setTag(photoSet);
                            holder.mImageView4.setVisibility(View.VISIBLE);
                            holder.mCheckView4.setSelected(photoSet.isChecked());
                            holder.mCheckView4.setTag(photoSet);
                            holder.mCheckView4.setVisibility(View.VISIBLE);
                            holder.mCheckView4.setEnabled(!photoSet.isUploaded());
                            if (holder.mCheckView4.isEnabled()) {
                                holder.mItem4.setEnabled(true);
                            }
                            break;
                    }
                }
            }

        }
    }

    public List<PhotoShow[]> getDateList(int startpos, long lastUpdateDay,
                                         Cursor cursor) {
        List<PhotoShow[]> ret = new ArrayList<PhotoShow[]>();
        cursor.moveToPosition(startpos);
        return null;
    }

    @Override
    public void addObserver() {
    }

    @Override
    public void removeObserver() {
    }


    /**
     * The superclass supplies the partitions, and the indexer maps list positions to them.
     */
    @Override
    protected SectionIndexer updateIndexer(Partition[] indexCursors) {
        return new PhotoIndexer(indexCursors);
    }

    /**
     * One instance is shared by all four frames of every row; it knows which photo was tapped only
     * from the frame's tag.
     */
    class CheckClick implements View.OnClickListener {


        CheckClick() {
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            PhotoShow photoSet = (PhotoShow) tag;
            if (photoSet != null) {
                // Flips the in-memory flag first, then writes the matching state to the database
                // keyed by activity, POI key and image id.
                photoSet.setChecked(!photoSet.isChecked());
            }
            if (photoSet != null && photoSet.isChecked()) {
                mDao.updatePhotoChecked(mActivityId, photoSet.getPoi().getKey(), photoSet.getResource().getImageId());
            } else {
                mDao.updatePhotoUnchecked(mActivityId, photoSet.getPoi().getKey(), photoSet.getResource().getImageId());
            }
            // newView stored the slot's check icon under R.id.item0, so the icon updates at once
            // without waiting for a rebind.
            if (v.getTag(R.id.item0) != null && v.getTag(R.id.item0) instanceof ImageView) {
                ((ImageView) v.getTag(R.id.item0)).setSelected(photoSet.isChecked());
            }
            Log.i("CheckClick", "key=" + photoSet.getUid());
            if (listener != null) {
                listener.onChange();
            }
            // Reloads the section list so header select counts catch up with the write above.
            updatePartitionData();
            // Removing any pending requery before posting means several quick taps lead to a
            // single requery, which runs after this click handler returns.
            mHandler.removeCallbacks(mRequeryRunnable);
            mHandler.post(mRequeryRunnable);
        }
    }

    /**
     * One shared instance for all frames; it returns true only when the frame has a photo, which
     * consumes the long press.
     */
    class ShowClick implements View.OnLongClickListener {

        ShowClick() {
        }

        @Override
        public boolean onLongClick(View view) {
            PhotoShow photoSet = (PhotoShow) view.getTag();
            boolean ret = false;
            if (photoSet != null) {
                Intent intent = new Intent(getContext(), ImageDetailActivity.class);
                // The detail activity receives the photo's content URI as its intent data.
                intent.setData(photoSet.getResource().getUri());
                getContext().startActivity(intent);
                ret = true;
                StatisticPost post = new StatisticPost();
                // Uses the values from setData; before setData is called they are null.
                post.setData(deviceId, appVersion, 5);
                BaseContext.getInstance().getLogicManager().getActivityLogic().getApi().setSDKStatistic(post, null);
            }
            return ret;
        }
    }

    /**
     * Re-runs the cursor's query so bindView sees the rows as just written by the DAO. It is
     * skipped if no cursor is set.
     */
    Runnable mRequeryRunnable = new Runnable() {
        @Override
        public void run() {
            if (getCursor() != null) {
                getCursor().requery();
            }
        }
    };

    /**
     * Keeps a single listener: a new non-null listener replaces the old one, and null is ignored,
     * so a listener once set cannot be cleared this way.
     */
    public void addchangeListener(ChangeListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * The header's click handler captures the partition given at creation and calls
     * getPartitionSectionByPartition on each tap, so the counts it compares are always the latest
     * loaded.
     */
    @Override
    protected View newHeaderView(Context context, final int partition, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lvtu_item_select_photo_headerview, null);
        final HeaderHolder holder = new HeaderHolder();
        // The header layout uses framework ids for its frame, title and button, looked up through
        // the superclass helper.
        holder.mHeaderLayout = (ViewGroup) findViewById(view, android.R.id.widget_frame);
        holder.mTitle = (TextView) findViewById(view, android.R.id.title);
        holder.mAllSelectedButton = (Button) findViewById(view, android.R.id.button1);
        view.setTag(holder);
        // 点击分组头部：全选或取消全选该分组
        holder.mHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartitionSection section = getPartitionSectionByPartition(partition);
                // Any section short of full selection is checked entirely by sight id; only a
                // fully selected one is cleared. The button state is set at once, before the
                // posted reload and requery rebind the header.
                if (section.getSelectCount() < section.getTotalCount()) {
                    mDao.updatePhotoChecked(mActivityId, section.getSightId());
                    holder.mAllSelectedButton.setEnabled(true);
                    holder.mAllSelectedButton.invalidate();
                } else if (section.getSelectCount() == section.getTotalCount()) {
                    mDao.updatePhotoUnchecked(mActivityId, section.getSightId());
                    holder.mAllSelectedButton.setEnabled(false);
                    holder.mAllSelectedButton.invalidate();
                }
                // Unlike CheckClick, the requery is queued before the section reload; both are
                // posted and run after this handler returns.
                mHandler.removeCallbacks(mRequeryRunnable);
                mHandler.post(mRequeryRunnable);
                updatePartitionData();
                if (listener != null) {
                    listener.onChange();
                }
            }
        });
        return view;
    }

    /**
     * Builds one row of four photo slots and caches every child in a ViewHolder, so bindView never
     * searches the view tree.
     */
    @Override
    protected View newView(Context context, int partition, int position, ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lvtu_select_photo_list_item, null);
        view.setBackgroundColor(Color.TRANSPARENT);
        ViewHolder holder = new ViewHolder();
        holder.mRowViewGroup = (LinearLayout) view.findViewById(R.id.selectPhotosLayout);
        holder.mLinearViewGroup = (LinearLayout) view.findViewById(R.id.selectPhotoSection);
        holder.mTimeView = (TextView) view.findViewById(R.id.selectPhotoTimeTextView);
        holder.mCheckView = (ImageView) view.findViewById(R.id.selectPhotoSetionCheckImageView);
        holder.mImageView1 = (AsyncImageView) view.findViewById(R.id.selectPhotosImageView_1);
        holder.mImageView2 = (AsyncImageView) view.findViewById(R.id.selectPhotosImageView_2);
        holder.mImageView3 = (AsyncImageView) view.findViewById(R.id.selectPhotosImageView_3);
        holder.mImageView4 = (AsyncImageView) view.findViewById(R.id.selectPhotosImageView_4);
        holder.mCheckView1 = (ImageView) view.findViewById(R.id.selectPhotosCheckImageView_1);
        holder.mCheckView2 = (ImageView) view.findViewById(R.id.selectPhotosCheckImageView_2);
        holder.mCheckView3 = (ImageView) view.findViewById(R.id.selectPhotosCheckImageView_3);
        holder.mCheckView4 = (ImageView) view.findViewById(R.id.selectPhotosCheckImageView_4);
        holder.mItem1 = (FrameLayout) view.findViewById(R.id.item1);
        holder.mItem2 = (FrameLayout) view.findViewById(R.id.item2);
        holder.mItem3 = (FrameLayout) view.findViewById(R.id.item3);
        holder.mItem4 = (FrameLayout) view.findViewById(R.id.item4);
        holder.mImageView1.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        holder.mImageView2.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        holder.mImageView3.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        holder.mImageView4.setImageHandler(BaseContext.getInstance().getCacheImageHandler());
        // 点击切换选中状态，长按查看大图
        holder.mItem1.setOnClickListener(mCheckClick);
        holder.mItem2.setOnClickListener(mCheckClick);
        holder.mItem3.setOnClickListener(mCheckClick);
        holder.mItem4.setOnClickListener(mCheckClick);
        // Each frame shares the same click and long-click listeners and is linked to its own check
        // icon under R.id.item0.
        holder.mItem1.setTag(R.id.item0, holder.mCheckView1);
        holder.mItem2.setTag(R.id.item0, holder.mCheckView2);
        holder.mItem3.setTag(R.id.item0, holder.mCheckView3);
        holder.mItem4.setTag(R.id.item0, holder.mCheckView4);
        holder.mItem1.setOnLongClickListener(mShowClick);
        holder.mItem2.setOnLongClickListener(mShowClick);
        holder.mItem3.setOnLongClickListener(mShowClick);
        holder.mItem4.setOnLongClickListener(mShowClick);
        // This guards against the drawable loaded in the constructor being null.
        if (mDefaultDrawable == null) {
            mDefaultDrawable = getContext().getResources().getDrawable(R.drawable.lvtu_photo_default);
        }
        // A default image is set only when the image view does not already have one.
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
        view.setTag(holder);
        return view;
    }

    /**
     * Clicks on the whole row do nothing; selection and preview are handled by the per-slot
     * listeners set in newView.
     */
    @Override
    protected void onViewClick(View view, int partition, int position) {
    }

    /**
     * Sets the device id and app version that ShowClick sends with its statistic.
     */
    public void setData(String deviceid, String appVersion) {
        this.deviceId = deviceid;
        this.appVersion = appVersion;
    }

    /**
     * Runs on the calling thread's looper through a fresh Handler, so the reload happens after the
     * current event. Only the section list is replaced; the photo and row counts taken in the
     * constructor stay as they were.
     */
    public void updatePartitionData() {
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                // notifyDataSetChanged follows so headers rebind with the new select counts.
                mPartitionOriData = mDao.getAcitivityPhotoPartitionSection(mActivityId);
                SelectiPhotoCursorAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View configurePinnedHeader(View v, ViewGroup parent, int position, int alpha) {
        return null;
    }

    /**
     * Called after every selection change, whether it comes from a single photo tap or a header
     * tap.
     */
    public interface ChangeListener {
        public void onChange();
    }

    /**
     * Caches a header's views; the header layout is the click target and holds the first photo's
     * PhotoShow as its tag.
     */
    class HeaderHolder {

        ViewGroup mHeaderLayout;
        TextView mTitle;
        Button mAllSelectedButton;
    }

    /**
     * Caches a row's views: four frames, each with its image and check icon. bindView always hides
     * mLinearViewGroup and shows mRowViewGroup.
     */
    final class ViewHolder {

        ViewGroup mItem1;
        ViewGroup mItem2;
        ViewGroup mItem3;
        ViewGroup mItem4;

        AsyncImageView mImageView1;
        ImageView mCheckView1;

        AsyncImageView mImageView2;
        ImageView mCheckView2;

        AsyncImageView mImageView3;
        ImageView mCheckView3;

        AsyncImageView mImageView4;
        ImageView mCheckView4;

        ViewGroup mRowViewGroup;
        ViewGroup mLinearViewGroup;
        TextView mTimeView;

        ImageView mCheckView;
    }

    /**
     * Maps flat list positions, headers included, to partition numbers. Each partition's start is
     * stored in mPositions in ascending order, so a binary search finds the partition for any
     * position.
     */
    public class PhotoIndexer implements SectionIndexer {
        private final int[] mPositions;
        private final int mCount;
        private final Integer[] mSections;

        /**
         * Constructs the indexer
         *
         * @param indexCursors list of partitions
         */
        public PhotoIndexer(Partition[] indexCursors) {
            if (indexCursors == null || indexCursors.length == 0) {
                throw new NullPointerException();
            }

            mPositions = new int[indexCursors.length];
            mSections = new Integer[indexCursors.length];

            int pos = 0;
            for (int i = 0; i < indexCursors.length; i++) {
                // Null or empty partitions take up no positions. Their entry keeps the position
                // reached so far, with a null section.
                mPositions[i] = pos;
                if (indexCursors[i] == null || indexCursors[i].count <= 0) {
                    continue;
                }
                // A partition with a header takes one extra position before its items.
                int headerCount = indexCursors[i].getHasHeader() ? 1 : 0;
                mPositions[i] = pos;
                mSections[i] = i;
                // With counts [3, 0, 2] and headers on the non-empty ones, mPositions becomes [0,
                // 4, 4], mSections becomes [0, null, 2], and the total is 7.
                pos += headerCount + indexCursors[i].count;
            }
            // The total number of flat positions; positions at or past it map to no section.
            mCount = pos;
        }

        /**
         * Returns -1 for a section outside the array; an empty partition returns the start of the
         * next non-empty one.
         */
        public int getPositionForSection(int section) {
            if (section < 0 || section >= mSections.length) {
                return -1;
            }
            return mPositions[section];
        }

        public int getSectionForPosition(int position) {
            if (position < 0 || position >= mCount) {
                return -1;
            }
            // A miss returns -(insertion point) - 1, and the formula turns this into the partition
            // that starts just before the position. With [0, 4, 4], position 2 gives insertion
            // point 1, so -(-2) - 2 = 0; position 5 gives insertion point 3, so the result is 2.
            int index = Arrays.binarySearch(mPositions, position);
            return index >= 0 ? index : -index - 2;
        }

        /**
         * Returns the partition indexes used as sections.
         */
        public Object[] getSections() {
            // Returns the partition numbers as Integers, with null in the entries for empty
            // partitions.
            return mSections;
        }
    }
}
