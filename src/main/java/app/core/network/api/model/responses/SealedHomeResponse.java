/*
 * Presents a HomeInfos value as a SealedResponse. The constructor passes it up and keeps it in
 * body, and all three overridden methods derive their result from body.
 */
package app.core.network.api.model.responses;

import app.network.result.SealedResponse;
import kotlin.jvm.internal.Intrinsics;
import fr.ixneria.dmp.data.model.util.HomeInfos;
import app.network.helpers.RequestHelpers;

public final class SealedHomeResponse extends SealedResponse {
    public final HomeInfos body;

    public SealedHomeResponse(HomeInfos homeInfos) {
        super(homeInfos);
        this.body = homeInfos;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SealedHomeResponse) && Intrinsics.areEqual(this.body, ((SealedHomeResponse) obj).body);
        }
        return true;
    }

    /**
     * Delegates to the HomeInfos hash and returns 0 when body is null.
     */
    public int hashCode() {
        HomeInfos homeInfos = this.body;
        if (homeInfos != null) {
            return homeInfos.hashCode();
        }
        return 0;
    }

    /**
     * The output is the builder's prefix, then body, then ")", for example
     * SealedHomeResponse(body=null) when nothing was wrapped.
     */
    public String toString() {
        StringBuilder b0 = RequestHelpers.newBuilderFrom("SealedHomeResponse(body=");
        b0.append(this.body);
        b0.append(")");
        return b0.toString();
    }
}
