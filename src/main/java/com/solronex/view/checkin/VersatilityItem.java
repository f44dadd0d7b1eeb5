/*
 * Builds one row of a check-in form whose layout and behaviour depend on a Versatility mode, with
 * a Location that picks the rounded background and divider. The constructor inflates the mode's
 * layout, injects its views and, for the choice and city modes, makes the whole row clickable.
 * Callers then attach data: a single-choice dialog through setAdapter or setCityAdapter, or a
 * city-picker launch through setNativeCityAdapter. onClick opens that dialog or starts the city
 * picker, and applyCityResult writes the returned city name back into the row with the matching
 * id. getContent, isEmpty and matchesRules read the entered value back for validation.
 */
package com.solronex.view.checkin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.SimpleCity;
import com.solronex.model.response.checkin.CheckInCityRes$CityRes;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.ViewUtils;
import com.solronex.utils.checkin.MOBT;
import com.solronex.utils.dlg.AlertDialog2;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.suggestion.CityActivity;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import qunar.lego.utils.CheckUtils;

/**
 * 不定输入项视图(包含6中模式)
 *
 */
public class VersatilityItem extends FrameLayout implements View.OnClickListener {
    private static final String tag = VersatilityItem.class.getSimpleName();

    /**
     * View tag key, generated once for the class, under which CityChoiceMode rows keep their
     * selected item on the content view.
     */
    private static final int cityTagKey = ViewUtils.generateId();

    final VersatilityItem.Versatility versatility;
    private final VersatilityItem.Location location;
    private final DialogInterface.OnClickListener clickListener;

    @ViewInject(id = R.id.tv_title, optional = true)
    private TextView title;
    @ViewInject(id = R.id.tv_sub_title, optional = true)
    private TextView subTitle;
    @ViewInject(id = R.id.iv_tail)
    private ImageView tailIcon;
    @ViewInject(id = R.id.iv_icon, optional = true)
    private ImageView icon;
    @ViewInject(id = R.id.iv_captcha, optional = true)
    private ImageView captchaImage;
    @ViewInject(id = R.id.et_content, optional = true)
    private TextView content;
    @ViewInject(id = R.id.dl_line)
    private View dividerLine;

    /**
     * Single-choice dialog built by one of the setAdapter methods; while it is null, clicking the
     * row does nothing.
     */
    private AlertDialog2 dialog = null;
    /**
     * Picker arguments for CityNativeMode, set by setNativeCityAdapter; onClick dereferences it,
     * so it must be set before the row is clicked.
     */
    private NativeCityInfo nativeCity;
    /**
     * Regular expression the content must fully match; null or empty means no rule applies.
     */
    private String rules;

    public VersatilityItem(final Context context, final VersatilityItem.Versatility versatility,
            final VersatilityItem.Location location) {
        this(context, versatility, location, null);
    }

    public VersatilityItem(final Context context, final VersatilityItem.Versatility versatility,
            final VersatilityItem.Location location,
            final DialogInterface.OnClickListener clickListener) {
        super(context);
        this.versatility = versatility;
        this.location = location;
        this.clickListener = clickListener;
        // The layout must be inflated before injection, because ViewInjector looks the annotated
        // ids up among this view's children. Fields marked optional may stay null when the mode's
        // layout lacks that view.
        inflate(this.getContext(), this.versatility.getLayoutRes(), this);
        ViewInjector.inject(this);

        // Head and Body rows show a divider line and Tail rows hide it, so a stacked group ends
        // without a trailing line.
        setBackgroundResource(this.location.getBackgroundRes());
        ViewUtils.setVisible(dividerLine, this.location.hasDivider());

        // Padding is given in raw pixels, not dp.
        setPadding(5, 0, 0, 0);

        ViewUtils.setVisible(tailIcon, this.versatility.hasIcon());
        // In TextChoiceMode the content field is disabled and not clickable, so every tap reaches
        // this row's onClick and opens the choice dialog instead of editing text.
        if (VersatilityItem.Versatility.TextChoiceMode == this.versatility) {
            content.setEnabled(false);
            content.setClickable(false);
            setOnClickListener(this);
        } else if (VersatilityItem.Versatility.EditMode == this.versatility) {
            content.setEnabled(true);
        } else if (VersatilityItem.Versatility.SpecialChoiceMode == this.versatility
                || isMode(VersatilityItem.Versatility.CityChoiceMode)
                || isMode(VersatilityItem.Versatility.CityNativeMode)) {
            setOnClickListener(this);
        }
    }

