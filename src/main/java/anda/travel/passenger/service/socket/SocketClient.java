/*
 * Keeps one TCP connection to the push server, where each message is one JSON object on one line.
 * connect starts a daemon reader thread that opens the socket, publishes the writer, signs in, and
 * then passes each received line to onMessage. Outgoing text goes through a single-thread executor
 * so messages are written whole and in order. Fields read across threads are volatile, and close
 * is synchronized with the publish step. Any read or write failure ends in close, this class does
 * not reconnect, and disconnect marks the client as finished for good.
 */
package anda.travel.passenger.service.socket;

import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.ALS.bean.ALSSyncData;
import anda.travel.passenger.ALS.bean.SyncDataBody;
import anda.travel.passenger.address.PassengerView;
import anda.travel.passenger.client.message.AndaMessage;
import anda.travel.passenger.client.message.Header;
import anda.travel.passenger.client.message.body.Login;
import anda.travel.passenger.client.message.body.RespPush;
import anda.travel.utils.Logger;
import anda.travel.utils.PreferenceStore;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Client of the push socket: one JSON message per line over TCP. Once connected it signs in with
 * the saved token (type 200). Pushed order changes (type 300) are answered (301) and posted on the
 * EventBus as {@link PushOrderBean}; track syncs (700) are posted as {@link ALSSyncData}.
 */
public class SocketClient {

    /**
     * connect gives up after 10 seconds with an IOException, which run logs before closing.
     */
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    /** without any message from the server for this long the connection counts as dead */
    private static final long ACTIVE_WINDOW_MS = 45_000;

    private final Context context;
    private final String host;
    private final int port;
    private final PreferenceStore store;
    /**
     * A single thread keeps messages in call order and stops two lines from interleaving on the
     * stream.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile Writer out;
    private volatile boolean loggedIn;
    /**
     * Set only by disconnect and never reset, so a later connect opens a socket and drops it at
     * once.
     */
    private volatile boolean closed;
    /**
     * Epoch milliseconds of the last received line, or of the connect moment before any line
     * arrives.
     */
    private volatile long lastReceived;

    public SocketClient(Context context, String host, int port, PreferenceStore store) {
        this.context = context;
        this.host = host;
        this.port = port;
        this.store = store;
    }

    /** Connects and signs in, in the background. */
    public void connect() {
        // Returns at once. A failed connection shows only as isConnected staying false.
        Thread reader = new Thread(this::run, "push-socket");
        reader.setDaemon(true);
        reader.start();
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && !s.isClosed();
    }

    /** Connected, signed in, and heard from lately. */
    public boolean isActive() {
        // Example: if the last line came 50,000 ms ago, 50,000 is not below 45,000, so the result
        // is false even with an open, signed-in socket.
        return isConnected() && loggedIn && System.currentTimeMillis() - lastReceived < ACTIVE_WINDOW_MS;
    }

    public void send(AndaMessage message) {
        send(JSON.toJSONString(message));
    }

    public void send(String text) {
        // out is read once, so the queued task keeps its writer even if close clears the field.
        // Calling before connecting or after close throws.
        Writer w = out;
        if (w == null) {
            throw new IllegalStateException("push socket not connected");
        }
        // Once disconnect has shut the executor down, execute rejects new tasks with
        // RejectedExecutionException.
        writer.execute(() -> {
            try {
                // The newline ends the message for the line-based peer, and flush pushes each
                // message out immediately.
                w.write(text + "\n");
                w.flush();
            } catch (IOException e) {
                // A failed write tears the connection down, and the reader thread then leaves its
                // loop and closes again, which is harmless.
                close();
            }
        });
    }

    public void disconnect() {
        // closed is set before close, so a run that is still connecting sees it inside its
        // synchronized block and drops its new socket.
        closed = true;
        close();
        // Writes already queued may still run and then fail into close, which only repeats the
        // teardown.
        writer.shutdown();
    }

    private void run() {
        try {
            Socket s = new Socket();
            // Blocks this reader thread for at most CONNECT_TIMEOUT_MS.
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            // Checking closed and publishing socket and out under the same lock as close means
            // disconnect cannot slip in between the two steps.
            synchronized (this) {
                if (closed) {
                    s.close();
                    return;
                }
                socket = s;
                out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
            }
            // Starts the isActive window at connect time, but isActive stays false until the
            // sign-in reply sets loggedIn.
            lastReceived = System.currentTimeMillis();
            // The sign-in is queued before reading starts, and its type 200 reply is handled by
            // the loop below.
            login();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            // readLine returns null when the server ends the stream, and throws once close shuts
            // the socket, so both cases end in the finally block.
            for (String line; (line = in.readLine()) != null; ) {
                lastReceived = System.currentTimeMillis();
                // A bad line, such as invalid JSON or a missing header or body, is logged and
                // skipped without dropping the connection. It still counts as traffic for
                // isActive.
                try {
                    onMessage(JSON.parseObject(line));
                } catch (RuntimeException e) {
                    Logger.e("SocketClient", "bad push message: " + e);
                }
            }
        } catch (IOException e) {
            Logger.e("SocketClient", "push socket closed: " + e);
        } finally {
            close();
        }
    }

    private void login() {
        // The header carries type 200, the app id and the passenger uuid saved in the store.
        Header header = new Header(200, PassengerView.APP_ID, RetrofitRequestTool.getUuid(store));
        // The Login body carries the saved token plus device brand, model, Android release and
        // ANDROID_ID.
        send(new AndaMessage(header, new Login(1, RetrofitRequestTool.getToken(store), Build.BRAND, Build.MODEL,
                Build.VERSION.RELEASE, Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))));
    }

    private void onMessage(JSONObject message) {
        Header header = message.getObject("header", Header.class);
        JSONObject body = message.getJSONObject("body");
        switch (header.getType()) {
            case 200:
                // Only a reply body with code 200 signs the client in. A missing body or any other
                // code sets loggedIn false.
                loggedIn = body != null && body.getIntValue("code") == 200;
                break;
            case 300:
                PushOrderBean push = body.toJavaObject(PushOrderBean.class);
                // The 301 acknowledgement echoes the push's clientId and is queued before
                // subscribers see the event.
                send(new AndaMessage(new Header(301, PassengerView.APP_ID, RetrofitRequestTool.getUuid(store)),
                        new RespPush(header.getClientId())));
                EventBus.getDefault().post(push);
                break;
            case 700:
                SyncDataBody sync = body.toJavaObject(SyncDataBody.class);
                // The sync body's data field holds JSON as a string, so it is parsed a second time
                // into ALSSyncData.
                EventBus.getDefault().post(JSON.parseObject(sync.getData(), ALSSyncData.class));
                break;
            // Other message types are read and ignored.
            default:
                break;
        }
    }

    /**
     * Can be called any number of times. Clearing out makes later sends throw, and closing the
     * socket unblocks the reader's readLine.
     */
    private synchronized void close() {
        loggedIn = false;
        out = null;
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
