/*
 * Lists the user's saved routes and lets them add, edit or delete one. The injected HomeModule
 * presenter is asked for routes in every onResume, so the list refreshes after returning from
 * RouteEditActivity, and it answers through showRoutes and onDeleteSuccess. Row clicks from the
 * HomeComponent adapter arrive in onClick and are dispatched by the clicked view's id, either to
 * editing or to a confirm dialog for deletion. The row being deleted is held in deletePosition
 * between the delete request and the success callback.
 */
package anda.travel.passenger.module.route.manager;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.RouteBean;
import anda.travel.passenger.module.route.edit.RouteEditActivity;
import anda.travel.passenger.view.dialog.ConfirmDialog;
import anda.travel.passenger.widget.HeadView;
import anda.travel.view.base.BaseDialog;
import anda.travel.adapter.ItemClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import javax.inject.Inject;

/**
 * Desc: 常用路线界面
 */
public class RouteManagerActivity extends BaseActivity implements ItemClickListener, RouteManagerContract.View {

  @BindView(R.id.head_view) HeadView mHeadView;
  @BindView(R.id.rec_route) RecyclerView mRecRoute;
  @BindView(R.id.ll_empty) LinearLayout mLlEmpty;
  @BindView(R.id.tv_add_route) TextView mTvAdd;

  @Inject RouteManagerPresenter presenter;

  private Unbinder unbinder;
  private RouteManagerAdapter adapter;
  /**
   * Row index of the pending delete, set just before the request and read back in onDeleteSuccess.
   */
  private int deletePosition;

  /**
   * 启动页面
   *
   * @param context context
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, RouteManagerActivity.class);
    ((Activity) context).startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_route_manager);

    unbinder = ButterKnife.bind(this);

    /* 注入 */
    DaggerRouteManagerComponent.builder()
                      .appComponent(Application.getAppComponent())
                      .routeManagerModule(new RouteManagerModule(this))
                      .build()
                      .inject(this);

    initRecycler();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Loading in onResume rather than onCreate makes a route saved in RouteEditActivity appear on
    // return.
    presenter.requestRoutes();
  }

  private void initRecycler() {
    adapter = new RouteManagerAdapter(this);
    mRecRoute.setLayoutManager(new LinearLayoutManager(this));
    mRecRoute.setNestedScrollingEnabled(false);
    mRecRoute.setAdapter(adapter);

    // Row clicks reach onClick below.
    adapter.setOnItemClickListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }

  @OnClick(R.id.tv_add_route)
  public void onViewClicked() {
    RouteEditActivity.start(this);
  }

  @Override
  public void showRoutes(List<RouteBean> list) {
    // On a null or empty list the add button's visibility is left untouched.
    if (list == null || list.isEmpty()) {
      // 列表为空
      mRecRoute.setVisibility(View.GONE);
      mLlEmpty.setVisibility(View.VISIBLE);
      return;
    }

    /* 只能添加两条常用路线 */
    mTvAdd.setVisibility(list.size() < 2 ? View.VISIBLE : View.GONE);

    mRecRoute.setVisibility(View.VISIBLE);
    mLlEmpty.setVisibility(View.GONE);
    adapter.setData(list);
  }

  @Override
  public void onDeleteSuccess() {
    // Removes the row recorded in deletePosition rather than looking the route up again.
    adapter.remove(deletePosition);
    // fewer than two routes now: one may be added again
    mTvAdd.setVisibility(View.VISIBLE);

    /* 列表为空则隐藏列表 */
    if (adapter.getData() == null || adapter.getData().isEmpty()) {
      mRecRoute.setVisibility(View.GONE);
      mLlEmpty.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Dispatches on the id of the view tapped inside the row; ids other than tv_edit and tv_delete
   * are ignored.
   */
  public void onItemAction(int position, View v, RouteBean route) {
    switch (v.getId()) {
      case R.id.tv_edit:
        // 编辑路线
        RouteEditActivity.start(this, route);
        break;
      // Deletion waits for the dialog's confirm, and cancel only dismisses the dialog.
      case R.id.tv_delete:
        // 删除路线
        new ConfirmDialog(this, getString(R.string.route_delete_titile),
                          getString(R.string.route_delete_content),
                          getString(R.string.cancel), getString(R.string.confirm))
            .setCancelButtonVisible(true).setConfirmButtonVisible(true)
            .setCancelListener(Dialog::dismiss)
            .setConfirmListener(dialog -> deleteRoute(position, route, dialog))
            .show();
        break;
      default:
        break;
    }
  }

  /** 删除路线 */
  private void deleteRoute(int position, RouteBean route, BaseDialog dialog) {
    // The dialog closes before the request, and the position is stored so onDeleteSuccess can
    // remove the matching row.
    dialog.dismiss();
    // 请求删除
    deletePosition = position;
    presenter.deleteRoute(route.getUuid());
  }


  @Override
  public void onClick(int position, View view, Object item) {
    // The cast requires the adapter to hold only RouteBean items.
    onItemAction(position, view, (RouteBean) item);
  }
}
