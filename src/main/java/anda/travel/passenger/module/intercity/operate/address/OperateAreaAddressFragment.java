/*
 * Address input and list fragment for an operating area. Typing searches through the presenter,
 * and clearing reloads the stored origin or destination list for the current city. A cover view
 * and the result panel appear and disappear together with input focus. The injected presenter
 * fills the input (fillAddress), supplies rows (showAddressList) and ends the flow by opening
 * order confirmation (navigateToConfirmOrder). The activity uses hideResultIfShown for back
 * presses and onAddressSelected for a chosen city.
 */
package anda.travel.passenger.module.intercity.operate.address;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.location.LocationManager;
import anda.travel.passenger.module.intercity.order.confirm.ConfirmOrderActivity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.utils.KeyboardUtils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

public class OperateAreaAddressFragment extends BaseFragment implements OperateAreaAddressContract.AddressListView{

  @BindView(R.id.cover_bg) View coverBg;
  @BindView(R.id.input_head) OperateAreaAddressInputView mAddressInputView;
  @BindView(R.id.rv_address_list) RecyclerView rvAddressList;
  @BindView(R.id.tv_empty) TextView tvEmpty;
  @BindView(R.id.ll_result) RelativeLayout llResult;

  @Inject OperateAreaAddressPresenter presenter;
  @Inject LocationManager locationManager;

  private AddressType addressType;
  private OperateAreaAddressAdapter adapter;
  /**
   * Kept from onCreateView so onDestroyView can release the bound views.
   */
  Unbinder unbinder;
  /**
   * Stays true until the first search is made, and picks which empty message showAddressList
   * shows.
   */
  private boolean isInitialSearch = true;

  public static OperateAreaAddressFragment newInstance(AddressType addressType) {
    Bundle args = new Bundle();
    OperateAreaAddressFragment fragment = new OperateAreaAddressFragment();
    args.putSerializable("ADDRESS_TYPE", addressType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The order matters here: the address type must be read before setupListeners switches on it,
   * and initAddressList must create the adapter before setupListeners registers its click
   * listener.
   */
  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_operate_select_address, container, false);
    unbinder = ButterKnife.bind(this, view);

    addressType = (AddressType) getArguments().getSerializable("ADDRESS_TYPE");
    presenter.start();

    initAddressList();

    setupListeners();

    return view;
  }

  private void setupListeners() {
    // Only ORIGIN and DESTINATION get a hint and an icon. Any other type keeps the input's
    // defaults, and a null type throws here.
    switch (addressType) {
      case ORIGIN:
        showOriginHint();
        break;
      case DESTINATION:
        showDestinationHint();
        break;
    }

    coverBg.setOnClickListener(view -> onCoverClicked(view));
    mAddressInputView.input.setOnFocusChangeListener((view, focused) -> onFocusChanged(view, focused));

    mAddressInputView.setOnActionListener(new OperateAreaAddressInputView.ActionListener() {
      @Override public void onSearch(String strToSearch) {
        isInitialSearch = false;

        // Clearing the text hides the panel without calling the presenter, so the old results are
        // not replaced.
        if (TextUtils.isEmpty(strToSearch)) {
          llResult.setVisibility(View.GONE);
        } else {
          llResult.setVisibility(View.VISIBLE);
          presenter.search(strToSearch,mAddressInputView.getCity());
        }
      }

      // Other address types reload nothing.
      @Override public void onClean() {
        switch (addressType) {
          case ORIGIN:
            presenter.loadOriginAddress(mAddressInputView.getCity());
            break;
          case DESTINATION:
            presenter.loadDestinationAddress(mAddressInputView.getCity());
            break;
        }
      }

      @Override public void onCityClick() {
      }

      @Override public void onCancel() {
      }
    });

    adapter.setOnItemClickListener((position, view, item) -> onAddressItemClicked(position, view, item));
  }

  /**
   * Hides the panel and clears focus, so the focus listener sees a loss of focus and hides the
   * panel a second time, which does no harm.
   */
  private void onCoverClicked(View view) {
    setResultVisible(false);
    mAddressInputView.input.clearFocus();
  }

