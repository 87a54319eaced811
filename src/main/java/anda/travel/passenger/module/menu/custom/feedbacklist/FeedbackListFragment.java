/*
 * Paged list of the passenger's feedback. onResume loads page 1, pull-to-refresh reloads it, and
 * load-more asks for the page after the last one shown. Each answer goes to show, which uses the
 * page number to decide whether to replace or append. The page field holds the last page that
 * brought rows. Requests live in one CompositeSubscription that is cleared in onPause, so answers
 * that arrive after the screen leaves the foreground are dropped.
 */
package anda.travel.passenger.module.menu.custom.feedbacklist;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.FeedbackEntity;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.module.menu.custom.DaggerCustomComponent;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.RxSchedulers;
import anda.travel.view.refreshview.ExRefreshView;
import anda.travel.view.refreshview.RefreshListener;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

/**
 * The passenger's feedback and the service's replies, page by page.
 */
public class FeedbackListFragment extends BaseFragment {

    @Inject
    MenuRepository repository;

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ExRefreshView refreshView;
    private View llEmpty;
    private FeedbackAdapter adapter;
    private int page = 1;

    public static FeedbackListFragment newInstance() {
        return new FeedbackListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injected in onAttach so that repository is set before onCreateView and onResume can
        // start a load.
        DaggerCustomComponent.builder()
                .appComponent(Application.getAppComponent())
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        refreshView = rootView.findViewById(R.id.refresh_view);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        adapter = new FeedbackAdapter(getContext());
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.setAdapter(adapter);
        refreshView.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                load(1);
            }

            @Override
            public void onLoadMore() {
                load(page + 1);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        load(1);
    }

    @Override
    public void onPause() {
        super.onPause();
        subscriptions.clear();
    }

    private void load(int nowPage) {
        subscriptions.add(repository.getFeedbacks(nowPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(list -> show(nowPage, list),
                        e -> showToast(NetworkUtils.errorMessage(e))));
    }

    private void show(int nowPage, List<FeedbackEntity> list) {
        // Page 1 resets paging, chooses between the empty view and the list, and clears any
        // earlier no-more state so that load-more works again after a refresh.
        if (nowPage == 1) {
            page = 1;
            llEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            refreshView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            refreshView.setNoMore(false);
            adapter.setAll(list);
        } else if (list.isEmpty()) {
            refreshView.setNoMore(true);
        } else {
            // page advances only here, to the page that brought rows.
            page = nowPage;
            adapter.addAll(list);
        }
    }
}
