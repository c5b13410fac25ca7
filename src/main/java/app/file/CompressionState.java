package app.file;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

@Metadata(d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0003\u0004B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0002\u0005\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/common/CompressionState;", "", "()V", "Failure", "Success", "Lfr/ixneria/dmp/common/CompressionState$Failure;", "Lfr/ixneria/dmp/common/CompressionState$Success;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class CompressionState {

    public static final class Failure extends CompressionState {
        public final File file;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Failure) && Intrinsics.areEqual(this.file, ((Failure) obj).file);
            }
            return true;
        }

        @Override
        public int hashCode() {
            File file = this.file;
            if (file != null) {
                return file.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            return "Failure(file=" + this.file + ")";
        }

        public Failure(File file) {
            super((DefaultConstructorMarker) null);
            this.file = file;
        }
    }

    public static final class Success extends CompressionState {
        public final File file;
        public final int ratio;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof Success) {
                    Success success = (Success) obj;
                    if (Intrinsics.areEqual(this.file, success.file)) {
                        if (this.ratio == success.ratio) {
                            return true;
                        }
                        return false;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            File file = this.file;
            return ((file != null ? file.hashCode() : 0) * 31) + this.ratio;
        }

        @Override
        public String toString() {
            return "Success(file=" + this.file + ", ratio=" + this.ratio + ")";
        }

        public Success(File file, int ratio) {
            super((DefaultConstructorMarker) null);
            this.file = file;
            this.ratio = ratio;
        }
    }

    public CompressionState(DefaultConstructorMarker marker) {
    }
}
