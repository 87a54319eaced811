package anda.travel.passenger.data.order;

import anda.travel.passenger.api.ApiResult;
import anda.travel.passenger.api.OrderApi;
import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.entity.OrderEntity;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;

/**
 * The passenger's orders on the backend.
 */
@Singleton
public class OrderRepository {

    private final OrderApi api;

    @Inject
    public OrderRepository(OrderApi api) {
        this.api = api;
    }

    /** The unfinished order the home screen reminds of: status 1 waiting, 2 ongoing, 3 unpaid, 4 coming, 9 none. */
    public Observable<HomeOrderEntity> getHomeOrder() {
        return api.getHomeOrder().compose(ApiResult.unwrap());
    }

    public Observable<OrderEntity> getOrderDetail(String orderUuid) {
        return api.getOrderDetail(orderUuid).compose(ApiResult.unwrap());
    }
}
