package app.file;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0003\u0003\u0004\u0005B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002\u0082\u0001\u0003\u0006\u0007\b\u00a8\u0006\t", d2 = {"Lfr/ixneria/dmp/common/ConversionState;", "", "()V", "Failure", "Success", "SuccessWithCompression", "Lfr/ixneria/dmp/common/ConversionState$Failure;", "Lfr/ixneria/dmp/common/ConversionState$Success;", "Lfr/ixneria/dmp/common/ConversionState$SuccessWithCompression;", "app_productionRelease"}, mv = {1, 1, 16})
public abstract class ConversionState {

    public static final class SuccessWithCompression extends ConversionState {
        public final File file;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof SuccessWithCompression) && Intrinsics.areEqual(this.file, ((SuccessWithCompression) obj).file);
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
            return "SuccessWithCompression(file=" + this.file + ")";
        }

        public SuccessWithCompression(File file) {
            super((DefaultConstructorMarker) null);
            this.file = file;
        }
    }

    public static final class Success extends ConversionState {
        public final File file;

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Success) && Intrinsics.areEqual(this.file, ((Success) obj).file);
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
            return "Success(file=" + this.file + ")";
        }

        public Success(File file) {
            super((DefaultConstructorMarker) null);
            this.file = file;
        }
    }

    public static final class Failure extends ConversionState {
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

    public ConversionState() {
    }

    public ConversionState(DefaultConstructorMarker marker) {
        this();
    }
}
