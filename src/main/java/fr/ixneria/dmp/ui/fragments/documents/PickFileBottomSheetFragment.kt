/*
 * Bottom sheet offering the attachment field two choices, taking a photo or importing a file. A
 * tap dismisses the sheet and passes the matching operation code to the activity-scoped
 * PickFileDialogViewModel, where screens sharing that activity can react.
 */
package fr.ixneria.dmp.ui.fragments.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.ixneria.dmp.R
import fr.ixneria.dmp.ui.viewmodels.PickFileDialogViewModel

/**
 * The sheet of the attachment field: take a photo (100) or import a file (120), handed to the
 * add form through [PickFileDialogViewModel].
 */
class PickFileBottomSheetFragment : BottomSheetDialogFragment() {

    private val pickerViewModel: PickFileDialogViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_pick_file, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.layoutPhoto).setOnClickListener { pick(CAMERA) }
        view.findViewById<View>(R.id.importTextView).setOnClickListener { pick(FILES) }
    }

    private fun pick(operation: Int) {
        // Dismissed first, so the sheet is already closing when the choice is published.
        dismiss()
        pickerViewModel.pickFile(operation)
    }

    companion object {
        /**
         * Distinct operation codes that pickFile receives to tell the camera from file import.
         */
        const val CAMERA = 100
        const val FILES = 120
    }
}
