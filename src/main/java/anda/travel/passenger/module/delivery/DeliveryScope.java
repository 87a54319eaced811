package anda.travel.passenger.module.delivery;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the parcel delivery screens' components (they depend on the singleton AppComponent).
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DeliveryScope {
}
