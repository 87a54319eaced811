/*
 * Lets the user pick an address. It shows a search input, optional home and work shortcuts, and a
 * list of history or search results, and passes each address choice to an injected presenter.
 * onAttach injects the presenter and seeds it with the city and adcode from the arguments.
 * onCreateView then reads the address type and sets up the layout and listeners, so the presenter
 * exists before any listener can reach it. Typing, city changes and history loads become presenter
 * searches chosen by the address type. The presenter calls back through the contract methods to
 * fill the list and shortcuts, and a chosen address finishes the hosting activity.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.module.address.selectcity.SelectCityActivity;
import anda.travel.passenger.module.login.LoginActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.DividerDecoration;
import anda.travel.utils.PreferenceStore;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectAddressFragment extends BaseFragment implements SelectAddressContract.View {
    @BindView(R.id.address_input_view)
    AddressInputView mAddressInputView;
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.tv_company)
    TextView mTvCompany;
    @BindView(R.id.lay_common)
    View mLayCommon;
    @BindView(R.id.divider_below_common)
    View mDividerBelowCommon;
    @BindView(R.id.rv_address_list)
    RecyclerView mRvAddressList;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_no_history)
    TextView tvNoHistory;
    @BindView(R.id.tv_home_address)
    TextView tv_home_address;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;

    private AddressAdapter adapter;
    private AddressVO homeAddress;
    private AddressVO companyAddress;
    private AddressType addressType;
    /**
     * Guards the one-time null-query search for HOME, COMPANY and the two NO_COMMON types.
     * onLoadHistory and onInputTextChanged both clear it, so whichever runs first issues the
     * search and the other skips it.
     */
    private boolean firstLoad = true;
    /**
     * Set by a cast of the host in onCreateView, which throws ClassCastException under any other
     * activity. Its own addressType field, not this fragment's, decides what cancel and selection
     * do.
     */
    private SelectAddressActivity activity;
    /**
     * Starts true, so an empty first result shows the no-history label. The first typed input sets
     * it false for good, and later empty results show tv_empty instead.
     */
    private boolean noHistoryMode = true;

    @Inject
    SelectAddressPresenter presenter;

    @Inject
    AlarmApi repository;

    @Inject
    PreferenceStore tokenManager;


    /**
     * Stores the three values as serializable arguments under the keys that onCreateView and
     * onAttach read back. City and adcode are Strings, so they cast straight back.
     */
    public static SelectAddressFragment newInstance(AddressType addressType, String defaultCity, String adcode) {
        Bundle bundle = new Bundle();
        SelectAddressFragment fragment = new SelectAddressFragment();
        bundle.putSerializable("ADDRESS_TYPE", addressType);
        bundle.putSerializable("DEFAULT_CITY", defaultCity);
        bundle.putSerializable("ADCODE", adcode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_address, container, false);
        activity = (SelectAddressActivity) getActivity();
        ButterKnife.bind(this, rootView);

        // Must be read before setupRecyclerView, whose switch on addressType throws
        // NullPointerException if the argument is absent.
        addressType = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");

        setupRecyclerView();
        setupListeners();
        return rootView;
    }

    private void setupRecyclerView() {
        adapter = new AddressAdapter(getContext());
        mRvAddressList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAddressList.addItemDecoration(new DividerDecoration(getContext(), 1));
        mRvAddressList.setAdapter(adapter);
        mRvAddressList.setNestedScrollingEnabled(false);

        // Sets hint, icon and the visibility of the shortcut row. Plain and airport-city origin
        // and destination show the row, the NO_COMMON variants hide it, and HOME and COMPANY hide
        // it with their own hint and icon. Any other value leaves the inflated layout unchanged.
        switch (addressType) {
            case ORIGIN:
                setOriginLayout(true);
                break;
            case DESTINATION:
                setDestinationLayout(true);
                break;
            case HOME:
                setHomeLayout();
                break;
            case COMPANY:
                setCompanyLayout();
                break;

            case ORIGIN_NO_COMMON:
                setOriginLayout(false);
                break;
            case DEST_NO_COMMON:
                setDestinationLayout(false);
                break;

            case AIRPORT_CITY_ORIGIN:
                setOriginLayout(true);
                break;
            case AIRPORT_CITY_DEST:
                setDestinationLayout(true);
                break;

            default:
                break;
        }
    }

    /**
     * The flag toggles the shortcut row and the divider below it together.
     */
    private void setOriginLayout(boolean hasCommon) {
        mLayCommon.setVisibility(hasCommon ? View.VISIBLE : View.GONE);
        mDividerBelowCommon.setVisibility(hasCommon ? View.VISIBLE : View.GONE);
        mAddressInputView.setHint(R.string.hint_origin_address);
        mAddressInputView.setImgIcon(R.drawable.dra_address_origin_flag);
    }

    private void setDestinationLayout(boolean hasCommon) {
        mLayCommon.setVisibility(hasCommon ? View.VISIBLE : View.GONE);
        mDividerBelowCommon.setVisibility(hasCommon ? View.VISIBLE : View.GONE);
        mAddressInputView.setHint(R.string.hint_dest_address);
        mAddressInputView.setImgIcon(R.drawable.dra_address_dest_flag);
    }

    private void setHomeLayout() {
        mLayCommon.setVisibility(View.GONE);
        mDividerBelowCommon.setVisibility(View.GONE);
        mAddressInputView.setHint(R.string.hint_home_address);
        mAddressInputView.setImgIcon(R.drawable.home_icon);
    }

    private void setCompanyLayout() {
        mLayCommon.setVisibility(View.GONE);
        mDividerBelowCommon.setVisibility(View.GONE);
        mAddressInputView.setHint(R.string.hint_company_address);
        mAddressInputView.setImgIcon(R.drawable.office_icon);
    }

    private void setupListeners() {

        mAddressInputView.setOnActionListener(new AddressInputView.OnActionListener() {
            @Override
            public void onCityClick() {
                SelectCityActivity.start(getContext(), addressType);
            }

            @Override
            public void onInputChanged(String input) {
                // The first keystroke permanently leaves history mode, so from then on empty
                // results show tv_empty rather than tvNoHistory.
                noHistoryMode = false;
                presenter.searchInput(input, mAddressInputView.getCity());
            }

            @Override
            public void onCancel() {
                // reopen the selection for the activity's own address type, or just close
                if (activity.addressType != null) {
                    // Only ORIGIN and DESTINATION restart the activity. Any other non-null
                    // activity type matches no case, so cancel does nothing and the activity stays
                    // open.
                    switch (activity.addressType) {
                        case ORIGIN:
                            SelectAddressActivity.start(activity, AddressType.ORIGIN);
                            break;
                        case DESTINATION:
                            SelectAddressActivity.start(activity, AddressType.DESTINATION);
                            break;
                    }
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onLoadHistory() {
                // Plain and airport-city origin and destination reload their lists for the input's
                // current city on every call. The other four types run a single null-query search
                // at most, guarded by firstLoad.
                switch (addressType) {
                    case ORIGIN:
                        presenter.searchOrigin(mAddressInputView.getCity());
                        break;
                    case DESTINATION:
                        presenter.searchDestination(mAddressInputView.getCity());
                        break;
                    case HOME:
                    case COMPANY:
                    case ORIGIN_NO_COMMON:
                    case DEST_NO_COMMON:
                        if (firstLoad) {
                            firstLoad = false;
                            presenter.searchInput(null, mAddressInputView.getCity());
                        }
                        break;
                    case AIRPORT_CITY_ORIGIN:
                        presenter.searchOrigin(mAddressInputView.getCity());
                        break;
                    case AIRPORT_CITY_DEST:
                        presenter.searchDestination(mAddressInputView.getCity());
                        break;
                    default:
                        break;
                }
            }
        });

        // A click and a selection on an adapter row both end in the same presenter call with this
        // fragment's addressType.
        adapter.setOnItemClickListener((position, view, address) -> onAdapterItemClick(position, view, address));
        adapter.setOnItemSelectedListener(address -> onAdapterItemSelected(address));

        // With no stored token the shortcut row is hidden. This overrides the visibility chosen in
        // setupRecyclerView, which runs just before in onCreateView.
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(tokenManager))) {
            mLayCommon.setVisibility(View.GONE);
        }
    }

    private void onAdapterItemClick(int position, View view, AddressVO address) {
        presenter.selectAddress(addressType, address);
    }

    private void onAdapterItemSelected(AddressVO address) {
        presenter.selectAddress(addressType, address);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


        // Injection runs in onAttach, which comes before onCreateView. That way presenter,
        // repository and tokenManager are already set when setupListeners checks the token and the
        // listeners call the presenter.
        DaggerSelectAddressComponent.builder()
                .appComponent(Application.getAppComponent())
                .selectAddressModule(new SelectAddressModule(this))
                .build()
                .inject(this);


        String city = (String) getArguments().getSerializable("DEFAULT_CITY");
        String adcode = (String) getArguments().getSerializable("ADCODE");
        // Passes the default city and adcode from newInstance to the presenter before any view
        // exists.
        presenter.init(city, adcode);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void setInputLoading(boolean isLoading) {
        mAddressInputView.showLoading();
    }

    @Override
    public void hideInputLoading() {
        mAddressInputView.hideLoading();
    }

    @OnClick({R.id.lay_home, R.id.lay_company})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_home:
                if (homeAddress == null) {
                    if (repository.isLogin()) {
                        SelectAddressActivity.start(getContext(), AddressType.HOME, addressType);
                    } else {
                        LoginActivity.start(getContext());
                    }
                } else {
                    presenter.selectAddress(addressType, homeAddress);
                }
                break;
            case R.id.lay_company:
                if (companyAddress == null) {
                    if (repository.isLogin()) {
                        SelectAddressActivity.start(getContext(), AddressType.COMPANY, addressType);
                    } else {
                        LoginActivity.start(getContext());
                    }
                } else {
                    presenter.selectAddress(addressType, companyAddress);
                }
                break;
        }
    }

    @Override
    public void showAddressHistory(List<AddressVO> history) {

        // A non-empty list hides both empty labels. A null or empty one shows the no-history label
        // before the first keystroke and tv_empty after it.
        if (history != null && history.size() > 0) {
            tv_empty.setVisibility(View.GONE);
            tvNoHistory.setVisibility(View.GONE);
        } else {
            if (noHistoryMode) {
                tvNoHistory.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
            }
        }
        // The adapter receives the list in every case, including null or empty.
        adapter.setData(history);
    }

    @Override
    public void showHomeAddress(AddressVO address) {
        // Stored even when null. A null address makes the next tap on the home row open the picker
        // instead of selecting.
        this.homeAddress = address;
        mTvHome.setSelected(homeAddress != null);
        // An address with an empty title shows the not_set string. A null address leaves the
        // previous text in place.
        if (address != null)
            tv_home_address.setText(TextUtils.isEmpty(address.getTitle()) ?
                    getContext().getResources().getString(R.string.not_set) : address.getTitle());

    }

    @Override
    public void showCompanyAddress(AddressVO address) {
        // Follows the same rules as showHomeAddress, applied to the work shortcut and its text.
        this.companyAddress = address;
        mTvCompany.setSelected(companyAddress != null);
        if (address != null)
            tv_company_address.setText(TextUtils.isEmpty(address.getTitle()) ?
                    getContext().getResources().getString(R.string.not_set) : address.getTitle());
    }


    @Override
    public AddressType getAddressType() {
        return addressType;
    }

    @Override
    public void onAddressSelected(AddressVO address) {
        // Only a DESTINATION activity also passes the address to selectDestination. In every case
        // the activity then finishes.
        if (activity.addressType != null) {
            switch (activity.addressType) {
                case DESTINATION:
                    presenter.selectDestination(address);
                    break;
            }
        }

        getActivity().finish();
    }

    @Override
    public void showSetAddressError() {
        showToast("设置地址失败，请重新尝试");
    }

    @Override
    public void onInputTextChanged(String addr, boolean isDistrict) {
        // Called with a new city: the input's city text is updated, and addr itself becomes the
        // city argument for the reload. The null-query search for HOME, COMPANY and the NO_COMMON
        // types still runs at most once, because it shares firstLoad with onLoadHistory.
        mAddressInputView.setCityText(addr, isDistrict);
        switch (addressType) {
            case ORIGIN:
                presenter.searchOrigin(addr);
                break;
            case DESTINATION:
                presenter.searchDestination(addr);
                break;
            case HOME:
            case COMPANY:
            case ORIGIN_NO_COMMON:
            case DEST_NO_COMMON:
                if (firstLoad) {
                    firstLoad = false;
                    presenter.searchInput(null, addr);
                }
                break;
            case AIRPORT_CITY_ORIGIN:
                presenter.searchOrigin(addr);
                break;
            case AIRPORT_CITY_DEST:
                presenter.searchDestination(addr);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNoHistory() {
        tvNoHistory.setVisibility(View.VISIBLE);
    }

    public void onBusinessSelected(BusinessEntity businessEntity, ArrayList<AirportEntity> airports) {
        // Public entry that forwards a business choice and its airport list to the presenter.
        presenter.selectBusiness(businessEntity, airports);
    }

}
