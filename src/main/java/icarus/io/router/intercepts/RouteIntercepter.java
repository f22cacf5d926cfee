/*
 * Returning false from onRoute stops IntentCreator.create from starting the intent.
 */
package icarus.io.router.intercepts;

import android.content.Intent;

public interface RouteIntercepter {
    boolean onRoute(Intent intent);
}
