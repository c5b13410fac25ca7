/*
 * Backs a health-professional search screen. loadJobs fetches the profession list, puts a
 * client-side "all professions" entry at its head, and publishes it through loadJobsState.
 * searchPS maps the chosen job name to a profession code using that loaded list, then sends the
 * search. It fills searchResults with display rows before publishing searchPSState. Both requests
 * run on the IO dispatcher, then set their state and clear the loading flag back in
 * viewModelScope. The four text fields hold the last submitted criteria until resetAllField clears
 * them.
 */
package fr.ixneria.dmp.ui.viewmodels.settings

import android.app.Application
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import fr.ixneria.dmp.R
import fr.ixneria.dmp.commons.SingleLiveEvent
import fr.ixneria.dmp.domain.network.request.parameter.search.HealthworkersSearchParameterMobile
import fr.ixneria.dmp.domain.network.request.parameter.search.HealthworkersSearchParameterWrapper
import fr.ixneria.dmp.healthworker.dto.Professions
import fr.ixneria.dmp.healthworker.models.Profession
import app.dmp.network.repository.ProfessionsSuspendLambda
import app.dmp.network.repository.SearchPSSuspendLambda
import app.core.network.api.model.responses.SealedProfessionsResponse
import app.core.network.api.model.responses.SealedSearchPSResponse
import app.network.result.ApiError
import app.ps.model.PsListCellInfo
import app.ui.state2.LoadJobsState
import app.ui.state2.SearchPSState
import fr.ixneria.dmp.ui.viewmodels.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
class SearchPsViewModel(application: Application) : BaseViewModel(application) {

    private val _loadJobsState = SingleLiveEvent<LoadJobsState>()
    val loadJobsState: LiveData<LoadJobsState> = _loadJobsState
    /**
     * Derived from the last loaded state rather than stored. It is null until loadJobs has
     * published HasProfessions, and also after an Error, so getCodeFromJobName only finds codes
     * after a successful load.
     */
    val jobs: List<Profession>?
        get() {
            _loadJobsState.value.let {
                when (it) {
                    is LoadJobsState.HasProfessions -> return it.professions
                    else -> return null
                }
            }
        }

    private val _searchPSState = SingleLiveEvent<SearchPSState>()
    val searchPSState: LiveData<SearchPSState> = _searchPSState
    private var searchResults: MutableList<PsListCellInfo> = ArrayList()
    val searchRes: List<PsListCellInfo>
        get() = searchResults

    var firstName: String = ""
    var lastName: String = ""
    var jobName: String = ""
    var localisation: String = ""

    fun loadJobs() {
        _isLoading.postValue(true)
        viewModelScope.launch {
            _loadJobsState.value = try {
                when (val response = withContext(Dispatchers.IO, ProfessionsSuspendLambda())) {
                    is ApiError -> LoadJobsState.Error(response.cause)
                    is SealedProfessionsResponse -> LoadJobsState.HasProfessions(
                            convertToJobsArray(response.body)
                    )
                    else -> throw IllegalArgumentException(
                            "loadJobs, response is invalid, response received is ${response.javaClass.name}" +
                                    ", valid response are : ${SealedProfessionsResponse::class.java.name}" +
                                    " or ${ApiError::class.java.name}"
                    )
                }
            } catch (throwable: Throwable) {
                // Any throwable lands here and becomes an Error state through onRequestCatch,
                // including the IllegalArgumentException thrown above for an unexpected response
                // type.
                LoadJobsState.Error(onRequestCatch(throwable))
            }
            // Assigning value directly is allowed because viewModelScope resumes on the main
            // thread once withContext returns.
            _isLoading.value = false
        }
    }

    private fun convertToJobsArray(professions: Professions): List<Profession> {
        // Pseudo profession ajoutee cote client en tete de liste, sans code profession
        val tempArray = arrayListOf(Profession(null, baseApplication.getString(R.string.all_professions)))
        tempArray.addAll(professions.listProfessions)
        return tempArray
    }

