/*
 * Lets the user pick a bank from sectioned lists and hands the chosen BankInfo back to the target
 * fragment. The int type from the arguments picks the source. Types 1 and 2 use bank lists cached
 * on the hosting BaseTTSActivity; when the cache is empty, the list is fetched through
 * TTS_BANK_LIST and stored there. Type 3 uses the activity's voucher bank list. setupBankLists
 * fills a credit and a debit adapter, builds the side letter indexes and shows tab 1, while
 * showPage swaps the loading, retry, main and search layers and keeps the soft keyboard in step. A
 * search panel filters the same cached lists by name, pinyin and acronym prefixes.
 */
package com.solronex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.BankHistory;
import com.solronex.model.param.pay.TTSBankListParam;
import com.solronex.model.response.pay.TTSBankListResult;
import com.solronex.model.response.pay.TTSBankListResult.BankInfo;
import com.solronex.model.response.pay.TTSBankListResult.SuggestionMapping;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.suggestion.AmazingListView;
import com.solronex.view.SegmentedControl;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.utils.Pair;

/**
 * Acts as the item-click listener for three lists (listView1, listView2 and the search result
 * listView), so onItemClick handles a pick from any of them. The host is reached through the
 * activity field, cast to BaseTTSActivity.
 */
public class TTSBankListFragment<T extends BaseTTSActivity> extends BaseFragment implements AdapterView.OnItemClickListener {

