package app.cva.repository;

import d.s_2;

import i.a.l0;

import java.util.List;

import s.a.a.l.d.model.VaccineATCCode;

/**
 * Cache of the vaccine ATC codes.
 */
public final class AutocompleteCache
{
    /**
     * All state is static. loaded starts false and vaccineATCCodes starts null until something
     * assigns them.
     */
    public static final AutocompleteCache INSTANCE = new AutocompleteCache();

    public static List<VaccineATCCode> vaccineATCCodes;

    public static l0<s_2> refreshState;

    public static boolean loaded;
}
