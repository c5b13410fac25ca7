package fr.ixneria.dmp.healthworker.wrapper

import fr.ixneria.dmp.healthworker.dto.Author
import fr.ixneria.dmp.healthworker.dto.Authors
import fr.ixneria.dmp.healthworker.dto.Professions

// The JSON envelopes of the health worker calls: each property name is the key of the wrapped object.

class AuthorResponseWrapper(val author: Author?)

class AuthorsResponseWrapper(val healthworkersSearchResponseMobile: Authors?)

class ProfessionsResponseMobileWrapper(val professionsReponseMobile: Professions?)
