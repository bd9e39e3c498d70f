package com.mirilia.tutu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mirilia.tutu.net.HttpClient;
import com.mirilia.tutu.net.UploadClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The host's part under Robolectric: starts the backend stand-in, launches activities as Android
 * would (the launcher's, then each one the app starts), and lets the main looper run.
 */
public final class AppDriver {
    private static final AtomicInteger phones = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 10_000_000));
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app started for other apps, oldest first. */
    public final List<Intent> others = new ArrayList<>();
    /** Paths of the calls the app's HTTP clients sent, oldest first. */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    /** While true, every call of the app's HTTP clients fails as on a dropped network. */
    public static volatile boolean offline;
    private static final Interceptor NETWORK = chain -> {
        if (offline) throw new IOException("offline");
        sent.add(chain.request().url().encodedPath());
        return chain.proceed(chain.request());
    };

    public AppDriver() {
        backend("start");
        offline = false;
        sent.clear();
        UploadClient.getInstance();
        if (!HttpClient.httpClient.interceptors().contains(NETWORK)) {
            HttpClient.httpClient = HttpClient.httpClient.newBuilder().addInterceptor(NETWORK).build();
            UploadClient.httpClient = UploadClient.httpClient.newBuilder().addInterceptor(NETWORK).build();
        }
        // PictureSelector keeps its last tap time in a static, on SystemClock, which Robolectric
        // restarts for each test while the static lives on: start as a new process has it.
        try {
            field(com.luck.picture.lib.utils.DoubleUtils.class, "lastClickTime").setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls a static method of the backend stand-in, loaded once for the whole JVM. */
    public static Object backend(String method, Object... args) {
        try {
            for (java.lang.reflect.Method m : server().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(null, args);
            }
            throw new NoSuchMethodException(method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> server() throws ClassNotFoundException {
        return Class.forName("backend.BackendServer", true, ClassLoader.getSystemClassLoader());
    }

    /** A map the backend stand-in holds in the given private field, as the server then has it. */
    public static Map<?, ?> held(String name) {
        try {
            return (Map<?, ?>) read(server(), null, name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a private field of type (owner null for a static one). */
    public static Object read(Class<?> type, Object owner, String name) {
        try {
            return field(type, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The backend's live configuration (platform, version, …), for tests that change it. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> config(String section) {
        return (Map<String, Object>) ((Map<String, Object>) backend("config")).get(section);
    }

    /** A phone number no earlier test has used. */
    public static String newPhone() {
        return "13" + String.format("%09d", phones.incrementAndGet());
    }

    /** Registers a new account through the register screen and logs in with it; returns its phone. */
    public String signIn() {
        launch();
        until(com.mirilia.tutu.login.LoginActivity.class);
        String phone = register(null);
        type(R.id.et_phone, phone);
        type(R.id.et_password, "secret1");
        click(R.id.iv_service_eye);
        click(R.id.tv_login);
        until(MainActivity.class);
        return phone;
    }

    /** From the login screen: 注册 a new phone, with the invite code unless null, back to the login screen; returns the phone. */
    public String register(String invite) {
        String phone = newPhone();
        click(R.id.tv_register);
        until(com.mirilia.tutu.login.RegisterActivity.class);
        type(R.id.et_phone, phone);
        click(R.id.tv_code);
        until(() -> backend("lastCode", phone) != null);
        type(R.id.et_empty, (String) backend("lastCode", phone));
        if (invite != null) type(R.id.et_invite_code, invite);
        type(R.id.et_password, "secret1");
        click(R.id.iv_service_eye);
        click(R.id.tv_register);
        until(com.mirilia.tutu.login.LoginActivity.class);
        return phone;
    }

    public <V extends View> V view(int id) {
        V view = current().findViewById(id);
        if (view == null) throw new AssertionError("no view " + id + " on " + screen());
        return view;
    }

    public void type(int id, String text) {
        this.<EditText>view(id).setText(text);
    }

    public void click(int id) {
        view(id).performClick();
        step();
    }

    /** Taps the item at the given position of a list or grid. */
    public void item(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        run(100);
    }

    /** Taps a tab of MainActivity's bottom bar (0 首页, 1 赚钱, 2 我的). */
    public void tab(int position) {
        item(view(R.id.gv_tab), position);
    }

    /** The first shown text view whose text contains the given text, or null. */
    public TextView text(String part) {
        return text(current().getWindow().getDecorView(), part);
    }

    /** The first shown text view under the given view whose text contains the given text, or null. */
    public static TextView text(View view, String part) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text as a finger would: its nearest view that handles a click, or its item of a list or grid. */
    public void tap(String part) {
        View v = text(part);
        if (v == null) throw new AssertionError("no " + part + " on " + screen());
        for (; ; v = (View) v.getParent()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                break;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                break;
            }
        }
        run(50);
    }

    /** Runs the app until no request of either HTTP client is in flight and their replies are handled. */
    public void settle() {
        int[] quiet = {0};
        until(() -> (quiet[0] = busy(HttpClient.httpClient) || busy(UploadClient.httpClient) ? 0 : quiet[0] + 1) >= 3);
    }

    private static boolean busy(OkHttpClient client) {
        return client != null && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0;
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return start(main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name)));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) top().pause().stop();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
        return controller.get();
    }

    public Activity current() {
        return top().get();
    }

    /** Runs the app until the condition holds (app time advances 50 ms a step), 20 s at most. */
    public Activity until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            step();
            if (condition.getAsBoolean()) return stack.isEmpty() ? null : current();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out on " + screen());
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the app until the given activity is on top. */
    public <T extends Activity> T until(Class<T> type) {
        return type.cast(until(() -> type.isInstance(current())));
    }

    /** Lets the app run for the given app time. */
    public Activity run(long millis) {
        for (long t = 0; t < millis; t += 50) step();
        return current();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                start(next);
            } else {
                others.add(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                if (wasTop) c.pause();
                c.stop().destroy();
                stack.remove(i);
                if (wasTop && !stack.isEmpty()) top().restart().resume();
            }
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The resumed activity and the texts it shows. */
    public String screen() {
        if (stack.isEmpty()) return "(no activity)";
        StringBuilder out = new StringBuilder(current().getClass().getSimpleName());
        texts(current().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
