package fr.ixneria.dmp.document.models;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import core.extensions.ExtensionsKt;
import fr.ixneria.dmp.document.cda.DocumentFormat;
import fr.ixneria.dmp.document.cda.referentiel.TypeCode;
import fr.ixneria.dmp.document.cda.repository.DocumentRepository;
import fr.ixneria.dmp.network.dto.StatusResponse;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.hl7.fhir.instance.model.CodeableConcept;
import org.hl7.fhir.instance.model.Coding;
import org.hl7.fhir.instance.model.DocumentReference;
import org.hl7.fhir.instance.model.Identifier;
import org.hl7.fhir.instance.model.Period;
import org.hl7.fhir.instance.model.Practitioner;
import org.hl7.fhir.instance.model.Reference;
import org.hl7.fhir.instance.model.Resource;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\u000b\n\u0002\b\u0018\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0004\b\u0016\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0016\u0010C\u001a\u00020D2\u0006\u0010E\u001a\u00020\u001d2\u0006\u0010F\u001a\u00020\u001dJ\b\u0010G\u001a\u00020\u001dH\u0016R\u001c\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0013\u0010\t\u001a\u0004\u0018\u00010\n8F¢\u0006\u0006\u001a\u0004\b\u000b\u0010\fR\u001c\u0010\r\u001a\u0004\u0018\u00010\u000eX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012R(\u0010\u0015\u001a\u0004\u0018\u00010\u00142\b\u0010\u0013\u001a\u0004\u0018\u00010\u00148F@FX\u0086\u000e¢\u0006\f\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019R\u0013\u0010\u001a\u001a\u0004\u0018\u00010\n8F¢\u0006\u0006\u001a\u0004\b\u001b\u0010\fR\u001c\u0010\u001c\u001a\u0004\u0018\u00010\u001dX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u001e\u0010\u001f\"\u0004\b \u0010!R\u0013\u0010\"\u001a\u0004\u0018\u00010\u001d8F¢\u0006\u0006\u001a\u0004\b#\u0010\u001fR\u000e\u0010$\u001a\u00020%X\u0082\u000e¢\u0006\u0002\n\u0000R\u001a\u0010&\u001a\u00020%X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b&\u0010'\"\u0004\b(\u0010)R\u0014\u0010*\u001a\u00020%8VX\u0096\u0004¢\u0006\u0006\u001a\u0004\b*\u0010'R\u001a\u0010+\u001a\u00020%X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b+\u0010'\"\u0004\b,\u0010)R\u001a\u0010-\u001a\u00020%X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b-\u0010'\"\u0004\b.\u0010)R\u001a\u0010/\u001a\u00020%X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b/\u0010'\"\u0004\b0\u0010)R\u0011\u00101\u001a\u00020%8F¢\u0006\u0006\u001a\u0004\b1\u0010'R\u001c\u00102\u001a\u0004\u0018\u00010\nX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b3\u0010\f\"\u0004\b4\u00105R\u0013\u00106\u001a\u0004\u0018\u00010\n8F¢\u0006\u0006\u001a\u0004\b7\u0010\fR\u001c\u00108\u001a\u0004\u0018\u00010\u001dX\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b9\u0010\u001f\"\u0004\b:\u0010!R\u0013\u0010;\u001a\u0004\u0018\u00010\u001d8F¢\u0006\u0006\u001a\u0004\b<\u0010\u001fR\u001c\u0010=\u001a\u0004\u0018\u00010>X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b?\u0010@\"\u0004\bA\u0010B¨\u0006H"}, d2 = {"Lfr/ixneria/dmp/document/models/Document;", "Lfr/ixneria/dmp/network/dto/StatusResponse;", "()V", "categoryType", "Lfr/ixneria/dmp/document/cda/repository/DocumentRepository$CategoryType;", "getCategoryType", "()Lfr/ixneria/dmp/document/cda/repository/DocumentRepository$CategoryType;", "setCategoryType", "(Lfr/ixneria/dmp/document/cda/repository/DocumentRepository$CategoryType;)V", "creationDate", "Ljava/util/Date;", "getCreationDate", "()Ljava/util/Date;", "docRef", "Lorg/hl7/fhir/instance/model/DocumentReference;", "getDocRef", "()Lorg/hl7/fhir/instance/model/DocumentReference;", "setDocRef", "(Lorg/hl7/fhir/instance/model/DocumentReference;)V", "newDocumentFormat", "Lfr/ixneria/dmp/document/cda/DocumentFormat;", "documentFormat", "getDocumentFormat", "()Lfr/ixneria/dmp/document/cda/DocumentFormat;", "setDocumentFormat", "(Lfr/ixneria/dmp/document/cda/DocumentFormat;)V", "endDate", "getEndDate", "headerDate", "", "getHeaderDate", "()Ljava/lang/String;", "setHeaderDate", "(Ljava/lang/String;)V", "identifierLogical", "getIdentifierLogical", "isDownloaded", "", "isHeader", "()Z", "setHeader", "(Z)V", "isMasked", "isPSESAnAuthor", "setPSESAnAuthor", "isPatientAnAuthor", "setPatientAnAuthor", "isPatientAuthor", "setPatientAuthor", "isPatientDocument", "modifiedDate", "getModifiedDate", "setModifiedDate", "(Ljava/util/Date;)V", "startDate", "getStartDate", "title", "getTitle", "setTitle", "type", "getType", "typeCode", "Lfr/ixneria/dmp/document/cda/referentiel/TypeCode;", "getTypeCode", "()Lfr/ixneria/dmp/document/cda/referentiel/TypeCode;", "setTypeCode", "(Lfr/ixneria/dmp/document/cda/referentiel/TypeCode;)V", "setIsPatientAuthor", "", "nir", "insc", "toString", "dmp-mobile-document_productionRelease"}, k = 1, mv = {1, 1, 16})
public class Document extends StatusResponse {

