package com.rxdroider.adpps.b.a;

/** Stand-in for one of the ad SDK's key interfaces. */
public interface e {
    String placement_id();
}
