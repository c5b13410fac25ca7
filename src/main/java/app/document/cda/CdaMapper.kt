package app.document.cda

import app.document.error.ReferenceException
import app.util.DateParser
import fr.ixneria.dmp.patient.INSType
import fr.ixneria.dmp.patient.models.PatientInfo
import w.b.a.a.b.a0_2
import w.b.a.a.b.b2
import w.b.a.a.b.c1
import w.b.a.a.b.g5
import w.b.a.a.b.h4
import w.b.a.a.b.j2
import w.b.a.a.b.k1
import w.b.a.a.b.k4
import w.b.a.a.b.m0
import w.b.a.a.b.o3
import w.b.a.a.b.t1
import w.b.a.a.b.u1
import w.b.a.a.b.u3
import w.b.a.a.b.u4
import w.b.a.a.b.y0
import w.b.a.a.b.z0
import w.b.a.a.b.z_2
import java.util.Date

object CdaMapper {

    /**
     * Attaches a role coded as GENERIC_EXP_PAT to an author whose id is fixed to "author", so a
     * later "#author" reference can find it.
     */
    fun buildAuthor(identifier: j2, patientInfo: PatientInfo): u3 {
        val author = buildAuthorWithId("author", identifier, patientInfo)
        val authorByRole = u3.a()
        val role = toCodedElement(DocumentCode.GENERIC_EXP_PAT)
        if (authorByRole.l_2 == null) {
            authorByRole.l_2 = ArrayList()
        }
        authorByRole.l_2.add(role)
        if (author.s == null) {
            author.s = ArrayList()
        }
        author.s.add(authorByRole)
        return author
    }

    fun toCodedElement(documentCode: CodedValue): z_2 {
        val code = documentCode.getCode()
        val displayName = documentCode.getLabel()
        val codeSystem = documentCode.getSystemOid()
        val element = z_2()
        val value = a0_2()
        value.a(code)
        value.b(displayName)
        value.c(codeSystem)
        element.a(value)
        return element
    }

    /**
     * Throws ReferenceException when the entry, its reference or the matching resource is missing.
     */
    fun buildDocument(
        entry: z0?,
        date: Date?,
        idLot: String,
        patientInfo: PatientInfo
    ): y0 {
        val document = y0()
        val relatedDocument = y0.a()
        // Value of the entry's first OFFICIAL identifier
        val officialIdentifier = entry?.l()?.firstOrNull { it.h() == j2.a.OFFICIAL }?.j()
        // With no OFFICIAL identifier the reference is just "#".
        val refId = "#${officialIdentifier ?: ""}"
        relatedDocument.j = h4(refId)
        document.c().add(relatedDocument)
        val status = t1.CURRENT
        if (document.s == null) {
            document.s = k1(u1())
        }
        val summary = document.s
        summary.i = status
        summary.i()
        val lotNumber = toOid(idLot)
        if (w.b.a.b.a.a(lotNumber)) {
            document.r = null
        } else {
            if (document.r == null) {
                document.r = g5()
            }
            document.r.b(lotNumber)
        }
        // Must stay equal to the id given to documentIdentifier below.
        document.setId("lot01")
        if (date == null) {
            document.q = null
        } else {
            if (document.q == null) {
                document.q = m0()
            }
            document.q.a(date)
        }
        val lotIdentifier = j2()
        lotIdentifier.a("urn:ietf:rfc:3986")
        // For idLot "42" this gives "urn:oid:1.2.250.1.213.4.1.1.1.8.42.2." followed by
        // DateParser.f of the current time.
        lotIdentifier.b("urn:oid:${toOid(idLot)}.2.${DateParser.f(Date())}")
        document.k = lotIdentifier
        document.o = toCodedElement(DocumentCode.GENERIC_EXP_PAT)
        val documentIdentifier = buildIdentifier("lot01", j2.a.OFFICIAL, null)
        if (document.l_2 == null) {
            document.l_2 = ArrayList()
        }
        document.l_2.add(documentIdentifier)
        val refId1 = entry?.h()
        var referenceValue: h4? = null
        if (refId1 != null) {
            if (refId1.o == null) {
                refId1.o = h4()
            }
            referenceValue = refId1.o
        }
        val resource = findResourceFromReference(entry?.a(), referenceValue)
        // Throws ClassCastException if the referenced resource is not an o3.
        val patient = resource as o3
        document.a().add(patient)
        document.m = h4("#${patient.id}")

        // Throws if the patient has no identifiers; only the first one is used.
        val identifier = patient.j()[0]
        val buildAuthor = buildAuthor(identifier, patientInfo)
        document.a().add(buildAuthor)
        val patient2 = h4("#${buildAuthor.id}")
        if (document.p == null) {
            document.p = ArrayList()
        }
        document.p.add(patient2)
        return document
    }

    /**
     * The status and the "urn:oid:" system are set only when given; id is always set.
     */
    fun buildIdentifier(id: String, status: j2.a?, oid: String?): j2 {
        val identifierType = j2()
        identifierType.b(id)
        if (status != null) {
            if (identifierType.i == null) {
                identifierType.i = k1(j2.b())
            }
            val identifierStatus = identifierType.i
            identifierStatus.i = status
            identifierStatus.i()
        }
        if (oid != null) {
            identifierType.a("urn:oid:$oid")
        }
        return identifierType
    }

    fun buildAuthorWithId(id: String, identifier: j2, patientInfo: PatientInfo): u3 {
        val author = u3()
        author.setId(id)
        author.m = DateParser.a(patientInfo)
        val strOid = stripOidPrefix(identifier.c())
        // Falls back to "INS-C" when the OID is null or has no known label.
        val instypeName = INSType.getINSTypeLabelByOid(strOid) ?: "INS-C"
        val copyIdentifier: c1 = identifier.copy()
        val copyA = b2()
        if (copyA.i == null) {
            copyA.i = g5()
        }
        copyA.i.b("urn:asip:ci-sis:authorPerson:XCN-13")
        copyA.value = u4(instypeName)
        if (copyIdentifier.h == null) {
            copyIdentifier.h = ArrayList()
        }
        copyIdentifier.h.add(copyA)
        if (author.k == null) {
            author.k = ArrayList()
        }
        author.k.add(copyIdentifier)
        return author
    }


    fun findResourceFromReference(resources: List<k4>?, reference: h4?): k4 {
        if (reference == null) {
            throw ReferenceException("KO findResourceFromReference reference null")
        }
        if (resources == null) {
            throw ReferenceException("KO findResourceFromReference resources null")
        }
        return resources.find { resource ->
            val id = resource.id
            val il = reference.e()

            // A resource without an id never matches; the reference must equal "#" plus that id.
            il != null && id != null && il == "#$id"
        } ?: throw ReferenceException("KO findResourceFromReference not found with ${reference.id}")
    }

    fun toOid(oid: String): String {
        // A non-numeric value throws NumberFormatException, and leading zeros are dropped: "007"
        // gives "...1.8.7".
        return "1.2.250.1.213.4.1.1.1.8.${oid.toLong()}"
    }

    fun stripOidPrefix(oid: String?): String? {
        // Removes every occurrence, not just a leading one; null stays null.
        return oid?.replace("urn:oid:", "")
    }
}
