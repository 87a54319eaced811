/*
 * Shows one message's title, push time and HTML content. newInstance stores the entity in the
 * arguments under KEY_PASSENGER_ENTITY, and onCreateView reads it back, binds the views and fills
 * them. The injected presenter is subscribed in onResume and unsubscribed in onPause.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.sql.Date;

import javax.inject.Inject;

/**
 * 消息详情
 */

public class MessageDetailFragment extends BaseFragment implements MessageDetailContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Inject
    MessageDetailPresenter presenter;

    public MessageDetailFragment() {
        // Required empty public constructor
    }

    public static MessageDetailFragment newInstance(ActivityCenterEntity passengerEntity) {
        Bundle args = new Bundle();
        // The entity travels as Serializable inside the arguments Bundle. onCreateView reads it
        // back with the same key, so both strings must stay identical.
        args.putSerializable("KEY_PASSENGER_ENTITY", passengerEntity);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        ActivityCenterEntity passengerEntity = (ActivityCenterEntity) getArguments().getSerializable("KEY_PASSENGER_ENTITY");
        // Binding must come before bindEntity, which writes to the bound TextViews.
        ButterKnife.bind(this, rootView);
        bindEntity(passengerEntity);
        return rootView;
    }

    /**
     * A null entity leaves all three views as the layout set them, and a null title or content
     * leaves that view alone. Date takes pushTime as milliseconds since the epoch, and the time is
     * shown as month and day without leading zeros plus 24-hour time.
     */
    private void bindEntity(ActivityCenterEntity entity) {
        if (null != entity) {
            if (null != entity.getTitle())
                tvTitle.setText(entity.getTitle());
            tvTime.setText(DateUtils.formatDate(new Date(entity.getPushTime()), "M月d日 HH:mm"));
            // This if has no braces, so the whole version check below runs only for non-null
            // content. API 24 and later use the flags overload; older devices use the one-argument
            // form.
            if (null != entity.getContent())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvContent.setText(Html.fromHtml(entity.getContent(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvContent.setText(Html.fromHtml(entity.getContent()));
                }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        DaggerMessageDetailComponent.builder()
                .appComponent(Application.getAppComponent())
                .messageDetailModule(new MessageDetailModule(this))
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
