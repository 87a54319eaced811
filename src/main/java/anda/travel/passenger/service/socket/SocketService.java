/*
 * Keeps a long-lived socket connection for the passenger app in a background service. Static
 * helpers start the service, as a foreground service on Android 8+, and expose the running
 * instance. onCreate registers for EventBus events and starts a 15-second checker that connects,
 * reconnects, sends heartbeats or disconnects depending on login and connection state.
 * SocketEvents posted on the main thread drive connect, disconnect, logout and outgoing requests,
 * and most outgoing messages get a Header built from the cached client uuid. The single
 * SocketClient is replaced only through connect and cleared through disconnect.
 */
package anda.travel.passenger.service.socket;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.ALS.bean.SyncDataBody;
import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.client.message.AndaMessage;
import anda.travel.passenger.client.message.Header;
import anda.travel.passenger.client.message.body.HeartBeat;
import anda.travel.passenger.client.message.body.Login;
import anda.travel.passenger.client.message.body.RespPush;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.event.AppEvent;
import anda.travel.passenger.event.SocketEvent;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.alarm.AlarmApi;
import anda.travel.passenger.jpush.JPushHelper;
import anda.travel.passenger.service.socket.message.GetDriverLocationMessage;
import anda.travel.utils.DeviceInfo;
import anda.travel.utils.Logger;
import anda.travel.utils.NetworkUtils;
import anda.travel.utils.PreferenceStore;
import anda.travel.utils.RxSchedulers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

/**
 * 常驻后台的服务，用来维护长连接。
 */
public class SocketService extends Service {


    private static final String WS_PREFIX = "ws://";
    /** 长连接心跳频率 */
    public static final int  CHECK_INTERVAL_MS   = 15 * 1000;
    private static       String                 serverHost           = "";
    /**
     * Set in onCreate and cleared in onDestroy; isRunning and getInstance rely on it.
     */
    private static       SocketService          instance;
    /**
     * Static so that a listener given before the service exists can be called from onCreate; it
     * stays set until clearReadyListener.
     */
    private static       OnReadyListener        readyListener;
    private static final String                 PROTOCOL_TCP         = "tcp";
    private static final String                 HTTP_PREFIX          = "http://";
    /**
     * The one live connection; connect replaces it and disconnect sets it to null, which the
     * checker and sendMessage test.
     */
    private              SocketClient           socketClient;
    @Inject
    public AlarmApi passengerRepository;
    @Inject
    OrderRepository       localRepository;
    @Inject
    PreferenceStore       userPrefs;
    /**
     * token is refreshed only by fetchUserInfo and read by sendLogin and reconnectIfTokenChanged;
     * clientUuid is filled by fetchUserInfo or lazily by buildHeader.
     */
    private String       token;
    private String       clientUuid;
    /** 前台服务 */
    private Notification foregroundNotification;

    /**
     * Created while the service is constructed, which happens on the main thread for a Service, so
     * heartbeatChecker runs there.
     */
    private Handler handler = new Handler();



    public static void setServerHost(String server) {
        serverHost = server;
    }

    /**
     * If the service is already running, the listener fires at once; launch is still called, and
     * onCreate fires it again only when a new instance is created.
     */
    public static void startWhenReady(Context context, OnReadyListener onReadyListener) {
        readyListener = onReadyListener;
        if (isRunning() && readyListener != null) {
            onReadyListener.onReady();
        }
        launch(context);
    }

    public static void clearReadyListener() {
        readyListener = null;
    }

    public static void launch(Context context) {
        Logger.debug("SocketService 尝试开启！");
        Intent intent = new Intent("android.intent.action.MAIN").setClass(context, SocketService.class);
        // On Android 8+ a service started this way must call startForeground soon after starting,
        // which onCreate does for the same versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void startIfNotRunning(Context context) {
        if (!isRunning()) {
            launch(context);
        }
    }

    public static boolean isRunning() {
        return !(instance == null);
    }

