/*
 * Shows the passenger's saved home and company addresses and opens the address picker for either
 * one. Dagger injects the presenter in onAttach. The presenter is subscribed in onResume and
 * unsubscribed in onPause, and it pushes results back through showAddress or showAddresses.
 * Clicking a row starts SelectAddressActivity with the matching AddressType.
 */
package anda.travel.passenger.module.menu.setting.changeaddress;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.module.address.selectaddress.SelectAddressActivity;
import anda.travel.passenger.module.vo.AddressVO;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChangeaddressFragment extends BaseFragment implements ChangeaddressContract.View {

    @Inject
    ChangeaddressPresenter presenter;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    public static ChangeaddressFragment newInstance() {
        Bundle bundle = new Bundle();
        ChangeaddressFragment settingFragment = new ChangeaddressFragment();
        settingFragment.setArguments(bundle);
        return settingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_changeaddress, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the screen's component from the app-wide component and a module wrapping this
        // view, then fills the @Inject fields. It must run before the presenter is used.
        DaggerChangeaddressComponent.builder()
                .appComponent(Application.getAppComponent())
                .changeaddressModule(new ChangeaddressModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each subscribe in onResume is paired with an unsubscribe in onPause, so presenter work
        // only runs while the screen is in the foreground.
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void showAddress(AddressVO addressVO) {
        // Writes the full address, not the title, and only into the home label.
        tvHome.setText(addressVO.getAddress());
    }

    @Override
    public void showAddresses(ArrayList<AddressVO> addressVOS) {
        // Home entries set the home label and company entries set the company label from the
        // title. Other types are ignored, and if a type repeats, the last entry in the list wins.
        for (AddressVO addressVO : addressVOS) {
            if (addressVO.getAddressType() == AddressType.HOME) {
                tvHome.setText(addressVO.getTitle());
            } else if (addressVO.getAddressType() == AddressType.COMPANY) {
                tvCompany.setText(addressVO.getTitle());
            }
        }
    }

    @OnClick({R.id.ll_company, R.id.ll_home})
    public void onClick(View view) {
        // The view id decides which address type the picker is opened for.
        switch (view.getId()) {
            case R.id.ll_home:
                SelectAddressActivity.start(getContext(), AddressType.HOME);
                break;
            case R.id.ll_company:
                SelectAddressActivity.start(getContext(), AddressType.COMPANY);
                break;
        }
    }
}
