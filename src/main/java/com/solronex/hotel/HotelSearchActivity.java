/*
 * Runs the hotel search form, whose city, keyword, check-in/check-out dates and price/star filter
 * are seeded from a HotelListParam passed under "param" or, failing that, from saved search
 * history. Each row's click in onClick opens a picker activity or dialog, and onActivityResult
 * writes the chosen value back into the views. The city URL and the Calendar dates live in view
 * tags beside the shown text. The search button copies the view state into the shared searchParam
 * and launches the hotel list, first asking for confirmation when it is before dawn and check-in
 * is today. onSaveInstanceState copies the same view state into searchParam and stores it under
 * the "param" key that loadParams reads.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.ad.AdUtils;
import com.solronex.ad.AdUtils.AdType;
import com.solronex.ad.AdViewQunar;
import com.solronex.dbt.DbtLoader;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.SimpleCity;
import com.solronex.model.param.hotel.HotelDatepickerParam;
import com.solronex.model.param.hotel.HotelKeywordsParam;
import com.solronex.model.param.hotel.HotelListParam;
import com.solronex.model.response.BStatus;
import com.solronex.model.response.DbtResult.Dbt;
import com.solronex.nlp.NLPModularSearchActivity;
import com.solronex.nlp.model.NLPParam.Scene;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.BitmapRotator;
import com.solronex.utils.CommentReloadable;
import com.solronex.utils.MainConstants.RequestCode;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.session.UserSession;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.CityActivity;
import com.solronex.utils.suggestion.HotelKeywordsSuggestionActivity;
import com.solronex.view.DbtDialog;
import com.solronex.view.ItemLayout;

import java.io.Serializable;
import java.util.Calendar;

import qunar.lego.utils.DateTimeUtils;

/**
 * Expects a HotelListParam under "param"; without one the saved search history is loaded.
 */
public class HotelSearchActivity extends BaseFlipActivity implements CommentReloadable {

    /**
     * Resetting the search has no effect on this screen; the method body is empty.
     */
    @Override
    public final void onSearchReset() {
    }

    /**
     * onCreate uses these bound views right after setContentView, so binding must already be done
     * by then.
     */
    @ViewInject(id = R.id.tx_keyword)
    TextView keywordText;

    @ViewInject(id = R.id.txWeekdayIn)
    TextView weekdayInText;

    @ViewInject(id = R.id.txWeekdayOut)
    TextView weekdayOutText;

    /**
     * The text holds the check-in date as yyyy-MM-dd; the tag holds the matching Calendar, which
     * the date picker launch and the before-dawn check read.
     */
    @ViewInject(id = R.id.txDateIn)
    TextView dateInText;

    @ViewInject(id = R.id.txDateOut)
    TextView dateOutText;

    /**
     * The right view's text is the city name and its tag is the city URL string, both set together
     * in setCity.
     */
    @ViewInject(id = R.id.item_city)
    ItemLayout cityItem;

    @ViewInject(id = R.id.item_keyword)
    ItemLayout keywordItem;

    @ViewInject(id = R.id.item_checkInOut)
    ItemLayout checkInOutItem;

    @ViewInject(id = R.id.item_price)
    ItemLayout priceItem;


    @ViewInject(id = R.id.btn_search_hotel)
    Button searchButton;
    @ViewInject(id = R.id.ivNLP)
    private ImageView nlpButton;
    @ViewInject(id = R.id.ll_tip)
    View tipView;
    @ViewInject(id = R.id.ll_ad_container)
    private ViewGroup adContainer;
    /**
     * Single mutable search state: loaded in loadParams, overwritten from the views on search and
     * on save, and read by the price picker for its preselection.
     */
    HotelListParam searchParam;
    /**
     * Created on the first price click and reused on later clicks.
     */
    PricePickerDialog pricePicker;
    /**
     * Set only through setKeyword; refreshCityIcon compares it against the displayed city name.
     */
    private String keyword;

    private AdViewQunar adView;

