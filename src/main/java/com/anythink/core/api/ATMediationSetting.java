package com.anythink.core.api;

/** A network's own load settings, kept by network firm id. */
public interface ATMediationSetting {
}
