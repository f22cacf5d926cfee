/*
 * Turns an interface of @Route-annotated methods into a working router. create() returns a dynamic
 * proxy, and each call on it hands the app context, the call's arguments, the method's Route
 * annotation and the interceptors to an IntentCreator, which is then run.
 */
package icarus.io.router.api;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import icarus.io.router.annotation.Route;
import icarus.io.router.intercepts.RouteIntercepter;

import java.lang.reflect.Proxy;
import java.util.Vector;

public class Journey {
    public static class DummyFragment extends Fragment {}
    public static class DummyActivity extends AppCompatActivity {}

    /**
     * Interceptors shared by every proxy this Journey has made. The handler reads this field on
     * each call, so an interceptor added after create() still applies to later calls.
     */
    protected Vector<RouteIntercepter> intercepts = new Vector<>();
    private Context app;

    public Journey(Context context) {
        app = context;
    }
    public Journey addInterceptor(RouteIntercepter intercepter){
        intercepts.add(intercepter);
        return this;
    }
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> routes){
        // The handler always returns null, so route methods are meant to be void. A method with a
        // primitive return type would fail when Java unboxes the null.
        return (T) Proxy.newProxyInstance(routes.getClassLoader(), new Class<?>[]{routes}, (proxy, method, args) -> {
            new IntentCreator(app, args).addRoute(method.getAnnotation(Route.class)).addInterceptors(intercepts).create();
            return null;
        });
    }
}
