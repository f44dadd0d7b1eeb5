/*
 * Shows the full details of one hotel, which arrive as a serialized HotelDetailResult: phone, a
 * grid of service icons, the description and the renovation date. Each of these sections is hidden
 * when its data is empty. start puts the result in a bundle under "detailResult", and onCreate
 * reads it back, finishing at once when it is absent. Tapping the phone row asks for confirmation
 * before dialling. Tapping the error-report text lists report types, and showErrorReport routes
 * the chosen index to a report screen or to a confirmation dialog. A finished HOTEL_ERROR_REPORT
 * request is shown to the user as a toast.
 */
package com.solronex.hotel;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelErrorAlertParam;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.user.UserInfoManager;
import com.solronex.view.ItemLayout;
import com.solronex.view.NoScrollGridView;

import qunar.lego.compat.BitmapHelper;

public class HotelDetailDetailActivity extends BaseFlipActivity{

    /**
     * Assigned in onCreate only after the null check passes, so showErrorReport must not run
     * before a successful onCreate.
     */
    HotelDetailResult result;
    @ViewInject(id = R.id.il_hotel_phone)
    ItemLayout phoneItem;
    @ViewInject(id = R.id.ll_service_container)
    private ViewGroup serviceContainer;
    @ViewInject(id = R.id.hotelServices)
    private NoScrollGridView serviceGrid;
    @ViewInject(id = R.id.ll_desc)
    private ViewGroup descContainer;
    @ViewInject(id = R.id.ll_hotel_content)
    private ViewGroup contentContainer;
    @ViewInject(id = R.id.txHotelDescContent)
    private TextView descContent;
    @ViewInject(id = R.id.txDecoratDate)
    private TextView fitmentDate;
    @ViewInject(id = R.id.tv_error_report)
    private TextView errorReport;

    public static void start(ActivityLauncher act, HotelDetailResult result){
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads from myBundle, or the activity finishes
        // immediately.
        bundle.putSerializable("detailResult", result);
        act.qStartActivity(HotelDetailDetailActivity.class, bundle);
    }

    /**
     * 根据所选的报错类型, 打开对应的报错页面或者弹出确认对话框
     *
     * @param item 所选报错项的文字
     * @param which 所选报错项的序号
     */
    void showErrorReport(String item, int which) {
        // Every report carries the hotel identity and the current user's name, phone and email.
        // Each branch below then adds only the fields that its report type needs.
        HotelErrorAlertParam param = new HotelErrorAlertParam();
        param.hName = result.data.dinfo.name;
        param.city = result.data.dinfo.city;
        param.hotelSeq = result.data.dinfo.hotelSeq;
        UserInfoManager.getInstance();
        param.userName = UserInfoManager.getUserName();
        UserInfoManager.getInstance();
        param.phone = UserInfoManager.getUserPhone();
        UserInfoManager.getInstance();
        param.email = UserInfoManager.getUserEmail();
        // which is the index in R.array.hotel_error_report. Index 0 opens the location report with
        // the hotel's gpoint, and index 1 opens the other-info report with the phone and address.
        // Every higher index gets a confirmation dialog instead.
        if (which == 0) {
            param.location = result.data.dinfo.gpoint;
            HotelLocationReportActivity.launch(getContext(), param);
        } else if (which == 1) {
            param.hTel = result.data.dinfo.phone;
            param.hAddress = result.data.dinfo.add;
            HotelOtherInfoReportActivity.start(getContext(), param);
        } else {
            // For example, which=3 gives isCloseDown=false and isDecorating=true. An index of 4 or
            // more leaves both false but still shows the dialog.
            param.isCloseDown = which == 2;
            param.isDecorating = which == 3;
            // The dialog message is formatted with the chosen item's text, so the user confirms
            // the exact report type.
            new AlertDialogBuilder(this).setMessage(getString(R.string.hotel_err_report_content, item))
                    .setPositiveButton(getString(R.string.sure), new ErrorReportConfirmListener(this, param))
                    .setNegativeButton(getString(R.string.cancel), new ErrorReportCancelListener(this)).show();
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam networkParam) {
        // Only the error-report reply is handled; a reply for any other ServiceMap key is ignored.
        switch((ServiceMap)networkParam.key){
            case HOTEL_ERROR_REPORT:
                showToast(networkParam.result.bstatus.des);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.il_hotel_phone:
                // The dial prompt appears only when the row has text; onCreate already hides the
                // row when the phone is empty.
                if(!TextUtils.isEmpty(phoneItem.getRightText()))
                    new AlertDialogBuilder(HotelDetailDetailActivity.this).setTitle("提示").setMessage("是否要拨打" + phoneItem.getRightText()).setPositiveButton("拨打", new DialPhoneListener(this)).setNegativeButton("取消", new DialCancelListener(this)).show();
                break;
            case R.id.tv_error_report:
                final String[] errorReportArray = getResources().getStringArray(R.array.hotel_error_report);
                // ErrorReportItemListener gets the same array that is displayed, so the index it
                // receives lines up with the item text.
                new AlertDialogBuilder(HotelDetailDetailActivity.this).setItems(errorReportArray, new ErrorReportItemListener(this, errorReportArray)).setNegativeButton(R.string.cancel, null).create().show();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_detail_detail);
        // This local shadows the field. The field is assigned only once the null check has passed.
        HotelDetailResult result = (HotelDetailResult) myBundle.getSerializable("detailResult");
        if(result == null){
            finish();
            return;
        }

        ImageOptions options = new ImageOptions(this, "png");
        options.compressFormat = Bitmap.CompressFormat.PNG;
        // 获取imageFetcher获取图片
        mImageFetcher = ImageFetcherFactory.create(this,
                options, BitmapHelper.dip2px(this, 15),
                BitmapHelper.dip2px(this, 15), 0);

        phoneItem.setOnClickListener(new ActivityClickListener(this));
        errorReport.setOnClickListener(new ActivityClickListener(this));
        // Set after the listeners are registered but before any click can be delivered, so
        // showErrorReport always sees it.
        this.result = result;
        setTitleBar(result.data.dinfo.name, true);
        if(TextUtils.isEmpty(result.data.dinfo.phone))
            phoneItem.setVisibility(View.GONE);
        else{
            phoneItem.setVisibility(View.VISIBLE);
            phoneItem.setRightText(result.data.dinfo.phone);
        }
        if (QArrays.isEmpty(result.data.servicePics)){
            serviceContainer.setVisibility(View.GONE);
        }else{
            serviceGrid.setAdapter(new HotelServiceAdapter(this, mImageFetcher, result.data.servicePics));
            serviceContainer.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(result.data.dinfo.desc)){
            contentContainer.setVisibility(View.VISIBLE);
            descContent.setText(result.data.dinfo.desc);
        }else{
            contentContainer.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(result.data.dinfo.whenFitment)){
            fitmentDate.setVisibility(View.VISIBLE);
            fitmentDate.setText("最近装修时间："+result.data.dinfo.whenFitment);
        }else{
            fitmentDate.setVisibility(View.GONE);
        }
        // The outer description block is hidden only when both the description and the renovation
        // date are empty. This keeps it from showing with no content.
        if(TextUtils.isEmpty(result.data.dinfo.desc) && TextUtils.isEmpty(result.data.dinfo.whenFitment)){
            descContainer.setVisibility(View.GONE);
        }else{
            descContainer.setVisibility(View.VISIBLE);
        }

    }
}
