/*
 * Exercises the message centre and feedback screens under Robolectric, with the stub MenuBackend
 * posting notices and replies for one signed-in passenger. Notices are seeded on the server and
 * the list screen is started. Each row tap is then checked by the intent it records: the activity
 * it starts and the extras it hands over. Screens opened from those intents are started by hand
 * through ScreenSteps.
 */
package anda.travel.passenger.module.menu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import anda.travel.passenger.AppHost;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.H5Activity;
import anda.travel.passenger.data.menu.MenuRepository;
import anda.travel.passenger.module.ScreenSteps;
import anda.travel.passenger.module.intercity.order.needhelp.NeedHelpActivity;
import anda.travel.passenger.module.menu.custom.feedback.FeedbackActivity;
import anda.travel.passenger.module.menu.custom.feedbacklist.FeedbackListActivity;
import anda.travel.passenger.module.menu.message.MessageActivity;
import anda.travel.passenger.module.menu.message.messagedetail.MessageDetailActivity;
import anda.travel.passenger.stub.MenuBackend;

/** Messages and notices: the list, one message, the routes a message leads to, the feedback list. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * One passenger number serves every test in this class, so the notices and feedback the stub
     * server keeps are filed under it.
     */
    private static final String ME = "13800000011";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void messagesOpenByTheirKind() throws Exception {
        host.signIn(ME);
        MenuBackend menu = host.server.area(MenuBackend.class);
        // Notices of kinds 4, 3 and 1 are posted in that order, and the list shows the last one
        // posted first. Row 0 is therefore the system notice, row 1 the one with a page link and
        // row 2 the one carrying order-7.
        menu.notice(ME, 4, "行程求助已受理", "客服正在处理", null, "order-7");
        menu.notice(ME, 3, "春节活动", "<b>满减</b>", host.server.httpHost() + "h5/spring", null);
        menu.notice(ME, 1, "系统通知", "<p>服务升级</p>", null, null);
        MessageActivity activity = ScreenSteps.start(MessageActivity.class);
        View refresh = activity.findViewById(R.id.refresh_view);
        host.idleUntil(() -> Screens.list(refresh).getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals("系统通知", Screens.row(refresh, 0, R.id.tv_title));
        // The row shows the notice body with its HTML tags removed; the detail screen does the
        // same, and its text is trimmed before comparing.
        assertEquals("服务升级", Screens.row(refresh, 0, R.id.tv_content));

        // The detail screen is started from the intent the tap recorded.
        Screens.click(host, Screens.list(refresh).getChildAt(0));
        Intent detail = Screens.next(activity);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        MessageDetailActivity shown = ScreenSteps.start(MessageDetailActivity.class, detail);
        assertEquals("系统通知", ScreenSteps.text(shown, R.id.tv_title));
        assertEquals("服务升级", ScreenSteps.text(shown, R.id.tv_content).trim());

        // A notice with a link opens the web screen with that link in the URL extra. One with an
        // order id opens the help screen for that order under KEY_ORDER_UUID.
        Screens.click(host, Screens.list(refresh).getChildAt(1));
        Intent page = Screens.next(activity);
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(host.server.httpHost() + "h5/spring", page.getStringExtra("URL"));
        Screens.click(host, Screens.list(refresh).getChildAt(2));
        Intent help = Screens.next(activity);
        assertEquals(NeedHelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("order-7", help.getStringExtra("KEY_ORDER_UUID"));
    }

    @Test
    public void repliedFeedbackLeadsToTheFeedbackList() throws Exception {
        host.signIn(ME);
        FeedbackActivity write = ScreenSteps.start(FeedbackActivity.class);
        Screens.click(host, write.findViewById(R.id.tv_submit));
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.et_content)).setText("司机绕路了");
        Screens.click(host, write.findViewById(R.id.tv_submit));
        host.idleUntil(write::isFinishing);
        MenuRepository repository = Application.getAppComponent().menuRepository();
        repository.submitFeedback("车内有异味").toBlocking().single();
        String first = repository.getFeedbacks(1).toBlocking().single().get(1).getUuid();
        host.server.area(MenuBackend.class).replyFeedback(first, "已核实，退还差价");

        // The reply arrives as the only message, and tapping it opens the feedback list. There the
        // newer, unreplied entry shows the waiting text, and the replied one shows the reply after
        // its prefix.
        MessageActivity messages = ScreenSteps.start(MessageActivity.class);
        View refresh = messages.findViewById(R.id.refresh_view);
        host.idleUntil(() -> Screens.list(refresh).getChildCount() == 1);
        Screens.click(host, Screens.list(refresh).getChildAt(0));
        FeedbackListActivity list = ScreenSteps.start(FeedbackListActivity.class, Screens.next(messages));
        View rows = list.findViewById(R.id.refresh_view);
        host.idleUntil(() -> Screens.list(rows).getChildCount() == 2);
        assertEquals("车内有异味", Screens.row(rows, 0, R.id.tv_content));
        assertEquals("等待客服回复", Screens.row(rows, 0, R.id.tv_reply));
        assertEquals("司机绕路了", Screens.row(rows, 1, R.id.tv_content));
        assertEquals("客服回复：已核实，退还差价", Screens.row(rows, 1, R.id.tv_reply));
    }

    @Test
    public void noMessagesShowsTheEmptyView() throws Exception {
        host.signIn(ME);
        MessageActivity activity = ScreenSteps.start(MessageActivity.class);
        host.idleUntil(() -> activity.findViewById(R.id.refresh_view).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
    }
}
