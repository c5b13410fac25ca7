package fr.ixneria.dmp.document.cda.documents;

import androidx.annotation.Keep;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(

	d1 = {
		"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0006\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\n"
	},
	d2 = {
	"Lfr/ixneria/dmp/document/cda/documents/Const$Companion;",
		"",
		"()V",
		"NO_FORMAT_CODING",
		"",
		"OID_INSC",
		"OID_RACINE_APP_MOBILE",
		"STANDARDOID",
		"SUB_OID_DOC",
		"SUB_OID_LOT",
	"dmp-mobile-document_productionRelease"
},
	mv = {1, 1, 16}
)
@Keep
public final class Const$Companion {
	public Const$Companion() {
	}

	public Const$Companion(DefaultConstructorMarker $constructor_marker) {
		this();
	}
}
