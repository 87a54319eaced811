/*
 * Home-screen bus panel. onCreateView inflates the layout, takes the shared PreferenceStore from
 * the app component and wires the tickets entry. Every onResume re-reads the ad saved as JSON
 * under the BUS_TRANS_AD preference, so an ad stored while the panel was hidden appears on return.
 * The tickets entry opens the ticket list only when a token is stored, and sends the passenger to
 * login otherwise.
 */
package anda.travel.passenger.module.bustransport.home;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.entity.HomeAdEntity;
import anda.travel.passenger.module.bustransport.ticketrecord.TicketRecordActivity;
import anda.travel.utils.PreferenceStore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

/**
 * The bus panel of the home screen (business …004): the bus ad saved by the top controls
 * (pref BUS_TRANS_AD) and the way to the passenger's bus tickets.
 */
public class BusTransportFragment extends BaseFragment {

    /**
     * Shared store that holds both the saved ad JSON and the login token read by openTickets.
     */
    private PreferenceStore preferences;

    public static BusTransportFragment newInstance() {
        return new BusTransportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bus_transport, container, false);
        preferences = Application.getAppComponent().preferenceStore();
        rootView.findViewById(R.id.tv_bus_tickets).setOnClickListener(v -> openTickets());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the panel, not only on creation, so the banner always follows
        // the latest saved ad.
        showAd();
    }

    private void showAd() {
        ImageView banner = rootView.findViewById(R.id.iv_bus_ad);
        String json = preferences.getString("BUS_TRANS_AD");
        // A missing or empty string means there is no ad, so the banner is hidden and nothing is
        // parsed.
        HomeAdEntity ad = TextUtils.isEmpty(json) ? null : JSON.parseObject(json, HomeAdEntity.class);
        banner.setVisibility(ad == null ? View.GONE : View.VISIBLE);
        if (ad != null) {
            Glide.with(this).load(ad.getImgUrl()).into(banner);
            // A tap opens the ad's href through H5Activity, titled with the ad's title.
            banner.setOnClickListener(v -> H5Activity.startWithTitle(getContext(), ad.getTitle(), ad.getHref()));
        }
    }

    private void openTickets() {
        // No stored token counts as signed out, so the passenger must log in before the ticket
        // list opens.
        if (TextUtils.isEmpty(RetrofitRequestTool.getToken(preferences))) {
            toLogin();
        } else {
            TicketRecordActivity.start(getContext());
        }
    }
}
