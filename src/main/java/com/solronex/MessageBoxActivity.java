/*
 * Shows the user's push messages as a paged list with pull-to-refresh and automatic load-more,
 * marks a tapped message read and opens its link, and deletes a long-pressed one after a
 * confirmation dialog. Every list request sends the shared msgBoxParam through
 * Request.startRequest, tagged with an Integer ext of 0 for refresh or 1 for load more. All
 * replies come back in onMsgSearchComplete, which branches on the ServiceMap key and then on that
 * tag. msgBoxParam.start holds the offset of the next page, msgBoxResult holds the accumulated
 * messages, and showResult is the only place that builds the adapters.
 */
package com.solronex;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solronex.model.param.push.PushMsgBoxParam;
import com.solronex.model.param.push.PushMsgByIdParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.push.PushMsgBoxResult;
import com.solronex.model.response.push.PushMsgByIdResult.PushMessage;
import com.solronex.model.response.push.PushMsgDeleteResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.LoadingStateHelper;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.adapterwrapper.OnLoadMoreListener;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;

import qunar.lego.compat.BitmapHelper;

/**
 * 消息中心
 */
public class MessageBoxActivity extends BaseFlipActivity implements
    PullToRefreshBase.OnRefreshListener<ListView>, OnLoadMoreListener {
    @ViewInject(id = android.R.id.text1)
    private TextView statusText;
    @ViewInject(id = R.id.ll_container)
    private ViewGroup containerView;
    @ViewInject(id = R.id.rl_loading_container)
    private ViewGroup loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private ViewGroup networkFailedContainer;
    @ViewInject(id = R.id.fl_loading_has_list)
    private ViewGroup loadingHasListContainer;
    @ViewInject(id = R.id.bounce_list)
    private PullToRefreshListView listView;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    /**
     * Switches the screen between the numbered loading states set below.
     */
    private LoadingStateHelper loadingStateHelper;

    /**
     * Request parameters shared by refresh and load more; its start field is the offset of the
     * next page to fetch.
     */
    PushMsgBoxParam msgBoxParam;
    /**
     * Accumulated result; load-more pages are appended to its messages list, which
     * onContextItemSelected also indexes into.
     */
    PushMsgBoxResult msgBoxResult;
    /**
     * messageAdapter draws the rows, and wrapperAdapter wraps it to add the load-more footer that
     * calls onLoadMore.
     */
    MessageBoxAdapter messageAdapter;
    LoadMoreAdapter wrapperAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bouncelistview);
        setTitleBar("消息中心", true);
        // Both extras may be absent; a passed result lets the screen skip the first network load.
        msgBoxParam = (PushMsgBoxParam) myBundle.getSerializable("param");
        msgBoxResult = (PushMsgBoxResult) myBundle.getSerializable("result");
        loadingStateHelper = new LoadingStateHelper(getContext(), containerView,
            loadingContainer, networkFailedContainer, statusText,
            loadingHasListContainer, (byte) 0);
        // A default param is created so that refresh can set its start field and send it.
        if (msgBoxParam == null) {
            msgBoxParam = new PushMsgBoxParam();
        }

        retryButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // Long-pressing a row builds the context menu whose item 0 is handled in
        // onContextItemSelected.
        listView.getRefreshableView().setOnCreateContextMenuListener(
            new MessageContextMenuListener(this));
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setDividerHeight(0);
        TextView emptyView = new TextView(getContext());
        emptyView.setText(R.string.push_notice);
        // 10dp is converted to pixels so the padding of the empty view scales with screen density.
        int padding = BitmapHelper.dip2px(getContext(), 10.0F);
        emptyView.setPadding(padding, padding, padding, padding);
        // This notice text appears whenever the adapter holds no messages.
        listView.setEmptyView(emptyView);
        // With no result yet, loading state 6 is shown and listView.setRefreshing() is called; otherwise the
        // passed result is shown at once.
        if (msgBoxResult == null) {
            loadingStateHelper.setState(6);
            listView.setRefreshing();
        } else {
            loadingStateHelper.setState(1);
            showResult(msgBoxResult);
        }

    }

    /**
     * Each call builds new adapters over result.data.messages and replaces any earlier list, so it
     * serves a full reload, not the appending of a page.
     */
    private void showResult(PushMsgBoxResult result) {
        this.msgBoxResult = result;
        messageAdapter = new MessageBoxAdapter(getContext(), result.data.messages);
        wrapperAdapter = new LoadMoreAdapter(getContext(), messageAdapter, 0);
        // hasmore decides whether the footer offers to load further pages.
        wrapperAdapter.setHasMore(result.data.hasmore);
        wrapperAdapter.setOnLoadMoreListener(this);
        listView.setAdapter(wrapperAdapter);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
        case PUSH_MSG_BOX:
            PushMsgBoxResult result = (PushMsgBoxResult) param.result;
            // ext is the Integer passed to startRequest: 0 from onRefresh, 1 from onLoadMore.
            switch ((Integer) param.ext) {
            case 0:// do search
                if (result.bstatus.code == 0) {
                    // The next page starts after what this page returned; for example, 15 messages
                    // set start to 15.
                    msgBoxParam.start = result.data.messages.size();
                    loadingStateHelper.setState(1);
                    showResult(result);
                } else {
                    statusText.setText(result.bstatus.des);
                    // On a failing status code the server's description goes into statusText and
                    // state 2 is set.
                    loadingStateHelper.setState(2);
                }
                // The pull-to-refresh indicator stops whether or not the search succeeded.
                listView.onRefreshComplete();
                break;
            case 1:// load more
                if (result.bstatus.code == 0) {
                    // Pages are merged into the existing result, so the current adapters stay in
                    // place and only need notifyDataSetChanged.
                    msgBoxResult.bstatus = result.bstatus;
                    msgBoxResult.data.hasmore = result.data.hasmore;
                    msgBoxResult.data.messages.addAll(result.data.messages);
                    wrapperAdapter.setHasMore(msgBoxResult.data.hasmore);
                    // Example: 15 loaded messages plus 10 new ones give start 25 for the next
                    // request.
                    msgBoxParam.start = msgBoxResult.data.messages.size();
                    messageAdapter.notifyDataSetChanged();
                } else {
                    if (wrapperAdapter != null) {
                        wrapperAdapter.setState(LoadState.FAILED);
                    }
                }
                break;
            }
            break;
        case PUSH_MSG_READ:
            // A failed read only shows a toast; onItemClick has already marked the row read
            // locally.
            BaseResult read = param.result;
            if (read.bstatus.code != 0) {
                showToast(read.bstatus.des);
            }
            break;
        case PUSH_MSG_DELETE:
            PushMsgDeleteResult deleteResult = (PushMsgDeleteResult) param.result;
            if (deleteResult.bstatus.code == 0) {
                // ext carries the PushMessage sent with the delete request; it is removed locally,
                // then the adapter takes the message list returned by the server.
                messageAdapter.removeMessage((PushMessage) param.ext);
                messageAdapter.updateMessages(deleteResult.data.messages);
            } else {
                showToast(deleteResult.bstatus.des);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        super.onNetError(param, errorCode);
        // Any network error, from read and delete requests too, switches to state 4.
        loadingStateHelper.setState(4);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
            .getMenuInfo();
        // List positions are one past the index into messages, so position 1 maps to
        // messages.get(0).
        PushMessage message = msgBoxResult.data.messages
            .get(info.position - 1);
        switch (item.getItemId()) {
        // Item 0 is delete; the chosen message is handed to MessageDeleteListener on the dialog's
        // confirm button.
        case 0:
            new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
                .setMessage(R.string.sure_del)
                .setPositiveButton(R.string.sure, new MessageDeleteListener(this, message))
                .setNegativeButton(R.string.cancel, new MessageDeleteCancelListener(this))
                .create().show();
            break;

        default:
            break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends the shared param, whose start already points past the loaded messages, tagged 1 so
     * that the reply is appended.
     */
    @Override
    public void onLoadMore() {
        // do the autoload more logic
        Request.startRequest(msgBoxParam, Integer.valueOf(1),
            ServiceMap.PUSH_MSG_BOX, mHandler);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting start to 0 fetches the first page again, and tag 0 makes the reply replace the
        // whole list.
        msgBoxParam.start = 0;
        Request.startRequest(msgBoxParam, Integer.valueOf(0),
            ServiceMap.PUSH_MSG_BOX, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
        final int position, long id) {
        // Unlike the context menu, the message comes from parent.getItemAtPosition, so no index
        // adjustment is needed here.
        PushMessage message = (PushMessage) parent
            .getItemAtPosition(position);
        PushMsgByIdParam param = new PushMsgByIdParam();
        param.id = message.msgid;
        // markRead updates the row at once without waiting for this request's reply.
        Request.startRequest(param, ServiceMap.PUSH_MSG_READ, mHandler,
            Request.RequestFeature.CANCELABLE, Request.RequestFeature.ADD_ONORDER);
        messageAdapter.markRead(param.id);
        try {
            // Opens message.url through the app's scheme dispatcher.
            new SchemaDispatcher(getContext()).dispatch(Uri.parse(message.url));
        } catch (Exception e) {
            // links that cannot be dispatched are ignored
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit, however the screen is closed.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
}
