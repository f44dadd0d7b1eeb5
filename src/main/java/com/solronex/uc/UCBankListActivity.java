/*
 * Shows the user's saved bank cards from a card-list result passed in the launching bundle, and
 * lets the user add or delete cards. The bankListResult field is the shared state: refreshView
 * redraws the list, empty-state hint, slogan footer and add-card row from it, and replies for a
 * list reload or a card deletion replace or edit it before redrawing. Adding a card opens the
 * card-number page for a result, or, when userStatus is 2, first asks the user to open a balance
 * account. Results returning with request codes 1, 2 or 3 start a list reload or a balance query,
 * and all replies arrive through onMsgSearchComplete, switched on their ServiceMap key.
 */
package com.solronex.uc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.param.pay.TTSBalanceInfoParam;
import com.solronex.model.param.uc.UCBankListParam;
import com.solronex.model.param.uc.UCDelCardsParam;
import com.solronex.model.response.BaseResult;
import com.solronex.model.response.pay.TTSAccountGetItemResult;
import com.solronex.model.response.pay.TTSBalanceInfoResult;
import com.solronex.model.response.uc.UCBankListResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.Request;
import com.solronex.net.Request.RequestFeature;
import com.solronex.net.ServiceMap;
import com.solronex.pay.TTSPaymentBalancePswCreateActivity;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.QArrays;
import com.solronex.utils.image.ImageFetcherFactory;
import com.solronex.utils.image.ImageOptions;
import com.solronex.utils.dlg.AlertDialogBuilder;
import com.solronex.utils.inject.ViewInject;
import com.solronex.utils.session.UserSession;
import com.solronex.view.pay.SloganView;

import java.util.ArrayList;

import qunar.lego.compat.BitmapHelper;

