package im.actor.sdk.util;

import android.content.Context;

import java.io.File;
import java.util.Random;

import im.actor.runtime.android.AndroidContext;

/**
 * Temporary files of the app.
 */
public class Files {

    private static final Random RANDOM = new Random();

    /**
     * The path of a new file named prefix_<time>_<random>.ext in the app's external files
     * (its cache when there is no external storage); null when neither can be had.
     */
    public static String getExternalTempFile(String prefix, String ext) {
        Context context = AndroidContext.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + Math.abs(RANDOM.nextInt()) + "." + ext)
                .getAbsolutePath();
    }

    /**
     * A new temporary file for something the user is about to upload (a capture), as
     * getExternalTempFile.
     */
    public static String getExternalUploadTempFile(String prefix, String ext) {
        return getExternalTempFile(prefix, ext);
    }

    /**
     * The path of a new file named prefix_<time>_<random>.ext in the app's own cache, which no
     * other app reads (ext with or without its dot).
     */
    public static String getInternalTempFile(String prefix, String ext) {
        File dir = AndroidContext.getContext().getCacheDir();
        String suffix = ext.startsWith(".") ? ext.substring(1) : ext;
        return new File(dir, prefix + "_" + System.currentTimeMillis() + "_" + Math.abs(RANDOM.nextInt()) + "." + suffix)
                .getAbsolutePath();
    }
}
