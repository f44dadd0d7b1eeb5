/*
 * Shows the refund application page for a railway order and submits the refund. The page binds
 * from a RailwayOrderRefundResult passed in the launch bundle; when only a RailwayOrderRefundParam
 * is present, it fetches that result over the network and binds it when the reply arrives.
 * bindRefundDetail fills every view from refundResult.data, so refundResult must hold data before
 * it runs. Tapping the refund button sends a submit request built from that cached result plus the
 * typed reason. The reply either opens the success page or, when the fee has changed, asks the
 * user to confirm first.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.railway.RailwayOrderRefundParam;
import com.solronex.model.param.railway.RailwayOrderRefundSubmitParam;
import com.solronex.model.response.railway.RailwayOrderDetailResult.RailwayPassenger;
import com.solronex.model.response.railway.RailwayOrderRefundResult;
import com.solronex.model.response.railway.RailwayOrderRefundSuccessResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.QRelativeLayout;

import qunar.lego.compat.BitmapHelper;

/**
 * 退票申请
 */
public class RailwayOrderRefundActivity extends BaseFlipActivity {
    @ViewInject(id=R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id=R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id=R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id=R.id.tx_filter_failed)
    private TextView errorText;
    @ViewInject(id=R.id.tv_tips)
    private TextView tipsText;
    @ViewInject(id=R.id.llRefundDesc)
    private LinearLayout refundDescLayout;
    @ViewInject(id=R.id.llPassengers)
    private LinearLayout passengersLayout;
    @ViewInject(id=R.id.llNextBtn)
    private LinearLayout nextBtnLayout;
    @ViewInject(id=R.id.txRefundDescMore)
    TextView refundDescMoreText;
    @ViewInject(id=R.id.txRefundDesc)
    TextView refundDescText;
    @ViewInject(id=R.id.qrl_root)
    private QRelativeLayout rootLayout;

    /**
     * Switches among the root, loading, network-failure and error views; the integer states passed
     * to setState are interpreted by PageStateController.
     */
    public PageStateController stateHelper;
    /**
     * Cached refund detail, read by every bind and by submitRefund; only a successful
     * RAILWAY_ORDER_REFUND reply replaces it.
     */
    RailwayOrderRefundResult refundResult;

    @ViewInject(id=R.id.txTrainNoAndType)
    private TextView trainNoAndTypeText;
    @ViewInject(id=R.id.txStartDateAndWeek)
    private TextView startDateAndWeekText;
    @ViewInject(id=R.id.txStationAndTime)
    private TextView stationAndTimeText;
    @ViewInject(id=R.id.txDayDuration)
    private TextView dayDurationText;

    @ViewInject(id=R.id.txRefundAmount)
    private TextView refundAmountText;
    @ViewInject(id=R.id.txRefundFee)
    private TextView refundFeeText;
    @ViewInject(id=R.id.imgRefundFeeHelp)
    private ImageView refundFeeHelpImage;
    @ViewInject(id=R.id.btnRefund)
    private Button refundButton;
    @ViewInject(id=R.id.edComment)
    private EditText commentEdit;

