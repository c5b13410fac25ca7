package fr.ixneria.dmp.data.utils

import androidx.annotation.Keep
import fr.ixneria.dmp.cda.documents.CdaUtils
import fr.ixneria.dmp.cva.models.Vaccination
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.models.DocumentInfo
import fr.ixneria.dmp.document.models.getAuthorList
import fr.ixneria.dmp.patient.INSType
import fr.ixneria.dmp.patient.models.PatientInfo
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import app.document.cda.ClassCode
import app.document.cda.CdaMapper
import app.document.cda.DocumentCode
import app.document.error.ConversionException
import app.document.error.ReferenceException
import app.document.error.TransformException
import app.vaccination.cda.VaccinationCdaBuilder
import app.utils.DateParser
import android.util.Log
import org.hl7.fhir.instance.model.Attachment
import org.hl7.fhir.instance.model.Binary
import org.hl7.fhir.instance.model.CodeableConcept
import org.hl7.fhir.instance.model.Coding
import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.Enumerations.AdministrativeGender
import org.hl7.fhir.instance.model.Enumerations.DocumentReferenceStatus
import org.hl7.fhir.instance.model.Extension
import org.hl7.fhir.instance.model.Identifier
import org.hl7.fhir.instance.model.IntegerType
import org.hl7.fhir.instance.model.Meta
import org.hl7.fhir.instance.model.Organization
import org.hl7.fhir.instance.model.Patient
import org.hl7.fhir.instance.model.Period
import org.hl7.fhir.instance.model.Practitioner
import org.hl7.fhir.instance.model.Reference
import org.hl7.fhir.instance.model.UriType
import org.hl7.fhir.instance.model.Bundle
import org.w3c.dom.Document
import java.nio.charset.StandardCharsets
import java.text.ParseException
import java.util.ArrayList
import java.util.Date

/**
 * Traducteur de document DMP au format FHIR
 */
