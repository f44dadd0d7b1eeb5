/*
 * Runs the invoice section of the hotel order form: an on/off switch shows or hides rows for
 * invoice type, invoice content, delivery method and delivery address, and the choices are copied
 * into the booking parameters that the hosting HotelOrderFillActivity also holds.
 * onActivityCreated takes the pre-book result and the booking parameters from that activity, so it
 * must run before any switch or click callback. updateInvoiceViews is the central step: the
 * switch, onActivityResult (through refreshPostAddressText) and onActivityCreated all call it, and
 * it ends by asking the activity to recompute payment info. collectInvoiceParams is the last step
 * before booking; it checks the title and delivery address and fills or clears each invoice field
 * in the parameters.
 */
package com.solronex.hotel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.hotel.HotelBookParam;
import com.solronex.model.param.uc.UCAddContactParam.Address;
import com.solronex.model.response.Table;
import com.solronex.model.response.WarmTip;
import com.solronex.model.response.hotel.HotelPreBookResult;
import com.solronex.model.response.hotel.InvoiceInfo;
import com.solronex.model.response.hotel.InvoiceInfo.PostType;
import com.solronex.model.response.uc.ContactListResult.Contact;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.uc.UCAddContactActivity;
import com.solronex.uc.UCContactListActivity;
import com.solronex.utils.BaseFragment;
import com.solronex.utils.PreferenceUtils;
import com.solronex.utils.QArrays;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.DashedLine;
import com.solronex.view.ItemLayout;
import com.solronex.view.OnCheckedChangeListener;
import com.solronex.view.OnOffButton;

public class HotelOrderInvoiceFragment extends BaseFragment implements OnCheckedChangeListener {
    private final boolean invoiceEnabled = false;

    @ViewInject(id = R.id.need_invoice)
    private OnOffButton invoiceSwitch;
    @ViewInject(id = R.id.ll_content_invoice)
    private View invoiceContentArea;
    @ViewInject(id = R.id.il_invoice_type)
    private ItemLayout invoiceTypeItem;
    @ViewInject(id = R.id.tv_invoice_type)
    private TextView invoiceTypeText;
    @ViewInject(id = R.id.et_invoice_title)
    private EditText invoiceTitleEdit;
	@ViewInject(id = R.id.il_invoice_content)
    private ItemLayout invoiceContentItem;
    @ViewInject(id = R.id.tv_invoice_content)
    private TextView invoiceContentText;
    @ViewInject(id = R.id.il_invoice_post_type)
    private ItemLayout invoicePostTypeItem;
    @ViewInject(id = R.id.tv_invoice_post_type)
    private TextView invoicePostTypeText;
    @ViewInject(id = R.id.il_invoice_post_address)
    private ItemLayout invoicePostAddressItem;
    @ViewInject(id = R.id.tv_invoice_post_address)
    private TextView invoicePostAddressText;
    
    @ViewInject(id = R.id.tv_invoice_price)
    private TextView invoicePriceText;
    @ViewInject(id = R.id.tv_invoice_notice)
    TextView invoiceNoticeText;
    @ViewInject(id = R.id.iv_unfold_invoice_notice)
    ImageView unfoldNoticeIcon;
    @ViewInject(id = R.id.dl_invoice_notice_dash_line)
    private DashedLine invoiceNoticeDashLine;
    @ViewInject(id = R.id.ll_invoice_notice_area)
    LinearLayout invoiceNoticeArea;
    @ViewInject(id = R.id.ll_invoice_area)
    private LinearLayout invoiceArea;
    @ViewInject(id= R.id.dl_invoice_type)
    private View invoiceTypeDivider;
    @ViewInject(id= R.id.dl_invoice_content)
    private View invoiceContentDivider;
    @ViewInject(id= R.id.dl_invoice_post_type)
    private View invoicePostTypeDivider;

    /**
     * The activity's own booking parameter object, held by reference; each write here lands in the
     * object the activity later sends.
     */
    private HotelBookParam bookParam;