    /**
     * Handles a city picker result: reads the SimpleCity stored under the "result" extra and
     * writes its city name into the VersatilityItem with the given id in parent. A null intent, a
     * missing extra or an id that does not resolve to a VersatilityItem leaves everything
     * unchanged.
     */
    public static void applyCityResult(final ViewGroup parent, final int itemId,
            final Intent data) {
        if (data != null) {
            SimpleCity simpleCity =
                    (SimpleCity) data.getSerializableExtra("result");
            if (simpleCity != null) {
                View view = parent.findViewById(itemId);
                if (view instanceof VersatilityItem) {
                    ((VersatilityItem) view).setContent(simpleCity.cityName);
                }
            }
        }
    }

    /**
     * Only reports a mode mismatch through MOBT; callers carry on afterwards, so a wrong-mode call
     * is logged rather than stopped.
     */
    private static void reportTypeError() {
        MOBT.report(new IllegalArgumentException("type error"));
    }

    /**
     * Reads the title text, not the content, and only for the city, edit and text choice modes;
     * SpecialChoiceMode and CaptchaMode return an empty string.
     */
    public final String getValue() {
        String value = "";
        if (isMode(VersatilityItem.Versatility.CityChoiceMode) || isMode(VersatilityItem.Versatility.EditMode)
                || isMode(VersatilityItem.Versatility.TextChoiceMode)
                || isMode(VersatilityItem.Versatility.CityNativeMode)) {
            value = title.getText().toString();
        }
        return value;
    }

    public final boolean isMode(final VersatilityItem.Versatility mode) {
        return versatility == mode;
    }

    /**
     * Returns null when the content view is missing or is a plain TextView rather than an
     * EditText.
     */
    public final EditText getEditText() {
        EditText result = null;
        if (content instanceof EditText) {
            result = (EditText) content;
        }
        return result;
    }

    /**
     * Only TextChoiceMode clears its text; every mode rewinds the dialog selection index to the
     * first entry.
     */
    public final void reset() {
        if (versatility == VersatilityItem.Versatility.TextChoiceMode) {
            content.setText(null);
        }
        // Selection index that onClick passes to ViewUtils.showDialog.
        index = 0;
    }

    /**
     * Returns the text of the content view, except in CityChoiceMode, where it returns the value
     * of the item stored under cityTagKey, or null if none is stored.
     */
    public final String getContent() {
        String result = null;
        if (VersatilityItem.Versatility.TextChoiceMode == versatility
                || isMode(VersatilityItem.Versatility.CityNativeMode)) {
            result = content.getText() == null ? null : content.getText().toString();
        } else if (isMode(VersatilityItem.Versatility.SpecialChoiceMode)) {
            result = content.getText().toString();
        } else if (isMode(VersatilityItem.Versatility.EditMode)) {
            result = content.getText().toString();
        } else if (isMode(VersatilityItem.Versatility.CityChoiceMode)) {
            // The tag is cast to CheckInCityRes$CityRes, so whatever is stored under cityTagKey
            // must be of that type.
            CheckInCityRes$CityRes cityItem = (CheckInCityRes$CityRes) content.getTag(cityTagKey);
            result = cityItem == null ? null : cityItem.value;
        } else if (isMode(VersatilityItem.Versatility.CaptchaMode)) {
            result = content.getText().toString();
        }
        return result;
    }

    /**
     * City rows are filled only through a picker, so they report themselves as not inputable;
     * every other mode counts as inputable.
     */
    public final boolean isInputable() {
        return !(isMode(VersatilityItem.Versatility.CityNativeMode)
                || isMode(VersatilityItem.Versatility.CityChoiceMode));
    }

    public final boolean isEmpty() {
        boolean empty = false;
        if (content != null) {
            CharSequence sequence = content.getText();
            // Whitespace counts as empty: for example "  " trims to "" and yields true.
            empty = CheckUtils.isEmpty(sequence) ? true : CheckUtils.isEmpty(sequence.toString().trim());
        } else if (isMode(VersatilityItem.Versatility.CityChoiceMode)) {
            CheckInCityRes$CityRes cityItem = (CheckInCityRes$CityRes) content.getTag(cityTagKey);
            empty = (cityItem == null || CheckUtils.isEmpty(cityItem.value));
        }
        return empty;
    }

