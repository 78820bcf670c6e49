package com.example.king.taotao;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.king.taotao.activity.LoginActivity;
import com.example.king.taotao.activity.LunchActivity;
import com.example.king.taotao.activity.MainActivity;
import com.example.king.taotao.bluetooth.LFBluetootService;
import com.example.king.taotao.server.Backend;
import com.example.king.taotao.utils.MyApplication;
import com.example.king.taotao.utils.VolleySingleton;
import com.example.king.taotao.vehicle.Vehicle;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app as a user would, from the launcher's intent, against stubs/server.
 */
public final class Screens {
    private Screens() {
    }

    /** Starts stubs/server on the ports the app's addresses name (once per JVM) with empty state. */
    public static Backend backend() {
        // ButterKnife turns clicks off after each click until a task on the main looper turns them on again; a test
        // that ended before that task ran would leave them off for the next one.
        try {
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
            // Volley holds a request back while one to the same script is on its way; a test that ended before an
            // answer was handed on would leave the next test's requests waiting: each test gets its own queue.
            Field queue = VolleySingleton.class.getDeclaredField("volleySingleton");
            queue.setAccessible(true);
            queue.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Backend backend = Backend.start(80, 8282);
        backend.reset();
        return backend;
    }

    /** Registers an account by e-mail on stubs/server, as a user who signed up before would have; returns the reply. */
    public static String register(String email, String nickName, String password) throws Exception {
        return post("user.php", "method", "Eregister", "email", email, "nickName", nickName, "password", password,
                "age", "30", "sex", "1");
    }

    /** POSTs a form to a script of stubs/server, as the app does, and returns the reply's text. */
    public static String post(String script, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://www.vendor-site.example/TaoTao/Model/" + script)
                .openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = http.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = http.getInputStream();
        java.util.Scanner reply = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
        String text = reply.hasNext() ? reply.next() : "";
        in.close();
        return text;
    }

    /** Logs in by e-mail over HTTP, as the app does, and returns the session's token. */
    public static String token(String email, String password) throws Exception {
        return new JSONObject(post("user.php", "method", "Elogin", "email", email, "password", password))
                .getString("token");
    }

    /** Signs in through LoginActivity with e-mail and password (the locale is not zh) and returns MainActivity. */
    public static MainActivity signIn(String email, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return next(awaitFinish(login));
    }

    /**
     * Ann (ann@mail.example, secret1), whose phone has linked to the vehicle before (its password is stored under its
     * address), signs in: the service links to the vehicle and the home tab learns its model. Returns the main screen.
     */
    public static MainActivity connect(final Vehicle vehicle) throws Exception {
        register("ann@mail.example", "Ann", "secret1");
        MyApplication.preferences.edit().putString(vehicle.mac, vehicle.password).commit();
        MainActivity main = signIn("ann@mail.example", "secret1");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vehicle.isConnected() && !"".equals(MainActivity.blue_mode);
            }
        });
        return main;
    }

    /**
     * Lets bindService reach a fresh LFBluetootService, as Android would create it. The service keeps its first
     * instance in a static field: the one before is stopped and forgotten (stopBleService) so that each gets its own.
     */
    public static LFBluetootService bleService() throws Exception {
        stopBleService();
        Application app = RuntimeEnvironment.getApplication();
        LFBluetootService service = Robolectric.setupService(LFBluetootService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LFBluetootService.class),
                service.onBind(null));
        return service;
    }

    /**
     * Ends what the end of the app's process would: the scanner, device check and silence check threads of the last
     * LFBluetootService (nothing in the app stops them; through the static instance they would drive the next
     * service), and that instance, which screens take with getInstent().
     */
    public static void stopBleService() throws Exception {
        LFBluetootService service = LFBluetootService.getInstent();
        if (service != null) {
            for (String name : new String[]{"scanner", "checkDevice", "check_is_disconnect"}) {
                Field field = LFBluetootService.class.getDeclaredField(name);
                field.setAccessible(true);
                Thread thread = (Thread) field.get(service);
                if (thread != null) {
                    thread.interrupt();
                    thread.join(1000);
                }
            }
        }
        Field instance = LFBluetootService.class.getDeclaredField("mbleService");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts LunchActivity with the launcher's intent, lets the user allow the permissions it asks for and its fade
     * finish, and returns the screen it opens.
     */
    public static Activity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_FINE_LOCATION");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LunchActivity.class.getName());
        Activity lunch = Robolectric.buildActivity(LunchActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return next(lunch);
    }

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<Activity, ActivityController<?>>();

    /** Starts the activity that {@code from} started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            if (MainActivity.class.equals(type)) {
                bleService();
            }
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Closes a screen that next() started, as Android does once it has finished: pause, stop and destroy. */
    public static void close(Activity activity) {
        controllers.remove(activity).pause().stop().destroy();
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds (answers from the server
     * arrive on it), at most 10 s.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main looper for so many milliseconds of real time, handing on the answers that arrive meanwhile. */
    public static void letAnswersArrive(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until the latest toast shows this text. */
    public static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the activity is finishing and returns it. */
    public static <T extends Activity> T awaitFinish(final T activity) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        return activity;
    }

    /**
     * A tap, then the main looper runs what it posted, as time passes between a user's taps (ButterKnife takes the
     * next tap only once a task it posted has run).
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap (as click(View)) on the view with this id; returns the activity. */
    public static <T extends Activity> T click(T activity, int id) {
        click(activity.findViewById(id));
        return activity;
    }

    /** The text of the TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app's string resource. */
    public static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The activity's name and the texts it shows. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName());
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream png = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        } finally {
            png.close();
        }
    }
}
