/*
 * Screen for adding a new route or editing an existing one, with the mode chosen by whether a
 * RouteBean arrives in the launching Intent. onCreate binds the views, injects the presenter,
 * reads the Intent in initData and only then calls presenter.subscribe. The presenter answers
 * through the RouteEditContract.View methods: a located address, the area list, a picked origin or
 * destination, and save success. In add mode the picked addresses and areas are kept in fields and
 * combined into a new RouteBean on save; in edit mode each pick is written straight into the
 * existing route. The save button is enabled only while both address labels hold text, and this is
 * re-checked on every label change.
 */
package anda.travel.passenger.module.route.edit;

import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.address.FromClassType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.RouteBean;
import anda.travel.passenger.data.params.UserLocationParams;
import anda.travel.passenger.module.intercity.order.options.selectcity.InterSelectCityActivity;
import anda.travel.passenger.widget.HeadView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

/**
 * Desc: 线路编辑界面
 */
public class RouteEditActivity extends BaseActivity implements RouteEditContract.View {

  /**
   * Intent extra key under which the edit-mode start passes the RouteBean; initData reads the same
   * key, and its absence selects add mode.
   */
  public static final String ROUTE_EDIT_KEY = "KEY_ROUTE_EDIT";
  /**
   * Only equality against mode is tested here, but mode is also passed on to presenter.saveRoute,
   * so both sides must agree on these values.
   */
  public static final int MODE_ADD = 0x0B, MODE_EDIT = 0x0C;

  @BindView(R.id.head_view) HeadView mHeadView;
  @BindView(R.id.tv_origin_address) TextView mTvOriginAddress;
  @BindView(R.id.tv_dest_address) TextView mTvDestAddress;
  @BindView(R.id.btn_save) TextView mTvSave;

  @Inject RouteEditPresenter presenter;
  @Inject UserLocationParams userLocationParams;

  private Unbinder unbinder;
  /** 详情页面是编辑模式还是新增模式 */
  private int mode;
  /** 需要编辑的路线 */
  private RouteBean route;
  /** 起（终）点所在区域 */
  private InterCityAreaEntity originArea, destArea;
  /** 起、终点位置信息，如果路线为新增则获得到位置信息 */
  private AddressEntity originAddress, destAddress;
  /** 城际区域列表 */
  private List<InterCityAreaEntity> areaList;


  /**
   * 新增状态启动页面
   *
   * @param context context
   */
  public static void start(Context context) {
    // No extra is added, so initData finds no route and the screen opens in add mode; the cast
    // throws unless context is an Activity.
    Intent intent = new Intent(context, RouteEditActivity.class);
    ((Activity) context).startActivity(intent);
  }

  /**
   * 编辑状态启动页面
   *
   * @param context context
   * @param route 需要编辑的路线
   */
  public static void start(Context context, RouteBean route) {
    Intent intent = new Intent(context, RouteEditActivity.class);
    // RouteBean must be Serializable, because initData reads it back with getSerializableExtra.
    intent.putExtra(ROUTE_EDIT_KEY, route);
    ((Activity) context).startActivity(intent);
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_edit);

    // Views must be bound before initData writes into the address labels.
    unbinder = ButterKnife.bind(this);

    /* 注入 */
    DaggerRouteEditComponent.builder()
                      .appComponent(Application.getAppComponent())
                      .routeEditModule(new RouteEditModule(this))
                      .build()
                      .inject(this);

    /* 初始化页面数据 */
    initData();

