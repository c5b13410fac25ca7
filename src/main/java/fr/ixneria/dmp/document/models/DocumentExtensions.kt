/*
 * Each function hands its receiver, unchanged, to the helper of the same name and returns that
 * helper's result, so the logic and its null handling stay in the helpers alone.
 */
package fr.ixneria.dmp.document.models

import org.hl7.fhir.instance.model.DocumentReference
import org.hl7.fhir.instance.model.Practitioner

// The Kotlin callers' extension form of the helpers in DocumentForSearchKt.

fun DocumentReference.getAttachmentUrl(): String? = DocumentForSearchKt.getAttachmentUrl(this)
fun DocumentReference.getAuthorList(): List<Practitioner> = DocumentForSearchKt.getAuthorList(this)
/**
 * There are two getAuthorName overloads, and Kotlin picks one by the receiver's static type:
 * Practitioner or DocumentReference.
 */
fun Practitioner.getAuthorName(): String = DocumentForSearchKt.getAuthorName(this)
fun DocumentReference.getAuthorName(): String = DocumentForSearchKt.getAuthorName(this)
fun DocumentReference.getAuthorNames(): List<String> = DocumentForSearchKt.getAuthorNames(this)
fun DocumentReference.getAuthorProfessions(): List<String> = DocumentForSearchKt.getAuthorProfessions(this)
fun DocumentReference.getAuthorProfessionNames(): List<String> = DocumentForSearchKt.getAuthorProfessionNames(this)
fun DocumentReference.getAuthorProfessionName(): String? = DocumentForSearchKt.getAuthorProfessionName(this)
fun DocumentReference.getComment(): String? = DocumentForSearchKt.getComment(this)
fun DocumentReference.isPatientExpression(): Boolean = DocumentForSearchKt.isPatientExpression(this)
/**
 * Unlike the others, this one takes a Document receiver.
 */
fun Document.isRefund(): Boolean = DocumentForSearchKt.isRefund(this)
