package anda.travel.passenger.module.menu.message.messagedetail;

/**
 * One message, shown from the entity the screen was opened with.
 */
public interface MessageDetailContract {

    interface View {
    }
}
