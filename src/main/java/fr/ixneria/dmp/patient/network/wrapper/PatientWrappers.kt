package fr.ixneria.dmp.patient.network.wrapper

import fr.ixneria.dmp.patient.network.dto.Authorizations
import fr.ixneria.dmp.patient.network.dto.DMPDataMobile
import fr.ixneria.dmp.patient.network.dto.NotificationParameter
import fr.ixneria.dmp.patient.network.dto.PreferencesPatientMobile
import fr.ixneria.dmp.patient.network.dto.UpdatePwdParameters

// The JSON envelopes of the patient calls: each property name is the key of the wrapped object.

class DMPDataMobileWrapper(val dmpDataMobile: DMPDataMobile?)

class PreferencesPatientMobileWrapper(val preferencesPatientMobile: PreferencesPatientMobile?)

class NotificationParameterWrapper(val notificationParameter: NotificationParameter?)

class UpdatePwdParametersWrapper(val updatePwdParameters: UpdatePwdParameters?)

class AuthorizationsWrapper(val habilitationsResponseMobile: Authorizations?)
