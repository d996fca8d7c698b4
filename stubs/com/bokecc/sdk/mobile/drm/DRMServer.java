// Stand-in for the BokeCC video SDK DRM server: a loopback relay to the local replacement video server.
package com.bokecc.sdk.mobile.drm;

import com.nd.hy.android.commune.data.base.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on a loopback port. Every connection the player opens to it is relayed byte for byte to
 * the video server named by Config.RAW_API, so the player streams http://127.0.0.1:&lt;port&gt;/video/&lt;id&gt;.
 */
public class DRMServer {

    private static final int DEFAULT_HTTP_PORT = 80;

    private volatile ServerSocket serverSocket;

    public void start() {
        if (serverSocket != null) {
            return;
        }
        final ServerSocket server;
        try {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            return;
        }
        serverSocket = server;
        Thread acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket client = server.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                relay(client);
                            }
                        }, "drm-relay").start();
                    } catch (IOException e) {
                        // accept fails once the server socket is closed by stop().
                    }
                }
            }
        }, "drm-server");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    public int getPort() {
        ServerSocket server = serverSocket;
        return server == null ? 0 : server.getLocalPort();
    }

    public void stop() {
        ServerSocket server = serverSocket;
        serverSocket = null;
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * In this stub the bytes pass unchanged in both directions, with no decryption. The BokeCC DRM
     * server decrypts the protected video before the player reads it.
     */
    private void relay(final Socket client) {
        Socket upstream = null;
        try {
            String host = Config.RAW_API;
            int port = DEFAULT_HTTP_PORT;
            int colon = host.lastIndexOf(':');
            if (colon > 0) {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            }
            upstream = new Socket(host, port);
            final Socket target = upstream;
            Thread requestPipe = new Thread(new Runnable() {
                @Override
                public void run() {
                    pipe(client, target);
                }
            }, "drm-relay-request");
            requestPipe.start();
            pipe(upstream, client);
        } catch (IOException | RuntimeException e) {
            // Unreachable server or bad address: the player sees the connection close.
        } finally {
            closeQuietly(client);
            closeQuietly(upstream);
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[16 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                out.flush();
            }
        } catch (IOException ignored) {
            // Either side closed the connection.
        } finally {
            closeQuietly(from);
            closeQuietly(to);
        }
    }

    private static void closeQuietly(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
