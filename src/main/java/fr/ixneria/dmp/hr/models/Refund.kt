package fr.ixneria.dmp.hr.models

import fr.ixneria.dmp.healthworker.models.Actor
import fr.ixneria.dmp.healthworker.models.HealthFacility
import fr.ixneria.dmp.healthworker.models.Healthworker
import java.io.Serializable
import java.util.Date

/**
 * One line of the health-record history, read from the refund CDA by the loaders of HRFactory.
 */
abstract class Refund : Serializable {
    var date: Date? = null
    var label: String? = null
    /** Set when the entry's code is a 'Wolf' placeholder: such refunds are not shown. */
    var empty: Boolean = false

    abstract val type: RefundType

    fun isEmpty(): Boolean = empty

    /** The people and places named by this refund, as the filter matches them. */
    val authors: List<String>
        get() = actors().mapNotNull { it?.displayName() }

    protected abstract fun actors(): List<Actor?>

    /** The kinds of refund, in the order the list sorts them. */
    enum class RefundType(val label: String) {
        DRUG("Médicaments"),
        VACCINE("Vaccins"),
        MEDICAL_DEVICE("Dispositifs médicaux"),
        HOSPITALIZATION("Hospitalisations"),
        MEDICAL_CARE("Actes médicaux"),
        RADIOLOGY("Radiologie"),
        BIOLOGY("Biologie")
    }
}

/** A refund dated by one day. */
abstract class Treatment : Refund() {
    var performedDuringHospitalization: Boolean = false
}

/** A prescribed and delivered product. */
abstract class Prescription : Treatment() {
    var prescriptedBy: Healthworker? = null
    var prescriptedAt: HealthFacility? = null
    var deliveredBy: HealthFacility? = null
    var quantity: String? = null

    override fun actors(): List<Actor?> = listOf(prescriptedBy, prescriptedAt, deliveredBy)
}

class Drug : Prescription() {
    var therapeuticGroup: String? = null
    override val type get() = RefundType.DRUG
}

class VaccineRefund : Prescription() {
    var vaccineValence: String? = null
    override val type get() = RefundType.VACCINE
}

class MedicalDevice : Prescription() {
    override val type get() = RefundType.MEDICAL_DEVICE
}

/** A performed act: by a health worker (or, for biology, a laboratory), at a facility. */
abstract class MedicalAct : Treatment() {
    var performedBy: Actor? = null
    var performedAt: HealthFacility? = null

    override fun actors(): List<Actor?> = listOf(performedBy, performedAt)
}

class MDCare : MedicalAct() {
    override val type get() = RefundType.MEDICAL_CARE
}

class Radiology : MedicalAct() {
    override val type get() = RefundType.RADIOLOGY
}

class Biology : MedicalAct() {
    override val type get() = RefundType.BIOLOGY
}

/** A stay, from its start date (date) to its end date, at a facility. */
class Hospitalization : Refund() {
    var endDate: Date? = null
    var location: HealthFacility? = null
    val startDate: Date? get() = date
    override val type get() = RefundType.HOSPITALIZATION

    override fun actors(): List<Actor?> = listOf(location)
}

enum class HrFilterPriority {
    PRIORITY_MONTH,
    PRIORITY_REFUND_TYPE
}
