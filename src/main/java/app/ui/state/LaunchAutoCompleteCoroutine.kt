/*
 * Runs the vaccine autocomplete request on the IO dispatcher, maps the response type to an
 * AutoCompleteState and posts it to autoCompleteSingleEvent. Successful results are sorted by
 * label first. An unexpected response type throws IllegalArgumentException with a formatted
 * message, and nothing is posted.
 */
package app.ui.state

import app.cva.repository.AutocompleteVaccineSuspend
import app.network.result.ApiError
import app.network.result.EmptyResponse
import s.a.a.l.d.model.AutoCompleteItem
import s.a.a.l.d.result.SealedAutocompleteResponse
import fr.ixneria.dmp.R
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AddVaccinationViewModel.launchTaskGetAutoComplete(text: String, date: Date) {
    withContext(Dispatchers.IO) {
        // Arguments go in as date first, then text, the reverse of this function's parameter
        // order.
        val response = AutocompleteVaccineSuspend()(
            date,
            text
        )
        val state = when (response) {
            is ApiError -> {
                AutoCompleteState.Error(response.cause)
            }
            is EmptyResponse -> {
                AutoCompleteState.NoResult.instance
            }
            is SealedAutocompleteResponse -> {
                AutoCompleteState.Success(response.body.sortedWith(AutoCompleteComparator()))
            }
            else -> {
                // Only ApiError, EmptyResponse and SealedAutocompleteResponse are mapped, so any
                // other response type ends here.
                throw IllegalArgumentException(
                    baseApplication.getString(
                        R.string.network_invalid_response,
                        "launchTaskGetAutoComplete",
                        response.javaClass.name,
                        SealedAutocompleteResponse::class.java.name,
                        ApiError::class.java.name
                    )
                )
            }
        }
        // Posted: this runs on the IO dispatcher.
        autoCompleteSingleEvent.postValue(state)
    }
}

/**
 * Compare auto-complete item object.
 */
private class AutoCompleteComparator : Comparator<AutoCompleteItem> {
    override fun compare(o1: AutoCompleteItem, o2: AutoCompleteItem): Int {
        val label1: String? = o1.label
        val label2: String? = o2.label
        // compareValues puts null labels before non-null ones, so labels null, "B" and "A" sort as
        // null, "A", "B".
        return compareValues(label1, label2)
    }
}
