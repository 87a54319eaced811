package anda.travel.passenger.module.intercity.operate.list;

/**
 * The list of operating areas to go to.
 */
public interface OperatorListContract {

    interface OperatorListView {

        void closePage();
    }
}
