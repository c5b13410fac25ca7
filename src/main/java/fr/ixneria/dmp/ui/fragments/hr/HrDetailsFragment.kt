/*
 * Shows one refund passed as a navigation argument. onViewCreated fills the text fields, picking
 * the date, quantity and extra info by the refund's subtype, and reveals an actor card for each
 * person or place that subtype carries. text hides any view whose value is null or blank. card
 * binds nothing when the actor has no display name; a bound card navigates to the health worker or
 * structure screen when it has an identifier and hides its chevron otherwise.
 */
package fr.ixneria.dmp.ui.fragments.hr

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.toDisplayString
import app.ui.hr.directions.HrDetailsFragmentArgs
import app.ui.hr.directions.ToHealthWorkerDirections
import app.ui.hr.directions.ToStructureDirections
import fr.ixneria.dmp.R
import fr.ixneria.dmp.base.BaseFragment
import fr.ixneria.dmp.commons.ui.DmpCardView
import fr.ixneria.dmp.healthworker.models.Actor
import fr.ixneria.dmp.healthworker.models.Healthworker
import fr.ixneria.dmp.hr.models.Drug
import fr.ixneria.dmp.hr.models.Hospitalization
import fr.ixneria.dmp.hr.models.MedicalAct
import fr.ixneria.dmp.hr.models.Prescription
import fr.ixneria.dmp.hr.models.Treatment
import fr.ixneria.dmp.hr.models.VaccineRefund

/**
 * The details of one refund of the health-record history: its dates, label, quantity and
 * information, and a card for each person or place it names, which opens that health worker or
 * structure.
 */
class HrDetailsFragment : BaseFragment() {

    private val args: HrDetailsFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_hr_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val refund = args.refund
        // Placeholder for a missing mandatory value; the date and the label fall back to it.
        val unknown = getString(R.string.hr_mandatory_default)
        text(R.id.hrDetailsTitle, refund.type.label)
        // A hospitalization with an end date shows a period formatted from its start, or the
        // placeholder when the start is missing, and its end. Without an end, only the start is
        // shown. Other refunds show their single date, and no date at all gives the placeholder.
        text(R.id.hrDate, when (refund) {
            is Hospitalization -> refund.endDate?.let {
                getString(R.string.hrHospitalizationPeriod, refund.startDate?.toDisplayString() ?: unknown, it.toDisplayString())
            } ?: refund.startDate?.toDisplayString()
            else -> refund.date?.toDisplayString()
        } ?: unknown)
        text(R.id.hrLabel, refund.label ?: unknown)
        // Only prescriptions have a quantity; for every other refund the value is null, so text
        // hides the view.
        text(R.id.hrQuantity, (refund as? Prescription)?.quantity?.let { getString(R.string.hrPrescriptionQuantity, it) })
        // Drug and vaccine refunds get one extra info line when their field is set; any other
        // refund hides it.
        text(R.id.hrInfo, when (refund) {
            is Drug -> refund.therapeuticGroup?.let { getString(R.string.hrDrugTherapeuticGroup, it) }
            is VaccineRefund -> refund.vaccineValence?.let { getString(R.string.hrVaccineValence, it) }
            else -> null
        })
        // The additional info view is always hidden on this screen.
        text(R.id.hrAdditionalInfo, null)
        // Visible only for a treatment flagged as performed during hospitalization; a null flag
        // counts as false.
        view.findViewById<View>(R.id.hrPerformedDuringHospitalization).visibility =
            if ((refund as? Treatment)?.performedDuringHospitalization == true) View.VISIBLE else View.GONE
        // The three checks are independent, so a refund matching several subtypes gets the cards
        // of each one.
        if (refund is Prescription) {
            card(R.id.hrPrescriptedByTitle, R.id.hrPrescriptedByCard, refund.prescriptedBy)
            card(R.id.hrPrescriptedAtTitle, R.id.hrPrescriptedAtCard, refund.prescriptedAt)
            card(R.id.hrDeliveredByTitle, R.id.hrDeliveredByCard, refund.deliveredBy)
        }
        if (refund is MedicalAct) {
            card(R.id.hrPerformedByTitle, R.id.hrPerformedByCard, refund.performedBy)
            card(R.id.hrPerformedAtTitle, R.id.hrPerformedAtCard, refund.performedAt)
        }
        if (refund is Hospitalization) {
            card(R.id.hrHospitalizationLocationTitle, R.id.hrHospitalizationLocationCard, refund.location)
        }
    }

    /** Shows the text, or hides its view when there is none. */
    private fun text(id: Int, value: String?) {
        requireView().findViewById<TextView>(id).apply {
            text = value
            visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Shows the card of a named person or place under its title; a tap opens the health worker, or
     * the structure, by its national id.
     */
    private fun card(titleId: Int, cardId: Int, actor: Actor?) {
        // Without a display name, the title and card keep their layout visibility and nothing is
        // bound.
        val name = actor?.displayName() ?: return
        requireView().findViewById<View>(titleId).visibility = View.VISIBLE
        requireView().findViewById<DmpCardView>(cardId).apply {
            visibility = View.VISIBLE
            setTitle(name)
            // Only health workers fill the speciality line; other actors leave it empty, and the
            // second info line is always cleared.
            setInfo((actor as? Healthworker)?.specialityDisplayName)
            setInfo2(null)
            val nationalId = actor.identifier
            // Without an identifier there is nothing to navigate to, so the chevron is hidden and
            // no click listener is set.
            if (nationalId == null) {
                hideChevron()
            } else {
                setOnClickListener {
                    // Any actor that is not a Healthworker opens the structure screen.
                    val action: NavDirections = if (actor is Healthworker) ToHealthWorkerDirections(nationalId, null)
                    else ToStructureDirections(nationalId, null)
                    findNavController().navigate(action)
                }
            }
        }
    }
}
