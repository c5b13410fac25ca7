/*
 * Gathers refunds from seven loaders, each run on the factory's document in its own async block
 * switched to factory.sneakyContext. It then awaits them all, flattens the lists in the order
 * written and drops the items whose isEmpty() is true.
 */
package app.hr

import fr.ixneria.dmp.hr.models.Refund
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class RefundsFromFileFunction(private val factory: HRFactory) {
  suspend operator fun invoke(): List<Refund> =
    coroutineScope {
      // If any loader fails, awaitAll throws and coroutineScope cancels the others, so no partial
      // list is returned.
      listOf(
        async { withContext(factory.sneakyContext) { RetrieveDrugsJob(factory, factory.document)() } },
        async { withContext(factory.sneakyContext) { VaccineRefundLoader(factory, factory.document)() } },
        async { withContext(factory.sneakyContext) { MedicalDeviceLoader(factory, factory.document)() } },
        async { withContext(factory.sneakyContext) { RetrieveHospitalizationJob(factory, factory.document)() } },
        async { withContext(factory.sneakyContext) { RetrieveMDCareJob(factory, factory.document)() } },
        async { withContext(factory.sneakyContext) { RadiologyLoader(factory, factory.document)() } },
        async { withContext(factory.sneakyContext) { BiologyListFunction(factory, factory.document)() } }
      )
        .awaitAll()
        .flatten()
        .filter { !it.isEmpty() }
    }
}
