package com.prilerix.patient.section.aboutme;

/**
 * EventBus event: the current user's profile changed, so screens showing it (the "me" tab)
 * redraw name and avatar from the stored user.
 */
public class UserInfoChangedEvent {
}
