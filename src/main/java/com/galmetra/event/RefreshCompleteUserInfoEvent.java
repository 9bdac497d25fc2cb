package com.galmetra.event;

/** Asks the task and wallet tabs to reload the user info. */
public class RefreshCompleteUserInfoEvent {

}
