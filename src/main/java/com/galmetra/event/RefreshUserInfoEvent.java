package com.galmetra.event;

/** Asks the screens to reload the user's coins and money. */
public class RefreshUserInfoEvent {

}
