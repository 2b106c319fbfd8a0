package com.rxdroider.adpps.b.a;

/** Stand-in for one of the ad SDK's key interfaces. */
public interface h {
    String fb_placement_id_interstitial();
    String fb_placement_id_banner();
    String fb_test_device();
}
