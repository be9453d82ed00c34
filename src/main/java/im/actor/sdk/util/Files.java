package im.actor.sdk.util;

import java.io.File;
import java.util.UUID;

import im.actor.runtime.android.AndroidContext;

/**
 * Temporary files of the app.
 */
public class Files {

    private Files() {
    }

    /**
     * A path for a new file prefix_*.postfix in the app's external cache directory (so the camera
     * app can write it through the file provider); null when there is no external storage. The
     * file is not made.
     */
    public static String getExternalTempFile(String prefix, String postfix) {
        File dir = AndroidContext.getContext().getExternalCacheDir();
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, prefix + "_" + UUID.randomUUID() + "." + postfix).getPath();
    }
}
