/*
 * Shows three counters and a pageable list of users fetched through MyOfflinePresenter. onAttach
 * injects the presenter. onCreateView binds the views, builds the adapter, wires pull-to-refresh,
 * load-more and row taps, then asks for the first page. The presenter answers through showData,
 * which replaces the list and counters, or appendData, which adds a page.
 */
package anda.travel.passenger.module.myoffline;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.MyOfflineEntity;
import anda.travel.passenger.module.myoffline.childoffline.ChildOfflineActivity;
import anda.travel.passenger.module.myoffline.adapter.MyOfflineAdapter;
import anda.travel.view.refreshview.ExRefreshView;
import anda.travel.view.refreshview.RefreshListener;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class MyOfflineFragment extends BaseFragment implements MyOfflineContract.View {

    @BindView(R.id.tv_offline_one)
    TextView tvOfflineOne;
    @BindView(R.id.tv_offline_two)
    TextView tvOfflineTwo;
    @BindView(R.id.tv_offline_three)
    TextView tvOfflineThree;
    @BindView(R.id.rv_list)
    ExRefreshView rvList;
    /**
     * Set in onAttach, which runs before onCreateView, so it is already there when onCreateView
     * calls refresh.
     */
    @Inject
    MyOfflinePresenter presenter;


    private MyOfflineAdapter adapter;
    /**
     * Holds the ButterKnife binding so that onDestroyView can clear the view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_view) TextView mEmptyView;

    public static MyOfflineFragment newInstance() {

        // The bundle is left empty, and nothing in this fragment reads getArguments.
        Bundle args = new Bundle();

        MyOfflineFragment fragment = new MyOfflineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_offline, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupRecyclerView();
        // setupListeners registers on the adapter, so it has to run after setupRecyclerView has
        // created it.
        setupListeners();
        presenter.refresh();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // MyOfflineModule is given this fragment, which implements HomeComponent.DeliveryView, the
        // interface whose showData and appendData it answers.
        DaggerMyOfflineComponent.builder()
                .appComponent(Application.getAppComponent())
                .myOfflineModule(new MyOfflineModule(this))
                .build()
                .inject(this);
    }

    private void setupRecyclerView() {
        adapter = new MyOfflineAdapter(getContext());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }

    private void setupListeners() {
        rvList.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        adapter.setOnItemClickListener((i, view, bean) -> {
            onItemClick(i, view, bean);
        });
    }

    private void onItemClick(int i, View view, MyOfflineEntity.PageListBean bean) {
        // Only users that have recommended users of their own can be opened
        if (bean.getIsNext() == 1) {
            // Level 1 makes ChildOfflineFragment label its list with the second counter. Rows
            // there open at level 2.
            ChildOfflineActivity.start(getContext(), bean.getMobile(), 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showData(MyOfflineEntity entity) {
        // An empty page list shows mEmptyView and hides the list, while one or more rows does the
        // reverse. For example, 0 rows leaves only the empty view visible.
        mEmptyView.setVisibility(entity.getPageList().size() > 0 ? View.GONE : View.VISIBLE);
        rvList.setVisibility(entity.getPageList().size() > 0 ? View.VISIBLE : View.GONE);
        // The three counters are overwritten on every refresh; appendData leaves them as they are.
        tvOfflineOne.setText(String.valueOf(entity.getFirstNum()));
        tvOfflineTwo.setText(String.valueOf(entity.getSecondNum()));
        tvOfflineThree.setText(String.valueOf(entity.getThreeNum()));
        adapter.setAll(entity.getPageList());
    }

    @Override
    public void appendData(MyOfflineEntity entity) {
        // Adds the next page after the current rows without touching the empty view or the
        // counters.
        adapter.addAll(entity.getPageList());
    }
}