    private void refreshCityIcon() {
        // The pointer drawable appears left of the city text only when that text equals keyword;
        // any other case, including a null keyword, passes 0 and clears the icon.
        TextView rightView = (TextView) cityItem.getRightView();
        int iconId = 0;
        if(rightView.getText().toString().equals(keyword)) {
            iconId = R.drawable.pointer;
        }
        rightView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    final void applyPriceFilter(int minPrice, int maxPrice, String level) {
        // A null or non-numeric level makes parseInt throw, and the catch leaves levelInt at 0, so
        // it is labelled the same as level 0.
        int levelInt = 0;
        try {
            levelInt = Integer.parseInt(level);
        } catch(NumberFormatException e) {
            // ignore
        }
        String levelStr = "";
        // Levels 0 to 5 each get a fixed label with trailing spaces; any other number leaves the
        // prefix empty.
        switch (levelInt) {
            case 0:
                levelStr = "不限星级  ";
                break;
            case 1:
                levelStr = "经济型  ";
                break;
            case 2:
                levelStr = "二星级  ";
                break;
            case 3:
                levelStr = "三星级  ";
                break;
            case 4:
                levelStr = "四星级  ";
                break;
            case 5:
                levelStr = "五星级  ";
                break;
        }
        String priceStr;
        // Both bounds 0 mean no price limit; a max of 0 alone means no upper bound. Example: min
        // 150, max 0, level "3" gives the level-3 label, then "￥150-" and the unbounded label.
        if (minPrice == 0 && maxPrice == 0) {
            priceStr = "不限价格";
        } else {
            priceStr = "￥" + minPrice + '-' + (maxPrice == 0 ? "不限" : maxPrice);
        }
        priceStr = levelStr + priceStr;
        priceItem.setRightText(priceStr);
    }

    /**
     * 解析有没有bstatus
     *
     * @param bundle
     */
    private void applyBStatus(Bundle bundle) {
        // Acts only when the bundle holds a non-null BStatus under "bstatus" whose action has
        // pageto 21 and a non-empty resets array; any other bundle, including null, leaves the
        // dates alone.
        if (bundle != null) {
            if (bundle.containsKey("bstatus")) {
                BStatus bStatus = (BStatus) bundle.getSerializable("bstatus");
                if (bStatus != null) {
                    if (bStatus.action != null) {
                        if (bStatus.action.pageto == 21
                                && bStatus.action.resets != null
                                && bStatus.action.resets.length > 0) {
                            int[] resets = bStatus.action.resets;
                            for (int i = 0; i < resets.length; i++) {
                                // Each 6 in resets sets the dates to today and tomorrow; a
                                // repeated 6 just repeats the same reset. Unlike loadParams, no
                                // before-dawn shift is applied here.
                                if (resets[i] == 6) {
                                    Calendar today = DateTimeUtils.getCurrentDateTime();
                                    setCheckInDate(today);
                                    // Cloned because add mutates in place, and setCheckInDate just
                                    // stored today as the check-in tag; adding to it directly
                                    // would move check-in as well.
                                    Calendar tomorrow = (Calendar) today.clone();
                                    tomorrow.add(Calendar.DATE, 1);
                                    setCheckOutDate(tomorrow);
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    public static void launch(ActivityLauncher context, HotelListParam param) {
        // Mutates the caller's param: user name, uuid and userId are filled only when a user is
        // logged in, with UserSession.init called before each read.
        Bundle bundle = new Bundle();
        UserSession.init();
        if (UserSession.isLogin()) {
            UserSession.init();
            param.userName = UserSession.getUserName();
            UserSession.init();
            param.uuid = UserSession.getUuid();
            UserSession.init();
            param.userId = UserSession.getUserId();
        }
        bundle.putSerializable("param", param);
        context.qStartActivity(HotelSearchActivity.class, bundle);
    }

    /**
     * onClick and onSaveInstanceState read the tag back as a String, so cityUrl must be a String
     * or null.
     */
    private void setCity(String cityName, String cityUrl) {
        cityItem.setRightText(cityName, null);
        cityItem.getRightView().setTag(cityUrl);
    }

    private void setCheckOutDate(Calendar checkOutDate) {
        weekdayOutText.setText(DateTimeUtils.getWeekDayFromCalendar(checkOutDate));
        dateOutText.setText(DateTimeUtils.printCalendarByPattern(checkOutDate, "yyyy-MM-dd"));
        dateOutText.setTag(checkOutDate);
    }

    private void loadParams(boolean fromListActivity) {
        // The bundle's param wins; saved history is the fallback. fromListActivity set to true
        // skips rewriting the price label.
        searchParam = (HotelListParam) myBundle.getSerializable("param");
        if (searchParam == null) {
            searchParam = HotelListParam.getSearchHistory();
        }
        // City name and URL are used only as a pair; if either is empty, a fixed default city and
        // URL are shown instead.
        if (!TextUtils.isEmpty(searchParam.city) && !TextUtils.isEmpty(searchParam.cityUrl)) {
            setCity(searchParam.city, searchParam.cityUrl);
        } else {
            setCity("北京", "beijing_city");
        }

        //load CHECK IN DATE/CHECK OUT DATE
        String extraFromDate = searchParam.fromDate;
        String extraToDate = searchParam.toDate;

        Calendar today = DateTimeUtils.getCurrentDateTime();
        // Today and tomorrow are passed as the fallbacks for the stored date strings.
        Calendar checkInDate = DateTimeUtils.getCalendar(extraFromDate, today);
        Calendar tomorrow = DateTimeUtils.getDateAdd(DateTimeUtils.getCurrentDateTime(), 1);
        Calendar checkOutDate = DateTimeUtils.getCalendar(extraToDate, tomorrow);

        //if before 6 o'clock in the morning
        if (PhoneValidator.isBeforeDawn()) {
            today.add(Calendar.DATE, -1);
            tomorrow.add(Calendar.DATE, -1);
        }
        // Only lower bounds are enforced; a later stored date is kept as is.
        checkInDate = checkInDate.before(today) ? today : checkInDate;
        checkOutDate = checkOutDate.before(tomorrow) ? tomorrow : checkOutDate;
        setCheckInDate(checkInDate);
        setCheckOutDate(checkOutDate);

        if (!fromListActivity) {
            applyPriceFilter(searchParam.minPrice, searchParam.maxPrice, searchParam.level);
        }

        //关键字搜索
        keywordText.setText(searchParam.q);
    }

    final void setCheckInDate(Calendar checkInDate) {
        weekdayInText.setText(DateTimeUtils.getWeekDayFromCalendar(checkInDate));
        dateInText.setText(DateTimeUtils.printCalendarByPattern(checkInDate, "yyyy-MM-dd"));
        dateInText.setTag(checkInDate);
    }

    public final void setKeyword(String q) {
        // Stores the keyword and then refreshes the city icon, since that icon depends on it.
        this.keyword = q;
        refreshCityIcon();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the hotel list: reload the search parameters
        if (requestCode == RequestCode.HOTEL_LIST.getCode()) {
            loadParams(true);
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RequestCode.HOTEL_DATE_PICKER.getCode()) {
                if (data != null) {
                    // The date picker result comes under the "FlightDatepickerParam" key; a null
                    // check-in or check-out date leaves that date unchanged.
                    HotelDatepickerParam param = (HotelDatepickerParam) data.getSerializableExtra("FlightDatepickerParam");
                    if (param.checkInDate != null) {
                        setCheckInDate(param.checkInDate);
                    }
                    if (param.checkOutDate != null) {
                        setCheckOutDate(param.checkOutDate);
                    }
                }
            } else if(requestCode == 3856){
                if (data != null) {
                    SimpleCity city = (SimpleCity) data.getSerializableExtra("result");
                    if (city != null) {
                        // Switching to a different city clears the keyword text; picking the same
                        // city, or a first city when none is shown, keeps it.
                        if(!TextUtils.isEmpty(cityItem.getRightText()) && !cityItem.getRightText().equals(city.cityName)) {
                            keywordText.setText(null);
                        }
                        setCity(city.cityName, city.searchKey);
                        refreshCityIcon();
                    }
                }
            } else if (requestCode == 2943) {
                if (data != null) {
                    // The returned keyword replaces the keyword text, even when it is null.
                    String keywords = data.getStringExtra("result");
                    keywordText.setText(keywords);
                }
            } else if (requestCode == 2944) {
                if (data != null) {
                    final Serializable serialExtra = data.getSerializableExtra("nlp_result");

                    if (serialExtra instanceof HotelListParam) {
                        HotelListParam actualListParam = (HotelListParam) serialExtra;
                        HotelListActivity.launch(getContext(), actualListParam, false);
                    }
                }

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the same views get an ActivityClickListener in
        // onCreate.
        switch (v.getId()) {
            case R.id.item_city:
                CityActivity.launchForHotel(this, "选择城市");
                break;
            case R.id.item_keyword:
                HotelKeywordsParam param = new HotelKeywordsParam();
                // The keyword suggestion screen gets the current keyword text and the city URL
                // taken from the city view's tag.
                param.keyword = keywordText.getText().toString();
                param.cityUrl = (String) cityItem.getRightView().getTag();
                HotelKeywordsSuggestionActivity.startSearch(this, param);
                break;
            case R.id.item_checkInOut:
                // The date picker gets the current time plus the Calendars held in the two date
                // tags.
                HotelDatepickActivity.launch(getContext(), DateTimeUtils.getCurrentDateTime(),
                        (Calendar) dateInText.getTag(), (Calendar) dateOutText.getTag());
                break;
            case R.id.item_price:
                if (pricePicker == null) {
                    pricePicker = new PricePickerDialog(getContext());
                    pricePicker.setListener(new PricePickListener(this));
                }
                // The preselection comes from searchParam, not from the price label text; the
                // PriceDelayRunnable is posted to run 100 ms later.
                pricePicker.setSelected(searchParam.minPrice, searchParam.maxPrice, searchParam.level);

                mHandler.postDelayed(new PriceDelayRunnable(this),
                        100);
                break;
            case R.id.btn_search_hotel:
                // Copies every form field into searchParam. The dates are copied as their
                // yyyy-MM-dd text, not from the tags, and the distance falls back to 10000 when
                // the preference is unset.
                searchParam.city = ((TextView)cityItem.getRightView()).getText().toString();
                searchParam.cityUrl = (String) cityItem.getRightView().getTag();
                searchParam.fromDate = dateInText.getText().toString();
                searchParam.toDate = dateOutText.getText().toString();
                searchParam.q = keywordText.getText().toString();
                searchParam.fromAction = 1;
                searchParam.distance = PreferenceUtils.getInt("hotel_sort_distance", 10000);
                if (PhoneValidator.isBeforeDawn()) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("是否需要在凌晨6:00前入住？");
                    final Calendar checkInDate = (Calendar) dateInText.getTag();
                    final Calendar checkOutDate = (Calendar) dateOutText.getTag();
                    final Calendar today = DateTimeUtils.getCurrentDateTime();

                    //if check in date is today, ask whether the guest arrives before 6:00
                    if ((DateTimeUtils.getIntervalDays(today, checkInDate) == 0)) {
                        // For a one-night stay, a check-out note built from today's date is added
                        // to the message.
                        if (DateTimeUtils.getIntervalDays(checkInDate, checkOutDate) == 1) {
                            sb.append(DateTimeUtils.printCalendarByPattern(today,
                                    "\n注：离店时间为MM月dd日12:00"));
                        }

                        // show confirm choose dialog
                        new AlertDialogBuilder(getContext())
                                .setMessage(sb.toString())
                                .setPositiveButton("是", new DateConfirmListener(this, checkInDate, checkOutDate))
                                .setNegativeButton("否", new DateCancelListener(this))
                                .show();
                        // Ends without launching; the list is reached only through the dialog's
                        // listeners.
                        return;
                    }
                }
                HotelListActivity.launch(this, searchParam, true);
                break;
            case R.id.ll_tip:
                // The loader result is used when non-null; otherwise the default "hotel" entry is
                // shown.
                Dbt dbt = new DbtLoader(getContext(), mHandler).load("hotel");
                if (dbt == null) {
                    dbt = DbtLoader.getDefault("hotel");
                }
                DbtDialog dialog = new DbtDialog(this, 2, dbt, new TipDialogListener(this));
                dialog.show();
                break;
            case R.id.ivNLP:
                NLPModularSearchActivity.startForScene(this, Scene.HOTEL, 2944);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_search);
        setTitleBar(getString(R.string.hotel_all_hotel), true);
        // Adds the nearby fragment only when none is tagged "nearby" yet, so a recreated activity
        // keeps its restored fragment instead of gaining a second one.
        if(getSupportFragmentManager().findFragmentByTag("nearby") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.frag_nearby, new HotelNearbySeachFragment(), "nearby");
            transaction.commit();
        }

        cityItem.setOnClickListener(new ActivityClickListener(this));
        checkInOutItem.setOnClickListener(new ActivityClickListener(this));
        priceItem.setOnClickListener(new ActivityClickListener(this));
        keywordItem.setOnClickListener(new ActivityClickListener(this));
        searchButton.setOnClickListener(new ActivityClickListener(this));
        nlpButton.setOnClickListener(new ActivityClickListener(this));
        tipView.setOnClickListener(new ActivityClickListener(this));
        // The ad banner is created at the full display width inside adContainer.
        int width = BitmapRotator.getDisplay(getContext()).getWidth();
        adView = AdUtils.createBanner(AdType.HOTEL_HOME, adContainer, width);

        // Params load first so that a bstatus reset in applyBStatus can override the loaded dates.
        loadParams(false);
        applyBStatus(myBundle);
    }

    @Override
    protected void onDestroy() {
        // Stops the banner before the base class tears down the activity.
        if (adView != null) {
            adView.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent only applies its bstatus; the form's other fields are not reloaded.
        // applyBStatus accepts the null that getExtras may return.
        applyBStatus(intent.getExtras());
        super.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Mirrors the search button's copy of the form fields but leaves fromAction and distance
        // untouched.
        searchParam.city = ((TextView)cityItem.getRightView()).getText().toString();
        searchParam.cityUrl = (String) cityItem.getRightView().getTag();
        searchParam.fromDate = dateInText.getText().toString();
        searchParam.toDate = dateOutText.getText().toString();
        searchParam.q = keywordText.getText().toString();

        outState.putSerializable("param", searchParam);
        super.onSaveInstanceState(outState);
    }
}
