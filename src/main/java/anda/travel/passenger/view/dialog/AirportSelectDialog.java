/*
 * Shows a full-width dialog listing airports in a RecyclerView with one entry preselected. Tapping
 * an entry reports its position and data to the OnAirportSelectedListener and closes the dialog,
 * and cancel closes it. The confirm button shows caller text and asks the OnChangeCityListener to
 * switch city only when that text contains '>'.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

public class AirportSelectDialog extends BaseDialog {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_remark_cancel)
    TextView     tvRemarkCancel;
    @BindView(R.id.tv_remark_confirm)
    TextView     tvRemarkConfirm;

    private final OnAirportSelectedListener selectListener;
    private final String                    confirmText;
    private OnChangeCityListener cityChangeListener;

    public AirportSelectDialog(Context context, ArrayList<AirportEntity> items, int selected,
                               String confirmText, OnAirportSelectedListener listener,OnChangeCityListener changeListener) {
        // Binding must run before any bound field is used; the height is the screen height minus
        // the status bar, so the dialog fills the area below it.
        super(context, R.layout.dialog_airport);
        ButterKnife.bind(this, rootView);
        setWidth(DensityUtils.getScreenWidth(context));
        // 去掉状态栏高度
        setHeight(DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
        setEnterAnim(R.anim.dialog_selecter_in);
        setExitAnim(R.anim.dialog_selecter_out);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // selected is handed to the adapter as the initially marked position.
        AirportAdapter adapter = new AirportAdapter(context, items, selected);
        recyclerView.setAdapter(adapter);

        this.selectListener = listener;
        this.cityChangeListener = changeListener;

        adapter.setOnItemClickListener((position, targetView, data) -> {
                    notifySelected(listener, position, targetView, data);
                }
        );

        this.confirmText = confirmText;
        tvRemarkConfirm.setText(confirmText);
    }

    private void notifySelected(OnAirportSelectedListener listener, int position, View
            targetView, AirportEntity data) {
        // The listener is called first and the dialog is dismissed after, so the listener runs
        // while the dialog is still shown.
        listener.selected(position, data);
        dismissDialog();
    }

    @OnClick({R.id.tv_remark_cancel, R.id.tv_remark_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_remark_cancel:
                dismissDialog();
                break;
            case R.id.tv_remark_confirm:
                // Confirm acts only when confirmText contains '>': text such as "City >" triggers
                // onChangeCity, while plain text does nothing and leaves the dialog open.
                if(confirmText.contains(">")){
                    cityChangeListener.onChangeCity();
                }
                break;
        }
    }


    public interface OnAirportSelectedListener {
        /**
         * @param item     被选中的item的数据
         * @param position 被选中的片区position
         */
        void selected(int position, AirportEntity item);
    }

    public interface OnChangeCityListener {
        void onChangeCity();
    }
}
