/*
 * Stand-in for the ad-mediation SDK's splash ad, which cannot be had here: LemonApi only holds a
 * field of this type.
 */
package com.anythink.splashad.api;

public class ATSplashAd {
}
