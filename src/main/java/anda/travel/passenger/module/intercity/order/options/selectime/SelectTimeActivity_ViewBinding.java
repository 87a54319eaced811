/*
 * Connects SelectTimeActivity's annotated fields to views in the inflated layout and sends clicks
 * on the previous-day, next-day and current-time views to onViewClicked. The constructor looks up
 * each view by id, and unbind undoes all of it. unbind sets the fields to null, removes the click
 * listeners and may succeed only once.
 */
package anda.travel.passenger.module.intercity.order.options.selectime;

import anda.travel.passenger.R;
import anda.travel.passenger.widget.HeadView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectTimeActivity_ViewBinding<T extends SelectTimeActivity> implements Unbinder{
    protected T target;

    /**
     * These views are kept so that unbind can detach their click listeners later.
     */
    private View preDayView;
    private View nextDayView;
    private View currentTimeView;

    public SelectTimeActivity_ViewBinding(final T target,View source){
        this.target = target;

        target.headView = Utils.findRequiredViewAsType(source,R.id.head_view,"field 'headView'",HeadView.class);
        // A single lookup serves both the tvPreDay field and the click binding; Utils throws if
        // the id is missing from the layout or the view has the wrong type.
        View view = Utils.findRequiredView(source,R.id.tv_pre_day,"field 'tvPreDay' and method 'onViewClicked'");
        target.tvPreDay = Utils.castView(view,R.id.tv_pre_day,"field 'tvPreDay'",TextView.class);
        preDayView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one fast double tap does not
        // move the day twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        target.currentTime = Utils.findRequiredViewAsType(source,R.id.current_time,"field 'currentTime'",TextView.class);
        View view2 = Utils.findRequiredView(source,R.id.next_day,"field 'nextDay' and method 'onViewClicked'");
        target.nextDay = Utils.castView(view2,R.id.next_day,"field 'nextDay'",TextView.class);
        nextDayView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
        target.mRecycle = Utils.findRequiredViewAsType(source,R.id.time_recycle,"field 'mRecycle'", RecyclerView.class);
        target.llEmpty = Utils.findRequiredViewAsType(source,R.id.ll_empty,"field 'llEmpty'", LinearLayout.class);
        // ll_current_time has no field in the activity; only its click is bound, which opens the
        // date dialog.
        View view3 = Utils.findRequiredView(source,R.id.ll_current_time,"method 'onViewClicked'");
        currentTimeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onViewClicked(p1);
            }
        });
    }

    @Override
    public void unbind(){
        T target = this.target;
        // target is null after the first unbind, so a second call throws instead of clearing the
        // views twice.
        if(target == null)throw new IllegalStateException("Bindings already cleared.");

        target.headView = null;
        target.tvPreDay = null;
        target.currentTime = null;
        target.nextDay = null;
        target.mRecycle = null;
        target.llEmpty = null;

        // Detaching the listeners drops their anonymous-class references to the activity before
        // the views are released.
        preDayView.setOnClickListener(null);
        preDayView = null;
        nextDayView.setOnClickListener(null);
        nextDayView = null;
        currentTimeView.setOnClickListener(null);
        currentTimeView = null;

        this.target = null;
    }
}
