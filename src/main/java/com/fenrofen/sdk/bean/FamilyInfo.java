package com.fenrofen.sdk.bean;

import java.util.ArrayList;

/** The family of the signed-in account: its id and its members, joined or waiting to join. */
public class FamilyInfo {
    private String homeId;
    private ArrayList<FamilyMember> members;

    public String getHomeId() { return homeId; }
    public ArrayList<FamilyMember> getMembers() { return members; }
}