    /**
     * Invoice options from the pre-book response. Its lists feed both the default picks in
     * updateInvoiceViews and the picker dialogs in onClick.
     */
    InvoiceInfo invoiceInfo;

    /**
     * The current picks are null until updateInvoiceViews sets each one to the first entry of its
     * list. They are kept when the switch is turned off, so turning it back on restores the
     * earlier choices.
     */
    Table selectedInvoiceType;
    Table selectedInvoiceContent;
    PostType selectedPostType;
    /**
     * Delivery contact, of which only the first address is used. It is reloaded from preferences
     * under hotel_order_fill.postAddress, replaced by a result from the contact screens, and
     * stored again by collectInvoiceParams.
     */
    private Contact postContact;

    private HotelOrderFillActivity orderFillActivity;
    private HotelPreBookResult preBookResult;

    /**
     * Chooses between the intra-city and other-city fee of the given post type. It checks whether
     * any entry in invoiceInfo.intraCitys equals the first address's province, city or district
     * value, skipping null entries. For example, if intraCitys holds the address's city value, the
     * result is intraCityPostMoney. With no contact, or a contact without addresses, it returns 0
     * whatever the post type.
     */
    private int calculatePostMoney(PostType postType) {

        if (postContact != null && !QArrays.isEmptyCollection(postContact.addresses)) {
            Address address = postContact.addresses.get(0);
            boolean b = false;
            for (String area : invoiceInfo.intraCitys) {
                if (area == null) {
                    continue;
                }

                if(area.equals(address.province) ) {
                    b = true;
                    break;
                }
                if(area.equals(address.city) ){
                    b = true;
                    break;
                }
                if(area.equals(address.district)) {
                    b = true;
                    break;
                }
            }

            return b ? postType.intraCityPostMoney : postType.otherCityPostMoney;
        }

        return 0;
    }

