/*
 * Loads the document before saving a vaccination. If the document is non-null, the CDA must also
 * load successfully; otherwise loading is switched off and nothing is saved. Every other case
 * saves directly.
 */
package app.ui.state

import fr.ixneria.dmp.cva.models.Vaccination

suspend fun AddVaccinationViewModel.saveVaccinationCoroutine(vaccinationSave: Vaccination) {
    when (val stateDoc = launchGetDoc()) {
        is CvaState.HasCva -> {
            documentForDisplay = stateDoc.cva
            stateDoc.cva?.also {
                /**
                 * Only when a document existed.
                 */
                if (launchGetCDA() !is CDAState.Success) {
                    loadingEvent.value = false
                    return
                }
            }
            taskAddVaccination(vaccinationSave)
        }
        else -> {
            taskAddVaccination(vaccinationSave)
        }
    }
}
