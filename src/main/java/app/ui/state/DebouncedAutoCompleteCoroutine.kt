/*
 * Waits half a second, then requests autocomplete for the text and date.
 */
package app.ui.state

import java.util.Date
import kotlinx.coroutines.delay

suspend fun AddVaccinationViewModel.debouncedAutoCompleteCoroutine(text: String, date: Date) {
    delay(500L)
    launchTaskGetAutoComplete(text, date)
}
