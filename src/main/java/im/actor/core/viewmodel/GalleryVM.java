package im.actor.core.viewmodel;

import java.util.ArrayList;

import im.actor.runtime.mvvm.ValueModel;

/**
 * What the attach screens list from the device: its photos and videos (galleryMediaPath) and its
 * files (simpleFilesPath, filled by FileScannerActor). Each change replaces the whole list.
 */
public class GalleryVM {

    private final ValueModel<ArrayList<Media>> galleryMediaPath =
            new ValueModel<>("gallery.media", new ArrayList<>());
    private final ValueModel<ArrayList<SimpleFile>> simpleFilesPath =
            new ValueModel<>("gallery.files", new ArrayList<>());

    public ValueModel<ArrayList<Media>> getGalleryMediaPath() {
        return galleryMediaPath;
    }

    public ValueModel<ArrayList<SimpleFile>> getSimpleFilesPath() {
        return simpleFilesPath;
    }
}
