package com.galmetra.network.action;

/** Marker of the callbacks in this package. */
public interface Action {
}
