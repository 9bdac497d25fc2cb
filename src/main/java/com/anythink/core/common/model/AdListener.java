package com.anythink.core.common.model;

/** Told of an own offer's events. */
public interface AdListener {
}
