/*
 * Against a fresh local BackendServer, it loads the open-city list through OpenListRepository and
 * each city's business lines through MapHelper, both over one CityApi built by
 * RetrofitRequestTool. It checks the list size and its default city and that line counts differ by
 * city. It also checks that saved lines read back from the store and that a city that is not open
 * is refused with a server message.
 */
package anda.travel.passenger.data.openlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import anda.travel.network.RequestError;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.address.MapHelper;
import anda.travel.passenger.api.CityApi;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.OpenListEntity;
import anda.travel.passenger.stub.BackendServer;
import anda.travel.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** What the launch screen loads: the open cities, and the business lines of the located city. */
@RunWith(RobolectricTestRunner.class)
public class OpenCityTest {

    private BackendServer server;
    private PreferenceStore store;
    private CityApi api;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0, 0).start();
        store = new PreferenceStore(RuntimeEnvironment.getApplication());
        api = RetrofitRequestTool.create(CityApi.class, server.httpHost(), store);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openCitiesAndTheBusinessOfACity() {
        ArrayList<OpenListEntity> cities = new OpenListRepository(api).getOpenList().toBlocking().single();
        OpenListEntity defaultCity = null;
        // No break, so if several cities are flagged default the last one is kept; if none is,
        // defaultCity stays null and the adcode check throws a NullPointerException.
        for (OpenListEntity city : cities) {
            if (city.getIsDefault() == 1) {
                defaultCity = city;
            }
        }
        assertEquals(3, cities.size());
        assertEquals("320400", defaultCity.getAdcode());
        // Non-zero coordinates show the default city arrived with a position filled in.
        assertTrue(defaultCity.getLat() != 0 && defaultCity.getLng() != 0);

        MapHelper business = new MapHelper(api, store);
        List<BusinessEntity> lines = business.getBusiness("320400").toBlocking().single();
        assertEquals("ENTBUSINESS100000000000000000002", lines.get(0).getEntBusiUuid());
        // A second city must return fewer lines, so the server answers per adcode rather than with
        // one fixed list.
        assertTrue(business.getBusiness("320100").toBlocking().single().size() < lines.size());
        business.saveBusiness(lines);
        // saveBusiness writes through the PreferenceStore and getSavedBusiness reads it back; only
        // the count is compared.
        assertEquals(lines.size(), business.getSavedBusiness().size());

        try {
            // An adcode outside the open list makes the blocking call throw RequestError instead
            // of returning an empty list.
            business.getBusiness("999999").toBlocking().single();
            fail("a city that is not open has business lines");
        } catch (RequestError notOpen) {
            assertEquals("该城市暂未开通服务", notOpen.getMsg());
        }
    }
}
