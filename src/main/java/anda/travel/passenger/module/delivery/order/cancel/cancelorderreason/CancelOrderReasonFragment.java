/*
 * Lists cancellation reasons as selectable tags and sends the chosen one to cancel the order. The
 * presenter, injected in onAttach, delivers the tag list through showTags, which replaces both the
 * local list and the adapter contents; a tap marks exactly that tag selected and records its name,
 * and submit passes the order uuid and that name to the presenter, which can close the page
 * through closePage.
 */
package anda.travel.passenger.module.delivery.order.cancel.cancelorderreason;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.module.vo.TagVO;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CancelOrderReasonFragment extends BaseFragment implements CancelOrderReasonContract.CancelOrderReasonView {

    public static CancelOrderReasonFragment newInstance(String orderUuid, int subStatus) {
        Bundle bundle = new Bundle();
        CancelOrderReasonFragment cancelOrderReasonFragment = new CancelOrderReasonFragment();
        bundle.putString("KEY_ORDER_UUID", orderUuid);
        bundle.putInt("KEY_SUBSTATUS", subStatus);
        cancelOrderReasonFragment.setArguments(bundle);
        return cancelOrderReasonFragment;
    }
    private String orderUuid;
    /**
     * Kept in step with the adapter data so onTagSelected can flip the selected flags of the same
     * tags the adapter draws.
     */
    private List<TagVO> tags = new ArrayList<>();
    /**
     * Stays null until a tag is tapped; submit refuses to proceed while it is null.
     */
    private String selectedReason;
    private TagAdapter adapter;

    @Inject
    CancelOrderReasonPresenter presenter;
    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.rv_cancel_order_reason_list)
    RecyclerView mRvCancelOrderReasonList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cancel_order_reason, container, false);
        rootView = view;
        ButterKnife.bind(this, rootView);
        orderUuid = getArguments().getString("KEY_ORDER_UUID");
        adapter = new TagAdapter(getContext());
        mRvCancelOrderReasonList.setAdapter(adapter);
        mRvCancelOrderReasonList.setLayoutManager(new LinearLayoutManager(getContext()));
        View header = LayoutInflater.from(getContext()).inflate(R.layout.lay_cancel_order_header, mRvCancelOrderReasonList, false);
        adapter.addHeaderView(header);
        // onTagSelected compares the listener's position with indexes into tags, so tapping
        // position 2 sets only tags.get(2) selected.
        adapter.setOnItemClickListener((position, view1, item) -> onTagSelected(position, view1, item));
        return view;
    }

    private void onTagSelected(int index, View view, TagVO item) {
        for (int i = 0; i < tags.size(); i++) {
            tags.get(i).setSelected(i == index);
            selectedReason = item.getTagName();
        }
        // A full refresh is needed because the previously selected tag, wherever it sits, has to
        // be redrawn as unselected too.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter must be injected here, before onResume subscribes it.
        DaggerCancelOrderReasonComponent.builder()
                .appComponent(Application.getAppComponent())
                .cancelOrderReasonModule(new CancelOrderReasonModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        // Submitting without a choice only shows a hint and sends nothing.
        if (selectedReason == null) {
            showToast(R.string.not_select_reason_hint);
            return;
        }
        presenter.cancelOrder(orderUuid,selectedReason);
    }

    @Override
    public void showTags(List<TagVO> data) {
        // Keeping the delivered list here lets onTagSelected set selection flags by the same index
        // the adapter reports.
        tags = data;
        adapter.setAll(data);
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }
}
