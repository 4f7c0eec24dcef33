// Stand-in for Facebook Audience Network's Ad (com.facebook.ads): an ad of that network.
package com.facebook.ads;

public interface Ad {
}