    /**
     * Query used to fetch the detail when no usable result came in the bundle; the retry button
     * reuses it.
     */
    private RailwayOrderRefundParam refundParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.railway_refund_page);
        setTitleBar("火车票退票",true);
        stateHelper=new PageStateController(this,rootLayout,loadingContainer,networkFailedView,errorText,null);
        // Both extras are read from myBundle, which onSaveInstanceState also writes, so either a
        // launch or saved state can supply them.
        refundResult=(RailwayOrderRefundResult)myBundle.getSerializable(RailwayOrderRefundResult.TAG);
        refundParam=(RailwayOrderRefundParam)myBundle.getSerializable(RailwayOrderRefundParam.TAG);
        // A result without data counts as missing because binding needs data, so the page falls
        // back to fetching with the param and closes if neither is usable.
        if(refundResult !=null && refundResult.data!=null){
            bindRefundDetail();
        }else{
            if(refundParam !=null){
                stateHelper.setState(5);
                requestRefund();
            }else{
                finish();
            }
        }
    }

    private int dipToPx(float dip) {
        return BitmapHelper.dip2px(getContext(), dip);
    }

    private void bindRefundDetail(){
        rootLayout.setGoneView(nextBtnLayout);
        refundFeeHelpImage.setOnClickListener(new ActivityClickListener(this));
        refundButton.setOnClickListener(new ActivityClickListener(this));
        // The tip's parent row is hidden as a whole, so no empty row is left when there is no
        // reserved tip.
        if(TextUtils.isEmpty(refundResult.data.reservedTip)){
            ((View)tipsText.getParent()).setVisibility(View.GONE);
        }else{
            tipsText.setText(refundResult.data.reservedTip);
            ((View) tipsText.getParent()).setVisibility(View.VISIBLE);
        }
        // The help icon appears only when there is fee instruction text for onClick to show.
        if(!TextUtils.isEmpty(refundResult.data.refundFeeInstruction)){
            refundFeeHelpImage.setVisibility(View.VISIBLE);
        }else{
            refundFeeHelpImage.setVisibility(View.GONE);
        }

        trainNoAndTypeText.setText(refundResult.data.trainNo+" "+refundResult.data.trainType);
        startDateAndWeekText.setText(refundResult.data.trainStartDate+" "+refundResult.data.trainStartWeek);
        stationAndTimeText.setText(refundResult.data.trainFrom+" "+refundResult.data.trainStartTime+" - "+refundResult.data.trainTo+" "+refundResult.data.trainEndTime);
        // Arrival day offset: dayDuration 1 shows "(+1天)", and zero or negative hides the label.
        if(refundResult.data.dayDuration>0){
            dayDurationText.setText("(+"+refundResult.data.dayDuration+"天)");
            dayDurationText.setVisibility(View.VISIBLE);
        }else{
            dayDurationText.setVisibility(View.GONE);
        }

        refundAmountText.setText("￥"+refundResult.data.refundAmount);
        refundFeeText.setText("￥"+refundResult.data.refundFee);

        if(!QArrays.isEmptyCollection(refundResult.data.passengerInfos)){
            // Cleared first because a later successful re-request binds again and would otherwise
            // append a second copy of each passenger.
            passengersLayout.removeAllViews();
            passengersLayout.setVisibility(View.VISIBLE);
            for(int i=0;i<refundResult.data.passengerInfos.size();i++){
                RailwayPassenger np= refundResult.data.passengerInfos.get(i);
                LinearLayout.LayoutParams pltxParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView npText=new TextView(this);
                npText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                npText.setText(np.name + "\n" + np.certType + ":" + np.certNo);
                passengersLayout.addView(npText,pltxParams);
                // Separators go only between entries: three passengers give three text rows and
                // two dashed lines, each 1dp high with 5dp above and below.
                if(i!=refundResult.data.passengerInfos.size()-1){
                    DashedLine line=new DashedLine(this);
                    LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,dipToPx(1));
                    lineParams.topMargin=dipToPx(5);
                    lineParams.bottomMargin=dipToPx(5);
                    passengersLayout.addView(line,lineParams);
                }
            }
        }else{
            passengersLayout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(refundResult.data.refundInstruction)){
            refundDescLayout.setVisibility(View.VISIBLE);
            // Instructions over 130 characters are cut to their first 130 plus "...", so a
            // 200-character text shows 130 characters and the expand link, whose clicks go to
            // ExpandDescListener.
            if(refundResult.data.refundInstruction.length()>130){
                refundDescText.setText(refundResult.data.refundInstruction.substring(0,130)+"...");
                refundDescMoreText.setVisibility(View.VISIBLE);
                refundDescMoreText.setText("▼展开全部 ");
                refundDescMoreText.setOnClickListener(new ActivityClickListener(new ExpandDescListener(this)));
            }else{
                refundDescText.setText(refundResult.data.refundInstruction);
            }
        }else{
            refundDescLayout.setVisibility(View.GONE);
        }
        stateHelper.setState(1);
    }

    @Override
    public void onClick(View view){
        super.onClick(view);
        // The help icon is visible only when refundFeeInstruction is non-empty, so the tip shown
        // here has text.
        if(view==refundFeeHelpImage){
            showTipText(refundResult.data.refundFeeInstruction);
        }else if(view==retryButton){
            requestRefund();
        }else if(view==refundButton){
            // The reason must contain non-whitespace text, but submitRefund sends the untrimmed
            // text.
            if(TextUtils.isEmpty(commentEdit.getText().toString().trim())){
                showErrorTip(commentEdit,"退票原因不能为空");
            }else{
                // Null arguments make submitRefund take the fee and ext from the cached result.
                submitRefund(null,null);
            }
        }
    }
    private void requestRefund(){
        Request.startRequest(refundParam, ServiceMap.RAILWAY_ORDER_REFUND,this.mHandler);
    }

    /**
     * Builds the submit request from the cached detail, the session user and the typed reason. A
     * non-empty refundFee or extraVal overrides the cached value, so a second submission can carry
     * different values; empty or null falls back to refundResult.data, which must be non-null.
     */
    private void submitRefund(String refundFee,String extraVal){
        RailwayOrderRefundSubmitParam submitParam=new RailwayOrderRefundSubmitParam();

        submitParam.orderId= refundResult.data.orderId;
        submitParam.orderNo= refundResult.data.orderNo;
        submitParam.contactPhone=refundResult.data.contactPhone;
        submitParam.uuid=UserSession.refresh().getUuid();
        submitParam.username=UserSession.refresh().getUsername();
        submitParam.refundFee=(TextUtils.isEmpty(refundFee))?refundResult.data.refundFee:refundFee;
        submitParam.comment=commentEdit.getText().toString();
        submitParam.extra=refundResult.data.extra;
        submitParam.ext=(TextUtils.isEmpty(extraVal))?refundResult.data.ext:extraVal;

        Request.startRequest(submitParam, ServiceMap.RAILWAY_ORDER_SUBMIT_REFUND,this.mHandler, Request.RequestFeature.BLOCK, Request.RequestFeature.ADD_CANCELSAMET);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only the two refund keys are handled here; other keys reach super alone.
        switch((ServiceMap)param.key){
            case RAILWAY_ORDER_REFUND:
                // This local shadows the field, so a failed reply leaves the previously cached
                // result in place; only a code-0 reply with data replaces it and rebinds.
                RailwayOrderRefundResult refundResult=(RailwayOrderRefundResult)param.result;
                if(refundResult.bstatus.code==0 && refundResult.data !=null){
                    this.refundResult=refundResult;
                    this.bindRefundDetail();
                }else{
                    stateHelper.setState(2);
                    // The server's description becomes the page's error text.
                    errorText.setText(refundResult.bstatus.des);
                }
                break;
            case RAILWAY_ORDER_SUBMIT_REFUND:
                RailwayOrderRefundSuccessResult submitResult=(RailwayOrderRefundSuccessResult)param.result;
                if(submitResult.bstatus.code==0 && submitResult.data != null){
                    // A changed fee is not treated as done: the user sees the new rate and refund
                    // amount and must confirm through RefundFeeConfirmListener, while cancel only
                    // closes the dialog.
                    if(submitResult.data.refundFeeChanged){
                        new AlertDialogBuilder(getContext())
                            .setTitle(R.string.notice)
                            .setMessage("您的手续已发生变化，退票收取票面价" + submitResult.data.changedRefundFeeRate + "的手续费，退款金额为" + submitResult.data.refundAmount + "。您是否确认申请退票？")
                            .setPositiveButton(R.string.sure, new RefundFeeConfirmListener(this,submitResult))
                            .setNegativeButton(R.string.cancel, null)
                            .create().show();
                    }else{
                        RailwayOrderRefundSuccessActivity.launch(this,submitResult);
                    }
                }else{
                    // Submit failures show as an alert and leave the filled page in place for
                    // another try.
                    qShowAlertMessage(R.string.notice,submitResult.bstatus.des);
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int tag) {
        // Only a failed detail fetch changes the page state; a failed submit keeps the filled page
        // and is left to super.
        if(param.key==ServiceMap.RAILWAY_ORDER_REFUND){
            stateHelper.setState(3);
        }
        super.onNetError(param, tag);
    }

    /**
     * Passes only a ready result; with no RailwayOrderRefundParam in the bundle, a result lacking
     * data makes onCreate finish.
     */
    public static void launch(ActivityLauncher uiControl,RailwayOrderRefundResult refundResult){
        Bundle args = new Bundle();
        args.putSerializable(RailwayOrderRefundResult.TAG,refundResult);
        uiControl.qStartActivity(RailwayOrderRefundActivity.class, args);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values go into myBundle, the bundle onCreate reads, so the page can be rebuilt from
        // the cached result or refetched with the param.
        myBundle.putSerializable(RailwayOrderRefundResult.TAG,refundResult);
        myBundle.putSerializable(RailwayOrderRefundParam.TAG,refundParam);
        super.onSaveInstanceState(outState);
    }


}
