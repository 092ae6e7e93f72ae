package com.bytedance.sdk.openadsdk.mediation.custom;

/**
 * Stand-in for the mediation SDK's init config (not the real SDK): the adapter reads nothing from
 * it.
 */
public class MediationCustomInitConfig {
}
