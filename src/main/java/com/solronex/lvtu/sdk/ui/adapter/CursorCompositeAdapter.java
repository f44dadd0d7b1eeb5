/*
 * Splits one list into partitions, each a block of rows with an optional header row, and maps
 * every flat list position to a partition and an offset inside it. Row totals are cached in mCount
 * and in the partitions' counts, and ensureCacheValid rebuilds them after any change that calls
 * invalidate. getView, getItemViewType, isEnabled and onItemClick each walk the partitions from
 * the start to find the range that holds a position, then hand off to per-partition hooks that a
 * subclass implements. The cursor-based newView and bindView throw. Notifications can be held back
 * with setNotificationsEnabled and sent later.
 */
package com.solronex.lvtu.sdk.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Composite CursorAdapter
 */
public abstract class CursorCompositeAdapter extends BaseCursorResourceAdapter implements AdapterView.OnItemClickListener {
	/**
	 * Initial initialCapacity of the partition array.
	 */
	private static final int INITIAL_CAPACITY = 2;

	private final Context mContext;
	private int mSize = 0;
	/**
	 * Grows by INITIAL_CAPACITY each time it fills, so 2, then 4, then 6 slots; only the first
	 * mSize entries are live.
	 */
	private Partition[] mPartitions = new Partition[INITIAL_CAPACITY];
	private int mCount = 0;
	/**
	 * Starts true with mCount 0. addPartition and the other mutators clear it so that the next
	 * read recounts.
	 */
	private boolean mCacheValid = true;
	private boolean mNotificationsEnabled = true;
	/**
	 * Set when a notification is asked for while notifications are disabled, so that re-enabling
	 * them sends it once.
	 */
	private boolean mNotificationNeeded;

	/**
	 * Description of a single partition.
	 */
	public static class Partition {
		/**
		 * Should the view for this partition be shown even when the partition
		 * is empty.
		 */
		boolean showIfEmpty;

		/**
		 * Should the header view be shown within this section?
		 */
		boolean hasHeader;

		/**
		 * Row count of the partition; once counted by ensureCacheValid it
		 * includes the header row.
		 */
		int count;

		/**
		 * Holds 1 when ensureCacheValid added a header row to count, else 0; the next pass
		 * subtracts it again.
		 */
		int headerRows;

		int idColumnIndex;

		/**
		 * countRow is the number of data rows only; ensureCacheValid adds the header row later.
		 */
		public Partition(boolean showIfEmpty, int countRow, boolean hasHeader) {
			this.showIfEmpty = showIfEmpty;
			this.hasHeader = hasHeader;
			this.count = countRow;
		}

		public boolean getHasHeader() {
			return hasHeader;
		}

		public boolean getShowIfEmpty() {
			return showIfEmpty;
		}
	}

	public CursorCompositeAdapter(Context context, Cursor cursor) {
		super(context, cursor);
		mContext = context;
	}

	/**
	 * Appends a new partition at the end and notifies the adapter about the
	 * data set change.
	 */
	public void addPartition(Partition partition) {
		if (mSize >= mPartitions.length) {
			Partition[] partitions = new Partition[mSize + INITIAL_CAPACITY];
			System.arraycopy(mPartitions, 0, partitions, 0, mSize);
			mPartitions = partitions;
		}

		mPartitions[mSize++] = partition;
		invalidate();
		notifyDataSetChanged();
	}

	public void addPartition(boolean showIfEmpty, int countRow, boolean hasHeader) {
		addPartition(new Partition(showIfEmpty, countRow, hasHeader));
	}

	/**
	 * Any partition with a header makes some rows disabled, because isEnabled returns false for
	 * header rows.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		for (int i = 0; i < mSize; i++) {
			if (mPartitions[i].hasHeader) {
				return false;
			}
		}

		return true;
	}

	protected void bindHeaderView(View view, int partition) {
	}

	protected abstract void bindView(View view, int partition, int position);

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		throw new RuntimeException("not support method");

	}

	/**
	 * Clears partition data.
	 */
	public void clearPartitions() {
		// Counts are also zeroed on the old Partition objects, so a caller that still holds one
		// sees it as empty.
		for (int i = 0; i < mSize; i++) {
			mPartitions[i].count = 0;
		}
		mSize = 0;
		mPartitions = new Partition[INITIAL_CAPACITY];
		invalidate();
		notifyDataSetChanged();
	}

