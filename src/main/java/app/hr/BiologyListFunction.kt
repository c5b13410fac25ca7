/*
 * Reads the sections of the document node that match a fixed template id and code translation, and
 * turns each of their entries into a Biology record. One async block builds each entry inside a
 * single coroutineScope, and awaitAll returns the results in the order the entries were listed. If
 * selectNodes yields null, the result is an empty list.
 */
package app.hr

import core.extensions.DateParser
import fr.ixneria.dmp.hr.models.Biology
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.w3c.dom.Node

class BiologyListFunction(private val factory: HRFactory, private val node: Node) {
  suspend operator fun invoke(): List<Biology> = coroutineScope {
    val deferred = HRFactory.selectNodes(
      factory,
      "/h:ClinicalDocument/h:component/h:structuredBody/h:component/h:section" +
        "[descendant::h:templateId[@root='1.3.6.1.4.1.19376.1.5.3.1.1.13.2.11'] " +
        "and h:code/h:translation[@code='26436-6' and @codeSystem='2.16.840.1.113883.6.1']]/h:entry",
      node
    )?.let {
      (0 until it.length).map { i ->
        val entry = HRFactory.cloneItem(factory, it, i)
        async {
          Biology().apply {
            // A missing effective time leaves date null; otherwise the text is parsed with the
            // yyyyMMdd pattern.
            date = HRFactory.selectText(factory, "h:procedure/h:effectiveTime/@value", entry)
              ?.let { DateParser.parse(it, "yyyyMMdd") }

            // A missing value, or any text other than "true" in any letter case, gives false.
            performedDuringHospitalization = HRFactory
              .selectText(
                factory,
                "h:procedure/h:entryRelationship/h:observation" +
                  "[h:code/@code='GEN-174' and h:code/@codeSystem='1.2.250.1.213.1.1.4.322']/h:value/@value",
                entry
              )
              ?.toBoolean() ?: false
            label = HRFactory.selectText(factory, "h:procedure/h:code/@displayName", entry)
            empty = factory.selectNode(entry, "h:procedure/h:code[@codeSystemName='Wolf']", factory.xPath) != null

            // The first performer fills performedBy and the second fills performedAt, from the
            // same entry.
            performedBy = HRFactory.buildHealthFacility(
              factory,
              entry,
              "h:procedure/h:performer[1]/h:assignedEntity"
            )

            performedAt = HRFactory.buildHealthFacility(
              factory,
              entry,
              "h:procedure/h:performer[2]/h:assignedEntity"
            )
          }
        }
      }
    } ?: emptyList()
    deferred.awaitAll()
  }
}
