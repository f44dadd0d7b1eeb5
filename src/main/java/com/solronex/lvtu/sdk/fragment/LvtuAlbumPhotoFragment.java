/*
 * Lets the user pick album photos for upload and then uploads the picked ones through a bound
 * remote publish service. Extras from the launching intent are read in onCreate. onNotify is
 * called back by ActivityLogic: it sets mShowType, where 0 means photos of one activity and 1
 * means photos grouped by day, and then getPhotoList builds the cursor and matching adapter.
 * Selection changes refresh the select-all icon and the publish button. The publish button runs
 * callUpload, which binds SyncPublishService, and the binder callback in mStub drives the
 * progress, failure and completion dialogs. Check states are cleared through the DAO on back, stop
 * and destroy.
 */
package com.solronex.lvtu.sdk.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.util.Base64;
import com.solronex.R;
import com.solronex.lvtu.common.Observable;
import com.solronex.lvtu.common.Observer;
import com.solronex.lvtu.common.PriorityRunnable;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.common.service.PhotoAlbumService;
import com.solronex.lvtu.sdk.data.PhotoAlbumDao;
import com.solronex.lvtu.sdk.logic.ActivityLogic;
import com.solronex.lvtu.sdk.model.PartitionSection;
import com.solronex.lvtu.sdk.model.PhotoShow;
import com.solronex.lvtu.sdk.model.StatisticPost;
import com.solronex.lvtu.sdk.remote.IPublishCallback;
import com.solronex.lvtu.sdk.remote.IPublishService;
import com.solronex.lvtu.sdk.service.SyncPublishService;
import com.solronex.lvtu.sdk.ui.adapter.SelectiPhotoCursorAdapter;
import com.solronex.lvtu.sdk.ui.adapter.SelectiPhotoDateCursorAdapter;
import com.solronex.lvtu.sdk.ui.view.CustomDialog;
import com.solronex.lvtu.sdk.ui.view.CustomTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 相册照片选择
 */
