/*
 * Decodes an image file with the platform ImageDecoder, hands the bitmap to
 * FileUtils.compressImageBitmap, and turns the resulting CompressionState into a ConversionState,
 * in a coroutine body that runs without suspending. Any failure along the way, from decoding to an
 * unexpected state type, ends as a Failure carrying the original input file rather than a partial
 * result.
 */
package app.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;

import kotlin.ResultKt;

@DebugMetadata(c = "fr.ixneria.dmp.common.FileUtils$convertHeicPng$2", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
/* compiled from: FileUtils.kt */
public final class HeicPngConverter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $file;
    public final Context $context;
    public CoroutineScope scope;

    // Captures the input file and the context that the compression call receives.
    public HeicPngConverter(File file, Context context, Continuation completion) {
        super(2, completion);
        this.$file = file;
        this.$context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        HeicPngConverter heicPngConverter = new HeicPngConverter(this.$file, this.$context, completion);
        heicPngConverter.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) heicPngConverter;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((HeicPngConverter) (Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ConversionState conversionState;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            ImageDecoder.Source source = ImageDecoder.createSource(this.$file);
            Bitmap bitmap = ImageDecoder.decodeBitmap(source);
            // Passes 100 and 40 explicitly, unlike the PNG path, which relies on the defaults; the
            // ratio of a Success is then compared with 100.
            CompressionState compressionState = FileUtils.INSTANCE.compressImageBitmap(this.$context, bitmap, 100, 40);
            if (compressionState instanceof CompressionState.Failure) {
                conversionState = new ConversionState.Failure(this.$file);
            } else if (compressionState instanceof CompressionState.Success) {
                // A ratio of 100 maps to Success, while 85, for example, maps to
                // SuccessWithCompression; both carry the file produced by compression, not the
                // input.
                CompressionState.Success success = (CompressionState.Success) compressionState;
                // a ratio other than 100 means the image had to be compressed
                conversionState = success.ratio != 100 ? new ConversionState.SuccessWithCompression(success.file) : new ConversionState.Success(success.file);
            } else {
                // Reached only for a third CompressionState type, and the catch below turns that
                // into a Failure as well.
                throw new NoWhenBranchMatchedException();
            }
        } catch (Throwable th) {
            // Catches every Throwable, so decoding errors come back as a Failure state instead of
            // an exception.
            conversionState = new ConversionState.Failure(this.$file);
        }
        return conversionState;
    }
}
