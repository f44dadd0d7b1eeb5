/*
 * Turns one input group from a check-in login response into a list of input views, then validates
 * them and gathers their values for submission. The constructor makes one item per field: a
 * captcha, a city picker or an edit box, depending on the field type. Each item is filled with a
 * cached value looked up by its label, or with the field's default when there is none. getView
 * hands the items to whatever container shows the panel. isValid and collectData read only those
 * items that are children of the given container, in the container's child order.
 */
package com.solronex.utils.checkin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.solronex.model.response.checkin.LoginResult;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.ViewUtils;
import com.solronex.view.checkin.NativeCityInfo;
import com.solronex.view.checkin.VersatilityItem;

import java.util.ArrayList;
import java.util.List;

import qunar.lego.utils.CheckUtils;

/**
 * 一种证件的输入面板: 每个输入字段一项. 字段type: "captcha" 图片验证码(图片在脚本输出中, 键为src),
 * "city" 选择城市, 其余为编辑框. 已输入过的值按标题从 VersatilityItemCache 取回.
 */
public class CertificateControl implements ControlPanel {
    private final BaseActivity activity;
    private final LoginResult.InputInfo info;
    private final List<VersatilityItem> items = new ArrayList<VersatilityItem>();
    /**
     * Sent with every submission and replaced through setExtra.
     */
    private String extra;

    public CertificateControl(BaseActivity activity, LoginResult.LoginData data, LoginResult.InputInfo info,
            LuaRunnerResult runnerResult) {
        this.activity = activity;
        this.info = info;
        this.extra = data.extra;
        List<LoginResult.InputFields> fields = info.inputFields;
        // A null field list produces an empty panel.
        int size = fields == null ? 0 : fields.size();
        for (int i = 0; i < size; i++) {
            LoginResult.InputFields field = fields.get(i);
            // The position lets the item draw as first, middle or last in the group; with one
            // field, index 0 is Head, and with two fields the items are Head and Tail.
            VersatilityItem.Location location = i == 0 ? VersatilityItem.Location.Head
                    : (i == size - 1 ? VersatilityItem.Location.Tail : VersatilityItem.Location.Body);
            VersatilityItem item;
            if ("captcha".equals(field.type)) {
                item = new VersatilityItem(activity, VersatilityItem.Versatility.CaptchaMode, location);
                // The captcha image bytes come from the previous script run's output, looked up by
                // the field's src. When there are no bytes, setCaptcha is skipped; bytes that
                // cannot be decoded give a null bitmap.
                byte[] bs = runnerResult == null || runnerResult.mapping == null ? null
                        : runnerResult.mapping.get(field.src);
                if (bs != null) {
                    Bitmap bmp = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    item.setCaptcha(bmp);
                }
            } else if ("city".equals(field.type)) {
                item = new VersatilityItem(activity, VersatilityItem.Versatility.CityNativeMode, location);
                NativeCityInfo city = new NativeCityInfo();
                city.action = activity;
                city.title = field.label;
                city.arrive = 1;
                // 请求码须小于0x10000, 且不与验证码页的100相同
                city.back = 0x3000 + (ViewUtils.generateId() & 0xfff);
                item.setNativeCityAdapter(city);
            } else {
                item = new VersatilityItem(activity, VersatilityItem.Versatility.EditMode, location);
                item.setKeyborad(field.keyboard);
            }
            item.setTitle(field.label);
            if (!CheckUtils.isEmpty(field.hint)) {
                item.setContentHint(field.hint);
            }
            item.setRules(field.regex);
            // A value entered earlier under the same label wins over the field's default; an empty
            // cached value falls back to that default.
            String cached = VersatilityItemCache.Instance.getCacheValue(field.label);
            item.setValue(CheckUtils.isEmpty(cached) ? field.value : cached);
            // The field travels as the view tag so that isValid and collectData can later read its
            // label, hint, error text and key.
            item.setTag(field);
            items.add(item);
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** 证件类型选择框里显示的名字 */
    public CharSequence getDisplayText() {
        // Uses group, and falls back to commnet when group is empty.
        return CheckUtils.isEmpty(info.group) ? info.commnet : info.group;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int index) {
        VersatilityItem item = items.get(index);
        // 面板重新显示时先从原来的容器里取下
        if (item.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        return item;
    }

    @Override
    public boolean isValid(ViewGroup container) {
        // Checks run in container order and stop at the first empty or rule-breaking item, whose
        // message is shown as a toast. An empty container passes.
        for (VersatilityItem item : itemsIn(container)) {
            LoginResult.InputFields field = (LoginResult.InputFields) item.getTag();
            if (item.isEmpty()) {
                // Without a hint, the toast reads "请输入" followed by the label.
                activity.showToast(CheckUtils.isEmpty(field.hint) ? "请输入" + field.label : field.hint);
                return false;
            }
            if (!item.matchesRules()) {
                activity.showToast(CheckUtils.isEmpty(field.error) ? field.label + "格式不正确" : field.error);
                return false;
            }
        }
        return true;
    }

    @Override
    public JSONObject collectData(ViewGroup container) {
        JSONObject json = new JSONObject();
        // extra and group are added to every submission before the field values.
        json.put("extra", extra);
        json.put("group", info.group);
        for (VersatilityItem item : itemsIn(container)) {
            LoginResult.InputFields field = (LoginResult.InputFields) item.getTag();
            // Each value is keyed by the field's name, or by its id when the name is empty; when
            // two items share a key, the later item's value is kept.
            json.put(CheckUtils.isEmpty(field.name) ? field.id : field.name, item.getContent());
        }
        return json;
    }

    /**
     * Filters the container's children down to the views this panel created, keeping the
     * container's order and ignoring any other children.
     */
    private List<VersatilityItem> itemsIn(ViewGroup container) {
        List<VersatilityItem> list = new ArrayList<VersatilityItem>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof VersatilityItem && items.contains(child)) {
                list.add((VersatilityItem) child);
            }
        }
        return list;
    }
}
