/*
 * Shows one hotel group-buy deal. onCreate reads the request parameters, and optionally a ready
 * result, from myBundle, then either renders at once or sends a GROUPBUY_DETAIL request whose
 * reply reaches handleOtherResult. showDetail then fills or hides each section from the result's
 * data. The stored detailResult is shared state that the click handler, the favourite logic and
 * the score block all read, so those paths work on whatever showDetail last received. Adding and
 * removing a favourite goes through HOTEL_ADD_FAVOR and HOTEL_DEL_FAVOR requests, or through a
 * login dialog whose reply returns in onActivityResult under request code 12586. A Timer is
 * started in onResume and cancelled in onPause, and updateCountdown turns the remaining seconds
 * into a day, hour, minute and second text.
 */
package com.solronex.gb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSON;
import com.solronex.HelpInfoActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.hotel.HotelCommentActivity;
import com.solronex.hotel.HotelImageAdapter;
import com.solronex.model.param.gb.GroupbuyBranchesParam;
import com.solronex.model.param.gb.GroupbuyDetailParam;
import com.solronex.model.param.gb.GroupbuyHelpInfoParam;
import com.solronex.model.param.hotel.HotelAddFavorParam;
import com.solronex.model.param.hotel.HotelCommentListParam;
import com.solronex.model.param.hotel.HotelDelFavorParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.gb.GroupbuyDetailResult;
import com.solronex.model.response.hotel.HotelAddFavorResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.PageStateController;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageLoader;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.LoginDialogBuilder;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.ItemLayout;
import com.solronex.view.LineView;
import com.solronex.view.QGallery;
import com.solronex.view.TitleBarItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

import qunar.lego.compat.BitmapHelper;

/**
 * Detail page for a hotel deal; booking button, flip behaviour and mHandler come from
 * GroupbuyBaseDetailFlipActivity, and results for requests this page sends arrive in
 * handleOtherResult and onNetError.
 */
public class GroupbuyHotelDetailActivity extends GroupbuyBaseDetailFlipActivity {

    /**
     * Parameters of the detail request, taken from myBundle under "GroupbuyDetailParam"; when it
     * is absent onCreate finishes at once. Also reused for the retry request and as the city
     * source for the map and branch pages.
     */
    private GroupbuyDetailParam detailParam = null;

    /**
     * Switches between the scroll content, the loading view and the network-failure view; it is
     * set to state 5 before data arrives, 1 once showDetail has filled the page, 2 on a non-zero
     * detail status and 3 on a network error.
     */
    private PageStateController pageStateManager;

    /**
     * Created in onCreate with the screen width as target size and fade-in off, then handed to
     * HotelImageAdapter for the gallery images.
     */
    private ImageLoader imageFetcher;

    final Handler handler = new DetailHandler(this);
    /**
     * Screen width in pixels, despite the name; used for the image height and the adapter's image
     * width.
     */
    private int screenMetrics;
    /**
     * Gallery height derived from screenMetrics in onCreate and applied to the switcher's parent,
     * so the image area keeps a fixed ratio to the width.
     */
    private int imageHeight;

    /** 收藏按钮 */
    public TitleBarItem favorItem;
    /** 分享按钮 */
    public TitleBarItem shareItem;
    /** 酒店名称 */
    @ViewInject(id = R.id.tx_title)
    private TextView hotelNameTx;
    /** 图片列表 */
    @ViewInject(id = R.id.qgallery)
    private QGallery imageGallery;
    /** 图片控件，图片列表为空时显示 */
    @ViewInject(id = R.id.viewSwitcher)
    private ViewSwitcher imgSwitcher;
    /** 加载中页面 */
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingView;
    /** 网络失败页面 */
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    /** 重试按钮 */
    @ViewInject(id = R.id.btn_retry)
    private Button retryBtn;
    /** 网络失败内容 */
    @ViewInject(id = R.id.tx_filter_failed)
    private TextView networkFailedTx;
    /** 根容器 */
    @ViewInject(id = R.id.scrollView)
    private ScrollView scrollView;

    /** 图片张数 */
    @ViewInject(id = R.id.txImgCount)
    private TextView imgCountTx;
    /** 简短评分 */
    @ViewInject(id = R.id.txShortScore)
    private TextView shortScoreTx;
    /** 使用时间 */
    @ViewInject(id = R.id.txUseTime)
    private TextView useTimeTx;
    /** 使用时间限制 */
    @ViewInject(id = R.id.txUseRang)
    private TextView useRangeTx;

    /** 已团购 */
    @ViewInject(id = R.id.txGroupBuyCountDesc)
    private TextView groupBuyCountTx;
    /** 倒计时 */
    @ViewInject(id = R.id.txValidTimeDesc)
    private TextView validTimeTx;
    /** 退款描述 */
    @ViewInject(id = R.id.txRefundDesc)
    private TextView groupbuyRefundTx;
    /** 退款描述 图标 */
    @ViewInject(id = R.id.imgRefund)
    private ImageView groupbuyRefundImg;
    /** 代金券描述 图标 */
    @ViewInject(id = R.id.imgVoucherDesc)
    private ImageView voucherImg;
    /** 消费保障 */
    @ViewInject(id = R.id.txViewInsurance)
    private TextView insuranceText;
    /** 红包描述 */
    @ViewInject(id = R.id.txRedPackageDesc)
    private TextView redPackageTx;
    /** 代金券描述 */
    @ViewInject(id = R.id.txVoucherDesc)
    private TextView invoiceDescTx;

    /** 来源页面 */
    private String fromType = "";

