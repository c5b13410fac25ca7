package fr.ixneria.dmp.document.models;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.document.cda.DocumentCode;
import core.extensions.ExtensionsKt;
import fr.ixneria.dmp.commons.utils.StringUtils;
import fr.ixneria.dmp.document.cda.repository.DocumentRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.text.SimpleDateFormat;

import org.hl7.fhir.instance.model.Attachment;
import org.hl7.fhir.instance.model.CodeableConcept;
import org.hl7.fhir.instance.model.Coding;
import org.hl7.fhir.instance.model.DocumentReference;
import org.hl7.fhir.instance.model.HumanName;
import org.hl7.fhir.instance.model.Organization;
import org.hl7.fhir.instance.model.Practitioner;
import org.hl7.fhir.instance.model.PrimitiveType;
import org.hl7.fhir.instance.model.Reference;
import org.hl7.fhir.instance.model.Resource;
import org.hl7.fhir.instance.model.StringType;

@Metadata(d1 = "\0@\n\0\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0010\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u000b\n\u0002\u0018\u0002\n\0\u001a\u0012\u00104\u001a\u00020**\u00020\u00022\u0006\u00105\u001a\u000206\"\u0017\u0010\0\u001a\u0004\u0018\u00010\u0001*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u0003\u0010\u0004\"\u001b\u0010\u0005\u001a\b\u0012\u0004\u0012\u00020\u00070\u0006*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\b\u0010\t\"\u0015\u0010\n\u001a\u00020\u0001*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\u0004\"\u0015\u0010\n\u001a\u00020\u0001*\u00020\u00078F\u00a2\u0006\u0006\u001a\u0004\b\u000b\u0010\f\"\u001b\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u00010\u0006*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\t\"\u001a\u0010\u000f\u001a\u0004\u0018\u00010\u0010*\u00020\u00028BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0011\u0010\u0012\"\u0017\u0010\u0013\u001a\u0004\u0018\u00010\u0001*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u0014\u0010\u0004\"\u0017\u0010\u0015\u001a\u0004\u0018\u00010\u0001*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u0016\u0010\u0004\"\u001b\u0010\u0017\u001a\b\u0012\u0004\u0012\u00020\u00010\u0006*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u0018\u0010\t\"\u001d\u0010\u0019\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00010\u0006*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u001a\u0010\t\"\u0017\u0010\u001b\u001a\u0004\u0018\u00010\u0001*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u001c\u0010\u0004\"\u0017\u0010\u001d\u001a\u0004\u0018\u00010\u0007*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b\u001e\u0010\u001f\"\u001e\u0010 \u001a\b\u0012\u0004\u0012\u00020!0\u0006*\u00020\u00028BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\"\u0010\t\"\u0015\u0010#\u001a\u00020\u0001*\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b$\u0010\u0004\"\u0015\u0010%\u001a\u00020\u0001*\u00020&8F\u00a2\u0006\u0006\u001a\u0004\b'\u0010(\"\u0015\u0010)\u001a\u00020**\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b)\u0010+\"\u0015\u0010,\u001a\u00020**\u00020\u00028F\u00a2\u0006\u0006\u001a\u0004\b,\u0010+\"\u0015\u0010-\u001a\u00020**\u00020&8F\u00a2\u0006\u0006\u001a\u0004\b-\u0010.\"\u0015\u0010/\u001a\u00020\u0001*\u00020&8F\u00a2\u0006\u0006\u001a\u0004\b0\u0010(\"\u0015\u00101\u001a\u00020\u0001*\u00020\u00108F\u00a2\u0006\u0006\u001a\u0004\b2\u00103\u00a8\u00067", d2 = { "attachmentUrl", "", "Lorg/hl7/fhir/instance/model/DocumentReference;", "getAttachmentUrl", "(Lorg/hl7/fhir/instance/model/DocumentReference;)Ljava/lang/String;", "authorList", "", "Lorg/hl7/fhir/instance/model/Practitioner;", "getAuthorList", "(Lorg/hl7/fhir/instance/model/DocumentReference;)Ljava/util/List;", "authorName", "getAuthorName", "(Lorg/hl7/fhir/instance/model/Practitioner;)Ljava/lang/String;", "authorNames", "getAuthorNames", "authorOrganization", "Lorg/hl7/fhir/instance/model/Reference;", "getAuthorOrganization", "(Lorg/hl7/fhir/instance/model/DocumentReference;)Lorg/hl7/fhir/instance/model/Reference;", "authorOrganizationName", "getAuthorOrganizationName", "authorProfessionName", "getAuthorProfessionName", "authorProfessionNames", "getAuthorProfessionNames", "authorProfessions", "getAuthorProfessions", "authorReference", "getAuthorReference", "authorResource", "getAuthorResource", "(Lorg/hl7/fhir/instance/model/DocumentReference;)Lorg/hl7/fhir/instance/model/Practitioner;", "authorSpecialities", "Lorg/hl7/fhir/instance/model/CodeableConcept;", "getAuthorSpecialities", "comment", "getComment", "endDateMonthYearFormatted", "Lfr/ixneria/dmp/document/models/Document;", "getEndDateMonthYearFormatted", "(Lfr/ixneria/dmp/document/models/Document;)Ljava/lang/String;", "isMasked", "", "(Lorg/hl7/fhir/instance/model/DocumentReference;)Z", "isPatientExpression", "isRefund", "(Lfr/ixneria/dmp/document/models/Document;)Z", "startDateMonthYearFormatted", "getStartDateMonthYearFormatted", "withoutLeadingSharp", "getWithoutLeadingSharp", "(Lorg/hl7/fhir/instance/model/Reference;)Ljava/lang/String;", "isNew", "lastConnectionDate", "Ljava/util/Date;", "dmp-mobile-document_productionRelease" }, mv = { 1, 1, 16 })
public final class DocumentForSearchKt {

