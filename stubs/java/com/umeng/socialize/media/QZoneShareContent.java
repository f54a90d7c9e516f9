package com.umeng.socialize.media;

/** Stand-in for an Umeng per-platform share content (see BaseShareContent). */
public class QZoneShareContent extends BaseShareContent {
}
