/*
 * Builds one MDCare per entry of a procedures section, concurrently, and returns the list in entry
 * order after every async block completes. A section is used only when it matches both the
 * templateId and the code translation predicate. Each entry's fields are then read through
 * HRFactory relative to its procedure element. When no such section exists the result is empty.
 */
package app.hr

import core.extensions.DateParser
import fr.ixneria.dmp.hr.models.MDCare
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node

internal class RetrieveMDCareJob(
    private val factory: HRFactory,
    private val node: Node
) {
    // One async job per entry of the procedures section, then wait for all of them
    suspend operator fun invoke() = coroutineScope { (factory.selectNodes(
        "/h:ClinicalDocument/h:component/h:structuredBody/h:component" +
                "/h:section[" + "descendant::h:templateId[@root='1.3.6.1.4.1.19376.1.5.3.1.1.13.2.11'] and " +
                "h:code/h:translation[@code='67803-7' and @codeSystem='2.16.840.1.113883.6.1']]/h:entry",
        node
    )?.let { list ->
        val jobs = ArrayList<Deferred<MDCare>>()
        for (index in 0 until list.length) {
            val entryForDrug = with(factory) { list.get(index) }
            // Each block builds its own model, so the concurrent blocks share only the factory.
            jobs.add(async {
                val model = MDCare()

                val xDate = factory.selectText(
                    path = "h:procedure/h:effectiveTime/@value",
                    node = entryForDrug
                )
                // The procedure has a single effectiveTime value, so no end date is kept; without
                // the attribute date stays null.
                model.date = xDate?.let { DateParser.parse(xDate, "yyyyMMdd") }

                model.label = factory.selectText(
                    path = "h:procedure/h:code/@displayName",
                    node = entryForDrug
                )

                val xPerformedDuringHospitalization = factory.selectText(
                    path = "h:procedure/h:entryRelationship/h:observation[h:code/@code='GEN-174' and h:code/@codeSystem='1.2.250.1.213.1.1.4.322']/h:value/@value",
                    node = entryForDrug
                )
                // Uses observation code GEN-174 where the drug job uses GEN-173; the text is
                // converted the same way, so only "true" in any letter case yields true.
                model.performedDuringHospitalization = xPerformedDuringHospitalization?.toBoolean() ?: false

                // Set when the procedure code carries codeSystemName Wolf.
                model.empty = factory.selectNode(
                    entryForDrug,
                    "h:procedure/h:code[@codeSystemName='Wolf']",
                    factory.xPath
                ) != null

                // The worker and the facility are both read from the procedure's performer
                // element.
                model.performedBy = factory.buildHealthworker(
                    node = entryForDrug,
                    context = "h:procedure/h:performer/h:assignedEntity"
                )

                model.performedAt = factory.buildHealthFacility(
                    node = entryForDrug,
                    context = "h:procedure/h:performer/h:assignedEntity"
                )
                model
            })
        }
        jobs
    } ?: emptyList()).awaitAll() }
}
