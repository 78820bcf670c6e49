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
import com.example.king.taotao.utils.VolleySingleton;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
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

    /** Signs in through LoginActivity with e-mail and password (the locale is not zh) and returns MainActivity. */
    public static MainActivity signIn(String email, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return next(login);
    }

    /**
     * Lets bindService reach a fresh LFBluetootService, as Android would create it. The service keeps its first
     * instance in a static field, which is cleared so that each test gets its own.
     */
    public static LFBluetootService bleService() throws Exception {
        Field first = LFBluetootService.class.getDeclaredField("mbleService");
        first.setAccessible(true);
        first.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        LFBluetootService service = Robolectric.setupService(LFBluetootService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LFBluetootService.class),
                service.onBind(null));
        return service;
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
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
