/*
 * Reads back the "_url_" and "_fragment_" extras that IntentCreator.addRoute writes into the
 * starting intent.
 */
package icarus.io.router.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class RoutableActivity extends AppCompatActivity {
    public String getUrl(){
        return getIntent().getStringExtra("_url_");
    }
    public Fragment getFragment(){
        String fragmentClass = getIntent().getStringExtra("_fragment_");
        // Returns null when the route gave no fragment; otherwise each call builds a new fragment
        // instance.
        if(fragmentClass == null)return null;
        return Fragment.instantiate(this, fragmentClass);
    }
    public Bundle getExtras(){
        return getIntent().getExtras();
    }
}
