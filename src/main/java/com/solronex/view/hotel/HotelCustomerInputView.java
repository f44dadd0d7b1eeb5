/*
 * Collects one contact or guest name in one of three modes fixed at construction. The modes are a
 * contact full name split over surname and given-name fields, a per-room guest name in the same
 * two fields, or a per-room guest name in a single field. The first constructor sets full-name
 * mode; the second chooses between the two room modes and labels the room from its index.
 * getInputName joins the two fields with "/", and setCustomerName splits such a string back into
 * them. validateInput checks the text with rules that differ per mode and reports only the first
 * failure through the owning BaseActivity.
 */
package com.solronex.view.hotel;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.utils.BaseActivity;
import com.solronex.utils.DebugLog;
import com.solronex.utils.PhoneValidator;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.view.DashedLine;

import java.util.regex.Pattern;

public class HotelCustomerInputView extends LinearLayout implements View.OnClickListener {
    /**
     * The range 一 to 龥 covers the common CJK ideographs. This pattern accepts zero to two of them
     * and nothing else, and is used only by the single-field short-name check.
     */
    final Pattern chineseNamePattern = Pattern.compile("^[一-龥]{0,2}$");
    /**
     * Zero to three ASCII letters and nothing else, also used only by the single-field short-name
     * check.
     */
    final Pattern englishNamePattern = Pattern.compile("^[a-zA-Z]{0,3}$");
    /**
     * Any run of ASCII letters and those ideographs; a digit, space or punctuation mark anywhere
     * makes it fail.
     */
    final Pattern mixedNamePattern = Pattern.compile("^[a-zA-Z一-龥]*$");
    @ViewInject(id = R.id.ll_customer_en)
    private View englishLayout;
    @ViewInject(id = R.id.tv_customer_en_title)
    private TextView englishTitleView;
    @ViewInject(id = R.id.divider)
    private DashedLine divider;
    @ViewInject(id = R.id.et_customer_normal)
    private EditText normalEditText;
    @ViewInject(id = R.id.tv_customer_normal_title)
    private TextView normalTitleView;
    @ViewInject(id = R.id.ll_customer_normal)
    private View normalLayout;
    @ViewInject(id = R.id.iv_name_style)
    private ImageView nameStyleIcon;
    @ViewInject(id = R.id.tv_name_tips)
    private TextView nameTipsView;
    @ViewInject(id = R.id.text1)
    private EditText firstNameEdit;
    @ViewInject(id = R.id.text2)
    private EditText lastNameEdit;
    private final BaseActivity activity;
    /**
     * True for two-field input. Full-name mode sets it too, so that mode always uses the surname
     * and given-name fields.
     */
    private final boolean englishMode;
    private final boolean fullNameMode;
    /**
     * Zero-based room index, shown to the user as index + 1. It is -1 in full-name mode, where no
     * message uses it.
     */
    private final int roomIndex;

