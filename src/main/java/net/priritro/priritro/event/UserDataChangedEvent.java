/*
 * Fieldless marker event that Venue.setFav posts on the default EventBus after saving favourites.
 */
package net.priritro.priritro.event;

public class UserDataChangedEvent {
}
