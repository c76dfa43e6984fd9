package com.fenrofen.base;

/**
 * Ids of the data-binding variables of the base module, as DataBinderMapperImpl names them.
 */
public class BR {
  public static final int _all = 0;

  public static final int cameraInfo = 1;

  public static final int params = 2;

  public static final int status = 3;
}
