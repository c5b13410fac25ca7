/*
 * A family of immutable values that tag an image file with its status: a rejected extension
 * string, a File waiting for compression, conversion or both, a File whose compression or
 * conversion failed, an unsupported HEIC version, or a valid file. Each variant that carries data
 * compares by value on its one field, using null-safe equality and a hash of 0 for null. Two
 * states wrapping equal Files are therefore equal. The two variants without data are shared
 * INSTANCE objects compared by identity.
 */
package app.ui.state;

import java.io.File;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ImageWorkflowState {
    public ImageWorkflowState() {}

    /**
     * Every nested subclass reaches this constructor through super(null). The marker argument is
     * ignored, and construction falls through to the no-argument constructor.
     */
    public ImageWorkflowState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class NotAndImage extends ImageWorkflowState {
        /**
         * The rejected extension, stored exactly as given. It may be null, in which case hashCode
         * returns 0 and equals matches only another NotAndImage whose extension is also null.
         */
        public final String extension;

        public NotAndImage(String extension) {
            super(null);
            this.extension = extension;
        }

        /**
         * Equality depends on the extension alone. The same reference returns true at once, and
         * any object that is not a NotAndImage returns false. Otherwise Intrinsics.areEqual
         * compares the strings null-safely, so "gif" equals "gif" but not "GIF".
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof NotAndImage) {
                    if (Intrinsics.areEqual(this.extension, ((NotAndImage) obj).extension)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String string = this.extension;
            return string != null ? string.hashCode() : 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("NotAndImage(extension=");
            return append.append(this.extension).append(")").toString();
        }
    }

    public static final class Compression extends ImageWorkflowState {
        /**
         * The image to be compressed. File.equals compares abstract paths, so two Compression
         * states built from separate File objects with the same path are equal.
         */
        public final File file;

        public Compression(File file2) {
            super(null);
            this.file = file2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Compression) && Intrinsics.areEqual(this.file, ((Compression) obj).file);
            }
            return true;
        }

        public int hashCode() {
            File file2 = this.file;
            if (file2 != null) {
                return file2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("Compression(file=");
            return append.append(this.file).append(")").toString();
        }
    }

    /**
     * Conversion has the same shape as Compression, but it is a distinct class. Its equals checks
     * the exact nested type first, so a Conversion never equals a Compression that holds the same
     * file.
     */
    public static final class Conversion extends ImageWorkflowState {
        public final File file;

        public Conversion(File file2) {
            super(null);
            this.file = file2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Conversion) && Intrinsics.areEqual(this.file, ((Conversion) obj).file);
            }
            return true;
        }

        public int hashCode() {
            File file2 = this.file;
            if (file2 != null) {
                return file2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("Conversion(file=");
            return append.append(this.file).append(")").toString();
        }
    }

    /**
     * ConversionCompression also holds a single File. It is separate from Conversion and
     * Compression, so the same file wrapped in each of the three yields three unequal states.
     */
    public static final class ConversionCompression extends ImageWorkflowState {
        public final File file;

        public ConversionCompression(File file2) {
            super(null);
            this.file = file2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ConversionCompression) && Intrinsics.areEqual(this.file, ((ConversionCompression) obj).file);
            }
            return true;
        }

        public int hashCode() {
            File file2 = this.file;
            if (file2 != null) {
                return file2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("ConversionCompression(file=");
            return append.append(this.file).append(")").toString();
        }
    }

    public static final class UnsupportedVersionHeic extends ImageWorkflowState {
        /**
         * UnsupportedVersionHeic keeps Object's identity equals. Checks must compare against
         * INSTANCE, because a separately constructed UnsupportedVersionHeic is never equal to it.
         */
        public static final UnsupportedVersionHeic INSTANCE = new UnsupportedVersionHeic();

        public UnsupportedVersionHeic() {
            super(null);
        }
    }

    public static final class CompressionFailure extends ImageWorkflowState {
        /**
         * The file whose compression failed. Equality and hash delegate to it, and a null file
         * hashes to 0.
         */
        public final File file;

        public CompressionFailure(File file2) {
            super(null);
            this.file = file2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof CompressionFailure) && Intrinsics.areEqual(this.file, ((CompressionFailure) obj).file);
            }
            return true;
        }

        public int hashCode() {
            File file2 = this.file;
            if (file2 != null) {
                return file2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("CompressionFailure(file=");
            return append.append(this.file).append(")").toString();
        }
    }

    public static final class ConversionFailure extends ImageWorkflowState {
        /**
         * The file whose conversion failed. The class is distinct from CompressionFailure, so the
         * same file in each does not compare equal.
         */
        public final File file;

        public ConversionFailure(File file2) {
            super(null);
            this.file = file2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ConversionFailure) && Intrinsics.areEqual(this.file, ((ConversionFailure) obj).file);
            }
            return true;
        }

        public int hashCode() {
            File file2 = this.file;
            if (file2 != null) {
                return file2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("ConversionFailure(file=");
            return append.append(this.file).append(")").toString();
        }
    }

    public static final class ValidFile extends ImageWorkflowState {
        /**
         * ValidFile carries no data and compares by identity, so callers should use this shared
         * INSTANCE rather than a new ValidFile().
         */
        public static final ValidFile INSTANCE = new ValidFile();

        public ValidFile() {
            super(null);
        }
    }
}
