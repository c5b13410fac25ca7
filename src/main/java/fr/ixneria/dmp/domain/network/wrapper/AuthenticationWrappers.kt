package fr.ixneria.dmp.domain.network.wrapper

import fr.ixneria.dmp.domain.network.dto.AuthenticationParameters
import fr.ixneria.dmp.domain.network.dto.AuthenticationResponse
import fr.ixneria.dmp.domain.network.dto.OtpParameters
import fr.ixneria.dmp.domain.network.dto.OtpResponse
import fr.ixneria.dmp.domain.network.dto.SendOtpParameters

// The JSON envelopes of the login journey: each property name is the key of the wrapped object.

class AuthParametersWrapper(val authenticationParameters: AuthenticationParameters?)

class AuthenticationResponseWrapper(val authenticationResponse: AuthenticationResponse?)

class SendOtpParametersWrapper(val sendOtpParameters: SendOtpParameters?)

class OtpParametersWrapper(val otpParameters: OtpParameters?)

class OtpResponseWrapper(val otpResponse: OtpResponse?)
