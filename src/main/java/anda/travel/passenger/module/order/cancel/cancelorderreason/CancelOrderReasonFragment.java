/*
 * Lets the user pick one cancellation reason from a list and submit it. The presenter, injected in
 * onAttach, delivers the reasons through showTags; a tap on a row goes through selectTag, which
 * marks that row alone as selected and records its name, and the submit button sends the order id
 * and that name to the presenter. The presenter is subscribed from each onResume and unsubscribed
 * in onDestroy.
 */
package anda.travel.passenger.module.order.cancel.cancelorderreason;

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

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Describ:取消订单原因fragment
 */

public class CancelOrderReasonFragment extends BaseFragment implements CancelOrderReasonContract.View {
    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.rv_cancel_order_reason_list)
    RecyclerView mRvCancelOrderReasonList;
    private CancelReasonAdapter adapter;
    @Inject
    CancelOrderReasonPresenter presenter;
    private String orderUuid;
    private String selectedReason;
    /**
     * Starts empty so selectTag does nothing before showTags runs; each showTags call replaces it
     * wholesale.
     */
    private List<TagVO> tags = new ArrayList<>();
    public static CancelOrderReasonFragment newInstance(String orderUuid, int substatus) {
        Bundle bundle = new Bundle();
        CancelOrderReasonFragment fragment = new CancelOrderReasonFragment();
        bundle.putString("KEY_ORDER_UUID", orderUuid);
        bundle.putInt("KEY_SUBSTATUS",substatus);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel_order_reason, container, false);
        ButterKnife.bind(this, rootView);
        orderUuid = this.getArguments().getString("KEY_ORDER_UUID");
        adapter = new CancelReasonAdapter(getContext());
        mRvCancelOrderReasonList.setAdapter(adapter);
        mRvCancelOrderReasonList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The header row is inflated against the list so its layout params suit it, without being
        // attached there directly.
        View view=LayoutInflater.from(getContext()).inflate(R.layout.lay_cancel_order_header,mRvCancelOrderReasonList,false);
        adapter.addHeaderView(view);
        adapter.setOnItemClickListener((position, v, item) ->selectTag(position,v,item));
        return rootView;
    }

    private void selectTag(int position, View v, TagVO item) {
        // With three tags and position 1, tags 0 and 2 are cleared, tag 1 is set and
        // selectedReason becomes the item's name; with no tags the loop does not run and
        // selectedReason keeps its earlier value.
        for (int i=0;i<tags.size();i++){
            tags.get(i).setSelected(i==position);
            selectedReason=item.getTagName();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerCancelOrderReasonComponent.builder().appComponent(Application.getAppComponent())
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
        // No reason chosen yet (null until a row is tapped) shows a hint instead of calling the
        // presenter.
        if (selectedReason==null){
            showToast(R.string.not_select_reason_hint);
        }else {
            presenter.cancelOrder(orderUuid,selectedReason);
        }
    }

    @Override
    public void showTags(List<TagVO> tagVOList) {
        // selectTag later sets selection flags on these same TagVO objects.
        this.tags=tagVOList;
        adapter.setAll(tagVOList);
    }

    @Override
    public void close() {
        getActivity().finish();
    }
}
