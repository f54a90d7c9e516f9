package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK's share record handed to SnsPostListener.onComplete. */
public class SocializeEntity {
}
