/*
 * Lists car types for a chartered-car booking, with each type as a group and its vendor offers as
 * children, and forwards the chosen offer to the detail page. onCreate reads a list request, an
 * optional ready-made list result, the booking param, the service type and a terminal from
 * myBundle. It then either renders the ready result directly or sends a CAR_DJ_CAR_SERVICE_LIST
 * request, whose reply returns through onMsgSearchComplete. A child tap stores the offer in
 * vendorCarService, which a later successful CAR_DJ_CAR_SERVICE_DETAIL reply passes to
 * ChaufCarTypeDetailActivity. A failed list request shows a retry view that sends the same list
 * param again.
 */
package com.solronex.car;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.car.adapter.CarTypeAdapter;
import com.solronex.model.param.car.CarChaufOrderBookParam;
import com.solronex.model.param.car.CarDjCarServiceDetailParam;
import com.solronex.model.param.car.CarDjCarServiceListParam;
import com.solronex.model.response.car.CarDjCarServiceDetailResult;
import com.solronex.model.response.car.CarDjCarServiceListResult;
import com.solronex.model.response.car.CarTypeService;
import com.solronex.model.response.car.Terminal;
import com.solronex.model.response.car.VendorCarService;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;

/**
 * 包车选择车型列表页
 */
public class ChaufCarTypeListActivity extends BaseFlipActivity {

	public static final String CLASS_NAME = ChaufCarTypeListActivity.class.getSimpleName();

    @ViewInject(value = R.id.ex_list)
    ExpandableListView expandableList;

    @ViewInject(value = R.id.fl_content_container)
    private FrameLayout contentContainer;
    @ViewInject(value = android.R.id.empty)
    private TextView emptyView;
    @ViewInject(value = R.id.fl_loading_has_list)
    private LinearLayout loadingWithList;
    @ViewInject(value = R.id.rl_loading_container)
    private RelativeLayout loadingContainer;
    @ViewInject(value = R.id.ll_network_failed)
    private LinearLayout networkFailedLayout;
    
    CarTypeAdapter adapter;
    private int serviceType;
    private Terminal terminal;
    private CarDjCarServiceListParam listParam;
    private CarDjCarServiceListResult listResult;
    CarChaufOrderBookParam orderBookParam;
    /**
     * Set only by a child tap; it stays null until the user taps an offer, and it is read when a
     * detail reply arrives.
     */
    VendorCarService vendorCarService;
    
