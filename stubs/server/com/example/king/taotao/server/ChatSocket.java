package com.example.king.taotao.server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The challenge chat socket of the stand-in backend (shared/API.md §8). Each connection gets a
 * client_id in an "init" message; communication.php joinChallengeGroup ties it to a challenge and
 * groupUserSend pushes "getChallengeInfo" messages through {@link #send}. Client frames (the
 * "{type:pong}" heartbeat, which is not JSON) are accepted and ignored.
 */
class ChatSocket extends WebSocketServer {

    private final Backend backend;
    private final Map<String, WebSocket> clients = new ConcurrentHashMap<String, WebSocket>();
    private final AtomicLong nextId = new AtomicLong();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    ChatSocket(int port, Backend backend) {
        super(new InetSocketAddress(port));
        this.backend = backend;
        setReuseAddr(true);
    }

    /** Starts the socket thread and waits until it listens (or failed to). */
    void startAndWait() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS) || startError != null) {
            throw new IllegalStateException("chat socket did not start", startError);
        }
    }

    boolean has(String clientId) {
        return clients.containsKey(clientId);
    }

    void send(String clientId, String text) {
        WebSocket conn = clients.get(clientId);
        if (conn != null && conn.isOpen()) conn.send(text);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String clientId = "c" + nextId.incrementAndGet();
        conn.setAttachment(clientId);
        clients.put(clientId, conn);
        conn.send(Backend.obj("type", "init", "client_id", clientId).toString());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String clientId = conn.getAttachment();
        if (clientId != null) {
            clients.remove(clientId);
            backend.leave(clientId);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // Any client frame is a heartbeat; joining and sending go over HTTP.
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {   // the server itself failed, e.g. the port is taken
            startError = ex;
            started.countDown();
        }
    }
}
