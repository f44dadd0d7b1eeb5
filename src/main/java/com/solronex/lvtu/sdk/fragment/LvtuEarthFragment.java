/*
 * Runs a loop that fetches one feed item, downloads its thumbnail and portrait through the shared
 * ResourceManager, turns the earth view to the item's coordinates, and, once rotation ends, shows
 * a popup with the picture, description and place before fetching the next item five seconds
 * later. The GET_FEED message on the fragment's handler drives the loop, and each send is preceded
 * by removeMessages so fetches are not queued twice. A camera flow runs alongside it: the returned
 * photo's EXIF location is looked up, an upload dialog and upload follow, then the earth turns to
 * the photo's location and the popup shows the photo instead of a feed item. While mCameraUri is
 * non-null, feed results do not move the earth.
 */
package com.solronex.lvtu.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.lvtu.ActivityHelper;
import com.solronex.lvtu.LvtuProtocol;
import com.solronex.lvtu.LvtuProtocol$onGeneralCallback;
import com.solronex.lvtu.LvtuProtocol$onUnitCallback;
import com.solronex.lvtu.LvtuStatistic;
import com.solronex.lvtu.QunarLvtuTunnel;
import com.solronex.lvtu.common.ResourceManager;
import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.model.BatchLocateResult;
import com.solronex.lvtu.model.GlobalFeedItem;
import com.solronex.lvtu.model.Resource;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.lvtu.sdk.activity.CameraActivity;
import com.solronex.lvtu.sdk.ui.view.AsyncImageView;
import com.solronex.lvtu.sdk.ui.view.CustomDialog;
import com.solronex.lvtu.sdk.ui.view.EarthFlagLayout;
import com.solronex.lvtu.sdk.ui.view.EarthFrameLayout;
import com.solronex.lvtu.utils.DipPixUtil;
import com.solronex.lvtu.utils.ToastUtils;
import com.solronex.utils.DebugLog;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the feed request callback, the earth view's rotation listener and an observer of
 * ResourceManager download notifications.
 */
public class LvtuEarthFragment extends LvtuBaseFragment implements LvtuProtocol$onUnitCallback<GlobalFeedItem>, EarthFrameLayout.RotationListener, Observer {

    /**
     * Request code passed to startActivityForResult for CameraActivity and matched in
     * onActivityResult.
     */
    final int CAMERA_REQUEST = 8;
    /**
     * Handler message code; handleMessage answers it by requesting the next feed item.
     */
    final int GET_FEED = 12;
    final String TAG = "Earth";

    EarthFrameLayout mEarthFrameLayout;
    EarthFlagLayout mFlagLayout;
    AsyncImageView mImageView;

    TextView mFlagMsg;

    ViewGroup mMsgLayout;
    PopupWindow mPopupWindow;

    ImageView mCameraView;

    /**
     * Non-null while a camera photo waits to be shown; cleared by showIntro after display, or by
     * showIfCameraPoi when the photo has no location.
     */
    Uri mCameraUri;
    String mCameraDesc;
    /**
     * Filled asynchronously by checkCameraPoi, so it may still be null when the popup is shown,
     * which leaves the flag text empty.
     */
    BatchLocateResult mCameraPoiResult;

    /**
     * Current feed item and the resources built from its head and min URLs in onCompleted;
     * showIntro and update read them later.
     */
    GlobalFeedItem mCurrentFeedItem;
    Resource mCurrentPortraitResource;
    Resource mCurrentMiniResource;

    ResourceManager mResourceManager;

    /**
     * Stored as the popup content view's tag so its child views are looked up only when the popup
     * is first built.
     */
    class ViewHolder {
        ImageView mIcon;
        TextView mMessage;
        AsyncImageView mPortrait;
    }