    public DocumentReference docRef;

    public String headerDate;

    public boolean isDownloaded;

    public boolean isHeader;

    public boolean isPSESAnAuthor;

    public boolean isPatientAnAuthor;

    public boolean isPatientAuthor;

    public Date modifiedDate;

    public String title;
    public TypeCode typeCode;

    public DocumentRepository.CategoryType categoryType;

    public final String getType() {
        String value;
        DocumentReference documentReference = this.docRef;
        if (documentReference != null) {
            CodeableConcept documentType = documentReference.getType();
            if (!(documentType == null || documentType.getText() == null)) {
                value = documentType.getText();
                return value;
            }
        }
        value = null;
        return value;
    }

    public final Date getCreationDate() {
        Date date;
        DocumentReference documentReference = this.docRef;
        if (documentReference != null) {
            Date creation = documentReference.getCreated();
            if (creation != null) {
                date = creation;
                return date;
            }
        }
        date = null;
        return date;
    }

    public final Date getStartDate() {
        Date date;
        DocumentReference documentReference = this.docRef;
        if (documentReference != null) {
            DocumentReference.DocumentReferenceContextComponent context = documentReference.getContext();
            if (context != null) {
                Period period = context.getPeriod();
                if (period != null) {
                    date = period.getStart();
                    return date;
                }
            }
        }
        date = null;
        return date;
    }

    public final Date getEndDate() {
        Date date;
        DocumentReference documentReference = this.docRef;
        if (documentReference != null) {
            DocumentReference.DocumentReferenceContextComponent context = documentReference.getContext();
            if (context != null) {
                Period period = context.getPeriod();
                if (period != null) {
                    Date end = period.getEnd();
                    if (end != null) {
                        date = end;
                        return date;
                    }
                }
            }
        }
        date = null;
        return date;
    }

    public boolean isMasked() {
        DocumentReference documentReference = this.docRef;
        boolean masked = false;
        if (ExtensionsKt.orFalse(documentReference != null ? Boolean.valueOf(DocumentForSearchKt.isMasked(documentReference)) : null)) {
            masked = true;
        }
        return masked;
    }

    public final String getIdentifierLogical() {
        Iterable identifiers;
        String value = null;
        if (!(this.docRef == null || (identifiers = this.docRef.getIdentifier()) == null)) {
            Iterator it = identifiers.iterator();
            Identifier secondaryIdentifier;
            while (true) {
                if (!it.hasNext()) {
                    secondaryIdentifier = null;
                    break;
                }
                Identifier identifier = (Identifier) it.next();
                if (identifier.getUse() == Identifier.IdentifierUse.SECONDARY) {
                    secondaryIdentifier = identifier;
                    break;
                }
            }
            if (secondaryIdentifier != null) {
                value = secondaryIdentifier.getValue();
            }
        }
        return value;
    }

    public final String getHeaderDate() {
        return this.headerDate;
    }

    public final void setHeaderDate(String headerDate) {
        this.headerDate = headerDate;
    }

    public final boolean isHeader() {
        return this.isHeader;
    }

    public final void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public final boolean isPatientDocument() {
        DocumentRepository.CategoryType categoryType = this.categoryType;
        return Intrinsics.areEqual("DOC_PATIENT", categoryType != null ? categoryType.getCode() : null);
    }

    public final Date getModifiedDate() {
        return this.modifiedDate;
    }

    public final void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final DocumentReference getDocRef() {
        return this.docRef;
    }

    public final void setDocRef(DocumentReference documentReference) {
        this.docRef = documentReference;
    }

    public final DocumentRepository.CategoryType getCategoryType() {
        return this.categoryType;
    }

    public final void setCategoryType(DocumentRepository.CategoryType categoryType) {
        this.categoryType = categoryType;
    }

    public final boolean isPatientAnAuthor() {
        return this.isPatientAnAuthor;
    }

    public final void setPatientAnAuthor(boolean isPatientAnAuthor) {
        this.isPatientAnAuthor = isPatientAnAuthor;
    }

    public final boolean isPatientAuthor() {
        return this.isPatientAuthor;
    }

    public final void setPatientAuthor(boolean isPatientAuthor) {
        this.isPatientAuthor = isPatientAuthor;
    }

