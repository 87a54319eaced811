package anda.travel.passenger.module.menu.setting;

import anda.travel.passenger.R;
import anda.travel.passenger.util.account.ConfigManager;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.util.CallUtils;
import anda.travel.utils.AppInfoUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView mTvVersion;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        mTvVersion.setText(AppInfoUtil.getVersionName(this));
        // Each check calls getConfig() again and reads the field directly; a null field leaves the
        // layout's own text in place.
        if(ConfigManager.getInstance().getConfig().getCopyright() != null){
            tvCopyright.setText(ConfigManager.getInstance().getConfig().getCopyright());
        }

        if (ConfigManager.getInstance().getConfig().getServerPhone() != null) {
            tvPhone.setText(ConfigManager.getInstance().getConfig().getServerPhone());
        }
        if (ConfigManager.getInstance().getConfig().getIntroduction() != null) {
            tvIntroduce.setText(ConfigManager.getInstance().getConfig().getIntroduction());
        }

    }

    /**
     * The number is read from the config at tap time rather than from tvPhone, so when serverPhone
     * is null, the app_config_contact_us_phone string resource is dialled instead.
     */
    @OnClick(R.id.tv_phone)
    public void onClick() {
        String serverPhone = ConfigManager.getInstance().getConfig().getServerPhone();
        CallUtils.call(this, serverPhone != null ? serverPhone : getResources().getString(R.string.app_config_contact_us_phone));
    }
}