    /**
     * Returns true when no rule is set. When a rule is set, empty content fails, and otherwise the
     * whole content must match the pattern: with rules "\d{4}", "1234" passes and "12345" fails.
     */
    public final boolean matchesRules() {
        boolean result = true;
        if (!CheckUtils.isEmpty(rules)) {
            final String text = getContent();
            if (CheckUtils.isEmpty(text)) {
                result = false;
            } else {
                try {
                    final Pattern pattern = Pattern.compile(rules);
                    result = pattern.matcher(text).matches();
                } catch (final Throwable e) {
                    final String logTag = tag;
                    new StringBuilder("pattern error ... ").append(e.toString());
                    DebugLog.debug();
                }
            }
        }
        return result;
    }

    int index = 0;

    @Override
    public void onClick(View v) {
        // CityNativeMode starts CityActivity with the stored picker arguments instead of showing a
        // dialog.
        if (isMode(VersatilityItem.Versatility.CityNativeMode)) {
            CityActivity.launchWithType(nativeCity.action, nativeCity.arrive, nativeCity.title,
                    nativeCity.back);
        } else if (dialog != null) {
            ViewUtils.showDialog(dialog, index);
        }
    }

    // ----------------- 对控件赋值 -------begin------------//

    public void setNativeCityAdapter(final NativeCityInfo city) {
        // A wrong mode is reported, but the city info and id are still applied.
        if (!isMode(VersatilityItem.Versatility.CityNativeMode)) {
            reportTypeError();
        }
        nativeCity = city;
        // Using city.back as the row id lets applyCityResult find this row again when it is called
        // with that same id.
        setId(city.back);
    }

    public void setAdapter(final BaseActivity activity, final CharSequence dialogTitle,
            final CharSequence... choices) {
        if (versatility != VersatilityItem.Versatility.TextChoiceMode) {
            reportTypeError();
        }
        //设置初始的默认值
        if (CheckUtils.isEmpty(getContent())) {
            // Fills the row with the first choice when it has no content yet, so choices must hold
            // at least one element.
            setContent(choices[0]);
        }

        // The -1 starts the dialog with no item checked; the listener receives this row, the
        // choices and the optional outside clickListener.
        dialog = new AlertDialogBuilder(activity)
                .setTitle(dialogTitle)
                .setSingleChoiceItems(choices, -1, new ChoiceClickListener(this, choices, clickListener)).create();

    }