    /** 酒店电话 */
    @ViewInject(id = R.id.txHotelPhoneDesc)
    private TextView hotelPhoneDescTx;
    /**
     * Single-shop location row; it is shown only when the deal has exactly one coordinate with a
     * title, and it is clickable only when that coordinate has an xy value.
     */
    @ViewInject(id = R.id.item_btnLocation)
    private ItemLayout locationItem;  // 位置
    /** 分店信息 */
    @ViewInject(id = R.id.item_btnHotelBranch)
    private ItemLayout branchBtn;
    /**
     * Container for the room-type, location, branch and traffic rows; showDetail hides it when
     * none of those rows is visible.
     */
    @ViewInject(id = R.id.llHotelInfo)
    private LinearLayout hotelInfoLayout;
    /**
     * Traffic row, shown only when trafficDesc is non-empty; a click opens
     * GroupbuyDescInfoActivity with that text.
     */
    @ViewInject(id = R.id.item_btnTrafficInfo)
    private ItemLayout itemIvYoudao;  //交通
    /**
     * Room-type row, shown when either roomType or roomTypeDesc has data, and clickable only when
     * roomTypeDesc is non-empty.
     */
    @ViewInject(id = R.id.item_bthRoomType)
    private ItemLayout roomTypeItemIsHasDataItemLayout;// 团购房型
    /**
     * Seconds left on the deal: showDetail sets it from data.lessTime divided by 1000, and
     * updateCountdown lowers it by one on each call until it reaches 0.
     */
    private long lessTime = 0;

    /**
     * Price panel, shown unless realPrice is an empty string.
     */
    @ViewInject(id = R.id.llPrice)
    private LinearLayout priceLl;
    /**
     * Panel shown in place of the price when realPrice is an empty string.
     */
    @ViewInject(id = R.id.llNoPrice)
    private LinearLayout noPriceLl;
    /** 折扣 */
    @ViewInject(id = R.id.txDiscount)
    private TextView discountTx;
    /** 价格 */
    @ViewInject(id = R.id.txPrice)
    private TextView priceTx;
    /** 原价 */
    @ViewInject(id = R.id.txSourcePrice)
    private TextView sourcePriceTx;

    /**
     * Score text; its parent row is hidden when score is empty or "0".
     */
    @ViewInject(id = R.id.txRemark)
    private TextView txRemark;
    /**
     * Comment count; its parent row is hidden when scoreNum is empty or "0".
     */
    @ViewInject(id = R.id.txCommentCount)
    private TextView txCommentCount;
    /**
     * Box holding the score, comment count and short score description; it is visible when at
     * least one of them is shown.
     */
    @ViewInject(id = R.id.ll_comment_box)
    private LinearLayout llCommentBox;

    /** 底部栏 */
    @ViewInject(id = R.id.llBottom)
    private LinearLayout bottomLayout;

    /** 注意事项 更多 */
    @ViewInject(id = R.id.txNoteDescMore)
    TextView noteDescMore;
    /** 注意事项 */
    @ViewInject(id = R.id.txNoteDesc)
    TextView noteDescTx;
    /**
     * Notes section body, hidden together with its line view when the assembled note text is
     * empty.
     */
    @ViewInject(id = R.id.llNoteDesc)
    private LinearLayout noteDescLayout;
    /**
     * Separator line above the notes section, shown and hidden together with it.
     */
    @ViewInject(id = R.id.lvNoteDesc)
    private LineView noteDescLineView;
    /** 产品介绍 更多 */
    @ViewInject(id = R.id.txProductDescMore)
    TextView productDescMore;
    /** 产品介绍 */
    @ViewInject(id = R.id.txProductDesc)
    TextView productDescTx;
    /**
     * Product introduction body, hidden together with its line view when the intro is empty.
     */
    @ViewInject(id = R.id.llProductDesc)
    private LinearLayout productDescLayout;
    /**
     * Separator line above the product introduction, shown and hidden together with it.
     */
    @ViewInject(id = R.id.lvProductDesc)
    private LineView productDescLineView;

    /**
     * Divider placed before the location row in the hotel info list.
     */
    @ViewInject(id = R.id.v_item_btnLocation)
    private View lacationDivide;

    /**
     * Divider placed before the branch row in the hotel info list.
     */
    @ViewInject(id = R.id.v_item_btnHotelBranch)
    private View lancationDivide;

    /**
     * Divider placed before the traffic row in the hotel info list.
     */
    @ViewInject(id = R.id.v_item_btnTrafficInfo)
    private View itemIvYoudaoDivide;

    /**
     * Converts 10 dp to pixels for the current display density, so the padding scales with screen
     * density.
     */
    private int getDefaultPadding() {
        return BitmapHelper.dip2px(getContext(), 10);
    }

    /**
     * Sets the same 10 dp padding on all four sides; used after a background resource change on a
     * row, since the new drawable can reset the padding.
     */
    private void applyDefaultPadding(View view) {
        view.setPadding(getDefaultPadding(), getDefaultPadding(), getDefaultPadding(), getDefaultPadding());
    }

