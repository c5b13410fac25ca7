/*
 * Holds the grouping choice for vaccinations, by month or by pathology; equality and hash depend
 * only on that choice.
 */
package s.a.a.l.cva;

import app.network.helpers.RequestHelpers;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cva filter holding the priority used to group the vaccinations (month or pathology).
 */
public final class CvaFilter
{
    public Priority priority;

    /**
     * When bit 0 of i is set, the argument is replaced by PRIORITY_MONTH. For example, i=1 gives
     * month whatever is passed, and i=0 keeps the argument, even null.
     */
    public CvaFilter(Priority priority, int i) {
        priority = (i & 1) != 0 ? Priority.PRIORITY_MONTH : priority;
        this.priority = priority;
    }

    public CvaFilter() {
        this.priority = Priority.PRIORITY_MONTH;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof CvaFilter) && Intrinsics.areEqual(priority, ((CvaFilter) obj).priority);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null priority hashes to 0, consistent with equals treating two null priorities as
        // equal.
        Priority priority = this.priority;
        if (priority != null) {
            return priority.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = RequestHelpers.newBuilderFrom("CvaFilter(priority=");
        sb.append(this.priority);
        sb.append(")");
        return sb.toString();
    }
}
