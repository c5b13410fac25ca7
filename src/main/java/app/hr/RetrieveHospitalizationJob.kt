/*
 * Builds one Hospitalization per entry of the document's hospitalization section, each in its own
 * async block, and returns them in entry order once all have finished. The section is located by
 * an absolute path from the document root. Every field is read through HRFactory relative to its
 * entry's encounter, and a missing section yields an empty list.
 */
package app.hr

import core.extensions.DateParser
import fr.ixneria.dmp.hr.models.Hospitalization
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node

internal class RetrieveHospitalizationJob(
    private val factory: HRFactory,
    private val node: Node
) {
    // One async job per entry of the hospitalization section, then wait for all of them
    suspend operator fun invoke() = coroutineScope { (factory.selectNodes(
        "/h:ClinicalDocument/h:component/h:structuredBody/h:component" +
                "/h:section[descendant::h:templateId[@root='1.3.6.1.4.1.19376.1.5.3.1.1.5.3.3']]/h:entry",
        node
    )?.let { list ->
        val jobs = ArrayList<Deferred<Hospitalization>>()
        for (index in 0 until list.length) {
            val entryForDrug = with(factory) { list.get(index) }
            jobs.add(async {
                val model = Hospitalization()

                val xDate = factory.selectText(
                    path = "h:encounter/h:effectiveTime/h:low/@value",
                    node = entryForDrug
                )
                // Start and end come from the low and high bounds of effectiveTime and are parsed
                // independently, so an entry without a high value keeps its start date with a null
                // endDate.
                model.date = xDate?.let { DateParser.parse(xDate, "yyyyMMdd") }

                val xEndDate = factory.selectText(
                    path = "h:encounter/h:effectiveTime/h:high/@value",
                    node = entryForDrug
                )
                model.endDate = xEndDate?.let { DateParser.parse(xEndDate, "yyyyMMdd") }

                model.label = factory.selectText(
                    path = "h:encounter/h:code/h:qualifier/h:value/@displayName",
                    node = entryForDrug
                )

                // Set when the encounter code carries codeSystemName Wolf.
                model.empty = factory.selectNode(
                    entryForDrug,
                    "h:encounter/h:code[@codeSystemName='Wolf']",
                    factory.xPath
                ) != null

                // The facility is built from the encounter performer; no healthworker is read for
                // this model.
                model.location = factory.buildHealthFacility(
                    node = entryForDrug,
                    context = "h:encounter/h:performer/h:assignedEntity"
                )
                model
            })
        }
        jobs
    } ?: emptyList()).awaitAll() }
}
