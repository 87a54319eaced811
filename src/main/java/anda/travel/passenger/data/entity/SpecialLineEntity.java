/*
 * Plain data holder for one special line between two areas, keeping each end both as a flat
 * name-and-id pair and as a nested InterCityAreaEntity, plus a price. Nothing here keeps the flat
 * values in step with the nested entity, so setting one does not update the other.
 */
package anda.travel.passenger.data.entity;

public class SpecialLineEntity {
    private String startAreaName;
    private String startAreaUuid;
    private InterCityAreaEntity startArea;
    private String endAreaName;
    private String endAreaUuid;
    private InterCityAreaEntity endArea;
    /**
     * The price is a String, so callers must parse it before any arithmetic.
     */
    private String price;

    public String getStartAreaName() {
        return startAreaName;
    }

    public void setStartAreaName(String startAreaName) {
        this.startAreaName = startAreaName;
    }

    public String getStartAreaUuid() {
        return startAreaUuid;
    }

    public void setStartAreaUuid(String startAreaUuid) {
        this.startAreaUuid = startAreaUuid;
    }

    public InterCityAreaEntity getStartArea() {
        return startArea;
    }

    public void setStartArea(InterCityAreaEntity startArea) {
        this.startArea = startArea;
    }

    public String getEndAreaName() {
        return endAreaName;
    }

    public void setEndAreaName(String endAreaName) {
        this.endAreaName = endAreaName;
    }

    public String getEndAreaUuid() {
        return endAreaUuid;
    }

    public void setEndAreaUuid(String endAreaUuid) {
        this.endAreaUuid = endAreaUuid;
    }

    public InterCityAreaEntity getEndArea() {
        return endArea;
    }

    public void setEndArea(InterCityAreaEntity endArea) {
        this.endArea = endArea;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
