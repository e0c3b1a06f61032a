/*
 * Fieldless marker type whose instances carry no data beyond their class.
 */
package net.priritro.priritro.event;

public class PublishedVenuesChangedEvent {
}
