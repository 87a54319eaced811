/*
 * Turns a BusinessEntity's feature flags into a list of option entries, each with an icon, a label
 * and a BusinessType. createFromList checks the flags in a fixed order and appends one entry for
 * each enabled feature, so the list keeps that order.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.module.home.BusinessType;

import java.util.ArrayList;

/**
 * 业务界面对应对象
 */
public class BusinessVo {

    /**
     * The label. For BOOK_TIME entries it holds a time in milliseconds as text rather than a fixed
     * word.
     */
    private String name;
    private BusinessType type;
    /**
     * A drawable resource id.
     */
    private Integer image;

    /**
     * Example: typeTime 1, isShow true, two vehicle levels with the first named "X", typeTip 1 and
     * every other flag 0 gives [BOOK_TIME, CAR_TYPE "X", SCHEDULER_FARE]. The entity and its
     * vehLvs list must be non-null.
     */
    public static ArrayList<BusinessVo> createFromList(BusinessEntity entity, boolean isShow) {
        ArrayList<BusinessVo> list = new ArrayList<>();

        // The time-booking entry needs both isShow true and a typeTime other than 2. Its name is
        // the current time in milliseconds at the moment of the call.
        if(entity.getTypeTime() != 2 && isShow) {
            BusinessVo bv = new BusinessVo();
            bv.setImage(R.drawable.hujiao_icon_sjian);
            bv.setName(System.currentTimeMillis() + "");
            bv.setType(BusinessType.BOOK_TIME);
            list.add(bv);
        }

        // A car-type entry appears only when there are at least two levels, and it is labelled
        // with the first level's name; a single level gives no entry.
        if (entity.getVehLvs().size() > 1) {
            BusinessVo bv = new BusinessVo();
            bv.setImage(R.drawable.kuaiche);
            bv.setName(entity.getVehLvs().get(0).getName());
            bv.setType(BusinessType.CAR_TYPE);
            list.add(bv);
        }
        // Each of the remaining four entries is enabled only by the exact value 1.
        if (entity.getTypeTip() == 1) {
            BusinessVo bv = new BusinessVo();
            bv.setImage(R.drawable.hujiao_icon_tiaodufei);
            bv.setName("调度费");
            bv.setType(BusinessType.SCHEDULER_FARE);
            list.add(bv);
        }
        if (entity.getTypePassChange() == 1) {
            BusinessVo bv = new BusinessVo();
            bv.setImage(R.drawable.hujiao_icon_huanchengcheren);
            bv.setName("换乘车人");
            bv.setType(BusinessType.CHANGE_PASSENGER);
            list.add(bv);
        }
        if (entity.getTypeService() == 1) {
            BusinessVo bv = new BusinessVo();
            bv.setImage(R.drawable.hujiao_icon_fujiafuwu);
            bv.setName("附加服务");
            bv.setType(BusinessType.EXTRA_SERVICE);
            list.add(bv);
        }
        if (entity.getTypeRemark() == 1) {
            BusinessVo bv = new BusinessVo();
            bv.setImage(R.drawable.hujiao_icon_shaohua);
            bv.setName("留言");
            bv.setType(BusinessType.REMARK);
            list.add(bv);
        }

        return list;
    }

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
}
