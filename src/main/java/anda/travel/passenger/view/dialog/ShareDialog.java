/*
 * Sheet offering SMS, link copy and the system share chooser for a trip. init fills the three
 * options and setShareInfo stores the fields those actions read when tapped, so both must run
 * before an option is tapped.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.utils.ClipboardUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 分享行程：短信、复制链接、系统分享；用法 new ShareDialog(ctx).init().setShareInfo(…).show()
 */
public class ShareDialog extends SheetDialog {

    private String title;
    private String text;
    private String url;

    public ShareDialog(Context context) {
        super(context);
    }

    /** 摆出分享方式 */
    public ShareDialog init() {
        setupSheet(R.string.dialog_share_title,
                new int[]{R.string.dialog_share_sms, R.string.dialog_share_copy, R.string.dialog_share_more},
                new Runnable[]{this::shareBySms, this::copyLink, this::shareToApps});
        return this;
    }

    /**
     * @param withLink 分享的文字后面是否带上链接
     */
    public ShareDialog setShareInfo(boolean withLink, String title, String content, String url) {
        this.title = title;
        // Example: content "Trip" and url "u" with withLink give "Trip u". copyLink always copies
        // the url alone.
        this.text = withLink ? content + " " + url : content;
        this.url = url;
        return this;
    }

    private void shareBySms() {
        // An empty smsto: address opens a messaging app with only the body filled in.
        getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text));
    }

    private void copyLink() {
        ClipboardUtils.copy(getContext(), url);
        Toast.makeText(getContext(), R.string.dialog_share_copied, Toast.LENGTH_SHORT).show();
    }

    private void shareToApps() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        // title serves both as the subject extra and as the chooser heading.
        getContext().startActivity(Intent.createChooser(send, title));
    }
}
