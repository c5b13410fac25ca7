package fr.ixneria.dmp.traces.network.wrapper

import fr.ixneria.dmp.traces.network.dto.TraceParameters
import fr.ixneria.dmp.traces.network.dto.TraceResponseMobile

// The JSON envelopes of the access history calls: each property name is the key of the wrapped object.

class TraceParametersWrapper(val traceParameters: TraceParameters?)

class TraceResponseWrapper(val traceResponseMobile: TraceResponseMobile?)
