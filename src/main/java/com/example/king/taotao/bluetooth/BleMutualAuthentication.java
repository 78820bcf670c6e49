package com.example.king.taotao.bluetooth;

/**
 * The mutual-authentication step LFBluetootService runs after the services are found: reset()
 * then startAuth(), and every notification string goes to recieveResult. The exchange itself is
 * not in the code (no message is built or sent anywhere for it), so this only keeps the state of
 * one round: whether it was started and the last answer the vehicle sent during it. The
 * vehicle's acceptance rests on the CODE= password check that the service does itself.
 */
public class BleMutualAuthentication {

    private static BleMutualAuthentication bleAuthentication;

    private boolean started;
    private String result;

    private BleMutualAuthentication() {
    }

    public static synchronized BleMutualAuthentication getBleAuthentication() {
        if (bleAuthentication == null) {
            bleAuthentication = new BleMutualAuthentication();
        }
        return bleAuthentication;
    }

    public synchronized BleMutualAuthentication reset() {
        started = false;
        result = null;
        return this;
    }

    public synchronized void startAuth() {
        started = true;
    }

    public synchronized void recieveResult(String result) {
        if (started) {
            this.result = result;
        }
    }
}
