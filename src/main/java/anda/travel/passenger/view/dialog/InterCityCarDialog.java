/*
 * Shows a bottom dialog listing car types in a three-column grid and reports the chosen type to a
 * listener. Views are bound first, then the adapter is filled from the given list and the window
 * is sized and animated. On confirm, the adapter's selected position is used both as the reported
 * index and to read the entity from the same list. Cancel notifies the listener. Either button
 * dismisses the dialog only when a listener is present.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.CarTypeEntity;
import anda.travel.utils.DensityUtils;
import anda.travel.view.base.BaseDialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

public class InterCityCarDialog extends BaseDialog {

    @BindView(R.id.dialog_confirm_button)
    TextView tvRemarkConfirm;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private CarTypeAdapter adapter;
    private final CarTypeSelectListener listener;
    /**
     * Kept so the confirm handler can turn the adapter's selected position back into an entity.
     */
    private final List<CarTypeEntity> carTypes;

    public InterCityCarDialog(Context context, List<CarTypeEntity> carTypes, CarTypeSelectListener listener) {
        super(context, R.layout.dialog_intercity_car);
        // Binding must come before recyclerView is used, because the field is null until then.
        ButterKnife.bind(this, rootView);
        this.carTypes = carTypes;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CarTypeAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // A null list leaves the adapter with no data.
        if (carTypes != null) {
            adapter.setData(carTypes);
        }
        this.listener = listener;

        setWidth(DensityUtils.getScreenWidth(context));
        // Full screen width, and height of the screen minus the status bar, so the dialog fills
        // everything below the status bar.
        setHeight(DensityUtils.getScreenHeight(context) - DensityUtils.getStatusBarHeight(context));
        setEnterAnim(R.anim.dialog_selecter_in);
        setExitAnim(R.anim.dialog_selecter_out);
        getWindow().setGravity(Gravity.BOTTOM);
    }


    @OnClick({R.id.dialog_cancel_button, R.id.dialog_confirm_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_cancel_button:
                // With a null listener a cancel click does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onCancel();
                    dismissDialog();
                }
                break;
            case R.id.dialog_confirm_button:
                if (listener != null) {
                    // For example, if the third grid cell is selected, the index 2 is passed with
                    // carTypes.get(2).
                    listener.onCarTypeSelected(adapter.getSelectedPosition(), carTypes.get(adapter.getSelectedPosition()));
                    dismissDialog();
                }
                break;
            default:
                break;
        }
    }

    public interface CarTypeSelectListener {
        void onCancel();

        void onCarTypeSelected(int index, CarTypeEntity entity);
    }
}
