// Stand-in for the MobTech SMSSDK: SMS verification of a phone number with no SMS sent.
// getVerificationCode issues a random 4-digit code for that country code and number and logs it
// (android.util.Log, tag "SMSSDK"; also readable with getIssuedCode). submitVerificationCode
// accepts only the code last issued for that number. Both answer every registered EventHandler
// from a background thread, as the real SDK does: afterEvent(event, RESULT_COMPLETE, data) with
// data a HashMap of "country" and "phone", or, for a wrong code, afterEvent(event, RESULT_ERROR,
// throwable) whose message is the JSON text {"status": 1, "detail": "..."}.
package cn.smssdk;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {

    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final String TAG = "SMSSDK";
    private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
    private static final Map<String, String> issuedCodes = new ConcurrentHashMap<String, String>();
    private static final Random random = new Random();

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        issuedCodes.put(country + " " + phone, code);
        Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
        answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        String issued = issuedCodes.get(country + " " + phone);
        if (issued != null && issued.equals(code)) {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
        } else {
            answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("{\"status\":1,\"detail\":\"验证码错误\"}"));
        }
    }

    /** The code last issued for that country code and number, or null. */
    public static String getIssuedCode(String country, String phone) {
        return issuedCodes.get(country + " " + phone);
    }

    private static HashMap<String, Object> phoneData(String country, String phone) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static void answer(final int event, final int result, final Object data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (EventHandler handler : handlers) {
                    handler.afterEvent(event, result, data);
                }
            }
        }, TAG).start();
    }
}
