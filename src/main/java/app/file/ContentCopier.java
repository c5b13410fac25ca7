/*
 * Copies everything readable from an input stream into the file at a given path as a one-shot
 * coroutine body, returning that path on success or null when an I/O error occurs. Each run goes
 * through create, which builds a fresh copy bound to the scope, and invoke then runs it straight
 * through without suspending.
 */
package app.file;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.ResultKt;
import kotlin.io.CloseableKt;

@DebugMetadata(c = "fr.ixneria.dmp.common.FileUtils$suspendCopyContent$2", f = "FileUtils.kt", l = {}, m = "invokeSuspend")
/* compiled from: FileUtils.kt */
public final class ContentCopier extends SuspendLambda implements Function2<Object, Object, Object> {
    // Destination path, which is also the value returned once the copy completes.
    public final String $path;
    public CoroutineScope scope;
    // Source stream, read to its end but not closed here, so closing it stays with whoever
    // supplied it.
    public final InputStream it;

    public ContentCopier(String str, InputStream inputStream, Continuation completion) {
        super(2, completion);
        this.$path = str;
        this.it = inputStream;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        ContentCopier contentCopier = new ContentCopier(this.$path, this.it, completion);
        contentCopier.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) contentCopier;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ContentCopier) (Continuation) create(obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any file is opened.
        ResultKt.throwOnFailure(obj);
        String copiedPath = null;
        try {
            // Passing false truncates an existing file, so a rerun replaces its contents rather
            // than appending.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(this.$path), false);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = this.it.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } catch (Throwable th) {
                // Closes the output, attaching any close error to the original throwable before
                // rethrowing it; only IOException becomes null further out, and other throwables
                // escape.
                CloseableKt.closeFinally(fileOutputStream, th);
                throw th;
            }
            CloseableKt.closeFinally((Closeable) fileOutputStream, (Throwable) null);
            // Set only after the close succeeds, so a failing close also yields null.
            copiedPath = this.$path;
        } catch (IOException e) {
            // an I/O failure yields a null path
        }
        return copiedPath;
    }
}
