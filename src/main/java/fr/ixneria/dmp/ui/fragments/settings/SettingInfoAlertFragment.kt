/*
 * Shows a settings screen with the account's name, birth date, two identifiers, postal address,
 * email, mobile and landline numbers, each contact field with add, edit and remove buttons. In
 * onActivityCreated the fragment observes LiveData from an activity-scoped view model, then asks
 * it to load the data. A Success state flows into bindDmpData, which fills the text views and
 * chooses which buttons each field shows. Button clicks go through ActionClickListener, keyed by
 * an integer kind. Each click either navigates with the view model's current dmpDataMobile or
 * calls one of its delete methods. Every view lookup goes through requireView, so these paths only
 * work while the layout is inflated.
 */
package fr.ixneria.dmp.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.text.toCamelCase
import app.ui.args.InfoAlertDetailsObserver
import app.ui.args.InfoAlertNotificationObserver
import app.ui.args.InfoAlertSwitchListener
import app.ui.args.ToAddressDirections
import app.ui.args.ToPhoneDirections
import app.ui.nav.InfoAlertDirections
import app.ui.state2.DmpDataMobileState
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.commons.ui.SilentSwitch
import fr.ixneria.dmp.commons.utils.StringUtils
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.ui.utils.handleRequestError
import fr.ixneria.dmp.ui.utils.newInfoPopup
import fr.ixneria.dmp.ui.viewmodels.settings.SettingInfoAlertViewModel
import java.util.Locale

/**
 * Fragment of the settings of infos and alertes.
 */
class SettingInfoAlertFragment : BaseFragment() {

    /**
     * Scoped to the hosting activity, so the mail, address and phone screens reached from here can
     * share this same instance, and the fragment finds it again on return.
     */
    val mViewModel: SettingInfoAlertViewModel by activityViewModels()

    /**
     * Runs once the view exists, because each lookup uses requireView. Each button gets its own
     * listener instance, and the integer kind picks the action in ActionClickListener.onClick.
     */
    override fun setupClickListener() {
        super.setupClickListener()
        requireView().findViewById<ImageButton>(R.id.addInfoAdresse).setOnClickListener(ActionClickListener(3, this))
        requireView().findViewById<ImageButton>(R.id.editInfoAdresse).setOnClickListener(ActionClickListener(4, this))
        requireView().findViewById<ImageButton>(R.id.removeInfoAdresse).setOnClickListener(ActionClickListener(5, this))
        requireView().findViewById<ImageButton>(R.id.addInfoTel).setOnClickListener(ActionClickListener(6, this))
        requireView().findViewById<ImageButton>(R.id.editInfoTel).setOnClickListener(ActionClickListener(7, this))
        requireView().findViewById<ImageButton>(R.id.removeInfoTel).setOnClickListener(ActionClickListener(8, this))
        requireView().findViewById<ImageButton>(R.id.addInfoTelFix).setOnClickListener(ActionClickListener(9, this))
        requireView().findViewById<ImageButton>(R.id.editInfoTelFix).setOnClickListener(ActionClickListener(10, this))
        requireView().findViewById<ImageButton>(R.id.removeInfoTelFix).setOnClickListener(ActionClickListener(11, this))
        // The email buttons use kinds 0 to 2, while the block above starts at 3. The numbers only
        // have to match the when branches in onClick, not the order of the buttons here.
        requireView().findViewById<ImageButton>(R.id.addInfoMail).setOnClickListener(ActionClickListener(0, this))
        requireView().findViewById<ImageButton>(R.id.editInfoMail).setOnClickListener(ActionClickListener(1, this))
        requireView().findViewById<ImageButton>(R.id.removeInfoMail).setOnClickListener(ActionClickListener(2, this))
    }

    /**
     * Holds a reference to the fragment rather than capturing it in a lambda. It reaches the view
     * model and nav controller through the companion helpers.
     */
    private class ActionClickListener(val kind: Int, private val owner: SettingInfoAlertFragment) : View.OnClickListener {

