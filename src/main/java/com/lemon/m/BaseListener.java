package com.lemon.m;

/**
 * The game's listener. A subclass declares public void onLoadFullScreen() and
 * public void onLoadReward(), which LemonApi finds by reflection.
 */
public abstract class BaseListener {
}
