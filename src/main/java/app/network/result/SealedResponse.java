/*
 * Base for ApiResult types that keep their payload in an untyped body field.
 */
package app.network.result;

public abstract class SealedResponse extends ApiResult {
  public final Object body;

  public SealedResponse(Object body) {
    super(null);
    this.body = body;
  }

}