    // 1 and 2 select a tab; layout ids select the page to show
    final void showPage(int what) {
        // Each case sets the visibility of the layers it names, and the tab cases also toggle
        // tab1Layout and tab2Layout. Case 2 leaves loadingContainer as it was. An unknown value
        // changes no layer but still runs the keyboard step below.
        switch (what) {
            case R.id.rl_loading_container:
                loadingContainer.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.GONE);
                break;
            case R.id.ll_network_failed:
                loadingContainer.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.VISIBLE);
                break;
            case R.id.llInput:
                loadingContainer.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.VISIBLE);
                // Focusing the search box here lets the keyboard check below find it focused and
                // open the soft keyboard.
                suggestEdit.requestFocus();
                break;
            case R.id.llMain:
                loadingContainer.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                break;
            case 1:
                mainLayout.setVisibility(View.VISIBLE);
                tab1Layout.setVisibility(View.VISIBLE);
                tab2Layout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.GONE);
                break;
            case 2:
                mainLayout.setVisibility(View.VISIBLE);
                tab1Layout.setVisibility(View.GONE);
                tab2Layout.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                networkFailedView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // The keyboard follows the input panel: it is shown only when the panel is visible and the
        // edit box holds focus, and hidden otherwise. For example, showPage(R.id.llMain) hides
        // inputLayout, so the keyboard is dismissed.
        if (inputLayout.getVisibility() == View.VISIBLE) {
            if (suggestEdit.isFocused()) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(suggestEdit, 0);
                }
            } else {
                hideKeyboard();
            }
        } else {
            hideKeyboard();
        }
    }

    /**
     * Hides the soft keyboard through the window of whichever view currently has focus. It does
     * nothing if the input manager or the focused view is missing.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View focusView = getContext().getCurrentFocus();
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Type 1 reads activity.bankListAlt and type 2 reads activity.bankList, and either must
     * already be set with non-null data. Type 3 reads activity.bookVouchInfo.vouchBankList. Must
     * run after onActivityCreated has created both adapters.
     */
    private void setupBankLists(int typeParam) {
        switch (typeParam) {
            case 1:
                // The credit/debit switcher's parent row is shown only when both lists have
                // entries. With one list empty there is nothing to switch between.
                if (QArrays.isEmptyCollection(activity.bankListAlt.data.creditCardList)
                        || QArrays.isEmptyCollection(activity.bankListAlt.data.debitCardList)) {
                    ((View) bankTypeControl.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) bankTypeControl.getParent()).setVisibility(View.VISIBLE);
                }
                // With no credit cards, tab 1 shows the debit list instead. For example, credit
                // empty and debit with 5 banks: the switcher is hidden and tab 1 shows the 5 debit
                // banks.
                creditAdapter.setBankList(QArrays.isEmptyCollection(activity.bankListAlt.data.creditCardList)
                        ? activity.bankListAlt.data.debitCardList : activity.bankListAlt.data.creditCardList);
                debitAdapter.setBankList(activity.bankListAlt.data.debitCardList);
                break;
            case 2:
                if (QArrays.isEmptyCollection(activity.bankList.data.creditCardList)
                        || QArrays.isEmptyCollection(activity.bankList.data.debitCardList)) {
                    ((View) bankTypeControl.getParent()).setVisibility(View.GONE);
                } else {
                    ((View) bankTypeControl.getParent()).setVisibility(View.VISIBLE);
                }
                creditAdapter.setBankList(QArrays.isEmptyCollection(activity.bankList.data.creditCardList)
                        ? activity.bankList.data.debitCardList : activity.bankList.data.creditCardList);
                debitAdapter.setBankList(activity.bankList.data.debitCardList);
                break;
            case 3:
                // Voucher mode has a single list: it goes in the first tab, the switcher is
                // hidden, and the debit adapter gets null.
                creditAdapter.setBankList(activity.bookVouchInfo.vouchBankList);
                ((View) bankTypeControl.getParent()).setVisibility(View.GONE);
                debitAdapter.setBankList(null);
                break;
            default:
                break;
        }
        listView1.setAdapter(creditAdapter);
        // One TextView per section key, each with layout weight 1, so the labels share the index
        // column's height evenly; for example, 20 sections give each label a twentieth.
        List<Pair<String, List<BankInfo>>> creditSectionList = creditAdapter.getSections();
        for (int i = 0; i < creditSectionList.size(); i++) {
            String sectionIndex = creditSectionList.get(i).first;
            TextView textView = new TextView(activity);
            textView.setText(sectionIndex);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF999999);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            sideIndex1.addView(textView);
        }

        listView2.setAdapter(debitAdapter);
        List<Pair<String, List<BankInfo>>> debitSectionList = debitAdapter.getSections();
        for (int i = 0; i < debitSectionList.size(); i++) {
            String sectionIndex = debitSectionList.get(i).first;
            TextView textView = new TextView(activity);
            textView.setText(sectionIndex);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(0xFF999999);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            sideIndex2.addView(textView);
        }

        // Touch delegates are attached only when sections exist, so an empty index column gets
        // none.
        if (creditAdapter != null && creditAdapter.getSections().size() > 0) {
            sideIndex1.setTouchDelegate(new LeftIndexTouchDelegate(this, new Rect(), sideIndex1));
        }
        if (debitAdapter != null && debitAdapter.getSections().size() > 0) {
            sideIndex2.setTouchDelegate(new RightIndexTouchDelegate(this, new Rect(), sideIndex2));
        }
        // Always lands on tab 1, which holds the credit list or its debit fallback.
        showPage(1);
    }

    /**
     * Adapters for the first and second tab. They are created in onActivityCreated and filled by
     * setupBankLists.
     */
    BankListAdapter creditAdapter;
    BankListAdapter debitAdapter;

    /**
     * Column of section labels beside listView1; its children are added by setupBankLists.
     */
    @ViewInject(R.id.sideIndex1)
    LinearLayout sideIndex1;
    @ViewInject(R.id.sideIndex2)
    LinearLayout sideIndex2;
    @ViewInject(R.id.listview1)
    AmazingListView listView1;
    @ViewInject(R.id.listview2)
    AmazingListView listView2;
    @ViewInject(R.id.scBankType)
    SegmentedControl bankTypeControl;
    @ViewInject(R.id.ivDelete)
    ImageView deleteIcon;

    @ViewInject(R.id.listview)
    private ListView listView;
    @ViewInject(R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(R.id.btn_retry)
    private Button retryButton;
    @ViewInject(R.id.et_suggest)
    private EditText suggestEdit;
    @ViewInject(R.id.llMain)
    private LinearLayout mainLayout;
    @ViewInject(R.id.ll_back)
    private LinearLayout backLayout;
    @ViewInject(R.id.llSearch)
    private LinearLayout searchLayout;
    @ViewInject(R.id.btnCancel)
    private Button cancelButton;
    @ViewInject(R.id.llInput)
    private LinearLayout inputLayout;
    @ViewInject(R.id.rlTab1)
    private RelativeLayout tab1Layout;
    @ViewInject(R.id.rlTab2)
    private RelativeLayout tab2Layout;

    /**
     * Adapter of listView, the search result list.
     */
    SuggestionAdapter suggestionAdapter;

    private TTSBankListParam param;
    /**
     * Start point of a touch, with -1 as the unset value.
     */
    float startX = -1F, startY = -1F;

    /**
     * Hosting activity. It holds the cached bank lists, so reopening this fragment with a cached
     * list skips the request.
     */
    BaseTTSActivity activity;

    /**
     * List source: 1 means bankListAlt, 2 means bankList, 3 means bookVouchInfo.vouchBankList. It
     * is also sent as the request's ext, so the response knows which cache to fill.
     */
    int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from myBundle; onSaveInstanceState writes the same keys back so they survive
        // recreation.
        param = (TTSBankListParam) myBundle.getSerializable("TTSBankListParam");
        activity = (BaseTTSActivity) getActivity();
        type = myBundle.getInt("type");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes into myBundle rather than outState, under the keys that onCreate reads.
        myBundle.putSerializable("TTSBankListParam", param);
        myBundle.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViewWithTitleBar(inflater, container, R.layout.tts_bank_list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bankTypeControl.setOnCheckedChangeListener(new SegmentedCheckListener(this));
        // Starts the switcher on its first segment.
        bankTypeControl.setCheck(0);
        listView1.setCacheColorHint(Color.TRANSPARENT);
        listView2.setCacheColorHint(Color.TRANSPARENT);
        listView1.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);
        // Pinned headers are inflated against each list for layout params but not attached to it.
        listView1.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.item_header, listView1, false));
        listView2.setPinnedHeaderView(LayoutInflater.from(activity).inflate(R.layout.item_header, listView2, false));
        listView1.setDividerHeight(0);
        listView2.setDividerHeight(0);

        suggestionAdapter = new SuggestionAdapter(activity);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setAdapter(suggestionAdapter);
        listView.setOnItemClickListener(this);
        // The adapters must exist before the switch below, because the cases that find a cached
        // list call setupBankLists right away.
        creditAdapter = new BankListAdapter();
        debitAdapter = new BankListAdapter();
        deleteIcon.setOnClickListener(new ActivityClickListener(this));
        // Search keywords are capped at 50 characters.
        suggestEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });
        suggestEdit.addTextChangedListener(new SearchTextWatcher(this));
        retryButton.setOnClickListener(new ActivityClickListener(this));
        cancelButton.setOnClickListener(new ActivityClickListener(this));
        searchLayout.setOnClickListener(new ActivityClickListener(this));
        backLayout.setOnClickListener(new ActivityClickListener(this));
        // The loading layer stays up until cached data is applied or the request answers.
        showPage(R.id.rl_loading_container);
        // Types 1 and 2 send a request only when the activity has no cached copy; the type travels
        // as the request's ext and is read back in onMsgSearchComplete. Type 3 sends no request
        // and builds straight from the voucher list.
        switch (type) {
            case 1:
                if (activity.bankListAlt == null) {
                    Request.startRequest(param, Integer.valueOf(type), ServiceMap.TTS_BANK_LIST, mHandler);
                } else {
                    setupBankLists(type);
                }
                break;
            case 2:
                if (activity.bankList == null) {
                    Request.startRequest(param, Integer.valueOf(type), ServiceMap.TTS_BANK_LIST, mHandler);
                } else {
                    setupBankLists(type);
                }
                break;
            case 3:
                setupBankLists(type);
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable view forwards here through its own ActivityClickListener, and the view id
        // picks the action.
        if (v.getId() == deleteIcon.getId()) {
            suggestEdit.setText("");
        } else if (v.getId() == retryButton.getId()) {
            // Retry sends the request again only for types 1 and 2, then shows the loading layer
            // until the answer arrives.
            if (type == 1 || type == 2) {
                Request.startRequest(param, Integer.valueOf(type), ServiceMap.TTS_BANK_LIST, mHandler);
            }
            showPage(R.id.rl_loading_container);
        } else if (v.getId() == cancelButton.getId()) {
            // Cancel clears the keyword and returns to the main page, which hides the search panel
            // and the keyboard.
            suggestEdit.setText("");
            showPage(R.id.llMain);
        } else if (v.getId() == backLayout.getId()) {
            activity.onBackPressed();
        } else if (v.getId() == searchLayout.getId()) {
            showPage(R.id.llInput);
        }
    }

    @Override
    public void onNetError(NetworkParam param, int reason) {
        // Any network failure switches to the page with the retry button.
        showPage(R.id.ll_network_failed);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // param.key carries the ServiceMap entry, and param.ext carries the type passed to
        // startRequest.
        switch ((ServiceMap) param.key) {
            case TTS_BANK_LIST:
                TTSBankListResult v = (TTSBankListResult) param.result;
                int t = (Integer) param.ext;
                if (t == 1) {
                    // Code 0 means success: the result is cached on the activity, so later opens
                    // of this fragment skip the request. Any other code shows the retry page.
                    if (v.bstatus.code == 0) {
                        activity.bankListAlt = v;
                        setupBankLists(t);
                    } else {
                        showPage(R.id.ll_network_failed);
                    }
                } else if (t == 2) {
                    if (v.bstatus.code == 0) {
                        activity.bankList = v;
                        setupBankLists(t);
                    } else {
                        showPage(R.id.ll_network_failed);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // Handles picks from the tabs and the search results alike. The clicked item is cast to
        // BankInfo, added to BankHistory and returned as the "BankInfo" extra with RESULT_OK.
        hideKeyboard();
        try {
            BankInfo bankInfo = (BankInfo) parent.getItemAtPosition(position);
            BankHistory.getInstance().addHistory(bankInfo);
            Intent intent = new Intent();
            intent.putExtra("BankInfo", bankInfo);
            // The fragment is popped before the target is called, and the target and request code
            // are read after the pop in the same call. Any exception, such as an item that is not
            // a BankInfo or a missing target fragment, is caught, and the click then has no
            // further effect.
            getFragmentManager().popBackStack();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        } catch (Exception e) {
        }
    }

    // Collects the banks of the current list type that match the typed keyword
    static ArrayList<BankInfo> searchBanks(TTSBankListFragment<?> fragment, String keyword) {
        ArrayList<BankInfo> result = new ArrayList<BankInfo>();
        // The keyword is lowercased once; filterBanks compares it against the lowercased pinyin
        // and acronym fields.
        String lowerKeyword = keyword.toLowerCase();
        new ArrayList<BankInfo>();
        switch (fragment.type) {
            case 1:
                // Credit matches come before debit matches, so a bank present in both lists
                // appears twice in the result.
                if (fragment.activity.bankListAlt != null && fragment.activity.bankListAlt.data != null) {
                    if (!QArrays.isEmptyCollection(fragment.activity.bankListAlt.data.creditCardList)) {
                        result.addAll(filterBanks(lowerKeyword, fragment.activity.bankListAlt.data.creditCardList));
                    }
                    if (!QArrays.isEmptyCollection(fragment.activity.bankListAlt.data.debitCardList)) {
                        result.addAll(filterBanks(lowerKeyword, fragment.activity.bankListAlt.data.debitCardList));
                    }
                }
                break;
            case 2:
                if (fragment.activity.bankList != null && fragment.activity.bankList.data != null) {
                    if (!QArrays.isEmptyCollection(fragment.activity.bankList.data.creditCardList)) {
                        result.addAll(filterBanks(lowerKeyword, fragment.activity.bankList.data.creditCardList));
                    }
                    if (!QArrays.isEmptyCollection(fragment.activity.bankList.data.debitCardList)) {
                        result.addAll(filterBanks(lowerKeyword, fragment.activity.bankList.data.debitCardList));
                    }
                }
                break;
            case 3:
                // The voucher type searches its single list.
                ArrayList<BankInfo> vouchBankList = fragment.activity.bookVouchInfo.vouchBankList;
                if (vouchBankList != null && !QArrays.isEmptyCollection(vouchBankList)) {
                    result.addAll(filterBanks(lowerKeyword, vouchBankList));
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns the banks whose suggestion mapping has any field starting with en, in list order.
     * Each bank is added at most once because the checks form an else-if chain. The three Chinese
     * fields are compared as-is, the pinyin and acronym fields after lowercasing; for example, en
     * "ab" matches an acronym1 of "ABC" once it becomes "abc". A null list gives an empty result.
     */
    static ArrayList<BankInfo> filterBanks(String en, ArrayList<BankInfo> list) {
        ArrayList<BankInfo> rl = new ArrayList<BankInfo>();
        if (list != null) {
            for (BankInfo v : list) {
                // A bank whose mapping is null, or whose field is null when reached, throws here.
                // The catch skips that bank and the loop moves on to the next one.
                try {
                    if (v == null) {
                        continue;
                    }
                    SuggestionMapping vsm = v.suggestionMapping;
                    if (vsm.fullCN.startsWith(en)) {
                        rl.add(v);
                    } else if (vsm.simplifiedCN1.startsWith(en)) {
                        rl.add(v);
                    } else if (vsm.simplifiedCN2.startsWith(en)) {
                        rl.add(v);
                    } else if (vsm.pinyin1.toLowerCase().startsWith(en)) {
                        rl.add(v);
                    } else if (vsm.pinyin2.toLowerCase().startsWith(en)) {
                        rl.add(v);
                    } else if (vsm.pinyin3.toLowerCase().startsWith(en)) {
                        rl.add(v);
                    } else if (vsm.acronym1.toLowerCase().startsWith(en)) {
                        rl.add(v);
                    } else if (vsm.acronym2.toLowerCase().startsWith(en)) {
                        rl.add(v);
                    }
                } catch (Exception e) {
                }
            }
        }
        return rl;
    }
}
