package fr.ixneria.dmp.network.wrapper

import fr.ixneria.dmp.network.dto.BooleanRest
import fr.ixneria.dmp.network.dto.MobileVersion
import fr.ixneria.dmp.network.dto.NotificationResponse
import fr.ixneria.dmp.network.dto.PopupInfo
import fr.ixneria.dmp.network.dto.StatusResponse

// The JSON envelopes of the shared calls: each property name is the key of the wrapped object.

class BooleanRestWrapper(val booleanRest: BooleanRest?)

class StatusResponseWrapper(val statusResponse: StatusResponse?)

class MobileVersionWrapper(val mobileVersionResponse: MobileVersion?)

class PopupInfoWrapper(val popupInfoResponse: PopupInfo?)

class NotificationResponseWrapper(val notificationResponse: NotificationResponse?)
