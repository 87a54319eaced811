package anda.travel.passenger.util.account;

/**
 * Holds the app config loaded from the backend ({@link LoginManager#request}); null until it has
 * arrived.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();
    private volatile CarConfig config;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public CarConfig getConfig() {
        return config;
    }

    public void setConfig(CarConfig config) {
        this.config = config;
    }
}
