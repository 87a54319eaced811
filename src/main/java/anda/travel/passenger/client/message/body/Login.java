/*
 * Carries the credentials and device details of a socket login as six plain fields, set either all
 * at once through the full constructor or one by one through setters after the empty constructor;
 * nothing is validated or derived.
 */
package anda.travel.passenger.client.message.body;

/**
 * Body of a socket login (type 200): who signs in (1 = passenger) with which token, from which device.
 */
public class Login {
    private int userType;
    private String token;
    private String brand;
    private String model;
    private String sysVersion;
    private String deviceId;

    /**
     * The empty constructor leaves userType at 0 and every string null until the setters run.
     */
    public Login() {
    }

    /**
     * Arguments follow the field order; null strings are stored as given, so a missing token
     * reaches the message unchanged.
     */
    public Login(int userType, String token, String brand, String model, String sysVersion, String deviceId) {
        this.userType = userType;
        this.token = token;
        this.brand = brand;
        this.model = model;
        this.sysVersion = sysVersion;
        this.deviceId = deviceId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