public class UCBankListActivity extends BaseFlipActivity {
    @ViewInject(value = R.id.lvBandCards)
    private ListView bankCardList;// 银行卡ListView
    @ViewInject(value = R.id.txGoodPoint)
    private TextView goodPointText;// 提示文字
    @ViewInject(value = R.id.ll_add_bank_card)
    private LinearLayout addBankCardLayout;// 添加银行卡layout
    @ViewInject(value = R.id.imgIc)
    private ImageView addBankCardIcon;// 添加银行卡图标
    @ViewInject(value = R.id.txAddText)
    private TextView addBankCardText;// 添加银行卡文字
    @ViewInject(value = R.id.txGoodDesc)
    private TextView goodDescText;// 好处
    /**
     * Rebuilt on every refreshView that has cards, so it always wraps the current bankCards list.
     */
    private BankCardListAdapter bankCardAdapter;
    /**
     * Current card-list reply; replaced by a successful MY_BANK_CARDS reply and edited in place
     * after a deletion.
     */
    private UCBankListResult bankListResult;
    /**
     * Kept so the next refreshView can remove the old footer before adding a new one.
     */
    private SloganView sloganView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_bank_list_page);
        setTitleBar("我的银行卡", true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ImageOptions imgOptions = new ImageOptions(getContext(), "png");
        imgOptions.compressFormat = Bitmap.CompressFormat.PNG;
        // One fetcher for 170dp square PNG images with a placeholder, shared by the card adapter
        // and the slogan footer.
        mImageFetcher =
                ImageFetcherFactory.create(
                        getContext(),
                        imgOptions,
                        BitmapHelper.dip2px(getContext(), 170),
                        BitmapHelper.dip2px(getContext(), 170),
                        R.drawable.placeholder);
        // The key matches the one written by start().
        if (myBundle != null) {
            bankListResult = (UCBankListResult) myBundle.getSerializable("MyBankCardsResult");

        }
        // A long press on a card opens the delete confirmation in onItemLongClick.
        bankCardList.setOnItemLongClickListener(this);
        addBankCardLayout.setOnClickListener(new ActivityClickListener(this));
        // With no list data there is nothing to draw and refreshView would dereference data, so
        // the page closes instead.
        if (bankListResult == null || bankListResult.data == null) {
            finish();
        } else {
            refreshView();
        }
    }

    private void refreshView() {
        // An empty or missing card collection switches to the hint row, whose parent LinearLayout
        // is toggled rather than the text alone.
        if (QArrays.isEmptyCollection(bankListResult.data.bankCards)) {
            // 如果银行卡集合为空则显示提示语
            ((LinearLayout) goodPointText.getParent()).setVisibility(View.VISIBLE);
            bankCardList.setVisibility(View.GONE);
            goodPointText.setText(bankListResult.data.goodPoint);
        } else {
            ((LinearLayout) goodPointText.getParent()).setVisibility(View.GONE);
            bankCardList.setVisibility(View.VISIBLE);
            bankCardAdapter = new BankCardListAdapter(this, mImageFetcher, bankListResult.data.bankCards);
            // Without this removal each refresh would stack another slogan footer under the list.
            if (sloganView != null) {
                bankCardList.removeFooterView(sloganView);
            }
            sloganView = new SloganView(getContext());
            sloganView.setData(bankListResult.data.sloganTxt, bankListResult.data.sloganLogo, mImageFetcher);
            // The footer is added as non-selectable and before setAdapter, since older ListView
            // versions reject footers added after an adapter is set.
            bankCardList.addFooterView(sloganView, null, false);
            bankCardList.setAdapter(bankCardAdapter);
        }
        // 是否可以添加银行卡
        if (bankListResult.data.canAddCard) {
            addBankCardLayout.setEnabled(true);
            addBankCardText.setText(getString(R.string.add_bank_card_tx));
            addBankCardIcon.setVisibility(View.VISIBLE);
        } else {
            addBankCardLayout.setEnabled(false);
            addBankCardText.setText(getString(R.string.add_bank_card_ceiling_tx));
            addBankCardIcon.setVisibility(View.GONE);
        }
        // unionPayOnline overrides the block above: when false, the add-card row is hidden
        // whatever canAddCard says.
        if (bankListResult.data.unionPayOnline) {
            goodDescText.setVisibility(View.VISIBLE);
            addBankCardLayout.setVisibility(View.VISIBLE);
        } else {
            // goodDescText is hidden here and shown again when online availability returns.
            goodDescText.setVisibility(View.GONE);
            addBankCardLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == addBankCardLayout) {// 添加新的银行卡
            // For userStatus 2 adding is blocked until a balance account is opened; the dialog
            // needs a logged-in session with mobile, cert number and real name all present,
            // otherwise the session is dropped and a login-expired toast is shown.
            if (bankListResult.data.userStatus == 2) {
                if (UserSession.getInstance().isLoggedIn()
                        && !TextUtils.isEmpty(UserSession.getInstance().getMobile())
                        && !TextUtils.isEmpty(UserSession.getInstance().getCertNo())
                        && !TextUtils.isEmpty(UserSession.getInstance().getRealName())) {
                    new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage("请提前开通我的余额账号")
                            .setPositiveButton(R.string.sure, new OpenAccountConfirmListener(this))
                            .setNegativeButton(R.string.cancel, new CancelListener(this)).create().show();
                } else {
                    UserSession.getInstance().logout();
                    showToast(getString(R.string.login_lose_efficacy));
                }
            } else {
                // Starts the card-number page with request code 2, so a successful add comes back
                // through onActivityResult and reloads the list.
                UCBankNoInputActivity.startForResult(UCBankListActivity.this, bankListResult);
            }
        }
        // The base handler runs after this page's own handling.
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child pages leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Codes 1 and 2 both reload the card list; code 2 comes from the card-number page
                // started in onClick.
                case 1:
                case 2:
                    // 请求数据
                    UCBankListParam param = new UCBankListParam();
                    param.userName = UserSession.getInstance().getUserName();
                    param.uuid = UserSession.getInstance().getUuid();
                    param.userId = UserSession.getInstance().getUserId();
                    // Screen size sent as "width,height", e.g. a 1080x1920 display gives
                    // "1080,1920".
                    param.imgSize =
                            getResources().getDisplayMetrics().widthPixels + ","
                                    + getResources().getDisplayMetrics().heightPixels;
                    Request.startRequest(param, ServiceMap.MY_BANK_CARDS, mHandler, RequestFeature.BLOCK,
                            RequestFeature.CANCELABLE);
                    break;
                // Code 3 returns from the account activation page started below, and re-queries
                // the balance to continue from there.
                case 3:
                    TTSBalanceInfoParam balanceParam = new TTSBalanceInfoParam();
                    balanceParam.uuid = UserSession.getInstance().getUuid();
                    balanceParam.userid = UserSession.getInstance().getUserId();
                    balanceParam.uname = UserSession.getInstance().getUserName();
                    Request.startRequest(balanceParam, ServiceMap.TTS_ACCOUNT_BALANCE, mHandler, RequestFeature.BLOCK,
                            RequestFeature.CANCELABLE);
                    break;
            }
        }
    }

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        ServiceMap serviceMap = (ServiceMap) param.key;
        switch (serviceMap) {
            case MY_BANK_CARDS:
                UCBankListResult netResult = (UCBankListResult) param.result;
                // A reply arriving after the page lost its list data is ignored.
                if (bankListResult != null) {
                    if (netResult.bstatus.code == 0) {
                        // The new result is stored before userStatus is checked, so a non-zero
                        // status still replaces the held data but leaves the screen undrawn and
                        // shows the status message instead.
                        bankListResult = netResult;
                        switch (netResult.data.userStatus) {
                            case 0:
                                refreshView();
                                break;
                            default:
                                qShowAlertMessage(R.string.notice, bankListResult.bstatus.des);
                                break;
                        }
                    } else if (netResult.bstatus.code == 600) {
                        UserSession.getInstance().logout();
                        new AlertDialogBuilder(getContext()).setTitle(R.string.notice)
                                .setMessage(netResult.bstatus.des)
                                .setPositiveButton(R.string.uc_login, new ReLoginListener(this)).show();
                    } else {
                        qShowAlertMessage(R.string.notice, netResult.bstatus.des);
                    }
                }
                break;
            case UC_DEL_BANK_CARD:
                BaseResult delResult = param.result;
                // The sent parameters carry the pbankId of the card that was deleted, which is
                // matched against the held list.
                UCDelCardsParam delParam = (UCDelCardsParam) param.param;
                if (delResult.bstatus.code == 0) {
                    showToast(delResult.bstatus.des);
                    if (bankListResult != null && bankListResult.data != null
                            && !QArrays.isEmptyCollection(bankListResult.data.bankCards)) {
                        // Matches are collected first and removed in one removeAll, so the list is
                        // not changed while it is being indexed; every card sharing that pbankId
                        // goes, e.g. two entries with the same id are both removed.
                        ArrayList<UCBankListResult.BankCard> cards = new ArrayList<UCBankListResult.BankCard>();
                        for (int i = 0; i < bankListResult.data.bankCards.size(); i++) {
                            if (bankListResult.data.bankCards.get(i).pbankId.equals(delParam.pbankId)) {
                                cards.add(bankListResult.data.bankCards.get(i));
                            }
                        }
                        bankListResult.data.bankCards.removeAll(cards);
                        // Redraws from the edited list, switching to the empty hint when the last
                        // card was removed.
                        refreshView();
                    }
                } else {
                    qShowAlertMessage(R.string.notice, delResult.bstatus.des);
                }
                break;
            case TTS_ACCOUNT_BALANCE:
                TTSBalanceInfoResult balanceResult = (TTSBalanceInfoResult) param.result;
                if (balanceResult.bstatus.code == 0) {// 查询成功
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSBalanceResult", balanceResult);
                    qStartActivity(UCBalanceAccountActivity.class, bundle);
                } else if (balanceResult.bstatus.code == 2) {// 账户未激活
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSBalanceResult", balanceResult);
                    // An inactive account opens the activation page with request code 3, whose OK
                    // result triggers another balance query.
                    qStartActivityForResult(UCBalanceAccountActiveActivity.class, bundle, 3);
                } else if (balanceResult.bstatus.code == 500 || balanceResult.bstatus.code == 42
                        || balanceResult.bstatus.code == 43) {// 登录过期
                    UserSession.getInstance().logout();
                    new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage(balanceResult.bstatus.des)
                            .setPositiveButton(R.string.uc_login, new BalanceLoginListener(this)).show();
                } else {// 异常
                    showToast(balanceResult.bstatus.des);
                }
                break;
            case TTS_ACCOUNT_GET_ITEM:
                TTSAccountGetItemResult getItemResult = (TTSAccountGetItemResult) param.result;
                if (getItemResult.bstatus.code == 0) {// 查询成功
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TTSAccountGetItemResult", getItemResult);
                    // A successful item query opens the payment password creation page for a
                    // result with request code 4.
                    qStartActivityForResult(TTSPaymentBalancePswCreateActivity.class, bundle, 4);
                } else if (getItemResult.bstatus.code == 500 || getItemResult.bstatus.code == 42
                        || getItemResult.bstatus.code == 43) {// 登录过期
                    UserSession.getInstance().logout();
                    showToast(getItemResult.bstatus.des);
                    // Unlike the balance case, an expired login here closes this page after the
                    // toast.
                    finish();
                } else {// 异常
                    qShowAlertMessage(R.string.notice, getItemResult.bstatus.des);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callers must pass a result with non-null data, or onCreate closes the page at once.
     */
    public static void start(ActivityLauncher launcher, UCBankListResult bankListResult) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MyBankCardsResult", bankListResult);
        launcher.qStartActivity(UCBankListActivity.class, bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the adapter, so the position maps to a card; the slogan footer
        // was added non-selectable.
        UCBankListResult.BankCard bankCard = (UCBankListResult.BankCard) parent.getAdapter().getItem(position);
        new AlertDialogBuilder(getContext()).setTitle(R.string.notice).setMessage("下次支付需要填写完整的银行卡信息，您确定删除吗？")
                .setPositiveButton(R.string.sure, new DeleteBankCardListener(this, bankCard))
                .setNegativeButton(R.string.cancel, null).show();
        // Returning true consumes the long press so no normal item click follows it.
        return true;
    }
}
