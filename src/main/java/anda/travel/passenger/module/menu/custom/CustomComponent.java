/*
 * Dagger component with no modules of its own, so the MenuRepository it injects into the feedback
 * screens must come from what AppComponent exposes; each of the two screens builds its own
 * instance.
 */
package anda.travel.passenger.module.menu.custom;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.MenuScope;
import anda.travel.passenger.module.menu.custom.feedback.FeedbackActivity;
import anda.travel.passenger.module.menu.custom.feedbacklist.FeedbackListFragment;

import dagger.Component;

/**
 * Injects the feedback screens with the Menu repository.
 */
@MenuScope
@Component(dependencies = AppComponent.class)
public interface CustomComponent {

    void inject(FeedbackActivity activity);

    void inject(FeedbackListFragment fragment);
}
