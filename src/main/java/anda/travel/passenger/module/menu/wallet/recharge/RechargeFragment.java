/*
 * Lets the user top up a wallet by picking one of six preset amounts or typing one, picking a
 * payment channel, then tapping the pay button. onCreateView fills the amount grid with built-in
 * presets of 100 to 5000 and the channel list from PayTypeEntity.getDefaultList. The presenter may
 * later replace either list through onMoneyListLoaded and onPayTypesLoaded. checkAmount turns the
 * typed text or the chosen preset into amount. onViewClicked then sends it to the presenter for
 * WECHAT_PAY or ALI_PAY, or opens a bank card screen for BANK_PAY. The presenter is injected in
 * onAttach and is subscribed only between onResume and onPause.
 */
package anda.travel.passenger.module.menu.wallet.recharge;

import anda.travel.passenger.R;
import anda.travel.passenger.core.PayChannel;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.data.entity.BankCardPayEntity;
import anda.travel.passenger.data.entity.PayTypeEntity;
import anda.travel.passenger.data.entity.RechargeEntity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.recharge.adapter.MoneyAdapter;
import anda.travel.passenger.module.menu.wallet.recharge.adapter.PayTypeAdapter;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.adapter.ItemClickListener;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.GridSpacingDecoration;
import anda.travel.utils.MoneyUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RechargeFragment extends BaseFragment implements RechargeContract.View {

    Unbinder unbinder;

    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.payRecyclerView)
    RecyclerView payRecyclerView;
    @BindView(R.id.tv_btn_pay)
    TextView tvBtnPay;

    @Inject
    RechargePresenter presenter;

    /**
     * Preset amount last picked in the grid; -1 means none is picked. Typing does not reset it, so
     * checkAmount falls back to it once the text field is empty again.
     */
    private float selectedAmount = -1;
    private MoneyAdapter moneyAdapter;

    /**
     * Rows shown by payAdapter; buildPayItems appends to this list, and onPayTypesLoaded clears it
     * first.
     */
    private List<PayItem> payItems = new ArrayList<>();
    private PayTypeAdapter payAdapter;
    private PayChannel selectedPayType;
    private boolean bankCardBound;
    private BankCardVO bankCard;
    List<PayTypeEntity> payTypes = new ArrayList<>();
    /**
     * Set by checkAmount just before a payment call and sent as a float string, so 100 becomes
     * "100.0".
     */
    private float amount;
    /**
     * cardUuid and mobile come from the bank card row's data in buildPayItems; an empty cardUuid
     * sends the user to add a card instead of paying.
     */
    private String cardUuid;
    private String mobile;

    public static RechargeFragment newInstance() {
        Bundle args = new Bundle();
        RechargeFragment fragment = new RechargeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Views must be bound before this runs, because initMoneyList configures them; presenter
        // is already injected by onAttach, so loadData can be called here.
        initMoneyList();
        presenter.loadData();
        return rootView;
    }

    private void initMoneyList() {
        moneyAdapter = new MoneyAdapter(getContext());
        // Three columns with 15dp spacing, so the six presets fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, OrientationHelper.VERTICAL, false));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, DensityUtils.dp2px(getContext(), 15f), true));
        recyclerView.setAdapter(moneyAdapter);
        moneyAdapter.setOnItemClickListener((position, view, data) -> onMoneySelected(position, view, data));

        editMoney.clearFocus();
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit drops the grid highlight and resets the button label; afterTextChanged
                // puts the credited amount back once the field holds text.
                moneyAdapter.setSelected(-1);
                tvBtnPay.setText("支付");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Drops the second character after a leading zero: typing 5 after 0 gives "05",
                // which is replaced by "0". The nested setText re-enters this watcher with one
                // character, which does not match again.
                if (s.toString().length() == 2
                        && s.toString().startsWith("0")) {
                    RechargeFragment.this.editMoney.setText(s.subSequence(0, 1));
                    RechargeFragment.this.editMoney.setSelection(s.subSequence(0, 1).length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty()){
                    // The adapter maps the typed amount to the credited amount shown on the
                    // button; an empty field keeps the plain label from beforeTextChanged.
                    tvBtnPay.setText("支付(到账" + moneyAdapter.getCreditedAmount(Float.valueOf(editMoney.getText().toString())) + "元)");
                }
            }
        });

        ArrayList<RechargeEntity> list = new ArrayList<RechargeEntity>();
        RechargeEntity entity;
        // Six built-in presets, shown until onMoneyListLoaded supplies a list of at least six
        // entries.
        entity = new RechargeEntity("", "100", 100, 0, 0, 0, 1);
        list.add(entity);
        entity = new RechargeEntity("", "300", 300, 0, 0, 0, 1);
        list.add(entity);
        entity = new RechargeEntity("", "500", 500, 0, 0, 0, 1);
        list.add(entity);
        entity = new RechargeEntity("", "1000", 1000, 0, 0, 0, 1);
        list.add(entity);
        entity = new RechargeEntity("", "3000", 3000, 0, 0, 0, 1);
        list.add(entity);
        entity = new RechargeEntity("", "5000", 5000, 0, 0, 0, 1);
        list.add(entity);
        moneyAdapter.setAll(list);
        RechargeEntity rItem = list.get(0);
        // clearInput runs before setSelected: if it empties editMoney, the watcher's
        // beforeTextChanged resets the grid to -1, and marking the preset afterwards keeps it
        // highlighted.
        presenter.clearInput();
        moneyAdapter.setSelected(0);
        // The label shows moneyGift plus moneyRchg, while only moneyRchg becomes selectedAmount
        // and is charged.
        tvBtnPay.setText("支付(到账" + MoneyUtils.formatMoney(rItem.getMoneyGift() + rItem.getMoneyRchg())+ "元)");
        selectedAmount = rItem.getMoneyRchg();//默认金额100
        // Builds the channel list and payAdapter, which onViewClicked reads on every pay tap.
        initPayList();
    }


    private void onMoneySelected(int position, View view, RechargeEntity data) {
        // Same order as in initMoneyList: input is cleared first so any reset the text watcher
        // makes does not undo the new highlight.
        presenter.clearInput();
        moneyAdapter.setSelected(position);
        tvBtnPay.setText("支付(到账" + MoneyUtils.formatMoney(data.getMoneyGift() + data.getMoneyRchg())+ "元)");
        selectedAmount = data.getMoneyRchg();

    }

    private void initPayList() {
        // Starts from the built-in channel list; the presenter may replace the rows later through
        // onPayTypesLoaded.
        payTypes.addAll(PayTypeEntity.getDefaultList());
        buildPayItems(payTypes);
        payAdapter = new PayTypeAdapter(getContext(), payItems);
        if (payTypes.size() > 0){
            payAdapter.setSelected(0);
        }
        payRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        payAdapter = new PayTypeAdapter(getContext(), payItems);
        payRecyclerView.setAdapter(payAdapter);
        payAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(int position, View view, Object data) {
                onPayItemSelected(position, view, (PayItem) data);
            }

            public void onPayItemSelected(int position, View view, PayItem data) {
                // Records the tapped channel, though onViewClicked reads the channel again from
                // the adapter's selected row.
                selectedPayType = data.channel;
                payAdapter.setSelected(position);
                payAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection must finish here, before onCreateView calls presenter methods; RechargeModule
        // receives this fragment as the view.
        DaggerRechargeComponent.builder()
                .appComponent(Application.getAppComponent())
                .rechargeModule(new RechargeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unsubscribe in onPause, so the presenter is active only while the screen is
        // in the foreground.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released before the views are unbound, because the views are gone after
        // this callback.
        presenter.destroy();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts a MessageEvent with code 101 and no payload on the default EventBus once the
        // fragment is destroyed.
        EventBus.getDefault().post(new MessageEvent(101, null));
    }

    @OnClick(R.id.tv_btn_pay)
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_btn_pay:
                // Only a valid amount goes on; checkAmount has already shown a toast otherwise.
                if (checkAmount()) {
                    // The channel is taken from the row the adapter marks as selected, not only
                    // from rows the user tapped.
                    if (payItems.get(payAdapter.getSelected()) != null) {
                        selectedPayType = payItems.get(payAdapter.getSelected()).channel;
                    } else {
                        break;
                    }
                    // KINSHIP_PAY and BALANCE_PAY rows reach the default branch and show the
                    // choose-a-method toast.
                    switch (selectedPayType) {

                        case WECHAT_PAY: // 微信
                            presenter.rechargeByWechat(amount + "");
                            break;
                        case ALI_PAY: // 支付宝
                            presenter.rechargeByAliPay(amount + "");
                            break;
                        case BANK_PAY: //银行卡充值
                            // With no stored card uuid the user is sent to card entry; otherwise
                            // to code entry with the card uuid, amount and mobile.
                            if (null == cardUuid || TextUtils.isEmpty(cardUuid)) {
                                CardInputActivity.start(getContext());
                            } else {
                                CardCodeActivity.start(getContext(), new BankCardPayVO(cardUuid, amount + "", mobile));
                            }
                            break;
                        default:
                            showToast("请选择支付方式");
                            break;
                    }
                }
                break;
        }
    }


    private boolean checkAmount() {
        String money = editMoney.getText().toString();
        // Typed text takes priority over the preset, within 1 to 5000 inclusive: "0" is rejected
        // as too low, "5001" as too high, and "50" sets amount to 50.
        if (!money.isEmpty()) {
            if (Integer.valueOf(money) < 1) {
                showToast("单笔最低充值1元");
                return false;
            } else if (Integer.valueOf(money) > 5000) {
                showToast("单笔最高充值5000元");
                return false;
            } else {
                amount = Integer.valueOf(money);
                return true;
            }
        } else if (selectedAmount != -1) {
            amount = selectedAmount;
        } else {
            showToast("请选择充值金额");
            return false;
        }
        return true;
    }

    /**
     * 加载金额列表
     *
     * @param list
     */
    @Override
    public void onMoneyListLoaded(List<RechargeEntity> list) {
        // Lists with fewer than six entries are ignored, keeping the current presets; a valid list
        // resets the selection to its first entry, as initMoneyList does.
        if (list == null || list.size() < 6)
            return;
        moneyAdapter.setAll(list);
        RechargeEntity rItem = list.get(0);
        presenter.clearInput();
        moneyAdapter.setSelected(0);
        tvBtnPay.setText("支付(到账" + MoneyUtils.formatMoney(rItem.getMoneyGift() + rItem.getMoneyRchg())+ "元)");
        selectedAmount = rItem.getMoneyRchg();
    }

    @Override
    public void clearAmount() {
        editMoney.setText("");
    }

    @Override
    public void onRechargeSuccess() {
        showToast(R.string.recharge_success);
        getActivity().finish();
    }

    @Override
    public void onBankCardsLoaded(List<BankCardVO> bankCards) {
        // Only the first card is kept; the flag is set to true even when the list is null or
        // empty, and bankCard is then left unchanged.
        bankCardBound = true;
        if (bankCards != null && bankCards.size() > 0) {
            bankCard = bankCards.get(0);
        }
    }

    @Override
    public void onBankCardsEmpty() {
        bankCardBound = false;
    }

    @Override
    public void finishPage() {
        getActivity().finish();
    }

    @Override
    public void onUserStateChanged(int userState) {

    }


    @Override
    public void refreshView() {

    }

    /**
     * One row of the channel list: its icon, the label text from the pay type, and the PayChannel
     * that onViewClicked switches on.
     */
    public class PayItem {
        public int iconRes;
        public String payType;
        public PayChannel channel;

        PayItem(int iconRes, String payType, PayChannel channel) {
            this.iconRes = iconRes;
            this.payType = payType;
            this.channel = channel;
        }
    }

    @Override
    public void onPayTypesLoaded(List<PayTypeEntity> list) {
        // Old rows are cleared before building; a null list leaves the rows empty and returns
        // without refreshing the adapter.
        if (payItems == null) {
            payItems = new ArrayList<>();
        }
        payItems.clear();

        if (list == null) {
            return;
        }

        buildPayItems(list);

        payAdapter.setAll(payItems);
        payAdapter.notifyDataSetChanged();
    }

    /**
     * 构建支付方式
     *
     * @param list
     */
    private void buildPayItems(List<PayTypeEntity> list) {
        // Matching is by substring in this order, so a label containing two keywords takes the
        // first match; blank or unmatched labels add no row. Only the bank card row also reads its
        // data, and a later bank card row overwrites cardUuid and mobile.
        for (int i = 0; i < list.size(); i++) {
            String payType = list.get(i).getPayType();
            if (TextUtils.isEmpty(payType)) {
                continue;
            }

            if (payType.contains("亲情")) {
                payItems.add(new PayItem(R.drawable.zhifu_icon_qinqingzhanghu, payType, PayChannel.KINSHIP_PAY));
            } else if (payType.contains("余额")) {
                payItems.add(new PayItem(R.drawable.zhifu_icon_yuer, payType, PayChannel.BALANCE_PAY));
            } else if (payType.contains("微信")) {
                payItems.add(new PayItem(R.drawable.zhifu_icon_weixin, payType, PayChannel.WECHAT_PAY));
            } else if (payType.contains("支付宝")) {
                payItems.add(new PayItem(R.drawable.zhifu_icon_zhifubao, payType, PayChannel.ALI_PAY));
            } else if (payType.contains("银行卡")) {
                payItems.add(new PayItem(R.drawable.zhifu_icon_xinyongka, payType, PayChannel.BANK_PAY));
                BankCardPayEntity entity = parseBankCardPay(list.get(i).getData());
                if (entity != null) {
                    mobile = entity.getMobile();
                    cardUuid = entity.getUuid();
                }
            }
        }
    }

    /**
     * 解析银行卡信息
     *
     * @param data
     * @return
     */
    private BankCardPayEntity parseBankCardPay(String data) {

        // Never returns null: empty data, an empty parsed array or any parse exception all give a
        // new BankCardPayEntity, and a non-empty array yields its first element.
        if (TextUtils.isEmpty(data)) {
            return new BankCardPayEntity();
        }

        try {
            List<BankCardPayEntity> list = JSON.parseArray(data, BankCardPayEntity.class);
            if (list == null || list.size() == 0) {
                return new BankCardPayEntity();
            }
            return list.get(0);
        } catch (Exception e) {
            return new BankCardPayEntity();
        }
    }
}
