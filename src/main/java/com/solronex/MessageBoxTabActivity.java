/*
 * Shows the push message inbox as a pull-to-refresh list split into three tabs, each mapped to a
 * message type (-1, 1 or 2) stored in the shared boxParam. Pulling down or switching tabs resets
 * the paging offset and sends a PUSH_MSG_BOX request tagged 0, while the load-more footer sends
 * the same request tagged 1 from the current offset. Each request wraps its tag or payload,
 * together with the requesting tab's type, in an Extra. onMsgSearchComplete unwraps that Extra and
 * routes list, delete and mark-read replies to the matching adapter in MessageAdapterManager.
 * After each successful list reply, boxParam.start is set to the number of messages held, and the
 * next page starts from there.
 */
package com.solronex;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.solronex.model.param.push.PushMsgDeleteParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.push.PushMsgBoxResult;
import com.solronex.model.response.push.PushMsgByIdResult.PushMessage;
import com.solronex.model.response.push.PushMsgDeleteResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.IntentUtils;
import com.solronex.utils.ListUtils;
import com.solronex.utils.PageStateController;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.adapterwrapper.LoadMoreAdapter;
import com.solronex.utils.adapterwrapper.LoadMoreListener;
import com.solronex.utils.adapterwrapper.LoadState;
import com.solronex.utils.ui.ViewFactory;
import com.solronex.utils.checkin.CityItemViews;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.OnTabSelectedListener;
import com.solronex.view.TabCornerHost;
import com.solronex.view.TabItem;

import java.io.Serializable;
import java.util.HashMap;