    /**
     * Sets the section's visibility from the switch state and writes the shown defaults into
     * bookParam. It is called again after each switch change and each address update, so it has to
     * be safe to repeat.
     */
    void updateInvoiceViews(boolean isNeedInvoice) {
        if (isNeedInvoice) {
            //选取发票内容
            if (invoiceInfo.invoiceGetType == 1 || invoiceInfo.invoiceGetType == 5) {
                invoiceContentArea.setVisibility(View.VISIBLE);
                //预设发票类型
                if (QArrays.isEmptyCollection(invoiceInfo.invoiceType)) {
                    invoiceTypeItem.setVisibility(View.GONE);
                    invoiceTypeDivider.setVisibility(View.GONE);
                } else {
                    if (selectedInvoiceType == null) {
                        selectedInvoiceType = invoiceInfo.invoiceType.get(0);
                    }

                    invoiceTypeText.setText(selectedInvoiceType.key);
                    bookParam.invoiceType = selectedInvoiceType.value;
                    invoiceTypeDivider.setVisibility(View.VISIBLE);
                    invoiceTypeItem.setVisibility(View.VISIBLE);
                }

                if (QArrays.isEmptyCollection(invoiceInfo.invoiceContent)) {
                    invoiceContentItem.setVisibility(View.GONE);
                    invoiceContentDivider.setVisibility(View.GONE);
                } else {
                    if (selectedInvoiceContent == null) {
                        selectedInvoiceContent = invoiceInfo.invoiceContent.get(0);
                    }

                    invoiceContentText.setText(selectedInvoiceContent.key);
                    bookParam.invoiceContent = selectedInvoiceContent.value;
                    invoiceContentItem.setVisibility(View.VISIBLE);
                    invoiceContentDivider.setVisibility(View.VISIBLE);
                }

                // With no post types, the price line and the container around the address row are
                // hidden as well.
                if (QArrays.isEmptyCollection(invoiceInfo.postType)) {
                    invoicePriceText.setVisibility(View.GONE);
                    invoicePostTypeItem.setVisibility(View.GONE);
                    invoicePostTypeDivider.setVisibility(View.GONE);
                    ((View) invoicePostAddressItem.getParent()).setVisibility(View.GONE);
                } else {
                    if (selectedPostType == null) {
                        selectedPostType = invoiceInfo.postType.get(0);
                    }

                    invoicePostTypeText.setText(selectedPostType.key);
                    bookParam.postType = selectedPostType.value;
                    // The address row is shown only for post types that need an address. The first
                    // time one does, a contact saved under hotel_order_fill.postAddress is parsed
                    // back and displayed.
                    if (selectedPostType.needPostAddress) {
                        ((View) invoicePostAddressItem.getParent()).setVisibility(View.VISIBLE);

                        if (postContact == null) {
                            String s = PreferenceUtils.getString("hotel_order_fill.postAddress", "");
                            if (!TextUtils.isEmpty(s)) {
                                postContact = JSON.parseObject(s, Contact.class);
                                // refreshPostAddressText calls updateInvoiceViews(true) again. The
                                // nested call does not repeat this load because postContact is now
                                // set.
                                refreshPostAddressText();
                            }
                        }
                    } else {
                        ((View) invoicePostAddressItem.getParent()).setVisibility(View.GONE);
                    }
                    // The fee is recomputed on every pass and is 0 while no address is known. A
                    // change of post type or address therefore updates it before updatePayInfo
                    // runs at the end.
                    bookParam.invoicePostMoney = String.valueOf(calculatePostMoney(selectedPostType));
                    invoicePostTypeItem.setVisibility(View.VISIBLE);
                    invoicePostTypeDivider.setVisibility(View.VISIBLE);
                    invoicePriceText.setVisibility(View.VISIBLE);
                }

                if (invoiceInfo.invoicePostWarmTips != null) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    WarmTip tip = invoiceInfo.invoicePostWarmTips;
                    String tempStr = tip.text;
                    spannableStringBuilder.append(tempStr);
                    // Each colorSpan pair is a start and end index into the tip text. Pairs with a
                    // negative start or an end past the text length are skipped. For example, with
                    // a 10-character tip, [2,5] is colored red and [8,12] is dropped.
                    for (int i = 0; tip.colorSpan != null && i < tip.colorSpan.length; i++) {
                        if (tip.colorSpan[i][0] >= 0 && tip.colorSpan[i][1] <= spannableStringBuilder.length())
                            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),
                                tip.colorSpan[i][0], tip.colorSpan[i][1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    invoiceNoticeText.setText(spannableStringBuilder);
                    invoiceNoticeText.setVisibility(View.VISIBLE);
                    invoiceNoticeText.setEllipsize(TruncateAt.END);
                    // View.post queues the runnable on the UI thread, so it runs after the text,
                    // visibility and ellipsize settings above have been applied, not immediately.
                    invoiceNoticeText.post(new InvoiceNoticeRunnable(this));
                } else {
                    invoiceNoticeText.setVisibility(View.GONE);
                }
            } else if (invoiceInfo.invoiceGetType == 2) {
                invoiceContentArea.setVisibility(View.GONE);
                invoicePriceText.setText("领取方式:" + invoiceInfo.invoiceGetLabel);
                invoicePriceText.setVisibility(View.VISIBLE);
                invoiceNoticeText.setVisibility(View.VISIBLE);
                invoiceNoticeText.setText(invoiceInfo.invoiceOffLineGetWarmTip);
                invoiceNoticeText.setEllipsize(TruncateAt.END);
                invoiceNoticeText.post(new NoticeLayoutRunnable(this));
            } else if (invoiceInfo.invoiceGetType == 3) {
                invoiceContentArea.setVisibility(View.GONE);
                invoicePriceText.setText("领取方式:请到酒店前台索取发票");
                invoicePriceText.setVisibility(View.VISIBLE);
                invoiceNoticeText.setVisibility(View.GONE);
            }
            // These two fields are set for every invoice type, including a type that matches none
            // of the branches above, in which case the rows keep their earlier visibility.
            bookParam.isInvoice = 1;
            bookParam.invoiceGetType = invoiceInfo.invoiceGetType;
            ((View) invoicePriceText.getParent()).setVisibility(View.VISIBLE);
        } else {
            //不开发票
            bookParam.isInvoice = 0;
            // Turning the switch off writes only the flag and get type. The other invoice fields
            // are cleared later by collectInvoiceParams.
            bookParam.invoiceGetType = 0;
            invoiceContentArea.setVisibility(View.GONE);
            invoicePriceText.setVisibility(View.GONE);
            invoiceNoticeText.setVisibility(View.GONE);

            ((View) invoicePriceText.getParent()).setVisibility(View.GONE);
        }
        // The notice area and its dashed line are hidden only when both the notice and the price
        // line are gone. Type 3, for example, keeps them visible because of its price line.
        if (invoiceNoticeText.getVisibility() == View.GONE && invoicePriceText.getVisibility() == View.GONE) {
            invoiceNoticeDashLine.setVisibility(View.GONE);
            invoiceArea.setVisibility(View.GONE);
        } else {
            invoiceNoticeDashLine.setVisibility(View.VISIBLE);
            invoiceArea.setVisibility(View.VISIBLE);
        }
        // The host recomputes totals from bookParam, which now holds the updated isInvoice and
        // invoicePostMoney.
        orderFillActivity.updatePayInfo();
    }

