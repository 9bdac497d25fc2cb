package com.galmetra.event;

/** Posted by NetStatusReceiver when connectivity changes. */
public class NetEvent {

}