    public final boolean isPSESAnAuthor() {
        return this.isPSESAnAuthor;
    }

    public final void setPSESAnAuthor(boolean isPSESAnAuthor) {
        this.isPSESAnAuthor = isPSESAnAuthor;
    }

    public final TypeCode getTypeCode() {
        return this.typeCode;
    }

    public final void setTypeCode(TypeCode typeCode) {
        this.typeCode = typeCode;
    }

    public final void setIsPatientAuthor(String nir, String insc) {
        Boolean patientAnAuthor = null;
        Boolean psesAnAuthor = null;
        String identifierId;
        String nirAuthorId = "author_" + nir;
        String inscAuthorId = "author_" + insc;
        DocumentReference documentReference = this.docRef;
        List<Reference> identifiers;
        Reference identifier;
        if (documentReference != null && (identifiers = documentReference.getAuthor()) != null
                && (identifier = CollectionsKt.firstOrNull(identifiers)) != null) {
            identifierId = DocumentForSearchKt.getWithoutLeadingSharp(identifier);
        } else {
            identifierId = null;
        }
        this.isPatientAuthor = Intrinsics.areEqual(inscAuthorId, identifierId) || Intrinsics.areEqual(nirAuthorId, identifierId);
        DocumentReference documentReference2 = this.docRef;
        if (documentReference2 != null) {
            List<Practitioner> authorList = DocumentForSearchKt.getAuthorList(documentReference2);
            if (authorList != null) {
                boolean found = false;
                if (!authorList.isEmpty()) {
                    for (Resource author : authorList) {
                        if (Intrinsics.areEqual(author.getIdElement().getIdPart(), inscAuthorId) || Intrinsics.areEqual(author.getIdElement().getIdPart(), nirAuthorId)) {
                            found = true;
                            break;
                        }
                    }
                }
                patientAnAuthor = Boolean.valueOf(found);
            }
        }
        this.isPatientAnAuthor = ExtensionsKt.orFalse(patientAnAuthor);
        DocumentReference documentReference3 = this.docRef;
        if (documentReference3 != null) {
            List<Practitioner> authorList2 = DocumentForSearchKt.getAuthorList(documentReference3);
            if (authorList2 != null) {
                boolean found = false;
                if (!authorList2.isEmpty()) {
                    // any author other than the patient
                    for (Resource author2 : authorList2) {
                        if (!Intrinsics.areEqual(author2.getIdElement().getIdPart(), inscAuthorId) && !Intrinsics.areEqual(author2.getIdElement().getIdPart(), nirAuthorId)) {
                            found = true;
                            break;
                        }
                    }
                }
                psesAnAuthor = Boolean.valueOf(found);
            }
        }
        this.isPSESAnAuthor = ExtensionsKt.orFalse(psesAnAuthor);
    }

    public final void setDocumentFormat(DocumentFormat documentFormat) {
        Coding formatCoding;
        List<DocumentReference.DocumentReferenceContentComponent> sections;
        DocumentReference.DocumentReferenceContentComponent section;
        List<Coding> codings;
        DocumentReference documentReference = this.docRef;
        if (documentReference != null && (sections = documentReference.getContent()) != null
                && (section = CollectionsKt.firstOrNull(sections)) != null && (codings = section.getFormat()) != null) {
            formatCoding = CollectionsKt.firstOrNull(codings);
        } else {
            formatCoding = null;
        }
        if (formatCoding != null) {
            formatCoding.setCode(documentFormat != null ? documentFormat.getCode() : null);
        }
        if (formatCoding != null) {
            formatCoding.setSystem(documentFormat != null ? documentFormat.getSystemOid() : null);
        }
        if (formatCoding != null) {
            formatCoding.setDisplay(documentFormat != null ? documentFormat.getLabel() : null);
        }
    }

    public final DocumentFormat getDocumentFormat() {
        DocumentFormat.Companion companion = DocumentFormat.Companion;
        DocumentReference documentReference = this.docRef;
        String code = null;
        List<DocumentReference.DocumentReferenceContentComponent> sections;
        DocumentReference.DocumentReferenceContentComponent section;
        List<Coding> codings;
        Coding formatCoding;
        if (documentReference != null && (sections = documentReference.getContent()) != null
                && (section = CollectionsKt.firstOrNull(sections)) != null && (codings = section.getFormat()) != null
                && (formatCoding = CollectionsKt.firstOrNull(codings)) != null) {
            code = formatCoding.getCode();
        }
        return companion.getDocumentFormatFromCode(code);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Document{");
        sb.append(", categoryType=");
        DocumentRepository.CategoryType categoryType = this.categoryType;
        String label = null;
        sb.append(categoryType != null ? categoryType.getCode() : null);
        sb.append(" - ");
        DocumentRepository.CategoryType categoryType2 = this.categoryType;
        if (categoryType2 != null) {
            label = categoryType2.getLabel();
        }
        sb.append(label);
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", isMasked=");
        sb.append(isMasked());
        sb.append(", isDownloaded=");
        sb.append(this.isDownloaded);
        sb.append('}');
        return sb.toString();
    }
}
