package anda.travel.passenger.module.intercity.order.needhelp;

import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.module.intercity.InterCityView;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

/**
 * Complaining about an order, and the complaint's status.
 */
public interface NeedHelpContract {

    interface View extends InterCityView {

        void showTags(List<TagVO> tagVOList);

        /** The passenger's complaint (null: none yet). */
        void showStatus(CommentEntity commentEntity);

        void showComplaint(String reason);
    }
}
