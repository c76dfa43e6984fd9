package com.fenrofen.sdk.bean;

/** A topic. */
public class TopicDetailBean {
}
