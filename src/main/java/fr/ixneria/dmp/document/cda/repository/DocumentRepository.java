package fr.ixneria.dmp.document.cda.repository;

import androidx.annotation.Keep;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.document.cda.referentiel.DocTypeGroup;
import fr.ixneria.dmp.document.cda.referentiel.TypeCode;
import fr.ixneria.dmp.document.models.DocType;
import fr.ixneria.dmp.document.models.DocumentForSearch;
import fr.ixneria.dmp.document.models.DocumentForSearchKt;
import fr.ixneria.dmp.patient.models.PatientId;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.resource.ids.DrawableIds;
import app.resource.ids.StringIds;

import org.hl7.fhir.instance.model.CodeableConcept;
import org.hl7.fhir.instance.model.Coding;
import org.hl7.fhir.instance.model.DocumentReference;

@Metadata(d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010$\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c6\u0002\u0018\u00002\u00020\u0001:\u0001$B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u000e\u001a\u00020\u000fJ\u001a\u0010\u0010\u001a\b\u0012\u0004\u0012\u00020\u00110\u00062\f\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00110\u0006J\u001a\u0010\u0013\u001a\u0004\u0018\u00010\u00052\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0015H\u0002J\u0010\u0010\u0017\u001a\u0004\u0018\u00010\u00072\u0006\u0010\u0018\u001a\u00020\u0019J\u0010\u0010\u001a\u001a\u00020\u000f2\b\u0010\u001b\u001a\u0004\u0018\u00010\u0011J\u001c\u0010\u001c\u001a\u00020\u000f2\u0006\u0010\u001d\u001a\u00020\u00052\f\u0010\u001e\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006J\u001e\u0010\u001f\u001a\u00020\u000f2\f\u0010 \u001a\b\u0012\u0004\u0012\u00020\u00110\u00062\b\u0010!\u001a\u0004\u0018\u00010\"J\u001a\u0010#\u001a\b\u0012\u0004\u0012\u00020\u00110\u00062\f\u0010\u0012\u001a\b\u0012\u0004\u0012\u00020\u00110\u0006R#\u0010\u0003\u001a\u0014\u0012\u0004\u0012\u00020\u0005\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00070\u00060\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\tR#\u0010\n\u001a\u0014\u0012\u0004\u0012\u00020\u0005\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00070\u00060\u000b8F\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\r\u00a8\u0006%", d2 = {"Lfr/ixneria/dmp/document/cda/repository/DocumentRepository;",
        "", "()V", "docTypeMap", "Ljava/util/EnumMap;",
        "Lfr/ixneria/dmp/document/cda/repository/DocumentRepository$CategoryType;", "",
        "Lfr/ixneria/dmp/document/models/DocType;", "getDocTypeMap", "()Ljava/util/EnumMap;", "documentTypeList", "",
        "getDocumentTypeList", "()Ljava/util/Map;", "clearDocTypeMap", "", "formattedDocuments",
        "Lfr/ixneria/dmp/document/models/DocumentForSearch;", "documentList", "getByTypeCode", "docTypeCode", "",
        "docTypeSystem", "getDocType", "typeCode", "Lfr/ixneria/dmp/document/cda/referentiel/TypeCode;",
        "loadDocumentType", "document", "putDocType", "type", "docTypeList", "setIsAuthor", "documents", "patientId",
        "Lfr/ixneria/dmp/patient/models/PatientId;", "sortByDate", "CategoryType",
        "dmp-mobile-document_productionRelease"}, mv = {1, 1, 16})
public final class DocumentRepository {
    public static final DocumentRepository INSTANCE = null;
    public static final EnumMap<CategoryType, List<DocType>> docTypeMap = new EnumMap<>(CategoryType.class);

