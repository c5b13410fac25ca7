/*
 * Turns the entries of one section of a clinical XML document into MedicalDevice records. It finds
 * the entry nodes by XPath from the context node and maps each entry in its own async coroutine.
 * It then awaits all results together, so the list keeps document order. Each field is read by a
 * path relative to its entry, through the shared xmlHelper.
 */
package app.hr

import core.extensions.parse
import fr.ixneria.dmp.hr.models.MedicalDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node

class MedicalDeviceLoader(
    private val xmlHelper: HRFactory,
    private val contextNode: Node
) {
    /**
     * The coroutineScope makes this call return only after every entry coroutine has finished, and
     * a failure in one entry cancels the others.
     */
    suspend operator fun invoke(): List<MedicalDevice> = coroutineScope { retrieveMedicalDevices(this) }

    /**
     * Under a caller-supplied scope, the entry coroutines become children of that scope, but
     * awaitAll still suspends here until every one of them has completed.
     */
    suspend fun retrieveMedicalDevices(scope: CoroutineScope): List<MedicalDevice> {
        val nodes = contextNode.selectNodes(xmlHelper,
            "/h:ClinicalDocument/h:component/h:structuredBody/h:component/h:section" +
                    "[descendant::h:templateId[@root='1.2.250.1.213.1.1.2.1']]/h:entry")

        // Each entry is parsed in its own coroutine; no entries gives an empty list
        val medicalDevices = (nodes?.let { list ->
            (0 until list.length).map { index ->
                val node = list.item(index)
                scope.async {
                    MedicalDevice().apply {
                        date = node.selectText(xmlHelper, "h:supply/h:performer/h:time/@value")
                            ?.parse("yyyyMMdd")
                        label = node.selectText(xmlHelper,
                            "h:supply/h:participant/h:participantRole/h:playingDevice/h:code/@displayName")
                        // The flag is true only when the value is "true", in any letter case. A
                        // value of "false" or "1", or a missing observation, all give false.
                        performedDuringHospitalization = node.selectText(xmlHelper,
                            "h:supply/h:entryRelationship/h:observation" +
                                    "[h:code/@code='GEN-173' and h:code/@codeSystem='1.2.250.1.213.1.1.4.322']/h:value/@value")
                            ?.toBoolean() ?: false
                        prescriptedBy = node.buildHealthworker(xmlHelper, "h:supply/h:author/h:assignedAuthor")
                        prescriptedAt = node.buildHealthFacility(xmlHelper , "h:supply/h:author/h:assignedAuthor")
                        deliveredBy = node.buildHealthFacility(xmlHelper , "h:supply/h:performer/h:assignedEntity")
                        // The flag comes from whether a device code with codeSystemName 'Wolf'
                        // exists, not from its value.
                        empty = xmlHelper.evaluate(node,
                            "h:supply/h:participant/h:participantRole/h:playingDevice/h:code[@codeSystemName='Wolf']",
                            xmlHelper.nodeReturnType) != null
                        quantity = node.selectText(xmlHelper, "h:supply/h:quantity/@value")
                    }
                }
            }
        } ?: emptyList<Deferred<MedicalDevice>>()).awaitAll()

        return medicalDevices
    }
}
