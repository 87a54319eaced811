/*
 * Renders each city as a row whose area list is rebuilt from the city's areas on every bind, with
 * one inflated item_intercity_area view per area. setCityName, setAddressType and
 * setOnItemClickListener decide how later binds label, highlight and report areas, so they should
 * be set before the list is shown.
 */
package anda.travel.passenger.module.intercity.order.options.address.selectArea;

import anda.travel.adapter.ItemClickListener;
import anda.travel.passenger.R;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.module.intercity.InterCityAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cities, each with its operating areas; a tap on an area hands it on. Stations (type 2) are
 * marked, and the area named by the screen's area uuid ("cityName") is shown selected.
 */
public class CityAdapter extends InterCityAdapter<InterCityEntity> {

    private String cityName;
    private AddressType addressType;
    private ItemClickListener<InterCityAreaEntity> areaListener;

    public CityAdapter(Context context) {
        super(context, R.layout.item_intercity_city);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAddressType(AddressType addressType) {
        this.addressType = addressType;
    }

    public void setOnItemClickListener(AreaClickListener listener) {
        this.areaListener = listener::onClick;
    }

    @Override
    protected void bind(View view, InterCityEntity city, int index) {
        ((TextView) view.findViewById(R.id.tv_city_name)).setText(city.getCityName());
        LinearLayout areaViews = view.findViewById(R.id.ll_city_areas);
        // Rows are recycled, so the previous city's area views are removed first; without this,
        // areas would pile up across binds.
        areaViews.removeAllViews();
        for (int i = 0; i < city.getAreas().size(); i++) {
            InterCityAreaEntity area = city.getAreas().get(i);
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_intercity_area, areaViews, false);
            // For a type-2 area the suffix marks a boarding station when the address type is
            // ORIGIN, and an alighting station for any other type.
            item.setText(area.getType() == 2 ? area.getAreaName() + (addressType == AddressType.ORIGIN ? "（上车站点）" : "（下车站点）")
                    : area.getAreaName());
            // A null cityName leaves every area unselected.
            item.setSelected(area.getUuid().equals(cityName));
            // Copied into an effectively final local so each click lambda captures its own area's
            // index, not the loop variable.
            int position = i;
            item.setOnClickListener(v -> {
                if (areaListener != null) {
                    areaListener.onClick(position, v, area);
                }
            });
            areaViews.addView(item);
        }
    }

    /** A tap on one of a city's areas. */
    public interface AreaClickListener {
        void onClick(int position, View view, InterCityAreaEntity area);
    }
}
