/*
 * Binds the main activity's layout views to its fields. The constructor looks up seven views by id
 * under the given root and assigns them to the target. unbind later nulls those same fields and
 * drops the target, so the bindings live only between these two calls.
 */
package anda.travel.passenger.module.home;

import anda.travel.passenger.R;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/** {@link MainActivity}的视图绑定类
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /** 绑定目标类 */
    protected T target;

    /** 构造器
     * @param target 绑定目标类
     * @param source 用于查找子视图的根视图
     */
    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at bind time with the quoted description if the id is absent or the
        // view has another type, so removing one of these ids from the layout breaks activity
        // creation.
        target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
        // viewBase is kept as a plain View, so no type check applies to it.
        target.viewBase = Utils.findRequiredView(source, R.id.view_base, "field 'viewBase'");
        target.flHomeCarContainer = Utils.findRequiredViewAsType(source, R.id.fl_home_car_container, "field 'flHomeCarContainer'", FrameLayout.class);
        target.flControlsContainer = Utils.findRequiredViewAsType(source, R.id.fl_controls_container, "field 'flControlsContainer'", FrameLayout.class);
        target.llLoadingView = Utils.findRequiredViewAsType(source, R.id.ll_loading_view, "field 'llLoadingView'", LinearLayout.class);
        target.flMenuContainer = Utils.findRequiredViewAsType(source, R.id.fl_menu_container, "field 'flMenuContainer'", FrameLayout.class);
        target.mDlMain = Utils.findRequiredViewAsType(source, R.id.dl_main, "field 'mDlMain'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind reaches this check, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.flMapContainer = null;
        target.viewBase = null;
        target.flHomeCarContainer = null;
        target.flControlsContainer = null;
        target.llLoadingView = null;
        target.flMenuContainer = null;
        target.mDlMain = null;

        this.target = null;
    }
}
