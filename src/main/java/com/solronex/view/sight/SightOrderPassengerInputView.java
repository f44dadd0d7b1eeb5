/*
 * Builds one traveller block of the ticket booking form from SightPreOrderData and the traveller's
 * position. The constructor inflates sight_order_passenger_item into itself and injects the
 * annotated views. bindRow then shows or hides the name, pinyin, ID and two custom rows, sets
 * their labels and, for the first traveller only, hides the separator of the first visible row.
 * When ID types exist, the first is applied through applyIdType, and a type picker is wired only
 * when there are two or more types. Getters expose the inputs, their text and the label texts.
 */
package com.solronex.view.sight;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.sight.SightPreOrderResult;
import com.solronex.utils.QArrays;
import com.solronex.utils.inject.InjectView;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.sight.SightEnum;
import com.solronex.utils.sight.SightUtils;
import com.solronex.view.DashedLine;

/**
 * 门票预订页面，出行人信息填写页面
 */
public class SightOrderPassengerInputView extends LinearLayout {
    /**
     * 出行人姓名输入框
     */
    @InjectView(id = R.id.etPContact)
    private EditText passengerNameInput;
    /**
     * 出行人姓名 下面的线
     */
    @InjectView(id = R.id.vpName)
    private DashedLine nameLine;
    /**
     * 出行人拼音 下面的线
     */
    @InjectView(id = R.id.vp_pinyin)
    private DashedLine pinyinLine;
    /**
     * 出行人姓名label
     */
    @InjectView(id = R.id.txPNameLabel)
    private TextView nameLabel;
    /**
     * 出行人拼音label
     */
    @InjectView(id = R.id.tx_pName_py_label)
    private TextView pinyinLabel;
    /**
     * 出行人姓名 拼音输入框
     */
    @InjectView(id = R.id.etPContact_py)
    private EditText pinyinInput;
    /**
     * 出行人证件input
     */
    @InjectView(id = R.id.etPIdCard)
    private EditText idCardInput;
    /**
     * 出行人证件下面的线
     */
    @InjectView(id = R.id.vpIdCard)
    private DashedLine idCardLine;
    /**
     * 出行人证件标签
     */
    @InjectView(id = R.id.txPIdCardLabel)
    TextView idCardLabel;
    /**
     * 自定义内容 input
     */
    @InjectView(id = R.id.et_pdef_item_1)
    private EditText def1Input;
    /**
     * 自定义内容 Label
     */
    @InjectView(id = R.id.tx_pdef1_label)
    private TextView def1Label;
    /**
     * 自定义内容 下面的线
     */
    @InjectView(id = R.id.vp_def1_line)
    private DashedLine def1Line;
    /**
     * 自定义内容 input
     */
    @InjectView(id = R.id.et_pdef_item_2)
    private EditText def2Input;
    /**
     * 自定义内容 Label
     */
    @InjectView(id = R.id.tx_pdef2_label)
    private TextView def2Label;
    /**
     * 自定义内容 下面的线
     */
    @InjectView(id = R.id.vp_def2_line)
    private DashedLine def2Line;
    /**
     * 证件类型
     */
    @InjectView(id = R.id.vcard_type)
    private TextView idTypeButton;
    /**
     * 证件类型
     */
    int idType = -1;
    /**
     * 出行人相关数据
     */
    final SightPreOrderResult.SightPreOrderData passengerData;
    /**
     * This zero-based position appears one-based in the name label, and only index 0 hides a
     * separator.
     */
    private final int passengerIndex;
    /**
     * The first visible row of traveller 0 clears this flag, so later rows keep their separators.
     */
    boolean firstRowPending = true;

