package app.glide.builder;

/**
 * Base of the request builders: {@code Self} is the builder's own type, {@code TranscodeType} the
 * type of its result.
 */
public abstract class BaseRequestBuilder<Self extends BaseRequestBuilder<Self, TranscodeType>, TranscodeType> {
}