    /**
     * Dispatches replies by service key. Detail results are handled only when ext is 0, which is
     * the tag every detail request in this page sends. Favourite replies update
     * detailResult.data.ifCollected and the title-bar icon.
     */
    @Override
    public final void handleOtherResult(NetworkParam networkParam) {
        switch ((ServiceMap) networkParam.key) {
            case GROUPBUY_DETAIL: {
                GroupbuyDetailResult result = (GroupbuyDetailResult) networkParam.result;
                // ext carries the Integer given to Request.startRequest; both onCreate and the
                // retry button pass 0.
                switch ((Integer) networkParam.ext) {
                    case 0:
                        // Status code 0 means success; the result replaces detailResult before
                        // rendering, so later clicks read the new data.
                        if (result.bstatus.code == 0) {
                            this.detailResult = result;
                            showDetail(this.detailResult);
                        } else {
                            // Any other status shows the failure view with the server's
                            // description as its text.
                            pageStateManager.setState(2);
                            networkFailedTx.setText(result.bstatus.des);
                        }
                        break;
                }
                break;
            }

            case HOTEL_ADD_FAVOR: {
                HotelAddFavorResult result = (HotelAddFavorResult)networkParam.result;
                if(result.bstatus.code == 0)
                {
                    // Local state is flipped only on success, so the icon stays in step with what
                    // the server accepted.
                    detailResult.data.ifCollected = true;
                    refreshFavorState();
                    showToast("收藏成功,请到\"酒店收藏\"栏目中查看");
                }
                else if(result.bstatus.code == 600)
                {
                    // Code 600 logs the user out first, so the following addFavor(0) sees
                    // isLogin() false and opens the login dialog that carries the same request as
                    // JSON.
                    UserSession.getInstance().logout();
                    addFavor(0);
                    showToast(result.bstatus.des);
                }
                else if(result.bstatus.code == -2)
                {
                    // Code -2 asks the user to confirm; the positive button goes to
                    // ContinueCollectListener, and cancel simply closes the dialog.
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
                    alertDialogBuilder.setTitle(getString(R.string.notice));
                    alertDialogBuilder.setMessage(result.bstatus.des);
                    alertDialogBuilder.setPositiveButton(R.string.hotel_favor_continue_collect, new ContinueCollectListener(this));
                    alertDialogBuilder.setNegativeButton(R.string.cancel, null);
                    alertDialogBuilder.create().show();
                }
                else
                {
                    showToast(result.bstatus.des);
                }
            }
            break;

            case HOTEL_DEL_FAVOR:
                // The delete reply is read as HotelAddFavorResult; only bstatus is used here.
                HotelAddFavorResult result = (HotelAddFavorResult)networkParam.result;
                if(result.bstatus.code == 0)
                {
                    detailResult.data.ifCollected = false;
                    refreshFavorState();
                }
                else if(result.bstatus.code == 600)
                {
                    // As with adding, logging out makes removeFavor fall through to the login
                    // dialog.
                    UserSession.getInstance().logout();
                    removeFavor();
                }
                // The server description is shown for every delete reply, success included.
                showToast(result.bstatus.des);
                break;
        }
    }

    /**
     * Mirrors ifCollected onto the favourite button's selected state; detailResult.data must
     * already be set.
     */
    private void refreshFavorState()
    {
        favorItem.setSelected(detailResult.data.ifCollected);
    }

    /**
     * 添加收藏
     */
    private void addFavor(int force)
    {
        // Builds the request from the session's user name and uuid plus the deal's hotel_seq;
        // force is passed through as forceCollect, and this page passes 0.
        HotelAddFavorParam addFavorParam = new HotelAddFavorParam();
        addFavorParam.userName = UserSession.getInstance().getUserName();
        addFavorParam.forceCollect = force;
        addFavorParam.uuid = UserSession.getInstance().getUuid();
        addFavorParam.id = detailResult.data.hotel_seq;

        // Logged-in users send the request directly. Otherwise a login dialog (type 7) gets the
        // request as JSON under request code 12586, and its outcome returns in onActivityResult.
        if(UserSession.getInstance().isLogin())
        {
            Request.startRequest(addFavorParam, ServiceMap.HOTEL_ADD_FAVOR, mHandler);
        }
        else
        {
            new LoginDialogBuilder(this,
                    7, true).setRequestCode(12586).setJsonData(JSON
                    .toJSONString(addFavorParam)).create().show();
        }
    }

