/*
 * Lists the passenger's bound bank cards and routes to adding a card, viewing one, or a help page.
 * The injected presenter starts in onResume and stops in onStop. It delivers results through
 * showCards, which fills the adapter and only then reveals the header's add button. Adding goes
 * through CardInputActivity and is refused when a card is already listed, while tapping an item
 * opens CardDetailActivity.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.R;
import anda.travel.passenger.address.H5PageType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.list.dagger.CardListModule;
import anda.travel.passenger.module.menu.wallet.bankcard.list.dagger.DaggerCardListComponent;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.widget.HeadView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

public class CardListActivity extends BaseActivity implements CardListContract.View {

    @BindView(R.id.head_view)
    HeadView mHeadView;
    @BindView(R.id.tv_why)
    TextView mTvWhy;
    @BindView(R.id.rec_list)
    RecyclerView mRecList;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    CardListAdapter adapter;

    @Inject
    CardListPresenter presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, CardListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);

        ButterKnife.bind(this);

        DaggerCardListComponent.builder().appComponent(Application.getAppComponent())
                .cardListModule(new CardListModule(this))
                .build().inject(this);

        // The add button stays hidden until the first showCards call, so addCard cannot run before
        // the list state is known.
        mHeadView.setRightTxtVisibility(false);
        mHeadView.setOnRightClickListener(this::addCard);

        adapter = new CardListAdapter(this);
        // The adapter is given mTvEmpty to show in place of the list when it has no data.
        adapter.setEmptyView(mTvEmpty);
        mRecList.setAdapter(adapter);
        adapter.setOnItemClickListener(R.id.lay_item, this::openCardDetail);

        mTvWhy.setOnClickListener(this::openAboutBankcard);
    }

    private void addCard() {
        // only one card may be bound
        if (adapter.getData() != null && adapter.getData().size() > 0) {
            showToast(R.string.card_add_notice);
            return;
        }
        CardInputActivity.start(this);
    }

    private void openCardDetail(int view, View itemView, BankCardVO vo) {
        // item click
        CardDetailActivity.start(this, vo);
    }

    private void openAboutBankcard(View view) {
        // Without a loaded config the tap does nothing, since the URL comes from it.
        if (ConfigManager.getInstance().getConfig() != null) {
            anda.travel.passenger.common.H5Activity.startWithType(this, H5PageType.ABOUT_BANKCARD, ConfigManager.getInstance().getConfig().getBankcardAboutUrl());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the input or detail screen asks the presenter
        // again.
        presenter.subscribe();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    @Override
    public void showCards(List<BankCardVO> cards) {
        mHeadView.setRightTxtVisibility(true);
        adapter.setData(cards);
    }
}
