/*
 * Builds VaccineRefund records from the entries of the clinical document section matched by its
 * templateId. Each entry is mapped in its own async coroutine, and the results are awaited
 * together in document order. Each record draws its label and valence from the consumable's code
 * translations. The prescriber, prescribing facility and deliverer come from the supply linked to
 * the substance administration.
 */
package app.hr

import core.extensions.parse
import fr.ixneria.dmp.hr.models.VaccineRefund
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node

class VaccineRefundLoader(
    private val xmlHelper: HRFactory,
    private val contextNode: Node
) {
    /**
     * The coroutineScope means the call returns only after all entry coroutines finish, and one
     * failing entry cancels the rest.
     */
    suspend operator fun invoke(): List<VaccineRefund> = coroutineScope { retrieveVaccines(this) }

    suspend fun retrieveVaccines(scope: CoroutineScope): List<VaccineRefund> {
        val nodes = contextNode.selectNodes(xmlHelper,
            "/h:ClinicalDocument/h:component/h:structuredBody/h:component/h:section" +
                    "[descendant::h:templateId[@root='1.3.6.1.4.1.19376.1.5.3.1.3.23']]/h:entry")

        // Each entry is parsed in its own coroutine; no entries gives an empty list
        val vaccines = (nodes?.let { list ->
            (0 until list.length).map { index ->
                val node = list.item(index)
                scope.async {
                    VaccineRefund().apply {
                        // This path is not filtered by typeCode or classCode, so it reads the
                        // performer time of any supply under any entryRelationship of the
                        // administration.
                        date = node.selectText(xmlHelper,
                            "h:substanceAdministration/h:entryRelationship/h:supply/h:performer/h:time/@value")
                            ?.parse("yyyyMMdd")
                        // The label accepts a translation from either of the two listed code
                        // systems. The valence reads a translation from a third system.
                        label = node.selectText(xmlHelper,
                            "h:substanceAdministration/h:consumable/h:manufacturedProduct/h:manufacturedMaterial/h:code/h:translation[@codeSystem='1.2.250.1.215.200.1.1.1' or @codeSystem='1.2.250.1.215.200.1.1.2']/@displayName")
                        vaccineValence = node.selectText(xmlHelper,
                            "h:substanceAdministration/h:consumable/h:manufacturedProduct/h:manufacturedMaterial/h:code/h:translation[@codeSystem='1.2.250.1.215.200.1.2.2']/@displayName")
                        // Only the value "true", in any letter case, sets the flag. Any other
                        // text, or a missing observation, leaves it false.
                        performedDuringHospitalization = node.selectText(xmlHelper,
                            "h:substanceAdministration/h:entryRelationship/h:observation" +
                                    "[h:code/@code='GEN-173' and h:code/@codeSystem='1.2.250.1.213.1.1.4.322']/h:value/@value")
                            ?.toBoolean() ?: false
                        // The flag is set when the material's code carries codeSystemName 'Wolf',
                        // whatever its value.
                        empty = xmlHelper.evaluate(node,
                            "h:substanceAdministration/h:consumable/h:manufacturedProduct/h:manufacturedMaterial/h:code[@codeSystemName='Wolf']",
                            xmlHelper.nodeReturnType) != null
                        // The prescriber and the prescribing facility share one path. It is
                        // limited to REFR relationships with inversionInd false and to SPLY
                        // supplies in EVN mood.
                        prescriptedBy = node.buildHealthworker(xmlHelper,
                            "h:substanceAdministration/h:entryRelationship[@typeCode='REFR' and @inversionInd='false']/h:supply[@classCode='SPLY' and @moodCode='EVN']/h:author/h:assignedAuthor")
                        prescriptedAt = node.buildHealthFacility(xmlHelper,
                            "h:substanceAdministration/h:entryRelationship[@typeCode='REFR' and @inversionInd='false']/h:supply[@classCode='SPLY' and @moodCode='EVN']/h:author/h:assignedAuthor")
                        // The deliverer uses the same filtered supply, but takes its performer
                        // instead of its author.
                        deliveredBy = node.buildHealthFacility(xmlHelper,
                            "h:substanceAdministration/h:entryRelationship[@typeCode='REFR' and @inversionInd='false']/h:supply[@classCode='SPLY' and @moodCode='EVN']/h:performer/h:assignedEntity")
                    }
                }
            }
        } ?: emptyList<Deferred<VaccineRefund>>()).awaitAll()

        return vaccines
    }
}