    /**
     * Reads the photo's EXIF position; getLatLong leaves the zero-filled array untouched when
     * there is no GPS data, so (0, 0) means no location and only a statistic is recorded. A failed
     * lookup leaves mCameraPoiResult null.
     */
    private void checkCameraPoi(Uri uri) throws IOException {

        ExifInterface exif = new ExifInterface(uri.getPath());
        float[] latlong = new float[2];
        exif.getLatLong(latlong);
        if (latlong[0] == 0 && latlong[1] == 0) {
            LvtuStatistic.traceItem(55);
        } else {
            LvtuProtocol.getBatchLocate(latlong[0], latlong[1], new LvtuProtocol$onUnitCallback<BatchLocateResult>() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onCompleted(BatchLocateResult result) {
                    mCameraPoiResult = result;
                }
            });
        }


    }


    /**
     * Safe to call before showIntro has ever built the popup.
     */
    final void hideIntro() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }




    /**
     * The dialog cannot be cancelled, so the user must pick one button; both lead to updateCamera,
     * skip with a null description and upload with the typed text.
     */
    final void obtainCameraUploadDialog(final Uri uri){
        Log.d(TAG,"Camera Dialog");
        View view = getActivity().getLayoutInflater().inflate(R.layout.lvtu_earth_upload_dialog,null);
        final CustomDialog dialog = new CustomDialog(getActivity(),R.layout.lvtu_ui_dialog_second);
        dialog.setView(view);
        final EditText text = (EditText) view.findViewById(android.R.id.edit);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButton1("跳过", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LvtuStatistic.traceItem(60);
                dialog.dismiss();
                updateCamera(uri,null);
            }
        });
        dialog.setButton3("上传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LvtuStatistic.traceItem(61);
                dialog.dismiss();
                updateCamera(uri, text.getText().toString());
            }
        });
        dialog.show();


    }


    /**
     * Runs after an upload attempt. With a location, the earth turns there and onRotationComplete
     * later shows the photo because mCameraUri is still set; without one, camera state is dropped
     * and the feed loop resumes at once.
     */
    final void showIfCameraPoi(Uri uri){
        Log.d(TAG, "Camera showIfCameraPoi");

        try {
            ExifInterface exif = new ExifInterface(uri.getPath());
            float[] latlong = new float[2];
            exif.getLatLong(latlong);
            if (latlong[0] == 0 && latlong[1] == 0) {
                Log.d(TAG, "Camera No Location setPoint");
                mCameraUri = null;
                getHandler().removeMessages(GET_FEED);
                getHandler().sendEmptyMessage(GET_FEED);
            } else {
                Log.d(TAG, "Camera setPoint");
                // Re-attached here because onPause clears the listener; without it the rotation
                // would end with no popup.
                mEarthFrameLayout.setRotationListener(this);
                // setPoint takes longitude first, so index 1 (longitude) goes before index 0
                // (latitude), the same order as the feed calls.
                mEarthFrameLayout.setPoint(latlong[1], latlong[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    /**
     * Builds the popup once and reuses it, then fills it either from the pending camera photo or
     * from the current feed item, and finally shows it above the earth view.
     */
    final void showIntro(View view) {
        ViewHolder viewHolder;
        if (mPopupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View messageView = mLayoutInflater.inflate(R.layout.lvtu_ui_earth_msg, null);
            viewHolder = new ViewHolder();
            mPopupWindow = new PopupWindow(messageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mPopupWindow.getContentView().setTag(viewHolder);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOutsideTouchable(false);

            viewHolder.mMessage = (TextView) messageView.findViewById(android.R.id.message);
            viewHolder.mIcon = (ImageView) messageView.findViewById(android.R.id.icon);


            viewHolder.mPortrait = (AsyncImageView) messageView.findViewById(android.R.id.icon1);
            viewHolder.mPortrait.setDefaultImageDrawable(getResources().getDrawable(R.drawable.placeholder));
        } else {
            viewHolder = (ViewHolder) mPopupWindow.getContentView().getTag();
        }


        // Camera branch: shows the local photo, the signed-in user's portrait or a placeholder,
        // the typed description, and the looked-up place name.
        if (mCameraUri != null) {
            //Camera Result
            Bitmap bitmap = null;
            try {
                bitmap = BaseContext.getInstance().getResourceManager().getCompareBitmap(mCameraUri, 400, 400);
            } catch (BaseException e) {
                DebugLog.logError();
            }
            // If decoding failed the bitmap stays null and the icon is shown empty.
            viewHolder.mIcon.setImageBitmap(bitmap);

            if (QunarLvtuTunnel.getPortrait() == null) {
                viewHolder.mPortrait.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.placeholder));
            } else {
                viewHolder.mPortrait.setResource(new Resource(QunarLvtuTunnel.getPortrait()));
            }

            if (TextUtils.isEmpty(mCameraDesc)) {
                viewHolder.mMessage.setVisibility(View.GONE);
            } else {
                viewHolder.mMessage.setVisibility(View.VISIBLE);
                viewHolder.mMessage.setText(mCameraDesc);
            }

            if (mCameraPoiResult != null) {
                if (TextUtils.isEmpty(mCameraPoiResult.getCityName())) {
                    mFlagMsg.setText(mCameraPoiResult.getName());
                } else {
                    // Place name and city go on two lines when the city is known, e.g. a name and
                    // a city become "name\ncity".
                    mFlagMsg.setText(mCameraPoiResult.getName() + "\n" + mCameraPoiResult.getCityName());
                }


            } else {
                mFlagMsg.setText("");
            }


            // Removes any detail link left from an earlier feed item, since the photo has no
            // detail page.
            viewHolder.mIcon.setOnClickListener(null);

            // Clearing the camera state returns the fragment to feed mode, so the fetch queued by
            // onRotationComplete will move the earth again.
            mCameraUri = null;
            mCameraDesc = null;
            mCameraPoiResult = null;


        } else {
            // Feed branch: the thumbnail is read from the cache; the earth only turns after that
            // resource exists, so it is normally present here.
            Bitmap bitmap = null;
            try {
                bitmap = BaseContext.getInstance().getResourceManager().getBitmap(mCurrentMiniResource);
            } catch (BaseException e) {
                DebugLog.logError();
            }
            viewHolder.mIcon.setImageBitmap(bitmap);

            if (TextUtils.isEmpty(mCurrentFeedItem.getDesc())) {
                viewHolder.mMessage.setVisibility(View.GONE);
            } else {
                viewHolder.mMessage.setVisibility(View.VISIBLE);
                viewHolder.mMessage.setText(mCurrentFeedItem.getDesc());
            }

            if (mCurrentPortraitResource == null) {
                viewHolder.mPortrait.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.placeholder));
            } else {
                viewHolder.mPortrait.setResource(mCurrentPortraitResource);
            }


            if (TextUtils.isEmpty(mCurrentFeedItem.getCityName())) {
                mFlagMsg.setText(mCurrentFeedItem.getAddressName());
            } else {
                mFlagMsg.setText(mCurrentFeedItem.getAddressName() + "\n" + mCurrentFeedItem.getCityName());
            }

            // The listener reads mCurrentFeedItem when clicked, so it opens whatever item is
            // current at that moment.
            viewHolder.mIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        LvtuStatistic.traceItem(49);
                        ActivityHelper.startTimeTravelDetail(v.getContext(), mCurrentFeedItem.getFeedUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }





        // Offset from the bottom is half the earth view height plus 30dp; for example a 600px view
        // at density 2 gives 300 + 60 = 360px.
        mPopupWindow.showAtLocation(mEarthFrameLayout, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                0, mEarthFrameLayout.getHeight() / 2 + DipPixUtil.dip2px(getActivity(), 30));
        Log.d(TAG, "Show Image");
    }



    /**
     * Shows a non-cancellable progress dialog, keeps the description for the popup, and uploads
     * the photo; on success and on failure the earth still turns to the photo via showIfCameraPoi.
     */
    final void updateCamera(final Uri uri,String desc){
        Log.d(TAG, "Camera Upload");
        View view = getActivity().getLayoutInflater().inflate(R.layout.lvtu_ui_upload_progress, null);
        ((TextView) view.findViewById(android.R.id.text1)).setText("实景上传中...");
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        mCameraDesc = desc;
        LvtuProtocol.uploadLivePic(uri.getPath(), desc , new LvtuProtocol$onGeneralCallback() {
            @Override
            public void onFailure() {
                Log.d(TAG, "Upload Fail");
                dialog.dismiss();
                showIfCameraPoi(uri);
                // The photo is still shown locally after a failed upload; only the toast reports
                // the failure.
                ToastUtils.showShortToast(getActivity(), "上传失败请稍后重试");
            }

            @Override
            public void onCompleted() {
                Log.d(TAG, "Upload Complete");
                // The success path posts its UI work to the fragment's handler.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showIfCameraPoi(uri);
                    }
                });
            }
        });
    }



    @Override
    public boolean handleMessage(Message msg) {
        // GET_FEED re-attaches the rotation listener and requests one item; the result arrives in
        // onCompleted or onFailure.
        switch (msg.what) {
            case GET_FEED:
                mEarthFrameLayout.setRotationListener(this);
                LvtuProtocol.getFeed(0L, 300, this);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful capture that returned a URI starts the camera flow.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && data.getData() != null) {
            Log.d(TAG, "Camera Result");
            // Setting this before onResume runs keeps onResume from restarting the feed loop.
            mCameraUri = data.getData();

            try {
                checkCameraPoi(mCameraUri);
            } catch (IOException e) {
                DebugLog.logError();
            }
            // The location lookup started above runs meanwhile; the runnable reads mCameraUri when
            // it fires, 500 ms later.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    obtainCameraUploadDialog(mCameraUri);
                }
            },500);

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds resources for the item, then on the handler either turns the earth at once when the
     * thumbnail is cached or requests downloads and lets update continue. An item without a
     * thumbnail URL is skipped by fetching again; a null item schedules nothing further.
     */
    @Override
    public void onCompleted(GlobalFeedItem feedItem) {
        if (feedItem != null) {
            Log.d(TAG, "APi onCompleted:" + feedItem.getMinUrl());
            mCurrentFeedItem = feedItem;
            if (!TextUtils.isEmpty(mCurrentFeedItem.getHeadUrl()))
                mCurrentPortraitResource = new Resource(Uri.parse(mCurrentFeedItem.getHeadUrl()));
            else
                mCurrentPortraitResource = null;
            if (!TextUtils.isEmpty(mCurrentFeedItem.getMinUrl())) {
                mCurrentMiniResource = new Resource(Uri.parse(mCurrentFeedItem.getMinUrl()));
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The portrait is fetched only when present and not cached; the earth
                        // never waits for it, only for the thumbnail.
                        if (mCurrentPortraitResource != null && !mResourceManager.exists(mCurrentPortraitResource)) {
                            try {
                                mResourceManager.request(mCurrentPortraitResource);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        if (!mResourceManager.exists(mCurrentMiniResource)) {
                            try {
                                mResourceManager.request(mCurrentMiniResource);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // While a camera photo is pending, feed items do not move the earth.
                            if(mCameraUri == null){
                                mEarthFrameLayout.setPoint(mCurrentFeedItem.getLng(), mCurrentFeedItem.getLat());
                            }
                            Log.d(TAG, "setPoint:" + mCurrentFeedItem.getLng() + " " + mCurrentFeedItem.getLat());
                        }
                    }
                });
            } else {
                Log.d(TAG, "get Feed On API No Pic");
                getHandler().removeMessages(GET_FEED);
                getHandler().sendEmptyMessage(GET_FEED);
            }
        } else {
            Log.d(TAG, "APi onCompleted But null");

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for download notifications from the shared manager; onDestroy removes the
        // registration.
        mResourceManager = BaseContext.getInstance().getResourceManager();
        mResourceManager.addObserver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lvtu_fragment_earth, container, false);
        mEarthFrameLayout = (EarthFrameLayout) view.findViewById(android.R.id.widget_frame);
        mFlagLayout = (EarthFlagLayout) view.findViewById(R.id.earth_flag);
        mCameraView = (ImageView) view.findViewById(android.R.id.input);
        mFlagMsg = (TextView) mFlagLayout.findViewById(android.R.id.message);
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops any queued fetch and stops download notifications before the fragment goes away.
        getHandler().removeMessages(GET_FEED);
        mResourceManager.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * A failed fetch is retried at once, with no delay between attempts.
     */
    @Override
    public void onFailure() {
        Log.d(TAG, "GET FEED On API Fail");
        getHandler().removeMessages(GET_FEED);
        getHandler().sendEmptyMessage(GET_FEED);
    }

    @Override
    public void onPause() {
        // Stops the queued fetch and detaches the listener so rotations while paused neither show
        // the popup nor schedule fetches.
        getHandler().removeMessages(GET_FEED);
        mEarthFrameLayout.setRotationListener(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        // Starts the loop unless a camera photo is pending; onActivityResult runs before onResume,
        // so a returning capture has already set mCameraUri.
        if (mCameraUri == null) {
            Log.d(TAG, "get Feed On Resme");
            getHandler().removeMessages(GET_FEED);
            getHandler().sendEmptyMessage(GET_FEED);
        }
        super.onResume();
    }

    /**
     * Shows the popup 500 ms after the earth stops and queues the next fetch 5000 ms after,
     * replacing any fetch already queued.
     */
    @Override
    public void onRotationComplete() {
        Log.d(TAG,"onRotationComplete");
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showIntro(mFlagLayout);
            }
        },500);
        Log.d(TAG, "GET FEED On Rotationed");
        getHandler().removeMessages(GET_FEED);
        getHandler().sendEmptyMessageDelayed(GET_FEED, 5000);
    }

    /**
     * Clears the flag text and hides the popup for the whole rotation.
     */
    @Override
    public void onRotationStart() {
        Log.d(TAG,"onRotationStart");
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                mFlagMsg.setText("");
                hideIntro();
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mCameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the camera goes through the login step, which is given the runnable that
                // starts CameraActivity for CAMERA_REQUEST.
                QunarLvtuTunnel.startLoginActivity(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getActivity(), CameraActivity.class);
                        startActivityForResult(intent, CAMERA_REQUEST);
                    }
                });

            }
        });

        findViewById(view, R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });




        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Reacts only to notifications for the current thumbnail; portrait notifications do not match
     * and are ignored. If the thumbnail now exists the earth turns to the item, otherwise another
     * item is fetched immediately.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (data.equals(mCurrentMiniResource)) {
            Log.d(TAG, mCurrentMiniResource.getUri().toString());
            if (mResourceManager.exists(mCurrentMiniResource)) {
                Log.d(TAG, "Exist: " + mCurrentMiniResource.getUri().toString());
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if(mCameraUri == null){
                            mEarthFrameLayout.setPoint(mCurrentFeedItem.getLng(), mCurrentFeedItem.getLat());
                        }
                        Log.d(TAG, "setPoint update:" + mCurrentFeedItem.getLng() + " " + mCurrentFeedItem.getLat());
                    }
                });
            } else {
                Log.d(TAG, "GET FEED Not Exist: " + mCurrentMiniResource.getUri().toString());
                getHandler().removeMessages(GET_FEED);
                getHandler().sendEmptyMessage(GET_FEED);
            }
        }

    }

}
