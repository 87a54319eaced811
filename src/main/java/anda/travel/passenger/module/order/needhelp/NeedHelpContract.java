package anda.travel.passenger.module.order.needhelp;

import anda.travel.passenger.data.entity.CommentEntity;
import anda.travel.passenger.module.order.BaseOrderPresenter;
import anda.travel.passenger.module.vo.TagVO;

import java.util.List;

/**
 * Complaining about a special-car order and following the complaint.
 */
public interface NeedHelpContract {

    interface View extends BaseOrderPresenter.ToastView {

        /** The reasons a complaint can give. */
        void showTags(List<TagVO> tags);

        /** The order's complaint, null when there is none yet. */
        void showComplaintStatus(CommentEntity complaint);

        /** text: what the complaint says. */
        void showComplaintSubmitted(String text);
    }
}
