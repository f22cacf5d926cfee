/*
 * Builds an intent for a route and starts it. The constructor sorts loose arguments by type,
 * addRoute fills the intent from a Route annotation, and create adds flags, lets each interceptor
 * stop the route, then starts it for a result or from the context.
 */
package icarus.io.router.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import icarus.io.router.annotation.Route;
import icarus.io.router.intercepts.RouteIntercepter;

import java.util.Vector;

public class IntentCreator {
    protected Vector<RouteIntercepter> intercepts = new Vector<>();
    protected Uri uri = Uri.EMPTY;
    protected Intent intent = null;
    protected Bundle bundle = null;
    protected AppCompatActivity callingFrom = null;
    protected int requestCode = -1;
    private Context app;

    /**
     * A later argument of the same type replaces an earlier one, and an object that is also a
     * RouteIntercepter is collected as one too.
     */
    public IntentCreator(Context context, Object... args) {
        app = context;
        if(args == null)return;
        for (Object o : args) {
            if (o instanceof Uri) {
                uri = (Uri) o;
            } else if (o instanceof AppCompatActivity) {
                callingFrom = (AppCompatActivity) o;
            }
            if (o instanceof RouteIntercepter) {
                intercepts.add((RouteIntercepter) o);
            }
            if (o instanceof Bundle) {
                bundle = (Bundle) o;
            }
        }
    }
    public IntentCreator addRoute(Route route){
        if(!route.Action().equals(""))
            intent = new Intent(route.Action());
        // isAssignableFrom is true for the default dummy class, so only a given activity passes,
        // and its intent replaces any action intent built above.
        if(!route.Activity().isAssignableFrom(Journey.DummyActivity.class))
            intent = new Intent(app,route.Activity());
        if(route.RequestCode() != -1)requestCode = route.RequestCode();
        // neither an action nor an activity was given, so there is nothing to start
        if(intent == null)return this;
        if(bundle != null)intent.putExtras(bundle);
        if(uri != null)intent.setData(uri);
        // Fragment and Url go in as extras that RoutableActivity reads back.
        if(!route.Fragment().isAssignableFrom(Journey.DummyFragment.class))
            intent.putExtra("_fragment_",route.Fragment().getName());
        if(!route.Url().equals("")){
            intent.putExtra("_url_",route.Url());
        }
        return this;
    }
    public IntentCreator addInterceptors(Vector<RouteIntercepter> interOther){
        intercepts.addAll(interOther);
        return this;
    }

    /**
     * For example, RequestCode 5 with an activity among the constructor arguments gives
     * startActivityForResult(intent, 5). Without that activity the intent gets
     * FLAG_ACTIVITY_NEW_TASK and starts from the context.
     */
    public void create(){
        if(intent == null)return;
        // The flags are added before interceptors run, so they see and may change the final
        // intent.
        // A new task would cancel a result at once, so only a plain start gets it.
        boolean forResult = requestCode != -1 && callingFrom != null;
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|(forResult ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
        for (RouteIntercepter intercept : intercepts) {
            // The first interceptor that returns false stops the route, and the interceptors after
            // it are not called.
            if(!intercept.onRoute(intent)){
                return;
            }
        }
        if(forResult) {
            callingFrom.startActivityForResult(intent,requestCode);
        }else{
            app.startActivity(intent);
        }
    }
}
