/*
 * Shows one flight quote's detail page from a FlightTTSAVResult passed in the start bundle under
 * "flightTTSAVResult", and handles the page's taps. onCreate reads the quote and finishes at once
 * if it is missing. Otherwise it fills the price, fee, refund-rule, ticket-time, provider and
 * flagship sections and sets the click listeners. onClick later reads the same ttsResult field, so
 * each of its branches relies on onCreate having set it. Tapping the next-step view checks whether
 * the quote is past its valid minutes, logs a statistics event and, if the quote is still valid,
 * opens the order form with a converted copy of it.
 */
package com.solronex.flight;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.dbt.DbtLoader;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.response.DbtResult;
import com.solronex.model.response.flight.FlightTTSAVResult;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFloatFlipActivity;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.StatisticsUtils;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.dlg.QDlgFragBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.DbtDialog;
import com.solronex.view.DbtDialogListener;
import com.solronex.view.flight.FlightInfoView;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 机票详情Activity
 */
public class FlightDetailActivity extends  BaseFloatFlipActivity{
	/**
	 * onCreate sets the layout before initViews runs ViewInjector.inject, and reads these fields
	 * only after that.
	 */
	@ViewInject(id=R.id.flight_info_view)
	private FlightInfoView flightInfoView;
	@ViewInject(id=R.id.flight_total_ticket_price)
	private TextView totalTicketPriceView;
	@ViewInject(id=R.id.tv_ticket_type)
	private TextView ticketTypeView;
	@ViewInject(id=R.id.flight_old_ticket_price)
	private TextView oldTicketPriceView;
	@ViewInject(id=R.id.flight_ticket_price)
	private TextView ticketPriceView;
	@ViewInject(id=R.id.flight_help)
	private View helpView;
	@ViewInject(id=R.id.flight_jjry)
	private TextView jjryView;
	@ViewInject(id=R.id.flight_apply_tip_view)
	private View flightApplyTipView;
	@ViewInject(id=R.id.flight_child_price_view)
	private View childPriceView;
	@ViewInject(id=R.id.flight_total_child_ticket_price)
	private TextView totalChildTicketPriceView;
	@ViewInject(id=R.id.flight_child_ticket_price)
	private TextView childTicketPriceView;
	@ViewInject(id=R.id.flight_child_jjry)
	private TextView childJjryView;
	@ViewInject(id=R.id.flight_tgq)
	private TextView tgqView;
	@ViewInject(id=R.id.flight_ticket_time_view)
	private View ticketTimeView;
	@ViewInject(id=R.id.flight_ticket_time)
	private TextView ticketTimeText;
	@ViewInject(id=R.id.btnNextStep)
	private View nextStepView;
	@ViewInject(id = R.id.ll_tip)
	TextView tipView;
	/**
	 * The quote on display; it is set only in onCreate from the start bundle and is written back
	 * in onSaveInstanceState.
	 */
	FlightTTSAVResult ttsResult;
	@ViewInject(id=R.id.tv_ota_name)
	TextView otaNameView; 
	@ViewInject(id=R.id.iv_ota_logo)
	ImageView otaLogoView;
	@ViewInject(id=R.id.tv_ota_phone)
	private TextView otaPhoneView;
	@ViewInject(id = R.id.btn_flagship_phone)
	private Button flagshipPhoneButton;
	@ViewInject(id = R.id.btn_download)
	private Button downloadButton;
	@ViewInject(id = R.id.ll_flagship)
	private LinearLayout flagshipLayout;
	@ViewInject(id = R.id.tv_download_title)
	private TextView downloadTitleView;
	/**
	 * Set to true in onCreate only when insuranceMaxCount is above zero; it then makes sellPrice,
	 * not idprice, the shown adult fare.
	 */
	private boolean insuranceSelected = false; // 是否选择航意险
	//杀熟dialog监听器
	private final DbtDialogListener dialogListener = new PriceDialogListener(this);
	
