/*
 * Shows the confirmation page after a refund submission succeeds, filling it from a
 * RailwayOrderRefundSuccessResult passed in the bundle. onCreate binds each optional detail row
 * and hides the row when its value is empty. onClick either offers a call to the agent or returns
 * to MainActivity at the railway order list. The back key does nothing here, so descItem is the
 * page's route back to the order list.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.MainActivity;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.railway.RailwayOrderRefundSuccessResult;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.MainConstants.INTENT_TO;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.ItemLayout;

public class RailwayOrderRefundSuccessActivity extends BaseFlipActivity {
    @ViewInject(id=R.id.txSuccessInfo)
    private TextView successInfoText;
    @ViewInject(id=R.id.txOrderStatus)
    private TextView orderStatusText;
    @ViewInject(id=R.id.txOta)
    private TextView agentNameText;
    @ViewInject(id=R.id.txOrderNo)
    private TextView orderNoText;
    @ViewInject(id=R.id.txTotalPrice)
    private TextView orderPriceText;
    @ViewInject(id=R.id.txRefundFee)
    private TextView refundFeeText;
    @ViewInject(id=R.id.txRefundPrice)
    private TextView refundAmountText;
    @ViewInject(id=R.id.btnPhone)
    private Button phoneButton;
    @ViewInject(id=R.id.itemBtnDesc)
    private ItemLayout descItem;

    /**
     * Set once in onCreate and saved again in onSaveInstanceState; every later use reads
     * refundResult.data, which is assumed non-null.
     */
    RailwayOrderRefundSuccessResult refundResult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.railway_refund_success_page);
        setTitleBar("退票申请提交成功",false);
        refundResult=(RailwayOrderRefundSuccessResult)myBundle.getSerializable(RailwayOrderRefundSuccessResult.TAG);
        // Without a result there is nothing to display, so the page closes at once.
        if(refundResult ==null){
            finish();
        }else{
            phoneButton.setOnClickListener(new ActivityClickListener(this));
            descItem.setOnClickListener(new ActivityClickListener(this));
            successInfoText.setText("您的退票申请已经提交成功，请耐心等待");

            // With no phone number the button itself is hidden; otherwise its parent row is made
            // visible.
            if(TextUtils.isEmpty(refundResult.data.agentPhone)){
                phoneButton.setVisibility(View.GONE);
            }else{
                ((LinearLayout)phoneButton.getParent()).setVisibility(View.VISIBLE);
            }
            // Each detail row follows the same rule: an empty value hides the whole parent row,
            // and a non-empty one shows the row and fills the text, with amounts prefixed by ￥
            // (refundAmount "95" shows "￥95").
            if(TextUtils.isEmpty(refundResult.data.orderNo)){
                ((LinearLayout)orderNoText.getParent()).setVisibility(View.GONE);
            }else{
                ((LinearLayout)orderNoText.getParent()).setVisibility(View.VISIBLE);
                orderNoText.setText(refundResult.data.orderNo);
            }
            if(TextUtils.isEmpty(refundResult.data.orderStatus)){
                ((LinearLayout)orderStatusText.getParent()).setVisibility(View.GONE);
            }else{
                ((LinearLayout)orderStatusText.getParent()).setVisibility(View.VISIBLE);
                orderStatusText.setText(refundResult.data.orderStatus);
            }
            if(TextUtils.isEmpty(refundResult.data.agentName)){
                ((LinearLayout)agentNameText.getParent()).setVisibility(View.GONE);
            }else{
                ((LinearLayout)agentNameText.getParent()).setVisibility(View.VISIBLE);
                agentNameText.setText(refundResult.data.agentName);
            }
            if(TextUtils.isEmpty(refundResult.data.orderPrice)){
                ((LinearLayout)orderPriceText.getParent()).setVisibility(View.GONE);
            }else{
                ((LinearLayout)orderPriceText.getParent()).setVisibility(View.VISIBLE);
                orderPriceText.setText("￥"+refundResult.data.orderPrice);
            }
            if(TextUtils.isEmpty(refundResult.data.refundFeeAmount)){
                ((LinearLayout)refundFeeText.getParent()).setVisibility(View.GONE);
            }else{
                ((LinearLayout)refundFeeText.getParent()).setVisibility(View.VISIBLE);
                refundFeeText.setText("￥"+refundResult.data.refundFeeAmount);
            }
            if(TextUtils.isEmpty(refundResult.data.refundAmount)){
                ((LinearLayout)refundAmountText.getParent()).setVisibility(View.GONE);
            }else{
                ((LinearLayout)refundAmountText.getParent()).setVisibility(View.VISIBLE);
                refundAmountText.setText("￥"+refundResult.data.refundAmount);
            }
        }
    }

    /**
     * Left empty so the back key does nothing; the user leaves through the description item, which
     * returns to MainActivity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view==this.phoneButton){
            // The dialog is titled with the agent name and shows the phone number; both button
            // listeners receive this activity.
            new AlertDialogBuilder(this)
                    .setTitle(refundResult.data.agentName)
                    .setMessage(refundResult.data.agentPhone)
                    .setPositiveButton(getString(R.string.callBtn), new CallPhoneListener(this))
                    .setNegativeButton(getString(R.string.cancel), new CallPhoneCancelListener(this))
                    .show();
        }else if(view==descItem){
            Bundle bundle=new Bundle();
            // The intent_to extra names the order list for MainActivity, and qBackToActivity
            // returns there with it.
            bundle.putSerializable("intent_to", INTENT_TO.RAILWAY_ORDER_LIST);
            this.qBackToActivity(MainActivity.class,bundle);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored in myBundle under the same TAG that onCreate reads, so a rebuilt page finds the
        // result again.
        myBundle.putSerializable(RailwayOrderRefundSuccessResult.TAG,refundResult);
        super.onSaveInstanceState(outState);
    }

    /**
     * The result is the only extra, and launching with null makes onCreate finish.
     */
    public static void launch(ActivityLauncher uiControl,RailwayOrderRefundSuccessResult refundResult){
        Bundle args = new Bundle();
        args.putSerializable(RailwayOrderRefundSuccessResult.TAG,refundResult);
        uiControl.qStartActivity(RailwayOrderRefundSuccessActivity.class,args);
    }
}
