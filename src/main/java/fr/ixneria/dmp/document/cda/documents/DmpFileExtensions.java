package fr.ixneria.dmp.document.cda.documents;

import androidx.annotation.Keep;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import fr.ixneria.dmp.document.cda.DocumentFormat;

@Metadata(

	d1 = {
		"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u000b\b\u0086\u0001\u0018\0 \u000f2\b\u0012\u0004\u0012\u00020\u00000\u0001:\u0001\u000fB\u0017\b\u0002\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\b\u0010\u0007\u001a\u00020\u0003H\u0016R\u000e\u0010\u0004\u001a\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0j\u0002\b\bj\u0002\b\tj\u0002\b\nj\u0002\b\u000bj\u0002\b\fj\u0002\b\rj\u0002\b\u000e\u00a8\u0006\u0010"
	},
	d2 = {
	"Lfr/ixneria/dmp/document/cda/documents/DmpFileExtensions;",
		"",
		"stringValue",
		"",
		"formatDmp",
		"Lfr/ixneria/dmp/document/cda/DocumentFormat;",
		"(Ljava/lang/String;ILjava/lang/String;Lfr/ixneria/dmp/document/cda/DocumentFormat;)V",
		"toString",
		"JPEG",
		"JPG",
		"TXT",
		"PDF",
		"RTF",
		"TIF",
		"TIFF",
		"Companion",
	"dmp-mobile-document_productionRelease"
},
	mv = {1, 1, 16}
)
public enum DmpFileExtensions {
	JPEG("jpeg",DocumentFormat.JPEG),
	JPG("jpg", DocumentFormat.JPEG),
	TXT("txt",DocumentFormat.TEXT),
	PDF("pdf",DocumentFormat.PDF),
	RTF("rtf",DocumentFormat.RTF),
	TIF("tif",DocumentFormat.TIFF),
	TIFF("tiff",DocumentFormat.TIFF);

	public final String stringValue;
	public final DocumentFormat formatDmp;
	public static final DmpFileExtensions.Companion Companion = new DmpFileExtensions.Companion(null);

	@Override
public String toString() {
		return this.stringValue;
	}

	/** The format of a file extension, or null; as the Kotlin companion's, callable on the class. */
	public static DocumentFormat getFormatDmpFromFileExtension(String extensionToFind) {
		return Companion.getFormatDmpFromFileExtension(extensionToFind);
	}

	private DmpFileExtensions(String stringValue, DocumentFormat formatDmp) {
		this.stringValue = stringValue;
		this.formatDmp = formatDmp;
	}

	@Metadata(
		d1 = {
		"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u00042\u0006\u0010\u0005\u001a\u00020\u0006\u00a8\u0006\u0007"
	},
		d2 = {
		"Lfr/ixneria/dmp/document/cda/documents/DmpFileExtensions$Companion;",
			"",
			"()V",
			"getFormatDmpFromFileExtension",
			"Lfr/ixneria/dmp/document/cda/DocumentFormat;",
			"extensionToFind",
			"",
			"dmp-mobile-document_productionRelease"
	},
		mv = {1, 1, 16}
	)
	@Keep
	public static final class Companion {
public final DocumentFormat getFormatDmpFromFileExtension(String extensionToFind) {
			DmpFileExtensions[] values;
			int length = (values = DmpFileExtensions.values()).length;

			for(int i = 0; i < length; ++i) {
				DmpFileExtensions it = values[i];
				if (StringsKt.equals(it.stringValue, extensionToFind, true)) {
					return it.formatDmp;
				}
			}

			return null;
		}

		public Companion() {
		}

		public Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}
}
