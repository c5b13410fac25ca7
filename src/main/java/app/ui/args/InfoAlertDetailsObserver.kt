package app.ui.args

import android.widget.TextView
import androidx.lifecycle.Observer
import fr.ixneria.dmp.R
import fr.ixneria.dmp.session.SecuredSession
import fr.ixneria.dmp.ui.fragments.settings.SettingInfoAlertFragment
import fr.ixneria.dmp.ui.utils.handleRequestError
import app.ui.state2.HomeInfoState

/**
 * Observe [HomeInfoState] in [fragment].
 *
 * @param T of the [androidx.lifecycle.LiveData] http request.
 * @param fragment [SettingInfoAlertFragment] is the owner of this observer.
 * @see HomeInfoState
 */
class InfoAlertDetailsObserver(private val fragment: SettingInfoAlertFragment) :
    Observer<HomeInfoState> {

    /**
     * @see Observer.onChanged
     */
    override fun onChanged(it: HomeInfoState?) {
        // Success uses no field of its payload; every value shown is read from SecuredSession. A
        // null state does nothing.
        when (it) {
            is HomeInfoState.Error   -> fragment.handleRequestError(it.cause)
            is HomeInfoState.Success -> {
                val tvDMPCreatedBy: TextView = fragment.requireView().findViewById(R.id.tvDMPCreatedBy)
                // String.toBoolean() is true only for "true" in any letter case; a missing value
                // stays null and counts as false.
                val createdByCnam: String? = SecuredSession.get(SecuredSession.Info.CREATEDBYCNAM)
                // When that check passes the fixed label is shown; otherwise the stored CREATEDBY
                // value.
                tvDMPCreatedBy.text = if (createdByCnam?.toBoolean() == true)
                    "moi-même"
                else
                    SecuredSession.get(SecuredSession.Info.CREATEDBY)

                val tvDMPOpenDate: TextView = fragment.requireView().findViewById(R.id.tvDMPopenDate)
                // The stored date is shown as it is, without formatting.
                tvDMPOpenDate.text = SecuredSession.get(SecuredSession.Info.CREATEDDATE)

                // REACTIVATION picks the title above the date: the reactivated label, else the
                // opened label.
                val activated: String? = SecuredSession.get(SecuredSession.Info.REACTIVATION)
                val isActivated: Boolean = activated?.toBoolean() == true
                val titleDMP: TextView = fragment.requireView().findViewById(R.id.tvOpenOrActivated)
                titleDMP.text = if (isActivated)
                    fragment.getString(R.string.info_dmp_reactive_le)
                else
                    fragment.getString(R.string.info_dmp_ouvert_le)
            }
        }
    }
}
