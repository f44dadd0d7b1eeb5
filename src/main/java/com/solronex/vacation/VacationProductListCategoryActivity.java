/*
 * Shows a tab overlay for the vacation product list with sort, category and filter tabs, tagged
 * "0", "1" and "3", built from the list's param and result passed in myBundle. onCreate finishes
 * at once if either of them is missing. Otherwise it adds one styled, clickable row per category,
 * marking selected the row whose value equals param.type, and hands row clicks to
 * CategoryClickListener. Tapping the empty root area returns RESULT_CANCELED, and tapping any tab
 * indicator closes the overlay. onTabChanged returns RESULT_OK results for the special tags "-1"
 * and "-3".
 */
package com.solronex.vacation;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseFilterTabActivity;
import com.solronex.utils.inject.ViewInject;
import com.solronex.vacation.param.VacationProductListParam;
import com.solronex.vacation.result.VacationProductListResult;

import qunar.lego.compat.BitmapHelper;

public class VacationProductListCategoryActivity extends BaseFilterTabActivity implements TabHost.OnTabChangeListener {

	@Override
	public void onBackPressed() {	
		// Back first pops a fragment from the back stack and closes the activity only when there
		// was nothing to pop.
		if(!getSupportFragmentManager().popBackStackImmediate()){
			this.finish();
		}
	}
	/** 排序 */
	private View sortTabView;
	/** 分类 */
	private View categoryTabView;
	/** 筛选 */
	private View filterTabView;

	/**
	 * Tab index read from the "chickTab" extra, selected in onCreate and written back on save.
	 */
	private int checkedTab;
	@ViewInject(id = R.id.vacation_filter_root_layout)
	private RelativeLayout filterRootLayout;
	@ViewInject(id=R.id.vacation_category_info_layout)
	private LinearLayout categoryInfoLayout;
	
	VacationProductListParam param;
	private VacationProductListResult result;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == filterRootLayout){//点击空白
			this.qBackForResult(RESULT_CANCELED, null);
		}else if(v == sortTabView){//排序
			// Each tab indicator clears all three selections and closes without setting a result.
			sortTabView.setSelected(false);
			categoryTabView.setSelected(false);
			filterTabView.setSelected(false);
			this.finish();
		}else if(v == categoryTabView){//分类
			sortTabView.setSelected(false);
			categoryTabView.setSelected(false);
			filterTabView.setSelected(false);
			this.finish();
		}else if(v == filterTabView){//筛选
			sortTabView.setSelected(false);
			categoryTabView.setSelected(false);
			filterTabView.setSelected(false);
			this.finish();
		}
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vacation_product_list_filter);
		// getInt returns 0 when the key is missing, so the first tab is the default.
		checkedTab = myBundle.getInt("chickTab");
		param = (VacationProductListParam)myBundle.getSerializable("VacationProductListParam");
		result = (VacationProductListResult)myBundle.getSerializable("VacationProductListResult");
		if(this.param == null || this.result==null){
			this.finish();
		}else{
			sortTabView = genWhileTabIcon("排序", R.drawable.hotel_filter_recommends_selector);
			this.addTabWithView("0", sortTabView, R.id.vacation_sort_layout);
			categoryTabView = genWhileTabIcon("分类", R.drawable.vacation_list_category_selector);
			this.addTabWithView("1", categoryTabView, R.id.vacation_category_layout);
			//加载分类列表
			if(this.param!=null&&this.result!=null&&this.result.data!=null&&!this.result.data.categotyList.isEmpty()){
				if(this.param.type==null) {
					this.param.type = "";
				}
				
				// Every row is full width and 44 dp high, converted to pixels.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						BitmapHelper.dip2px(this,44));
				int i = 0;
				for(VacationProductListResult.Category category : result.data.categotyList){
					TextView tv = new TextView(this);
					tv.setClickable(true);
					Resources res = this.getResources();
					int normalColor=res.getColor(R.color.common_color_gray);
					int pressedColor=res.getColor(R.color.common_color_white);
					int selectedColor = res.getColor(R.color.common_color_white);
					// The first matching state wins: a pressed or selected row that is enabled is
					// white, an enabled row is gray, and the empty set falls back to white.
					tv.setTextColor(new ColorStateList(new int[][]{
							new int[]{android.R.attr.state_pressed,android.R.attr.state_enabled},
							new int[]{android.R.attr.state_selected,android.R.attr.state_enabled},
							new int[]{android.R.attr.state_enabled},
							new int[]{}}, new int[]{
							pressedColor, pressedColor, normalColor , selectedColor}));
					// The first row gets the top background, and every later row gets the regular
					// one.
					if(i == 0){
						tv.setBackgroundResource(R.drawable.groupbuy_filter_top_btn_bg_selector);
					}else{
						tv.setBackgroundResource(R.drawable.groupbuy_filter_btn_bg_selector);
					}
					// The row whose value equals param.type starts selected; a category with a
					// null value never matches.
					if(this.param.type.equals(category.value)){
						tv.setSelected(true);
					}
					tv.setText(category.name);
					tv.setOnClickListener(new CategoryClickListener(this,category));
					this.categoryInfoLayout.addView(tv,params);
					// Gravity is set after addView, but it still applies to the view that was
					// added.
					tv.setGravity(Gravity.CENTER);
					i++;
				}
			}
			filterTabView = genWhileTabIcon("筛选", R.drawable.filter_selector);
			this.addTabWithView("3", filterTabView, R.id.vacation_filter_layout);
			// The tab is selected by index, so index 2 is the filter tab even though its tag is
			// "3".
			this.selectTabByIndex(checkedTab);
			tabHost.setOnTabChangedListener(this);
			// The index is passed as a tag string here, so for example 2 becomes "2".
			onTabChanged(checkedTab+"");
			this.sortTabView.setOnClickListener(new ActivityClickListener(this));
			this.categoryTabView.setOnClickListener(new ActivityClickListener(this));
			this.filterTabView.setOnClickListener(new ActivityClickListener(this));
			filterRootLayout.setOnClickListener(new ActivityClickListener(this));
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These are the same keys that onCreate reads back from myBundle.
		myBundle.putInt("chickTab", checkedTab);
		myBundle.putSerializable("VacationProductListParam", param);
		myBundle.putSerializable("VacationProductListResult", result);
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * <p>当Tab切换时</p>
	 */
	@Override 
	public void onTabChanged(String a_strTabTag) {
		// Tag "-1" returns the param with its page reset to "1", and "-3" returns only an isFilter
		// flag. Both use RESULT_OK, and neither tag is among those added in onCreate.
		if("-1".equals(a_strTabTag)){
			// The page is reset to "1" before the param is sent back, so the list loads again from
			// its first page.
			this.param.pageNo = "1";
			Bundle bundle = new Bundle();
			bundle.putSerializable("VacationProductListParam", this.param);
			this.qBackForResult(RESULT_OK, bundle);
		}else if("-3".equals(a_strTabTag)){
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFilter", true);
			this.qBackForResult(RESULT_OK, bundle);
		}
	}
}
