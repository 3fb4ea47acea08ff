package com.prilerix.patient.section.aboutme;

/**
 * EventBus event posted after a new avatar was uploaded and the user's update_time refreshed. It is
 * a UserInfoChangedEvent, so subscribers to that event redraw the avatar too.
 */
public class AvatarUpdatedEvent extends UserInfoChangedEvent {
}
