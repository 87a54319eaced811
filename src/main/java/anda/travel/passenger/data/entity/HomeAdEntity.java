package anda.travel.passenger.data.entity;

/**
 * Advert shown on the home page or in the side menu: an advert that opens an app page or a web page.
 */
public class HomeAdEntity extends AdvertEntity {
    private int type;
    private int jumpType;  // 1 app page, 2 web page
    private int pageType;  // app page to open

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
