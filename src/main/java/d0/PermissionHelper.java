package d0;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /** PackageManager.PERMISSION_GRANTED (0) when this app holds the permission. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
