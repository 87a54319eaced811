/*
 * Lets the passenger pick one cancellation reason from a list of tags and submit it for the order.
 * The presenter, injected in onAttach, supplies the tags through showTags once subscribed. Taps on
 * rows update the shared tags list and selectedReason. The submit button passes the order UUID and
 * that reason to presenter.cancelOrder, and closePage ends the hosting activity.
 */
package anda.travel.passenger.module.intercity.order.cancel.cancelorderreason;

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

/**
 * 取消订单原因填写
 */

public class CancelOrderReasonFragment extends BaseFragment implements CancelOrderReasonContract.CancelOrderReasonView {
    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.rv_cancel_order_reason_list)
    RecyclerView mRvCancelOrderReasonList;

    @Inject
    CancelOrderReasonPresenter presenter;

    private String orderUuid;
    private CancelReasonAdapter adapter;
    /**
     * The list starts empty, so a tap before showTags marks nothing. showTags replaces it with the
     * same list the adapter displays, so selection flags set here appear on the next refresh.
     */
    private List<TagVO> tags = new ArrayList<>();
    private String selectedReason;

    public static CancelOrderReasonFragment newInstance(String orderUuid, int substatus) {
        Bundle args = new Bundle();

        CancelOrderReasonFragment fragment = new CancelOrderReasonFragment();
        args.putString("KEY_ORDER_UUID", orderUuid);
        args.putInt("KEY_SUBSTATUS", substatus);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel_order_reason, container, false);
        ButterKnife.bind(this, rootView);
        orderUuid = getArguments().getString("KEY_ORDER_UUID");
        adapter = new CancelReasonAdapter(getContext());
        mRvCancelOrderReasonList.setAdapter(adapter);
        mRvCancelOrderReasonList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header is inflated against the list to get its layout params but is not attached to
        // it; it is then added to the adapter above the tags.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.lay_cancel_order_header,
                mRvCancelOrderReasonList, false);
        adapter.addHeaderView(head);

        adapter.setOnItemClickListener((position, view, tagVO) -> onTagSelected(position, view, tagVO));

        return rootView;
    }

    /**
     * With three tags and a tap at position 1, the flags become false, true, false and
     * selectedReason takes the tapped tag's name. notifyDataSetChanged then redraws every row so
     * only one shows as selected.
     */
    private void onTagSelected(int position, View view, TagVO tagVO) {
        for (int i=0; i<tags.size(); i++){
            tags.get(i).setSelected( i ==position ? true:false);
            selectedReason = tagVO.getTagName();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Submitting before any reason has been tapped shows a hint instead of calling the
        // presenter.
        if (selectedReason==null){
            showToast(R.string.not_select_reason_hint);
            return;
        }
        presenter.cancelOrder(orderUuid, selectedReason);
    }

    @Override
    public void showTags(List<TagVO> tagList) {
        this.tags = tagList;
        adapter.setAll(tagList);
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }
}
