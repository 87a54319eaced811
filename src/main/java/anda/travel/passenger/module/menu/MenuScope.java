package anda.travel.passenger.module.menu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the Menu screens' components (a component that depends on the @Singleton AppComponent
 * must carry a scope of its own).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MenuScope {
}