class BundleMaker constructor(
        private var mobileId: String,
        private val ins: String,
        private val patientInfo: PatientInfo
) {
    //region référencés

    /**
     * bundle qui représente la requete d'envoi de document
     */
    private lateinit var bundle: Bundle

    /**
     * titre du document
     */
    private var title: String? = null

    /**
     * commentaire
     */
    private var commentaire: String? = null

    /**
     * contenu du document au format base64
     */
    private var base64Content: String? = null

    /**
     * format du document
     */
    private var formatCode: DocumentFormat? = null

    /**
     * date de création du document
     */
    private var dateCreationDoc: Date? = null

    /**
     * date de l'acte du document
     */
    private var dateActe: Date? = null

    /**
     * si vrai, le document est marqué masqué pour le PS
     */
    private var isMasquePS: Boolean = false

    /**
     * référence du document à remplacer (null si aucun)
     */
    private var documentToReplace: DocumentReference? = null

    /**
     * si vrai, le document est un volonté et droit du patient
     */
    private var isVolontesEtDroits: Boolean = false

    /**
     * document original à modifier
     */
    private var originalDocument: Document? = null

    /**
     * Liste des personnes à prévenir en cas d'urgence
     */
    private var emergencyPersonnes: List<DMPDataMobile>? = null

    /**
     * Liste des personnes de confiance
     */
    private var trustedPersonnes: List<DMPDataMobile>? = null

    /**
     * Liste des personnes aidant le patient
     */
    private var helpingPersons: List<DMPDataMobile>? = null

    /**
     * Liste des personnes aidées par le patient
     */
    private var helpedPersons: List<DMPDataMobile>? = null

    private var isCVA: Boolean = false
    /**
     * liste des vaccinations
     */
    private var vaccinations: List<Vaccination>? = null


    /**
     * représente le document de référence généré
     */
    private lateinit var generatedDocumentReference: DocumentReference

    /**
     * Document CDA généré
     */
    private lateinit var generatedCDA: String
    //end region

    init {
        // This initialises the lateinit bundle before any make method runs.
        this.reset()
    }

    private fun reset() {
        this.bundle = Bundle()
        this.title = null
        this.commentaire = null
        this.base64Content = null
        this.formatCode = null
        this.dateCreationDoc = null
        this.dateActe = null
        this.isMasquePS = false
        this.documentToReplace = null
        this.isVolontesEtDroits = false
        this.emergencyPersonnes = null
        this.trustedPersonnes = null
        this.originalDocument = null
        this.vaccinations = null
        this.isCVA = false
    }

    /**
     * créé un bundle d'un document non structuré masqué ou non
     * i.e. on passe tous les paramètres qui requis et les autres à null
     * @param documentInfo documentInfo
     * @return le bundle construit
     */
    fun makeBundleOfNonStructuredDocument(documentInfo: DocumentInfo): Bundle? {
        // The instance is reused across make calls, so all document state is cleared and a fresh
        // Bundle is created before each build.
        this.reset()

        this.title = documentInfo.documentTitle
        this.commentaire = documentInfo.comment
        this.formatCode = documentInfo.type
        this.base64Content = documentInfo.base64Content
        // The creation date is always the moment of the call.
        this.dateCreationDoc = Date()
        this.dateActe = documentInfo.dateActe
        this.isMasquePS = DateParser.isTrue(documentInfo.isChecked)
        // A replaced document is used only when docUpdate is true. A null or false value builds a
        // new document.
        this.documentToReplace = if (documentInfo.docUpdate == true) documentInfo.documentRef else null
        this.createBundle()
        return this.bundle
    }


    /**
     * créé un bundle d'un document structuré(volonté et droits)
     * i.e. on passe tous les paramètres qui requis et les autres à null
     *
     * @param creationDate  date de création du document
     * @param emergencyPersonnes  personnes à Contacter en cas d'urgences
     * @param trustedPersonnes personnes de confiance
     * @param helpingPersons personnes aidant le patient
     * @param helpedPersons personnes aidés par le patient
     * @param willAndRightToReplaceMetadata document à remplacer
     * @param originalCdaVolontesEtDroits document original de la version historique
     * @param mobileId mobile id
     * @return le bundle construit
     */
    fun makeBundleOfVolontesEtDroits(creationDate: Date,
                                     emergencyPersonnes: List<DMPDataMobile>,
                                     trustedPersonnes: List<DMPDataMobile>,
                                     helpingPersons: List<DMPDataMobile>,
                                     helpedPersons: List<DMPDataMobile>,
                                     willAndRightToReplaceMetadata: DocumentReference?,
                                     originalCdaVolontesEtDroits: Document?,
                                     mobileId: String): Bundle? {
        this.reset()
        this.title = "Volontés et droits du patient"
        this.formatCode = DocumentFormat.VOLONTES_ET_DROITS
        this.dateCreationDoc = creationDate
        // For structured documents, the act date equals the creation date.
        this.dateActe = creationDate
        this.isMasquePS = false
        this.isVolontesEtDroits = true
        this.documentToReplace = willAndRightToReplaceMetadata
        this.originalDocument = originalCdaVolontesEtDroits
        this.emergencyPersonnes = emergencyPersonnes
        this.trustedPersonnes = trustedPersonnes
        this.mobileId = mobileId
        this.helpingPersons = helpingPersons
        this.helpedPersons = helpedPersons
        this.createBundle()

        return this.bundle
    }


    /**
     * créé un bundle d'un document structuré (historique des vaccinations)
     * i.e. on passe tous les paramètres qui requis et les autres à null
     *
     * @param creationDate  date de création du document
     * @param vaccinations list des vaccinations
     * @param cvaToReplaceMetadata document à remplacer
     * @param originalCva document original de la version historique
     * @param mobileId mobile id
     * @return le bundle construit
     */
    fun makeBundleOfVaccinations(creationDate: Date,
                                 vaccinations: List<Vaccination>,
                                 cvaToReplaceMetadata: DocumentReference?,
                                 originalCva: Document?,
                                 mobileId: String): Bundle? {
        this.reset()
        this.title = "Historique des vaccinations"
        this.formatCode = DocumentFormat.VACCINATIONS
        this.dateCreationDoc = creationDate
        this.dateActe = creationDate
        this.isMasquePS = false
        this.isVolontesEtDroits = false
        this.isCVA = true
        this.documentToReplace = cvaToReplaceMetadata
        this.originalDocument = originalCva
        this.vaccinations = vaccinations
        this.mobileId = mobileId
        this.createBundle()

        return this.bundle
    }

    /**
     * génère le bundle avec les attributs renseignés
     *
     * @throws TransformException quand une exception de transformation survient.
     * (voir "cause" pour plus de détail)
     */
    private fun createBundle() {
        try {
            val bundle = this.bundle
            // The bundle is a transaction with exactly three entries, DocumentReference, CDA
            // mapping and Binary, added in that order to match setTotal(3).
            bundle.setType(Bundle.BundleType.TRANSACTION)

            // create meta
            val meta = Meta()
            // This tags the bundle with the IHE ITI-65 profile URI.
            meta.addProfile("http://ihe.net/fhir/tag/iti-65")
            bundle.setMeta(meta)

            // total entry
            bundle.setTotal(3)

            // create doc DOC_REF
            val docRef = this.createDocumentReference(DOC_ID)
            this.generatedDocumentReference = docRef

            val docRefEntry = Bundle.BundleEntryComponent()
            docRefEntry.resource = docRef
            bundle.addEntry(docRefEntry)

            // create cda
            val docCDAEntry = Bundle.BundleEntryComponent()
            // The DocumentReference is built first because both the CDA mapping and the CDA
            // generators take it as input.
            val indexed = docRef.indexed
            val cda = CdaMapper.buildDocument(docRef, indexed, this.mobileId, patientInfo)
            docCDAEntry.resource = cda
            bundle.addEntry(docCDAEntry)

            // create Binary CDA content
            val docBinaryEntry = Bundle.BundleEntryComponent()

            val generator = CdaUtils()
            // isVolontesEtDroits is tested before isCVA. Each make method sets at most one of the
            // two, and setting neither selects the unstructured path. Null person or vaccination
            // lists become empty lists.
            val cdaSrc = if (this.isVolontesEtDroits) {
                generator.buildVolontesEtDroitsCDA(this.emergencyPersonnes ?: emptyList(),
                    this.trustedPersonnes ?: emptyList(), this.helpingPersons ?: emptyList(),
                    this.helpedPersons ?: emptyList(), docRef, originalDocument)

            } else if (this.isCVA) {
                val cvaBuilder = VaccinationCdaBuilder()
                cvaBuilder.renderDocument(vaccinations ?: emptyList(), docRef, this.originalDocument)

            } else {
                // This flag is reset because the same generator type also builds volontés et
                // droits documents.
                generator.isVolontesEtDroits = false
                generator.buildCDAFromDocumentReference(docRef, this.base64Content, null)
            }

            this.generatedCDA = cdaSrc
            Log.d("BundleMaker", "cda : ${cdaSrc.length} chars")

            // DOC_CONTENT_REF must match the "#doc01content" URL that createAttachment writes,
            // because that URL is how the DocumentReference points to this Binary.
            val binary = Binary()
            binary.id = DOC_CONTENT_REF
            // The CDA is always stored as UTF-8 bytes, whatever the platform's default charset is.
            binary.content = cdaSrc.toByteArray(StandardCharsets.UTF_8)
            docBinaryEntry.resource = binary

            bundle.addEntry(docBinaryEntry)

        } catch (e: ReferenceException) {
            throw TransformException(ERREUR_REQ_DOC + " (métadonnées document)", e)
        } catch (e: ConversionException) {
            throw TransformException(ERREUR_REQ_DOC + " (CDA R2", e)
        } catch (e: ParseException) {
            throw TransformException(ERREUR_REQ_DOC + " (identifiant patient)", e)
        }

    }

    /**
     * génère la pièce jointe du document (type MIME, langue, titre, url du contenu et format)
     *
     * @param docCommentaire commentaire du document
     * @param formatCode format du document
     * @return le contenu de la référence de document
     */
    private fun createAttachment(docCommentaire: String?, formatCode: DocumentFormat?): DocumentReference.DocumentReferenceContentComponent {
        val attachmentContent = DocumentReference.DocumentReferenceContentComponent()
        val attachment = Attachment()

        // type MIME
        attachment.contentType = "text/xml"

        // langue
        attachment.language = "fr-FR"

        // titre de la pièce jointe
        if (docCommentaire != null) {
            attachment.title = docCommentaire
        }

        // url vers le contenu binaire
        attachment.url = "#" + DOC_CONTENT_REF
        attachmentContent.attachment = attachment

        // format
        if (formatCode != null) {
            val codingFormat = Coding()
            codingFormat.code = formatCode.code
            codingFormat.display = formatCode.label
            codingFormat.system = formatCode.systemOid
            attachmentContent.format.add(codingFormat)
        }
        return attachmentContent
    }


    /**
     * génère une référence de document au format FHIR
     *
     * @param docId id du document
     * @return la documentReference
     */
    @Throws(ParseException::class)
    private fun createDocumentReference(docId: String): DocumentReference {
        // create Doc Ref
        val docRef = DocumentReference()

        // create MasterIdentifier
        val masterIdentifier = Identifier()
        masterIdentifier.system = "urn:ietf:rfc:3986"
        val timestamp = DateParser.formatDate(Date())
        // The OID is this prefix, then mobileId read as a Long, then ".1.", then the timestamp.
        // For example, mobileId "0042" gives "...1.8.42.1." followed by the timestamp, because
        // leading zeros are dropped. A non-numeric mobileId throws NumberFormatException, which
        // createBundle does not wrap.
        masterIdentifier.value = "urn:oid:" + ("1.2.250.1.213.4.1.1.1.8." + mobileId.toLong()) + "." + "1" + "." + timestamp

        docRef.masterIdentifier = masterIdentifier

        // Create id DOC ref
        val docRefIdentifier = Identifier()
        // DOC_ID identifies this DocumentReference within the bundle, and the same value is used
        // on every build.
        docRefIdentifier.value = docId
        docRefIdentifier.use = Identifier.IdentifierUse.OFFICIAL
        docRef.identifier.add(docRefIdentifier)

        // create PATIENT
        val patient = Patient()

        // set ID
        val patientHumanName = DateParser.buildHumanName(patientInfo)
        patient.name.add(patientHumanName)

        // sexe du patient
        when (patientInfo.sex) {
            "F" -> patient.gender = AdministrativeGender.FEMALE
            "M" -> patient.gender = AdministrativeGender.MALE
            "U" -> patient.gender = AdministrativeGender.UNKNOWN
        }

        // date de naissance du patient
        val birthDate = patientInfo.birthDate
        if (birthDate != null) {
            try {
                // The birth date is expected as yyyyMMdd, for example "19800131". A null result
                // clears the field, and a ParseException is swallowed so that a bad birth date
                // omits the field instead of failing the whole build.
                val date = DateParser.parseDate(birthDate, "yyyyMMdd")
                patient.birthDate = date
            } catch (e: ParseException) {
                // date de naissance non renseignée si elle est invalide
            }
        }
        patient.setId("patient")
        docRef.contained.add(patient)

        // add PATIENT ID
        val patientIdentifierOfficial = createPatientIdentifier(Identifier.IdentifierUse.OFFICIAL, this.ins)
        patient.identifier.add(patientIdentifierOfficial)

        // add Patient NumeroReleve
        val patientIdentifierUsual = createPatientIdentifier(Identifier.IdentifierUse.USUAL, this.ins)
        patient.identifier.add(patientIdentifierUsual)

        // Subject (patient)
        val patientRef = "#" + patient.getId()
        val patientReference = Reference()
        patientReference.reference = patientRef
        docRef.subject = patientReference

        // type code
        val documentCode = when {
            this.isVolontesEtDroits -> TypeCode.TYPECODE_EXPPAT_1
            this.isCVA -> TypeCode.TYPECODE_VACC
            else -> TypeCode.TYPECODE_EXPPAT_2
        }

        val type = CodeableConcept()
        val codingType = Coding()
        codingType.code = documentCode.code
        codingType.display = documentCode.label
        codingType.system = documentCode.systemOid
        type.addCoding(codingType)
        docRef.type = type

        // classCode
        val classCode = ClassCode.CLASS_CODE_EXP_PATIENT

        val clazz = CodeableConcept()
        val codingClass = Coding()
        codingClass.code = classCode.code
        codingClass.display = classCode.label
        codingClass.system = classCode.systemOid
        clazz.addCoding(codingClass)
        docRef.class_ = clazz

        // author
        val dPatientOfficial = CdaMapper.buildAuthor(patientIdentifierOfficial, patientInfo)
        docRef.contained.add(dPatientOfficial)

        val authorRef = "#" + dPatientOfficial.getId()
        val author = Reference()
        author.reference = authorRef
        docRef.author.add(author)

        // auth
        val dPatientUsual = CdaMapper.buildAuthorWithId("legalAuth", patientIdentifierOfficial, patientInfo)
        docRef.contained.add(dPatientUsual)


        val authenticator = Reference()
        authenticator.reference = "#" + dPatientUsual.getId()

        docRef.authenticator = authenticator

        // create Date
        docRef.indexed = this.dateCreationDoc


        // précision de la date de création
        val extensionStatus = Extension()
        extensionStatus.setUrl("urn:dmp:creationTime:date-precision")
        extensionStatus.setValue(IntegerType(14))
        docRef.extension.add(extensionStatus)

        // set status
        val statusDocRef = DocumentReferenceStatus.CURRENT
        docRef.status = statusDocRef

        // titre du document
        val title = this.title
        docRef.description = title

        //create securityLabel
        val securityLabelDRef = CodeableConcept()
        val codingStateSecLabel = Coding()
        // Every document carries the HL7 confidentiality code "N" (Normal). A masked document gets
        // a second label added below rather than a replacement for this one.
        codingStateSecLabel.code = "N"
        codingStateSecLabel.display = "Normal"
        codingStateSecLabel.system = "2.16.840.1.113883.5.25"
        securityLabelDRef.addCoding(codingStateSecLabel)
        docRef.addSecurityLabel(securityLabelDRef)


        // Manage patientMasked document
        if (this.isMasquePS) {
            // create securityLabel
            val secLabelMasquePS = DocumentCode.MASQUE_PS

            val securityLabelMasque = CodeableConcept()
            val codingMasqueSecLabel = Coding()
            codingMasqueSecLabel.code = secLabelMasquePS.code
            codingMasqueSecLabel.display = secLabelMasquePS.label
            codingMasqueSecLabel.system = secLabelMasquePS.systemOid
            securityLabelMasque.addCoding(codingMasqueSecLabel)
            docRef.addSecurityLabel(securityLabelMasque)
        }

        // Manage format
        val attachment = this.createAttachment(this.commentaire, this.formatCode)
        docRef.content.add(attachment)

        // Create Content
        val content = DocumentReference.DocumentReferenceContextComponent()

        // contentType
        val contentType = CodeableConcept()
        content.event.add(contentType)

        // type contentType
        val type2 = DocumentCode.GENERIC_EXP_PAT

        val codingType2 = Coding()
        codingType2.code = type2.code
        codingType2.display = type2.label
        codingType2.system = type2.systemOid
        contentType.addCoding(codingType2)

        // volontés et droits
        manageVolontesEtDroits(content)

        // This must run after the patient author and authenticator are in docRef, because the id
        // lookups in manageCva rely on them to avoid duplicates.
        manageCva(docRef)

        // Context
        val context = Period()

        val dateStartCount = Extension()
        dateStartCount.setUrl("urn:dmp:serviceStartTime:date-precision")

        dateStartCount.setValue(IntegerType(8))

        context.extension.add(dateStartCount)

        // période : dates des vaccinations, sinon celle du CVA remplacé
        if (isCVA) {
            // The period start is the first vaccination date in list order, not the earliest one,
            // and the end is the last in list order, so the list must already be sorted for start
            // to precede end. If the list is empty or its first date is null, the start comes from
            // documentToReplace's context period start, and then from the current time. An empty list
            // clears the end date.
            val startDate = vaccinations?.map { it.date }?.firstOrNull()
                    ?: documentToReplace?.let { it.context.period.start } ?: Date()
            context.start = startDate
            val endDate = vaccinations?.map { it.date }?.lastOrNull()
            context.end = endDate
        } else {
            // For non-CVA documents the period starts at dateActe, which comes from documentInfo
            // for unstructured documents and may be null.
            context.start = dateActe

        }

        content.period = context

        // Spécialité clinique
        val contentFormat = DocumentCode.GENERIC_EXP_PAT

        val codingSpecialite = CodeableConcept()
        val codingSpecialiteComplex = Coding()
        codingSpecialiteComplex.code = contentFormat.code
        codingSpecialiteComplex.display = contentFormat.label
        codingSpecialiteComplex.system = contentFormat.systemOid
        codingSpecialite.addCoding(codingSpecialiteComplex)
        content.facilityType = codingSpecialite


        // Profil de santé
        val profilSante = DocumentCode.GENERIC_EXP_PAT

        val contentHealthProfil = CodeableConcept()
        val codingHealthProfil = Coding()
        codingHealthProfil.code = profilSante.code
        codingHealthProfil.display = profilSante.label
        codingHealthProfil.system = profilSante.systemOid
        contentHealthProfil.addCoding(codingHealthProfil)
        content.practiceSetting = contentHealthProfil

        // patient source
        content.sourcePatientInfo = patientReference
        docRef.context = content

        // manage replacement
        if (this.documentToReplace != null) {
            // manage remplacement Id

            if (this.documentToReplace!!.getId() == null || this.documentToReplace!!.getId() == "") {
                val replaceMasterId = this.documentToReplace!!.masterIdentifier
                val id = replaceMasterId.value
                this.documentToReplace!!.setId(id)
            }
            // A parsed resource's id also names its type: a contained one is known by the id part.
            this.documentToReplace!!.setId(this.documentToReplace!!.idElement.idPart)


            // The replaced document is added to docRef, and the REPLACES relation then points to
            // it by local reference.
            docRef.contained.add(this.documentToReplace!!)

            val relationToReplace = DocumentReference.DocumentReferenceRelatesToComponent()
            val code = DocumentReference.DocumentRelationshipType.REPLACES
            relationToReplace.code = code
            val replaceTarget = "#" + this.documentToReplace!!.getId()

            val replaceReference = Reference()
            replaceReference.reference = replaceTarget
            relationToReplace.target = replaceReference
            docRef.relatesTo.add(relationToReplace)
        }
        return docRef
    }

    private fun manageCva(docRef: DocumentReference) {
        // reprise des auteurs du CVA remplacé
        if (documentToReplace != null && this.isCVA) {
            for (author in documentToReplace!!.getAuthorList()) {


                // Authors of the replaced CVA whose id is already in docRef are skipped. This runs
                // after the patient author was added, which keeps it from being duplicated.
                if (DateParser.findResourceById(docRef, author.getId()) == null) {
                    docRef.contained.add(author)
                    val authorRef = "#" + author.getId()
                    val authorReference = Reference()
                    authorReference.reference = authorRef
                    docRef.author.add(authorReference)

                    // Only the first entry of the author's practitioner roles is read. An
                    // empty list throws IndexOutOfBoundsException. substring(1) drops the leading
                    // '#', so "#x" is looked up as "x".
                    val typeReference = author.practitionerRole[0]
                    val reference = typeReference?.managingOrganization
                    val refernceValue = reference?.reference
                    val referenceValueWithoutHash = refernceValue?.substring(1)
                    val linkedResource = DateParser.findResourceById(documentToReplace!!, referenceValueWithoutHash)
                    // The linked resource is copied only when it is an Organization and docRef does not
                    // already hold one with that id, so authors sharing a resource add it only
                    // once.
                    if (linkedResource is Organization && DateParser.findResourceById(docRef, referenceValueWithoutHash) == null) {
                        docRef.contained.add(linkedResource)
                    }
                }
            }
        }
    }

    private fun manageVolontesEtDroits(content: DocumentReference.DocumentReferenceContextComponent) {

        // reprise des événements du document remplacé autres que le générique
        if (documentToReplace != null && isVolontesEtDroits) {
            // This applies only when a volontés et droits document is replaced. Its event codes
            // are carried over into the new content.
            val existingContext = documentToReplace!!.context
            val codingList = existingContext.event
            if (codingList.isNotEmpty()) {
                for (cType in codingList) {
                    // Only the first coding of each entry is examined.
                    val coding = cType.coding[0]

                    if (DocumentCode.GENERIC_EXP_PAT.code != coding.code || DocumentCode.GENERIC_EXP_PAT.systemOid != coding.system) {
                        val types = CodeableConcept()
                        content.event.add(types)
                        types.addCoding(coding)
                    }
                }
            }
        }
    }

    /**
     * This keeps the companion and its constants from being removed or renamed by code shrinking.
     */
    @Keep
    companion object {
        private const val DOC_CONTENT_REF = "doc01content"
        private const val DOC_ID = "doc01"
        private const val ERREUR_REQ_DOC = "erreur lors de la construction de la requete d'envoi de document"

        /**
         * génère l'identifiant patient à partir de l'INS
         *
         * @param usual      usage de l'id (usual ou official)
         * @param patientId identifiant du patient au format HL7 V2.5 CX
         * @return l'identifiant patient correspondant
         * @throws ParseException si l'id n'a pas pu être parsé
         */
        @Throws(ParseException::class)
        private fun createPatientIdentifier(usual: Identifier.IdentifierUse?, patientId: String?): Identifier {
            if (patientId == null) {
                throw ParseException("Le champ patientId au fomat HL7 V2.5 CX est null et ne peut donc pas être parsé", 0)
            }
            // The INS is an HL7 V2.5 CX value split on '^', with trailing empty fields dropped
            // before the count check. For example, "123^^^&1.2.3&ISO^X" gives 5 fields, id "123"
            // and system "urn:oid:1.2.3". Fields 0, 3 and 4 must not be blank, and 5 to 10 fields
            // are accepted.
            val patientIdSplit = patientId.split("\\^".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (patientIdSplit.size < 5) {
                throw ParseException("patientId incorrect : nombre de champs incorrect (<5)", 5)
            }

            if (patientIdSplit.size > 10) {
                throw ParseException("patientId incorrect : nombre de champs incorrect (>10)", 10)
            }

            if (patientIdSplit[0].trim { it <= ' ' } == "" || patientIdSplit[3].trim { it <= ' ' } == "" || patientIdSplit[4].trim { it <= ' ' } == "") {
                throw ParseException("patientId incorrect : champs vide ou null", 0)
            }

            // extract & check id
            val id = patientIdSplit[0]

            // extract & check root oid
            val authorityTokens = patientIdSplit[3].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var rootOid: String? = null
            // The assigning authority must split into exactly three parts: an empty namespace, the
            // OID, then "ISO". For example, "&1.2.3&ISO" becomes ["", "1.2.3", "ISO"]. Any other
            // shape is rejected.
            if (authorityTokens.size == 3 && authorityTokens[0] == "" && authorityTokens[2] == "ISO") {
                rootOid = authorityTokens[1]
            } else {
                throw ParseException("patientId incorrect : autorité d'affectation incorrecte (doit être égale à \"ISO\")", 3)
            }

            // extract type & full id
            val type = if (patientIdSplit.size < 7) null else patientIdSplit[6]
            var fullId = ""
            if (patientIdSplit[4] == INSType.INS_C.value() || patientIdSplit[4] == INSType.SONDE.value()) {
                fullId = patientIdSplit[4]
            }

            // init identifiant patient
            val patientIdentifier = Identifier()
            patientIdentifier.value = id ?: fullId
            // A null usage leaves the identifier without a use value.
            if (usual != null) {
                patientIdentifier.use = usual
            }

            if (rootOid != null) {
                patientIdentifier.system = "urn:oid:$rootOid"

            }

            return patientIdentifier
        }
    }
}