    /**
     * The first string is the tip text and the second the title; the boolean picks English hints
     * when true and Chinese hints when false. The tip starts hidden, and the style icon that
     * toggles it appears only when the tip text is non-empty.
     */
    public HotelCustomerInputView(BaseActivity paramBaseActivity, String paramString1, String paramString2, boolean paramBoolean) {
        super(paramBaseActivity);
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_customer_input_view, this, true);
        ViewInjector.inject(this);
        this.activity = paramBaseActivity;
        // Full-name mode reuses the two-field layout, which is why the single normal field is
        // hidden below.
        this.englishMode = true;
        this.roomIndex = -1;
        this.fullNameMode = true;
        this.normalLayout.setVisibility(View.GONE);
        this.englishLayout.setVisibility(View.VISIBLE);
        this.nameTipsView.setText(paramString1);
        this.nameTipsView.setVisibility(View.GONE);
        this.divider.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(paramString1)) {
            this.nameStyleIcon.setVisibility(View.VISIBLE);
            this.nameStyleIcon.setOnClickListener(new ActivityClickListener(this));
        } else {
            this.nameStyleIcon.setVisibility(View.GONE);
        }
        if (!paramBoolean) {
            this.firstNameEdit.setHint("中文姓，如韩");
            this.lastNameEdit.setHint("中文名，如梅梅");
        } else {
            this.firstNameEdit.setHint("英文姓,如han");
            this.lastNameEdit.setHint("英文名,如meimei");
        }
        this.englishTitleView.setText(paramString2);
    }

    /**
     * Unlike the other constructor, the tip starts visible here, but it and its icon appear only
     * for room index 0 with a non-empty tip. The room title counts from 1, so index 2 is shown as
     * 房间3.
     */
    public HotelCustomerInputView(BaseActivity paramBaseActivity, boolean paramBoolean, String paramString, int paramInt) {
        super(paramBaseActivity);
        LayoutInflater.from(getContext()).inflate(R.layout.hotel_customer_input_view, this, true);
        ViewInjector.inject(this);
        this.activity = paramBaseActivity;
        this.englishMode = paramBoolean;
        this.roomIndex = paramInt;
        this.fullNameMode = false;
        if (this.englishMode) {
            this.normalLayout.setVisibility(View.GONE);
            this.englishLayout.setVisibility(View.VISIBLE);
            if ((paramInt == 0) && (!TextUtils.isEmpty(paramString))) {
                this.nameTipsView.setVisibility(View.VISIBLE);
                this.nameTipsView.setText(paramString);
                this.nameStyleIcon.setVisibility(View.VISIBLE);
                this.nameStyleIcon.setOnClickListener(new ActivityClickListener(this));
            } else {
                this.nameTipsView.setVisibility(View.GONE);
                this.nameStyleIcon.setVisibility(View.GONE);
            }
            this.englishTitleView.setText("房间" + (paramInt + 1));
        } else {
            this.normalLayout.setVisibility(View.VISIBLE);
            this.englishLayout.setVisibility(View.GONE);
            this.normalTitleView.setText("房间" + (paramInt + 1));
        }
    }

    /**
     * Appends the given filters after those each field already has. For example, one existing
     * filter plus two new ones gives a three-filter array. A null argument changes nothing, and in
     * two-field mode both fields receive the same filter instances.
     */
    public final void addInputFilters(InputFilter... paramArrayOfInputFilter) {
        InputFilter[] arrayOfInputFilter;
        if (paramArrayOfInputFilter != null)
            if (this.englishMode) {
                arrayOfInputFilter = this.firstNameEdit.getFilters();
                InputFilter[] localObject1 = new InputFilter[arrayOfInputFilter.length + paramArrayOfInputFilter.length];
                System.arraycopy(arrayOfInputFilter, 0, localObject1, 0, arrayOfInputFilter.length);
                System.arraycopy(paramArrayOfInputFilter, 0, localObject1, arrayOfInputFilter.length, paramArrayOfInputFilter.length);
                this.firstNameEdit.setFilters(localObject1);

                arrayOfInputFilter = this.lastNameEdit.getFilters();
                InputFilter[] localObject2 = new InputFilter[arrayOfInputFilter.length + paramArrayOfInputFilter.length];
                System.arraycopy(arrayOfInputFilter, 0, localObject2, 0, arrayOfInputFilter.length);
                System.arraycopy(paramArrayOfInputFilter, 0, localObject2, arrayOfInputFilter.length, paramArrayOfInputFilter.length);
                this.lastNameEdit.setFilters(localObject2);
            } else {
                arrayOfInputFilter = this.normalEditText.getFilters();
                InputFilter[] localObject1 = new InputFilter[arrayOfInputFilter.length + paramArrayOfInputFilter.length];
                System.arraycopy(arrayOfInputFilter, 0, localObject1, 0, arrayOfInputFilter.length);
                System.arraycopy(paramArrayOfInputFilter, 0, localObject1, arrayOfInputFilter.length, paramArrayOfInputFilter.length);
                this.normalEditText.setFilters(localObject1);
            }
    }

    /**
     * Each part is trimmed before joining, so " han " and "meimei" give "han/meimei", and an empty
     * given name still yields "han/".
     */
    public final String getInputName() {
        if (this.englishMode)
            return this.firstNameEdit.getText().toString().trim() + "/" + this.lastNameEdit.getText().toString().trim();
        return this.normalEditText.getText().toString().trim();
    }

    /**
     * Checks in a fixed order and stops at the first failure, showing its tip on the field
     * concerned and returning false. It returns true only when every check for the mode passes.
     * All lengths are as PhoneValidator.getNameLength measures them.
     */
    public final boolean validateInput() {
        boolean bool = false;
        if (this.fullNameMode) {
            String str1 = this.firstNameEdit.getText().toString().trim();
            String str2 = this.lastNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(str1)) {
                this.activity.showErrorTip(this.firstNameEdit, getResources().getString(R.string.can_not_be_empty, "联系人姓名"));
                return bool;
            }
            if (TextUtils.isEmpty(str2)) {
                this.activity.showErrorTip(this.lastNameEdit, getResources().getString(R.string.can_not_be_empty, "联系人姓名"));
                return bool;
            }
            // Surname and given name are measured together as one string. The allowed range is 3
            // to 30 here and 3 to 20 for a room guest below.
            int i = PhoneValidator.getNameLength((str1 + str2).trim());
            if (i < 3) {
                this.activity.showErrorTip(this.lastNameEdit, "联系人姓名过短，请重新输入");
                return bool;
            }
            if (i > 30) {
                this.activity.showErrorTip(this.lastNameEdit, "联系人姓名过长，请重新输入");
                return bool;
            }
        } else if (this.englishMode) {
            String str1 = this.firstNameEdit.getText().toString().trim();
            String str2 = this.lastNameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(str1)) {
                this.activity.showErrorTip(this.firstNameEdit, getResources().getString(R.string.can_not_be_empty, "房间" + (1 + this.roomIndex) + "入住人姓"));
                return bool;
            }
            if (TextUtils.isEmpty(str2)) {
                this.activity.showErrorTip(this.lastNameEdit, getResources().getString(R.string.can_not_be_empty, "房间" + (1 + this.roomIndex) + "入住人名"));
                return bool;
            }
            int i = PhoneValidator.getNameLength((str1 + str2).trim());
            if (i < 3) {
                this.activity.showErrorTip(this.lastNameEdit, "入住人" + (1 + this.roomIndex) + "姓名过短，请重新输入");
                return bool;
            }
            if (i > 20) {
                this.activity.showErrorTip(this.lastNameEdit, "入住人" + (1 + this.roomIndex) + "姓名过长，请重新输入");
                return bool;
            }
        } else {
            String str1 = this.normalEditText.getText().toString().trim();
            int i = PhoneValidator.getNameLength(str1);
            if (TextUtils.isEmpty(str1)) {
                this.activity.showErrorTip(this.normalEditText, getResources().getString(R.string.can_not_be_empty, "入住人" + (1 + this.roomIndex) + "姓名"));
                return bool;
            }
            // Each short-name check applies only when the whole name matches its pattern: up to
            // three letters with a length below 3, or up to two ideographs with a length below 4.
            // For example, "abcd" matches neither pattern, so it skips both checks and goes
            // straight to the limit of 50.
            if ((i < 3) && (this.englishNamePattern.matcher(str1).matches())) {
                this.activity.showErrorTip(this.normalEditText, "入住人" + (1 + this.roomIndex) + "姓名过短，请至少输入2个中文或3个英文");
                return bool;
            }
            if ((i < 4) && (this.chineseNamePattern.matcher(str1).matches())) {
                this.activity.showErrorTip(this.normalEditText, "入住人" + (1 + this.roomIndex) + "姓名过短，请至少输入2个中文或3个英文");
                return bool;
            }
            if (i > 50) {
                this.activity.showErrorTip(this.normalEditText, "入住人" + (1 + this.roomIndex) + "姓名长，请重新输入");
                return bool;
            }
            // Runs last, so a name that is too long is reported as too long even if it also
            // contains a digit or space.
            if (!this.mixedNamePattern.matcher(str1).matches()) {
                this.activity.showErrorTip(this.normalEditText, "入住人" + (1 + this.roomIndex) + "姓名中不能包含特殊字符，请重新输入");
                return bool;
            }
        }
        return true;
    }

    /**
     * Only the style icon is handled; each click flips the tip between VISIBLE and GONE.
     */
    public void onClick(View paramView) {
        if (paramView.equals(this.nameStyleIcon)) {
            this.nameTipsView.setVisibility(this.nameTipsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fills the fields from a stored name, then puts the cursor at the end of the given-name field
     * or of the single field.
     */
    public void setCustomerName(String paramString) {
        int i = 0;
        getContext();
        DebugLog.log();
        EditText localEditText;
        if (this.englishMode) {
            // the name is stored as "surname/given name"
            if (!TextUtils.isEmpty(paramString) && paramString.contains("/")) {
                // Splitting "han/meimei" gives two parts and fills both fields. "a/b/c" gives
                // three parts, so the given-name field receives null and ends up empty, and "han/"
                // loses its trailing empty part and gives only one.
                String[] arrayOfString = paramString.split("/");
                if (!QArrays.isEmptyArray(arrayOfString)) {
                    this.firstNameEdit.setText(arrayOfString[0]);
                    this.lastNameEdit.setText(arrayOfString.length == 2 ? arrayOfString[1] : null);
                }
            } else {
                // A null, empty or slash-free name clears both fields rather than guessing which
                // part it is.
                this.firstNameEdit.setText("");
                this.lastNameEdit.setText("");
            }
            localEditText = this.lastNameEdit;
            // The cursor position is the length of the text just set, so setSelection stays within
            // range.
            i = this.lastNameEdit.getText().toString().length();
        } else {
            if (this.normalEditText == null)
                return;
            this.normalEditText.setText(paramString);
            localEditText = this.normalEditText;
            // For a null name, i stays 0 and the cursor goes to the start.
            if (paramString != null)
                i = this.normalEditText.getText().length();
        }
        localEditText.setSelection(i);
    }

    /**
     * Takes a View visibility constant such as View.GONE; the first constructor has already hidden
     * the divider.
     */
    public void setDividerVisible(int paramInt) {
        if (this.divider != null)
            this.divider.setVisibility(paramInt);
    }
}
