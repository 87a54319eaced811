package anda.travel.passenger.module.intercity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the intercity screens' components (they depend on the singleton AppComponent).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface InterCityScope {
}
