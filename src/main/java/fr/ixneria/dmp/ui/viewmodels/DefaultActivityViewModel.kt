/*
 * Activity-level view model that loads documents created since the user's last connection and
 * exposes one-shot UI events for navigation and the add-document and add-vaccination screens.
 * getLastFiveDocuments fetches on the IO dispatcher, removes TYPECODE_EXPPAT_1 documents, keeps
 * only those created after the stored last-connection date, and posts a LastDocumentState. The
 * other event methods just set a value on their SingleLiveEvent for the activity to observe.
 */
package fr.ixneria.dmp.ui.viewmodels

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.document.cda.referentiel.TypeCode
import fr.ixneria.dmp.document.models.DocumentForSearch
import app.document.network.getDocumentByQuery as GetDocumentByQuery
import app.document.network.SealedDocumentListResponse
import app.network.result.ApiError
import app.ui.state.LastDocumentState
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.session.getPatientId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Keep
open class DefaultActivityViewModel(application: Application) : BaseViewModel(application) {

    private val _recentDocuments = SingleLiveEvent<LastDocumentState>()
    val recentDocuments: LiveData<LastDocumentState> = _recentDocuments

    private val _navigateTo = SingleLiveEvent<NaviGationOption>()
    val navigateTo: LiveData<NaviGationOption> = _navigateTo

    private val _openAddDocument = SingleLiveEvent<Boolean>()
    val openAddDocument: LiveData<Boolean> = _openAddDocument

    private val _openAddVaccination = SingleLiveEvent<Boolean>()
    val openAddVaccination: LiveData<Boolean> = _openAddVaccination

    var badgeWasHidden: Boolean = false

    enum class NaviGationOption {
        HOME, DOCUMENT, ACCESS, SETTING
    }

    /**
     * Keeps a document only if both it and the session carry a date and its creationDate is
     * strictly later. Example: last connection at 10:00, documents created at 09:00 and 11:00, so
     * only the 11:00 one is kept. With no stored date, or one that fails to parse, the list comes
     * back empty.
     */
    private fun getLast(documentList: List<DocumentForSearch>): List<DocumentForSearch> {
        val listFiltered = ArrayList<DocumentForSearch>()
        for (document in documentList) {
            val lastConnection = formattedLastConnexionDate()
            val creationDate = document.creationDate
            if (lastConnection != null && creationDate != null && creationDate.after(
                    formattedLastConnexionDate()
                )
            ) {
                listFiltered.add(document)
            }
        }
        return listFiltered
    }

    /**
     * Unlike BaseViewModel.lastConnectionDate, this returns null instead of the current time when
     * the date is missing or unparsable, which makes getLast keep nothing.
     */
    private fun formattedLastConnexionDate(): Date? {
        val formattedDate =
            SecuredSession.get(SecuredSession.Info.LASTCONNECTIONDATE)
        val format = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.FRANCE)
        try {
            return if (formattedDate != null) {
                format.parse(formattedDate)
            } else {
                null
            }
        } catch (e: ParseException) {

        }

        return null
    }


    fun getLastFiveDocuments() {
        viewModelScope.launch {
            val result = try {
                val patientId = SecuredSession.getPatientId()
                // Without a patient id, let yields null, and that null is what gets posted to
                // recentDocuments.
                patientId?.let {
                    when (val response =
                        withContext(Dispatchers.IO) {
                            GetDocumentByQuery(
                                it,
                                "getLastFive"
                            )
                        }) {
                        is SealedDocumentListResponse -> {
                            val documentList = response.body
                            val lastFiveList = ArrayList<DocumentForSearch>()
                            for (document in documentList) {
                                // Documents of this type code are dropped before the date filter.
                                if (TypeCode.TYPECODE_EXPPAT_1 != document.typeCode) {
                                    lastFiveList.add(document)
                                }
                            }
                            val lastDocumentOnly = getLast(lastFiveList)
                            // An empty result after filtering becomes NoLastDocument rather than
                            // an empty HasLastDocument.
                            if (lastDocumentOnly.isEmpty()) {
                                LastDocumentState.NoLastDocument.INSTANCE
                            } else {
                                LastDocumentState.HasLastDocument(lastDocumentOnly)
                            }
                        }
                        is ApiError -> {
                            LastDocumentState.Error(response.cause)
                        }
                        else -> {
                            // Thrown inside the try, so the catch below passes it to
                            // onRequestCatch, which rethrows it when the network counts as
                            // available.
                            throw IllegalArgumentException("getLastFiveDocuments, response is invalid, response received is ${response::class.java.name}, valid response are : ${SealedDocumentListResponse::class.java.name} or ${ApiError::class.java.name}")
                        }
                    }

                }
            } catch (t: Throwable) {
                // Any other failure, including coroutine cancellation, is turned into an Error
                // state through the base mapping.
                LastDocumentState.Error(onRequestCatch(t))
            }

            _recentDocuments.value = result
        }


    }

    fun goTo(naviGationOption: NaviGationOption) {
        // Each call sets the event even when the option matches the current value.
        _navigateTo.value = naviGationOption
    }

    fun openAddDocument() {
        _openAddDocument.value = true
    }

    fun openAddVaccination() {
        _openAddVaccination.value = true
    }

}
