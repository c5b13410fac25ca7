package app.cva.detail

import fr.ixneria.dmp.cva.models.Vaccination
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine that LoadVaccinationLambda starts once the delete is confirmed: the view model
 * loads the booklet and rewrites it without [vaccination].
 */
class LoadVaccinationCoroutine(
    private val viewModel: CvaDetailViewModel,
    private val vaccination: Vaccination,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadAndDeleteVaccination(vaccination)
    }
}