    /**
     * Returns the code of the first profession whose name equals jobName exactly; the return
     * inside forEach exits this function, not just the lambda. With no match, or when jobs is
     * null, the result is an empty string, so null comes only from a matching entry whose code is
     * null.
     */
    private fun getCodeFromJobName(jobName: String): String? {
        this.jobs?.forEach {
            if (it.professionName == jobName) {
                return it.codeProfession
            }
        }
        return ""
    }

    fun resetAllField() {
        firstName = ""
        lastName = ""
        jobName = ""
        localisation = ""
    }

    fun searchPS(firstName: String, lastName: String, jobName: String, localisation: String) {
        _isLoading.postValue(true)
        // The criteria are stored before the request is sent, so they keep the last submitted
        // values whether or not the search succeeds.
        this.firstName = firstName
        this.lastName = lastName
        this.jobName = jobName
        this.localisation = localisation

        val healthworkersSearchParameterMobile = HealthworkersSearchParameterMobile()
        healthworkersSearchParameterMobile.firstName = firstName
        healthworkersSearchParameterMobile.lastName = lastName
        healthworkersSearchParameterMobile.codeProfession = getCodeFromJobName(jobName)
        healthworkersSearchParameterMobile.location = localisation

        val k = HealthworkersSearchParameterWrapper(healthworkersSearchParameterMobile)

        viewModelScope.launch {
            _searchPSState.value = try {
                when (val response = withContext(Dispatchers.IO, SearchPSSuspendLambda(k))) {
                    is ApiError -> SearchPSState.Error(response.cause)
                    is SealedSearchPSResponse -> {
                        // Cleared for every parsed response before branching, so an empty or
                        // too-many-results answer leaves searchRes empty instead of showing the
                        // previous search.
                        this@SearchPsViewModel.searchResults.clear()

                        val authorList = response.body.healthworkersList

                        // Order matters: a null or empty list is reported as Success with no rows
                        // before hasTooManyResult is checked, and only the remaining case builds
                        // rows.
                        when {
                            authorList.isNullOrEmpty() ->
                                SearchPSState.Success.INSTANCE
                            response.body.hasTooManyResult() -> SearchPSState.TooManyResults.INSTANCE
                            else -> {
                                response.body.healthworkersList?.forEach {
                                    // A missing national id or profession becomes an empty string,
                                    // so each row gets non-null text.
                                    val nationalcode = it.nationalId ?: ""
                                    val name = "${it.firstName} ${it.lastName}"
                                    val profession = it.profession ?: ""
                                    val cities = getNiceDisplayCitiesOfExercice(it.citiesOfExercice) ?: ""

                                    this@SearchPsViewModel.searchResults.add(
                                            PsListCellInfo(
                                                    nationalcode,
                                                    name,
                                                    profession,
                                                    cities
                                            )
                                    )
                                }
                                SearchPSState.Success.INSTANCE
                            }
                        }
                    }

                    else -> throw IllegalArgumentException(
                            "searchPS, response is invalid, response received is ${response.javaClass.name}" +
                                    ", valid response are : ${SealedSearchPSResponse::class.java.name}" +
                                    " or ${ApiError::class.java.name}"
                    )
                }
            } catch (throwable: Throwable) {
                SearchPSState.Error(onRequestCatch(throwable))
            }
            _isLoading.value = false
        }
    }

    /**
     * Joins the cities with a comma and a space and inserts the result into the
     * result_search_ps_works string; for example, [Lyon, Nice] gives "Lyon, Nice". An empty list
     * yields null, which the caller turns into an empty string.
     */
    private fun getNiceDisplayCitiesOfExercice(list: List<String>): String? {
        val liststr = TextUtils.join(", ", list)
        if (liststr.isEmpty())
            return null

        val strs = baseApplication.getString(R.string.result_search_ps_works, liststr)
        return strs
    }
}
