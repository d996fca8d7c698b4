// Stand-in for the app's backend server (mobile API, passport, news CMS, static files) on loopback.
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    final Store store = new Store();
    /** Method and URI, query included, of each request received, as a server's access log keeps them. */
    final List<String> accessLog = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new ApiHandler(this));
        http.createContext("/chat/", new ChatHandler(this));
        http.setExecutor(executor);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend server on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public List<String> accessLog() {
        synchronized (accessLog) {
            return new ArrayList<>(accessLog);
        }
    }

    public boolean hasAccount(String userName) {
        synchronized (store) {
            return store.user(userName) != null;
        }
    }

    /** userName, nickname, realName, photoUrl (absolute), mobile; null for an unknown user. */
    public Map<String, Object> account(String userName) {
        synchronized (store) {
            Map<String, Object> u = store.user(userName);
            if (u == null) {
                return null;
            }
            String photo = Store.s(u.get("photo"));
            return Store.m("userName", u.get("username"), "nickname", u.get("screenName"),
                    "realName", u.get("screenName"), "mobile", u.get("mobile"),
                    "photoUrl", photo.startsWith("http") ? photo : "http://127.0.0.1:" + getPort() + photo);
        }
    }

    /** The SMS verification code last sent to the mobile and not yet used, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    /** Makes two accounts buddies (or not), as shown by getMyBuddyList and isFriend. */
    public void setBuddies(String userA, String userB, boolean buddies) {
        synchronized (store) {
            Map<String, Object> a = store.user(userA);
            Map<String, Object> b = store.user(userB);
            if (a == null || b == null) {
                return;
            }
            Store.values(a, "buddies").remove(b.get("username"));
            Store.values(b, "buddies").remove(a.get("username"));
            if (buddies) {
                Store.values(a, "buddies").add(b.get("username"));
                Store.values(b, "buddies").add(a.get("username"));
            }
        }
    }

    /** Removes every row of a seed collection (e.g. "articles"), as if the server had none. */
    public void clear(String collection) {
        synchronized (store) {
            store.all(collection).clear();
        }
    }

    /** Adds a row to a seed collection, in the shape seed.json gives its rows. */
    public void add(String collection, Map<String, Object> row) {
        synchronized (store) {
            store.all(collection).add(row);
        }
    }

    private volatile boolean down;

    /** While down, every connection is dropped unanswered (the sessions are kept, unlike a stopped server). */
    public void setDown(boolean down) {
        this.down = down;
    }

    boolean isDown() {
        return down;
    }

    private final Object fileGate = new Object();
    private boolean filesHeld;

    /** While held, a file download gets the first half of the file and then waits until the files are let go. */
    public void holdFiles(boolean hold) {
        synchronized (fileGate) {
            filesHeld = hold;
            fileGate.notifyAll();
        }
    }

    boolean filesHeld() {
        synchronized (fileGate) {
            return filesHeld;
        }
    }

    void awaitFilesLetGo() {
        synchronized (fileGate) {
            long end = System.currentTimeMillis() + 20000;
            while (filesHeld && System.currentTimeMillis() < end) {
                try {
                    fileGate.wait(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = start(port);
        System.out.println("backend server listening on 127.0.0.1:" + server.getPort());
    }
}
