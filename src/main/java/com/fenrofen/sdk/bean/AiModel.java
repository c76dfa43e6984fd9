package com.fenrofen.sdk.bean;

/** The things smart detection can be switched on for, with the name the device parameters use. */
public enum AiModel {
    PERSON("smartDetPersonEnable"),
    PET("smartDetPetEnable"),
    CAR("smartDetCarEnable"),
    PACKAGE("smartDetPackageEnable"),
    FIRE("smartDetFireEnable");

    public final String stringType;

    AiModel(String stringType) {
        this.stringType = stringType;
    }
}