    private PageStateController pageController;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.chauf_car_type_list_page);
		 
		 setTitleBar("选择车型", true);
		 
		 listParam = (CarDjCarServiceListParam)myBundle.getSerializable(CarDjCarServiceListParam.TAG);
		 listResult = (CarDjCarServiceListResult)myBundle.getSerializable(CarDjCarServiceListResult.TAG);
		 orderBookParam = (CarChaufOrderBookParam)myBundle.getSerializable(CarChaufOrderBookParam.TAG);
		 serviceType = myBundle.getInt("serviceType");
		 terminal = (Terminal)myBundle.getSerializable(Terminal.TAG);
		 
		 pageController = new PageStateController(this, contentContainer, 
				 loadingContainer, networkFailedLayout, emptyView, loadingWithList, (byte) 0);
		 // The page starts in state 5, and handleListResult later moves it to state 1 whether or
		 // not the list has rows.
		 pageController.setState(5);
		 
		 // A ready-made result takes precedence over the request param; if both are null, nothing
		 // is requested and the page stays in state 5.
		 if(listResult != null){
			 handleListResult(listResult);
		 }else if(listParam != null){
			 Request.startRequest(listParam, ServiceMap.CAR_DJ_CAR_SERVICE_LIST, mHandler);
		 }
	}
	
	private void handleListResult(final CarDjCarServiceListResult result){
		 // Codes 0 and 1 are both accepted here, but onMsgSearchComplete forwards only code 0, so
		 // code 1 can arrive only through a ready-made result from the bundle.
		 if(result.bstatus.code == 0 || result.bstatus.code == 1){
			 if(result.data != null&&!QArrays.isEmpty(result.data.carTypeServiceList)){
				 pageController.setState(1);
				 // 以第一个供应商的起价和品牌作为车型的展示信息
				 for (CarTypeService carTypeService : result.data.carTypeServiceList) {
					 if(!QArrays.isEmpty(carTypeService.vendorCarServiceList)){
						 // Each group shows its first vendor's values, not the lowest ones:
						 // vendors priced 200 then 180 give the group a start price of 200. Groups
						 // with no vendors keep their own startPrice and carBrands.
						 carTypeService.startPrice = carTypeService.vendorCarServiceList.get(0).startPrice;
						 carTypeService.carBrands = carTypeService.vendorCarServiceList.get(0).carBrands;
					 }
				 }
				 adapter = new CarTypeAdapter(this);
				 adapter.setData(result.data.carTypeServiceList);
				 expandableList.setAdapter(adapter);
				 
				 expandableList.setOnChildClickListener(new OnChildClickListener() {
					 
					 @Override
					 public boolean onChildClick(ExpandableListView parent,
					 View v, int groupPosition,
					 int childPosition, long id) {
						 // A tap only records the offer, and returning true marks the click as
						 // handled. Navigation happens only when a detail reply comes back.
						 ChaufCarTypeListActivity.this.vendorCarService = adapter.getChild(groupPosition, childPosition);
						 return true;
					 }
				 });
				 
				 expandableList.setOnGroupExpandListener(new OnGroupExpandListener() {
					 
					 @Override
					 public void onGroupExpand(int groupPosition) {
						 // Expanding one group collapses every other index in the same list that
						 // was given to the adapter.
						 for (int i=0; i<result.data.carTypeServiceList.size(); i++) {
							 if (i!=groupPosition) {
							 expandableList.collapseGroup(i);
							 }
						 }
					 }
				 });
				 
				 try {
					 // 延迟展开所有分组
					 mHandler.postDelayed(new Runnable() {
						 @Override
						 public void run() {
							 for (int i=0; i<adapter.getGroupCount(); i++) {
								 expandableList.expandGroup(i);
							 }
						}
					}, 100);
				} catch (Exception e) {
				}
			 }else{
				 pageController.setState(1);
				 // When data is missing or empty, the list is given emptyView to display in place
				 // of rows.
				 expandableList.setEmptyView(emptyView);
			 }
		 }else{
			 // For any other code, the server's des text is shown in an alert, and the page state
			 // is left as it was.
			 qShowAlertMessage(R.string.notice, result.bstatus.des);
		 }
	}
	
	@Override
	public void onMsgSearchComplete(NetworkParam param) {
		super.onMsgSearchComplete(param);
	
		if (param != null) {
			switch ((ServiceMap) param.key) {// 区分request
			case CAR_DJ_CAR_SERVICE_LIST:
				if (param.result.bstatus.code == 0) {
					handleListResult((CarDjCarServiceListResult)param.result);
				}else{
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;
			case CAR_DJ_CAR_SERVICE_DETAIL:
				if (param.result.bstatus.code == 0) {
					CarDjCarServiceDetailResult detailResult = (CarDjCarServiceDetailResult)param.result;
					if(detailResult.bstatus.code == 0){
						// The next page receives the same service type, booking param and terminal
						// this page got, plus the detail request and result and the chosen offer.
						Bundle bundle = new Bundle();
						bundle.putSerializable(CarDjCarServiceDetailParam.TAG, param.param);
						bundle.putSerializable(CarDjCarServiceDetailResult.TAG, detailResult);
						bundle.putInt("serviceType", serviceType);
						bundle.putSerializable(VendorCarService.TAG, vendorCarService);
						bundle.putSerializable(CarChaufOrderBookParam.TAG, orderBookParam);
						bundle.putSerializable(Terminal.TAG, terminal);
						
						qStartActivity(ChaufCarTypeDetailActivity.class, bundle);
					}else{
						qShowAlertMessage(R.string.notice, detailResult.bstatus.des);
					}
				}else{
					qShowAlertMessage(R.string.notice, param.result.bstatus.des);
				}
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onNetError(NetworkParam param, int errorType) {
		// Only list failures are handled here; the early return skips super.onNetError, while a
		// null key or any other key falls through to it.
		if(param.key != null){
			switch ((ServiceMap) param.key) {// 区分request
			case CAR_DJ_CAR_SERVICE_LIST:
				loadingContainer.setVisibility(View.GONE);
				networkFailedLayout.setVisibility(View.VISIBLE);
				networkFailedLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A retry hides the failure view, returns the page to state 5 and sends
						// the stored listParam again.
						networkFailedLayout.setVisibility(View.GONE);
						pageController.setState(5);
						Request.startRequest(listParam, ServiceMap.CAR_DJ_CAR_SERVICE_LIST, mHandler);
					}
				});
				return;
			default:
				break;
			}
		}
		super.onNetError(param, errorType);
	}
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// None of this page's fields are saved, so a recreated page reads everything from myBundle
		// again in onCreate.
		super.onSaveInstanceState(outState);
	}

}
