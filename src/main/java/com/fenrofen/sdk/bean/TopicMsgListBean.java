package com.fenrofen.sdk.bean;

/** A message of a topic. */
public class TopicMsgListBean {
}
