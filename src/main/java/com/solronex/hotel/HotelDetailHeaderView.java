/*
 * A FrameLayout header for the hotel detail screen. The one-argument constructor inflates
 * R.layout.hotel_detail, injects the views and wires the click listeners. setData fills the title,
 * photo gallery, open-date and phone line, service icons, location and stay dates from the request
 * parameters and result. setCommentTagData fills the comment summary box and slides it in. Clicks
 * and image loading go through the host context, cast to ActivityLauncher, HotelDetailActivity or
 * CommentReloadable, so the view only works inside such a host. The host must also forward the
 * date-picker result to onDatePicked.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelDatepickerParam;
import com.solronex.model.param.hotel.HotelDetailAroundParam;
import com.solronex.model.param.hotel.HotelDetailParam;
import com.solronex.model.response.hotel.HotelDetailCommentTagResult;
import com.solronex.model.response.hotel.HotelDetailResult;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.MainConstants.RequestCode;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.ItemLayout;
import com.solronex.view.QGallery;

import java.util.Calendar;

import qunar.lego.compat.BitmapHelper;
import qunar.lego.utils.DateTimeUtils;

public class HotelDetailHeaderView extends FrameLayout implements View.OnClickListener{

    @ViewInject(id = R.id.tx_title)
    private TextView title;
    @ViewInject(id = R.id.qgallery)
    private QGallery gallery;
    @ViewInject(id = R.id.viewSwitcher)
    private ViewSwitcher viewSwitcher;
    @ViewInject(id = R.id.ll_service_container)
    private LinearLayout serviceContainer;
    @ViewInject(id = R.id.txImgCount)
    private TextView imgCount;
    @ViewInject(id = R.id.ll_comment_box)
    private LinearLayout commentBox;
    @ViewInject(id = R.id.txRemark)
    private TextView remark;
    @ViewInject(id = R.id.txCommentCount)
    private TextView commentCount;
    @ViewInject(id = R.id.txShortScore)
    private TextView shortScore;
    @ViewInject(id = R.id.txLocation)
    private TextView location;
    @ViewInject(id = R.id.txOpenDate)
    private TextView openDate;
    @ViewInject(id = R.id.txDistance)
    private TextView distance;
    @ViewInject(id = R.id.il_service)
    private ItemLayout serviceItem;
    @ViewInject(id = R.id.il_location)
    private View locationItem;
    @ViewInject(id = R.id.item_calendar)
    private ItemLayout calendarItem;
    @ViewInject(id = R.id.txDateIn)
    private TextView dateIn;
    @ViewInject(id = R.id.txWeekdayIn)
    private TextView weekdayIn;
    @ViewInject(id = R.id.txDateOut)
    private TextView dateOut;
    @ViewInject(id = R.id.txWeekdayOut)
    private TextView weekdayOut;
    @ViewInject(id = R.id.txOneSentence)
    private TextView oneSentenceText;
    @ViewInject(id = R.id.divider)
    private View divider;
    /**
     * Created in setData only when the result has pictures; it feeds the gallery.
     */
    private HotelImageAdapter picAdapter;
    HotelDetailResult detailResult;
    /** 请求参数 */
    HotelDetailParam detailParam;
    private int screenWidth;
    /**
     * Kept from the most recent setCommentTagData call.
     */
    private HotelDetailCommentTagResult commentTagResult;
    /**
     * Computed once in the constructor and reused as the image height when setData builds the
     * gallery adapter.
     */
    private int galleryHeight;
    /**
     * 初始化, 填充父Layout, 创建子View, 并且为子view设置事件委托方法
     */
    public HotelDetailHeaderView(Context context) {
        // The two-argument constructor only calls super. Inflation, injection and listener setup
        // happen only here, so an instance built from XML through that constructor has no child
        // views.
        this(context,null);
        
        inflate(context, R.layout.hotel_detail, this);
        
        ViewInjector.inject(this);
        commentBox.setOnClickListener(new ActivityClickListener(this));
        serviceItem.setOnClickListener(new ActivityClickListener(this));
        locationItem.setOnClickListener(new ActivityClickListener(this));
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = ((View)viewSwitcher.getParent()).getLayoutParams();
        // Integer division comes before the multiply. A 1080px-wide screen gives 1080/25=43, then
        // 43*10=430px, so the gallery is about 40% of the width.
        galleryHeight  = (screenWidth/25)*10;
        params.height = galleryHeight;
        
        calendarItem.setOnClickListener(new ActivityClickListener(this));
        gallery.setOnTouchListener(new GalleryTouchListener(this));
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    public HotelDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Writes both dates into detailParam as yyyy-MM-dd and pushes the updated parameters to
     * CommentPresenter. It then shows month/day labels and stores the Calendar pair as the
     * calendar row's tag.
     */
    private void setDates(Calendar checkInDate, Calendar checkOutDate) {
        detailParam.fromDate = DateTimeUtils.printCalendarByPattern(checkInDate, "yyyy-MM-dd");
        detailParam.toDate = DateTimeUtils.printCalendarByPattern(checkOutDate, "yyyy-MM-dd");
        CommentPresenter.updateParam(detailParam);

        String inDate = DateTimeUtils.printCalendarByPattern(checkInDate, "MM月dd日");
        String outDate = DateTimeUtils.printCalendarByPattern(checkOutDate, "MM月dd日");
        dateIn.setText(inDate);
        // The weekday line joins a two-digit year and the weekday name with a comma.
        weekdayIn.setText(DateTimeUtils.printCalendarByPattern(checkInDate, "yy年")+"," + DateTimeUtils.getWeekDayFromCalendar1(checkInDate));
        dateOut.setText(outDate);
        weekdayOut.setText(DateTimeUtils.printCalendarByPattern(checkOutDate, "yy年")+","+DateTimeUtils.getWeekDayFromCalendar1(checkOutDate));

        // The calendar click handler reads this tag back as the picker's initial range. Clicking
        // the row before setDates has run would find no tag.
        calendarItem.setTag(new Calendar[]{checkInDate, checkOutDate});
    }
    
    /**
     * 当日历选取完成之后触发回调方法
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public final void onDatePicked(int requestCode, int resultCode, Intent data) {
        // All three checks are needed. The request code ties the result to the hotel date picker,
        // and the extra is read under the key "FlightDatepickerParam".
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode.HOTEL_DATE_PICKER.getCode() && data != null) {
            HotelDatepickerParam paramBundle = (HotelDatepickerParam)data.getSerializableExtra("FlightDatepickerParam");
            // A result missing either date is ignored, so the displayed dates and the comments
            // stay unchanged.
            if (paramBundle.checkInDate != null && paramBundle.checkOutDate != null) {
                //更新并重新请求评论列表
                setDates(paramBundle.checkInDate, paramBundle.checkOutDate);
                // The quick check-in filter is cleared before the reload, so the comments are
                // fetched for the new dates only.
                detailParam.quickCheckInFilter = 0;
                ((CommentReloadable) getContext()).reloadComments();
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.item_calendar:
            // Opens the picker with today's date and the stay range stored on the row's tag by
            // setDates.
            HotelDatepickActivity.launch(((ActivityLauncher)getContext()), DateTimeUtils.getCurrentDateTime(), ((Calendar[])calendarItem.getTag())[0], ((Calendar[])calendarItem.getTag())[1]);
            break;
        case R.id.il_location:
            // The surrounding search is derived from detailParam. The request uses the CANCELABLE,
            // ADD_CANCELSAMET and BLOCK features, and its reply goes to the host's handler.
            Request.startRequest(new HotelDetailAroundParam(detailParam), ServiceMap.HOTEL_DETAIL_AROUND, ((ActivityLauncher)getContext()).getHandler(), RequestFeature.CANCELABLE, RequestFeature.ADD_CANCELSAMET, RequestFeature.BLOCK);
            break;
        case R.id.il_service:
            HotelDetailDetailActivity.start((ActivityLauncher)getContext(), detailResult);
            break;
        case R.id.ll_comment_box:
            HotelCommentActivity.startCommentFromDetail((ActivityLauncher)getContext(), detailParam, detailResult);
            break;
        }
    }

    /**
     * The score row is shown only for a non-empty score other than "0". The tag row is shown only
     * for non-empty tag text, and the count row only when total is above 0.
     */
    public void setCommentTagData(HotelDetailCommentTagResult result){
        commentTagResult = result;
        if(result.data!=null){
            remark.setText(result.data.score);
            ((LinearLayout)remark.getParent()).setVisibility(TextUtils.isEmpty(result.data.score) || "0".equals(result.data.score)? View.GONE : View.VISIBLE);
            shortScore.setText(result.data.commentTag);
            shortScore.setVisibility(TextUtils.isEmpty(result.data.commentTag)? View.GONE:View.VISIBLE);
            commentCount.setText(""+result.data.total);
            ((LinearLayout)commentCount.getParent()).setVisibility(result.data.total > 0? View.VISIBLE:View.GONE);
            
            // The whole box is hidden when all three rows are hidden. Otherwise it slides up from
            // a 300px offset to its place over 300ms.
            if(((LinearLayout)commentCount.getParent()).getVisibility()!=View.VISIBLE && ((LinearLayout)remark.getParent()).getVisibility() !=View.VISIBLE && shortScore.getVisibility()!=View.VISIBLE){
                commentBox.setVisibility(View.GONE);
            }else{
                TranslateAnimation anim = new TranslateAnimation(0, 0, 
                        300, 0);
                anim.setDuration(300);
                commentBox.setVisibility(View.VISIBLE);
                commentBox.startAnimation(anim);
            }
        }else{
            commentBox.setVisibility(View.GONE);
        }
        
    }

    /**
     * The parameters and result are stored before the early return, so clicks still have them when
     * the result has no dinfo. In that case the views keep their earlier content.
     */
    public void setData(HotelDetailParam param, HotelDetailResult result){
        detailParam = param;
        detailResult = result;
        if(detailResult.data == null || detailResult.data.dinfo==null)
            return;
        String hotelName = detailResult.data.dinfo.name;
        // 星级
        if (!TextUtils.isEmpty(detailResult.data.dinfo.dangciText)){
            // The grade text is appended in brackets; for example "Hotel A" with "Luxury" becomes
            // "Hotel A[Luxury]".
            hotelName+= "["+detailResult.data.dinfo.dangciText+"]";
        }
        title.setText(hotelName);
        if(!QArrays.isEmpty(result.data.picView)){
            // Child 0 holds the gallery. Child 1 is shown when the result has no pictures.
            viewSwitcher.setDisplayedChild(0);
            picAdapter = new HotelImageAdapter(getContext(), ((HotelDetailActivity)getContext()).getPhotoFetcher(),  screenWidth, galleryHeight, result.data.picView);
            gallery.setAdapter(picAdapter);
        }else{
            viewSwitcher.setDisplayedChild(1);
        }
        if(!TextUtils.isEmpty(result.data.dinfo.imageCount)){
            imgCount.setText("共"+result.data.dinfo.imageCount+"张");
            imgCount.setVisibility(View.VISIBLE);
        }else{
            imgCount.setText(null);
            imgCount.setVisibility(View.GONE);
        }
        boolean hasHoteldetail = false;
        // The line merges the open date and the phone. For example, whenOpen "W" and phone "P"
        // give "开业于W  电话P", and the separator is added only after an open date.
        if(!TextUtils.isEmpty(detailResult.data.dinfo.whenOpen) || !TextUtils.isEmpty(detailResult.data.dinfo.phone)){
            String str = "";
            if(!TextUtils.isEmpty(detailResult.data.dinfo.whenOpen)){
                str = "开业于";
                str += detailResult.data.dinfo.whenOpen;
                str += "  ";
            }
            if(!TextUtils.isEmpty(detailResult.data.dinfo.phone)){
                str += "电话";
                str += detailResult.data.dinfo.phone;
            }
            openDate.setText(str);
            openDate.setVisibility(View.VISIBLE);
            hasHoteldetail = true;
        }else{
            openDate.setVisibility(View.GONE);
        }
        // 设施
        if (serviceContainer.getChildCount() > 0)
            serviceContainer.removeAllViews();
        if (!QArrays.isEmpty(result.data.servicePics)){
            TextView tv = new TextView(getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv.setTextColor(getResources().getColor(R.color.common_color_gray));
            tv.setText("酒店设施 ");
            serviceContainer.addView(tv);

            // fix is the smaller of the array length and servicePicCount. For example, 8 pictures
            // with a count of 5 draw 5 icons. A count of 0 leaves only the label.
            int fix = result.data.servicePics.length > result.data.servicePicCount? result.data.servicePicCount: result.data.servicePics.length;
            for(int i=0; i<fix; i++){
                HotelDetailResult.ServicePic sp = result.data.servicePics[i];
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BitmapHelper.dip2px(getContext(),16), BitmapHelper.dip2px(getContext(),16));
                layoutParams.leftMargin = BitmapHelper.dip2px(getContext(),5);

                ImageView image = new ImageView(getContext());
                ((HotelDetailActivity)getContext()).getThumbFetcher().loadImage(sp.url, image);
                serviceContainer.addView(image, layoutParams);
            }
            hasHoteldetail = true;
        }

        serviceItem.setTextColor(Color.BLACK);
        // The service row shows its prompt text only when neither the open/phone line nor any
        // icons were filled.
        if(!hasHoteldetail){
            serviceItem.setText("查看酒店详细介绍");
        }else
            serviceItem.setText(null);

        // The location row is clickable only when the hotel has a gpoint, since its click starts
        // the surrounding-area request.
        locationItem.setEnabled(!TextUtils.isEmpty(detailResult.data.dinfo.gpoint));
        location.setText(result.data.dinfo.add);
        StringBuffer distanceStr = new StringBuffer();
        // The area gets a "[商圈]" prefix and the separator follows only an area. For example, area
        // "A" and distance "1km" give "[商圈]A  1km", and distance alone gives "1km".
        if (!TextUtils.isEmpty(result.data.dinfo.area))
            distanceStr.append("[商圈]").append(result.data.dinfo.area);
        if(distanceStr.length()> 0)
            distanceStr.append("  ");
        if (!TextUtils.isEmpty(result.data.dinfo.distanceCurr))
            distanceStr.append(result.data.dinfo.distanceCurr);
        distance.setVisibility(distanceStr.length() > 0 ? View.VISIBLE : View.GONE);
        distance.setText(distanceStr.toString());
        boolean locationItemVisibility = false;
        locationItemVisibility |= distanceStr.length() > 0;
        locationItemVisibility |= !TextUtils.isEmpty(result.data.dinfo.add);
        // The location row and its divider share one flag: visible if there is distance text or an
        // address.
        locationItem.setVisibility(locationItemVisibility? View.VISIBLE:View.GONE);
        divider.setVisibility(locationItemVisibility? View.VISIBLE:View.GONE);
        // The date row is disabled when the result's lastMin flag is set.
        calendarItem.setEnabled(!result.data.lastMin);//当最后预定时间点无效时，酒店入住时间为不可点击
        // When needRoomVendor is 1, the date row is hidden and the one-sentence text below is
        // shown instead.
        calendarItem.setVisibility(param.needRoomVendor==1?View.GONE:View.VISIBLE);
        //==============check in / check out dates===============
        if (detailParam != null) {
            // Unparsed or missing dates fall back to the defaults passed here: today for check-in
            // and the day after for check-out.
            setDates(
                    DateTimeUtils.getCalendar(detailParam.fromDate, DateTimeUtils.getCurrentDateTime()),
                    DateTimeUtils.getCalendar(detailParam.toDate, DateTimeUtils.getDateAdd(DateTimeUtils.getCurrentDateTime(),1)));
        }
        if(param.needRoomVendor==1){
            oneSentenceText.setText(result.data.dinfo.oneSentence);
            oneSentenceText.setVisibility(View.VISIBLE);
        }else{
            oneSentenceText.setVisibility(View.GONE);
        }
    }

}
