/*
 * ApiResult with no payload; INSTANCE is shared, though the public constructor still allows other
 * instances.
 */
package app.network.result;

public final class EmptyResponse extends ApiResult {
 public static final EmptyResponse INSTANCE = new EmptyResponse();

 public EmptyResponse() {
  super(null);
 }
}
