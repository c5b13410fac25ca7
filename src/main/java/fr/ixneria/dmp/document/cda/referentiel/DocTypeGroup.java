package fr.ixneria.dmp.document.cda.referentiel;

import fr.ixneria.dmp.document.models.DocType;

import java.util.List;

/**
 * A group of the document-type list the server sends at login: its code names a category of
 * DocumentRepository.CategoryType, and docTypes the document types filed under it.
 */
public final class DocTypeGroup {
    public String code;
    public List<DocType> docTypes;
}
