/*
 * An empty type with no fields or methods, so instances carry no data.
 */
package anda.travel.passenger.data.entity;

public class AreaMapEntity {
}
