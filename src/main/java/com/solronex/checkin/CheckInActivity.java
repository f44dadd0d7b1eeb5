/*
 * Runs the first online check-in screen. On create it sends a type 0 request built from the
 * passenger parameter. It then fills a top container with an airline chooser and a
 * certificate-type chooser, and fills a child container with the input views of the chosen
 * certificate panel. Results come back through shouldHandleResult, shouldSkipResult and
 * onLuaSuccess: type 0 and type 4 successes are parsed as LoginResult and drawn by
 * showLoginResult, which rebuilds the controls list that the check-in button later validates and
 * collects from. The check-in button sends a type 1 request, and its success hands off to the
 * agreement screen. selectedIndex indexes both airlineItems and the reordered luaArray, and the
 * input cache filled by saveVersatilityItems lasts until onDestroy clears it.
 */
package com.solronex.checkin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.checkin.PassengerParam;
import com.solronex.model.response.checkin.AgreementResult;
import com.solronex.model.response.checkin.LoginResult;
import com.solronex.model.response.checkin.LuaResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request.RequestFeature;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.checkin.CertificateControl;
import com.solronex.utils.checkin.ControlPanel;
import com.solronex.utils.checkin.LuaMsg;
import com.solronex.utils.checkin.LuaRunnerResult;
import com.solronex.utils.checkin.MOBT;
import com.solronex.utils.checkin.VersatilityItemCache;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.TitleBarItem;
import com.solronex.view.checkin.CancelAirlineAdapter;
import com.solronex.view.checkin.VersatilityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qunar.lego.utils.CheckUtils;
import qunar.lego.utils.Pair;

public class CheckInActivity extends BaseCheckInActivity {
    static final String TAG = CheckInActivity.class.getSimpleName();
    @ViewInject(id = R.id.ll_top_container)
    ViewGroup topContainer;
    @ViewInject(id = R.id.ll_child_container)
    ViewGroup childContainer;
    /**
     * Index of the chosen airline; it is used against both airlineItems and
     * luaResult.data.luaArray, which createAirlineItem keeps in the same order.
     */
    int selectedIndex = 0;
    /**
     * Certificate panel index used by shouldSkipResult and by the check-in button; it starts at 0
     * and no method of this class assigns it.
     */
    int defaultIndex = 0;
    LuaResult luaResult = null;
    /**
     * JSON form of passengerParam, built once in onCreate and sent as the body of the initial type
     * 0 request; it stays null when no passenger parameter arrived.
     */
    String paramJson;
    @ViewInject(id = R.id.btn_checkin)
    private Button checkinButton;
    @ViewInject(id = R.id.tv_note)
    private TextView noteView;
    @ViewInject(id = R.id.tv_contact)
    private TextView contactView;
    /**
     * Runner result kept from the latest type 0 or type 4 success; each CertificateControl is
     * given it, and onCancel finishes the screen while it is still null.
     */
    private LuaRunnerResult luaRunnerResult;
    /**
     * One panel per certificate input type, in the order of result.data.inputInfo; null until the
     * first login result is shown.
     */
    private List<ControlPanel> controls = null;
    private PassengerParam passengerParam;
    private List<HashMap<Integer, Object>> airlineItems;
    /**
     * Copy of selectedIndex taken at each Lua success and restored by onCancel when a dialog is
     * cancelled.
     */
    private int pendingIndex = 0;

