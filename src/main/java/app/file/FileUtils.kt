package app.file

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.webkit.MimeTypeMap
import fr.ixneria.dmp.document.cda.DocumentFormat
import fr.ixneria.dmp.document.cda.documents.DmpFileExtensions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.StringUtils

object FileUtils {

    /**
     * 5242880 bytes is 5 × 1024 × 1024, i.e. 5 MiB. It is a var, so the limit can be changed at
     * runtime and later checks use the new value.
     */
    var maxDocSizeOctet = 5242880

    /**
     * Taille du fichier de l'URI et format, vérifie que c'est un format supporté.
     *
     * @return TooBig si le fichier est trop gros, BadType si le format n'est pas supporté, sinon Valid
     */
    fun checkFileFormatAndSize(path: String): FileUploadCheckStatus {
        val format = getFormatFromFile(path)
        return when {
            // Size is tested before format, so a file that is both too large and unsupported
            // reports TooBig.
            File(path).length() > maxDocSizeOctet -> FileUploadCheckStatus.TooBig
            format == null -> FileUploadCheckStatus.BadType
            else -> FileUploadCheckStatus.Valid(path)
        }
    }

    fun getFormatFromFile(path: String): DocumentFormat? {
        var ext: String? = MimeTypeMap.getFileExtensionFromUrl(path)
        if (StringUtils.isEmpty(ext)) {
            path.lastIndexOf('.').takeIf { it >= 0 }?.let { ext = path.substring(it + 1) }
        }
        return if (!ext.isNullOrEmpty()) {
            val mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(ext!!.lowercase(Locale.FRANCE))
            if (!mimeType.isNullOrEmpty()) {
                DocumentFormat.getNonStructuredFormatFromMimeType(mimeType)
            } else {
                DmpFileExtensions.getFormatDmpFromFileExtension(ext!!)
            }
        } else {
            null
        }
    }

    sealed class FileUploadCheckStatus {
        data class Valid(val path: String?) : FileUploadCheckStatus()
        data class Compressed(val path: String?) : FileUploadCheckStatus()
        data class Converted(val path: String?) : FileUploadCheckStatus()
        data class ConvertedCompressed(val path: String?) : FileUploadCheckStatus()
        object TooBig : FileUploadCheckStatus()
        object BadType : FileUploadCheckStatus()
        object CompressionFailure : FileUploadCheckStatus()
        object ConversionFailure : FileUploadCheckStatus()
        object HeicUnsupported : FileUploadCheckStatus()
    }

    /**
     * With the defaults, qualities 100, 90 … 40 are tried, which is at most 7 encodes.
     */
    @JvmOverloads
    fun compressImageBitmap(
        context: Context,
        bitmap: Bitmap,
        maxQuality: Int = 100,
        minQuality: Int = 40
    ): CompressionState {
        val tempFile = createImageFile(context)
        var qualityValue = maxQuality
        var byteArray: ByteArray

        // Baisse la qualité par pas de 10 jusqu'à passer sous la taille maximale ou atteindre la qualité minimale
        do {
            byteArray = ByteArrayOutputStream().use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, qualityValue, outputStream)
                outputStream.toByteArray()
            }
            qualityValue -= 10
        } while (byteArray.size > maxDocSizeOctet && qualityValue >= minQuality)

        // The bytes are written even when still too large, so the failure state also carries the
        // file.
        FileOutputStream(tempFile).use { it.write(byteArray) }

        return if (byteArray.size <= maxDocSizeOctet) {
            // The quality was decremented after the last encode, so adding 10 gives the quality
            // actually used.
            CompressionState.Success(tempFile, qualityValue + 10)
        } else {
            CompressionState.Failure(tempFile)
        }
    }

    /** Copies [stream] to the file at [path]: the path, or null when it could not be written. */
    suspend fun suspendCopyContent(path: String, stream: InputStream): String? =
        withContext(Dispatchers.IO, ContentCopier(path, stream, null).asBlock())

    /** A PNG as a JPEG (BitmapFactory). */
    suspend fun convertPng(file: File, context: Context): ConversionState =
        withContext(Dispatchers.IO, PngConverter(file, context, null).asBlock())

    /** A HEIC or PNG image as a JPEG (ImageDecoder, Android P and later). */
    suspend fun convertHeicPng(file: File, context: Context): ConversionState =
        withContext(Dispatchers.IO, HeicPngConverter(file, context, null).asBlock())

    // The three converters are coroutine bodies written as classes.
    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.asBlock() = this as suspend CoroutineScope.() -> T

    fun createImageFile(context: Context): File {

        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.getDefault(),
        ).format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // If getExternalFilesDir returns null, createTempFile uses the default temporary
        // directory.
        return File.createTempFile(
            "IMG_${timeStamp}_",
            ".jpg",
            storageDir,
        )
    }

}
