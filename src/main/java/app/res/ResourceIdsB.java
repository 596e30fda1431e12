/*
 * Two int constants bounding a span; endId exceeds startId by 3.
 */
package app.res;

public abstract class ResourceIdsB {
  public static final int startId = 2131034112;
  public static final int endId = 2131034115;
}
