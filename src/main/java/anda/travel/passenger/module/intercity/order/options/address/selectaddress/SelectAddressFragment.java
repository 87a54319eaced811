/*
 * Lets the user find an address for one address type. A search input with a city label sits on
 * top, a cover and a scrollable result list appear while the input has focus, and history is
 * loaded for the current city. onCreateView reads the arguments from newInstance, and if an area
 * came with them, its city seeds the presenter and history before the presenter subscribes. Typing
 * searches through the presenter, which returns results to showAddresses, and tapping a result
 * hands it to the presenter with the address type. The host activity calls searchCity when the
 * city changes and hideSearchIfShown on back.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.IntentKeys;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.module.address.selectaddress.AddressInputView;
import anda.travel.passenger.module.intercity.order.options.address.selectArea.SelectAreaActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.DividerDecoration;
import anda.travel.utils.KeyboardUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

/**
 * Description:选择地址
 */

public class SelectAddressFragment extends BaseFragment implements SelectAddressContract.AddressListView {
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.cover_bg)
    View coverBg;
    @BindView(R.id.input_head)
    AddressInputView mAddressInputView;
    @BindView(R.id.rv_address_list)
    RecyclerView rvAddressList;
    @BindView(R.id.nest_scroll)
    NestedScrollView nestedScrollView;
    Unbinder unbinder;

    @Inject
    LocationManager repository;
    @Inject
    SelectAddressPresenter presenter;

    private AddressType type;
    private AddressAdapter adapter;
    private String cityName;
    private int stationType;
    /**
     * Starts true and is set false only by onInputChanged. showAddresses uses it to choose the
     * empty-list text: the history text while true, the no-data text once the user has typed.
     */
    private boolean searched = true;

    /**
     * The keys match the extras SelectAddressActivity reads, so its intent values pass through
     * unchanged.
     */
    public static SelectAddressFragment newInstance(AddressType type, String cityName, InterCityAreaEntity areaEntity, int stationType) {
        Bundle bundle = new Bundle();
        SelectAddressFragment fragment = new SelectAddressFragment();
        bundle.putSerializable("ADDRESS_TYPE", type);
        bundle.putString(IntentKeys.CITY_NAME, cityName);
        bundle.putSerializable("INTERCITY_MAP_AREA", areaEntity);
        bundle.putInt("STATION_TYPE", stationType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_intercity_select_address, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        type = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");
        cityName = getArguments().getString(IntentKeys.CITY_NAME);
        stationType = getArguments().getInt("STATION_TYPE", 0);
        // initRecycler must run before setupListeners, because setupListeners sets the click
        // listener on the adapter that initRecycler creates.
        initRecycler();
        setupListeners();
        // The arguments may hold no area; then no city is set and no history is loaded here.
        InterCityAreaEntity InterCityAreaEntity = (InterCityAreaEntity) getArguments().getSerializable("INTERCITY_MAP_AREA");
        if (InterCityAreaEntity != null) {
            searchCity(InterCityAreaEntity.getCityName(), InterCityAreaEntity.getCityAdcode());
        }
        presenter.subscribe();
        return rootView;
    }

    private void setupListeners() {
        // Each type picks the hint text and icon for the input. The origin-side types (ORIGIN,
        // POST_ADDRESS) share the origin flag, and the destination-side types share the
        // destination flag.
        switch (type) {
            case ORIGIN:
                setInputHint(R.string.hint_origin_address, R.drawable.dra_address_origin_flag);
                break;
            case DESTINATION:
                setInputHint(R.string.hint_dest_address, R.drawable.dra_address_dest_flag);
                break;
            case POST_ADDRESS:
                setInputHint(R.string.select_post_address_point_hint, R.drawable.dra_address_origin_flag);
                break;
            case RECEIVE_ADDRESS:
                setInputHint(R.string.select_receive_address_point_hint, R.drawable.dra_address_dest_flag);
                break;
            default:
                break;
        }
        //遮罩层点击事件
        coverBg.setOnClickListener(this::onCoverClicked);
        //输入框获取焦点
        mAddressInputView.etInput.setOnFocusChangeListener(this::onInputFocusChanged);
        //输入框监听

        mAddressInputView.setOnActionListener(new AddressInputView.OnActionListener() {
            @Override
            public void onCityClick() {
                // Opens the area picker with the same type, city and station type, so it shows the
                // titles that match this address type.
                SelectAreaActivity.launchWithStation(getContext(), type, SelectAddressFragment.this.cityName, stationType);
            }

            @Override
            public void onInputChanged(String address) {
                // Marks the list as showing search results, so an empty answer shows the no-data
                // text instead of the history text.
                searched = false;
                // Clearing the input hides the result list without sending a search.
                if (TextUtils.isEmpty(address)) {
                    nestedScrollView.setVisibility(View.GONE);
                } else {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    presenter.searchAddress(address, mAddressInputView.getCity());
                }
            }

            @Override
            public void onCancel() {
                mAddressInputView.etInput.clearFocus();
            }

            @Override
            public void onLoadHistory() {
                // Origin-side types load origin history and destination-side types load
                // destination history, both for the city shown in the input. searchCity uses the
                // same split.
                switch (type) {
                    case ORIGIN:
                    case POST_ADDRESS:
                        presenter.loadOriginHistory(mAddressInputView.getCity());
                        break;
                    case DESTINATION:
                    case RECEIVE_ADDRESS:
                        presenter.loadDestHistory(mAddressInputView.getCity());
                        break;
                }

            }
        });
        //列表点击事件
        adapter.setOnItemClickListener(this::onAddressClicked);
    }


    /**
     * Closes the search panel and hides the keyboard, then drops focus, which through
     * onInputFocusChanged also hides the focus marker.
     */
    private void onCoverClicked(View v) {
        setSearchVisible(false);
        mAddressInputView.etInput.clearFocus();
    }

    private void onInputFocusChanged(View v, boolean hasFocus) {
        // Focus drives panel visibility: gaining focus shows the list and cover, and losing it
        // hides them and the keyboard.
        mAddressInputView.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        setSearchVisible(hasFocus);
    }


    private void onAddressClicked(int position, View view, AddressVO address) {
        presenter.selectAddress(type, address);
    }

    private void setInputHint(@StringRes int hint, int drawableId) {
        mAddressInputView.setHint(hint);
        mAddressInputView.setImgIcon(drawableId);

    }


    private void initRecycler() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvAddressList.setLayoutManager(layoutManager);
        rvAddressList.setNestedScrollingEnabled(false);
        rvAddressList.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL));
        adapter = new AddressAdapter(getActivity());
        rvAddressList.setAdapter(adapter);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DaggerSelectAddressComponent.builder()
                .appComponent(Application.getAppComponent())
                .selectAddressModule(new SelectAddressModule(this))
                .build()
                .inject(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing focus runs onInputFocusChanged, which touches bound views, so it has to come
        // before unbind nulls them.
        mAddressInputView.etInput.clearFocus();
        unbinder.unbind();
        presenter.unsubscribe();
    }

    /**
     * The keyboard is hidden only when closing; opening relies on the input already having focus.
     */
    private void setSearchVisible(boolean visible) {
        nestedScrollView.setVisibility(visible ? View.VISIBLE : View.GONE);
        coverBg.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            KeyboardUtils.hideKeyboard(mAddressInputView.etInput);
        }
    }

    @Override
    public void showAddresses(List<AddressVO> addresses) {
        // The adapter is updated on every branch, including with a null or empty list; only the
        // empty-text view depends on the branch.
        if (addresses != null && addresses.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
        } else {
            if (searched) {
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("暂无记录");
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(R.string.no_data);
            }
        }
        adapter.setAll(addresses);
    }


    /**
     * Sets the presenter's city and adcode, shows the city in the input, and reloads history for
     * the matching side of the trip. Types outside the four listed load nothing.
     */
    public void searchCity(String city, String adcode) {
        presenter.setCity(city, adcode);
        mAddressInputView.setCityText(city, false);
        switch (type) {
            case ORIGIN:
            case POST_ADDRESS:
                presenter.loadOriginHistory(city);
                break;
            case DESTINATION:
            case RECEIVE_ADDRESS:
                presenter.loadDestHistory(city);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hideSearchIfShown() {
        // A visible result list is the sign that the search panel is open.
        boolean shown = nestedScrollView.getVisibility() == View.VISIBLE;
        if (shown) {
            setSearchVisible(false);
            mAddressInputView.etInput.clearFocus();
            // Closing also empties the input, so reopening the panel starts from a blank search.
            // Returning true tells the activity that the back press was used.
            mAddressInputView.etInput.setText("");
            KeyboardUtils.hideKeyboard(mAddressInputView.etInput);
            return true;
        }
        return false;
    }

    @Override
    public void fillArea(InterCityAreaEntity areaListBean) {
        // A null area leaves the city label as it was.
        if (areaListBean != null) {
            mAddressInputView.setCityText(areaListBean.getAreaName(), false);
        }
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }

}
