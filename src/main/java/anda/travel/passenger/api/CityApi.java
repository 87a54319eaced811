package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.OpenListEntity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Backend operations on the cities the service runs in and their business lines.
 */
public interface CityApi {

    @GET("city/openList")
    Observable<ApiResult<ArrayList<OpenListEntity>>> getOpenList();

    @GET("business/list")
    Observable<ApiResult<List<BusinessEntity>>> getBusiness(@Query("adcode") String adcode);
}
