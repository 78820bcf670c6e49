// Stand-in for the MobTech SMSSDK's EventHandler: receives the answers of SMSSDK calls as
// afterEvent(event, result, data), on a background thread.
package cn.smssdk;

public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
