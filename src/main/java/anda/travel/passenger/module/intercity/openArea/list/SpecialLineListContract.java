/*
 * View contract for the special line list; extending InterCityView lets a failed load reach the
 * passenger as a toast, and both calls take lists of SpecialLineEntity.
 */
package anda.travel.passenger.module.intercity.openArea.list;

import anda.travel.passenger.data.entity.SpecialLineEntity;
import anda.travel.passenger.module.intercity.InterCityView;

import java.util.List;

/**
 * The list of opened special lines.
 */
public interface SpecialLineListContract {

    interface AddressListView extends InterCityView {

        void showList(List<SpecialLineEntity> list);

        void appendList(List<SpecialLineEntity> list);
    }
}
