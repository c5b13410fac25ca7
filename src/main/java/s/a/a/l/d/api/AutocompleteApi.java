package s.a.a.l.d.api;

import d.w.c;

import s.a.a.l.d.wrapper.AutocompleteVaccineWrapper;
import s.a.a.l.d.wrapper.RegroupementATCCodeWrapper;

import y.d0;
import y.k0.e;
import y.k0.q_2;

/**
 * Paths are relative to the client's base address. Each reply arrives in its wrapper type.
 */
public interface AutocompleteApi
{
    @e("rest/referentiel/autocompleteVaccine")
    public Object searchVaccines(@q_2("Date") String date, @q_2("searchText") String search, c<? super d0<AutocompleteVaccineWrapper>> continuation);

	@e("rest/referentiel/listeRegroupement")
    Object fetchRegroupementList(c<? super d0<RegroupementATCCodeWrapper>> continuation);
}
