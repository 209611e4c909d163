/*
 * Stand-in for the app's HTTP library: the HTTP client under the stack, with pooled connections so
 * that the queues' threads can share it. A non-empty userAgent is sent with every request; the
 * flag says whether redirects are followed. https goes over the JVM's TLS sockets.
 */
package com.a.a.a;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.LayeredSchemeSocketFactory;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class d extends DefaultHttpClient {
    public d(Context context, String userAgent, boolean redirecting) {
        super(new PoolingClientConnectionManager(schemes()));
        if (!TextUtils.isEmpty(userAgent)) {
            HttpProtocolParams.setUserAgent(getParams(), userAgent);
        }
        HttpClientParams.setRedirecting(getParams(), redirecting);
    }

    private static SchemeRegistry schemes() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, new TlsSockets()));
        return registry;
    }

    /** TLS sockets from the JVM's default context, checking the host name as https does. */
    static final class TlsSockets implements LayeredSchemeSocketFactory {
        private final SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket(HttpParams params) throws IOException {
            return factory.createSocket();
        }

        @Override
        public Socket connectSocket(Socket socket, InetSocketAddress remote, InetSocketAddress local, HttpParams params)
                throws IOException {
            Socket sock = socket != null ? socket : createSocket(params);
            if (local != null) {
                sock.bind(local);
            }
            sock.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
            sock.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
            if (sock instanceof SSLSocket) {
                verify((SSLSocket) sock, remote.getHostName());
            }
            return sock;
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            SSLSocket sock = (SSLSocket) factory.createSocket(socket, host, port, autoClose);
            verify(sock, host);
            return sock;
        }

        private static void verify(SSLSocket sock, String host) throws IOException {
            SSLParameters parameters = sock.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            sock.setSSLParameters(parameters);
            sock.startHandshake();
        }

        @Override
        public boolean isSecure(Socket sock) {
            return sock instanceof SSLSocket;
        }
    }
}
