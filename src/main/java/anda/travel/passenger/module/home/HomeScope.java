package anda.travel.passenger.module.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the components of the home screens (home, map, airport, bus), which depend on the
 * singleton AppComponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface HomeScope {
}
