/*
 * Lists the cities that have airports; a tap posts that city's airports and city entity as a
 * BusEvent, then closes the screen. The list arrives as raw JSON objects. cities keeps them in the
 * same order as the adapter's rows, so a row position finds its entry. pick converts only the
 * chosen entry into typed objects.
 */
package anda.travel.passenger.module.airport.selectcity;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.AirportEntity;
import anda.travel.passenger.data.entity.CityEntity;
import anda.travel.passenger.data.home.HomeRepository;
import anda.travel.passenger.event.BusEvent;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Picks the city of the airport: the open cities that have airports; the pick goes back to the
 * airport page as BusEvent 100 (the city's airports, the city).
 */
public class AirportSelectCityActivity extends BaseActivity {

    private static final String KEY_TYPE = "ADDRESS_TYPE";

    /**
     * Parallel to the adapter rows: both are filled in the same loop order, so index i is row i.
     */
    private final List<JSONObject> cities = new ArrayList<>();
    private Subscription subscription;

    public static void start(Context context, AddressType type) {
        Intent intent = new Intent(context, AirportSelectCityActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport_select_city);
        // Only AIRPORT_CITY_ORIGIN gives the origin title; any other type, or a missing extra,
        // gives the destination title.
        boolean origin = getIntent().getSerializableExtra(KEY_TYPE) == AddressType.AIRPORT_CITY_ORIGIN;
        ((HeadView) findViewById(R.id.head_view)).setTitle(origin ? R.string.airport_city_origin : R.string.airport_city_dest);
        ListView list = findViewById(R.id.lv_city);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The click reads cities by row position, which relies on the order kept in the subscribe
        // callback below.
        list.setOnItemClickListener((parent, view, position, id) -> pick(cities.get(position)));
        HomeRepository repository = Application.getAppComponent().homeRepository();
        subscription = repository.getAirportCities()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(result -> {
                    // Entries are stored before their names are added, so every visible row
                    // already has its entry when it can be tapped.
                    cities.addAll(result);
                    for (JSONObject city : result) {
                        adapter.add(city.getJSONObject("city").getString("cityName"));
                    }
                }, e -> showToast(e instanceof RequestError ? ((RequestError) e).getMsg() : "网络异常，请稍后重试"));
    }

    private void pick(JSONObject entry) {
        ArrayList<AirportEntity> airports = new ArrayList<>(entry.getJSONArray("airports").toJavaList(AirportEntity.class));
        // A plain post, not sticky, so only subscribers registered at this moment receive it.
        EventBus.getDefault().post(new BusEvent(100, airports, entry.getObject("city", CityEntity.class)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelled first, so a late result cannot add rows to the adapter of a finished screen.
        subscription.unsubscribe();
        super.onDestroy();
    }
}
