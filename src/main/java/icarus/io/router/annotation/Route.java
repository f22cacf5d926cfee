/*
 * Marks a method with where a route leads, read at runtime by IntentCreator.addRoute. The defaults
 * (dummy classes, empty strings and -1) each mean "not set".
 */
package icarus.io.router.annotation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import icarus.io.router.api.Journey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route {
    Class<? extends Fragment> Fragment() default Journey.DummyFragment.class;
    Class<? extends AppCompatActivity> Activity() default Journey.DummyActivity.class;
    String Action() default "";
    String Url() default "";
    /**
     * A value other than -1 makes IntentCreator start the activity for a result.
     */
    int RequestCode() default -1;
}