    /**
     * Builds the city dialog from the given items; unlike the text variant, it sets no default
     * content.
     */
    public void setCityAdapter(final BaseActivity activity, final CharSequence dialogTitle,
            final CheckInCityRes$CityRes[] cityList) {
        if (!isMode(VersatilityItem.Versatility.CityChoiceMode)) {
            reportTypeError();
        }
        dialog = new AlertDialogBuilder(activity).setTitle(dialogTitle)
                .setSingleChoiceItems(cityList, -1, new ChoiceClickListener(this, cityList, clickListener))
                .create();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(final BaseActivity activity, final CharSequence dialogTitle,
            final List<HashMap<Integer, Object>> t) {
        if (!isMode(VersatilityItem.Versatility.SpecialChoiceMode)) {
            reportTypeError();
        }
        // 获取第一项数据设置为头部显示的内容
        HashMap<Integer, Object> first = t.get(0);
        // The first entry's title, subtitle and icon fill the row header, so the list must not be
        // empty and those three keys must be present in that entry.
        Object title = first.get(AirlineItemKeys.TITLE);
        Object subTitle = first.get(AirlineItemKeys.SUB_TITLE);
        Object icon = first.get(AirlineItemKeys.ICON);
        setTitle(title.toString());
        setSubTitle(subTitle.toString());
        // The icon value is turned to a string and used as the key for PreferenceUtils.getBitmap.
        setIcon(PreferenceUtils.getBitmap(icon.toString()));

        // AirlineItemKeys here serves both as the source of the map keys and as the adapter that
        // renders every entry in the dialog.
        AirlineItemKeys adapter = new AirlineItemKeys(activity, t);
        dialog = new AlertDialogBuilder(activity)
                .setTitle(dialogTitle)
                .setSingleChoiceItems(adapter, -1, new ChoiceClickListener(this, t, clickListener))
                .create();
    }

    /**
     * Empty input is ignored, so an existing rule cannot be cleared through this method.
     */
    public void setRules(final String rules) {
        if (!CheckUtils.isEmpty(rules)) {
            this.rules = rules;
        }
    }

    /**
     * "num" selects a numeric keyboard and "string" a text keyboard; any other value, or a row
     * without an EditText, leaves the input type unchanged.
     */
    public void setKeyborad(String keyboard) {
        if (!CheckUtils.isEmpty(keyboard) && content instanceof EditText) {
            EditText editText = (EditText) content;
            if ("num".equals(keyboard)) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if ("string".equals(keyboard)) {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    public void setContentHint(final CharSequence hint) {
        this.content.setHint(hint);
    }

    public void setTitle(final CharSequence title) {
        this.title.setText(title);
    }

    public void setSubTitle(final CharSequence title) {
        this.subTitle.setText(title);
    }

    /**
     * In CityChoiceMode the text itself is also stored under cityTagKey, which getContent later
     * reads and casts to CheckInCityRes$CityRes.
     */
    public void setContent(final CharSequence text) {
        this.content.setText(text);
        if (isMode(VersatilityItem.Versatility.CityChoiceMode)) {
            this.content.setTag(cityTagKey, text);
        }

    }

    public void setCaptcha(final Bitmap bitmap) {
        this.captchaImage.setImageBitmap(bitmap);
    }

    public void setIcon(final Bitmap bm) {
        this.icon.setImageBitmap(bm);
    }

    public void setIcon(final int resId) {
        this.icon.setImageResource(resId);
    }

    /**
     * Empty values are ignored. SpecialChoiceMode and CityNativeMode never take a value here; the
     * other modes just set the content text.
     */
    public void setValue(String value) {
        if (!CheckUtils.isEmpty(value)) {
            if (VersatilityItem.Versatility.TextChoiceMode == versatility) {
                content.setText(value);
            } else if (VersatilityItem.Versatility.SpecialChoiceMode == versatility) {
                // 特殊选择模式不直接赋值
            } else if (VersatilityItem.Versatility.EditMode == versatility) {
                content.setText(value);
            } else if (VersatilityItem.Versatility.CityChoiceMode == versatility) {
                content.setText(value);
            } else if (VersatilityItem.Versatility.CaptchaMode == versatility) {
                content.setText(value);
            }
        }
    }
    // ----------------- 对控件赋值 -------end------------//

    /**
     * 输入模式 编辑框、文本选择、城市选择、本地城市
     *
     */
    public enum Versatility {
        /**
         * EditMode is the only mode that hides the tail icon.
         */
        EditMode {
            @Override
            public int getLayoutRes() {
                return R.layout.versatility_item_view;
            }

            @Override
            public boolean hasIcon() {
                return false;
            }
        },
        SpecialChoiceMode {
            @Override
            public int getLayoutRes() {
                return R.layout.versatility_item_special_view;
            }
        },
        TextChoiceMode {
            @Override
            public int getLayoutRes() {
                return R.layout.versatility_item_text_choice_view;
            }
        },
        /**
         * CityChoiceMode and CityNativeMode reuse the text choice layout and differ only in click
         * handling and in how content is read.
         */
        CityChoiceMode {

            @Override
            public int getLayoutRes() {
                return R.layout.versatility_item_text_choice_view;
            }
        },
        CaptchaMode {
            @Override
            public int getLayoutRes() {
                return R.layout.versatility_item_captcha;
            }

        },
        CityNativeMode {
            @Override
            public int getLayoutRes() {
                return R.layout.versatility_item_text_choice_view;
            }

        };

        /**
         * 是否显示尾部图标
         *
         * @return true
         */
        public boolean hasIcon() {
            // Default for every mode except EditMode: the tail icon is shown.
            return true;
        }

        /**
         * 获取version item view 的布局id
         *
         * @return 布局id
         */
        public abstract int getLayoutRes();

    }

    /**
     * 所处位置
     *
     */
    public enum Location {
        /**
         * Head, Body and Tail pick the rounded background for the first, middle and last rows of a
         * stacked group.
         */
        Head {
            @Override
            public int getBackgroundRes() {
                return R.drawable.round_head_bg;
            }
        },
        Body {
            @Override
            public int getBackgroundRes() {
                return R.drawable.round_body_bg;
            }
        },
        Tail {
            @Override
            public boolean hasDivider() {
                return false;
            }

            @Override
            public int getBackgroundRes() {
                return R.drawable.round_tail_bg;
            }
        };

        /**
         * Every location shows a divider except Tail, which overrides this.
         */
        public boolean hasDivider() {
            return true;
        }

        public abstract int getBackgroundRes();
    }
}
