package com.fenrofen.sdk.bean;

/** A message from customer service. */
public class CustomerMessage {
}
