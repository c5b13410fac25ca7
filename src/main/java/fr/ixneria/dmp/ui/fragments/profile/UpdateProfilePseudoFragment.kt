/*
 * Lets the user rename the stored profile whose current pseudo arrives as userName. The field is
 * prefilled and registered with a FormValidator whose event enables the validate button. On
 * validate, the view model's rename returns its result at once: success hides the keyboard and
 * closes the screen, while a false result shows the "already exists" error on the field.
 */
package fr.ixneria.dmp.ui.fragments.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.form.validation.FormValidator
import app.ui.args.UpdateProfilePseudoFragmentArgs
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.ui.viewmodels.settings.MyConnectionViewModel
import kotlinx.android.synthetic.main.fragment_update_pseudo.*

/**
 * Renames the stored profile (argument userName, its current pseudo); a pseudo of another
 * profile is refused.
 */
class UpdateProfilePseudoFragment : BaseFragment() {

    private val args by navArgs<UpdateProfilePseudoFragmentArgs>()

    private val viewModel: MyConnectionViewModel by viewModels()

    private val validator = FormValidator()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_update_pseudo, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Prefilled only on first creation, so text restored with the view is kept.
        if (savedInstanceState == null) ilAuthUsername.text = args.userName
        validator.addField(ilAuthUsername)
        // The button is enabled only while the validator reports the mandatory field as filled.
        validator.mandatoryFilledEvent.observe(viewLifecycleOwner) { btValidate.isEnabled = it }
    }

    override fun setupClickListener() {
        super.setupClickListener()
        btValidate.setOnClickListener {
            if (validator.validateAllFields()) {
                // The new pseudo is trimmed, so " Ann " is stored as "Ann". updatePseudo answers
                // synchronously, so no observer is needed.
                if (viewModel.updatePseudo(args.userName, ilAuthUsername.text.trim())) {
                    hideKeyboard()
                    findNavController().navigateUp()
                } else {
                    ilAuthUsername.setErrorHelper(getString(R.string.error_pseudo_already_exist))
                }
            }
        }
    }
}