    public static SocketService getInstance() {
        if (!isRunning()) {
            throw new RuntimeException("SocketService还没有初始化！");
        }
        return instance;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("SocketService 已启动！");
        // instance is set before the listener runs, so onReady can already call getInstance.
        instance = this;
        if (readyListener != null) {
            readyListener.onReady();
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // Injection fills passengerRepository, localRepository and userPrefs; the checker posted
        // next first runs 15 seconds later and depends on them.
        Application.getAppComponent().inject(this);
        // 每15秒检测一次长连接
        handler.postDelayed(heartbeatChecker, CHECK_INTERVAL_MS);
        //android 8.0以上系统对后台服务进行优化，需要开启一个前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("123",
                    "channel", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notifiManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notifiManager.createNotificationChannel(mChannel);
            Notification.Builder notificationBuilder =
                    new Notification.Builder(getApplicationContext(), "123");
            foregroundNotification = notificationBuilder.build();
            // startForeground needs a non-zero id; the notification is built on the channel
            // created just above.
            startForeground(1, foregroundNotification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("SocketService 已销毁！");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // The checker is stopped before disconnect so it cannot reconnect after teardown.
        handler.removeCallbacks(heartbeatChecker);
        disconnect();
        instance = null;
    }

    private Runnable heartbeatChecker = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy, so exactly one check stays scheduled once this run
            // reposts itself.
            handler.removeCallbacks(heartbeatChecker);
            com.socks.library.KLog.d((Object) "-----> 定时检测触发");
            // Logged in: no connection means connect, but only if the network is up; a connected,
            // active client gets a heartbeat; a connected but inactive one is rebuilt through
            // connect. Logged out: any client is closed.
            if (passengerRepository.isLogin()) {
                if ((socketClient == null || !socketClient.isConnected())) {
                    if (NetworkUtils.isNetworkAvailable(SocketService.this)) {
                        connect();
                    }
                } else if (socketClient.isActive()) {
                    sendHeartBeat();
                } else {
                    connect();
                }
            } else {
                if (socketClient != null) {
                    disconnect();
                }
            }

            // Reposts itself every 15 seconds until onDestroy removes it.
            handler.postDelayed(heartbeatChecker, 15 * 1000);
        }
    };

