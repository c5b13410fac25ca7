package app.glide.builder;

/**
 * Request builder whose result type is {@code TranscodeType}.
 **/
public final class ImageRequestBuilder<TranscodeType> extends BaseRequestBuilder<ImageRequestBuilder<TranscodeType>, TranscodeType> {

}
