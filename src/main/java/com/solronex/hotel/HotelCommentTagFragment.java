/*
 * Shows a paged list of hotel comments with load-more and reload-from-start. The first page comes
 * from the fragment's bundle when it is there, and otherwise from a network request. Every request
 * carries its request code as the network param's ext value, and the callbacks use it to choose
 * between appending a page and replacing the whole list. The page number in commentParam is shared
 * state: it is moved before each request and stepped back when a next-page request fails, so a
 * retry asks for the same page again.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelCommentListParam;
import com.solronex.model.response.hotel.HotelCommentListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcher;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.compat.BitmapHelper;

/**
 * Serves as the load-more listener of its own LoadMoreAdapter and as the click target for the
 * retry buttons and comment photos.
 */
public class HotelCommentTagFragment extends BaseFragment implements LoadMoreListener, CommentReloadable {

    @ViewInject(id = R.id.listview)
    private ListView listView;

    @ViewInject(id = R.id.ll_no_data_container)
    private View noDataContainer;
    @ViewInject(id = R.id.ll_state_network_failed)
    private View networkFailedContainer;
    @ViewInject(id = R.id.ll_state_loading)
    private View loadingContainer;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.btn_retry_in_no_data)
    private Button retryInNoDataButton;
    @ViewInject(id = R.id.tv_msg_in_no_data)
    private TextView msgInNoDataText;

    /**
     * Holds the list shown so far; later pages are appended to its data.comment, the same list
     * object handed to CommentAdapter on a full load.
     */
    private HotelCommentListResult commentResult;
    private HotelCommentListParam commentParam;

    private PageStateController pageStateController;
    private CommentAdapter commentAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    private HotelCommentActivity activity;

    /**
     * Set in onDestroyView, so when the view is rebuilt onActivityCreated reloads page one instead
     * of reusing the bundled result.
     */
    private boolean viewDestroyed = false;

    private ImageFetcher imageLoader;

    @Override

    public final void onLoadMore() {
        // Called by loadMoreAdapter once this fragment has been registered with it after a full
        // load.
        requestPage(1);
    }

    // 1：加载下一页，2：从第一页重新加载
    private void requestPage(int requestCode) {
        if (requestCode == 1) {
            // Incremented before sending; onNetError and a non-zero status step it back. Example:
            // page 3 is shown, load-more sends page 4, a failure returns pageNum to 3, and the
            // next attempt asks for 4 again.
            commentParam.pageNum++;
            Request.startRequest(commentParam, 1, ServiceMap.HOTEL_COMMENT_LIST_NEW, mHandler);
        } else if (requestCode == 2) {
            // A reload always restarts at page one, whatever pages were loaded before.
            commentParam.pageNum = 1;
            Request.startRequest(commentParam, 2, ServiceMap.HOTEL_COMMENT_LIST_NEW, mHandler);
        }
    }

    @Override
    public final void onRefresh() {
        requestPage(2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requires the hosting context to be a HotelCommentActivity, or the cast throws.
        activity = (HotelCommentActivity) getContext();
        pageStateController = new PageStateController(this, listView, loadingContainer, networkFailedContainer, null, null, null, null, noDataContainer);
        retryButton.setOnClickListener(new ActivityClickListener(this));
        retryInNoDataButton.setOnClickListener(new ActivityClickListener(this));
        // Reads the same keys that onSaveInstanceState writes, so a recreated fragment gets back
        // its accumulated list and page number.
        commentResult = (HotelCommentListResult) myBundle.getSerializable("HotelCommentListResult");
        commentParam = (HotelCommentListParam) myBundle.getSerializable("HotelCommentListParam");
        // With no cached result, or after the view was destroyed, the data is fetched again from
        // page one.
        if (viewDestroyed || commentResult == null) {
            onRefresh();
        } else {
            handleCommentResult(commentResult, 2);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_retry:
            case R.id.btn_retry_in_no_data:
                onRefresh();
                break;
            default:
                // Comment photo clicks land here: the view's default tag holds the photo's
                // position, and the R.id.image tag holds the row index in the list.
                Integer position = (Integer) view.getTag();
                Integer index = (Integer) view.getTag(R.id.image);
                // Goes through the list view, so the row index is resolved by the load-more
                // adapter wrapped around CommentAdapter.
                HotelCommentListResult.HotelCommentItem item = (HotelCommentListResult.HotelCommentItem) listView.getItemAtPosition(index);
                HotelRoomImageGalleryActivity.launch(this, item.imgs,commentResult.data.hotelName, position,1);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_comment_tab_content, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        DebugLog.flush();
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        switch ((ServiceMap) param.key) {
            case HOTEL_COMMENT_LIST_NEW:
                // The ext value is the request code given to Request.startRequest in requestPage.
                handleCommentResult((HotelCommentListResult) param.result, (Integer) param.ext);
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        super.onNetError(param, errorCode);
        switch ((ServiceMap) param.key) {
            case HOTEL_COMMENT_LIST_NEW:
                switch ((Integer) (param.ext)) {
                    case 1:
                        // Undoes the increment made in requestPage, so the failed page is
                        // requested again on the next load-more.
                        commentParam.pageNum--;
                        loadMoreAdapter.setLoadState(LoadState.FAILED);
                        break;
                    case 2:
                        // A failed full reload changes the whole page's state, while a failed next
                        // page only marks the load-more row as failed.
                        pageStateController.setState(3);
                        break;
                }
                break;
        }
    }

    @Override
    public void onNetStart(NetworkParam param) {
        switch ((ServiceMap) param.key) {
            case HOTEL_COMMENT_LIST_NEW:
                switch ((Integer) param.ext) {
                    case 1:
                        pageStateController.setState(1);
                        break;
                    case 2:
                        pageStateController.setState(5);
                        break;
                }
                break;
        }
    }

    private void handleCommentResult(final HotelCommentListResult result, int requestCode) {
        pageStateController.setState(1);
        // A result missing its status or data is dropped without any change to the list or a
        // toast.
        if (result != null && result.bstatus != null && result.data != null) {
            if (result.bstatus.code == 0) {
                switch (requestCode) {
                    case 1:
                        // Only the status and the new total are taken over; the items themselves
                        // are appended to the existing list.
                        commentResult.bstatus = result.bstatus;
                        commentResult.data.total = result.data.total;
                        if (!(result.data == null || QArrays.isEmptyCollection(result.data.comment))) {
                            commentResult.data.comment.addAll(result.data.comment);
                            commentAdapter.notifyDataSetChanged();
                        }
                        // Gives the load-more adapter the server total, so it can tell whether
                        // more pages remain.
                        loadMoreAdapter.setTotal(commentResult.data.total);
                        break;
                    case 2:
                        // An empty first page clears any list already shown and switches to the
                        // no-data state, with the server's description as its message.
                        if (result.data == null || QArrays.isEmptyCollection(result.data.comment)) {
                            if (commentAdapter != null) {
                                commentResult = result;
                                commentAdapter.clear();
                                loadMoreAdapter = new LoadMoreAdapter(activity, commentAdapter, commentResult.data.total);
                                commentAdapter.notifyDataSetChanged();
                                loadMoreAdapter.notifyDataSetChanged();
                            }
                            msgInNoDataText.setText(result.bstatus.des);
                            pageStateController.setState(9);
                        } else {
                            commentResult = result;
                            // Fits five thumbnails across the screen less 20dp. Example: a width
                            // of 1080 px at density 3 gives (1080 − 60) / 5 = 204 px per photo.
                            int photoSize = (QunarApp.screenWidth - BitmapHelper.dip2px(getActivity(),20)) / 5;
                            // A new fetcher and adapter pair is built on each non-empty full
                            // reload.
                            imageLoader = ImageFetcherFactory.create(getActivity(), photoSize, R.drawable.placeholder);
                            imageLoader.setFadeIn(false);
                            commentAdapter = new CommentAdapter(activity,result.data.comment,new ActivityClickListener(this),imageLoader,photoSize);
                            loadMoreAdapter = new LoadMoreAdapter(activity, commentAdapter, commentResult.data.total);
                            listView.setAdapter(loadMoreAdapter);
                            // Registering here lets scrolling to the end call onLoadMore.
                            loadMoreAdapter.setLoadMoreListener(this);
                        }
                        break;
                }
            } else {
                // For a next-page request the page number is stepped back and the load-more row is
                // marked failed; either request type shows the server's description as a toast.
                if (requestCode == 1) {
                    commentParam.pageNum--;
                    loadMoreAdapter.setLoadState(LoadState.FAILED);
                }
                showToast(result.bstatus.des);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the accumulated list and the current page so onActivityCreated can restore them.
        outState.putSerializable("HotelCommentListResult", commentResult);
        outState.putSerializable("HotelCommentListParam", commentParam);
    }
}
