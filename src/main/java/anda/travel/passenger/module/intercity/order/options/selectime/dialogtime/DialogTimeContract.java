/*
 * View side of one dialog page: the presenter passes that day's loaded slots to showTimes, on top
 * of the shared InterCityView calls.
 */
package anda.travel.passenger.module.intercity.order.options.selectime.dialogtime;

import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import java.util.List;

/**
 * One day's page of the departure time dialog.
 */
public interface DialogTimeContract {

    interface DialogTimeView extends InterCityView {

        void showTimes(List<InterCitySelectTimeEntity> entities);
    }
}