public class LvtuAlbumPhotoFragment extends LvtuBaseFragment implements
        OnClickListener, Observer,
        SelectiPhotoCursorAdapter.ChangeListener {
    /**
     * Counts progress callbacks received during the current upload, not the index the service
     * reports. It is reset to 0 by each callUpload.
     */
    int mCurrentIndex = 0;
    int mTotalCount = 0;
    TextView mCountTextView;
    /**
     * Picks every DAO branch in the class: 0 uses the activity-scoped queries keyed by
     * mActivityId, and any other value uses the day-scoped ones. It is set from the Integer that
     * onNotify receives.
     */
    int mShowType;
    /**
     * Owned by this fragment: it is replaced in getPhotoList, which closes the previous cursor,
     * and closed in onDestroy.
     */
    Cursor mCursor;
    // 上传相关
    List<PhotoShow> mUploadList;
    IPublishService mPublishService;
    /**
     * Non-null only while a bind is in effect. onServiceDisconnected clears it so onDestroy does
     * not unbind twice.
     */
    ServiceConnection mConnection;
    // 获取数据
    CustomDialog mLoadDialog;
    /**
     * mDeviceId, mVersion and mActivityId are passed with every upload start and statistic post.
     * lUrl is handed back to the caller as the KEY_URL result extra.
     */
    String mVersion, mDeviceId, mActivityTitle, lUrl;
    int mActivityId;
    ListView mListView;

    SelectiPhotoDateCursorAdapter mCursorDateAdapter;
    SelectiPhotoCursorAdapter mCursorAdapter;

    CustomDialog mUploadDialog, mUploadFailDialog;
    TextView mUploadMessageTextView;
    CustomTitle mTitle;
    PhotoAlbumDao mDao;
    private Button mPublishView;

    /**
     * Gathers the photos to upload, passing status 1 to the DAO, and opens the progress dialog.
     * The upload itself starts later, inside onServiceConnected, once the bind completes.
     */
    final void callUpload() {
        if (mShowType == 0) {
            mUploadList = mDao.getPhotosByActivityIdAndStatus(mActivityId, 1);
        } else if (mShowType == 1) {
            mUploadList = mDao.getPhotosStatus(1);
        }
        // With an empty or null list nothing is bound and no dialog appears, so a tap with nothing
        // selected does nothing.
        if (mUploadList != null && mUploadList.size() > 0) {
            startPublishConnection();
            mUploadDialog = new CustomDialog(getActivity());
            mCurrentIndex = 0;
            mTotalCount = mUploadList.size();
            @SuppressLint("InflateParams")
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.lvtu_view_progressbar, null);
            mUploadDialog.setView(v);
            mUploadMessageTextView = (TextView) v.findViewById(android.R.id.text1);
            mUploadMessageTextView.setText("正在上传(0/" + mUploadList.size() + ")...");
            mUploadDialog.setCanceledOnTouchOutside(false);
            // Every dismissal of this dialog asks the service to stop, including the dismissals
            // done by onFailure and onComplete.
            mUploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mPublishService != null)
                        try {
                            mPublishService.stopUpload();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                }
            });
            mUploadDialog.setButton1("停止上传", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPublishService != null)
                        try {
                            mPublishService.stopUpload();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    // Nulling the label makes progress runnables that are already queued skip
                    // their text update once the dialog is gone.
                    mUploadMessageTextView = null;
                    mUploadDialog.dismiss();
                    // Posts a statistic with code 6 on the handler, so the network call does not
                    // block this click.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            StatisticPost post = new StatisticPost();
                            post.setData(mDeviceId, mVersion, 6);
                            BaseContext.getInstance().getLogicManager().getActivityLogic().getApi()
                                    .setSDKStatistic(post, null);
                        }
                    });
                    if (mShowType == 0) {
                        mDao.updatePhotoUnchecked(mActivityId);
                    } else {
                        mDao.updateDayPhotoUnchecked();
                    }
                    // Gives RESULT_OK with the decoded lUrl even though the upload was stopped
                    // before it finished.
                    Intent intent = new Intent();
                    intent.putExtra("KEY_URL", lUrl);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    if (mShowType == 0) {
                        mDao.updatePhotoUnchecked(mActivityId);
                    } else {
                        mDao.updateDayPhotoUnchecked();
                    }
                    getActivity().finish();
                }
            });

            mUploadDialog.show();
        }
    }

    // 上传相关
    IPublishCallback.Stub mStub = new IPublishCallback.Stub() {
        @Override
        public void progress(int index, long progress, long max) {
            if (mUploadDialog != null && mUploadDialog.isShowing()) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mUploadMessageTextView != null)
                            mUploadMessageTextView.setText("正在上传(" + (++mCurrentIndex) + "/" + mTotalCount + ")...");
                    }
                });
            }
        }

        @Override
        public void onFailure() {
            if (mUploadDialog != null && mUploadDialog.isShowing()) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mUploadMessageTextView = null;
                        // This dismissal also triggers stopUpload through the dismiss listener set
                        // in callUpload.
                        mUploadDialog.dismiss();
                        mUploadFailDialog = new CustomDialog(getActivity());
                        mUploadFailDialog.setCanceledOnTouchOutside(false);
                        mUploadFailDialog.setContentText("上传失败!");
                        mUploadFailDialog.getContentTextView().setTextSize(19);
                        mUploadFailDialog.setButton1("重新上传", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUploadFailDialog.dismiss();
                                // Retry reloads the list and rebinds from scratch.
                                // startPublishConnection unbinds the old connection first.
                                callUpload();
                            }
                        });
                        mUploadFailDialog.setButton2("稍后再试", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mUploadFailDialog.dismiss();
                            }
                        });
                        mUploadFailDialog.getButton2().setBackgroundResource(R.drawable.lvtu_btn_gray);
                        if (mUploadFailDialog != null && !mUploadFailDialog.isShowing())
                            mUploadFailDialog.show();
                    }
                });
            }
        }

        @Override
        public void onComplete() {
            if (mUploadDialog != null && mUploadDialog.isShowing()) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mUploadMessageTextView = null;
                        mUploadDialog.dismiss();
                        // On success the activity finishes with RESULT_OK and the decoded lUrl
                        // under KEY_URL.
                        Intent intent = new Intent();
                        intent.putExtra("KEY_URL", lUrl);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                });
            }
        }
    };


    /**
     * Any earlier connection is unbound before a new one is made, so repeated uploads keep a
     * single binding. Unbind failures are only logged.
     */
    private void startPublishConnection() {
        if (mConnection != null) {
            try {
                getActivity().unbindService(mConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 服务
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mPublishService = IPublishService.Stub.asInterface(service);
                try {
                    // The callback is registered before the upload starts, so the service already
                    // has mStub when progress begins.
                    mPublishService.register(mStub);
                    if (mShowType == 0)
                        mPublishService.startUpload(mActivityId, mVersion, mDeviceId, UUID.randomUUID().toString()
                                .replace("-", ""));
                    else
                        mPublishService.startDayUpload(mActivityId, mVersion, mDeviceId, UUID.randomUUID().toString()
                                .replace("-", ""));

                } catch (RemoteException e) {
                    Log.d("UploadService", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mPublishService = null;
                // The dropped connection is unbound and cleared here, so onDestroy does not unbind
                // it again.
                try {
                    getActivity().unbindService(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mConnection = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not already running. onServiceConnected
        // then runs asynchronously on the main thread.
        getActivity().bindService(new Intent(getActivity(), SyncPublishService.class), mConnection,
                Service.BIND_AUTO_CREATE);
    }

    // 将连续的同一天、同一地点的照片分为一组
    public List<List<PhotoShow>> getGroupDate(List<PhotoShow> list) {
        long lastPoiKey = 0L;
        List<List<PhotoShow>> groups = new ArrayList<>();
        List<PhotoShow> group = null;
        long lastDate = 0L;
        for (PhotoShow show : list) {
            if (lastDate != show.getDate() || lastPoiKey != show.getPoi().getKey()) {
                if (group != null) {
                    groups.add(group);
                }
                group = new ArrayList<>();
                lastDate = show.getDate();
                lastPoiKey = show.getPoi().getKey();
            }
            group.add(show);
        }
        // Adds the last open group, which the loop itself never adds.
        if (group != null) {
            groups.add(group);
        }
        return groups;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null for a missing extra, so a missing title or lUrl makes replace
        // throw, and a missing or non-numeric version makes parseInt throw.
        mDeviceId = getActivity().getIntent().getExtras().getString("KEY_GID");
        mVersion = getActivity().getIntent().getExtras().getString("KEY_VERSION");
        // Restores '+' characters that arrived as spaces, as happens when Base64 text passes
        // through URL form decoding, before decodeFast reads it.
        mActivityTitle = getActivity().getIntent().getExtras().getString("title").replace(" ", "+");
        mActivityTitle = new String(Base64.decodeFast(mActivityTitle));
        mActivityId = getActivity().getIntent().getExtras().getInt("activityid");
        lUrl = getActivity().getIntent().getExtras().getString("lUrl").replace(" ", "+");
        lUrl = new String(Base64.decodeFast(lUrl));
        if (BaseContext.getInstance() == null) {
            // When no context exists yet, an anonymous BaseContext is built from the activity. The
            // next line calls getInstance again and uses its result directly.
            new BaseContext(getActivity()) {
            };
        }
        mDao = BaseContext.getInstance().getDbManager().getPhotosDao();
        PhotoAlbumService.instance().setAppInfo(mDeviceId, mActivityId, Integer.parseInt(mVersion));
        if (!TextUtils.isEmpty(mDeviceId))
            BaseContext.getInstance().getLogicManager().getActivityLogic().postUid(mDeviceId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lvtu_activity_select_photo, container, false);
        mListView = (ListView) findViewById(v, R.id.selectPhotoListView);
        mPublishView = (Button) findViewById(v, android.R.id.button1);
        mTitle = (CustomTitle) findViewById(v, R.id.custom_title);
        mPublishView.setOnClickListener(this);
        // The button stays disabled until setUploadButtonEnabled finds at least one selected
        // photo.
        mPublishView.setEnabled(false);
        // Registers for onNotify. The matching removeListener is in onDestroy.
        BaseContext.getInstance().getLogicManager().getActivityLogic().addListener(this);

        return v;
    }

    @Override
    public void onDestroy() {
        BaseContext.getInstance().getLogicManager().getActivityLogic().removeListener(this);
        // Clears check states so that selections made on this screen are not left in the database.
        if (mShowType == 0) {
            mDao.updatePhotoUnchecked(mActivityId);
        } else {
            mDao.updateDayPhotoUnchecked();
        }
        try {
            if (mConnection != null)
                getActivity().unbindService(mConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCursor != null)
            mCursor.close();
        super.onDestroy();
    }

    @Override
    public void onNotify(Observable o, byte event, byte transaction, Object obj) {
        if (o instanceof ActivityLogic) {
            if (event == 0)
                if (transaction == 2) {
                    if (obj != null && obj instanceof Integer) {
                        mShowType = (Integer) obj;
                    }
                    // getPhotoList captures mShowType when it is called, so the value must be set
                    // before this call.
                    getPhotoList();
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadDialog.dismiss();
                        }
                    });
                } else if (transaction == 3) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mLoadDialog.dismiss();
                            getPhotoList();
                            Toast.makeText(getActivity(), "获取数据失败请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mPublishView)) {
            callUpload();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The loading dialog stays up until onNotify dismisses it.
        mLoadDialog = new CustomDialog(getActivity(), 250);
        mLoadDialog.setCanceledOnTouchOutside(false);
        @SuppressLint("InflateParams")
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.lvtu_ui_upload_progress, null);
        mLoadDialog.setView(v);
        mLoadDialog.show();
        // After 30000 ms (30 seconds) an extra text line appears in the loading dialog. The
        // runnable is posted even if loading finishes earlier.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((TextView) v.findViewById(android.R.id.text2)).setVisibility(View.VISIBLE);
            }
        }, 30000);

        mTitle.setTitle(mActivityTitle);
        mTitle.setLeft(R.drawable.lvtu_icon_arrow_left, new OnClickListener() {
            public void onClick(View v) {
                // Posts statistic code 1 for the back arrow, then clears checks and closes the
                // screen.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        StatisticPost post = new StatisticPost();
                        post.setData(mDeviceId, mVersion, 1);
                        BaseContext.getInstance().getLogicManager().getActivityLogic().getApi()
                                .setSDKStatistic(post, null);
                    }
                });

                if (mShowType == 0) {
                    mDao.updatePhotoUnchecked(mActivityId);
                } else {
                    mDao.updateDayPhotoUnchecked();
                }
                getActivity().finish();
            }
        });
        // Select-all toggles on the button's selected state: a selected button clears every check
        // and an unselected one sets every check. It relies on getPhotoList having already built
        // mCursor and the adapter for the current mShowType.
        mTitle.setRight("全选", R.drawable.lvtu_icon_selectall_selector, new OnClickListener() {
            public void onClick(final View view) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mShowType == 0) {
                            if (view.isSelected()) {
                                mDao.updatePhotoUnchecked(mActivityId);
                            } else {
                                mDao.updatePhotoChecked(mActivityId);
                            }
                            // The requery picks up the bulk DAO update, and updatePartitionData
                            // refreshes the adapter's section data before the redraw.
                            mCursor.requery();
                            mCursorAdapter.updatePartitionData();
                            mCursorAdapter.notifyDataSetChanged();
                            setAllSelectedUpdate(view);
                            setUploadButtonEnabled();
                            // The toggle happens last, so both branches above read the state from
                            // before the tap.
                            view.setSelected(view.isSelected() ? false : true);
                        } else {
                            if (view.isSelected()) {
                                mDao.updateDayPhotoUnchecked();
                            } else {
                                mDao.updateDayPhotoChecked();
                            }
                            mCursor.requery();
                            mCursorDateAdapter.updatePartitionData();
                            mCursorDateAdapter.notifyDataSetChanged();
                            setAllSelectedUpdate(view);
                            setUploadButtonEnabled();
                            view.setSelected(view.isSelected() ? false : true);
                        }
                    }
                });

            }
        });
        // The title view is passed only as a Context source for the drawables. The icon itself is
        // always set on mTitle's right button.
        setAllSelectedUpdate(mTitle);
        setUploadButtonEnabled();
        PhotoAlbumService.instance().activitySort();
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Captures mShowType in type so that a change after the call does not change which query runs.
     * The worker only posts back to the handler, so the queries and adapter setup run on the main
     * thread.
     */
    public void getPhotoList() {
        final int type = mShowType;
        BaseContext.getInstance().executeWorker(new PriorityRunnable() {
            @Override
            public void run() {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The old cursor is kept until the new adapter is installed, so the list
                        // never holds a closed cursor.
                        final Cursor oldCursor = mCursor;
                        if (type == 0) {
                            mCursor = BaseContext.getInstance().getDbManager().getPhotosDao()
                                    .getPhotosCursorByActivityId(1L);
                            if (mCursor != null) {
                                List<PartitionSection> list = mDao.getAcitivityPhotoPartitionSection(mActivityId);
                                mCursorAdapter = new SelectiPhotoCursorAdapter(getActivity(), mActivityId, list,
                                        mCursor);
                                mCursorAdapter.setData(mDeviceId, mVersion);
                                mListView.setAdapter(mCursorAdapter);
                                // The fragment itself is the change listener in mode 0. Mode 1
                                // uses an anonymous listener below that does the same two
                                // refreshes.
                                mCursorAdapter.addchangeListener(LvtuAlbumPhotoFragment.this);
                            }
                        } else if (type == 1) {
                            mCursor = BaseContext.getInstance().getDbManager().getPhotosDao().getPhotosByDate(1L);
                            if (mCursor != null) {
                                List<PartitionSection> list = mDao.getDayPhotoPartitionSection();
                                mCursorDateAdapter = new SelectiPhotoDateCursorAdapter(getActivity(), list, mCursor);
                                mCursorDateAdapter.setData(mDeviceId, mVersion);
                                mListView.setAdapter(mCursorDateAdapter);
                                mCursorDateAdapter
                                        .addchangeListener(new SelectiPhotoDateCursorAdapter.ChangeListener() {
                                            @Override
                                            public void onChange() {
                                                setAllSelectedUpdate(mTitle);
                                                setUploadButtonEnabled();
                                            }
                                        });
                            }
                        }
                        // Closes the replaced cursor only when a new, different one exists. A null
                        // query result leaves the old cursor unclosed.
                        if (oldCursor != null && mCursor != null && oldCursor != mCursor)
                            oldCursor.close();
                    }
                });
            }
        });
    }

    @Override
    public void onChange() {
        setAllSelectedUpdate(mTitle);
        setUploadButtonEnabled();
    }

    /**
     * Queries the DAO on the calling thread and enables the button for any count above 0. Example:
     * 0 selected disables the button, 1 or more enables it.
     */
    public void setUploadButtonEnabled() {
        int count = 0;
        if (mShowType == 0) {
            count = mDao.getSelectedCount(mActivityId);
        } else {
            count = mDao.getSelectedCount();
        }
        if (count > 0) {
            mPublishView.setEnabled(true);
        } else {
            mPublishView.setEnabled(false);
        }
    }

    /**
     * Counts checked photos on a worker thread, then compares that count with the cursor's row
     * count on the main thread. Example: with 12 rows, 12 checked shows the selected icon and 11
     * shows the unselected one. An empty cursor with 0 checked also counts as all selected,
     * because 0 equals 0.
     */
    public void setAllSelectedUpdate(final View view) {
        BaseContext.getInstance().executeWorker(new PriorityRunnable() {
            @Override
            public void run() {
                int count = 0;
                if (mShowType == 0) {
                    count = mDao.getCheckedCount(mActivityId);
                } else {
                    count = mDao.getCheckCount();
                }
                final int righ = count;
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null cursor, before the first load, always gives the unselected icon.
                        if (mCursor != null && mCursor.getCount() == righ) {
                            Drawable drawableRight = view.getContext().getResources()
                                    .getDrawable(R.drawable.lvtu_ui_title_selected);
                            // setCompoundDrawables needs explicit bounds, unlike the
                            // WithIntrinsicBounds variant, so the bounds are set to the drawable's
                            // own size.
                            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
                                    drawableRight.getIntrinsicHeight());
                            mTitle.getRightButton().setCompoundDrawables(null, null, drawableRight, null);
                        } else {
                            Drawable drawableRight = view.getContext().getResources()
                                    .getDrawable(R.drawable.lvtu_ui_title_un_selected);
                            drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
                                    drawableRight.getIntrinsicHeight());
                            mTitle.getRightButton().setCompoundDrawables(null, null, drawableRight, null);
                        }
                    }
                });

            }
        });

    }
}
