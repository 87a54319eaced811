// Stand-in for the passenger app's push socket server (part of the backend stand-in, see
// BackendServer): one JSON message per line over TCP on 127.0.0.1. Answers login (200) and
// heartbeat (100), pushes order changes (300) until they are answered (301), and answers track
// sync requests (700, or a plain GET_DRIVER_LOCATION message) with the order's track.
package anda.travel.passenger.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class PushServer {

    private final BackendServer backend;
    private final ServerSocket server;
    /** passenger uuid -> its signed-in connection */
    private final Map<String, Connection> online = new HashMap<>();
    /** passenger uuid -> pushes not yet answered, by message id */
    private final Map<String, Map<String, JSONObject>> unanswered = new HashMap<>();

    PushServer(BackendServer backend, int port) throws IOException {
        this.backend = backend;
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    int getPort() {
        return server.getLocalPort();
    }

    void start() {
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Connection connection = new Connection(server.accept());
                    Thread reader = new Thread(connection, "push-stand-in-connection");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        synchronized (this) {
            for (Connection connection : new ArrayList<>(online.values())) {
                connection.close();
            }
        }
    }

    /** Sends an order change to the passenger now if signed in, else at its next socket login. */
    void push(String passengerUuid, JSONObject change) {
        JSONObject message = message(300, passengerUuid, change);
        Connection connection;
        synchronized (this) {
            unanswered.computeIfAbsent(passengerUuid, k -> new LinkedHashMap<>())
                    .put(message.getJSONObject("header").getString("clientId"), message);
            connection = online.get(passengerUuid);
        }
        if (connection != null) {
            connection.send(message);
        }
    }

    synchronized List<JSONObject> pending(String passengerUuid) {
        Map<String, JSONObject> waiting = unanswered.get(passengerUuid);
        return waiting == null ? new ArrayList<>() : new ArrayList<>(waiting.values());
    }

    /** The passenger signed out: its connection is closed. */
    void drop(String passengerUuid) {
        Connection connection;
        synchronized (this) {
            connection = online.remove(passengerUuid);
        }
        if (connection != null) {
            connection.close();
        }
    }

    private static JSONObject message(int type, String passengerUuid, Object body) {
        JSONObject header = new JSONObject(true);
        header.put("type", type);
        header.put("clientUuid", passengerUuid);
        header.put("clientId", UUID.randomUUID().toString());
        JSONObject message = new JSONObject(true);
        message.put("header", header);
        message.put("body", body);
        return message;
    }

    private class Connection implements Runnable {
        private final Socket socket;
        private final Writer out;
        private String passengerUuid;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        @Override
        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    onMessage(JSON.parseObject(line));
                }
            } catch (IOException ignored) {
                // the client went away
            } finally {
                close();
            }
        }

        private void onMessage(JSONObject message) {
            if (!message.containsKey("header")) {
                // plain message: {"type":"GET_DRIVER_LOCATION","orderId":...}
                if ("GET_DRIVER_LOCATION".equals(message.getString("type"))) {
                    sendTrack(message.getString("orderId"), null);
                }
                return;
            }
            JSONObject header = message.getJSONObject("header");
            JSONObject body = message.getJSONObject("body");
            switch (header.getIntValue("type")) {
                case 200:
                    login(body.getString("token"));
                    break;
                case 100:
                    if (passengerUuid != null) {
                        send(PushServer.message(100, passengerUuid, body));
                    }
                    break;
                case 301:
                    synchronized (PushServer.this) {
                        Map<String, JSONObject> waiting = unanswered.get(passengerUuid);
                        if (waiting != null) {
                            waiting.remove(body.getString("clientId"));
                        }
                    }
                    break;
                case 700:
                    sendTrack(body.getString("orderUuid"), body.getString("clientId"));
                    break;
                default:
                    break;
            }
        }

        private void login(String token) {
            String uuid = backend.passengerOfToken(token);
            JSONObject answer = new JSONObject(true);
            answer.put("code", uuid == null ? 401 : 200);
            send(PushServer.message(200, uuid, answer));
            if (uuid == null) {
                close();
                return;
            }
            Connection previous;
            synchronized (PushServer.this) {
                passengerUuid = uuid;
                previous = online.put(uuid, this);
            }
            if (previous != null && previous != this) {
                previous.close();
            }
            for (JSONObject waiting : pending(uuid)) {
                send(waiting);
            }
        }

        private void sendTrack(String orderUuid, String requestId) {
            JSONObject track = passengerUuid == null ? null : backend.trackOf(passengerUuid, orderUuid);
            if (track == null) {
                return;
            }
            JSONObject body = new JSONObject(true);
            body.put("data", track.toJSONString());
            body.put("clientId", requestId);
            body.put("orderUuid", orderUuid);
            body.put("time", System.currentTimeMillis());
            send(PushServer.message(700, passengerUuid, body));
        }

        synchronized void send(JSONObject message) {
            try {
                out.write(message.toJSONString() + "\n");
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            synchronized (PushServer.this) {
                if (passengerUuid != null && online.get(passengerUuid) == this) {
                    online.remove(passengerUuid);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