  public static final String getAttachmentUrl(DocumentReference documentReference) {
    List<DocumentReference.DocumentReferenceContentComponent> contents = documentReference.getContent();
    ArrayList<Attachment> attachments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(contents, 10));
    for (DocumentReference.DocumentReferenceContentComponent content : contents) {
      attachments.add(content.getAttachment());
    }

    // first attachment that is not empty
    Iterator<Attachment> iterator = attachments.iterator();
    Attachment attachment = null;
    while (iterator.hasNext()) {
      Attachment candidate = iterator.next();
      if (!candidate.isEmpty()) {
        attachment = candidate;
        break;
      }
    }

    String url = null;
    if (attachment != null) {
      PrimitiveType urlElement = attachment.getUrlElement();
      if (urlElement != null) {
        url = (String) urlElement.getValue();
      }
    }

    return url;
  }

  public static final List<Practitioner> getAuthorList(DocumentReference documentReference) {
    List<Reference> authors = documentReference.getAuthor();
    ArrayList<Practitioner> practitioners = new ArrayList<>();
    for (Reference author : authors) {
      Resource resource = resolveReference(documentReference, getWithoutLeadingSharp(author));
      if (!(resource instanceof Practitioner)) {
        resource = null;
      }

      Practitioner practitioner = (Practitioner) resource;
      if (practitioner != null) {
        practitioners.add(practitioner);
      }
    }

    return practitioners;
  }

  public static final String getAuthorName(Practitioner practitioner) {
    HumanName name = practitioner.getName();
    String firstName = null;
    List<StringType> lastNames;
    PrimitiveType lastNameElement;
    String lastName;
    if (name != null && (lastNames = name.getFamily()) != null && (lastNameElement = CollectionsKt.firstOrNull(lastNames)) != null) {
      lastName = (String) lastNameElement.getValue();
    } else {
      lastName = null;
    }

    HumanName sameName = practitioner.getName();
    if (sameName != null) {
      List<StringType> firstNames = sameName.getGiven();
      if (firstNames != null) {
        PrimitiveType firstNameElement = CollectionsKt.firstOrNull(firstNames);
        if (firstNameElement != null) {
          firstName = (String) firstNameElement.getValue();
        }
      }
    }

    return StringUtils.Companion.getFormattedFirstNameLastName(firstName, lastName);
  }

  public static final List<String> getAuthorNames(DocumentReference documentReference) {
    List<Practitioner> authorList = getAuthorList(documentReference);
    Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(authorList, 10));
    for (Practitioner practitioner : authorList) {
      names.add(getAuthorName(practitioner));
    }

    return CollectionsKt.toList(names);
  }

  public static final String getAuthorName(DocumentReference documentReference) {
    Practitioner authorResource = getAuthorResource(documentReference);
    String authorName;
    if (authorResource != null) {
      authorName = getAuthorName(authorResource);
    } else {
      authorName = null;
    }

    return authorName == null ? "" : authorName;
  }

  public static final List<String> getAuthorProfessions(DocumentReference documentReference) {
    List<Practitioner> authorList = getAuthorList(documentReference);
    Collection<String> professions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(authorList, 10));
    for (Practitioner practitioner : authorList) {
      List<Practitioner.PractitionerPractitionerRoleComponent> roles = practitioner.getPractitionerRole();
      Practitioner.PractitionerPractitionerRoleComponent role;
      List<CodeableConcept> specialities;
      CodeableConcept speciality;
      List<Coding> codings;
      Coding coding;
      String profession;
      if (roles != null && (role = CollectionsKt.firstOrNull(roles)) != null && (specialities = role.getSpecialty()) != null
          && (speciality = CollectionsKt.firstOrNull(specialities)) != null && (codings = speciality.getCoding()) != null
          && (coding = CollectionsKt.firstOrNull(codings)) != null) {
        profession = coding.getDisplay();
      } else {
        profession = null;
      }

      professions.add(profession);
    }

    return CollectionsKt.toList(professions);
  }

  public static final List<String> getAuthorProfessionNames(DocumentReference documentReference) {
    ArrayList<String> professionNames = new ArrayList<>();
    List<Practitioner> authorList = getAuthorList(documentReference);
    ArrayList<Practitioner.PractitionerPractitionerRoleComponent> roles = new ArrayList<>();
    for (Practitioner practitioner : authorList) {
      CollectionsKt.addAll(roles, practitioner.getPractitionerRole());
    }

    ArrayList<List<CodeableConcept>> specialityLists = new ArrayList<>();
    for (Practitioner.PractitionerPractitionerRoleComponent role : roles) {
      List<CodeableConcept> specialities = role.getSpecialty();
      if (specialities != null) {
        specialityLists.add(specialities);
      }
    }

    Iterator<List<CodeableConcept>> iterator = specialityLists.iterator();
    while (iterator.hasNext()) {
      List<CodeableConcept> specialities = iterator.next();
      ArrayList<Coding> codings = new ArrayList<>();
      for (CodeableConcept codeableConcept : specialities) {
        CollectionsKt.addAll(codings, codeableConcept.getCoding());
      }

      Collection<String> displays = new ArrayList<>();
      for (Coding coding : codings) {
        String display = coding.getDisplay();
        if (display != null) {
          displays.add(display);
        }
      }

      professionNames.addAll(displays);
    }

    return CollectionsKt.toList(professionNames);
  }

  public static final String getAuthorProfessionName(DocumentReference documentReference) {
    CodeableConcept speciality = CollectionsKt.firstOrNull(getAuthorSpecialities(documentReference));
    if (speciality != null) {
      List<Coding> codings = speciality.getCoding();
      if (codings != null) {
        Coding coding = CollectionsKt.firstOrNull(codings);
        if (coding != null) {
          return coding.getDisplay();
        }
      }
    }

    return null;
  }

  public static final List<CodeableConcept> getAuthorSpecialities(DocumentReference documentReference) {
    Practitioner authorResource = getAuthorResource(documentReference);
    List<Practitioner.PractitionerPractitionerRoleComponent> roles;
    Practitioner.PractitionerPractitionerRoleComponent role;
    List<CodeableConcept> specialities;
    if (authorResource != null && (roles = authorResource.getPractitionerRole()) != null && (role = CollectionsKt.firstOrNull(roles)) != null) {
      specialities = role.getSpecialty();
    } else {
      specialities = null;
    }

    return specialities == null ? CollectionsKt.<CodeableConcept>emptyList() : specialities;
  }

  public static final Reference getAuthorOrganization(DocumentReference documentReference) {
    Practitioner authorResource = getAuthorResource(documentReference);
    if (authorResource != null) {
      List<Practitioner.PractitionerPractitionerRoleComponent> roles = authorResource.getPractitionerRole();
      if (roles != null) {
        Practitioner.PractitionerPractitionerRoleComponent role = CollectionsKt.firstOrNull(roles);
        if (role != null) {
          return role.getManagingOrganization();
        }
      }
    }

    return null;
  }

  public static final String getAuthorOrganizationName(DocumentReference documentReference) {
    Reference authorOrganization = getAuthorOrganization(documentReference);
    String organizationName = null;
    String reference;
    String organizationId;
    if (authorOrganization != null && (reference = authorOrganization.getReference()) != null) {
      organizationId = reference.substring(1);
    } else {
      organizationId = null;
    }

    Resource resource = resolveReference(documentReference, organizationId);
    Organization organization = resource instanceof Organization ? (Organization) resource : null;
    if (organization != null) {
      PrimitiveType nameElement = organization.getNameElement();
      if (nameElement != null) {
        organizationName = (String) nameElement.getValue();
      }
    }

    return organizationName;
  }

  public static final String getComment(DocumentReference documentReference) {
    List<DocumentReference.DocumentReferenceContentComponent> contents = documentReference.getContent();
    String comment = null;
    if (contents != null) {
      DocumentReference.DocumentReferenceContentComponent content = CollectionsKt.firstOrNull(contents);
      if (content != null) {
        Attachment attachment = content.getAttachment();
        if (attachment != null) {
          PrimitiveType commentElement = attachment.getTitleElement();
          if (commentElement != null) {
            comment = (String) commentElement.getValue();
          }
        }
      }
    }

    return comment == null ? "" : comment;
  }

  public static final Practitioner getAuthorResource(DocumentReference documentReference) {
    String authorReference = getAuthorReference(documentReference);
    String authorId;
    if (authorReference != null) {
      authorId = authorReference.substring(1);
    } else {
      authorId = null;
    }

    Resource resource = resolveReference(documentReference, authorId);
    return resource instanceof Practitioner ? (Practitioner) resource : null;
  }

  public static final String getAuthorReference(DocumentReference documentReference) {
    List<Reference> authors = documentReference.getAuthor();
    Reference author = CollectionsKt.firstOrNull(authors);
    return author != null ? author.getReference() : null;
  }

  public static final String getWithoutLeadingSharp(Reference reference) {
    String value = reference.getReference();
    boolean startsWithSharp = ExtensionsKt.orFalse(value != null ? Boolean.valueOf(StringsKt.startsWith(value, "#", false)) : null);
    String result = reference.getReference();
    if (startsWithSharp) {
      // contained resources are referenced as "#id"
      result = result.substring(1);
    } else if (result == null) {
      result = "";
    }

    return result;
  }

  public static final boolean isMasked(DocumentReference documentReference) {
    List<CodeableConcept> securityLabels = documentReference.getSecurityLabel();
    Boolean masked;
    if (securityLabels != null) {
      boolean found = false;
      for (CodeableConcept securityLabel : securityLabels) {
        boolean hasMaskCode = false;
        for (Coding code : securityLabel.getCoding()) {
          if (Intrinsics.areEqual(code.getCode(), DocumentCode.MASQUE_PS.getCode())) {
            hasMaskCode = true;
            break;
          }
        }

        if (hasMaskCode) {
          found = true;
          break;
        }
      }

      masked = found;
    } else {
      masked = null;
    }

    return ExtensionsKt.orFalse(masked);
  }

  public static final boolean isPatientExpression(DocumentReference documentReference) {
    CodeableConcept authorSpecialityCoding = CollectionsKt.firstOrNull(getAuthorSpecialities(documentReference));
    String authorSpecialityCodeSystem = null;
    List<Coding> codings;
    Coding coding;
    if (authorSpecialityCoding != null && (codings = authorSpecialityCoding.getCoding()) != null) {
      coding = CollectionsKt.firstOrNull(codings);
    } else {
      coding = null;
    }

    PrimitiveType codeElement;
    String authorSpecialityCode;
    if (coding != null && (codeElement = coding.getCodeElement()) != null) {
      authorSpecialityCode = codeElement.getValueAsString();
    } else {
      authorSpecialityCode = null;
    }

    if (coding != null) {
      PrimitiveType systemElement = coding.getSystemElement();
      if (systemElement != null) {
        authorSpecialityCodeSystem = systemElement.getValueAsString();
      }
    }

    return Intrinsics.areEqual(DocumentCode.GENERIC_EXP_PAT.getCode(), authorSpecialityCode)
        && Intrinsics.areEqual(DocumentCode.GENERIC_EXP_PAT.getSystemOid(), authorSpecialityCodeSystem);
  }

  public static final boolean isNew(DocumentReference documentReference, Date lastConnectionDate) {
    PrimitiveType dateElement = documentReference.getCreatedElement();
    Date date;
    if (dateElement == null) {
      date = null;
    } else {
      date = (Date) dateElement.getValue();
    }

    return ExtensionsKt.orFalse(date != null ? Boolean.valueOf(date.after(lastConnectionDate)) : null);
  }

  public static final boolean isRefund(Document document) {
    return document.getCategoryType() == DocumentRepository.CategoryType.CODE_DONNEES_REMBOURSEMENT;
  }

  public static final String getStartDateMonthYearFormatted(Document document) {
    Date startDate = document.getStartDate();
    String formatted;
    if (startDate != null) {
      formatted = formatMonthYear(startDate);
    } else {
      formatted = null;
    }

    return formatted == null ? "" : formatted;
  }

  public static final String getEndDateMonthYearFormatted(Document document) {
    Date endDate = document.getEndDate();
    String formatted;
    if (endDate != null) {
      formatted = formatMonthYear(endDate);
    } else {
      formatted = null;
    }

    return formatted == null ? "" : formatted;
  }

  /** The contained resource of this document with this id ("#id" in a reference), or null. */
  private static Resource resolveReference(DocumentReference documentReference, String id) {
    for (Resource resource : documentReference.getContained()) {
      if (id != null && id.equals(resource.getIdElement().getIdPart())) {
        return resource;
      }
    }
    return null;
  }

  /** The month and year of a date, as the list's month headers show it: "avril 2024". */
  private static String formatMonthYear(Date date) {
    return new SimpleDateFormat("MMMM yyyy", Locale.FRANCE).format(date);
  }
}
