/*
 * Lists what a presenter can ask of the home screen's top controls. These are the business tabs
 * and the selected tab, the header's unread marks, the panel stage, the ad and network-error
 * banners, the home ads and an upgrade prompt.
 */
package anda.travel.passenger.module.home.controls;

import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.entity.HomeAdEntity;
import anda.travel.passenger.data.entity.UpgradeEntity;
import anda.travel.passenger.module.home.HomeStage;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's top controls: business tabs, header buttons, ads, upgrade prompt.
 */
public interface HomeControlsContract {

    interface View {
        void addTabListener();

        void removeTabListener();

        void updateHeadRightIcon(boolean hasUnreadMsg);

        /**
         * Both flags arrive in one call, while updateHeadRightIcon takes only the unread-message
         * flag.
         */
        void onUnreadStatusChanged(boolean hasUnreadMsg, boolean hasNewCoupon);

        void showBusinessTabs(List<BusinessEntity> list);

        void selectBusinessTab(BusinessEntity entity);

        void setStage(HomeStage stage);

        void setAdVisible(boolean visible);

        void setNetworkErrorVisible(boolean visible);

        void showHomeAds(ArrayList<HomeAdEntity> adEntities);

        void checkUpgrade(UpgradeEntity entity);
    }
}
