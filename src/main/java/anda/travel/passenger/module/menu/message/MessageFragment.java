/*
 * Shows the user's messages in a pull-to-refresh list and opens the matching screen for a tapped
 * message. Dagger injects the presenter in onAttach, and onCreateView binds views and wires
 * listeners. The presenter is subscribed in onResume and unsubscribed in onPause. Refresh and
 * load-more gestures call the presenter, which answers through setMessages for a fresh first page
 * and appendMessages for later pages.
 */
package anda.travel.passenger.module.menu.message;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.passenger.module.intercity.order.needhelp.NeedHelpActivity;
import anda.travel.passenger.module.menu.custom.feedbacklist.FeedbackListActivity;
import anda.travel.passenger.module.menu.message.adapter.MessageAdapter;
import anda.travel.passenger.module.menu.message.messagedetail.MessageDetailActivity;
import anda.travel.view.refreshview.ExRefreshView;
import anda.travel.view.refreshview.RefreshListener;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

/**
 * 消息页面
 */
public class MessageFragment extends BaseFragment implements MessageContract.View {
    @BindView(R.id.refresh_view)
    ExRefreshView refreshView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @Inject
    MessagePresenter presenter;

    private MessageAdapter adapter;

    public MessageFragment() {
        // Required empty public constructor
    }

    public static MessageFragment newInstance() {
        Bundle args = new Bundle();
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, rootView);

        initRecyclerView();
        initListeners();
        return rootView;
    }

    /**
     * initListeners must run after this, because it registers the item listener on the adapter
     * created here.
     */
    private void initRecyclerView() {
        adapter = new MessageAdapter(getContext());
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setAdapter(adapter);
    }

    private void initListeners() {
        adapter.setOnItemClickListener((i, view, entity) -> onItemClick(i, view, entity));
        refreshView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
    }

    /**
     * A non-empty link URL takes priority over type: TextUtils.isEmpty treats null and "" alike,
     * so only a real URL opens the web page, titled with the app name. Otherwise, type 1 opens the
     * detail screen with the whole entity, 2 opens the feedback list, and 4 opens the help screen
     * for the entity's order uuid. Any other type does nothing. For example, type 2 with an empty
     * link goes to FeedbackListActivity.
     */
    private void onItemClick(int i, View view, ActivityCenterEntity entity) {
        if (!TextUtils.isEmpty(entity.getLinkUrl())) {
            H5Activity.startWithTitle(getContext(), getString(R.string.app_name), entity.getLinkUrl());
        } else {
            if (entity.getType() == 1) {
                MessageDetailActivity.start(getContext(), entity);
            } else if (entity.getType() == 2) {
                FeedbackListActivity.start(getContext());
            } else if (entity.getType() == 4) {
                NeedHelpActivity.start(getContext(), entity.getOrderUuid(), 0);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection happens here, before onCreateView and onResume use presenter. MessageModule
        // receives this fragment as the contract view.
        DaggerMessageComponent.builder()
                .appComponent(Application.getAppComponent())
                .messageModule(new MessageModule(this))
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
        presenter.unSubscribe();
    }

    /**
     * Replaces the list. A non-empty list shows the list, hides the empty layout and clears the
     * no-more flag so load-more works again. An empty one shows only the empty layout. messages
     * must not be null.
     */
    @Override
    public void setMessages(List<ActivityCenterEntity> messages) {
        if (messages.size() > 0) {
            llEmpty.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            refreshView.setNoMore(false);
            adapter.setAll(messages);
        } else {
            llEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a later page: rows are appended when any arrive, and an empty page sets no-more so the
     * list stops asking for more. messages must not be null.
     */
    @Override
    public void appendMessages(List<ActivityCenterEntity> messages) {
        if (messages.size() > 0) {
            refreshView.setNoMore(false);
            adapter.addAll(messages);
        } else {
            refreshView.setNoMore(true);
        }
    }

}
