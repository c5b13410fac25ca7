package fr.ixneria.dmp.document.network.wrapper

import fr.ixneria.dmp.document.cda.referentiel.DocTypeGroup

// The JSON envelope of the document-type list: each property name is the key of the wrapped object.

class CodeTypeDocResponseWrapper(val codeTypeDocResponse: CodeTypeDocResponse?)

class CodeTypeDocResponse(val typeCodeList: List<DocTypeGroup>?)
