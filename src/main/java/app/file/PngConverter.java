/*
 * Reads an image file through a FileInputStream, decodes it with BitmapFactory, runs
 * FileUtils.compressImageBitmap with its default qualities and maps the outcome to a
 * ConversionState, in a coroutine body that never suspends. Unlike the HEIC path, every
 * compression success becomes a plain Success whatever its ratio, so SuccessWithCompression never
 * comes from here. Errors at any step yield a Failure holding the input file.
 */
package app.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;

@DebugMetadata(c = "fr.ixneria.dmp.common.FileUtils$convertPng$2", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
/* compiled from: FileUtils.kt */
public final class PngConverter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $file;
    public final Context $context;
    public CoroutineScope scope;

    public PngConverter(File file, Context context, Continuation completion) {
        super(2, completion);
        this.$file = file;
        this.$context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        PngConverter pngConverter = new PngConverter(this.$file, this.$context, completion);
        pngConverter.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) pngConverter;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((PngConverter) (Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        try {
            // The stream stays open only through decoding and compression, and it is closed before
            // the result is examined.
            FileInputStream fileInputStream = new FileInputStream(this.$file);
            CompressionState compressionState;
            try {
                // BitmapFactory returns null rather than throwing when the data cannot be decoded,
                // and that value goes straight to the compression call.
                Bitmap decodeStream = BitmapFactory.decodeStream(fileInputStream);
                // both qualities at their default values
                compressionState = FileUtils.INSTANCE.compressImageBitmap(this.$context, decodeStream);

            } catch (Throwable th) {
                // Closes the stream, attaching any close error to the throwable before rethrowing
                // it to the outer catch.
                CloseableKt.closeFinally(fileInputStream, th);
                throw th;
            }
            CloseableKt.closeFinally((Closeable) fileInputStream, (Throwable) null);
            if (compressionState instanceof CompressionState.Failure) {
                return new ConversionState.Failure(this.$file);
            }
            if (!(compressionState instanceof CompressionState.Success)) {
                // Reached only for a third CompressionState type, which the outer catch converts
                // into a Failure.
                throw new NoWhenBranchMatchedException();
            }
            // The ratio is ignored here, so a Success with ratio 40 and one with ratio 100 both
            // map to ConversionState.Success holding the compressed file.
            return new ConversionState.Success(((CompressionState.Success) compressionState).file);
        } catch (Throwable th) {
            // Catches every Throwable, including a missing file reported by the FileInputStream
            // constructor, and reports it as a Failure for the input file.
            return new ConversionState.Failure(this.$file);
        }
    }
}
