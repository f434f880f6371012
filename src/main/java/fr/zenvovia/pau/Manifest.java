/*
 * Permission names declared as string constants for code that checks or requests them.
 */
package fr.zenvovia.pau;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="fr.zenvovia.madeleine.gcm.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE="info.androidhive.googlemapsv2.permission.MAPS_RECEIVE";
  }
}
