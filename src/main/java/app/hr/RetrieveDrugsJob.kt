/*
 * Turns each entry of one section of a clinical document into a Drug, building the entries
 * concurrently. The section is located with an absolute XPath, so it is found from the document
 * root whatever node is passed. Each entry gets its own async block that reads fields through
 * HRFactory with paths relative to that entry. awaitAll returns the drugs in entry order once
 * every block has finished, and a missing section yields an empty list.
 */
package app.hr

import core.extensions.DateParser
import fr.ixneria.dmp.hr.models.Drug
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node

internal class RetrieveDrugsJob(
    private val factory: HRFactory,
    private val node: Node
) {
    // One async job per entry of the medication section, then wait for all of them
    suspend operator fun invoke() = coroutineScope { (factory.selectNodes(
        "/h:ClinicalDocument/h:component/h:structuredBody/h:component" +
                "/h:section[descendant::h:templateId[@root='2.16.840.1.113883.10.20.1.8']]/h:entry",
        node
    )?.let { list ->
        val jobs = ArrayList<Deferred<Drug>>()
        for (index in 0 until list.length) {
            // The entry node is captured per iteration, so each async block reads only its own
            // entry.
            val entryForDrug = with(factory) { list.get(index) }
            // If any block throws, coroutineScope cancels the remaining blocks and rethrows from
            // invoke, so one bad entry fails the whole list.
            jobs.add(async {
                val model = Drug()

                val xDate = factory.selectText(
                    path = "h:substanceAdministration/h:entryRelationship/h:supply/h:performer/h:time/@value",
                    node = entryForDrug
                )
                // Parsed only when the attribute exists, so without it date stays null rather than
                // reaching the parser; the time belongs to the supply performer later read for
                // deliveredBy.
                model.date = xDate?.let { DateParser.parse(xDate, "yyyyMMdd") }

                val path = "h:substanceAdministration/h:consumable/h:manufacturedProduct/h:manufacturedMaterial/h:code"
                // The display name may come from a translation in either of two code systems; the
                // therapeutic group below uses a third.
                model.label = factory.selectText(
                    path = path + "/h:translation[@codeSystem='1.2.250.1.215.200.1.1.1' or @codeSystem='1.2.250.1.215.200.1.1.2']/@displayName",
                    node = entryForDrug
                )

                model.therapeuticGroup = factory.selectText(
                    path = path + "/h:translation[@codeSystem='1.2.250.1.215.200.1.2.1']/@displayName",
                    node = entryForDrug
                )
                model.quantity = factory.selectText(
                    path = "h:substanceAdministration/h:entryRelationship/h:supply/h:quantity/@value",
                    node = entryForDrug
                )

                val xPerformedDuringHospitalization = factory.selectText(
                    path = "h:substanceAdministration/h:entryRelationship/h:observation[h:code/@code='GEN-173' and h:code/@codeSystem='1.2.250.1.213.1.1.4.322']/h:value/@value",
                    node = entryForDrug
                )
                // String.toBoolean is true only for "true" in any letter case, so "TRUE" gives
                // true while "1", "yes" or a missing value give false.
                model.performedDuringHospitalization = xPerformedDuringHospitalization?.toBoolean() ?: false

                // True when the code element carries codeSystemName Wolf, whatever its other
                // attributes.
                model.empty = factory.selectNode(
                    entryForDrug,
                    "h:substanceAdministration/h:consumable/h:manufacturedProduct/h:manufacturedMaterial/h:code[@codeSystemName='Wolf']",
                    factory.xPath
                ) != null

                // Prescriber and prescribing facility are both built from the same author element;
                // the delivering facility comes from the supply performer instead.
                model.prescriptedBy = factory.buildHealthworker(
                    node = entryForDrug,
                    context = "h:substanceAdministration/h:entryRelationship/h:supply/h:author/h:assignedAuthor"
                )

                model.prescriptedAt = factory.buildHealthFacility(
                    node = entryForDrug,
                    context = "h:substanceAdministration/h:entryRelationship/h:supply/h:author/h:assignedAuthor"
                )

                model.deliveredBy = factory.buildHealthFacility(
                    node = entryForDrug,
                    context = "h:substanceAdministration/h:entryRelationship/h:supply/h:performer/h:assignedEntity"
                )
                model
            })
        }
        // A null node list falls through to emptyList, and awaitAll on it returns an empty list
        // immediately.
        jobs
    } ?: emptyList()).awaitAll() }
}
