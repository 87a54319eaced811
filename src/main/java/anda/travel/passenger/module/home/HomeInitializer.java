package anda.travel.passenger.module.home;

import anda.travel.passenger.common.Application;

/**
 * Prepares a new home screen: it opens on the plain home stage (no trip being confirmed or
 * waited for from an earlier screen).
 */
public class HomeInitializer {

    public static void init() {
        Application.getAppComponent().dataManager().resetStage();
    }
}
