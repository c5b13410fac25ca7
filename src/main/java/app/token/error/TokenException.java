package app.token.error;

/**
 * Runtime exception carrying a message and its cause.
 *
 **/
public class TokenException extends RuntimeException {

  /**
   * Unchecked, so callers need not declare it. Message and cause are passed through unchanged.
   */
  public TokenException(String message, Throwable cause) {
    super(message, cause);
  }
}