	/**
	 * Clears partition data.
	 */
	public void close() {
		// Unlike clearPartitions, this keeps the array; old entries past mSize stay in it but are
		// ignored.
		for (int i = 0; i < mSize; i++) {
			mPartitions[i].count = 0;
		}
		mSize = 0;
		invalidate();
		notifyDataSetChanged();
	}

	protected void ensureCacheValid() {
		if (mCacheValid) {
			return;
		}

		mCount = 0;
		for (int i = 0; i < mSize; i++) {
			// Subtracting headerRows recovers the data rows so the header is not counted twice. A
			// partition of 3 rows with a header holds 4 after the first pass; the next pass gets 3
			// back and adds 1 again to reach 4.
			int count = mPartitions[i] != null ? mPartitions[i].count - mPartitions[i].headerRows : 0;
			mPartitions[i].headerRows = 0;

			if (mPartitions[i].hasHeader) {
				// An empty partition gets a header only when showIfEmpty is set; otherwise it
				// takes 0 rows and no header.
				if (count != 0 || mPartitions[i].showIfEmpty) {
					count++; // Add the partition header as a separate item
					mPartitions[i].headerRows = 1;
				}
			}

			mPartitions[i].count = count;
			mCount += count;
		}

		mCacheValid = true;
	}

	public Context getContext() {
		return mContext;
	}

	@Override
	public int getCount() {
		ensureCacheValid();
		return mCount;
	}

	protected View getHeaderView(int partition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = newHeaderView(mContext, partition, parent);
		}

		// The default newHeaderView returns null, which makes getView throw for any header row, so
		// subclasses that use headers override newHeaderView.
		bindHeaderView(convertView, partition);
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		ensureCacheValid();

		int start = 0;
		for (int i = 0; i < mSize; i++) {
			int end = start + mPartitions[i].count;
			if (position >= start && position < end) {
				// For example, with cached counts 4 and 2 and headers in both, the ranges are 0-3
				// and 4-5. Position 4 is the second header, and position 5 becomes offset 0 of
				// partition 1.
				if (mPartitions[i].hasHeader && position - start == 0) {
					// The list never recycles header views.
					return AdapterView.ITEM_VIEW_TYPE_IGNORE;
				} else {
					return getItemViewType(i, mPartitions[i].hasHeader ? position - start - 1 : position - start);
				}
			}

			start = end;
		}

