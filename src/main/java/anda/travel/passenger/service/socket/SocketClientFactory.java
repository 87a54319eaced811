/*
 * Builds a SocketClient from a server URL, taking only its host and port and adding a
 * PreferenceStore for the sign-in data. Any protocol other than "tcp" is refused.
 */
package anda.travel.passenger.service.socket;

import anda.travel.utils.PreferenceStore;

import android.content.Context;

import java.net.URI;

/**
 * Makes the push-socket client for a server address such as "http://127.0.0.1:18081".
 */
public class SocketClientFactory {

    public static SocketClient create(Context context, String url, String protocol) {
        if (!"tcp".equals(protocol)) {
            throw new IllegalArgumentException("unsupported socket protocol: " + protocol);
        }
        URI uri = URI.create(url);
        // A URL without a port yields -1, which InetSocketAddress rejects when the client
        // connects.
        return new SocketClient(context, uri.getHost(), uri.getPort(), new PreferenceStore(context));
    }
}
