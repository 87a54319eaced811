/*
 * Lists the users under one mobile number at a given level, reusing MyOfflineAdapter. onCreateView
 * first reads the arguments set by newInstance, then sets the masked title, wires the listeners
 * and asks ChildOfflinePresenter for the first page. The presenter gets the same mobile and level
 * for refresh and load-more. showData sets a level label and replaces the rows, and appendData
 * adds a page. Tapping a row whose isNext flag is 1 opens another copy of this screen.
 */
package anda.travel.passenger.module.myoffline.childoffline;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.MyOfflineEntity;
import anda.travel.passenger.module.myoffline.adapter.MyOfflineAdapter;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.refreshview.ExRefreshView;
import anda.travel.view.refreshview.RefreshListener;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public class ChildOfflineFragment extends BaseFragment implements ChildOfflineContract.View {

    @BindView(R.id.head_view)
    HeadView headView;
    @BindView(R.id.rv_list)
    ExRefreshView rvList;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    /**
     * Injected in onAttach, which runs before onCreateView, so refresh can be called there.
     */
    @Inject
    ChildOfflinePresenter presenter;
    /**
     * Copied out of the arguments in initArguments and sent with every presenter call.
     */
    private String mobile;
    private int level;
    private MyOfflineAdapter adapter;
    Unbinder unbinder;

    public static ChildOfflineFragment newInstance(String mobile, int level) {

        ChildOfflineFragment fragment = new ChildOfflineFragment();
        Bundle args = new Bundle();
        args.putString("mobile", mobile);
        args.putInt("level", level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_offline, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run first: it sets mobile and level for setupTitle and the refresh call, and it
        // creates the adapter that setupListeners registers on.
        initArguments();
        setupTitle();
        setupListeners();
        presenter.refresh(mobile, level);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerChildOfflineComponent.builder()
                .appComponent(Application.getAppComponent())
                .childOfflineModule(new ChildOfflineModule(this))
                .build()
                .inject(this);
    }

    private void initArguments() {
        mobile = getArguments().getString("mobile");
        level = getArguments().getInt("level");
        adapter = new MyOfflineAdapter(getContext());
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
    }

    private void setupTitle() {
        // Mask the middle digits of the mobile number in the title
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 7)  {
            // Keeps the first three characters and everything from index 7 on, with four asterisks
            // between them, then the fixed suffix. For example, "12345678901" becomes
            // "123****8901". A string of 7 or fewer characters leaves the layout's title
            // unchanged.
            headView.setTitle(String.format("%s****%s的推荐用户", mobile.substring(0, 3), mobile.substring(7)));
        }
    }

    private void setupListeners() {
        rvList.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh(mobile, level);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore(mobile, level);
            }
        });
        adapter.setOnItemClickListener((i, view, bean) -> {
            onItemClick(i, view, bean);
        });
    }

    private void onItemClick(int i, View view, MyOfflineEntity.PageListBean bean) {
        if (bean.getIsNext() == 1) {
            // Level 2 is passed here whatever this screen's own level is, so rows opened from
            // deeper screens also start at level 2.
            ChildOfflineActivity.start(getContext(), bean.getMobile(), 2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showData(MyOfflineEntity entity) {
        // Level 1 picks the first label and getSecondNum. Any other level, including 2 and a
        // default of 0, picks the second label and getThreeNum. The count fills the second %s.
        mTvLevel.setText(String.format("%s级推荐用户：%s", level == 1 ? "二" : "三", Integer.valueOf(level == 1 ? entity.getSecondNum() : entity.getThreeNum())));
        adapter.setAll(entity.getPageList());
    }

    @Override
    public void appendData(MyOfflineEntity entity) {
        // Adds the next page after the current rows; the level label keeps the value showData set.
        adapter.addAll(entity.getPageList());
    }
}
