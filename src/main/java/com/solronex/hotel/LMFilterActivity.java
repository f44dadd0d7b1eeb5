/*
 * Shows a tabbed hotel filter panel and hands the edited HotelFilterParam back as the activity
 * result. onCreate reads a HotelFilterVar and a HotelFilterParam from the launch bundle. It builds
 * a sort tab, a price/star tab, an optional quick check-in tab and a combined-filter tab, and uses
 * a marked icon on a tab when its filters are set. Some tabs finish straight away from
 * onTabChanged and set a flag that finishWithResult copies into the result. The price tab waits
 * for the confirm button, which first copies the seek bar range and star level into filterParam.
 */
package com.solronex.hotel;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelFilterParam;
import com.solronex.model.param.hotel.HotelFilterVar;
import com.solronex.model.response.hotel.HotelListResult;
import com.solronex.model.response.hotel.HotelListResult.Option;
import com.solronex.utils.BaseFilterTabActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.UELog;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.DoubleSeekBar;
import com.solronex.view.HotelLevelGroup;
import com.solronex.view.SeekNode;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.utils.StringUtil;

/**
 * 酒店筛选页面
 */
public class LMFilterActivity extends BaseFilterTabActivity implements TabHost.OnTabChangeListener {

    /**
     * 用来保存筛选价格映射的index
     */
    public static SparseIntArray minPriceIndex = new SparseIntArray();
    /**
     * Reverse maps from a price bound to its node position in priceSteps; SparseIntArray.get
     * returns 0 for an absent key, so any price not listed here lands at position 0.
     */
    public static SparseIntArray maxPriceIndex = new SparseIntArray();
    static {
        // On the minimum side 0 is the lowest price and sits at position 0.
        minPriceIndex.append(0, 0);
        minPriceIndex.append(150, 1);
        minPriceIndex.append(300, 2);
        minPriceIndex.append(500, 3);
        minPriceIndex.append(800, 4);
        minPriceIndex.append(1000, 5);

        maxPriceIndex.append(150, 1);
        maxPriceIndex.append(300, 2);
        maxPriceIndex.append(500, 3);
        maxPriceIndex.append(800, 4);
        maxPriceIndex.append(1000, 5);
        // A maximum of 0 means no upper bound and maps to position 6, the "不限" node; e.g. maxPrice
        // 300 gives 2 and maxPrice 0 gives 6.
        maxPriceIndex.append(0, 6);
    }

    /**
     * Seven seek bar nodes: the first 0 is the lowest price and the last 0 is the unlimited upper
     * end, so the value alone cannot tell the two ends apart and positions are looked up through
     * the index maps.
     */
    public static final int[] priceSteps = { 0, 150, 300, 500, 800, 1000, 0 };

    public static final String[] priceLabels = { "￥0", "￥150", "￥300", "￥500",
            "￥800", "￥1000", "不限" };
    public static final int[] starValues = { 1, 2, 3, 4, 5, 0 };
    public static final String[] starLabels = { "经济型", "二星及其他", "三星及舒适", "四星级/高档",
            "五星级/豪华", "筛选星级" };

    @ViewInject(id = R.id.lvSort)
    ListView sortList;

    private View sortTab;
    private View priceTab;
    private View quickCheckTab;
    private View filterTab;

    @ViewInject(id = R.id.hotel_filter_price_layout)
    private View priceLayout;

    @ViewInject(id = R.id.price_sure)
    private View priceSure;

    @ViewInject(id = R.id.llNLP)
    private View nlpLayout;

    @ViewInject(id = R.id.btnModify)
    private Button modifyButton;

    @ViewInject(id = R.id.seekBar)
    private DoubleSeekBar priceSeekBar;

    @ViewInject(id = R.id.rg)
    private HotelLevelGroup levelGroup;

    @ViewInject(id = R.id.hotel_filter_empty_layout)
    private View emptyLayout;

    @ViewInject(id = R.id.hotel_filter_root_layout)
    private View rootLayout;

    private HotelFilterVar filterVar;

    HotelFilterParam filterParam;

    private boolean clickNLP;
    private boolean clickLoadMore;
    private boolean clickFilterMenu;

