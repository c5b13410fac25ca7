/*
 * Builds Radiology records from the entries of the clinical document section whose templateId and
 * code translation both match the filter. Each entry is parsed in its own async coroutine. The
 * results are awaited together and come back in document order, and a failure in any entry fails
 * the whole call. The date, label, flag and performer fields are each read from paths under the
 * entry's procedure element.
 */
package app.hr

import core.extensions.parse
import fr.ixneria.dmp.hr.models.Radiology
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node

class RadiologyLoader(
    private val xmlHelper: HRFactory,
    private val contextNode: Node
) {
    /**
     * The coroutineScope keeps every entry coroutine inside this call, so none of them outlives
     * it.
     */
    suspend operator fun invoke(): List<Radiology> = coroutineScope { retrieveRadiology(this) }

    suspend fun retrieveRadiology(scope: CoroutineScope): List<Radiology> {
        val nodes = contextNode.selectNodes(xmlHelper,
            "/h:ClinicalDocument/h:component/h:structuredBody/h:component/h:section" +
                    "[descendant::h:templateId[@root='1.3.6.1.4.1.19376.1.5.3.1.1.13.2.11']" +
                    " and h:code/h:translation[@code='18726-0' and @codeSystem='2.16.840.1.113883.6.1']]/h:entry")

        // Each entry is parsed in its own coroutine; no entries gives an empty list
        val radiology = (nodes?.let { list ->
            (0 until list.length).map { index ->
                val node = list.item(index)
                scope.async {
                    Radiology().apply {
                        date = node.selectText(xmlHelper, "h:procedure/h:effectiveTime/@value")
                            ?.parse("yyyyMMdd")
                        // The flag is true only for the value "true", in any letter case. A value
                        // of "false" or "1", or no matching observation, all give false.
                        performedDuringHospitalization = node.selectText(xmlHelper,
                            "h:procedure/h:entryRelationship/h:observation" +
                                    "[h:code/@code='GEN-174' and h:code/@codeSystem='1.2.250.1.213.1.1.4.322']/h:value/@value")
                            ?.toBoolean() ?: false
                        label = node.selectText(xmlHelper, "h:procedure/h:code/@displayName")
                        // The flag is set when a procedure code with codeSystemName 'Wolf' is
                        // present.
                        empty = xmlHelper.evaluate(node,
                            "h:procedure/h:code[@codeSystemName='Wolf']", xmlHelper.nodeReturnType) != null
                        // The performer and the performing facility are both built from the same
                        // assignedEntity node.
                        performedBy = node.buildHealthworker(xmlHelper, "h:procedure/h:performer/h:assignedEntity")
                        performedAt = node.buildHealthFacility(xmlHelper, "h:procedure/h:performer/h:assignedEntity")
                    }
                }
            }
        } ?: emptyList<Deferred<Radiology>>()).awaitAll()

        return radiology
    }
}
