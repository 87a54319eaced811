package anda.travel.passenger.module.delivery;

import org.robolectric.shadows.ShadowToast;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.address.AddressType;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.InterCityAreaEntity;
import anda.travel.passenger.data.entity.InterCityEntity;
import anda.travel.passenger.data.entity.PostInfoEntity;
import anda.travel.passenger.data.intercity.InterCityRepository;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.util.account.LoginManager;

/** A signed-in passenger's parcel: areas from the backend, a sender and a receiver, an order placed through the app's repository. */
class DeliverySteps {

    static final String MOBILE = "13800000020";
    static final String CARD = "6228480000000000018";

    private final AppHost host;

    DeliverySteps(AppHost host) {
        this.host = host;
    }

    /** Signs in and loads the app config as the app's start does. */
    void signIn() throws InterruptedException {
        host.protocolAccepted();
        host.signIn(MOBILE);
        LoginManager.getInstance().request(LoginPage.get());
        host.idleUntil(() -> ConfigManager.getInstance().getConfig() != null
                && ConfigManager.getInstance().getConfig().getShareUrl().startsWith(host.server.httpHost()));
    }

    /** The backend's area of this name that can be picked for the type (receivers: reached from otherArea). */
    static InterCityAreaEntity area(AddressType type, String otherArea, String name) {
        InterCityRepository repository = Application.getAppComponent().interCityRepository();
        for (InterCityEntity city : repository.getCities(type, otherArea, null, 0).toBlocking().single()) {
            for (InterCityAreaEntity area : city.getAreas()) {
                if (area.getAreaName().equals(name)) {
                    return area;
                }
            }
        }
        throw new AssertionError("no area " + name);
    }

    /** What the select-area screens end with: the area's centre is the chosen point. */
    static void pick(AddressType type, InterCityAreaEntity area) {
        Application.getAppComponent().interCityRepository().select(type, InterCityRepository.addressOf(area), area);
    }

    static PostInfoEntity person(int type, String name, String mobile, InterCityAreaEntity area) {
        PostInfoEntity person = new PostInfoEntity();
        person.setType(type);
        person.setUserName(name);
        person.setMobile(mobile);
        person.setAddressEntity(InterCityRepository.addressOf(area));
        person.setAreaUuid(area.getUuid());
        return person;
    }

    /** A small parcel of food from 常州市区 to 南京主城区, placed as the order form does; returns its uuid. */
    static String placeOrder(String remark) {
        InterCityAreaEntity from = area(AddressType.POST_ADDRESS, null, "常州市区");
        InterCityAreaEntity to = area(AddressType.RECEIVE_ADDRESS, from.getUuid(), "南京主城区");
        return Application.getAppComponent().deliveryRepository().createOrder(
                person(1, "张三", "13800000021", from), person(2, "李四", "13900000022", to),
                System.currentTimeMillis() + 3600_000L, "食品", 2, remark).toBlocking().single().getUuid();
    }

    /** Pays the order from the balance after a recharge. */
    void payFromBalance(String orderUuid) {
        recharge();
        Application.getAppComponent().deliveryRepository().payByBalance(orderUuid, null).toBlocking().single();
    }

    /** Recharges 500 yuan with a bound bank card. */
    void recharge() {
        ScreenSteps.recharge(host, MOBILE, CARD, "500");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