    /**
     * Maps a sort code to the label shown on the sort tab; code 6 is the discount sort, while 5
     * and any other unknown code give an empty string.
     */
    public static String getSortName(int sort) {
        String sortStr = "";
        switch (sort) {
        case 0:
            sortStr = "推荐排序";
            break;
        case 1:
            sortStr = "价格升序";
            break;
        case 2:
            sortStr = "价格降序";
            break;
        case 3:
            sortStr = "评分排序";
            break;
        case 4:
            sortStr = "距离排序";
            break;
        case 6:
            sortStr = "折扣排序";
            break;
        default:
            sortStr = "";
            break;
        }
        return sortStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFlipping();
        setContentView(R.layout.hotel_filter);
        mTitleBar.setVisibility(View.GONE);

        // Both objects come from the launch bundle; without either the activity closes before
        // touching any view.
        filterVar = (HotelFilterVar) myBundle.getSerializable("filter");
        filterParam = (HotelFilterParam) myBundle.getSerializable("HotelFilterParam");

        if (filterVar == null || filterParam == null) {
            finish();
            return;
        }

        // displayChild decides the first tab: 1 shows the current sort name, 0 turns the tab into
        // a load-more action that onTabChanged finishes on.
        if (filterVar.displayChild == 1) {
            sortTab = genWhileTabIcon(getSortName(filterParam.sort),
                    R.drawable.hotel_filter_recommends_selector);
        } else if (filterVar.displayChild == 0) {
            sortTab = genWhileTabIcon("加载更多", R.drawable.hotel_filter_more_selector);
        }

        List<HotelListResult.Option> sorts = new ArrayList<HotelListResult.Option>();
        Option op = new Option();
        op.value = "推荐排序";
        op.key = "0";
        sorts.add(op);

        op = new Option();
        op.value = "价格从低到高";
        op.key = "1";
        sorts.add(op);

        op = new Option();
        op.value = "价格从高到低";
        op.key = "2";
        sorts.add(op);

        op = new Option();
        op.value = "评分";
        op.key = "3";
        sorts.add(op);

        // Codes 0 to 3 are always offered; distance (4) and discount (6) are added only when
        // filterVar allows them, using the same codes as getSortName.
        if (filterVar.hasLoc) {
            op = new Option();
            op.value = "距离";
            op.key = "4";
            sorts.add(op);
        }
        if (filterVar.hasDiscount) {
            op = new Option();
            op.value = "折扣";
            op.key = "6";
            sorts.add(op);
        }

        // Marks the option whose numeric key equals the current sort; if none matches, for example
        // sort 4 without location, no option is selected.
        for (int i = 0; i < sorts.size(); i++) {
            op = sorts.get(i);
            if (filterParam.sort == Integer.parseInt(op.key)) {
                op.selected = true;
            }
        }

        try {
            sortList.setAdapter(new SortOptionAdapter(this, getContext(), sorts));
        } catch (Exception e) {
            getClass().getSimpleName();
            DebugLog.error();
        }

        sortList.setOnItemClickListener(new SortItemClickListener(this));

        addTabWithView("0", sortTab, R.id.lvSort);

        // Star levels use string keys, with "0" meaning unlimited; filterParam.level is compared
        // with equals, so a null level selects nothing.
        ArrayList<HotelListResult.Option> levels = new ArrayList<HotelListResult.Option>();
        Option level = new Option();
        level.key = "1";
        level.value = "经济型";
        levels.add(level);
        level = new Option();
        level.key = "2";
        level.value = "二星";
        levels.add(level);
        level = new Option();
        level.key = "3";
        level.value = "三星";
        levels.add(level);
        level = new Option();
        level.key = "4";
        level.value = "四星";
        levels.add(level);
        level = new Option();
        level.key = "5";
        level.value = "五星";
        levels.add(level);
        level = new Option();
        level.key = "0";
        level.value = "不限";
        levels.add(level);
        // hasLevel becomes true only when a real star level, not "0", is selected; it later picks
        // the marked price tab icon.
        boolean hasLevel = false;
        for (int i = 0; i < levels.size(); i++) {
            level = levels.get(i);
            if (level.key.equals(filterParam.level)) {
                level.selected = true;
                if (!level.key.equals("0")) {
                    hasLevel = true;
                }
            }
        }

        try {
            levelGroup.setChildren(levels);
        } catch (Exception e) {
            getClass().getSimpleName();
            DebugLog.error();
        }

        List<SeekNode> nodes = new ArrayList<SeekNode>();
        nodes.add(new SeekNode(priceSteps[0], priceLabels[0]));
        nodes.add(new SeekNode(priceSteps[1], priceLabels[1]));
        nodes.add(new SeekNode(priceSteps[2], priceLabels[2]));
        nodes.add(new SeekNode(priceSteps[3], priceLabels[3]));
        nodes.add(new SeekNode(priceSteps[4], priceLabels[4]));
        nodes.add(new SeekNode(priceSteps[5], priceLabels[5]));
        nodes.add(new SeekNode(priceSteps[6], priceLabels[6]));

        // Initial thumb positions come from the index maps; e.g. minPrice 150 and maxPrice 0 give
        // positions 1 and 6.
        priceSeekBar.setValues(nodes, minPriceIndex.get(filterParam.minPrice),
                maxPriceIndex.get(filterParam.maxPrice));
        priceSeekBar.setVisibility(View.VISIBLE);
        nlpLayout.setVisibility(View.GONE);

        // The price range counts as default only when the lower position is 0 and the upper one is
        // 6 or 0, where 0 comes from an unlisted maxPrice; e.g. minPrice 0 and maxPrice 0 give 0
        // and 6, so no mark, while maxPrice 500 gives 3 and marks the tab.
        hasLevel = hasLevel
                || !(minPriceIndex.get(filterParam.minPrice) == 0 && (maxPriceIndex.get(filterParam.maxPrice) == 0 || maxPriceIndex
                        .get(filterParam.maxPrice) == 6));

        priceTab = genWhileTabIcon("价格星级",
                hasLevel ? R.drawable.hotel_filter_price_sign_selector
                        : R.drawable.hotel_filter_price_selector);

        addTabWithView("1", priceTab, R.id.hotel_filter_price_layout);

        // Quick check-in has no panel of its own and uses the empty layout as its tab content;
        // when the tab is absent, that layout is hidden.
        if (filterVar.hasQuickCheckIn) {
            quickCheckTab = genWhileTabIcon(
                    "极速订",
                    filterParam.quickCheckInFilter == 1 ? R.drawable.hotel_filter_quickcheckin_on_selector
                            : R.drawable.hotel_filter_quickcheckin_off_selector);
            addTabWithView("2", quickCheckTab, R.id.hotel_filter_empty_layout);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // hasMenu is true when brandstr, conditionstr, hotelTypestr or bastr is non-empty, or when
        // distance is non-zero.
        boolean hasMenu = !(!StringUtil.isNotEmpty(filterParam.brandstr)
                && !StringUtil.isNotEmpty(filterParam.conditionstr) && filterParam.distance == 0
                && !StringUtil.isNotEmpty(filterParam.hotelTypestr) && !StringUtil
                    .isNotEmpty(filterParam.bastr));

        filterTab = genWhileTabIcon("综合筛选",
                hasMenu ? R.drawable.filter_sign_selector : R.drawable.filter_selector);
        addTabWithView("3", filterTab, R.id.hotel_filter_menu_layout);

        // The listener is attached only after the start tab is selected, and onTabChanged is then
        // called by hand with clickTab as text, so that tab's panel or immediate finish is handled
        // once.
        selectTabByIndex(filterVar.clickTab);

        this.tabHost.setOnTabChangedListener(this);

        this.onTabChanged("" + filterVar.clickTab);

        // All three views route their clicks through ActivityClickListener to onClick below.
        rootLayout.setOnClickListener(new ActivityClickListener(this));
        priceSure.setOnClickListener(new ActivityClickListener(this));
        modifyButton.setOnClickListener(new ActivityClickListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back first closes a shown fragment; only with an empty back stack does the activity
        // finish, and then without the result bundle from finishWithResult.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            finish();
        }
    }

    /**
     * Returns RESULT_OK with filterParam as edited so far; each flag is put only when true, so a
     * receiver finds the key absent rather than false.
     */
    final void finishWithResult() {
        Bundle data = new Bundle();
        data.putSerializable("HotelFilterParam", filterParam);
        if (clickNLP) {
            data.putBoolean("clickNLP", clickNLP);
        }
        if (clickLoadMore) {
            data.putBoolean("clickLoadMore", clickLoadMore);
        }
        if(clickFilterMenu){
        	data.putBoolean("clickFilterMenu", clickFilterMenu);
        }
        qBackForResult(RESULT_OK, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Tapping the root area outside the panels cancels with no data, so unconfirmed seek bar
        // and level edits are not returned.
        if (v.equals(rootLayout)) {
            qBackForResult(RESULT_CANCELED, null);
        } else if (v.equals(priceSure)) {
            // The seek bar range is read only while the NLP layout is hidden; the star level is
            // read from the group in either case.
            if (nlpLayout.getVisibility() == View.GONE) {
                SeekNode[] selects = priceSeekBar.getSelectedNodes();
                filterParam.minPrice = selects[0].getPrice();
                filterParam.maxPrice = selects[1].getPrice();
            }

            filterParam.level = levelGroup.getSelectedKey();
            finishWithResult();
        } else if (v.equals(modifyButton)) {
            // Modify restores the same state onCreate sets: seek bar shown, NLP layout hidden.
            priceSeekBar.setVisibility(View.VISIBLE);
            nlpLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onTabChanged(String tabId) {
        UELog.log(getClass().getSimpleName(), "onTcd_" + tabId);

        // In load-more mode the sort tab acts as a button: it flags clickLoadMore, finishes and
        // skips the visibility updates.
        if (filterVar.displayChild == 0 && tabId.equals("0")) {
            sortList.setVisibility(View.GONE);
            clickLoadMore = true;
            finishWithResult();
            return;
        }
        // The combined filter tab shows no panel here; it only sets its flag and finishes.
        if (tabId.equals("3")) {
        	clickFilterMenu = true;
        	 finishWithResult();
        	return;
        }
        if (tabId.equals("2")) {
        	// Toggles quick check-in, where 1 becomes 0 and any other value becomes 1. No return
        	// follows finishWithResult, so the lines below still run and hide both panels.
        	filterParam.quickCheckInFilter = filterParam.quickCheckInFilter == 1?0:1;
            finishWithResult();
        }

        // Only tab ids "0" and "1" own a visible panel; any other id hides both.
        sortList.setVisibility(tabId.equals("0") ? View.VISIBLE : View.GONE);
        priceLayout.setVisibility(tabId.equals("1") ? View.VISIBLE : View.GONE);

    }

}
