/*
 * Static helpers that make gallery picking and camera capture depend on runtime permissions. When
 * every listed permission is granted, the action starts at once; otherwise the fragment requests
 * the permissions instead.
 */
package app.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import fr.ixneria.dmp.ui.fragments.profile.ProfileRootFragment;

import java.util.Arrays;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class ProfilePermissions {
    public static GrantableRequest pendingCallback;
    public static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] PICK_IMAGE_PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static final void pickImage(ProfileRootFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        // hasSelfPermissions receives a copy of the array, so the shared static array is not
        // passed directly.
        if (PermissionUtils.hasSelfPermissions((Context) activity, (String[]) Arrays.copyOf(PICK_IMAGE_PERMISSIONS, PICK_IMAGE_PERMISSIONS.length))) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // Request code 98 marks the gallery pick result, and code 4 below marks the
            // storage-permission request made for it.
            fragment.startActivityForResult(intent, 98);
        } else {
            fragment.requestPermissions(PICK_IMAGE_PERMISSIONS, 4);
        }

    }

    public static final void openCamera(ProfileRootFragment fragment) {
        FragmentActivity activity = fragment.requireActivity();
        if (PermissionUtils.hasSelfPermissions((Context) activity, (String[]) Arrays.copyOf(CAMERA_PERMISSIONS, CAMERA_PERMISSIONS.length))) {
            fragment.dispatchTakePictureIntent();
        } else {
            // Request code 5 marks the camera-permission request, which asks for both camera and
            // storage access.
            fragment.requestPermissions(CAMERA_PERMISSIONS, 5);
        }

    }
}
