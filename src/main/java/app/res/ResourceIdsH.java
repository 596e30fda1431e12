/*
 * Two int constants bounding a span; endId exceeds startId by 22.
 */
package app.res;

public abstract class ResourceIdsH {
  public static final int startId = 2131755014;
  public static final int endId = 2131755036;
}
