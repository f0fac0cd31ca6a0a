/*
 * Gathers ImagesVideoModel lists from two folders under external storage, the status folder and a
 * saved folder named after the app, and copies a status into the saved folder. The four list
 * methods share getListFromFolder and differ only in folder and suffix set. Each model is marked
 * saved when the saved folder has a file of the same name, which is also the name saveStatus
 * writes. Lists come back in listFiles order, unsorted; callers sort them with CustomComparator.
 */
package norritor.savestatus.Utils;

import android.content.Context;
import android.os.Environment;

import norritor.savestatus.HomeScreen.ImagesVideoModel;
import norritor.savestatus.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * Lists the statuses in WhatsApp's status folder and the copies in the app's saved folder, both on
 * external storage. A missing folder gives an empty list.
 */
public class FileUtils {
    /**
     * A path relative to the external storage root.
     */
    public static final String STATUS_FOLDER = "WhatsApp/Media/.Statuses";
    /**
     * These are matched against the lower-cased file name, so ".JPG" matches as well.
     */
    private static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".webp"};
    private static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".mkv", ".webm"};

    public static ArrayList<ImagesVideoModel> getImageListFromFolder(Context context) {
        return getListFromFolder(context, new File(Environment.getExternalStorageDirectory(), STATUS_FOLDER), IMAGE_TYPES);
    }

    public static ArrayList<ImagesVideoModel> getVideoListFromFolder(Context context) {
        return getListFromFolder(context, new File(Environment.getExternalStorageDirectory(), STATUS_FOLDER), VIDEO_TYPES);
    }

    public static ArrayList<ImagesVideoModel> getSavedImagesListFromFolder(Context context) {
        return getListFromFolder(context, getSavedFolder(context), IMAGE_TYPES);
    }

    public static ArrayList<ImagesVideoModel> getSavedVideosListFromFolder(Context context) {
        return getListFromFolder(context, getSavedFolder(context), VIDEO_TYPES);
    }

    /**
     * The app's saved folder, named after the app.
     */
    public static File getSavedFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    /**
     * Each file of the given types, marked saved when the saved folder holds a file of its name.
     */
    private static ArrayList<ImagesVideoModel> getListFromFolder(Context context, File folder, String[] types) {
        ArrayList<ImagesVideoModel> list = new ArrayList<>();
        // listFiles gives null when the path is not a readable directory.
        File[] files = folder.listFiles();
        if (files == null)
            return list;
        File savedFolder = getSavedFolder(context);
        for (File file : files) {
            // Locale.ROOT keeps the lower-casing the same under any device language.
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String type : types) {
                if (name.endsWith(type)) {
                    ImagesVideoModel model = new ImagesVideoModel(file.getPath());
                    // The name is checked as it is, not lower-cased, so it matches the name
                    // saveStatus would write.
                    model.setSaved(new File(savedFolder, file.getName()).exists());
                    list.add(model);
                }
            }
        }
        return list;
    }

    /**
     * Copies the status into the saved folder under its own name. Returns false when it can't.
     */
    public static boolean saveStatus(Context context, ImagesVideoModel model) {
        File source = new File(model.getFilePath());
        File savedFolder = getSavedFolder(context);
        // The result is ignored; if the folder cannot be made, opening the output fails and the
        // method returns false.
        savedFolder.mkdirs();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(savedFolder, source.getName()))) {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the file. try-with-resources closes both streams
            // whether the copy succeeds or fails.
            while ((length = in.read(buffer)) > 0)
                out.write(buffer, 0, length);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Newest file first.
     */
    public static class CustomComparator implements Comparator<ImagesVideoModel> {
        @Override
        public int compare(ImagesVideoModel first, ImagesVideoModel second) {
            // The arguments are reversed to sort newest first. A file modified at 2000 compared
            // with one at 1000 gives Long.compare(1000, 2000), which is negative, so the newer
            // file comes first.
            return Long.compare(new File(second.getFilePath()).lastModified(), new File(first.getFilePath()).lastModified());
        }
    }
}
