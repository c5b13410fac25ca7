package fr.ixneria.dmp.document.models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.document.cda.DocumentCode;

import java.util.Date;

import org.hl7.fhir.instance.model.DocumentReference;
import org.junit.Test;

/**
 * The rules the home's document cards show: which documents are new since the last connection,
 * and which are masked to health workers.
 */
public class DocumentForSearchKtTest {

    private static final Date LAST_CONNECTION = new Date(1_700_000_000_000L);

    @Test
    public void aDocumentIsNewWhenCreatedAfterTheLastConnection() {
        DocumentReference later = new DocumentReference().setCreated(new Date(LAST_CONNECTION.getTime() + 60_000));
        DocumentReference earlier = new DocumentReference().setCreated(new Date(LAST_CONNECTION.getTime() - 60_000));

        assertTrue(DocumentForSearchKt.isNew(later, LAST_CONNECTION));
        assertFalse(DocumentForSearchKt.isNew(earlier, LAST_CONNECTION));
        assertFalse(DocumentForSearchKt.isNew(new DocumentReference(), LAST_CONNECTION));
    }

    @Test
    public void aDocumentIsMaskedByTheMaskLabelOnly() {
        DocumentReference masked = new DocumentReference();
        masked.addSecurityLabel().addCoding().setCode(DocumentCode.MASQUE_PS.getCode());
        DocumentReference other = new DocumentReference();
        other.addSecurityLabel().addCoding().setCode(DocumentCode.GENERIC_EXP_PAT.getCode());

        assertTrue(new DocumentForSearch(masked).isMasked());
        assertFalse(new DocumentForSearch(other).isMasked());
        assertFalse(new DocumentForSearch(new DocumentReference()).isMasked());
    }
}