		// Reached when the position is negative or not below mCount.
		throw new ArrayIndexOutOfBoundsException(position);
	}

	protected int getItemViewType(int partition, int position) {
		return 1;
	}

	public int getItemViewTypeCount() {
		return 1;
	}

	public int getOffsetInPartition(int position) {
		ensureCacheValid();

		int start = 0;
		for (int i = 0; i < mSize; i++) {
			int end = start + mPartitions[i].count;
			if (position >= start && position < end) {
				int offset = position - start;
				if (mPartitions[i].hasHeader) {
					offset--;
				}
				return offset;
			}

			start = end;
		}

		// Returns -1 both for a header row and for a position outside every partition, so -1 alone
		// does not tell the two apart.
		return -1;
	}

	public Partition getPartition(int indexPartition) {
		if (indexPartition >= mSize) {
			throw new ArrayIndexOutOfBoundsException(indexPartition);
		}

		return mPartitions[indexPartition];
	}

	public int getPartitionCount() {
		return mSize;
	}

	public int getPartitionForPosition(int position) {
		ensureCacheValid();

		int start = 0;
		for (int i = 0; i < mSize; i++) {
			int end = start + mPartitions[i].count;
			if (position >= start && position < end) {
				return i;
			}

			start = end;
		}

		return -1;
	}

	protected Partition[] getPartitions() {
		return mPartitions;
	}

	/**
	 * Get position of partition
	 */
	public int getPositionForPartition(int partitionIndex) {
		ensureCacheValid();
		// Sums cached counts with header rows included: with counts 4 and 3, partition 1 starts at
		// position 4.
		int position = 0;
		for (int index = 0; index < partitionIndex; index++) {
			position += mPartitions[index].count;
		}

		return position;
	}

	protected View getView(int partition, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = newView(mContext, partition, position, parent);
		}

		bindView(convertView, partition, position);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ensureCacheValid();

		int start = 0;
		for (int i = 0; i < mSize; i++) {
			int end = start + mPartitions[i].count;
			if (position >= start && position < end) {
				int offset = position - start;
				if (mPartitions[i].hasHeader) {
					offset--;
				}
				// An offset of -1 arises only for the first row of a partition that has a header,
				// which is the header itself.
				if (offset == -1) {
					convertView = getHeaderView(i, convertView, parent);
				} else {
					convertView = getView(i, offset, convertView, parent);
				}
				if (convertView == null) {
					throw new NullPointerException("View should not be null, partition: " + i + " position: " + offset);
				}

				return convertView;
			}

			start = end;
		}

		throw new ArrayIndexOutOfBoundsException(position);
	}

	@Override
	public int getViewTypeCount() {
		return getItemViewTypeCount() + 1;
	}

	public boolean hasHeader(int partition) {
		return mPartitions[partition].hasHeader;
	}

	protected void invalidate() {
		mCacheValid = false;
	}

	@Override
	public boolean isEnabled(int position) {
		ensureCacheValid();
		int start = 0;
		for (int i = 0; i < mSize; i++) {
			int end = start + mPartitions[i].count;
			if (position >= start && position < end) {
				int offset = position - start;
				if (mPartitions[i].hasHeader && offset == 0) {
					return false;
				} else {
					return isEnabled(i, mPartitions[i].hasHeader ? offset - 1 : offset);
				}
			}

			start = end;
		}

		return false;
	}

	protected boolean isEnabled(int partition, int position) {
		return true;
	}

	public boolean isPartitionEmpty(int indexPartition) {
		// After a cache pass the count includes the header row, so a header shown through
		// showIfEmpty makes this false.
		return mPartitions[indexPartition].count == 0;
	}

	/**
	 * Creates a new header view.
	 */
	protected View newHeaderView(Context context, int partition, ViewGroup parent) {
		return null;
	}

	protected abstract View newView(Context context, int partition, int position, ViewGroup parent);

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		throw new RuntimeException("not support method");
	}

	@Override
	public void notifyDataSetChanged() {
		if (mNotificationsEnabled) {
			mNotificationNeeded = false;
			super.notifyDataSetChanged();
		} else {
			mNotificationNeeded = true;
		}
	}

	protected void onHeaderClick(View v, int indexPartition) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ensureCacheValid();

		int start = 0;
		for (int i = 0; i < mSize; i++) {
			int end = start + mPartitions[i].count;
			// Partition ranges do not overlap, so at most one of them matches and handles the
			// click; a position past the end does nothing.
			if (position >= start && position < end) {
				int offset = position - start;
				if (mPartitions[i].hasHeader) {
					offset--;
				}

				if (offset == -1) {
					onHeaderClick(view, i);
				} else {
					onViewClick(view, i, offset);
				}
			}

			start = end;

		}
	}

	abstract protected void onViewClick(View view, int indexPartition, int offset);

	public void removePartition(int positionPartition) {
		// Shifts later partitions down by one; the old last slot keeps a stale reference past
		// mSize.
		System.arraycopy(mPartitions, positionPartition + 1, mPartitions, positionPartition, mSize - positionPartition - 1);
		mSize--;

		invalidate();
		notifyDataSetChanged();
	}

	public void setHasHeader(int partition, boolean flag) {
		// Like setShowIfEmpty, this only invalidates the cache; the caller must notify the list
		// for the new header state to appear.
		mPartitions[partition].hasHeader = flag;
		invalidate();
	}

	public void setNotificationsEnabled(boolean flag) {
		mNotificationsEnabled = flag;
		if (flag && mNotificationNeeded) {
			notifyDataSetChanged();
		}
	}

	public void setShowIfEmpty(int partition, boolean showIfEmpty) {
		mPartitions[partition].showIfEmpty = showIfEmpty;
		invalidate();
	}

}