    public SightOrderPassengerInputView(Context context, final SightPreOrderResult.SightPreOrderData passengerData, int index) {
        super(context);
        this.passengerData = passengerData;
        passengerIndex = index;
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sight_order_passenger_item, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewInjector.inject(this, view, false);

        // The name label becomes 旅客 followed by index + 1; for example, index 0 gives 旅客1.
        bindRow(this.passengerData.needPassengerName, nameLabel, "旅客" + (passengerIndex + 1), nameLine);
        // A null hint keeps the label text from the layout.
        bindRow(this.passengerData.needPassengerPinyin, pinyinLabel, null, pinyinLine);

        // A null or empty idTypes array means there is no ID row. Otherwise the first entry
        // supplies the label and the initial type.
        boolean needIdType = !QArrays.isEmptyArray(this.passengerData.idTypes);
        bindRow(needIdType, idCardLabel, needIdType ? this.passengerData.idTypes[0].name : null, idCardLine);
        if (needIdType) {
            applyIdType(this.passengerData.idTypes[0]);
        }
        bindRow(this.passengerData.needPassengerUserDefinedItemI, def1Label, this.passengerData.passengerUserDefinedItemI, def1Line);
        bindRow(this.passengerData.needPassengerUserDefinedItemII, def2Label, this.passengerData.passengerUserDefinedItemII, def2Line);
        // With zero or one type there is nothing to choose, so the picker is hidden and the ID
        // input gets width 0 with weight 7 to take the space. With two or more types the picker
        // becomes a styled button whose clicks go to IdTypeClickListener.
        if (!QArrays.isEmptyArray(this.passengerData.idTypes) && this.passengerData.idTypes.length != 1) {
            SightUtils.styleAsButton(idTypeButton);
            idTypeButton.setOnClickListener(new IdTypeClickListener(this));
        } else {
            idCardInput.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 7f));
            idTypeButton.setVisibility(View.GONE);
        }
    }


    /**
     * 改变文字长度限制
     */
    final void applyIdType(SightEnum.IDType item) {
        // A null item is ignored, so the previous type and length limit stay.
        if (null != item) {
            idType = item.type;
            // setFilters replaces any filters already on the input, leaving item.length as the
            // only limit. The text is then cleared, because a length filter only checks new edits
            // and earlier text could exceed the new limit.
            InputFilter[] filters = {new InputFilter.LengthFilter(item.length)};
            idCardInput.setFilters(filters);
            idCardInput.setText("");
        }
    }

    /**
     * 设置填写条目显示状态
     */
    private void bindRow(boolean needShow, TextView label, String hint, View line) {
        // A shown row keeps its separator, except the first shown row of traveller 0. A hidden row
        // loses both its separator and the label's parent view. Example for index 0 with name off
        // and pinyin on: the name row and nameLine are hidden, then pinyin shows with pinyinLine
        // hidden and the flag cleared.
        if (needShow) {
            if (!TextUtils.isEmpty(hint)) {
                label.setText(hint);
            }
            if (0 == passengerIndex && firstRowPending) {
                line.setVisibility(View.GONE);
                firstRowPending = false;
            }
        } else {
            line.setVisibility(View.GONE);
            ((View) label.getParent()).setVisibility(View.GONE);
        }
    }


    /**
     * @return the idType
     */
    public final int getIdType() {
        // Stays -1 until applyIdType gets a non-null item, which never happens when there are no
        // ID types.
        return idType;
    }

    /**
     * 获取出行人姓名输入框值
     */
    public final String getPassengerName() {
        return passengerNameInput.getText().toString();
    }

    /**
     * 姓名拼音
     */
    public final String getPinyin() {
        return pinyinInput.getText().toString();
    }

    /**
     * id
     */
    public final String getIdCard() {
        return idCardInput.getText().toString();
    }

    /**
     * 自定义
     */
    public final String getDef1() {
        return def1Input.getText().toString();
    }

    /**
     * 自定义
     */
    public final String getDef2() {
        return def2Input.getText().toString();
    }

    /**
     * 获取出行人姓名输入框
     */
    public final EditText getPassengerNameInput() {
        return passengerNameInput;
    }

    public final EditText getPinyinInput() {
        return pinyinInput;
    }

    /**
     * 获取出行人证件输入框
     */
    public final EditText getIdCardInput() {
        return idCardInput;
    }

    /**
     * 获取出行人 自定义输入框
     */
    public final EditText getDef1Input() {
        return def1Input;
    }

    /**
     * 获取出行人 自定义输入框
     */
    public final EditText getDef2Input() {
        return def2Input;
    }

    /**
     * 获取出行人姓名标签文字
     */
    public final String getPassengerNameText() {
        // Returns the label, not the input: 旅客N after bindRow when the name row is needed,
        // otherwise the layout's own text.
        return nameLabel.getText().toString();
    }

    /**
     * 获取出行人拼音标签文字
     */
    public final String getPinyinText() {
        return pinyinLabel.getText().toString();
    }

    /**
     * 获取出行人证件标签文字
     */
    public final String getIdCardText() {
        // After construction this is the first ID type's name whenever types exist.
        return idCardLabel.getText().toString();
    }

    /**
     * 获取出行人 自定义标签文字
     */
    public final String getDef1Text() {
        return def1Label.getText().toString();
    }

    /**
     * 获取出行人 自定义标签文字
     */
    public final String getDef2Text() {
        return def2Label.getText().toString();
    }
}