    /**
     * Delivered on the main thread, the same thread heartbeatChecker uses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        // Type 1 connects or, when already connected, reloads the user and reconnects if the token
        // changed. Type 2 disconnects. Type 3 clears the stored token, uuid, phone and push alias,
        // posts AppEvent(100) and disconnects. Type 301 asks for the driver location of the order
        // id in event.data. Type 9001 sends a sync request for event.data. Other types are
        // ignored.
        switch (event.type) {
            case 1:
                if (socketClient == null || !socketClient.isConnected()) {
                    connect();
                } else {
                    // Errors from the user lookup are dropped by swallowError.
                    passengerRepository.getUserInfo().compose(RxSchedulers.applySchedulers()).subscribe(entity ->
                            reconnectIfTokenChanged(entity), SocketService::swallowError);
                }
                break;
            case 2:
                disconnect();
                break;
            case 3:
                RetrofitRequestTool.saveToken(passengerRepository.getPreferenceStore(), null);
                RetrofitRequestTool.saveUuid(passengerRepository.getPreferenceStore(), null);
                RetrofitRequestTool.savePhone(passengerRepository.getPreferenceStore(),null);
                JPushHelper.setAlias(this,"");
                org.greenrobot.eventbus.EventBus.getDefault().post(new AppEvent(100));
                disconnect();
                break;
            case 301:
                if (socketClient != null && socketClient.isConnected()) {
                    sendDriverLocationRequest((String) event.data);
                }
                break;
            case 9001:

                Header header = buildHeader(700);
                ALSSyncData alsSyncData = new ALSSyncData();
                alsSyncData.setNeedRoutePoints(true);//自动获取ALS最新轨迹
                // The body carries the event's string, the header's client id and the current time
                // in milliseconds; sendMessage skips it when no client exists.
                SyncDataBody body = new SyncDataBody(JSONObject.toJSONString(alsSyncData), header.getClientId(), (String) event.data, System.currentTimeMillis(), 8080, false);
                AndaMessage message = new AndaMessage(header, body);
                sendMessage(message);
                break;
            default:
                break;
        }
    }

    private void reconnectIfTokenChanged(PassengerEntity entity) {
        // token stays null until fetchUserInfo runs, so before that any fetched token counts as
        // changed and triggers connect.
        if (!entity.getToken().equals(token)) {
            connect();
        }
    }

    private static void swallowError(Throwable error) {
    }

    private void connect() {
        // Closing the old client first keeps only one connection. If create throws, socketClient
        // stays null; if connect throws, the unconnected client stays, so the next check calls
        // connect again.
        disconnect();
        Logger.debug("执行connect～");
        try {
            socketClient = SocketClientFactory.create(SocketService.this, HTTP_PREFIX + serverHost, PROTOCOL_TCP);
            socketClient.connect();
        } catch (Exception e) {
            com.socks.library.KLog.e("启动长连接 出现异常！");
            e.printStackTrace();
        }
    }

    private void disconnect() {
        Logger.debug("执行disconnect～");
        try {
            if (socketClient != null) {
                socketClient.disconnect();
            }
        } catch (Exception e) {
            com.socks.library.KLog.e("断开长连接 出现异常！");
            e.printStackTrace();
        }
        // Cleared even when the close throws, so a failed close still counts as no connection.
        socketClient = null;
    }

    private void sendText(String message) {
        try {
            // Sends raw text, used for JSON-serialized requests; failures are logged, not thrown.
            socketClient.send(message);
        } catch (Exception e) {
            com.socks.library.KLog.e("发送消息失败！");
            e.printStackTrace();
        }
    }

    private void sendMessage(AndaMessage message) {
        try {
            if(socketClient!=null) {
                socketClient.send(message);
            }
        } catch (Exception e) {
            com.socks.library.KLog.e("发送消息失败！");
            e.printStackTrace();
        }
    }

    public void sendLogin() {
        Header header = buildHeader(200);
        // The login carries the current token plus the device brand, model, system version and id,
        // so token must be loaded by fetchUserInfo first.
        Login login = new Login(1, token, DeviceInfo.getDeviceBrand(), DeviceInfo.getDeviceModel(), DeviceInfo.getSystemVersion(), DeviceInfo.getDeviceId(this));
        AndaMessage message = new AndaMessage(header, login);
        sendMessage(message);
    }

    private void sendHeartBeat() {
        Header header = buildHeader(100);
        HeartBeat hb = new HeartBeat();
        AndaMessage me = new AndaMessage(header, hb);
        sendMessage(me);
    }

    public void sendPushResponse(String clientId) {
        Header header = buildHeader(301);
        RespPush respPush = new RespPush(clientId);
        AndaMessage message = new AndaMessage(header, respPush);
        sendMessage(message);
    }

    private void sendDriverLocationRequest(String orderId) {
        GetDriverLocationMessage message = new GetDriverLocationMessage(orderId);
        message.setClientUuid(clientUuid);
        message.setAppid(PassengerView.APP_ID);
        // Serialized with fastjson and sent as raw text rather than wrapped in an AndaMessage.
        String messageJson = JSON.toJSONString(message);
        Logger.info("获取司机位置报文：" + messageJson);
        sendText(messageJson);
    }

    public void fetchUserInfo() {
        // Reloads token and uuid from preferences, then logs in with them.
        token = RetrofitRequestTool.getToken(userPrefs);
        clientUuid = RetrofitRequestTool.getUuid(userPrefs);
        Logger.info("-----> 获取用户信息：\ntoken = "+token+"\nclientUuid = "+clientUuid);
        sendLogin();
    }

    public Header buildHeader(int type) {
        // The uuid is read from preferences only while the cached value is empty, so once set it
        // is reused.
        if (TextUtils.isEmpty(clientUuid)) {
            clientUuid = RetrofitRequestTool.getUuid(userPrefs);
        }
        return new Header(type, PassengerView.APP_ID, clientUuid);
    }

    public interface OnReadyListener {
        void onReady();
    }
}