        /**
         * Add and edit for the same field take the same route. Each passes the current
         * dmpDataMobile, and nothing happens if that is still null. Any kind other than 0 to 11
         * throws.
         */
        override fun onClick(v: View?) {
            when (kind) {
                //Mobile Email add/edit/delete
                0 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(InfoAlertDirections.actionToMail(it, false)) }
                // Same destination as kind 0. The false flag is passed for both add and edit.
                1 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(InfoAlertDirections.actionToMail(it, false)) }
                // Deleting the email also sends the email switch's current checked state to the
                // view model.
                2 ->  viewModelOf(owner).deleteEmailData(owner.requireView().findViewById<SilentSwitch>(R.id.switchInfoEmail).isChecked)
                //Mobile Address add/edit/delete
                3 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(ToAddressDirections(it, null)) }
                // The address route is built with a null second argument for both add and edit.
                4 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(ToAddressDirections(it, null)) }
                5 -> viewModelOf(owner).deleteAddressData()
                //Mobile Phone add/edit/delete
                6 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(InfoAlertDirections.actionToPhone(it).setMobile(true)) }
                // setMobile(true) sends the phone screen to the mobile number, while kinds 9 and
                // 10 pass false for the landline.
                7 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(InfoAlertDirections.actionToPhone(it).setMobile(true)) }
                8 -> viewModelOf(owner).deleteMobilePhoneData()
                //Fix Phone add/edit/delete
                9 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(InfoAlertDirections.actionToPhone(it).setMobile(false)) }
                10 -> viewModelOf(owner).dmpDataMobile?.let { navController(owner).navigate(InfoAlertDirections.actionToPhone(it).setMobile(false)) }
                11 -> viewModelOf(owner).deletePhoneLandData()
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Only inflates. Lookups and listeners wait until later lifecycle callbacks, when requireView
     * is safe.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_info_settings, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The observers are registered first, and only then is the load started with getInfosAndAlert.
     * They are tied to viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel.isLoading.observe(viewLifecycleOwner) {  setLoading(this, it) }
        // Shows the loading view before any data arrives. Later changes come from the isLoading
        // observer through setLoading.
        setLoadingViewVisible(true, false)
        mViewModel.dmpDataMobileState.observe(viewLifecycleOwner) {
            // Only Error and Success are handled. Any other DmpDataMobileState leaves the screen
            // as it is.
            when (it) {
                is DmpDataMobileState.Error -> handleRequestError(it.cause)
                is DmpDataMobileState.Success -> bindDmpData(it.data)
            }
        }
        // The view model emits a string resource id. The popup is skipped if the fragment has no
        // context at that moment.
        mViewModel.showPopupMessage.observe(viewLifecycleOwner) { messageId ->
            context?.let {
                it.newInfoPopup(
                    getString(R.string.infos_alert_title_popin),
                    getString(messageId)
                )
            }
        }
        // These two observers are separate classes that receive this fragment.
        mViewModel.homeInfoState.observe(viewLifecycleOwner, InfoAlertDetailsObserver(this))
        mViewModel.notificationStatus.observe(viewLifecycleOwner, InfoAlertNotificationObserver(this))
        mViewModel.getInfosAndAlert()
    }

    /**
     * Bind the user data to the view of the alerts
     * @param dmpDataAccount an object of type [DMPDataMobile] which presents the user data
     */
    private fun bindDmpData(dmpDataAccount: DMPDataMobile?) {
        // With null data the name, birth date, address, email and phone rows keep their previous
        // contents. The identifier rows and the switch listener below are still updated.
        if(dmpDataAccount != null) {
            val currentUser = StringBuilder()

            val civility = dmpDataAccount.civility
            val firstName = dmpDataAccount.firstName
            val lastName = dmpDataAccount.lastName

            // A separator is added only when the builder already has text, so missing parts leave
            // no stray spaces. For example, an empty civility and first name with last name "li"
            // give "LI".
            if(!civility.isNullOrEmpty()) {
                currentUser.append(dmpDataAccount.civility)
            }
            if(!firstName.isNullOrEmpty()) {
                if(currentUser.isNotEmpty()) {
                    currentUser.append(" ")
                }
                // The first name goes through toCamelCase, while the last name is upper-cased with
                // the device's default locale.
                currentUser.append(firstName.toCamelCase())
            }
            if(!lastName.isNullOrEmpty()) {
                if(currentUser.isNotEmpty()) {
                    currentUser.append(" ")
                }
                currentUser.append(lastName.uppercase(Locale.getDefault()))
            }
            requireView().findViewById<TextView>(R.id.tvInfoCurrentUser).text = currentUser.toString()
            requireView().findViewById<TextView>(R.id.tvBirthday).text = dmpDataAccount.birthDateFront
        }

        // When nir is null, both the label and the value are hidden. The "-" text is set anyway,
        // so the view never keeps an old number.
        viewModelOf(this).nir?.let {
            requireView().findViewById<TextView>(R.id.tvNIRLabel).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNIR).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvNIR).text = StringUtils.getFormattedIns(it)
        } ?: run {
            requireView().findViewById<TextView>(R.id.tvNIRLabel).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNIR).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNIR).text = "-"

        }

        // Unlike nir, the INSC row is never hidden. It shows "-" when the value is null.
        requireView().findViewById<TextView>(R.id.tvINSC).text = viewModelOf(this).insc?.let { StringUtils.getFormattedIns(it) } ?: "-"

        // The address is built like the name. address and addressPart2 share the first line,
        // zipCode starts a new line, and city and country follow after spaces. For example, "1 rue
        // A", null, "75001", "Paris", "" gives "1 rue A\n75001 Paris". If only zipCode is set,
        // there is no leading newline.
        dmpDataAccount?.also {dmpData ->
            //Set Address
            val address = StringBuilder()
            with(dmpData.address) {
                if(!this.isNullOrEmpty()) {
                    address.append(dmpData.address)
                }
            }
            with(dmpData.addressPart2) {
                if(!this.isNullOrEmpty()) {
                    if(address.isNotEmpty()) {
                        address.append(" ")
                    }
                    address.append(dmpData.addressPart2)
                }
            }
            with(dmpData.zipCode) {
                if(!this.isNullOrEmpty()) {
                    if(address.isNotEmpty()) {
                        address.append("\n")
                    }
                    address.append(dmpData.zipCode)
                }
            }
            with(dmpData.city) {
                if(!this.isNullOrEmpty()) {
                    if(address.isNotEmpty()) {
                        address.append(" ")
                    }
                    address.append(dmpData.city)
                }
            }

            with(dmpData.country) {
                if(!this.isNullOrEmpty()) {
                    if(address.isNotEmpty()) {
                        address.append(" ")
                    }
                    address.append(dmpData.country)
                }
            }


            // A non-empty address shows edit and remove. An empty one shows the add prompt and
            // only the add button.
            if(address.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tvInfoAdresse).text = address.toString()
                addressActionsVisibility(false)
            } else {
                requireView().findViewById<TextView>(R.id.tvInfoAdresse).setText(R.string.info_ajouter_mon_adresse_postale)
                addressActionsVisibility(true)
            }

            //Get Phones fixed & mobile
            val mobile = StringUtils.getFormattedTelNumber(dmpData.mobilePhone)
            // Both numbers pass through getFormattedTelNumber. The add prompt appears only when
            // its result is null or empty, not when the raw field is.
            val fixed = StringUtils.getFormattedTelNumber(dmpData.landlinePhone)
            //Get Mail
            val mail = dmpData.email
            //Set Mail & Phones
            if(!mail.isNullOrEmpty()) {
                // The email is shown exactly as received, with no formatting.
                requireView().findViewById<TextView>(R.id.tvInfoMail).text = mail
                mailActionsVisibility(false)
            } else {
                requireView().findViewById<TextView>(R.id.tvInfoMail).text = getString(R.string.info_ajouter_email)
                mailActionsVisibility(true)
            }
            if(!mobile.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvInfoTel).text = mobile
                mobileActionsVisibility(false)
            } else {
                requireView().findViewById<TextView>(R.id.tvInfoTel).text = getString(R.string.info_ajouter_num_telephone_mobile)
                mobileActionsVisibility(true)
            }

            if(!fixed.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvInfoTelFix).text = fixed
                fixeActionsVisibility(false)
            } else {
                requireView().findViewById<TextView>(R.id.tvInfoTelFix).text = getString(R.string.info_ajouter_num_telephone_fixe)
                fixeActionsVisibility(true)
            }
        }



        // The listener is set on every bind, after the rows are filled, even when dmpDataAccount
        // is null.
        requireView().findViewById<SilentSwitch>(R.id.switchInfoEmail)
            .setOnCheckedChangeListener(InfoAlertSwitchListener(this))
    }

    /**
     * isAdd true means the field is empty: only the add button shows. false shows edit and remove
     * and hides add. The three other visibility helpers follow the same rule for their own
     * buttons.
     */
    private fun addressActionsVisibility(isAdd: Boolean){
        if(isAdd) {
            requireView().findViewById<ImageButton>(R.id.removeInfoAdresse).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.editInfoAdresse).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.addInfoAdresse).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.removeInfoAdresse).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.editInfoAdresse).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.addInfoAdresse).visibility = View.GONE
        }
    }

    private fun mobileActionsVisibility(isAdd: Boolean) {
        if(isAdd) {
            requireView().findViewById<ImageButton>(R.id.removeInfoTel).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.editInfoTel).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.addInfoTel).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.removeInfoTel).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.editInfoTel).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.addInfoTel).visibility = View.GONE
        }
    }

    private fun fixeActionsVisibility(isAdd: Boolean){
        if(isAdd) {
            requireView().findViewById<ImageButton>(R.id.removeInfoTelFix).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.editInfoTelFix).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.addInfoTelFix).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.removeInfoTelFix).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.editInfoTelFix).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.addInfoTelFix).visibility = View.GONE
        }
    }

    private fun mailActionsVisibility(isAdd: Boolean) {
        if(isAdd){
            requireView().findViewById<ImageButton>(R.id.removeInfoMail).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.editInfoMail).visibility = View.GONE
            requireView().findViewById<ImageButton>(R.id.addInfoMail).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.removeInfoMail).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.editInfoMail).visibility = View.VISIBLE
            requireView().findViewById<ImageButton>(R.id.addInfoMail).visibility = View.GONE
        }
    }

    /**
     * Helpers that ActionClickListener and the loading observer use to reach this
     * fragment's view model, nav controller and loading view.
     */
    companion object {

        @JvmStatic
        fun viewModelOf(fragment: SettingInfoAlertFragment) = fragment.mViewModel

        private fun navController(fragment: SettingInfoAlertFragment) = fragment.findNavController()

        /**
         * Uses the single-argument setLoadingViewVisible, unlike the two-argument call made when
         * loading starts.
         */
        private fun setLoading(fragment: SettingInfoAlertFragment, isVisible: Boolean) = fragment.setLoadingViewVisible(isVisible)
    }

}
