/*
 * Lists the open cities by name and hands the tapped one back as a sticky EventBus post before
 * closing. onCreate sets the title from the AddressType extra, then subscribes to the open-city
 * list. showCities fills the list and wires the clicks, and onDestroy drops the subscription so no
 * result lands on a finished screen.
 */
package anda.travel.passenger.module.address.selectcity;

import anda.travel.network.RequestError;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.data.entity.OpenListEntity;
import anda.travel.passenger.widget.HeadView;
import anda.travel.utils.RxSchedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * The open cities; the one tapped is posted (sticky OpenListEntity) to the address search that
 * opened this screen.
 */
public class SelectCityActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and onCreate; both must use the same string for the type to
     * arrive.
     */
    private static final String KEY_TYPE = "ADDRESS_TYPE";

    private Subscription subscription;

    public static void start(Context context, AddressType type) {
        Intent intent = new Intent(context, SelectCityActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_city);
        // Null when the screen was started without the extra. The title chain below then falls
        // through to the generic title, as it does for any type other than the four it names.
        AddressType type = (AddressType) getIntent().getSerializableExtra(KEY_TYPE);
        ((HeadView) findViewById(R.id.head_view)).setTitle(
                type == AddressType.ORIGIN || type == AddressType.AIRPORT_CITY_ORIGIN ? R.string.select_city_origin
                        : type == AddressType.DESTINATION || type == AddressType.AIRPORT_CITY_DEST ? R.string.select_city_dest
                        : R.string.select_city_title);
        // Kept so onDestroy can cancel the request. A RequestError shows its own message, and any
        // other failure shows the generic network-error string.
        subscription = Application.getAppComponent().openListRepository().getOpenList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showCities, error -> showToast(error instanceof RequestError
                        ? ((RequestError) error).getMsg() : getString(R.string.network_error)));
    }

    private void showCities(List<OpenListEntity> cities) {
        List<String> names = new ArrayList<>();
        // Names are added in the order of cities, so a row position indexes straight back into
        // cities in the click handler.
        for (OpenListEntity city : cities) {
            names.add(city.getName());
        }
        ListView list = findViewById(R.id.lv_city);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Sticky, so an address screen that registers after this one finishes still receives
            // the city. A later sticky post of the same type replaces it.
            EventBus.getDefault().postSticky(cities.get(position));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is assigned in onCreate, so it is set here and stops any callback from
        // reaching the destroyed screen.
        subscription.unsubscribe();
    }
}
