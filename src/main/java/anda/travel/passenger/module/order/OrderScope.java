package anda.travel.passenger.module.order;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the special-car order screens' components (they depend on the singleton AppComponent).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface OrderScope {
}
