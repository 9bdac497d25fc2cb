package com.galmetra.event;

/** Posted after logout: the user's app config is to be reloaded. */
public class UpdateUserAppConfigEvent {

}
