/*
 * An empty type for the banner ad, with no state or behaviour.
 */
package com.lemon.common.ads;

public class Banner {
}
