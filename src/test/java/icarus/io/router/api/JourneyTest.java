/*
 * Robolectric tests that call routes through a Journey proxy and check the intents it fires. Most
 * tests read the shadow application's started-activity queue, and the request-code test reads the
 * calling activity's queue instead. Some tests then launch the target activity to see what it
 * received.
 */
package icarus.io.router.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v7.app.AppCompatActivity;

import icarus.io.router.activities.RoutableActivity;
import icarus.io.router.annotation.Route;
import icarus.io.router.intercepts.RouteIntercepter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
    public static class Target extends RoutableActivity {}

    /**
     * Each method covers one routing case: a target class with URL and fragment, an action with a
     * URI, a request code, a per-call interceptor argument, and an empty route.
     */
    interface Routes {
        @Route(Activity = Target.class, Url = "app://home", Fragment = ListFragment.class)
        void home(Bundle extras);
        @Route(Action = Intent.ACTION_VIEW)
        void view(Uri uri);
        @Route(Activity = Target.class, RequestCode = 7)
        void pick(AppCompatActivity from);
        @Route(Activity = Target.class)
        void guarded(RouteIntercepter intercepter);
        @Route
        void nowhere();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final Journey journey = new Journey(app);
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh Journey, proxy and
     * interceptor list.
     */
    private final Routes routes = journey.create(Routes.class);

    /**
     * Each call takes the next intent off the shadow queue, or gives null once the queue is empty.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends AppCompatActivity> T start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        // The AppCompat theme is set before setup() because an AppCompatActivity fails to create
        // its views without one.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
        return controller.setup().get();
    }

    @Test
    public void routeByClassCarriesExtrasUrlAndFragmentToTarget() {
        Bundle extras = new Bundle();
        extras.putString("id", "42");
        routes.home(extras);
        Intent intent = started();
        assertEquals(Target.class.getName(), intent.getComponent().getClassName());
        Target target = start(Target.class, intent);
        assertEquals("42", target.getExtras().getString("id"));
        assertEquals("app://home", target.getUrl());
        assertTrue(target.getFragment() instanceof ListFragment);

        // Uses a route with no Url or Fragment, so the launched Target is expected to have
        // neither.
        routes.pick(null);
        Target bare = start(Target.class, started());
        assertNull(bare.getUrl());
        assertNull(bare.getFragment());
    }

    @Test
    public void routeByActionCarriesUri() {
        routes.view(Uri.parse("app://item"));
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("app://item", intent.getDataString());
    }

    @Test
    public void requestCodeStartsForResultFromCallingActivityOnly() {
        AppCompatActivity from = start(AppCompatActivity.class, new Intent());
        routes.pick(from);
        IntentForResult result = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(7, result.requestCode);
        // A for-result start from the calling activity must not carry FLAG_ACTIVITY_NEW_TASK.
        assertEquals(0, result.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // With no calling activity, the same route is expected to start normally from the
        // application context, despite its request code.
        routes.pick(null);
        assertEquals(Target.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void interceptorsChangeOrStopRoutes() {
        // putExtra returns the intent itself, so this interceptor marks the intent and then
        // returns true, letting the route go on.
        journey.addInterceptor(intent -> intent.putExtra("seen", true) != null);
        routes.guarded(null);
        assertEquals(true, started().getBooleanExtra("seen", false));
        // Here a per-call interceptor returns false, and the next call uses an empty @Route; the
        // queue is expected to stay empty after both.
        routes.guarded(intent -> false);
        routes.nowhere();
        assertNull(started());
    }
}