    /**
     * Builds a first line of "name tel" and a second line with the first address's province, city,
     * district and detail names joined together, then the zip code after a space. Empty name parts
     * are skipped, and a null contact gives empty text. It finishes by running
     * updateInvoiceViews(true), which also recomputes the delivery fee for the new address.
     */
    private void refreshPostAddressText() {
        StringBuilder sb = new StringBuilder();
        if (postContact != null) {
            sb.append(postContact.name).append(" ").append(postContact.tel).append("\n");

            if (!QArrays.isEmptyCollection(postContact.addresses)) {
                Address address = postContact.addresses.get(0);

                if (address != null) {
                    if (!TextUtils.isEmpty(address.provinceName)) {
                        sb.append(address.provinceName);
                    }
                    if (!TextUtils.isEmpty(address.cityName)) {
                        sb.append(address.cityName);
                    }
                    if (!TextUtils.isEmpty(address.districtName)) {
                        sb.append(address.districtName);
                    }
                    if (!TextUtils.isEmpty(address.detail)) {
                        sb.append(address.detail);
                    }
                    sb.append(" ").append(address.zipcode);
                }
            }
        }
        invoicePostAddressText.setText(sb.toString());

        updateInvoiceViews(true);
    }

    /**
     * Shows the invoice amount and the delivery fee while an invoice with a post type is selected.
     */
    public final void showInvoicePrice(String invoicePrice, String invoicePostMoney) {
        // The text is replaced only while the switch is on and a post type is picked. Otherwise
        // the pickup text set by updateInvoiceViews stays. Both amounts use the currency sign from
        // the pre-book data.
        if (invoiceSwitch != null && invoiceSwitch.isChecked() && selectedPostType != null) {
            invoicePriceText.setText(
                "发票金额：" + preBookResult.data.currencySign + invoicePrice + "\n配送费：" + preBookResult.data.currencySign + invoicePostMoney);
        }
    }

