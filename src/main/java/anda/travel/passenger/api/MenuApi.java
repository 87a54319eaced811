package anda.travel.passenger.api;

import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.passenger.data.entity.AutoShareEntity;
import anda.travel.passenger.data.entity.EmergencyContractsEntity;
import anda.travel.passenger.data.entity.FeedbackEntity;
import anda.travel.passenger.data.entity.MyOfflineEntity;
import anda.travel.passenger.module.vo.AddressVO;
import anda.travel.passenger.module.vo.RouteVO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Backend operations of the Menu screens: messages, feedback, trips, emergency contacts and
 * trip sharing, home and company addresses, and the users the passenger recommended. Lists are paged from nowPage 1.
 */
public interface MenuApi {

    /** The passenger's messages, newest first. */
    @GET("message/list")
    Observable<ApiResult<List<ActivityCenterEntity>>> getMessages(@Query("nowPage") int nowPage);

    @FormUrlEncoded
    @POST("feedback/submit")
    Observable<ApiResult<String>> submitFeedback(@Field("content") String content);

    /** The passenger's feedback with the replies, newest first. */
    @GET("feedback/list")
    Observable<ApiResult<List<FeedbackEntity>>> getFeedbacks(@Query("nowPage") int nowPage);

    /** Ongoing orders (first page only) and one page of the finished ones. */
    @GET("route/list")
    Observable<ApiResult<RouteVO>> getTrips(@Query("nowPage") int nowPage);

    @GET("contact/list")
    Observable<ApiResult<List<EmergencyContractsEntity>>> getContacts();

    /**
     * Adds a contact (no uuid) or changes one; selectStatus 1 shares trips with it, 2 does not
     * (null: shared for a new contact, unchanged for an existing one).
     */
    @FormUrlEncoded
    @POST("contact/save")
    Observable<ApiResult<String>> saveContact(@Field("name") String name, @Field("mobile") String mobile,
                                              @Field("selectStatus") Integer selectStatus, @Field("uuid") String uuid);

    @FormUrlEncoded
    @POST("contact/delete")
    Observable<ApiResult<String>> deleteContact(@Field("uuid") String uuid);

    @GET("contact/share")
    Observable<ApiResult<AutoShareEntity>> getShareSetting();

    /** Switches automatic trip sharing on (1) or off (2) for the daily period start-end. */
    @FormUrlEncoded
    @POST("contact/share/update")
    Observable<ApiResult<AutoShareEntity>> updateShareSetting(@Field("isShare") int isShare,
                                                              @Field("startPeriod") long startPeriod,
                                                              @Field("endPeriod") long endPeriod);

    @FormUrlEncoded
    @POST("contact/share/period")
    Observable<ApiResult<AutoShareEntity>> updatePeriod(@Field("startPeriod") long startPeriod,
                                                        @Field("endPeriod") long endPeriod);

    /** Counts of the users the passenger recommended (three levels) and one page of the first level. */
    @GET("offline/list")
    Observable<ApiResult<MyOfflineEntity>> getOffline(@Query("nowPage") int nowPage);

    /** One page of the users recommended by mobile, who sits at the level given below the passenger. */
    @GET("offline/child")
    Observable<ApiResult<MyOfflineEntity>> getChildOffline(@Query("mobile") String mobile, @Query("level") int level,
                                                           @Query("nowPage") int nowPage);

    /** The passenger's home and company addresses (those that are set). */
    @GET("address/common")
    Observable<ApiResult<ArrayList<AddressVO>>> getCommonAddresses();

    /** Sets the home or the company address (addressType HOME or COMPANY). */
    @FormUrlEncoded
    @POST("address/common/save")
    Observable<ApiResult<String>> saveCommonAddress(@Field("addressType") String addressType, @Field("title") String title,
                                                    @Field("address") String address, @Field("city") String city,
                                                    @Field("adCode") String adCode, @Field("lat") double lat,
                                                    @Field("lng") double lng);
}