    /**
     * Scans only the direct children of parent, so items nested inside other view groups are not
     * visited. Each inputable VersatilityItem's content goes into the shared cache, keyed by the
     * item's value; a later item with the same key overwrites an earlier one.
     */
    public static void saveVersatilityItems(final ViewGroup parent) {
        DebugLog.log();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof VersatilityItem) {
                VersatilityItem item = (VersatilityItem) child;
                if (item.isInputable()) {
                    String key = item.getValue();
                    String value = item.getContent();
                    VersatilityItemCache.Instance.putCacheValue(key, value);
                }
            }
        }
    }

    /**
     * Rebuilds the certificate area from a login result. The child container is cleared first so
     * the previous panel's views never stay behind. Then one CertificateControl is made per input
     * type, their display texts feed the certificate-type chooser, and the panel at selected is
     * shown. If the certificate chooser has not been added yet, the method returns after clearing
     * and leaves controls unchanged.
     */
    private void showLoginResult(final LoginResult result, final int selected) {
        childContainer.removeAllViews();
        VersatilityItem certificateItem = (VersatilityItem) topContainer
                .findViewById(CheckInViewIds.TYPE_ITEM_ID);
        if (certificateItem == null) {
            DebugLog.log();
            return;
        }
        LuaRunnerResult r = luaRunnerResult;
        List<LoginResult.InputInfo> inputs = result.data.inputInfo;
        int size = inputs.size();
        List<ControlPanel> panels = new ArrayList<>(size);
        // items and panels are filled in step, so chooser entry i always belongs to panel i.
        CharSequence[] items = new CharSequence[size];
        for (int i = 0; i < size; ++i) {
            CertificateControl panel = new CertificateControl(this, result.data,
                    inputs.get(i), r);
            panel.setExtra(result.data.extra);
            items[i] = panel.getDisplayText();
            panels.add(panel);
        }
        Pair<CharSequence[], List<ControlPanel>> pair = new Pair<>(items,
                panels);
        certificateItem
                .setAdapter(this, "请选择证件类型", pair.first);
        // Replaces any earlier panel list; showControl reads from this list, so it must be set
        // before that call.
        controls = pair.second;
        DebugLog.log();
        showControl(selected);
    }

    /**
     * Launches this screen; the passenger parameter goes under the same key that onCreate reads
     * back, and fromType is passed alongside it.
     */
    public static void startCheckIn(final BaseActivity activity,
                                    final PassengerParam param, final String fromType) {
        Intent i = new Intent();
        i.setClass(activity, CheckInActivity.class);
        i.putExtra("fromType", fromType);
        i.putExtra("passenger.param.lua.activity", param);
        activity.qStartActivity(i);
    }

    /**
     * Adds every non-null view produced by the panel at index to the child container, in panel
     * order. index must lie within controls, and the caller clears the container first.
     */
    private void showControl(final int index) {
        ControlPanel panel = controls.get(index);
        for (int j = 0; j < panel.getCount(); ++j) {
            View view = panel.getView(j);
            if (view != null) {
                childContainer.addView(view);
            }
        }
    }

    @Override
    protected final boolean shouldSkipResult(final int type) {
        // Type 601 is consumed here: the stored next data is redrawn as a login result with the
        // default panel, and true is returned only for that type.
        if (type == 601) {
            LoginResult card = (LoginResult) getNextData();
            showLoginResult(card, defaultIndex);
        }
        return type == 601;
    }

    @Override
    protected final boolean shouldHandleResult(final int type,
                                               final LuaResult turn) {
        DebugLog.log();
        // A type 0 result adds the airline chooser and the certificate-type chooser at most once
        // each; both are looked up by id, so repeated results do not add duplicates. It also puts
        // the result description in the note view. The method returns false for every type.
        if (type == 0) {
            luaResult = turn;
            VersatilityItem item = (VersatilityItem) topContainer
                    .findViewById(CheckInViewIds.AIRLINE_ITEM_ID);
            if (item == null) {
                // createAirlineItem returns null when the result has no airlines, and then nothing
                // is added.
                item = createAirlineItem();
                if (item == null) {
                    DebugLog.log();
                } else {
                    topContainer.addView(item);
                }
            } else {
                DebugLog.log();
            }
            item = (VersatilityItem) topContainer.findViewById(CheckInViewIds.TYPE_ITEM_ID);
            if (item == null) {
                item = new VersatilityItem(getApplicationContext(),
                        VersatilityItem.Versatility.TextChoiceMode, VersatilityItem.Location.Body,
                        new CertTypeSelectListener(CheckInActivity.this));
                item.setId(CheckInViewIds.TYPE_ITEM_ID);
                item.setTitle("证件类型");
                topContainer.addView(item);
            }
            noteView.setText(luaResult.data.desc);
        }
        return false;
    }

    /**
     * Turns luaArray into adapter rows and reorders the rows and luaArray the same way, so a row
     * index is also a luaArray index. Beans whose airFlag equals the passenger's go to the front.
     * Because each match is inserted at position 0, beans A, B, C where A and C match end up in
     * the order C, A, B.
     */
    private VersatilityItem createAirlineItem() {
        if (luaResult == null || luaResult.data == null
                || CheckUtils.isEmpty(luaResult.data.luaArray)) {
            DebugLog.log();
            return null;
        }
        List<LuaResult.LuaBean> beans = luaResult.data.luaArray;
        airlineItems = new ArrayList<>();
        List<LuaResult.LuaBean> list = new ArrayList<>();
        for (LuaResult.LuaBean bean : beans) {
            HashMap<Integer, Object> map = new HashMap<>(beans.size());
            map.put(CancelAirlineAdapter.ICON_URL, bean.iconUrl);
            map.put(CancelAirlineAdapter.COMPANY_NAME, bean.airCompanyName);
            map.put(CancelAirlineAdapter.COMPANY_ENGLISH_NAME, bean.airCompanyEName);
            // the passenger's own airline goes first
            if (!CheckUtils.isEmpty(bean.airFlag) && (passengerParam != null)
                    && (!CheckUtils.isEmpty(passengerParam.airFlag))
                    && (bean.airFlag.equals(passengerParam.airFlag))) {
                airlineItems.add(0, map);
                list.add(0, bean);
            } else {
                airlineItems.add(map);
                list.add(bean);
            }
        }
        // Writing the reordered list back keeps luaArray aligned with airlineItems; the contact
        // phone lookup and onCancel rely on this through selectedIndex.
        luaResult.data.luaArray = list;

        VersatilityItem item = new VersatilityItem(getApplicationContext(),
                VersatilityItem.Versatility.SpecialChoiceMode, VersatilityItem.Location.Head,
                new AirlineSelectListener(CheckInActivity.this));
        item.setId(CheckInViewIds.AIRLINE_ITEM_ID);
        item.setAdapter(CheckInActivity.this,
                getString(R.string.checkin_airline_company), airlineItems);
        return item;
    }

    @Override
    protected final void onLuaSuccess(final int type, final String json,
                                      LuaMsg msg, final LuaRunnerResult result) {
        DebugLog.log();
        // Remembers the current airline choice so onCancel can restore it.
        pendingIndex = selectedIndex;
        // Type 1 answers the check-in button and moves on to the agreement screen; types 0 and 4
        // are both parsed as LoginResult and shown with panel 0.
        if (type == 1) {
            startNextLua(json, AgreementResult.class,
                    CheckInAgreementActivity.class);
        } else if (type == 0) {
            luaRunnerResult = result;
            nextData = JSONObject.parseObject(json, LoginResult.class);
            showLoginResult((LoginResult) nextData, 0);
        } else if (type == 4) {
            luaRunnerResult = result;
            nextData = JSONObject.parseObject(json, LoginResult.class);
            showLoginResult((LoginResult) nextData, 0);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the items in the child container apply whatever data the started activity returned
        // for this request code.
        VersatilityItem.applyCityResult(childContainer, requestCode, data);
    }

    @Override
    public void onCancel(final DialogInterface dlg) {
        super.onCancel(dlg);
        // Restores the airline index saved at the last Lua success, then redraws the airline
        // chooser's title, subtitle and icon from the matching row. Any failure there, such as an
        // out-of-range index or a value of the wrong type, is reported rather than thrown.
        selectedIndex = pendingIndex;
        VersatilityItem item = (VersatilityItem) topContainer
                .findViewById(CheckInViewIds.AIRLINE_ITEM_ID);
        if ((item != null) && (airlineItems != null)) {
            try {
                String airlineName;
                String airlineEName;
                String iconURL;
                HashMap<Integer, Object> map = airlineItems.get(selectedIndex);
                airlineName = (String) map.get(CancelAirlineAdapter.COMPANY_NAME);
                airlineEName = (String) map
                        .get(CancelAirlineAdapter.COMPANY_ENGLISH_NAME);
                iconURL = (String) map.get(CancelAirlineAdapter.ICON_URL);

                item.setTitle(airlineName);
                item.setSubTitle(airlineEName);
                item.setIcon(PreferenceUtils.getBitmap(iconURL));
            } catch (Throwable e) {
                MOBT.reportError(e);
            }
        }
        // No type 0 or type 4 success has been recorded yet, so cancelling closes the screen
        // rather than leaving it without certificate panels.
        if (luaRunnerResult == null) {
            finish();
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_checkin) {
            // Guards against a check-in tap before any login result has built the panels; the
            // toast reports an unknown error and asks the user to try again later.
            if ((controls == null)
                    || (controls.size() <= defaultIndex)) {
                CheckInActivity.this.showToast("发生未知错误...请稍后再试");
                return;
            }
            ControlPanel panel = controls.get(defaultIndex);
            // Only a panel that accepts the current child inputs sends anything; its collected
            // data becomes the body of a blocking type 1 request to the result's btnRequest.
            if (panel.isValid(childContainer)) {
                final LoginResult result = (LoginResult) getNextData();
                if ((result == null) || (result.data == null)) {
                    CheckInActivity.this.showToast("发生未知错误...请稍后再试");
                    return;
                }
                String data = panel.collectData(childContainer)
                        .toJSONString();
                CheckInActivity.this.startLuaRequest(
                        1,
                        result.data.btnRequest, data, RequestFeature.BLOCK);
            }
        } else if (id == R.id.tv_contact) {
            // Asks for confirmation before calling the phone number of the airline at
            // selectedIndex in luaArray; PhoneCallConfirmListener handles the positive button.
            new AlertDialogBuilder(getContext())
                    .setTitle(R.string.notice)
                    .setMessage("确定要拨打电话号码:"
                            + luaResult.data.luaArray.get(selectedIndex).phone
                            + "?")
                    .setPositiveButton(R.string.sure,
                            new PhoneCallConfirmListener(CheckInActivity.this))
                    .setNegativeButton(R.string.cancel, null).create().show();
        } else if (id == CheckInViewIds.CANCEL_ITEM_ID) {
            // The title-bar cancel item opens the cancel screen and passes the whole airline
            // result under the lua.go.next.data key.
            Intent intent = new Intent(getApplicationContext(),
                    CheckInCancelActivity.class);
            intent.putExtra("lua.go.next.data", luaResult);
            CheckInActivity.this.qStartActivity(intent);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkin_entrance);
        // A saved state bundle takes precedence; the intent extras are read only when it is null.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            Intent intent = getIntent();
            if (intent == null) {
                bundle = null;
            } else {
                bundle = intent.getExtras();
            }
        }
        if (bundle != null) {
            passengerParam = (PassengerParam) bundle
                    .getSerializable("passenger.param.lua.activity");
            if (passengerParam != null) {
                paramJson = JSONObject.toJSONString(passengerParam);
            }
        }
        setFlipEnabled(false);

        TitleBarItem cancelItem = new TitleBarItem(getApplicationContext());
        cancelItem.setTextTypeItem("取消值机");
        cancelItem.setId(CheckInViewIds.CANCEL_ITEM_ID);
        cancelItem.setOnClickListener(new ActivityClickListener(
                CheckInActivity.this));
        setTitleBar("在线值机", true, new TitleBarItem[]{cancelItem});
        // Initial blocking request with type 0, the code that the type 0 branches above test for,
        // with the passenger JSON as its body.
        startLuaRequest(0, null, paramJson,
                RequestFeature.BLOCK);

        checkinButton.setOnClickListener(CheckInActivity.this);
        contactView.setOnClickListener(CheckInActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Clears the input cache filled by saveVersatilityItems before the activity is torn down.
        VersatilityItemCache.Instance.clearCache();
        super.onDestroy();
    }

    @Override
    public void onNetError(NetworkParam param, int exceptionCode) {
        super.onNetError(param, exceptionCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
