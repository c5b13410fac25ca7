package app.vaccination.cda

import fr.ixneria.dmp.cva.models.Vaccination

/**
 * The vaccinations of the parser's CDA, in document order: the body of
 * VaccinationsFromFileContinuation, run on the calling thread (callers run it in the parser's
 * coroutineContext).
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun VaccinationsFromFileContinuation(parser: CdaParser): List<Vaccination> =
    (VaccinationsFromFileContinuation(parser, null) as Function2<Any?, Any?, Any?>).invoke(null, null) as List<Vaccination>

fun CdaParser.continuation(): List<Vaccination> = VaccinationsFromFileContinuation(this)
