/*
 * Displays the current invoice header (type, name, tax number, last and next change dates) and
 * decides whether the user may edit it. The presenter is injected in onAttach and subscribed
 * between onResume and onPause. It delivers the header through showHeader, which caches it
 * together with its next allowed change time. The submit button reads that cache: it either opens
 * the edit screen with the current name and tax number, or shows a notice dialog when the change
 * date has not been reached. The header's right-hand action opens the change record screen.
 */
package anda.travel.passenger.module.menu.wallet.invoice.changeheader;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.InvoiceHeaderEntity;
import anda.travel.passenger.module.menu.wallet.invoice.invoicerecord.ChangeRecordActivity;
import anda.travel.passenger.module.menu.wallet.invoice.updateheader.UpdateHeaderActivity;
import anda.travel.passenger.view.dialog.ConfirmDialog2;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.DateUtils;
import anda.travel.utils.SpanTextBuilder;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

public class ChangeHeaderFragment extends BaseFragment implements ChangeHeaderContract.View {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_name)
    TextView tvInvoiceName;
    @BindView(R.id.tv_invoice_num)
    TextView tvInvoiceNum;
    @BindView(R.id.ll_invoice_num)
    LinearLayout llInvoiceNum;
    @BindView(R.id.tv_lastupdtime)
    TextView tvLastupdtime;
    @BindView(R.id.ll_lastupdtime)
    LinearLayout llLastupdtime;
    @BindView(R.id.tv_nextupdtime)
    TextView tvNextupdtime;
    @BindView(R.id.ll_nextupdtime)
    LinearLayout llNextupdtime;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    @BindView(R.id.tv_btn_submit)
    TextView tvBtnSubmit;
    Unbinder unbinder;

    @Inject
    ChangeHeaderPresenter presenter;

    /**
     * Both fields are filled only by showHeader. nextUpdTime stays 0 until then, but onViewClicked
     * checks invoiceHeader first, so that default is never compared.
     */
    private InvoiceHeaderEntity invoiceHeader;
    private long nextUpdTime;

    public ChangeHeaderFragment() {
    }

    public static ChangeHeaderFragment newInstance() {
        Bundle args = new Bundle();
        ChangeHeaderFragment fragment = new ChangeHeaderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_change_header, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Fixed rules text of three numbered lines joined with newlines, written once each time
        // the view is created.
        SpanTextBuilder
                .create("1.修改间隔为3个月；").append("\n")
                .append("2.修改时间以创建成功、修改成功日期为准；").append("\n")
                .append("3.如有特殊情况需要修改，请联系客服，感谢您的配合！")
                .into(tvExplain);
        headView.setOnRightClickListener(this::openChangeRecord);
        return rootView;
    }

    private void openChangeRecord() {
        ChangeRecordActivity.start(getContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerChangeHeaderComponent.builder()
                .appComponent(Application.getAppComponent())
                .changeHeaderModule(new ChangeHeaderModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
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
        unbinder.unbind();
    }

    @OnClick(R.id.tv_btn_submit)
    public void onViewClicked() {
        if (invoiceHeader == null) return;
        // The header may only be edited once the next allowed update time has passed
        if (System.currentTimeMillis() > nextUpdTime) {
            // The comparison is strict. With a nextUpdTime of 1000, a click at 1000 still shows
            // the dialog, and only a click at 1001 or later opens the edit screen. The edit screen
            // receives the header name and tax number as they are now.
            UpdateHeaderActivity.start(getContext(), invoiceHeader.getHeader(), invoiceHeader.getDutyParagraph());
        } else {
            new ConfirmDialog2(getContext(), "抱歉，暂未达到修改日期", "如有特殊情况需要修改，请联系客服", "好的")
                    .setConfirmListener(ChangeHeaderFragment::dismissDialog)
                    .show();
        }
    }

    /**
     * Static helper used as a method reference for the confirm listener; it only closes the dialog
     * it is handed.
     */
    private static void dismissDialog(BaseDialog dialog) {
        dialog.close();
    }

    @Override
    public void showHeader(InvoiceHeaderEntity data) {
        // A null result is ignored, leaving the previous cache and views unchanged.
        if (data != null) {
            this.invoiceHeader = data;
            nextUpdTime = data.getNextUpdTime();
            // A header type of 1 is shown as enterprise; any other value, including 0, is shown as
            // personal.
            tvInvoiceType.setText(data.getHeaderType() == 1 ? "企业" : "个人");
            tvInvoiceName.setText(data.getHeader());
            tvInvoiceNum.setText(data.getDutyParagraph());
            // Both timestamps are shown as year-month-day only, so two change times on the same
            // day look identical.
            tvLastupdtime.setText(DateUtils.formatDate(data.getLastUpdTime(), "yyyy-MM-dd"));
            tvNextupdtime.setText(DateUtils.formatDate(data.getNextUpdTime(), "yyyy-MM-dd"));
        }
    }
}
