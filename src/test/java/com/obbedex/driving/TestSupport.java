package com.obbedex.driving;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.obbedex.driving.api.ApiClient;
import com.obbedex.driving.server.DrivingServer;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** The backend stand-in, started once per JVM on the port the build points the app at, and waiting helpers. */
public final class TestSupport {
    public static final DrivingServer SERVER;

    static {
        try {
            SERVER = new DrivingServer().start(Integer.getInteger("driving.port"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TestSupport() {
    }

    /** ApiClient is a process singleton: bind it to this test's application. */
    public static void resetApi() throws Exception {
        Field f = ApiClient.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        AppContext.getInstance().api = ApiClient.getApi(AppContext.getInstance());
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Builds the activity the app asked to start last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
