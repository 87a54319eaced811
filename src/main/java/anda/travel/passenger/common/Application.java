/*
 * Sets up the app-wide dependency graph and third-party SDKs when the process starts, then watches
 * foreground and background switches. onCreate builds the Dagger component and keeps it in a
 * static field that getAppComponent returns. It then injects this instance, runs initSdks, and
 * only after that registers the state listener. Each return to the foreground is announced on
 * EventBus.
 */
package anda.travel.passenger.common;

import anda.travel.base.BaseApplication;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.login.LoginPage;
import anda.travel.passenger.common.iconfont.IconFontNames;
import anda.travel.passenger.event.MessageEvent;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.util.BuglyUtils;
import anda.travel.utils.AppStateTracker;
import anda.travel.utils.Logger;
import anda.travel.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import cn.jpush.android.api.JPushInterface;

public class Application extends BaseApplication {
    /**
     * Stays null until onCreate has run, so getAppComponent called earlier returns null.
     */
    private static AppComponent appComponent;

    @Inject
    PreferenceStore commonUtils;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        // Must come after build(); it fills the injected commonUtils field.
        appComponent.inject(this);

        initSdks();
        //应用前后台监听
        AppStateTracker.init(this)
                .setListener(new AppStateTracker.Listener() {
                    @Override
                    public void onForeground() {
                        Logger.e("应用切换到前台");
                        // Posts a MessageEvent with code 10000 and a null payload on every switch
                        // to the foreground; nothing is posted on the background switch.
                        EventBus.getDefault().post(new MessageEvent(10000, null));
                    }

                    @Override
                    public void onBackground() {
                        Logger.e("应用切换到后台");
                    }
                });
    }

    private void initSdks() {
        // The request key and app id are static settings taken from PassengerView constants.
        RetrofitRequestTool.setKey(PassengerView.REQUEST_KEY);
        RetrofitRequestTool.setAppid(PassengerView.APP_ID);
        // 设置主机地址
        LoginPage.setHost(getResources().getString(R.string.app_config_host));
        SocketService.setServerHost(getResources().getString(R.string.app_config_websocket));

        //init iconFont
        com.mikepenz.iconics.Iconics.init(this);
        // Registration runs after Iconics.init on the same context.
        com.mikepenz.iconics.Iconics.registerFont(new IconFontNames());

        //init logger
        com.socks.library.KLog.init(false, "ANDA");
        //init Bugly
        BuglyUtils.init(this,getResources().getString(R.string.app_config_bugly_key),R.mipmap.ic_launcher,MainActivity.class);

        //JPush
        JPushInterface.init(this);
        // Debug mode is switched on right after JPush is initialised.
        JPushInterface.setDebugMode(true);
    }
}