	// 返回到对应的报价列表页（共享航班、往返、单程）
	static void backToOtaList(FlightDetailActivity activity) {
		if (activity.ttsResult.data.codeShare) {
			activity.qBackToActivity(FlightShareOtaListActivity.class, null);
		} else if (activity.ttsResult.data.getRoundwaySearchKey() != null) {
			activity.qBackToActivity(FlightRoundwayOtaListActivity.class, null);
		} else {
			activity.qBackToActivity(FlightOnewayOtaListActivity.class, null);
		}
	}
	
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The help view gets a listener only when the struck-through old price is shown, so this
		// branch runs only in that case.
		if (view.equals(helpView)) {
			showTipText("仓位价格不一样 :", ttsResult.data.priceChangeNotice);
		}else if(view.equals(flagshipPhoneButton))
		{   
			// A null or empty provider phone shows a one-button notice instead of the call dialog.
			if(!TextUtils.isEmpty(ttsResult.data.providerTelephone))
			{
			QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice_phone_title2), 
		    		getString(R.string.string_call_agent_todo)+ttsResult.data.providerTelephone, 
		    		getString(R.string.callBtn), new CallAgentConfirmListener(this), 
		    		getString(R.string.cancel), new CallAgentCancelListener(this)).show();
			}
			else
			{
				QDlgFragBuilder.createSingleButtonDialog(getContext(), getString(R.string.notice_phone_title2), getString(R.string.string_no_agent_phone), getString(R.string.sure), new NoAgentSureListener(this)).show();
			}
		}else if(view.equals(downloadButton)){
			
			// advert is not null here, because the download button gets this activity as its
			// listener only in the flagship branch of onCreate, which first checks advert.
			QDlgFragBuilder.createDialog(getContext(), getString(R.string.notice), ttsResult.data.advert.adContent, getString(R.string.sure), new AdvertSureListener(this), getString(R.string.cancel), new AdvertCancelListener(this)).show();
		}else if (view.equals(nextStepView)) {
			try {
				Calendar curCal = Calendar.getInstance();
				// For example, with curCalender at 10:00 and avInvalidTime 30, validCal becomes
				// 10:30, and a tap at 10:31 counts as expired.
				if (ttsResult.curCalender != null && ttsResult.data != null && ttsResult.data.avInvalidTime > 0) {
					Calendar validCal = (Calendar) ttsResult.curCalender.clone();
					validCal.add(Calendar.MINUTE, ttsResult.data.avInvalidTime);
					
					JSONObject jobject = new JSONObject();
					// The expired case returns before the bundle is built, so the order form is
					// never opened for a stale quote.
					if (curCal.after(validCal)) {
						jobject.put("isAvInvalid", true);
						StatisticsUtils.getInstance().logEventWithData(60, jobject.toString());
						
						new AlertDialogBuilder(this).setTitle(R.string.notice)
							.setMessage("您的订单填写时间过长，请重新搜索下单")
							.setPositiveButton(R.string.sure, new AvInvalidListener(this))
							.setCancelable(false).show();
						return;
					} else {
						jobject.put("isAvInvalid", false);
						StatisticsUtils.getInstance().logEventWithData(60, jobject.toString());
					}
				} else {
					// Without a start time or a positive avInvalidTime the validity check is
					// skipped and event 60 is logged with no data.
					StatisticsUtils.getInstance().logEvent(60);
				}
			} catch (Exception e) {
			}
			
			Bundle bundle = new Bundle();
			// The order form reads the quote as a FlightInterTTSAVResult, as the quotes list hands it.
			com.solronex.model.response.flight.FlightInterTTSAVResult inter = new com.solronex.model.response.flight.FlightInterTTSAVResult();
			inter.data = new com.solronex.model.response.flight.FlightInterTTSAVResult.FlightInterTTSAVData();
			// Both local fields are set to 0 before fillInterResult fills the object from
			// ttsResult.
			inter.data.localFlightType = 0;
			inter.data.localOrderType = 0;
			OtaListActivity.fillInterResult(ttsResult, inter);
			bundle.putSerializable("FlightInterTTSAVResult", inter);
			qStartActivity(FlightOrderFillActivity.class,bundle);	
		} else if (view.equals(tipView)) {
			
			DbtDialog dialog;
			DbtLoader dbtLoader = new DbtLoader(getContext(), mHandler);
			// The dialog data comes from the "flight" entry; if loading gives null, the built-in
			// default for "flight" is used instead.
			DbtResult.Dbt dbtdata = dbtLoader.loadDbt("flight");
			if (dbtdata == null) {
				dbtdata = DbtLoader.getDefaultDbt("flight");
			}
			dialog = new DbtDialog(getContext(), 1, dbtdata, dialogListener);
			dialog.show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		  setContentView(R.layout.flight_detail_page);
		 setTitleBar("航班详情", true);
		 initViews();
		// myBundle may be null; in that case ttsResult stays null and the next check closes the
		// page.
		if(myBundle!=null){
			ttsResult =(FlightTTSAVResult) myBundle.getSerializable("flightTTSAVResult");
		}
		if (ttsResult==null){
			// The return keeps the rest of onCreate from dereferencing a null quote.
			finish();
			return;
		}
		if(ttsResult.data.isApply)
			flightApplyTipView.setVisibility(View.VISIBLE);
		else 
			flightApplyTipView.setVisibility(View.GONE);
		
		flightInfoView.setDatas(ttsResult);
		
		// The adult total is sellPrice plus constructionFee plus fuelTax, plus bxInvoiceFee only
		// when insurance is offered: for example, 800 + 50 + 0 + 20 gives 870.
		totalTicketPriceView.setText("合计:￥"+PhoneValidator.formatPrice(ttsResult.data.sellPrice+ttsResult.data.constructionFee+ttsResult.data.fuelTax
				+(ttsResult.data.insuranceMaxCount>0?ttsResult.data.bxInvoiceFee:0)));
		
		if(ttsResult.data.insuranceMaxCount>0)
			insuranceSelected = true;
		// 判断仓位、原机票价、机票价格显示
		if(insuranceSelected){
			ticketTypeView.setText("成人套餐");
			// With insurance, the old price is compared with sellPrice; without it, with idprice.
			// An equal old price hides both the old price and the help view.
			if(ttsResult.data.detailprice == ttsResult.data.sellPrice){
				oldTicketPriceView.setVisibility(View.GONE);
				helpView.setVisibility(View.GONE);
			}else {
				oldTicketPriceView.setText("￥"+PhoneValidator.formatPrice(ttsResult.data.detailprice));
				Paint p = oldTicketPriceView.getPaint();	
		        // setFlags replaces all paint flags, so anti-aliasing is turned back on in the
		        // next line.
		        p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
		        p.setAntiAlias(true);// 设置抗锯齿
		        helpView.setOnClickListener(new ActivityClickListener(this));
			}
			ticketPriceView.setText("￥" + PhoneValidator.formatPrice(ttsResult.data.sellPrice));
		}else {
			if (ttsResult.data.detailprice == ttsResult.data.idprice) {
				oldTicketPriceView.setVisibility(View.GONE);
				helpView.setVisibility(View.GONE);
			} else {
				oldTicketPriceView.setText("￥"+PhoneValidator.formatPrice(ttsResult.data.detailprice));
				Paint p = oldTicketPriceView.getPaint();	
		        p.setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线并加清晰
		        p.setAntiAlias(true);// 设置抗锯齿
		        helpView.setOnClickListener(new ActivityClickListener(this));
			}
			ticketPriceView.setText("￥" + PhoneValidator.formatPrice(ttsResult.data.idprice));
		}

		//机建、燃油
		StringBuilder sb=new StringBuilder();
		// A zero construction fee or fuel tax is left out of the fee line; a construction fee is
		// always followed by a separator.
		if(ttsResult.data.constructionFee!=0){
			sb.append("机建￥").append(PhoneValidator.formatPrice(ttsResult.data.constructionFee)).append(" / ");
		}
		if(ttsResult.data.fuelTax!=0){
			sb.append("燃油￥").append(PhoneValidator.formatPrice(ttsResult.data.fuelTax));
		}
		// 航意险
		if(ttsResult.data.insuranceMaxCount>0){
			// The length check keeps a separator from leading the line when both fees are zero.
			if(sb.length()>0) sb.append(" / ");
			sb.append("航空意外险￥").append(PhoneValidator.formatPrice(ttsResult.data.bxInvoiceFee));
			// A minimum insurance count of zero marks the insurance as optional.
			if(ttsResult.data.insuranceMinCount==0) sb.append("(可选)");
		}
		jjryView.setText(sb.toString());
		
		
		// 儿童
		if (ttsResult.data.sellChild) {
			// The child section follows the adult logic but uses the child fare and fees, plus the
			// same bxInvoiceFee as the adult section.
			childPriceView.setVisibility(View.VISIBLE);
			totalChildTicketPriceView.setText("合计:￥"+ PhoneValidator.formatPrice(ttsResult.data.childPrintPrice
					+ ttsResult.data.childConstructionFee+ ttsResult.data.childFuelTax
					+ (ttsResult.data.insuranceMaxCount>0?ttsResult.data.bxInvoiceFee:0)));

			childTicketPriceView.setText("￥" + PhoneValidator.formatPrice(ttsResult.data.childPrintPrice));

			//机建、燃油
			StringBuilder ct=new StringBuilder();
			if(ttsResult.data.childConstructionFee!=0){
				ct.append("机建￥").append(PhoneValidator.formatPrice(ttsResult.data.childConstructionFee)).append(" / ");
			}
			if(ttsResult.data.childFuelTax!=0){
				ct.append("燃油￥").append(PhoneValidator.formatPrice(ttsResult.data.childFuelTax));
			}
			
			// 航意险
			if(ttsResult.data.insuranceMaxCount>0){
				if(ct.length()>0) ct.append(" / ");
				ct.append("航空意外险￥").append(PhoneValidator.formatPrice(ttsResult.data.bxInvoiceFee));	
				if(ttsResult.data.insuranceMinCount==0) ct.append("(可选)");
			}
			childJjryView.setText(ct.toString());
		} else {
			childPriceView.setVisibility(View.GONE);
		}
		// A null or empty refund text is replaced by a fixed notice.
		if(TextUtils.isEmpty(ttsResult.data.tgq)){
			tgqView.setText("无退改签信息");
		}else{
			tgqView.setText(ttsResult.data.tgq);
		}
		
		if(TextUtils.isEmpty(ttsResult.data.ticketTimeNotice))
			ticketTimeView.setVisibility(View.GONE);
		else{
			ticketTimeView.setVisibility(View.VISIBLE);
			ticketTimeText.setText(ttsResult.data.ticketTimeNotice);
		}
		otaNameView.setText(ttsResult.data.provider);
		// The logo is shown only when the cached bitmap is found; otherwise the logo view is
		// hidden and only the provider name remains.
		if(!TextUtils.isEmpty(ttsResult.data.providerLogo)){//不存在返回null
			 Bitmap bp = PreferenceUtils.getCachedBitmap(ttsResult.data.providerLogo);
				if(bp!=null)
				{
					otaLogoView.setImageBitmap(bp);
					otaLogoView.setVisibility(View.VISIBLE);
					otaLogoView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The listener is handed the bitmap and runs once the name view's layout pass is
				// done.
				otaNameView
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new LogoLoadedListener(this, bp));
				}
				else otaLogoView.setVisibility(View.GONE);

		}else otaLogoView.setVisibility(View.GONE);
		
		// The flagship section needs vendorType 1, an advert and a non-empty advert URL; any other
		// case hides it and prefixes the phone number with a label.
		if(ttsResult.data.vendorType == 1 && ttsResult.data.advert != null && !TextUtils.isEmpty(ttsResult.data.advert.adURL))
			{
			flagshipLayout.setVisibility(View.VISIBLE);//展示旗舰店

			otaPhoneView.setText(ttsResult.data.providerTelephone);
			downloadTitleView.setText(ttsResult.data.advert.adTitle);
			Bitmap bmptocache = null;
			bmptocache = PreferenceUtils.getCachedBitmap(ttsResult.data.advert.adImage);
			
			// Without a cached advert image the download button keeps its layout background.
			if(bmptocache!=null)//取缓存图片，如果无，显示下载图标
			{
				BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bmptocache);
				downloadButton.setBackgroundDrawable(bitmapDrawable);
			}
			// These listeners are set only in this branch, which is what keeps the advert access
			// in onClick from meeting a null advert.
			flagshipPhoneButton.setOnClickListener(this);
			downloadButton.setOnClickListener(this);
			flagshipPhoneButton.setVisibility(View.VISIBLE);//拨打电话
			}
			else
			{   
				flagshipLayout.setVisibility(View.GONE);//隐藏旗舰店布局
				otaPhoneView.setText("服务电话: "+ttsResult.data.providerTelephone);
				flagshipPhoneButton.setVisibility(View.GONE);
			}
		// The tip view gets its listener even when it is hidden next; a view set to GONE receives
		// no taps.
		tipView.setOnClickListener(this);
		nextStepView.setOnClickListener(this);
		if(!ttsResult.data.isDbtShow){
			tipView.setVisibility(View.GONE);
		}
	}

	// 绑定页面上的视图
	private void initViews() {
		ViewInjector.inject(this);
	}

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
    	super.onMsgSearchComplete(param);
    }

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The quote is stored under the same key onCreate reads.
		myBundle.putSerializable("flightTTSAVResult", ttsResult);
		super.onSaveInstanceState(outState);
	}
}
