/*
 * Holds a passenger an order can be made for and converts both ways with PassengerEntity. The
 * entity's nickname becomes name and back, while uuid and mobile keep their names.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.PassengerEntity;

import java.io.Serializable;

/**
 * A passenger the order is made for (name and mobile).
 */
public class PassengerVO implements Serializable {
    private String uuid;
    private String name;
    private String mobile;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public static PassengerVO createFrom(PassengerEntity entity) {
        PassengerVO vo = new PassengerVO();
        vo.uuid = entity.getUuid();
        vo.name = entity.getNickname();
        vo.mobile = entity.getMobile();
        return vo;
    }

    /**
     * Only uuid, nickname and mobile are set on the new entity, so a createFrom/toEntity round
     * trip carries just these three values.
     */
    public PassengerEntity toEntity() {
        PassengerEntity entity = new PassengerEntity();
        entity.setUuid(uuid);
        entity.setNickname(name);
        entity.setMobile(mobile);
        return entity;
    }
}