    /**
     * Returns false after showing a message when the title or a required address is invalid.
     * Otherwise it returns true, having filled or cleared each invoice field in bookParam, so
     * values from options no longer shown are not sent.
     */
    public final boolean collectInvoiceParams() {
        if (invoiceSwitch.isChecked()) {

            bookParam.isInvoice = 1;
            bookParam.invoiceGetType = invoiceInfo.invoiceGetType;

            if (invoiceInfo.invoiceGetType == 1 || invoiceInfo.invoiceGetType == 5) {
                bookParam.invoiceTitle = invoiceTitleEdit.getText().toString();
                String tempStr = bookParam.invoiceTitle;
                // The title must be 2 to 21 characters inclusive. A 1- or 22-character title
                // fails, with isInvoice already set to 1 and the typed title already stored.
                if (tempStr.length() < 2 || tempStr.length() > 21) {
                    showErrorTip(invoiceTitleEdit, "发票抬头最少2个字，最多不超过21个字，请重新输入");
                    return false;
                }
                if (selectedInvoiceType != null) {
                    bookParam.invoiceType = selectedInvoiceType.value;

                }
                if (selectedInvoiceContent != null) {
                    bookParam.invoiceContent = selectedInvoiceContent.value;
                }
                if (selectedPostType != null) {
                    bookParam.postType = selectedPostType.value;
                    if (selectedPostType.needPostAddress) {

                        // An address is required only for post types flagged needPostAddress, and
                        // a contact without addresses counts as missing.
                        if (postContact == null || QArrays.isEmptyCollection(postContact.addresses)) {
                            qShowAlertMessage(R.string.notice, "请输入配送地址");
                            return false;
                        }
                        bookParam.invoiceContactName = postContact.name;
                        bookParam.invoiceContactPhone = postContact.tel;
                        Address address = postContact.addresses.get(0);
                        // Builds "province/city/district" and drops the trailing slash when
                        // district is empty. For example, province and city only give "A/B",
                        // province alone gives "A", and no names give an empty string.
                        StringBuilder sb = new StringBuilder();
                        if (!TextUtils.isEmpty(address.provinceName)) {
                            sb.append(address.provinceName + "/");
                        }
                        if (!TextUtils.isEmpty(address.cityName)) {
                            sb.append(address.cityName + "/");
                        }
                        if (!TextUtils.isEmpty(address.districtName)) {
                            sb.append(address.districtName);
                        } else if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        bookParam.invoicePostCity = sb.toString();
                        bookParam.invoicePostStreet = address.detail;
                        bookParam.invoiceZipCode = address.zipcode;
                        bookParam.invoicePostMoney = String.valueOf(calculatePostMoney(selectedPostType));

                        // The contact is stored so that updateInvoiceViews can preload it on a
                        // later order.
                        PreferenceUtils.putString("hotel_order_fill.postAddress", JSON.toJSONString(postContact));
                    } else {
                        // Contact and address fields are cleared for post types that need no
                        // address. invoicePostMoney keeps the value written by updateInvoiceViews.
                        bookParam.invoiceContactName = null;
                        bookParam.invoiceContactPhone = null;
                        bookParam.invoicePostCity = null;
                        bookParam.invoicePostStreet = null;
                        bookParam.invoiceZipCode = null;
                    }
                }

            } else {
                // Invoice types other than 1 and 5 send only isInvoice and invoiceGetType; every
                // detail field is nulled.
                bookParam.invoiceTitle = null;
                bookParam.invoiceType = null;
                bookParam.invoiceContent = null;
                bookParam.postType = null;
                bookParam.invoiceContactName = null;
                bookParam.invoiceContactPhone = null;
                bookParam.invoicePostCity = null;
                bookParam.invoicePostStreet = null;
                bookParam.invoiceZipCode = null;
                bookParam.invoicePostMoney = null;
            }
        } else {
            // With the switch off, the request carries no invoice data at all.
            bookParam.isInvoice = 0;
            bookParam.invoiceGetType = 0;
            bookParam.invoiceTitle = null;
            bookParam.invoiceType = null;
            bookParam.invoiceContent = null;
            bookParam.postType = null;
            bookParam.invoiceContactName = null;
            bookParam.invoiceContactPhone = null;
            bookParam.invoicePostCity = null;
            bookParam.invoicePostStreet = null;
            bookParam.invoiceZipCode = null;
            bookParam.invoicePostMoney = null;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be HotelOrderFillActivity and throws otherwise.
        // preBookResult, bookParam and invoiceInfo are all read from it.
        orderFillActivity = (HotelOrderFillActivity) getContext();
        preBookResult = orderFillActivity.preBookResult;
        bookParam = orderFillActivity.bookParam;
        invoiceInfo = preBookResult.data.invoiceInfo;
        // The section starts without an invoice. updateInvoiceViews(false) below then writes
        // isInvoice 0 and hides the rows.
        invoiceSwitch.setChecked(false);
        invoiceSwitch.setOnCheckedChangeListener(this);
        // Row clicks are routed back to this fragment's onClick, which tells the rows apart by
        // view identity.
        invoiceTypeItem.setOnClickListener(new ActivityClickListener(this));
        invoiceContentItem.setOnClickListener(new ActivityClickListener(this));
        invoicePostAddressItem.setOnClickListener(new ActivityClickListener(this));
        invoicePostTypeItem.setOnClickListener(new ActivityClickListener(this));

        updateInvoiceViews(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 (contact list) and 2 (add contact) both return the chosen contact under
        // "Contact". A result other than RESULT_OK keeps the previous contact.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case 1:
            case 2:
                postContact = (Contact) data.getSerializableExtra("Contact");
                refreshPostAddressText();
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(OnOffButton onOffButton, boolean isChecked) {
        if (onOffButton.equals(invoiceSwitch)) {
            updateInvoiceViews(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // Each picker dialog lists the keys of one option list and passes the index of the current
        // pick. indexOf returns -1 when nothing is picked yet.
        if (v.equals(invoiceContentItem)) {
            if (!QArrays.isEmptyCollection(invoiceInfo.invoiceContent)) {
                String[] invoiceContents = new String[invoiceInfo.invoiceContent.size()];
                for (int i = 0; i < invoiceContents.length; i++) {
                    invoiceContents[i] = invoiceInfo.invoiceContent.get(i).key;
                }
                int selectedIndex = invoiceInfo.invoiceContent.indexOf(selectedInvoiceContent);

                new AlertDialogBuilder(getContext()).setItems(invoiceContents, selectedIndex, new InvoiceContentSelectListener(this))
                    .create().show();
            }

        } else if (v.equals(invoicePostAddressItem)) {
            // The address screens receive type 1 and the current contact, if any. Signed-in users
            // go to the contact list and others go to the add-contact form, with different request
            // codes.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            if (postContact != null) {
                bundle.putSerializable("Contact", postContact);
            }
            UserSession.refresh();
            if (UserSession.isLogin()) {
                qStartActivityForResult(UCContactListActivity.class, bundle, 1);
            } else {
                qStartActivityForResult(UCAddContactActivity.class, bundle, 2);
            }
        } else if (v.equals(invoicePostTypeItem)) {
            if (!QArrays.isEmptyCollection(invoiceInfo.postType)) {
                String[] postTypes = new String[invoiceInfo.postType.size()];
                for (int i = 0; i < postTypes.length; i++) {
                    postTypes[i] = invoiceInfo.postType.get(i).key;
                }
                int selectedIndex = invoiceInfo.postType.indexOf(selectedPostType);

                new AlertDialogBuilder(getContext()).setItems(postTypes, selectedIndex, new PostTypeSelectListener(this))
                    .create().show();
            }

        } else if (v.equals(invoiceTypeItem)) {
            if (!QArrays.isEmptyCollection(invoiceInfo.invoiceType)) {
                String[] invoiceTypes = new String[invoiceInfo.invoiceType.size()];
                for (int i = 0; i < invoiceTypes.length; i++) {
                    invoiceTypes[i] = invoiceInfo.invoiceType.get(i).key;
                }
                int selectedIndex = invoiceInfo.invoiceType.indexOf(selectedInvoiceType);

                new AlertDialogBuilder(getContext()).setItems(invoiceTypes, selectedIndex, new InvoiceTypeSelectListener(this))
                    .create().show();
            }

        }

        // The base class still handles every click, after any dialog or screen above has been
        // started.
        super.onClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_order_invoice_area, container, false);
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        switch ((ServiceMap) param.key) {
        default:
            break;
        }
        super.onMsgSearchComplete(param);
    }

}