  /**
   * Gaining focus opens the result panel and cover, and losing focus closes them and hides the
   * keyboard.
   */
  private void onFocusChanged(View view, boolean gainFocus) {
    setResultVisible(gainFocus);
  }

  private void onAddressItemClicked(int position, View view, AddressVO item) {
    presenter.selectAddress(addressType, item);
  }

  private void showOriginHint() {
    mAddressInputView.setHint(R.string.hint_origin_address);
    mAddressInputView.setImgIcon(R.drawable.dra_address_origin_flag);
  }

  private void showDestinationHint() {
    mAddressInputView.setHint(R.string.hint_drop_address);
    mAddressInputView.setImgIcon(R.drawable.dra_address_dest_flag);
  }

  private void initAddressList() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    rvAddressList.setLayoutManager(layoutManager);
    adapter = new OperateAreaAddressAdapter(getActivity());
    rvAddressList.setAdapter(adapter);

    // Inflated against the list so it gets layout params, with false so the adapter rather than
    // the list adds it.
    View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_operate_area_header, rvAddressList, false);
    headerView.setOnClickListener(view -> onHeaderClicked(view));
    adapter.addHeaderView(headerView);
  }

  private void onHeaderClicked(View view) {
    mAddressInputView.input.clearFocus();
  }

  /**
   * Dependencies are injected before onCreateView, which calls presenter.start().
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    DaggerOperateAreaAddressComponent.builder()
        .appComponent(Application.getAppComponent())
        .operateAreaAddressModule(new OperateAreaAddressModule(this))
        .build()
        .inject(this);
  }

  /**
   * Focus is cleared before unbind() because unbind() nulls mAddressInputView.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    mAddressInputView.input.clearFocus();
    unbinder.unbind();
    presenter.detach();
  }

  /**
   * Cover and panel always change together. The keyboard is hidden only when hiding, and showing
   * leaves the keyboard alone.
   */
  private void setResultVisible(boolean visible) {
    llResult.setVisibility(visible ? View.VISIBLE : View.GONE);
    coverBg.setVisibility(visible ? View.VISIBLE : View.GONE);

    if (!visible) {
      KeyboardUtils.hideKeyboard(mAddressInputView.input);
    }
  }

  @Override public void fillAddress(AddressEntity addressEntity) {
    mAddressInputView.setFormMap(true);
    mAddressInputView.setText(addressEntity.getAddressTitle());
  }

  /**
   * The list is passed to the adapter even when it is empty or null. Before any search the empty
   * text reads "暂无记录" ("no records"), and after a search it reads no_data.
   */
  @Override public void showAddressList(List<AddressVO> addresses) {
    mAddressInputView.hideLoading();
    if (addresses != null && addresses.size() > 0) {
      tvEmpty.setVisibility(View.GONE);
    } else {
      if (isInitialSearch) {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText("暂无记录");
      } else {
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(R.string.no_data);
      }
    }
    adapter.setData(addresses);
  }

  /**
   * The city is stored and shown first, and then the list for this address type is reloaded for
   * the new city.
   */
  @Override public void onAddressSelected(String city, String address) {
    presenter.saveSelectedAddress(city, address);
    mAddressInputView.setCity(city,false);
    switch (addressType) {
      case ORIGIN:
        presenter.loadOriginAddress(city);
        break;
      case DESTINATION:
        presenter.loadDestinationAddress(city);
        break;
    }
  }

  /**
   * Returns true only when the panel was visible, after hiding it, clearing focus, emptying the
   * input and hiding the keyboard.
   */
  @Override public boolean hideResultIfShown() {
    if (llResult.getVisibility() == View.VISIBLE) {
      setResultVisible(false);//collapse search
      mAddressInputView.input.clearFocus();
      mAddressInputView.input.setText("");
      KeyboardUtils.hideKeyboard(mAddressInputView.input);
      return true;
    } else {
      return false;
    }
  }

  /**
   * Finishing the host activity removes the picker from the back stack once order confirmation
   * opens.
   */
  @Override public void navigateToConfirmOrder() {
    ConfirmOrderActivity.start(getContext());
    getActivity().finish();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Detach also runs in onDestroyView, so the presenter sees it twice over the fragment's
    // lifetime.
    presenter.detach();
  }
}
