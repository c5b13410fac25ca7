package fr.ixneria.dmp

/**
 * Constants of the app. deleteInfoData is the contact that the deletion notice of a document names;
 * it is kept as bytes, decoded as UTF-8 where shown. Its value is not in these sources: empty here.
 */
object AppConstants {
    val deleteInfoData: ByteArray = ByteArray(0)
}
