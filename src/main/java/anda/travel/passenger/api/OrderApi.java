package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.HomeOrderEntity;
import anda.travel.passenger.data.entity.OrderEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Backend operations on the passenger's orders.
 */
public interface OrderApi {

    /** The passenger's unfinished order (status 9 when there is none). */
    @GET("order/home")
    Observable<ApiResult<HomeOrderEntity>> getHomeOrder();

    @GET("order/detail")
    Observable<ApiResult<OrderEntity>> getOrderDetail(@Query("orderUuid") String orderUuid);
}