    // Runs after initData, so mode and route are already set before the presenter can call back
    // into this view.
    presenter.subscribe();
  }

  /** 初始化页面数据 */
  private void initData() {
    Intent intent = getIntent();
    // Null when launched through start(Context), and that null is what selects add mode below.
    route = (RouteBean) intent.getSerializableExtra(ROUTE_EDIT_KEY);
    if (route != null) {
      mode = MODE_EDIT;
      // Labels join two parts with a middle dot, e.g. title A and address B show as "A·B"; setting
      // the text also fires the text watcher that refreshes the save button.
      mTvOriginAddress.setText(String.format("%s\u00b7%s", route.getStartAddressTitle(),
                                             route.getStartAddress()));
      mTvDestAddress.setText(String.format("%s\u00b7%s", route.getEndAddressTitle(),
                                           route.getEndAddress()));
    } else {
      mode = MODE_ADD;
      // Only add mode replaces the header title; edit mode keeps the title from the layout.
      mHeadView.setTitle(R.string.route_common_add);
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
    presenter.unsubscribe();
  }

  @OnClick({R.id.ll_origin_address, R.id.ll_dest_address, R.id.btn_save})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_origin_address:
        break;
      case R.id.ll_dest_address:
        // Picking a destination needs the origin's adCode, so it is blocked while the origin label
        // is empty.
        if (TextUtils.isEmpty(mTvOriginAddress.getText().toString())) {
          showToast("请先选择起点");
          return;
        }
        // 选择目的地 (from the route's own origin when editing; the origin may not be located yet)
        InterSelectCityActivity.launch(this, FromClassType.ROUTE, AddressType.DESTINATION,
                                       mode == MODE_EDIT ? String.valueOf(route.getStartAdcode())
                                           : originAddress.getAdCode());
        break;
      case R.id.btn_save:
        // 保存路线
        if (mode == MODE_ADD) {
          // In add mode a fresh RouteBean is built from the stored origin and destination fields
          // on every save press; in edit mode route already carries the changes made by
          // onOriginSelected and onDestSelected.
          route = RouteBean.createFrom(originAddress, originArea, destAddress, destArea);
        }
        // The route is handed to the presenter only when it is not null.
        if (route != null) {
          presenter.saveRoute(mode, route);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onAreaListLoaded(List<InterCityAreaEntity> list) {
    this.areaList = list;
    // A null or empty list leaves originArea unchanged and only shows a toast.
    if (this.areaList == null || areaList.isEmpty()) {
      showToast("未获取到起点区域");
      return;
    }
    // The origin area is the first entry of the loaded list (the area that holds the located origin).
    originArea = areaList.get(0);
  }

  /** 填写起点 */
  @Override
  public void onOriginSelected(AddressEntity entity, InterCityAreaEntity area) {
    // In edit mode the pick changes route directly through changeForm; in add mode it is kept for
    // RouteBean.createFrom at save time.
    if (mode == MODE_EDIT) {
      /* 编辑模式下直接填写起、终点地址及所在区域 */
      route.changeForm(AddressType.ORIGIN, entity, area);
    } else {
      /* 新增模式下保存地址、如区域以备新增路线时使用 */
      originAddress = entity;
      originArea = area;
    }

    // The label shows the area name and the address title, falling back to the plain title when
    // the address title is empty; e.g. area X with an empty address title and title Y shows "X·Y".
    mTvOriginAddress.setText(String.format("%s\u00b7%s", area.getAreaName(),
                                           TextUtils.isEmpty(entity.getAddressTitle()) ?
                                               entity.getTitle() : entity.getAddressTitle()));
  }

  /** 填写终点 */
  @Override
  public void onDestSelected(AddressEntity entity, InterCityAreaEntity area) {
    // Same split as onOriginSelected, applied to the destination side.
    if (mode == MODE_EDIT) {
      route.changeForm(AddressType.DESTINATION, entity, area);
    } else {
      destAddress = entity;
      destArea = area;
    }
    mTvDestAddress.setText(String.format("%s\u00b7%s", area.getAreaName(),
                                         TextUtils.isEmpty(entity.getAddressTitle()) ?
                                             entity.getTitle() : entity.getAddressTitle()));
  }

  @Override
  public void onAddressLocated(AddressEntity addressEntity) {
    /* 定位到位置就填写为起点信息 */
    originAddress = addressEntity;
    // Fills the address title from the plain title, so the located origin carries one the same way
    // a picked address does.
    originAddress.setAddressTitle(addressEntity.getTitle());

    // Areas for the located adCode come back through onAreaListLoaded, which sets originArea.
    presenter.requestArea(addressEntity.getAdCode());

    // originAddress is replaced in both modes, but the label is rewritten only in add mode, so an
    // edited route keeps its origin text.
    if (mode == MODE_ADD) {
      mTvOriginAddress.setText(String.format("%s\u00b7%s", addressEntity.getCity(),
                                             addressEntity.getTitle()));
    }
  }

  @Override
  public void onSaveSuccess() {
    showToast(R.string.save_success);
    // Closing returns to the route list, which reloads its routes in onResume.
    finish();
  }

  @OnTextChanged({R.id.tv_origin_address, R.id.tv_dest_address})
  public void onEditTextChanged(CharSequence text) {
    // Fires for both address labels, including text set from code, so the save button follows
    // every update.
    updateSaveButton();
  }

  /** 只要起点、目的地都已经填写，就可以保存路线 */
  private void updateSaveButton() {
    mTvSave.setEnabled(isInputComplete());
  }

  /** 起点、目的地都已经填写完成 */
  private boolean isInputComplete() {
    // Only emptiness is checked, so any non-empty label counts as filled.
    return !TextUtils.isEmpty(mTvOriginAddress.getText().toString()) &&
        !TextUtils.isEmpty(mTvDestAddress.getText().toString());
  }

}
