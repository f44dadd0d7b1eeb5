/*
 * Lets the user pick a railway train number or station from a suggestion list and hands the chosen
 * entry back as the activity result. onCreate builds the list, a footer for clearing history and
 * an overlaid not-found message, then reads the search type from the intent and loads the stored
 * history for that type. Typing goes through SearchTextWatcher and SearchFocusListener. When a
 * search response arrives in onMsgSearchComplete, the list shows its suggestions, and tapping a
 * row returns that suggestion.
 */
package com.solronex.utils.suggestion;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.QunarApp;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.RailwayNumberSuggestionHistory;
import com.solronex.model.RailwayStationSuggestionHistory;
import com.solronex.model.param.railway.RailwaySuggestionParam;
import com.solronex.model.response.railway.RailwaySuggestionResult;
import com.solronex.net.NetworkParam;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.image.ImageFetcherFactory;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class RailwayStationSuggestionActivity extends BaseFlipActivity implements AdapterView.OnItemClickListener {
    /**
     * Values of the "type" intent extra; any other value leaves the not-found message without text
     * and loads no history.
     */
    public static int TYPE_NUMBER = 1;
    public static int TYPE_STATION = 2;
    RailwaySuggestionParam param;
    private RailwaySuggestionResult result;
    SuggestionAdapter adapter;
    ListView suggestList;
    private LinearLayout footerLayout;
    /**
     * Stored history for the current type, loaded in onCreate; whether it is non-empty decides if
     * the clear-history footer shows.
     */
    RailwaySuggestionResult.Suggests[] suggests = null;
    int searchType;
    private EditText searchEdit;
    ImageView clearButton;
    TextView emptyView;

    final Handler handler = new SuggestionHandler(this);

    /**
     * Keeps the footer divider and the footer view in step, so hiding the footer leaves no stray
     * divider under the last row.
     */
    final void setFooterVisible(boolean show){
        if(show){
            suggestList.setFooterDividersEnabled(true);
            footerLayout.setVisibility(View.VISIBLE);
        }else{
            suggestList.setFooterDividersEnabled(false);
            footerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (v.getId() == clearButton.getId()) {
            searchEdit.setText("");
            hideSoftInput();
        } else if (v.getId() == footerLayout.getId()) {
            // The footer clears the stored history of the current type only, then empties the
            // list; suggests is null by the time setFooterVisible runs, so the footer ends up
            // hidden.
            if(searchType == TYPE_NUMBER){
                RailwayNumberSuggestionHistory.getInstance().clear();
            }else if(searchType == TYPE_STATION){
                RailwayStationSuggestionHistory.getInstance().clear();
            }
            suggests = null;
            emptyView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            adapter.setData(suggests);
            setFooterVisible( suggests != null && suggests.length > 0
            );
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout layout = new FrameLayout(this);
        setContentView(layout);
        suggestList = new ListView(this);
        layout.addView(suggestList);
        TextView temp = new TextView(QunarApp.getContext());
        temp.setGravity(Gravity.CENTER_HORIZONTAL);
        temp.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        temp.setPadding(0, BitmapHelper.px(10), 0, BitmapHelper.px(10));
        temp.setTextColor(Color.BLACK);
        temp.setText("清空历史记录");
        footerLayout = new LinearLayout(QunarApp.getContext());
        footerLayout.setOrientation(LinearLayout.VERTICAL);
        footerLayout.setClickable(true);
        footerLayout.setBackgroundResource(R.drawable.button_white_front_selector);
        footerLayout.setOnClickListener(new ActivityClickListener(this));
        footerLayout.addView(temp);
        setTitleBarForSearch(this, true, false);
        // Falls back to a station search when the caller passes no "type" extra.
        searchType = getIntent().getIntExtra("type",TYPE_STATION);
        searchEdit = mTitleBar.getSearchEditText();
        searchEdit.setHint("城市、车站的中文或拼音");
        clearButton = mTitleBar.getClearButton();
        suggestList.setFooterDividersEnabled(true);
        // ListView requires footers to be added before setAdapter on platform versions before
        // KitKat, so the footer goes in first; isSelectable true lets the footer row take clicks.
        suggestList.addFooterView(footerLayout, null, true);
        adapter = new SuggestionAdapter(this);
        suggestList.setAdapter(adapter);
        suggestList.setCacheColorHint(Color.TRANSPARENT);
        suggestList.setOnItemClickListener(this);
        // The message is added to the FrameLayout that holds the list, so it overlays the list
        // area; it stays hidden until a search returns nothing.
        emptyView = new TextView(this);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if(searchType == TYPE_NUMBER){
            emptyView.setText("暂未收录此车次");
        }else if(searchType == TYPE_STATION){
            emptyView.setText("暂未收录此城市/车站");
        }
        emptyView.setTextColor(0xff787878);
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
        emptyView.setVisibility(View.GONE);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        emptyView.setPadding(0,BitmapHelper.px(30),0,0);
        ((ViewGroup) (suggestList.getParent())).addView(emptyView);

        param = new RailwaySuggestionParam();
        if(searchType == TYPE_NUMBER){
            suggests = RailwayNumberSuggestionHistory.getInstance().getNumbers();
        }else if(searchType == TYPE_STATION){
            suggests = RailwayStationSuggestionHistory.getInstance().getStations();
        }
        // The footer shows only when history exists: three saved stations make it visible, while
        // null or empty history hides it.
        setFooterVisible( suggests != null && suggests.length > 0
        );
        // Caps the query at 50 characters; the listeners are attached before setText, so the
        // initial keyword also passes through the text watcher.
        searchEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setText(param.keyword);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == suggestList) {
            Bundle b = new Bundle();
            // The row's adapter item is returned under "result" with RESULT_OK.
            b.putSerializable("result", (RailwaySuggestionResult.Suggests)(suggestList.getItemAtPosition(position)));
            qBackForResult(RESULT_OK, b);
        }
    }

    @Override
    public void  onMsgSearchComplete(NetworkParam param) {
        result = (RailwaySuggestionResult) param.result;
        // Only a zero status code updates the screen; any other code leaves the list, footer and
        // message as they were.
        if (result.bstatus.code == 0) {
            ArrayList<RailwaySuggestionResult.Suggests> suggestsList = result.data.suggests;
            adapter.setData(suggestsList);
            // Search results replace the history view, so the clear-history footer is hidden.
            setFooterVisible(false);
            // A null or empty list shows the not-found message. Either way, the list is then
            // cached under the search type, "$" and the response keyword, for example "2$abc" for
            // a station search.
            if(suggestsList == null || suggestsList.size()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
            // 本地缓存搜索结果
            ImageFetcherFactory.cache.put(searchType + "$" + result.data.keyword,
                    suggestsList);
        }
    }
}
