/*
 * Declares what the ticket list presenter calls on its screen: replace or append a page of orders,
 * open one ticket's detail, and show a message.
 */
package anda.travel.passenger.module.bustransport.ticketrecord;

import anda.travel.passenger.data.entity.BusOrderDetailEntity;
import anda.travel.passenger.data.entity.BusOrderListEntity;

/**
 * The passenger's bus ticket orders.
 */
public interface TicketRecordContract {

    interface AddressListView {
        /**
         * Receives the first page after each refresh; appendOrderList receives the later pages.
         */
        void showOrderList(BusOrderListEntity busOrderListEntity);

        void appendOrderList(BusOrderListEntity busOrderListEntity);

        void openConfirmTicket(BusOrderDetailEntity busOrderDetailEntity);

        /** From BaseFragment. */
        void showToast(String msg);
    }
}
