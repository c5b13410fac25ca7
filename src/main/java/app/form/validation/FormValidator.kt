package app.form.validation

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.ixneria.dmp.ui.FormTextInputLayout

/**
 * Checks a form's fields: [mandatoryFilledEvent] tells, as the user types, whether every mandatory
 * field holds text; [validateAllFields] checks each field's format and shows the errors.
 */
open class FormValidator {

    val formFields: MutableList<FormTextInputLayout> = mutableListOf()

    private val _mandatoryFilledEvent = MutableLiveData<Boolean>()
    val mandatoryFilledEvent: LiveData<Boolean>
        get() = _mandatoryFilledEvent

    fun addField(field: FormTextInputLayout) {
        formFields.add(field)
        field.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A field edited again loses its error until the next validation.
                field.error = null
                checkMandatoryFilled()
            }
        })
        checkMandatoryFilled()
    }

    private fun checkMandatoryFilled() {
        _mandatoryFilledEvent.value = mandatoryFieldsFilled()
    }

    /** Whether every mandatory field holds text; a form with other rules says its own. */
    open fun mandatoryFieldsFilled(): Boolean = formFields.none { it.mandatory && it.text.isBlank() }


    /**
     * Shows the error of each field that fails; true when none does.
     */
    open fun validateAllFields(): Boolean {
        var valid = true
        formFields.forEachIndexed { index, field ->
            val text = field.text
            val pattern = field.validatorPattern
            when {
                text.isEmpty() -> if (field.mandatory) {
                    field.showFormatError()
                    valid = false
                }
                field.maxChar > 0 && text.length > field.maxChar -> {
                    field.setErrorHelper(field.maxCharError ?: field.defaultHelperText)
                    valid = false
                }
                pattern != null && !pattern.matcher(text).matches() -> {
                    field.showFormatError()
                    valid = false
                }
                // The field must repeat the one before it (a confirmation).
                field.mustMatchPrevious && index > 0 && text != formFields[index - 1].text -> {
                    field.setErrorHelper(field.notMatchingErrorText)
                    valid = false
                }
            }
        }
        return valid
    }
}
