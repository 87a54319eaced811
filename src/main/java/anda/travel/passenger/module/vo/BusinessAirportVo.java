/*
 * Builds the option row of the airport order page from a BusinessEntity's feature flags.
 * createFromList checks each flag in a fixed order and adds one item per enabled feature through
 * the private create helper, so the list order is always time, car type, fee, passenger change,
 * then remark.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.module.home.BusinessType;

import java.util.ArrayList;

/**
 * An option item of the airport order page.
 */
public class BusinessAirportVo {
    private String name;
    private BusinessType type;
    private Integer image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BusinessType getType() {
        return type;
    }

    public void setType(BusinessType type) {
        this.type = type;
    }

    public Integer getImage() {
        return image;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    /** The options the business offers, like BusinessVo; the time option only when showTime is set. */
    public static ArrayList<BusinessAirportVo> createFromList(BusinessEntity entity, boolean showTime) {
        // Example: typeTime 1 with showTime true, two vehicle levels, typeTip 0, typePassChange 1
        // and typeRemark 1 gives four items: time, car type, passenger change and remark.
        ArrayList<BusinessAirportVo> list = new ArrayList<>();
        // Both conditions must hold: a typeTime of 2 suppresses the time option even when the
        // caller asks for it.
        if (entity.getTypeTime() != 2 && showTime) {
            // The time item's name is the current epoch milliseconds as text, not a label.
            list.add(create(R.drawable.hujiao_icon_sjian, System.currentTimeMillis() + "", BusinessType.BOOK_TIME));
        }
        // A car-type choice appears only when there are at least two vehicle levels, and it starts
        // out named after the first level.
        if (entity.getVehLvs().size() > 1) {
            list.add(create(R.drawable.kuaiche, entity.getVehLvs().get(0).getName(), BusinessType.CAR_TYPE));
        }
        if (entity.getTypeTip() == 1) {
            list.add(create(R.drawable.hujiao_icon_tiaodufei, "调度费", BusinessType.SCHEDULER_FARE));
        }
        if (entity.getTypePassChange() == 1) {
            list.add(create(R.drawable.hujiao_icon_huanchengcheren, "换乘车人", BusinessType.CHANGE_PASSENGER));
        }
        if (entity.getTypeRemark() == 1) {
            list.add(create(R.drawable.hujiao_icon_shaohua, "留言", BusinessType.REMARK));
        }
        return list;
    }

    /**
     * Writes the fields directly, so every item made here has all three fields set.
     */
    private static BusinessAirportVo create(int image, String name, BusinessType type) {
        BusinessAirportVo vo = new BusinessAirportVo();
        vo.image = image;
        vo.name = name;
        vo.type = type;
        return vo;
    }
}
