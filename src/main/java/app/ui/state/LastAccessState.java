/*
 * Holds the outcome of loading last-access information. Three variants wrap a HomeInfos value, and
 * Error wraps the RequestFailedCause of a failed request. Every variant compares by value on its
 * single field with null-safe equality and hashes to that field's hash, or 0 when the field is
 * null. The three HomeInfos variants are separate classes, so the same HomeInfos wrapped as
 * HasLastAccess and as NoLastAccess compares unequal, and the variant itself records the outcome.
 */
package app.ui.state;

import fr.ixneria.dmp.data.model.util.HomeInfos;
import fr.ixneria.dmp.network.models.RequestFailedCause;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LastAccessState {
    public LastAccessState() {}

    /**
     * Each subclass calls this constructor via super(null). The marker is unused, and control
     * passes to the no-argument constructor.
     */
    public LastAccessState(DefaultConstructorMarker $constructor_marker) {
        this();
    }

    public static final class HasLastAccess extends LastAccessState {
        /**
         * The HomeInfos payload may be null. Then equals matches only another HasLastAccess with a
         * null homeInfos, and hashCode returns 0.
         */
        public final HomeInfos homeInfos;

        public HasLastAccess(HomeInfos homeInfos2) {
            super(null);
            this.homeInfos = homeInfos2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof HasLastAccess) && Intrinsics.areEqual(this.homeInfos, ((HasLastAccess) obj).homeInfos);
            }
            return true;
        }

        public int hashCode() {
            HomeInfos homeInfos2 = this.homeInfos;
            if (homeInfos2 != null) {
                return homeInfos2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("HasLastAccess(homeInfos=");
            return append.append(this.homeInfos).append(")").toString();
        }
    }

    public static final class HasEmergencyLastAccess extends LastAccessState {
        /**
         * This variant has the same payload type as HasLastAccess. Which of the two classes wraps
         * the value is the only thing that separates an emergency entry from a normal one.
         */
        public final HomeInfos homeInfos;

        public HasEmergencyLastAccess(HomeInfos homeInfos2) {
            super(null);
            this.homeInfos = homeInfos2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof HasEmergencyLastAccess) && Intrinsics.areEqual(this.homeInfos, ((HasEmergencyLastAccess) obj).homeInfos);
            }
            return true;
        }

        public int hashCode() {
            HomeInfos homeInfos2 = this.homeInfos;
            if (homeInfos2 != null) {
                return homeInfos2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("HasEmergencyLastAccess(homeInfos=");
            return append.append(this.homeInfos).append(")").toString();
        }
    }

    public static final class NoLastAccess extends LastAccessState {
        /**
         * NoLastAccess still carries a HomeInfos, so home data is kept alongside the absence of a
         * last access. Its equality rules match those of the other two HomeInfos variants.
         */
        public final HomeInfos homeInfos;

        public NoLastAccess(HomeInfos homeInfos2) {
            super(null);
            this.homeInfos = homeInfos2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof NoLastAccess) && Intrinsics.areEqual(this.homeInfos, ((NoLastAccess) obj).homeInfos);
            }
            return true;
        }

        public int hashCode() {
            HomeInfos homeInfos2 = this.homeInfos;
            if (homeInfos2 != null) {
                return homeInfos2.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("NoLastAccess(homeInfos=");
            return append.append(this.homeInfos).append(")").toString();
        }
    }

    /**
     * Inside LastAccessState this nested class shadows java.lang.Error, so code outside refers to
     * it as LastAccessState.Error.
     */
    public static final class Error extends LastAccessState {
        public final RequestFailedCause cause;

        public Error(RequestFailedCause cause2) {
            super(null);
            this.cause = cause2;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Error) && Intrinsics.areEqual(this.cause, ((Error) obj).cause);
            }
            return true;
        }

        public int hashCode() {
            RequestFailedCause requestFailedCause = this.cause;
            // A null cause hashes to 0. An Error with a null cause therefore equals only another
            // Error with a null cause.
            if (requestFailedCause != null) {
                return requestFailedCause.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder append = new StringBuilder().append("Error(cause=");
            return append.append(this.cause).append(")").toString();
        }
    }
}
