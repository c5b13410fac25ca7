package app.hr

import fr.ixneria.dmp.healthworker.models.HealthFacility
import fr.ixneria.dmp.healthworker.models.Healthworker
import fr.ixneria.dmp.hr.models.Refund
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import org.w3c.dom.Node
import org.w3c.dom.NodeList

// The Kotlin callers' forms of HRFactory's helpers: named arguments, the receiver node, and the
// suspending readers of the whole document.

fun HRFactory.selectText(path: String, node: Node): String? = HRFactory.selectText(this, path, node)

fun HRFactory.buildHealthworker(node: Node, context: String): Healthworker =
    HRFactory.buildHealthworker(this, node, context)

fun HRFactory.buildHealthFacility(node: Node, context: String): HealthFacility =
    HRFactory.buildHealthFacility(this, node, context)

/** A deep copy of the item at index. */
fun NodeList.get(index: Int): Node = item(index).cloneNode(true)

fun Node.selectNodes(factory: HRFactory, expression: String): NodeList? = HRFactory.selectNodes(factory, expression, this)

fun Node.selectText(factory: HRFactory, path: String): String? = HRFactory.selectText(factory, path, this)

fun Node.buildHealthworker(factory: HRFactory, path: String): Healthworker = HRFactory.buildHealthworker(factory, this, path)

fun Node.buildHealthFacility(factory: HRFactory, path: String): HealthFacility = HRFactory.buildHealthFacility(factory, this, path)

/** Every refund of the document, from the seven loaders. */
suspend fun HRFactory.buildRefunds(): List<Refund> = RefundsFromFileFunction(this)()

/** The information notice of the document, one line per cell of its table. */
@Suppress("UNCHECKED_CAST")
suspend fun HRFactory.getText(): String? =
    withContext(mainContext, InformationNoticeCoroutine(this, null) as suspend CoroutineScope.() -> String?)
