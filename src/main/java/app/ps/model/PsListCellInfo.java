/*
 * Immutable value for one row of the list: an ID, a display name and two info lines. equals,
 * hashCode and toString each cover all four fields and tolerate nulls, so two cells with identical
 * texts compare equal and hash alike.
 */
package app.ps.model;

import kotlin.jvm.internal.Intrinsics;

public final class PsListCellInfo {
    public final String nationalId;
    public final String name;
    /**
     * MedecinTraitantObserver fills info1 with the first speciality and info2 with "".
     */
    public final String info1;
    public final String info2;

    public PsListCellInfo(String nationalId, String name, String info1, String info2) {
        this.nationalId = nationalId;
        this.name = name;
        this.info1 = info1;
        this.info2 = info2;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PsListCellInfo) {
                PsListCellInfo other = (PsListCellInfo) o;
                // Intrinsics.areEqual treats two nulls as equal and otherwise defers to equals.
                if (Intrinsics.areEqual(nationalId, other.nationalId)
                        && Intrinsics.areEqual(name, other.name)
                        && Intrinsics.areEqual(info1, other.info1)
                        && Intrinsics.areEqual(info2, other.info2)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String nationalId = this.nationalId;
        // Folds the field hashes with multiplier 31, where a null field counts as 0. For example,
        // four null fields give 0*31 = 0 at each step, so the hash is 0.
        int result = (nationalId != null ? nationalId.hashCode() : 0) * 31;
        String name = this.name;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;
        String info1 = this.info1;
        result = (result + (info1 != null ? info1.hashCode() : 0)) * 31;
        String info2 = this.info2;
        return result + (info2 != null ? info2.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("PsListCellInfo(nationalId=").append(nationalId).append(", name=").append(name)
                .append(", info1=").append(info1).append(", info2=").append(info2).append(")").toString();
    }
}
