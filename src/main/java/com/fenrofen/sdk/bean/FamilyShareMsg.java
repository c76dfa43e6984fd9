package com.fenrofen.sdk.bean;

/** An invitation to share a family. */
public class FamilyShareMsg {
}
