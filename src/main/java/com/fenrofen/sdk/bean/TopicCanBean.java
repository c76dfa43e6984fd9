package com.fenrofen.sdk.bean;

/** Whether a topic can be taken part in. */
public class TopicCanBean {
}
