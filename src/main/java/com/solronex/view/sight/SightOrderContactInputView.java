/*
 * Builds the contact section of the ticket booking form from SightPreOrderData. It inflates
 * sight_order_contact into itself, binds the annotated fields through ViewInjector, then shows or
 * hides each input row and its dashed separator by the data's need flags. setRowsVisible remembers
 * the last view it made visible, and if that view is a separator it is hidden. Accessors expose
 * the inputs, their text and the add-contact button, and setContacInfo prefills name and phone.
 */
package com.solronex.view.sight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.model.response.sight.SightPreOrderResult;
import com.solronex.utils.inject.InjectView;
import com.solronex.utils.inject.ViewInjector;
import com.solronex.utils.sight.SightUtils;
import com.solronex.view.DashedLine;

/**门票预订页面，联系人信息填写页面*/

public class SightOrderContactInputView extends LinearLayout{
    /**
     * 联系人姓名输入框
     */
    @InjectView(id=R.id.etContact)
    private EditText contactNameInput;
    /**
     * 联系人姓名拼音输入框
     */
    @InjectView(id=R.id.etContact_py)
    private EditText pinyinInput;
    /**
     * 联系人手机输入框
     */
    @InjectView(id=R.id.etPhoneNum)
    private EditText phoneInput;
    /**
     * 邮寄地址输入框
     */
    @InjectView(id=R.id.et_post_address)
    private EditText postAddressInput;
    /**
     * 邮寄编码输入框
     */
    @InjectView(id=R.id.et_post_code)
    private EditText postCodeInput;
    /**
     * 联系人邮箱输入框
     */
    @InjectView(id=R.id.et_mail)
    private EditText mailInput;

    /**
     * 联系人拼音下面的线
     */
    @InjectView(id=R.id.dl_pinyin)
    private DashedLine pinyinLine;
    /**
     * 联系人手机下面的线
     */
    @InjectView(id=R.id.vPhoneNum)
    private DashedLine phoneLine;
    /**
     * 联系人邮寄地址下面的线
     */
    @InjectView(id=R.id.dl_post_address)
    private DashedLine postAddressLine;
    /**
     * 联系人邮寄编码下面的线
     */
    @InjectView(id=R.id.dl_post_code)
    private DashedLine postCodeLine;
    /**
     * 联系人邮寄邮箱下面的线
     */
    @InjectView(id=R.id.dl_mail)
    private DashedLine mailLine;
    /**
     * 添加联系人按钮
     */
    @InjectView(id=R.id.btnAddContact)
    public TextView addContactButton;

    /**最后一个设为显示的视图*/
    private View lastShownView;
    /**
     * 联系人相关数据
     */
    private final SightPreOrderResult.SightPreOrderData contactData;

    /**
     * contactData must be non-null, because its flags are read directly below.
     */
    public SightOrderContactInputView(Context context, SightPreOrderResult.SightPreOrderData contactData) {
        super(context);
        this.contactData = contactData;
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.sight_order_contact, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ViewInjector.inject(this,view,false);

        SightUtils.styleAsButton(addContactButton);
        // Each call pairs a row with the separator after it: the name row with pinyinLine, the
        // pinyin row with phoneLine and the phone row with postAddressLine. Postal info controls
        // both the address row and the code row.
        setRowsVisible(this.contactData.needContactName,(View)contactNameInput.getParent(),pinyinLine);
        setRowsVisible(this.contactData.needContactPinyin,(View)pinyinInput.getParent(),phoneLine);
        setRowsVisible(this.contactData.needContactMobile,(View)phoneInput.getParent(),postAddressLine);
        setRowsVisible(this.contactData.needContactPostalInfo,(View)postAddressInput.getParent(),postCodeLine,(View)postCodeInput.getParent());
        // mailLine is tied to both flags, so it shows only when the postal rows and the mail row
        // are both needed.
        setRowsVisible(this.contactData.needContactPostalInfo && this.contactData.needContactEmail,mailLine);
        setRowsVisible(this.contactData.needContactEmail ,(View)mailInput.getParent());
        // Example: with name and phone needed but no postal info or email, the last visible view
        // is postAddressLine from the phone call. It is hidden here, so the phone row ends the
        // section without a line.
        if(lastShownView instanceof DashedLine){
            lastShownView.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one state to every target. Only visible calls update lastShownView, so after the
     * constructor it holds the last target of the last call that showed anything, and the call
     * order decides which view is checked.
     */
    private void setRowsVisible(boolean visible,View ...target){
        int state = visible ? View.VISIBLE :View.GONE;
        for(View view : target){
            view.setVisibility(state);
            if(visible){
                lastShownView =  view;
            }
        }
    }

    public final EditText getContactNameInput() {
        return contactNameInput;
    }

    public final EditText getPinyinInput() {
        return pinyinInput;
    }

    public final EditText getPhoneInput() {
        return phoneInput;
    }

    /**
     * 联系人 邮寄地址输入框
     */
    public final EditText getPostAddressInput() {
        return postAddressInput;
    }

    /**
     * 联系人 邮寄编码输入框
     */
    public final EditText getPostCodeInput() {
        return postCodeInput;
    }

    /**
     * 联系人 邮箱 输入框
     */
    public final EditText getMailInput() {
        return mailInput;
    }

    /**
     * Reads the live input text at call time, and nothing is cached.
     */
    public final String getContactNameText() {
        return contactNameInput.getText().toString();
    }

    public final String getPinyinText() {
        return pinyinInput.getText().toString();
    }

    public final String getPhoneText() {
        return phoneInput.getText().toString();
    }

    /**
     * 联系人 邮寄地址 获取
     */
    public final String getPostAddressText() {
        return postAddressInput.getText().toString();
    }

    /**
     * 联系人 邮寄编码 获取
     */
    public final String getPostCodeText() {
        return postCodeInput.getText().toString();
    }

    /**
     * 联系人  邮箱
     */
    public final String getMailText() {
        return mailInput.getText().toString();
    }

    /**
     * 添加联系人
     */
    public final TextView getAddContactButton() {
        return addContactButton;
    }

    /**
     * 设置联系人
     * @param name 姓名
     * @param phone 手机号
     */
    public void setContacInfo(String name,String phone){
        contactNameInput.setText(SightUtils.valueOrDefault(name , ""));
        phoneInput.setText(SightUtils.valueOrDefault(phone, ""));
    }
}
