/*
 * Builds the filter screen for a group-buy product list and returns the chosen filters to the
 * caller. onCreate reads a search result and a parameter object from myBundle. It adds a tab only
 * for each filter category whose option list is non-empty (type, price/star, departure city,
 * nearby city, sort, more) and pre-checks the options marked selected. It then opens the tab named
 * under filterNameKey. onTabChanged swaps which panel is visible, and it also ends the screen: it
 * cancels when the open tab is tapped again, and it returns searchParam at once for the "综合筛选"
 * tab. The price/star confirm button copies the star and price choices into searchParam before
 * returning it.
 */
package com.solronex.gb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.gb.filter.FilterLabels;
import com.solronex.model.param.gb.GroupbuyProductAndSearchListParam;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult;
import com.solronex.model.response.gb.GroupbuyProductAndSearchListResult.GroupbuyProductFilter;
import com.solronex.utils.BaseFilterTabActivity;
import com.solronex.utils.UELog;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.DoubleSeekBar;
import com.solronex.view.SeekNode;
import com.solronex.view.gb.GroupbuyStarLevelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购列表筛选页
 */
public class GroupbuyListFilterActivity extends BaseFilterTabActivity implements View.OnClickListener,
		TabHost.OnTabChangeListener
{
	/**
	 * Bundle key for a tab tag. onCreate reads it to choose the starting tab, and both result
	 * bundles write it so the caller knows which tab produced the result.
	 */
	public static String filterNameKey = "tag_filter_name";
	@ViewInject(R.id.groupbuy_filter_root_layout)
	private View rootLayout;
	/**
	 * Tab header views, all six created in onCreate. Only those whose filter data is non-empty are
	 * added to the tab host.
	 */
	private View typeTab, depCityTab, aroundCityTab, sortTab, priceTab,
			moreTab;
	@ViewInject(R.id.filter_lvType)
	ListView typeList;
	@ViewInject(R.id.ll_lvDepCity)
	private LinearLayout depCityLayout;
	@ViewInject(R.id.filter_lvDepCity)
	ListView depCityList;

	@ViewInject(R.id.ll_lvAroundCity)
	private LinearLayout aroundCityLayout;
	@ViewInject(R.id.filter_lvAroundCity)
	ListView aroundCityList;
	@ViewInject(R.id.filter_lvSort)
	ListView sortList;
	@ViewInject(R.id.groupbuy_filter_price_layout)
	private View priceLayout;
	/**
	 * Tag from the incoming bundle. It may be null, in which case no panel branch in onTabChanged
	 * matches.
	 */
	private String selectedTab;
	@ViewInject(R.id.tv_price_and_start_icon)
	private ImageView priceStarIcon;
	@ViewInject(R.id.tv_price_and_start_content)
	private TextView priceStarContent;
	@ViewInject(R.id.btn_sure)
	private Button sureButton;
	@ViewInject(R.id.starLevelGroup)
	private GroupbuyStarLevelView starLevelView;
	@ViewInject(R.id.priceSeekbar)
	private DoubleSeekBar priceSeekBar;
	/**
	 * Parameter object handed back to the caller. If none was passed in, it is a new default
	 * instance.
	 */
	GroupbuyProductAndSearchListParam searchParam;
	// 上次点选的标签
	private String lastTab;

	/**
	 * Incoming result. Its data supplies every tab's options, so onCreate finishes early when it
	 * or its data is null.
	 */
	private GroupbuyProductAndSearchListResult searchResult;

	/**
	 * Departure-city names and keys of the preselected options, filled in list order so index i of
	 * each list refers to the same option.
	 */
	final List<String> depCityNames = new ArrayList<>();
	final List<String> depCityKeys = new ArrayList<>();
	/**
	 * Nearby-city keys and names, filled the same way as the departure-city lists.
	 */
	final List<String> aroundCityKeys = new ArrayList<>();
	final List<String> aroundCityNames = new ArrayList<>();

	/**
	 * 关闭Activity
	 */
	@Override
	public void onBackPressed()
	{
		// popBackStackImmediate returns false when the fragment back stack is empty, and only then
		// is the activity finished.
		if (!getSupportFragmentManager().popBackStackImmediate())
		{
			finish();
		}
	}
	/**
	 * 按确定按钮的处理方法汇总
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// A tap on the root layout, outside the panels, cancels with no result bundle.
		if(v.equals(rootLayout))
		{
			qBackForResult(RESULT_CANCELED, null);
		}
		else if(v.equals(sureButton))
		{
			// Visibility serves as the flag here because onCreate hides the star view when
			// starFilter is empty. An absent category therefore leaves its field in searchParam
			// unchanged.
			if (starLevelView.getVisibility() == View.VISIBLE)
			{
				searchParam.starFilter = starLevelView.getSelectedKey();
			}

			if (priceSeekBar.getVisibility() == View.VISIBLE)
			{
				// Index 0 is taken as the low end and index 1 as the high end. Their value strings
				// must be decimal integers, or parseInt throws NumberFormatException.
				SeekNode[] tmpSeekNodes = priceSeekBar.getSelectedNodes();
				searchParam.minPrice = Integer.parseInt(tmpSeekNodes[0].getValue());
				searchParam.maxPrice = Integer.parseInt(tmpSeekNodes[1].getValue());
			}
			Bundle result = new Bundle();
			result.putSerializable("GroupbuyProductAndSearchListParam",
					searchParam);
			// Tells the caller the result came from the price/star tab, the same tag the tab is
			// registered under.
			result.putString(filterNameKey, "价格星级TAG");
			qBackForResult(RESULT_OK, result);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupbuy_list_filter);
		mTitleBar.setVisibility(View.GONE);
		disableFlipping();
		searchResult = (GroupbuyProductAndSearchListResult) myBundle.getSerializable("GroupbuyProductAndSearchListResult");
		// Nothing can be built without data. The return stops the code below from dereferencing
		// null after finish().
		if(null == searchResult || null == searchResult.data)
		{
			finish();
			return;
		}
		final GroupbuyProductAndSearchListResult.GroupbuyProductAndSearchListData data = searchResult.data;
		searchParam = (GroupbuyProductAndSearchListParam) myBundle.getSerializable("GroupbuyProductAndSearchListParam");
		if (null == searchParam)
		{
			searchParam = new GroupbuyProductAndSearchListParam();
		}
		selectedTab = myBundle.getString(filterNameKey);
		// Every tab view starts with a default text and icon. Tabs that are added get theirs
		// replaced through setTabIcon below.
		typeTab = genWhileTabIcon("酒店", R.drawable.groupbuy_filter_type_selector);
		aroundCityTab = genWhileTabIcon("筛选周边城市", R.drawable.groupbuy_filter_aroundcity_selector);
		priceTab = genWhileTabIcon("价格", R.drawable.groupbuy_filter_price_selector);
		depCityTab = genWhileTabIcon("筛选出发地", R.drawable.groupbuy_filter_depcity_selector);
		sortTab = genWhileTabIcon("排序", R.drawable.hotel_filter_recommends_selector);
		moreTab = genWhileTabIcon("综合筛选", R.drawable.filter_selector);
		// Type and sort allow one checked row; both city lists allow several cities to be checked
		// at once.
		typeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		sortList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		aroundCityList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		depCityList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// 生成标签
		if (!QArrays.isEmptyCollection(data.tags))
		{
			// The tab text is derived from the tag options, with "酒店" as the fallback when no
			// label comes back.
			String typeLabel = FilterLabels.getLabel(data.tags);
			if (TextUtils.isEmpty(typeLabel))
			{
				typeLabel = "酒店";
			}
			setTabIcon(typeTab, typeLabel, R.drawable.groupbuy_filter_type_selector);
			// The tag "类型" is the string onTabChanged matches to show typeList.
			addTabWithView("类型", typeTab, R.id.filter_lvType);
			typeList.setAdapter(new TypeAdapter(this, getContext(), data.tags));
			typeList.setOnItemClickListener(new TypeItemClickListener(this));
		}

		boolean priceIsNull = QArrays.isEmptyCollection(data.priceFilter);
		boolean starIsNull = QArrays.isEmptyCollection(data.starFilter);
		// The tab appears when either list has entries. For example, price present and star empty
		// gives label "价格" with filter_price_normal_press, while both present gives "价格星级" with
		// grade_pricepress.
		if (!priceIsNull || !starIsNull)
		{
			String priceAndStartLabel = "价格";
			int priceImageResourceId = R.drawable.filter_price_normal_press;

			// 当同时含有价格和星级赛选项时的处理
			if (!priceIsNull && !starIsNull)
			{
				priceAndStartLabel = "价格星级";
				priceImageResourceId = R.drawable.grade_pricepress;
			}
			// Tab icon, kept separate from priceImageResourceId, which is the panel header icon.
			// tabStatus.priceFilter equal to 1 picks the "sign" variant; any other value or a null
			// tabStatus picks the plain one.
			int priceImageRsesId;
			boolean priceTabState = false;
			if (null != data.tabStatus)
			{
				priceTabState = data.tabStatus.priceFilter == 1 ? true : false;
			}
			if ("价格星级".equals(priceAndStartLabel))
			{
				priceImageRsesId = priceTabState ? R.drawable.hotel_filter_price_sign_selector
						: R.drawable.hotel_filter_price_selector;
			}
			else
			{
				priceImageRsesId = priceTabState ? R.drawable.groupbuy_filter_price_sign_selector
						: R.drawable.groupbuy_filter_price_selector;
			}

			priceStarContent.setText(priceAndStartLabel);
			priceStarIcon.setBackgroundResource(priceImageResourceId);
			setTabIcon(priceTab, priceAndStartLabel, priceImageRsesId);
			// The confirm listener is attached only when this tab exists, so onClick's sureButton
			// branch runs only with price or star data.
			sureButton.setOnClickListener(new ActivityClickListener(this));
			addTabWithView("价格星级TAG", priceTab, R.id.groupbuy_filter_price_layout);

			// 价格滑块数据
			if (!priceIsNull)
			{
				// start and end become the first and last selected positions in data.priceFilter.
				// For example, options 1 and 3 selected out of 5 gives start 1 and end 3. With
				// none selected, the full range 0 to size-1 is used.
				List<SeekNode> tmpSeekNodes = new ArrayList<SeekNode>();
				int start = -1, end = -1;
				for (int i = 0; i < data.priceFilter.size(); i++)
				{
					GroupbuyProductFilter tmpFilter = data.priceFilter.get(i);
					if (null != tmpFilter)
					{
						if (tmpFilter.isSelected())
						{
							if (start == -1)
							{
								start = i;
							}
							end = i;
						}
						tmpSeekNodes.add(new SeekNode(tmpFilter.key,
								tmpFilter.value));
					}
				}
				if (start == -1)
				{
					start = 0;
				}
				if (end == -1)
				{
					end = data.priceFilter.size() - 1;
				}
				priceSeekBar.setValues(tmpSeekNodes, start, end);
				priceSeekBar.setVisibility(View.VISIBLE);
			}
			else
			{
				priceSeekBar.setVisibility(View.GONE);
			}

			// 设置星级数据
			if (!starIsNull)
			{
				// Setting visibility here also decides whether onClick copies the star key into
				// searchParam.
				starLevelView.setList(data.starFilter);
				starLevelView.setVisibility(View.VISIBLE);
			}
			else
			{
				starLevelView.setVisibility(View.GONE);
			}
		}
		// 生成标签
		if (!QArrays.isEmptyCollection(data.depCityFilter))
		{

			int imageResourceId = R.drawable.groupbuy_filter_depcity_selector;
			boolean imageState = false;
			if (null != data.tabStatus)
			{
				// Same status rule as the price tab: depCity equal to 1 chooses the sign icon.
				imageState = data.tabStatus.depCity == 1 ? true : false;
			}
			imageResourceId = imageState ? R.drawable.groupbuy_filter_depcity_sign_selector
					: R.drawable.groupbuy_filter_depcity_selector;

			setTabIcon(depCityTab, "筛选出发地", imageResourceId);
			addTabWithView("筛选出发地", depCityTab, R.id.filter_lvDepCity);
			// The panel header holds a text line and a confirm button. The text starts as the
			// placeholder and is replaced by the joined names of the preselected cities.
			View depCityTitle = findViewById(R.id.llDepCity_head);
			final TextView filterTextView = (TextView) depCityTitle.findViewById(R.id.filter_content);
			filterTextView.setText("筛选出发地");
			Button depCityBtn = (Button) depCityTitle.findViewById(R.id.btn_ok);
			depCityBtn.setOnClickListener(new ActivityClickListener(new DepCityConfirmListener(this)));
			depCityList.setAdapter(new DepCityAdapter(this, getContext(), data.depCityFilter));
			depCityList.setOnItemClickListener(new DepCityItemClickListener(this,
					filterTextView));
			// 把从别的页面传过来的选择项选中
			if (!QArrays.isEmptyCollection(data.depCityFilter))
			{
				// Each non-null option is checked or unchecked by its position, and the selected
				// ones are recorded so their names and keys stay paired.
				for (int i = 0; i < data.depCityFilter.size(); i++)
				{
					GroupbuyProductFilter gpdf = data.depCityFilter.get(i);
					if (null != gpdf)
					{
						if (gpdf.isSelected())
						{
							depCityNames.add(gpdf.value);
							depCityKeys.add(gpdf.key);
							depCityList.setItemChecked(i, true);
						}
						else
						{
							depCityList.setItemChecked(i, false);
						}
					}
				}
				filterTextView.setText(FilterLabels.joinNames(depCityNames));
			}
		}
		// 生成标签
		if (!QArrays.isEmptyCollection(data.aroundCityFilter))
		{
			// Mirrors the departure-city block, using aroundCity status, the nearby-city lists and
			// the llAroundCity_head header.
			int imageResourceId = R.drawable.groupbuy_filter_aroundcity_selector;
			boolean imageState = false;
			if (null != data.tabStatus)
			{
				imageState = data.tabStatus.aroundCity == 1 ? true : false;
			}
			imageResourceId = imageState ? R.drawable.groupbuy_filter_aroundcity_sign_selector
					: R.drawable.groupbuy_filter_aroundcity_selector;

			setTabIcon(aroundCityTab, "筛选周边城市", imageResourceId);
			addTabWithView("筛选周边城市", aroundCityTab, R.id.filter_lvAroundCity);
			View aroundCityTitle = findViewById(R.id.llAroundCity_head);
			final TextView filterTextView = (TextView) aroundCityTitle.findViewById(R.id.filter_content);
			filterTextView.setText("筛选周边城市");
			Button aroundCityBtn = (Button) aroundCityTitle.findViewById(R.id.btn_ok);
			aroundCityBtn.setOnClickListener(new ActivityClickListener(new AroundCityConfirmListener(this)));
			aroundCityList.setAdapter(new AroundCityAdapter(this, getContext(), data.aroundCityFilter));
			aroundCityList.setOnItemClickListener(new AroundCityItemClickListener(this,
					filterTextView));
			// 把从别的页面传过来的选择项选中
			if (!QArrays.isEmptyCollection(data.aroundCityFilter))
			{
				for (int i = 0; i < data.aroundCityFilter.size(); i++)
				{
					GroupbuyProductFilter gpdf = data.aroundCityFilter.get(i);
					if (null != gpdf)
					{
						if (gpdf.isSelected())
						{
							aroundCityNames.add(gpdf.value);
							aroundCityKeys.add(gpdf.key);
							aroundCityList.setItemChecked(i, true);
						}
						else
						{
							aroundCityList.setItemChecked(i, false);
						}
					}
				}
				filterTextView.setText(FilterLabels.joinNames(aroundCityNames));
			}
		}
		// 生成标签
		if (!QArrays.isEmptyCollection(data.sortFilter))
		{
			// The label comes from the sort options the same way as the type tab, falling back to
			// "排序".
			String sortLabel = FilterLabels.getLabel(data.sortFilter);
			if (TextUtils.isEmpty(sortLabel))
			{
				sortLabel = "排序";
			}
			setTabIcon(sortTab, sortLabel, R.drawable.hotel_filter_recommends_selector);
			addTabWithView("排序", sortTab, R.id.filter_lvSort);
			sortList.setAdapter(new SortAdapter(this, getContext(), data.sortFilter));
			sortList.setOnItemClickListener(new SortItemClickListener(this));
		}
		// 生成标签
		if (!QArrays.isEmptyCollection(data.moreFilter))
		{

			// This tab has no list of its own. Choosing it makes onTabChanged return searchParam
			// right away.
			int imageResourceId = R.drawable.filter_selector;
			boolean imageState = false;
			if (null != data.tabStatus)
			{
				imageState = data.tabStatus.moreFilter == 1 ? true : false;
			}
			imageResourceId = imageState ? R.drawable.filter_sign_selector
					: R.drawable.filter_selector;
			setTabIcon(moreTab, "综合筛选", imageResourceId);
			addTabWithView("综合筛选", moreTab, R.id.filter_more);
		}

		// 根据设定的文本选中指定的tab;
		onTabChanged(selectedTab);
		// onTabChanged is called directly to show the starting panel and set lastTab. The listener
		// is registered only afterwards, so selectTabByTag cannot deliver that same tag to
		// onTabChanged, where a match with lastTab would cancel the screen.
		selectTabByTag(selectedTab);
		tabHost.setOnTabChangedListener(this);
		rootLayout.setOnClickListener(new ActivityClickListener(this));
	}

	/**
	 * 侦听Tab栏选择事件，以便切换相应的主页面；
	 */
	@Override
	public void onTabChanged(String tag)
	{
		// lastTab is empty on the first call, so only a repeat tap on the open tab cancels.
		if (!TextUtils.isEmpty(lastTab))
		{
			if(lastTab.equals(tag))
			{
				qBackForResult(RESULT_CANCELED, null);
				return;
			}
		}
		UELog.log(getClass().getSimpleName(), "onTcd" + tag);
		// This tab shows no panel; it returns the current searchParam to the caller immediately.
		if ("综合筛选".equals(tag))
		{
			Bundle result = new Bundle();
			result.putSerializable("GroupbuyProductAndSearchListParam",
					searchParam);
			result.putString(filterNameKey, "综合筛选");
			qBackForResult(RESULT_OK, result);
		}
		else if ("类型".equals(tag))
		{
			// Each branch shows one panel, hides the other four and brings the shown one to the
			// front. For the city tabs the whole layout, header included, is shown.
			typeList.setVisibility(View.VISIBLE);
			aroundCityLayout.setVisibility(View.GONE);
			depCityLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.GONE);
			sortList.setVisibility(View.GONE);
			typeList.bringToFront();
		}
		else if ("筛选出发地".equals(tag))
		{
			depCityLayout.setVisibility(View.VISIBLE);
			aroundCityLayout.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);
			priceLayout.setVisibility(View.GONE);
			sortList.setVisibility(View.GONE);
			depCityList.bringToFront();
		}
		else if ("筛选周边城市".equals(tag))
		{
			aroundCityLayout.setVisibility(View.VISIBLE);
			depCityLayout.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);
			priceLayout.setVisibility(View.GONE);
			sortList.setVisibility(View.GONE);
			aroundCityList.bringToFront();
		}
		else if ("价格星级TAG".equals(tag))
		{
			priceLayout.setVisibility(View.VISIBLE);
			depCityLayout.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);
			aroundCityLayout.setVisibility(View.GONE);
			sortList.setVisibility(View.GONE);
			priceLayout.bringToFront();
		}
		else if ("排序".equals(tag))
		{
			sortList.setVisibility(View.VISIBLE);
			depCityLayout.setVisibility(View.GONE);
			typeList.setVisibility(View.GONE);
			aroundCityLayout.setVisibility(View.GONE);
			priceLayout.setVisibility(View.GONE);
			sortList.bringToFront();
		}
		// Recorded for every tag, including null and "综合筛选", so the next call can detect a
		// repeated tap.
		lastTab = tag;
	}
}
