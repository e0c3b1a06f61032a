/*
 * Marker type with no fields; an instance carries only its type.
 */
package net.priritro.priritro.model;

public class BackToHomeEvent {

}
