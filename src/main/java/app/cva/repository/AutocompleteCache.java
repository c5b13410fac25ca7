/*
 * Holds process-wide static state for vaccine ATC codes: the loaded list, a pending refresh job
 * and a loaded flag.
 */
package app.cva.repository;

import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;
import s.a.a.l.d.model.VaccineATCCode;

/**
 * Cache of the vaccine ATC codes.
 */
public final class AutocompleteCache
{
    public static final AutocompleteCache INSTANCE = new AutocompleteCache();

    public static List<VaccineATCCode> vaccineATCCodes;

    public static Deferred<Unit> refreshState;

    public static boolean loaded;
}