    /**
     * 取消收藏
     */
    private void removeFavor()
    {
        // Same fields as the add request except forceCollect, which the delete parameter does not
        // set here.
        HotelDelFavorParam delFavorParam = new HotelDelFavorParam();
        delFavorParam.userName = UserSession.getInstance().getUserName();
        delFavorParam.id = detailResult.data.hotel_seq;
        delFavorParam.uuid = UserSession.getInstance().getUuid();

        if(UserSession.getInstance().isLogin())
        {
            Request.startRequest(delFavorParam, ServiceMap.HOTEL_DEL_FAVOR, mHandler);
            // The progress toast is shown only when a request is actually sent, not when the login
            // dialog opens.
            showToast("正在取消收藏");
        }
        else
        {
            // Shares request code 12586 with addFavor, so onActivityResult cannot tell add from
            // remove and instead toggles the current state.
            new LoginDialogBuilder(this,
                    7, true).setRequestCode(12586).setJsonData(JSON
                    .toJSONString(delFavorParam)).create().show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK replies are handled; a cancelled login leaves the favourite state
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 登录后返回的收藏结果
                case 12586:
                    // The login flow returns the favourite reply as JSON in the "jsonData" extra;
                    // an empty value is reported as a network error.
                    String jsonData = data.getStringExtra("jsonData");
                    if(TextUtils.isEmpty(jsonData))
                    {
                        showToast(getString(R.string.net_network_error));
                    }
                    else
                    {
                        BaseResult result = JSON.parseObject(jsonData ,BaseResult.class);
                        if(result.bstatus.code == 0)
                        {
                            // Success inverts ifCollected. This is correct for both add and remove
                            // because the request sent matches the opposite of the current state,
                            // as chosen in onClick.
                            detailResult.data.ifCollected = !detailResult.data.ifCollected;
                            refreshFavorState();
                        }
                        else
                        {
                            showToast(result.bstatus.des);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Routes clicks by view identity. Every branch except retry and insurance reads detailResult,
     * so those rows only work once a result is stored.
     */
    @Override
    public void onClick(View v) {
        if (v == locationItem) {
            StatisticsUtils.getInstance().logEvent(152);
            // Logs statistics event 152 before opening the map with the deal and the request city.
            GroupbuyDetailMapActivity.startWithDetail(this, detailResult, detailParam.city);
        }else if (v == hotelPhoneDescTx) {// 拨打酒店电话
            // The dialog shows the first coordinate's phone number, the same value showDetail put
            // on this view when there was exactly one coordinate.
            new AlertDialogBuilder(this).setTitle(getString(R.string.groupbuy_detail_call_hotel_phone_tx))
                    .setMessage(detailResult.data.coordinates.get(0).hotelTel)
                    .setPositiveButton(getString(R.string.callBtn), new CallPhoneListener(this))
                    .setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this))
                    .show();
        }else if (v == branchBtn) {
            // 查看支持团购的分店信息
            Bundle b = new Bundle();
            // The branch list gets the full result, a branches request built from the deal id and
            // the request city, and the source page name.
            b.putSerializable("GroupbuyDetailResult", detailResult);
            GroupbuyBranchesParam branchesParam = new GroupbuyBranchesParam();
            branchesParam.id = detailResult.data.id;
            branchesParam.city = detailParam.city;
            b.putSerializable("GroupbuyBranchesParam", branchesParam);
            b.putString("fromType", fromType);
            qStartActivity(GroupbuyHotelBranchListActivity.class, b);

        }else if (v == insuranceText) {
            // 消费保障说明
            GroupbuyHelpInfoParam helpParam = new GroupbuyHelpInfoParam();
            // flag 1 selects the help content opened for the consumption-guarantee row.
            helpParam.flag = 1;
            HelpInfoActivity.startGroupbuyHelp(this, helpParam);
        } else if (v == itemIvYoudao) {
            GroupbuyDescInfoActivity.start(this,
                    getString(R.string.groupbuy_detail_traffic_item_tx),
                    getString(R.string.groupbuy_detail_traffic_item_tx),
                    detailResult.data.trafficDesc, detailResult, fromType);
        } else if (v.equals(retryBtn)) {
            // Resends the original request with ext 0 so handleOtherResult's case 0 processes the
            // reply.
            Request.startRequest(detailParam, Integer.valueOf(0), ServiceMap.GROUPBUY_DETAIL,
                    mHandler);
        } else if (v.equals(roomTypeItemIsHasDataItemLayout)) {
            // 团购房型
            GroupbuyDetailRoomActivity.start(this, detailResult, fromType);
        } else if (v.equals(favorItem)) {
            // 收藏
            if (detailResult.data.ifCollected) {
                // The current ifCollected decides the direction, so each click asks for the
                // opposite state.
                removeFavor();
            } else {
                addFavor(0);
            }
        } else if (v.equals(shareItem)) {
            // 分享
            if (detailResult.data.shareInfo != null) {
                // Opens sharing only when shareInfo exists; showDetail also hides the share button
                // in that case.
                qStartShareActivity(detailResult.data.shareInfo.title,
                        detailResult.data.shareInfo.info);
            }
        } else if (v.equals(llCommentBox)) {
            // Comments are looked up by hotel_seq and the deal's city; showDetail attaches this
            // listener only when hotel_seq is non-empty.
            HotelCommentListParam commentListParam = new HotelCommentListParam();
            commentListParam.hotelSeq = detailResult.data.hotel_seq;
            commentListParam.cityName = detailResult.data.city;
            HotelCommentActivity.startCommentFromDetail(GroupbuyHotelDetailActivity.this,
                    commentListParam);
        }
    }

    /**
     * Entry point for other pages: the bundle keys "GroupbuyDetailParam" and "fromType" match the
     * keys onCreate and showDetail read from myBundle.
     */
    public static void launch(ActivityLauncher qactivity, GroupbuyDetailParam param,
                                      String fromType) {
        Bundle b = new Bundle();
        b.putSerializable("GroupbuyDetailParam", param);
        b.putString("fromType", fromType);
        qactivity.qStartActivity(GroupbuyHotelDetailActivity.class, b);
    }

    /**
     * Countdown timer; it is non-null only between onResume and onPause.
     */
    private Timer timer = null;

    @Override
    protected void onPause()
    {
        super.onPause();
        // A cancelled java.util.Timer cannot schedule new tasks, so the reference is cleared and
        // onResume builds a new one.
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The null check keeps a second timer from being created when onResume runs without a
        // matching onPause.
        if(timer == null)
        {
            timer = new Timer();
            // Runs CountdownTask with no initial delay and a 1000 ms period.
            timer.schedule(new CountdownTask(this), 0, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupbuy_hotel_detail_page);
        // A prebuilt result may come with the parameters; if it does, the page renders without a
        // network request.
        detailParam = (GroupbuyDetailParam) myBundle.getSerializable("GroupbuyDetailParam");
        detailResult = (GroupbuyDetailResult) myBundle.getSerializable("GroupbuyDetailResult");

        // Without request parameters there is nothing to load, so the page closes immediately.
        if (detailParam == null) {
            finish();
        } else {
            // Favourite and share buttons start hidden; showDetail shows them once it knows
            // hotel_seq and shareInfo.
            favorItem = new TitleBarItem(this);
            favorItem.setImageTypeItem(R.drawable.ic_hotel_favor);
            favorItem.setOnClickListener(new ActivityClickListener(this));
            favorItem.setVisibility(View.GONE);

            shareItem = new TitleBarItem(this);
            shareItem.setImageTypeItem(R.drawable.icon_share);
            shareItem.setOnClickListener(new ActivityClickListener(this));
            shareItem.setVisibility(View.GONE);

            setTitleBar(getString(R.string.groupbuy_detail_title), true, new TitleBarItem[] {
                    favorItem, shareItem});

            // Touch and item-click listeners for the gallery are delegated to GalleryTouchListener
            // and GalleryItemClickListener.
            imageGallery.setOnTouchListener(new GalleryTouchListener(this));
            imageGallery.setOnItemClickListener(new GalleryItemClickListener(this));

            // 图片加载器
            imageFetcher = ImageFetcherFactory.create(this, getResources().getDisplayMetrics().widthPixels, 0);
            // Fade-in is turned off for the gallery images.
            imageFetcher.setImageFadeIn(false);
            screenMetrics = getResources().getDisplayMetrics().widthPixels;

            //设置imageSwitcher的父布局
            final View parentGroup = (View) imgSwitcher.getParent();
            // The height goes on the switcher's parent so both children, gallery and placeholder,
            // share the same box.
            ViewGroup.LayoutParams layoutParams = parentGroup.getLayoutParams();
            // Integer division truncates before multiplying, so the height is a little under 0.4
            // of the width: for a width of 1080, 1080 / 25 = 43, times 10 gives 430 pixels.
            imageHeight = (screenMetrics / 25) * 10;
            layoutParams.height = imageHeight;

            pageStateManager = new PageStateController(this, scrollView, loadingView,
                    networkFailedView, networkFailedTx, null, (byte) 0);
            // The page starts in state 5 and moves to 1 when showDetail completes.
            pageStateManager.setState(5);
            // Booking stays disabled, with loading text, until showDetail calls
            // updateBookingButton.
            bookingButton.setEnabled(false);
            bookingButton.setText(getString(R.string.state_loading));

            hotelPhoneDescTx.setOnClickListener(new ActivityClickListener(this));
            insuranceText.setOnClickListener(new ActivityClickListener(this));

            locationItem.getTitleView().setSingleLine(false);
            locationItem.setOnClickListener(new ActivityClickListener(this));
            branchBtn.setOnClickListener(new ActivityClickListener(this));
            itemIvYoudao.setOnClickListener(new ActivityClickListener(this));
            roomTypeItemIsHasDataItemLayout.setOnClickListener(new ActivityClickListener(this));

            retryBtn.setOnClickListener(new ActivityClickListener(this));

            // A result already present in the bundle is shown directly; otherwise the detail
            // request is sent with ext 0.
            if (detailResult != null)
            {
                showDetail(detailResult);
            }
            else
            {
                Request.startRequest(detailParam, Integer.valueOf(0),
                        ServiceMap.GROUPBUY_DETAIL, mHandler);
            }
        }
    }

    /**
     * Any network error switches the page to the failure state; the retry button then resends the
     * request.
     */
    @Override
    public void onNetError(NetworkParam networkParam, int errId)
    {
        pageStateManager.setState(3);
    }

    /**
     * Each call subtracts one second, then splits the rest into days and an hour/minute/second
     * clock text. At 0 the countdown row is hidden.
     */
    final void updateCountdown()
    {
        if(lessTime > 0)
        {
            lessTime--;
            // 计算时分秒
            int lessHour, lessMin, lessSec, lessDay;
            // Worked example: lessTime 90062 becomes 90061, giving 1 day (90061 / 86400) and 3661
            // seconds left over.
            lessDay = (int) (lessTime / 86400);
            // For 90061: 90061 % 86400 = 3661, and 3661 / 3600 = 1 hour.
            lessHour = (int) (lessTime % 86400 / 3600);
            // For 90061: 90061 - 86400 - 3600 = 61, and 61 / 60 = 1 minute; the rest, 1, is the
            // seconds, so the text reads "1天 01时 01分 01秒".
            lessMin = (int) ((lessTime - lessDay * 24 * 60 * 60 - lessHour * 60 * 60) / 60);
            lessSec = (int) (lessTime - lessDay * 24 * 60 * 60 - lessHour * 60 * 60 - lessMin * 60);

            // A Calendar is used only as a carrier for the clock fields so SimpleDateFormat can
            // pad each of them to two digits; the date part is ignored by the pattern.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, lessHour);
            cal.set(Calendar.MINUTE, lessMin);
            cal.set(Calendar.SECOND, lessSec);
            cal.set(Calendar.MILLISECOND, 0);

            SimpleDateFormat df = new SimpleDateFormat("HH时 mm分 ss秒");
            StringBuilder desc = new StringBuilder();
            // Days are written before the clock only when there is at least one, because the HH
            // pattern shows 0 to 23 hours.
            if (lessDay > 0) {
                desc.append(lessDay + "天 ");
            }
            desc.append(df.format(cal.getTime()));

            validTimeTx.setText(desc.toString());
            ((LinearLayout) validTimeTx.getParent()).setVisibility(View.VISIBLE);
        }
        else
        {
            ((LinearLayout) validTimeTx.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Gallery adapter, rebuilt each time showDetail gets a non-empty bigImgs list.
     */
    private HotelImageAdapter adapter;

    /**
     * Fills every section from the result, hiding rows whose source field is empty. A null result
     * or data does nothing and leaves the page in its current state.
     */
    private void showDetail(GroupbuyDetailResult goodsDetailResult) {

        if (goodsDetailResult != null && goodsDetailResult.data != null) {
            // Becomes true when any score element is shown and then decides whether the comment
            // box appears.
            boolean show = false;
            // Favourites use hotel_seq as their id, so the button is shown only when it exists.
            if (TextUtils.isEmpty(goodsDetailResult.data.hotel_seq))
            {
                favorItem.setVisibility(View.GONE);
            }
            else
            {
                favorItem.setVisibility(View.VISIBLE);
                refreshFavorState();
            }

            if(goodsDetailResult.data.shareInfo == null)
            {
                shareItem.setVisibility(View.GONE);
            }
            else
            {
                shareItem.setVisibility(View.VISIBLE);
            }

            // data.lessTime is divided by 1000 into whole seconds, and updateCountdown runs once
            // at once so the row appears before the first timer tick.
            lessTime = goodsDetailResult.data.lessTime / 1000;
            updateCountdown();

            // 图片gallary
            if (!QArrays.isEmpty(goodsDetailResult.data.bigImgs)) {
                // Child 0 of the switcher is the gallery and child 1 is the placeholder shown when
                // bigImgs is empty.
                imgSwitcher.setDisplayedChild(0);
                // The URL list is copied to an array for the adapter, which gets the screen width
                // and computed image height.
                adapter = new HotelImageAdapter(
                        this, imageFetcher, screenMetrics, imageHeight, goodsDetailResult.data.bigImgs.toArray(
                        new String[goodsDetailResult.data.bigImgs.size()]));
                imageGallery.setAdapter(adapter);
                // Shows the image count in a "共N张" text, for example 5 images give "共5张".
                imgCountTx.setText("共" + goodsDetailResult.data.bigImgs.size() + "张");
                imgCountTx.setVisibility(View.VISIBLE);
            } else {
                imgSwitcher.setDisplayedChild(1);
                imgCountTx.setText("");
                imgCountTx.setVisibility(View.GONE);
            }

            //消费保障
            ((LinearLayout)insuranceText.getParent()).setVisibility(goodsDetailResult.data.consumptionSecurity?View.VISIBLE:View.GONE);

            // 标题： 名+星级
            String title = "";
            // Title is the hotel name followed by the star class in brackets; either part is left
            // out when empty, and the view is hidden when both are empty.
            if(!TextUtils.isEmpty(goodsDetailResult.data.hotelName))
            {
                title += goodsDetailResult.data.hotelName;
            }
            if(!TextUtils.isEmpty(goodsDetailResult.data.starClass))
            {
                title += "[" + goodsDetailResult.data.starClass + "]";
            }
            if (!TextUtils.isEmpty(title)) {
                hotelNameTx.setText(title);
                hotelNameTx.setVisibility(View.VISIBLE);
            } else {
                hotelNameTx.setVisibility(View.GONE);
            }

            // 使用时间范围
            if (!TextUtils.isEmpty(goodsDetailResult.data.useTimeRange)) {
                // The use-time row is hidden through its parent LinearLayout, so label and value
                // disappear together.
                useTimeTx.setText(goodsDetailResult.data.useTimeRange);
                ((LinearLayout) useTimeTx.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) useTimeTx.getParent()).setVisibility(View.GONE);
            }

            // 使用时间限制
            if (!TextUtils.isEmpty(goodsDetailResult.data.useTimeLimit)) {
                useRangeTx.setText(goodsDetailResult.data.useTimeLimit);
                useRangeTx.setVisibility(View.VISIBLE);
            } else {
                useRangeTx.setVisibility(View.GONE);
            }


            // 成交
            if (!TextUtils.isEmpty(goodsDetailResult.data.sellCount)) {
                // The sale count is formatted into the groupbuy_detail_sell_count resource string.
                String countStr = String.format(
                        getString(R.string.groupbuy_detail_sell_count),
                        goodsDetailResult.data.sellCount);
                groupBuyCountTx.setText(countStr);
                groupBuyCountTx.setVisibility(View.VISIBLE);
            } else {
                groupBuyCountTx.setVisibility(View.GONE);
            }
            // 退款描述
            if (!TextUtils.isEmpty(goodsDetailResult.data.refundDesc)) {
                // The refund flag picks the support or not-support icon; the row shows only when
                // refundDesc is non-empty.
                if(goodsDetailResult.data.refund) {
                    groupbuyRefundImg
                            .setBackgroundResource(R.drawable.icon_groupbuy_support);
                }else {
                    groupbuyRefundImg
                            .setBackgroundResource(R.drawable.icon_groupbuy_not_support);
                }
                groupbuyRefundTx.setText(goodsDetailResult.data.refundDesc);
                ((LinearLayout) groupbuyRefundTx.getParent()).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) groupbuyRefundTx.getParent()).setVisibility(View.GONE);
            }
            // 红包
            if (goodsDetailResult.data.qunarRed == null || "0".equals(goodsDetailResult.data.qunarRed)
                    || "".equals(goodsDetailResult.data.qunarRed)) {
                ((LinearLayout) redPackageTx.getParent()).setVisibility(View.GONE);
            } else {
                // Red-package rows are hidden for null, "0" or an empty value; otherwise the
                // amount is formatted by PhoneValidator.formatPrice.
                redPackageTx.setText(getString(R.string.groupbuy_list_redbag_tx) + PhoneValidator
                        .formatPrice(goodsDetailResult.data.qunarRed));
                ((LinearLayout) redPackageTx.getParent()).setVisibility(View.VISIBLE);
            }
            // 代金券
            if (goodsDetailResult.data.maxVouchers == null
                    || "0".equals(goodsDetailResult.data.maxVouchers)
                    || "".equals(goodsDetailResult.data.maxVouchers)) {
                // Unlike the red package, the voucher row always stays visible and only its text
                // and icon change.
                invoiceDescTx.setText("不支持代金券");
                voucherImg.setBackgroundResource(R.drawable.icon_groupbuy_not_support);
            } else {
                invoiceDescTx.setText(getString(R.string.groupbuy_detail_voucher_tx));
                voucherImg.setBackgroundResource(R.drawable.icon_groupbuy_support);
            }

            // Each ";" in the intro is followed by a line break, so "a;b" becomes "a;" and "b" on
            // separate lines.
            String hotelIntro = "";
            if (!TextUtils.isEmpty(goodsDetailResult.data.intro)) {
                hotelIntro = goodsDetailResult.data.intro.replaceAll(";", ";\n");
            }

            // With exactly one coordinate the location and phone rows are used and branches are
            // hidden; otherwise the branch row may appear.
            if (goodsDetailResult.data.coordinates != null
                    && goodsDetailResult.data.coordinates.size() == 1) {
                // 位置信息
                if (!TextUtils.isEmpty(goodsDetailResult.data.coordinates.get(0).title)) {
                    // The location title is shown with a "酒店位置: " prefix.
                    locationItem.setText("酒店位置: " + goodsDetailResult.data.coordinates.get(0).title);
                    locationItem.setVisibility(View.VISIBLE);
                    // Without xy the row keeps its title but loses the arrow and clickability,
                    // since the map needs a position.
                    if (TextUtils.isEmpty(goodsDetailResult.data.coordinates.get(0).xy))
                    {
                        locationItem.setShowArrow(false);
                        locationItem.setClickable(false);
                    }
                    else
                    {
                        locationItem.setShowArrow(true);
                        locationItem.setClickable(true);
                        locationItem.setOnClickListener(new ActivityClickListener(this));
                    }
                } else {
                    locationItem.setVisibility(View.GONE);
                }

                //酒店电话
                if (!TextUtils.isEmpty(goodsDetailResult.data.coordinates.get(0).hotelTel))
                {
                    hotelPhoneDescTx.setVisibility(View.VISIBLE);
                    hotelPhoneDescTx.setText(goodsDetailResult.data.coordinates.get(0).hotelTel);
                }
                else
                {
                    hotelPhoneDescTx.setVisibility(View.GONE);
                }
                branchBtn.setVisibility(View.GONE);
            } else {
                locationItem.setVisibility(View.GONE);
                branchBtn.setVisibility(View.GONE);
                // 有2家以上分店时才显示
                if (goodsDetailResult.data.type.equals("1") && goodsDetailResult.data.coordinates != null
                        && goodsDetailResult.data.coordinates.size() > 1) {
                    branchBtn.setVisibility(View.VISIBLE);
                    branchBtn.setText("查看支持团购的分店信息");
                    branchBtn.setRightText(String.valueOf(goodsDetailResult.data.coordinates.size()), null,
                            R.drawable.bg_number, 17, Color.WHITE);
                }

            }

            if (!TextUtils.isEmpty(goodsDetailResult.data.trafficDesc)) {
                // The row only carries a fixed label; the traffic text itself is passed on when
                // the row is clicked.
                itemIvYoudao.setText("交通信息 ");
                itemIvYoudao.setVisibility(View.VISIBLE);

            } else {
                itemIvYoudao.setVisibility(View.GONE);
            }

            // 产品介绍
            if (!TextUtils.isEmpty(hotelIntro)) {
                productDescLineView.setVisibility(View.VISIBLE);
                productDescLayout.setVisibility(View.VISIBLE);

                // Intros over 130 characters show the first 130 plus "..."; ExpandIntroListener
                // receives the full text behind the expand link.
                if (hotelIntro.length() > 130) {
                    productDescTx.setText(hotelIntro.substring(0, 130) + "...");
                    productDescMore.setVisibility(View.VISIBLE);
                    productDescMore.setText("▼展开全部 ");
                    productDescMore.setOnClickListener(
                            new ActivityClickListener(new ExpandIntroListener(this, hotelIntro)));
                } else {
                    productDescTx.setText(hotelIntro);
                }
            } else {
                productDescLineView.setVisibility(View.GONE);
                productDescLayout.setVisibility(View.GONE);
            }

            // 注意事项
            StringBuilder itemNote = new StringBuilder();
            if (!TextUtils.isEmpty(goodsDetailResult.data.note)) {
                // Splitting on ";" and appending the pieces drops the semicolons, so "a;b" becomes
                // "ab"; String.split also drops trailing empty pieces.
                String[] noteHotel = goodsDetailResult.data.note.split(";");
                for (int i = 0; i < noteHotel.length; i++) {
                    itemNote.append(noteHotel[i]);
                }
            }

            // 团购房型
            if(QArrays.isEmpty(goodsDetailResult.data.roomTypeDesc)
                    && TextUtils.isEmpty(goodsDetailResult.data.roomType))
            {
                roomTypeItemIsHasDataItemLayout.setVisibility(View.GONE);
            }
            else
            {
                roomTypeItemIsHasDataItemLayout.setVisibility(View.VISIBLE);
                String textString = "团购房型";
                // The row label gains the room type after a colon when roomType is non-empty.
                if(!TextUtils.isEmpty(goodsDetailResult.data.roomType))
                {
                    textString = "团购房型 :" + goodsDetailResult.data.roomType;
                }
                // The arrow and click are enabled only when roomTypeDesc has entries, since the
                // room page is opened with that detail.
                if(QArrays.isEmpty(goodsDetailResult.data.roomTypeDesc))
                {
                    roomTypeItemIsHasDataItemLayout.setClickable(false);
                    roomTypeItemIsHasDataItemLayout.setShowArrow(false);
                }
                else
                {
                    roomTypeItemIsHasDataItemLayout.setClickable(true);
                    roomTypeItemIsHasDataItemLayout.setOnClickListener(new ActivityClickListener(this));
                    roomTypeItemIsHasDataItemLayout.setShowArrow(true);
                }
                roomTypeItemIsHasDataItemLayout.setText(textString);
            }

            // 取票信息
            if (goodsDetailResult.data.tts != null) {
                // Ticket pickup time, place, refund policy and phone are appended to the notes
                // with labels and no separator, after the note text.
                if (!TextUtils.isEmpty(goodsDetailResult.data.tts.pickup_time)) {
                    itemNote.append("取票时间： " + goodsDetailResult.data.tts.pickup_time);
                }
                if (!TextUtils.isEmpty(goodsDetailResult.data.tts.pickup_address)) {
                    itemNote.append("取票地点： " + goodsDetailResult.data.tts.pickup_address);
                }
                if (!TextUtils.isEmpty(goodsDetailResult.data.tts.refund_policy)) {
                    itemNote.append("退票说明： " + goodsDetailResult.data.tts.refund_policy);
                }
                if (!TextUtils.isEmpty(goodsDetailResult.data.tts.phone)) {
                    itemNote.append("咨询电话： " + goodsDetailResult.data.tts.phone);
                }
            }
            if (itemNote.length() > 0) {
                noteDescLineView.setVisibility(View.VISIBLE);
                noteDescLayout.setVisibility(View.VISIBLE);
                // Same 130-character cut as the intro; ExpandNoteListener gets the full
                // StringBuilder.
                if (itemNote.length() > 130) {
                    noteDescTx.setText(itemNote.toString().substring(0, 130) + "...");
                    noteDescMore.setVisibility(View.VISIBLE);
                    noteDescMore.setText("▼展开全部 ");
                    noteDescMore.setOnClickListener(new ActivityClickListener(
                            new ExpandNoteListener(this, itemNote)));
                } else {
                    noteDescTx.setText(itemNote.toString());
                }
            } else {
                noteDescLineView.setVisibility(View.GONE);
                noteDescLayout.setVisibility(View.GONE);
            }

            // An empty discount hides the label; a non-empty one is shown with a "折" suffix.
            if (!TextUtils.isEmpty(goodsDetailResult.data.discount)) {
                discountTx.setText(goodsDetailResult.data.discount + "折");
            } else {
                discountTx.setVisibility(View.GONE);

            }
            // 价格
            priceTx.setText("￥" + PhoneValidator.formatPrice(goodsDetailResult.data.realPrice));
            // Original price is shown with a label and currency sign and struck through below.
            sourcePriceTx.setText(getString(R.string.groupbuy_today_list_source_price_tx) + "￥"
                    + PhoneValidator.formatPrice(goodsDetailResult.data.marketPrice));

            Paint paint = sourcePriceTx.getPaint();
            // setFlags replaces every paint flag, so anti-aliasing is set again right after.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            paint.setAntiAlias(true);

            // Only a non-null empty realPrice counts as no price; then the price panel is swapped
            // for the no-price panel and booking is disabled.
            if (goodsDetailResult.data.realPrice != null
                    && "".equals(goodsDetailResult.data.realPrice)) {
                // 无价格
                priceLl.setVisibility(View.GONE);
                noPriceLl.setVisibility(View.VISIBLE);
                // 设置不可点击
                bookingButton.setEnabled(false);
            } else {
                priceLl.setVisibility(View.VISIBLE);
                noPriceLl.setVisibility(View.GONE);
            }


            // 判断是否有此条数据-并初始化视图显示
            // 用于存放一共有哪多item的引用
            ArrayList<View> listRef = new ArrayList<View>();

            // Visible rows are gathered in screen order, each non-first row preceded by its
            // divider, so the first and last entries can get rounded backgrounds.
            if (roomTypeItemIsHasDataItemLayout.getVisibility() == View.VISIBLE) {
                listRef.add(roomTypeItemIsHasDataItemLayout);
            }

            if (locationItem.getVisibility() == View.VISIBLE) {
                lacationDivide.setVisibility(View.VISIBLE);
                // The divider is set visible here and stays visible unless it ends up at the head
                // of the list below.
                listRef.add(lacationDivide);
                listRef.add(locationItem);

            }

            if (branchBtn.getVisibility() == View.VISIBLE) {
                lancationDivide.setVisibility(View.VISIBLE);
                listRef.add(lancationDivide);
                listRef.add(branchBtn);
            }

            if (itemIvYoudao.getVisibility() == View.VISIBLE) {
                itemIvYoudaoDivide.setVisibility(View.VISIBLE);
                listRef.add(itemIvYoudaoDivide);
                listRef.add(itemIvYoudao);
            }

            // Example: room type hidden, location and traffic shown gives [divider, location,
            // divider, traffic]; the leading divider is hidden and removed, then location gets
            // round_head_bg and traffic round_tail_bg.
            if (listRef.size() > 0) {
                hotelInfoLayout.setVisibility(View.VISIBLE);

                // 去掉首尾分隔线，并设置首尾项的圆角背景
                if (listRef.get(0) instanceof DashedLine) {
                    listRef.get(0).setVisibility(View.GONE);
                    listRef.remove(0);
                }
                if (listRef.get(listRef.size() - 1) instanceof DashedLine) {
                    listRef.get(listRef.size() - 1).setVisibility(View.GONE);
                    listRef.remove(listRef.size() - 1);
                }

                // A single remaining row gets the fully rounded background; with more, only the
                // first and last rows are restyled.
                if (listRef.size() == 1) {
                    if (listRef.get(0) instanceof ItemLayout) {
                        ItemLayout oneItemLayout = (ItemLayout) listRef.get(0);
                        oneItemLayout.setBackgroundResource(R.drawable.round_bg);
                        applyDefaultPadding(oneItemLayout);
                    }
                } else if (listRef.size() > 1) {
                    if (listRef.get(0) instanceof ItemLayout) {
                        ItemLayout tailItemLayout = (ItemLayout) listRef.get(0);
                        tailItemLayout.setBackgroundResource(R.drawable.round_head_bg);
                        applyDefaultPadding(tailItemLayout);
                    }
                    if (listRef.get(listRef.size() - 1) instanceof ItemLayout) {
                        ItemLayout tailItemLayout = (ItemLayout) listRef.get(listRef.size() - 1);
                        tailItemLayout.setBackgroundResource(R.drawable.round_tail_bg);
                        applyDefaultPadding(tailItemLayout);
                    }
                }
            } else {
                hotelInfoLayout.setVisibility(View.GONE);
            }


            // The page switches to its content state before the bottom bar and booking button are
            // set.
            pageStateManager.setState(1);
            bottomLayout.setVisibility(View.VISIBLE);

            // fromType is read only here, so onClick branches that pass it on see the empty
            // default until a result has been shown.
            if (myBundle.containsKey("fromType")) {
                fromType = myBundle.getString("fromType");

                // 从订单详情进入时隐藏底部栏
                if ("GroupbuyOrderDetailActivity".equals(fromType) || "GroupbuyHotelOrderDetailActivity".equals(fromType))  {
                    bottomLayout.setVisibility(View.GONE);
                }
            }

            // Booking state is refreshed after the no-price check above, through the base-class
            // method.
            super.updateBookingButton();

            // Reads detailResult instead of the parameter; both callers pass detailResult itself,
            // so they are the same object.
            if (TextUtils.isEmpty(detailResult.data.score) || "0".equals(detailResult.data.score)) {
                show = false;
                ((LinearLayout) txRemark.getParent()).setVisibility(View.GONE);
            } else {
                show = true;
                txRemark.setText(detailResult.data.score);
                ((LinearLayout) txRemark.getParent()).setVisibility(View.VISIBLE);
            }

            // A comment count of "0" or empty hides its row but leaves the show flag unchanged.
            if (TextUtils.isEmpty(detailResult.data.scoreNum)
                    || "0".equals(detailResult.data.scoreNum)) {
                ((LinearLayout) txCommentCount.getParent()).setVisibility(View.GONE);
            } else {
                show = true;
                txCommentCount.setText(detailResult.data.scoreNum);
                ((LinearLayout) txCommentCount.getParent()).setVisibility(View.VISIBLE);
            }

            // The short score description alone is enough to show the comment box.
            if (TextUtils.isEmpty(detailResult.data.otherScoreDesc)) {
                shortScoreTx.setVisibility(View.GONE);
            } else {
                show = true;
                shortScoreTx.setText(detailResult.data.otherScoreDesc);
                shortScoreTx.setVisibility(View.VISIBLE);
            }

            // The click listener is attached only when hotel_seq exists, since the comment request
            // is keyed by it; without it the box is still shown but does nothing on tap.
            if (show) {
                // 查看点评
                if (!TextUtils.isEmpty(detailResult.data.hotel_seq)) {
                    llCommentBox.setOnClickListener(new ActivityClickListener(this));
                }

                llCommentBox.setVisibility(View.VISIBLE);
            } else {
                llCommentBox.setVisibility(View.GONE);
            }

        }

    }

}
