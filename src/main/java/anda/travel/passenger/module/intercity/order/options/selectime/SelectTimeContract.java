/*
 * View side of picking a departure slot: the presenter passes a day's loaded slots to showTimes,
 * on top of the shared InterCityView calls.
 */
package anda.travel.passenger.module.intercity.order.options.selectime;

import anda.travel.passenger.data.entity.InterCitySelectTimeEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import java.util.List;

/**
 * Choosing a departure slot of the line.
 */
public interface SelectTimeContract {

    interface PostInfoView extends InterCityView {

        void showTimes(List<InterCitySelectTimeEntity> entities);
    }
}
