/*
 * Base type that holds an enabled flag and the mediation request info for subclasses.
 */
package com.anythink.core.common;

import com.anythink.core.api.ATMediationRequestInfo;

public abstract class MediationRequestBase {
    public boolean enabled;
    public ATMediationRequestInfo requestInfo;
}
