/*
 * Fetches the passenger's saved routes and deletes one route by uuid. Each request answers through
 * the view: with the routes or a delete success when it works, and with an error toast when it
 * fails.
 */
package anda.travel.passenger.module.route.manager;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.data.user.RouteRepository;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

/**
 * Loads and deletes the passenger's saved routes.
 */
public class RouteManagerPresenter {

    private final RouteManagerContract.View view;
    private final RouteRepository repository;

    @Inject
    public RouteManagerPresenter(RouteManagerContract.View view, RouteRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    public void requestRoutes() {
        repository.getRoutes()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showRoutes, this::showError);
    }

    public void deleteRoute(String uuid) {
        repository.deleteRoute(uuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(msg -> view.onDeleteSuccess(), this::showError);
    }

    /**
     * A RequestError's own message is shown; any other failure shows the network-error string.
     */
    private void showError(Throwable error) {
        if (error instanceof RequestError) {
            view.showToast(((RequestError) error).getMsg());
        } else {
            view.showToast(R.string.network_error);
        }
    }
}
