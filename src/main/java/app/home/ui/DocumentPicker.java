/*
 * Starts the system document picker for the add-document fragment when read-storage permission is
 * already held; otherwise it requests that permission. The fragment receives the picker result
 * with request code 9999 and the permission result with request code 1. A caller therefore needs
 * to call this again after the permission is granted.
 */
package app.home.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import fr.ixneria.dmp.ui.fragments.AddDocumentFragment;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class DocumentPicker {
    public static final String[] cameraPermissions = new String[]{"android.permission.CAMERA"};
    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    public static final void openDocumentPicker(AddDocumentFragment $receiver) {
        FragmentActivity activity = $receiver.requireActivity();
        if (PermissionUtils.hasSelfPermissions(activity, (String[]) Arrays.copyOf(storagePermissions, storagePermissions.length))) {
            Intent open = new Intent("android.intent.action.OPEN_DOCUMENT");
            open.addCategory("android.intent.category.OPENABLE");
            // OPENABLE limits the picker to documents that can be opened as streams, and the type
            // accepts any MIME type.
            open.setType("*/*");
            $receiver.startActivityForResult(open, 9999);
            return;
        }
        // No picker is opened on this path; the request code 1 identifies the permission result.
        $receiver.requestPermissions(storagePermissions, 1);
    }
}
