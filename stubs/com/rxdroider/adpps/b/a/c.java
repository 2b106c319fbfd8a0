package com.rxdroider.adpps.b.a;

/** Stand-in for one of the ad SDK's key interfaces. */
public interface c {
    String tapjoy_sdk_key();
}
