/*
 * Shows one invoice, loaded by ID through an injected presenter. start() passes the ID under
 * "PARAMS" and a flag under "isShowRed". onCreate binds the views, builds the Dagger component
 * with this activity as the view, and asks the presenter to load the invoice when the ID is
 * non-empty. showDetail, the contract callback, then fills the status, title, tax number, content
 * and amount. It switches between the email and postal-address sections by invoice type. At status
 * 6 it reveals copyable download links, and a tap on the amount row opens the linked orders.
 */
package anda.travel.passenger.module.menu.wallet.invoice.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.InvoiceDetailEntity;
import anda.travel.passenger.module.menu.wallet.invoice.invoicetoorder.AssociatedOrderActivity;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.ClipboardUtils;
import anda.travel.utils.DensityUtils;
import anda.travel.utils.MoneyUtils;
import anda.travel.utils.SpanTextBuilder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

public class InvoiceDetailActivity extends BaseActivity implements InvoiceDetailContract.View {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.tv_invoice_status)
    TextView tvInvoiceStatus;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_tax_num)
    TextView tvTaxNum;
    @BindView(R.id.ll_tax_num)
    LinearLayout llTaxNum;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.ll_electronic_email)
    LinearLayout llElectronicEmail;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_select_area)
    LinearLayout llSelectArea;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;
    @BindView(R.id.tv_express_name)
    TextView mTvExpressName;
    @BindView(R.id.tv_express_no)
    TextView mTvExpressNo;
    @BindView(R.id.ll_express)
    LinearLayout mLlExpress;
    @BindView(R.id.ll_remark)
    LinearLayout mLlRemark;

    @BindView(R.id.tv_not_link)
    TextView mTvNotLink;
    @BindView(R.id.ll_money)
    LinearLayout mLlMoney;
    @BindView(R.id.tv_pdf_file)
    EditText mTvPdfFile;
    @BindView(R.id.tv_link)
    EditText mTvLink;
    @BindView(R.id.tv_red_or_blue)
    TextView tvRedOrBlue;

    @Inject
    InvoiceDetailPresenter presenter;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    public static void start(Context context, String invoiceId,boolean isShowRed) {
        Intent intent = new Intent(context, InvoiceDetailActivity.class);
        intent.putExtra("PARAMS", invoiceId);
        intent.putExtra("isShowRed", isShowRed);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        ButterKnife.bind(this);
        // Injection must finish before presenter.loadInvoiceDetail below, or presenter is still
        // null. The module is given this activity as its view.
        DaggerInvoiceDetailComponent.builder()
                .appComponent(Application.getAppComponent())
                .invoiceDetailModule(new InvoiceDetailModule(this))
                .build()
                .inject(this);

        headView.setOnRightClickListener(() -> openInvoiceRule());
        String invoiceId = getIntent().getStringExtra("PARAMS");
        // A missing "isShowRed" extra defaults to false, which hides tvRedOrBlue. The flag affects
        // nothing else on this screen.
        boolean isShowRed = getIntent().getBooleanExtra("isShowRed",false);
        tvRedOrBlue.setVisibility(isShowRed ? View.VISIBLE:View.GONE);
        // With an empty or missing ID no load is started, so the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(invoiceId)) {
            presenter.loadInvoiceDetail(invoiceId);
        }
    }

    private void openInvoiceRule() {
        H5Activity.startWithType(InvoiceDetailActivity.this,
                H5PageType.INVOICE_RULE,
                ConfigManager.getInstance().getConfig().getInvoiceRuleUrl());
    }

    @Override
    public void showDetail(InvoiceDetailEntity detailEntity) {

        // Only the values 5, 6, 8 and 9 set a status label. Any other value leaves tvInvoiceStatus
        // as the layout defined it.
        switch (detailEntity.getStatus()) {
            case 5:
                tvInvoiceStatus.setText("开票中");
                break;
            case 6:
                tvInvoiceStatus.setText("已开票");
                // Download links appear only at status 6. Each non-empty URL hides mTvNotLink and
                // shows its own field; if both are empty, mTvNotLink keeps its layout visibility.
                if (!TextUtils.isEmpty(detailEntity.getFileUrl())) {
                    mTvNotLink.setVisibility(View.GONE);
                    mTvLink.setVisibility(View.VISIBLE);
                    // Removing the key listener stops keyboard input, so the EditText only
                    // displays the link.
                    mTvLink.setKeyListener(null);
                    SpanTextBuilder.create("发票文件下载链接：")
                            .append(detailEntity.getFileUrl())
                            .color(ContextCompat.getColor(this,R.color.liji_c_blue))
                            .into(mTvLink);
                    mTvLink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Copies the field's whole text, which includes the label prefix as
                            // well as the URL.
                            ClipboardUtils.copy(InvoiceDetailActivity.this,mTvLink.getText().toString());
                        }
                    });
                }
                if (!TextUtils.isEmpty(detailEntity.getItineraryPic())){
                    mTvNotLink.setVisibility(View.GONE);
                    mTvPdfFile.setVisibility(View.VISIBLE);
                    mTvPdfFile.setKeyListener(null);
                    SpanTextBuilder.create("行程单文件下载链接：")
                            .append(detailEntity.getItineraryPic())
                            .color(ContextCompat.getColor(this,R.color.liji_c_blue))
                            .into(mTvPdfFile);
                    // Unlike the invoice link, this copies only the itinerary value, parsed as
                    // HTML, so the label prefix and any markup are left out.
                    CharSequence text = Html.fromHtml(detailEntity.getItineraryPic());
                    mTvPdfFile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClipboardUtils.copy(InvoiceDetailActivity.this,text.toString());
                        }
                    });

                }
                break;
            case 8:
                tvInvoiceStatus.setText("冲红中");
                break;
            case 9:
                tvInvoiceStatus.setText("已冲红");
                break;
        }
        // Header type 1 shows the tax-number row, and any other type hides it. String.valueOf
        // turns a null object into the text "null" rather than failing.
        if (detailEntity.getHeaderType() == 1) {
            tvTaxNum.setText(String.valueOf(detailEntity.getDutyParagraph()));
            llTaxNum.setVisibility(View.VISIBLE);
        } else {
            llTaxNum.setVisibility(View.GONE);
        }

        tvInvoiceTitle.setText(String.valueOf(detailEntity.getHeader()));
        tvInvoiceContent.setText(String.valueOf(detailEntity.getContent()));

        // Builds two lines: the formatted amount with a unit suffix at 15dp, then the order count
        // at 11dp. For example, getOrderCount() of 3 gives a second line of three spaces, then "3"
        // and the count suffix.
        SpanTextBuilder.create(String.format("%s 元", MoneyUtils.formatMoney(detailEntity.getMoney())))
                .color(ContextCompat.getColor(this, R.color.accent_color))
                .size(DensityUtils.dp2px(this, 15.0F), false)
                .append("\n")
                .append("   " + detailEntity.getOrderCount() + "个订单")
                .color(ContextCompat.getColor(this, R.color.text_aid_primary))
                .size(DensityUtils.dp2px(this, 11.0F), false)
                .into(tvInvoiceMoney);
        // 1 = electronic invoice, otherwise paper
        if (detailEntity.getPassInvoiceType() == 1) {
            // Electronic invoices show only the email row and hide the postal-address block.
            tvInvoiceType.setText("电子发票");
            tvEmail.setText(String.valueOf(detailEntity.getEmail()));
            llAddressInfo.setVisibility(View.GONE);
            llElectronicEmail.setVisibility(View.VISIBLE);
        } else {
            // Paper invoices fill the recipient, phone, area and address and hide the email row.
            // The express and remark rows are not touched on either branch.
            tvInvoiceType.setText("纸质发票");
            tvName.setText(detailEntity.getRecipient());
            tvPhone.setText(detailEntity.getMobile());
            tvArea.setText(detailEntity.getArea());
            tvAddress.setText(detailEntity.getDetailAddress());
            llAddressInfo.setVisibility(View.VISIBLE);
            llElectronicEmail.setVisibility(View.GONE);
        }
        // The listener captures this detailEntity, so each later showDetail call replaces it with
        // the newest orders and count.
        mLlMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssociatedOrderActivity.start(InvoiceDetailActivity.this, detailEntity.getOrders(), detailEntity.getOrderCount());
            }
        });
    }

}
