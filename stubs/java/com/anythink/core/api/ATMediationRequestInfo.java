// Stand-in for the TopOn (AnyThink) ads SDK: the optional fallback-network request handed to a splash ad (only passed through).
package com.anythink.core.api;

public abstract class ATMediationRequestInfo {
}