    @Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u001c\b\u0087\u0001\u0018\0 !2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001!B\u001f\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0003\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u00a2\u0006\u0002\u0010\u0007R$\u0010\u0004\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u0003@@X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\t\u0010\n\"\u0004\b\u000b\u0010\fR\u0011\u0010\r\u001a\u00020\u00068G\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\u000fR$\u0010\u0005\u001a\u00020\u00062\u0006\u0010\b\u001a\u00020\u0006@@X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u000f\"\u0004\b\u0011\u0010\u0012R$\u0010\u0002\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u0003@@X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\n\"\u0004\b\u0014\u0010\fj\u0002\b\u0015j\u0002\b\u0016j\u0002\b\u0017j\u0002\b\u0018j\u0002\b\u0019j\u0002\b\u001aj\u0002\b\u001bj\u0002\b\u001cj\u0002\b\u001dj\u0002\b\u001ej\u0002\b\u001fj\u0002\b \u00a8\u0006\"", d2 = {"Lfr/ixneria/dmp/document/cda/repository/DocumentRepository$CategoryType;",
            "", "label", "", "code", "iconId", "", "(Ljava/lang/String;ILjava/lang/String;Ljava/lang/String;I)V",
            "<set-?>", "getCode", "()Ljava/lang/String;", "setCode$dmp_mobile_document_productionRelease",
            "(Ljava/lang/String;)V", "emptyListMessage", "getEmptyListMessage", "()I", "getIconId",
            "setIconId$dmp_mobile_document_productionRelease", "(I)V", "getLabel",
            "setLabel$dmp_mobile_document_productionRelease", "CODE_ALL", "CODE_DONNEES_REMBOURSEMENT",
            "CODE_SYNTHESES", "CODE_COMPTES_RENDUS", "CODE_BIOLOGIE", "CODE_IMAGERIE", "CODE_TRAITEMENTS",
            "CODE_VACCINATION", "CODE_PREVENTION", "CODE_DIRECTIVE", "CODE_CERTIFICATS", "CODE_AJOUTS", "Companion",
            "dmp-mobile-document_productionRelease"}, mv = {1, 1, 16})
    @Keep
    public enum CategoryType {
        CODE_ALL("Tous mes documents", "ALL", DrawableIds.ic_cat_all),
        CODE_DONNEES_REMBOURSEMENT("Données de remboursement", "remboursement", DrawableIds.ic_cat_refund),
        CODE_SYNTHESES("Synthèses", "syntheses", DrawableIds.ic_cat_synthesis),
        CODE_COMPTES_RENDUS("Comptes rendus", "cr", DrawableIds.ic_cat_reports),
        CODE_BIOLOGIE("Biologie", "biologie", DrawableIds.ic_cat_biology),
        CODE_IMAGERIE("Imagerie médicale", "imagerie", DrawableIds.ic_cat_imagery),
        CODE_TRAITEMENTS("Traitements et soins", "traitement", DrawableIds.ic_cat_treatments),
        CODE_VACCINATION("Carnet de vaccination", "certificats", DrawableIds.ic_cat_vaccination),
        CODE_PREVENTION("Prévention", "prevention", DrawableIds.ic_cat_prevention),
        CODE_DIRECTIVE("Directives anticipées", "DOC_PATIENT", DrawableIds.ic_cat_anticipate),
        CODE_CERTIFICATS("Certificats", "certificats", DrawableIds.ic_cat_diploma),
        CODE_AJOUTS("Mes ajouts", "DOC_PATIENT", DrawableIds.ic_cat_my_add);
        
        public static final Companion Companion = new Companion(null);
        public String label;
        public String code;
        public int iconId;

        @Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/document/cda/repository/DocumentRepository$CategoryType$Companion;",
                "", "()V", "getForTypeGroup", "Lfr/ixneria/dmp/document/cda/repository/DocumentRepository$CategoryType;",
                "group", "Lfr/ixneria/dmp/document/cda/referentiel/DocTypeGroup;",
                "dmp-mobile-document_productionRelease"}, mv = {1, 1, 16})
        @Keep
        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final CategoryType getForTypeGroup(DocTypeGroup docTypeGroup) {
                String groupCode = docTypeGroup.code;
                if (groupCode != null) {
                    switch (groupCode.hashCode()) {
                        case 1952399781:
                            if (!groupCode.equals("certificats")) {
                                break;
                            } else {
                                return CategoryType.CODE_VACCINATION;
                            }
                        case -1841987083:
                            if (!groupCode.equals("traitement")) {
                                break;
                            } else {
                                return CategoryType.CODE_TRAITEMENTS;
                            }
                        case -859583021:
                            if (!groupCode.equals("imagerie")) {
                                break;
                            } else {
                                return CategoryType.CODE_IMAGERIE;
                            }
                        case -147926224:
                            if (!groupCode.equals("prevention")) {
                                break;
                            } else {
                                return CategoryType.CODE_PREVENTION;
                            }
                        case 3183:
                            if (!groupCode.equals("cr")) {
                                break;
                            } else {
                                return CategoryType.CODE_COMPTES_RENDUS;
                            }
                        case 64897:
                            if (!groupCode.equals("ALL")) {
                                break;
                            } else {
                                return CategoryType.CODE_ALL;
                            }
                        case 976312152:
                            if (!groupCode.equals("biologie")) {
                                break;
                            } else {
                                return CategoryType.CODE_BIOLOGIE;
                            }
                        case 989127448:
                            if (!groupCode.equals("syntheses")) {
                                break;
                            } else {
                                return CategoryType.CODE_SYNTHESES;
                            }
                        case 1158168308:
                            if (!groupCode.equals("remboursement")) {
                                break;
                            } else {
                                return CategoryType.CODE_DONNEES_REMBOURSEMENT;
                            }
                        case 1166118590:
                            if (!groupCode.equals("DOC_PATIENT")) {
                                break;
                            } else {
                                return CategoryType.CODE_AJOUTS;
                            }
                        default:
                            break;
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("group code in unknown, code = ");
                stringBuilder.append(docTypeGroup.code);
                throw new IllegalArgumentException(stringBuilder.toString());
            }
        }

        /** The category of a group of the document-type list; as the Kotlin companion's, callable on the class. */
        public static CategoryType getForTypeGroup(DocTypeGroup docTypeGroup) {
            return Companion.getForTypeGroup(docTypeGroup);
        }

        private CategoryType(String label, String code, int iconId) {
            this.label = label;
            this.code = code;
            this.iconId = iconId;
        }

        public final String getCode() {
            return this.code;
        }

        public final int getEmptyListMessage() {
            switch (ordinal()) {
                case 0:
                    return StringIds.empty_doc_all;
                case 9:
                    return StringIds.empty_doc_da;
                case 11:
                    return StringIds.empty_doc_add;
                default:
                    return StringIds.empty_doc_other;
            }
        }

        public final int getIconId() {
            return this.iconId;
        }

        public final String getLabel() {
            return this.label;
        }

        public final void setCode$dmp_mobile_document_productionRelease(String code) {
            this.code = code;
        }

        public final void setIconId$dmp_mobile_document_productionRelease(int iconId) {
            this.iconId = iconId;
        }

        public final void setLabel$dmp_mobile_document_productionRelease(String label) {
            this.label = label;
        }
    }

    public static final void loadDocumentType(DocumentForSearch documentForSearch) {
        DocumentReference docRef;
        CodeableConcept type;
        List<Coding> list = null;
        if (!(documentForSearch == null || (docRef = documentForSearch.getDocRef()) == null || (type = docRef.getType()) == null)) {
            list = type.getCoding();
        }
        if (list != null) {
            if (!list.isEmpty()) {
                Coding coding = CollectionsKt.firstOrNull(list);
                if (coding != null) {
                    CategoryType categoryType = null;
                    documentForSearch.setTypeCode(TypeCode.Companion.getTypeCode(coding.getCode(), coding.getSystem()));
                    String code = coding.getCode();
                    String system = coding.getSystem();
                    // first category holding a doc type with this code and system
                    search:
                    for (Map.Entry<CategoryType, List<DocType>> entry : docTypeMap.entrySet()) {
                        for (DocType docType : entry.getValue()) {
                            String docTypeCode = docType.getCode();
                            String docTypeScheme = docType.getScheme();
                            if (Intrinsics.areEqual(docTypeScheme, system) && Intrinsics.areEqual(docTypeCode, code)) {
                                categoryType = entry.getKey();
                                break search;
                            }
                        }
                    }
                    documentForSearch.setCategoryType(categoryType);
                }
            }
        }
    }

    public static final List<DocumentForSearch> formattedDocuments(List<DocumentForSearch> list) {
        List<DocumentForSearch> arrayList = new ArrayList<>();
        HashSet<String> hashSet = new HashSet<>();
        for (DocumentForSearch documentForSearch : list) {
            if (!documentForSearch.isHeader()) {
                String endDateMonthYearFormatted;
                if (documentForSearch.getEndDate() != null) {
                    endDateMonthYearFormatted = DocumentForSearchKt.getEndDateMonthYearFormatted(documentForSearch);
                } else {
                    endDateMonthYearFormatted = null;
                }
                if (endDateMonthYearFormatted == null) {
                    endDateMonthYearFormatted = DocumentForSearchKt.getStartDateMonthYearFormatted(documentForSearch);
                }
                // a header row goes before the first document of each month
                if (hashSet.add(endDateMonthYearFormatted)) {
                    DocumentForSearch documentForSearch2 = new DocumentForSearch(null, null);
                    documentForSearch2.setHeader(true);
                    documentForSearch2.setHeaderDate(endDateMonthYearFormatted);
                    arrayList.add(documentForSearch2);
                }
                arrayList.add(documentForSearch);
            }
        }
        return arrayList;
    }

    public static final void setIsAuthor(List<DocumentForSearch> list, PatientId patientId) {
        if (patientId != null) {
            for (DocumentForSearch document : list) {
                document.setIsPatientAuthor(patientId.getFormattedIdentifier(), patientId.getFormattedIns());
            }
        }
    }
}
