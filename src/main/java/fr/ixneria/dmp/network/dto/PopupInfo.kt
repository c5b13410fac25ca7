package fr.ixneria.dmp.network.dto

/**
 * The information popup of the launch: shown with message when activationMsg is set.
 */
data class PopupInfo(val activationMsg: Boolean, val message: String)