public class MessageBoxTabActivity extends BaseFlipActivity implements
        PullToRefreshBase.OnRefreshListener<ListView>, LoadMoreListener, OnTabSelectedListener {

    private static final String TAG = MessageBoxTabActivity.class
            .getSimpleName();

    @ViewInject(id = R.id.bounce_list)
    private PullToRefreshListView listView;

    /**
     * Keeps one message adapter and its load-more wrapper per message type; every response looks
     * its adapter up by the type carried in its Extra.
     */
    MessageAdapterManager adapterManager;

    /**
     * Parameters shared by every list request: msgType selects the tab's type and start is the
     * paging offset sent to the server.
     */
    PushMsgBoxParam boxParam;
    /**
     * The list last bound by bindResult; load-more pages are appended to it, and the context menu
     * reads messages from it by position.
     */
    PushMsgBoxResult boxResult;
    /**
     * Built in onCreate, so showEmptyHint does nothing before that point.
     */
    private CityItemViews<TextView, TextView> emptyViewHolder;
    private PageStateController stateController;
    @ViewInject(id = R.id.ll_container)
    private ViewGroup containerLayout;
    @ViewInject(id = R.id.rl_loading_container)
    private ViewGroup loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private ViewGroup networkFailedLayout;
    @ViewInject(id = android.R.id.text1)
    private TextView titleText;
    @ViewInject(id = R.id.fl_loading_has_list)
    private ViewGroup loadingHasListLayout;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;

    @ViewInject(id = R.id.tab_host)
    private TabCornerHost tabHost;

    @Override
    public void onClick(View view) {

    }

    /**
     * Sets the empty-list text from a string resource and shows the second view only when
     * bAddClickable is true; calls made before the empty view exists are ignored.
     */
    private void showEmptyHint(int strid, boolean bAddClickable) {
        if (null != emptyViewHolder) {
            emptyViewHolder.first.setText(ViewUtils.buildText(null,
                    getString(strid), null));
            ViewUtils.setVisible(emptyViewHolder.second, bAddClickable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msg_box);
        tabHost.setBodyLayoutId(R.id.tab_body);
        tabHost.setSelectedListener(this);
        tabHost.addTab(new TabItem("全部", "全部", R.id.ll_container));
        tabHost.addTab(new TabItem("精选", "精选", R.id.ll_container));
        tabHost.addTab(new TabItem("社区", "社区", R.id.ll_container));
        this.setTitleBar("消息中心", true);

        // A caller may pass an already fetched param and result in the bundle so the first page
        // shows without a request; either may be absent.
        boxParam = (PushMsgBoxParam) myBundle.getSerializable("param");
        boxResult = (PushMsgBoxResult) myBundle.getSerializable("result");

        stateController = new PageStateController(getContext(),
                containerLayout, loadingContainer, networkFailedLayout,
                titleText, loadingHasListLayout);

        // Later code reads boxParam.msgType and boxParam.start without null checks, so a default
        // object is needed here.
        if (null == boxParam) {
            boxParam = new PushMsgBoxParam();
        }

        retryButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // A long press opens the context menu whose item id 0 is handled as delete in
        // onContextItemSelected.
        listView.getRefreshableView().setOnCreateContextMenuListener(
                new MessageContextMenuListener(this));
        listView.setOnRefreshListener(this);
        listView.getRefreshableView().setDividerHeight(0);

        adapterManager = new MessageAdapterManager();

        emptyViewHolder = ViewFactory.createEmptyView(getApplicationContext());
        listView.setEmptyView(emptyViewHolder.root);
        showEmptyHint(R.string.push_notice_all, true);

        // With no result passed in, the page enters state 6 and starts a refresh, which runs
        // onRefresh and sends the first request. Otherwise the passed result is bound at once and
        // start moves past it; for example, 20 messages give start 20 for the next load-more.
        if (null == boxResult) {
            stateController.setState(6);
            listView.setRefreshing();
        } else {
            stateController.setState(1);
            bindResult(boxResult, boxParam.msgType);
            boxParam.start = boxResult.data.messages.size();
        }
    }


    /**
     * Replaces the held result, hands it to the adapter manager under msgtype and installs that
     * type's load-more adapter, so the list shows the most recently bound type.
     */
    private void bindResult(PushMsgBoxResult result, int msgtype) {
        boxResult = result;
        adapterManager.setData(msgtype, getApplicationContext(), result, this);
        listView.setAdapter(adapterManager.getLoadMoreAdapter(msgtype));

    }

    @Override
    public void onNetError(NetworkParam param, int errorCode) {
        super.onNetError(param, errorCode);
        // Any network failure sets state 4 and closes the pull-to-refresh header so it stops
        // spinning; the null check covers errors arriving before the view exists.
        stateController.setState(4);
        if (null != listView) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        // 拆开参数
        int msgtype = -2;
        // The original payload is put back into param.ext so the cases below can read it directly.
        // msgtype comes from the request, not the current tab, so a reply reaches the tab that
        // asked for it even if the user switched tabs meanwhile; it stays -2 for a response
        // without an Extra.
        if (param.ext instanceof MessageBoxTabActivity.Extra) {
            MessageBoxTabActivity.Extra extra = (MessageBoxTabActivity.Extra) param.ext;
            msgtype = extra.msgType;
            param.ext = extra.extra;
        }

        switch ((ServiceMap) param.key) {
            case PUSH_MSG_DELETE:// 推送消息删除接口
                PushMsgDeleteResult deleteResult = (PushMsgDeleteResult) param.result;
                boolean canLoadmore = true;
                // On success, the deleted message carried in ext is removed. An empty message list
                // in the reply turns load-more off; otherwise the returned messages are appended
                // to that type's adapter.
                if (deleteResult.bstatus.code == 0) {
                    adapterManager.getMessageAdapter(msgtype).removeMessage(
                            (PushMessage) param.ext);
                    if(ListUtils.isEmpty(deleteResult.data.messages)){
                        canLoadmore = false;
                        adapterManager.getLoadMoreAdapter(msgtype).setHasMore(canLoadmore);
                    }else{
                        adapterManager.getMessageAdapter(msgtype).appendMessages(deleteResult.data.messages);
                    }
                } else {
                    // 删除失败
                    showToast(deleteResult.bstatus.des);
                }
                break;
            case PUSH_MSG_BOX:
                // This local shadows the field, which is why the field is reached through this. in
                // the load-more branch.
                PushMsgBoxResult boxResult = (PushMsgBoxResult) param.result;

                // Tag 0 comes from onRefresh and replaces the list; tag 1 comes from loadMore and
                // appends to it.
                switch ((Integer) param.ext) {
                    case 0:
                        if (boxResult.bstatus.code == 0) {
                            // A refresh replaces the whole list, so the offset becomes the size of
                            // this first page.
                            boxParam.start = boxResult.data.messages.size();
                            stateController.setState(1);
                            bindResult(boxResult, msgtype);
                        } else {
                            // The server's error text goes into the page-state title view before
                            // switching to state 2.
                            titleText.setText(boxResult.bstatus.des);
                            stateController.setState(2);

                        }
                        listView.onRefreshComplete();
                        break;

                    case 1:
                        if (boxResult.bstatus.code == 0) {
                            // Merges the page into the held result instead of rebinding, so the
                            // list keeps its scroll position. For example, 20 held messages plus
                            // 10 new ones set start to 30, and hasmore from the reply decides
                            // whether the footer keeps loading.
                            this.boxResult.bstatus = boxResult.bstatus;
                            this.boxResult.data.hasmore = boxResult.data.hasmore;
                            this.boxResult.data.messages
                                    .addAll(boxResult.data.messages);

                            adapterManager.getLoadMoreAdapter(msgtype).setHasMore(
                                    this.boxResult.data.hasmore);

                            boxParam.start = this.boxResult.data.messages
                                    .size();

                            adapterManager.getMessageAdapter(msgtype)
                                    .notifyDataSetChanged();
                        } else {
                            // 加载更多失败
                            if (null != adapterManager.getLoadMoreAdapter(msgtype)) {
                                adapterManager.getLoadMoreAdapter(msgtype).setLoadState(
                                        LoadState.FAILED);
                            }
                        }
                        break;
                }
                break;
            case PUSH_MSG_READ:
                // A successful mark-read needs no UI change, because onItemClick already marked
                // the message locally; only errors are shown.
                BaseResult readResult = param.result;
                if (readResult.bstatus.code != 0) {
                    showToast(readResult.bstatus.des);
                }
                break;
        }
    }

    @Override
    public final void loadMore() {
        MessageBoxTabActivity.Extra extra = new MessageBoxTabActivity.Extra();
        extra.extra = 1;
        extra.msgType = boxParam.msgType;
        Request.startRequest(boxParam, extra, ServiceMap.PUSH_MSG_BOX,
                mHandler);
    }

    @Override
    public final void onTabSelected(View v, int index) {
        // The index argument is ignored, and the host's selected index picks the type: 0 gives -1,
        // 1 gives 1 and 2 gives 2. Only the first tab shows the second element of the empty view.
        int selected = tabHost.getSelectedIndex();
        if (selected == 0) {
            boxParam.msgType = -1;
            showEmptyHint(R.string.push_notice_all, true);
        } else if (selected == 1) {
            boxParam.msgType = 1;
            showEmptyHint(R.string.push_notice_recommend, false);
        } else if (selected == 2) {
            boxParam.msgType = 2;
            showEmptyHint(R.string.push_notice_community, false);
        }

        LoadMoreAdapter loadmoreAdapter = adapterManager.getLoadMoreAdapter(boxParam.msgType);
        // If the new type's adapter already has rows, the list is detached so those rows are not
        // shown during the refresh; the refresh reply binds it again.
        if (null != loadmoreAdapter && loadmoreAdapter.getCount() != 0) {
            listView.setAdapter(null);
        }
        stateController.setState(6);
        listView.setRefreshing();
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh restarts paging at offset 0 and tags the request 0, so its reply replaces the
        // list.
        boxParam.start = 0;
        MessageBoxTabActivity.Extra extra = new MessageBoxTabActivity.Extra();
        extra.extra = 0;
        extra.msgType = boxParam.msgType;
        Request.startRequest(boxParam, extra, ServiceMap.PUSH_MSG_BOX,
                mHandler, Request.RequestFeature.ADD_CANCELSAMET);
    }

    @Override
    public void finish() {
        // The caller receives RESULT_OK however this screen is left.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // 第一个是头部，忽略
        final PushMessage msg = boxResult.data.messages
                .get(info.position - 1);
        switch (item.getItemId()) {
            // Item id 0 asks for confirmation before any delete request is sent.
            case 0:
                new AlertDialogBuilder(getContext())
                        .setTitle(R.string.notice)
                        .setMessage(R.string.sure_del)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                PushMsgDeleteParam deleteParam = new PushMsgDeleteParam();
                                deleteParam.id = msg.msgid;
                                MessageBoxTabActivity.Extra extra = new MessageBoxTabActivity.Extra();
                                extra.msgType = boxParam.msgType;
                                // The message travels in the Extra so the reply can remove this
                                // exact object from the adapter.
                                extra.extra = msg;
                                Request.startRequest(deleteParam, extra,
                                        ServiceMap.PUSH_MSG_DELETE, mHandler);
                            }
                        }).setNegativeButton(R.string.cancel, new DeleteCancelListener(this)).create().show();
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != parent) {

            PushMessage message = (PushMessage) parent
                    .getItemAtPosition(position);
            // A position with no message item stops here and sends nothing.
            if (null == message) {
                DebugLog.debug();
                return;
            }

            if (null != boxParam) {
                // Tells the server the message was read; its Extra carries no payload, so the
                // reply's ext is null.
                PushMsgByIdParam param = new PushMsgByIdParam();
                param.id = message.msgid;
                MessageBoxTabActivity.Extra extra = new MessageBoxTabActivity.Extra();
                extra.msgType = boxParam.msgType;
                Request.startRequest(param, extra, ServiceMap.PUSH_MSG_READ,
                        mHandler, Request.RequestFeature.CANCELABLE,
                        Request.RequestFeature.ADD_ONORDER);
            }

            if (null != adapterManager && null != boxParam) {
                MessageAdapter messageAdapter = adapterManager
                        .getMessageAdapter(boxParam.msgType);
                if (null != messageAdapter) {
                    // Marks the message read in the adapter at once, without waiting for the
                    // server reply.
                    messageAdapter.markRead(message.msgid);
                }
            }

            try {

                Uri uri = Uri.parse(message.url);
                boolean is_message = false;
                // Only the app's own scheme is inspected. A link with host home and module=message
                // points at this inbox, so it is logged and not followed.
                if ("qunaraphonelife".equals(uri.getScheme())) {
                    String host = uri.getEncodedAuthority();
                    HashMap<String, String> params = IntentUtils.getQueryParams(uri);
                    is_message = "home".equalsIgnoreCase(host)
                            && "message".equalsIgnoreCase(params.get("module"));
                }

                // 指向消息中心本身的链接不再跳转
                if (is_message) {
                    DebugLog.debug();
                } else {
                    // Other links go to SchemaDispatcher; an exception from parsing or dispatching
                    // is dropped, and the click then only marks the message read.
                    new SchemaDispatcher(getContext()).dispatch(uri);
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Passed as a request's ext: msgType records which type asked, and extra holds the real
     * payload (an Integer tag, a PushMessage or nothing), unwrapped in onMsgSearchComplete.
     */
    static class Extra implements Serializable {

        private static final long serialVersionUID = 1L;
    
        public int msgType;
    
        public Serializable extra;
    }
}
