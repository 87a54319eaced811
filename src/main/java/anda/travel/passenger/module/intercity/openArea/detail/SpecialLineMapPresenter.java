package anda.travel.passenger.module.intercity.openArea.detail;

import javax.inject.Inject;

/**
 * The special line's map. Both areas come with the screen's arguments and the fragment draws
 * them itself, so the presenter has nothing to load: its lifecycle calls only end the view's
 * attachment.
 */
public class SpecialLineMapPresenter {

    private SpecialLineMapContract.View view;

    @Inject
    public SpecialLineMapPresenter(SpecialLineMapContract.View view) {
        this.view = view;
    }

    /** Nothing to load: the areas are in the arguments. */
    public void onCreate() {
        // the view draws the areas from its arguments once its map is loaded
    }

    public void unsubscribe() {
        // no loads run for this screen
    }

    public void onDestroy() {
        view = null;
    }
}
