package anda.travel.passenger.module.user;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the account screens' components (login, profile, passengers, routes, address search);
 * a component that depends on the @Singleton AppComponent must carry a scope of its own.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UserScope {
}
