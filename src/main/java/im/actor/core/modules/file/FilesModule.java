/*
 * Moves files to and from the server in parts over the actor API. Every access to the maps below
 * runs on the single daemon "files" executor: public methods post their work to it, and send
 * routes every RPC answer back onto it. A download goes from bindFile or startDownloading into
 * nextPart, which fetches the lowest missing part, writes it at its offset in the .part file and
 * records it in the load history. It repeats until all parts are in, then renames the .part file
 * to its final name. An upload goes from uploadFile into nextUploadPart, which sends the parts in
 * order and then a commit; after that, bound view models and any action registered with onUploaded
 * are given the location.
 */
package im.actor.core.modules.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import im.actor.core.api.ApiFileLocation;
import im.actor.core.api.rpc.RequestCommitUpload;
import im.actor.core.api.rpc.RequestDownloadPart;
import im.actor.core.api.rpc.RequestUploadPart;
import im.actor.core.api.rpc.ResponseCommitUpload;
import im.actor.core.api.rpc.ResponseDownloadPart;
import im.actor.core.api.rpc.ResponseInt;
import im.actor.core.entity.FileReference;
import im.actor.core.modules.ModuleContext;
import im.actor.core.modules.file.entity.FileDownloadedPart;
import im.actor.core.modules.file.entity.FileDownloadingHistory;
import im.actor.core.modules.file.entity.FileDownloadingStatus;
import im.actor.core.modules.file.entity.SendFileResult;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.core.viewmodel.BrandConfig;
import im.actor.core.viewmodel.FileCallback;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.FileVMCallback;
import im.actor.core.viewmodel.UploadFileCallback;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.core.viewmodel.UploadFileVMCallback;
import im.actor.runtime.LoadHistoryManagerRuntime;
import im.actor.runtime.Runtime;
import im.actor.runtime.Storage;
import im.actor.runtime.android.AndroidContext;
import im.actor.runtime.files.FileSystemReference;

/**
 * Downloads and uploads of files, in parts. A downloaded file is kept in the app's files dir
 * under its id; while it downloads, its parts are written into a ".part" file beside it and each
 * one is noted in the download history, so a download cut off (by a cancel or a restart) goes on
 * from the parts it has. Uploads are sent under their rid and committed with the file's name; the
 * server answers with where it keeps the file. All state lives on the module's own thread, which
 * is also where the bound view models are told each change; they tell their callbacks on the
 * main thread.
 */
public class FilesModule {

    /**
     * Each part covers 65536 bytes, so a 150000-byte file is 3 parts, at offsets 0, 65536 and
     * 131072.
     */
    public static final int PART_SIZE = 64 * 1024;

    private final ModuleContext context;
    /**
     * One worker runs the tasks one at a time in the order they were posted; as a daemon it does
     * not keep the JVM alive.
     */
    private final ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "files");
        t.setDaemon(true);
        return t;
    });

    /**
     * The view models bound to each file id; the loops read them through vms(), which returns a
     * copy.
     */
    private final HashMap<Long, List<FileVM>> fileVMs = new HashMap<>();
    /**
     * The download in progress for each file id; startDownloading checks this map, so there is at
     * most one per file.
     */
    private final HashMap<Long, Download> downloads = new HashMap<>();
    private final HashMap<Long, List<UploadFileVM>> uploadVMs = new HashMap<>();
    /**
     * An upload stays here after its commit (with its location set), so later binders are told it
     * is uploaded.
     */
    private final HashMap<Long, Upload> uploads = new HashMap<>();
    /**
     * Actions run once at commit; they are dropped when the upload is stopped or fails.
     */
    private final HashMap<Long, Consumer<ApiFileLocation>> uploadedActions = new HashMap<>();

    public FilesModule(ModuleContext context) {
        this.context = context;
    }

    // Downloads

    /**
     * Binds the callback to the file: it is told the file's state now and each change until the
     * returned FileVM is detached. With autoStart, a file not on the device starts downloading.
     */
    public FileVM bindFile(FileReference fileReference, boolean autoStart, FileVMCallback callback) {
        long fileId = fileReference.getFileId();
        // The one-element array lets the detach lambda refer to the FileVM it is being passed to.
        FileVM[] vm = new FileVM[1];
        // Detaching unbinds this exact VM on the module thread and drops the file's entry once no
        // VM is left.
        vm[0] = new FileVM(fileId, callback, () -> thread.execute(() -> {
            List<FileVM> vms = fileVMs.get(fileId);
            if (vms != null) {
                vms.remove(vm[0]);
                if (vms.isEmpty()) {
                    fileVMs.remove(fileId);
                }
            }
        }));
        // The VM is returned before this task runs, so its first state arrives asynchronously.
        // Adding it and telling its state happen in one task, so no change can slip in between.
        thread.execute(() -> {
            fileVMs.computeIfAbsent(fileId, k -> new ArrayList<>()).add(vm[0]);
            tellState(fileId, vm[0]::onNotDownloaded, vm[0]::onDownloading, vm[0]::onDownloaded);
            if (autoStart) {
                // With autoStart the download is queued as a further task; it returns at once if
                // the file is already on disk or downloading.
                startDownloading(fileReference);
            }
        });
        return vm[0];
    }

    /**
     * Tells the callback the file's state once, on the main thread.
     */
    public void requestState(long fileId, FileCallback callback) {
        // Each branch is posted to the main thread. No binding is made, so later changes are not
        // reported to this callback.
        thread.execute(() -> tellState(fileId, () -> Runtime.postToMainThread(callback::onNotDownloaded),
                p -> Runtime.postToMainThread(() -> callback.onDownloading(p)),
                r -> Runtime.postToMainThread(() -> callback.onDownloaded(r))));
    }

    /**
     * Where the downloaded file is on the device; null while it is not downloaded.
     */
    public String getDownloadedPath(long fileId) {
        // Runs on the caller's thread and only checks the disk. While a download runs, its parts
        // go to the .part file, so the final file does not exist yet.
        File file = downloadedFile(fileId);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Starts downloading the file, unless it is on the device or downloading already.
     */
    public void startDownloading(FileReference fileReference) {
        thread.execute(() -> {
            long fileId = fileReference.getFileId();
            // A second call while the file is downloading, or once it is on disk, does nothing.
            if (downloads.containsKey(fileId) || downloadedFile(fileId).exists()) {
                return;
            }
            Download download = new Download(fileReference);
            downloads.put(fileId, download);
            LoadHistoryManagerRuntime history = Storage.getLoadHistoryManagerRuntime();
            FileDownloadingStatus status = history.getFileDownloadStatus(fileId);
            // Resumes only when the stored history matches the key (id, access hash and size) and
            // the part count, and the .part file is still there. The recorded block indexes are
            // then taken as done.
            if (status != null && status.getFileDownloadingHistory().getFileReference().equals(download.key())
                    && status.getFileDownloadingHistory().getPartsCount() == download.partsCount
                    && partFile(fileId).exists()) {
                for (FileDownloadedPart part : status.getDownloadedParts()) {
                    download.done.add(part.getBlockIndex());
                }
            } else {
                // Otherwise starts over: clears any old history, deletes a stale .part file and
                // records a fresh entry.
                history.clearFileDownloadHistory(fileId);
                partFile(fileId).delete();
                history.saveFileDownloadHistory(new FileDownloadingHistory(fileId, download.key(),
                        download.partsCount));
            }
            // Reports the starting progress; for example, 2 of 8 parts already recorded gives
            // 0.25.
            notifyDownloading(fileId, download.progress());
            nextPart(download);
        });
    }

    /**
     * Stops the file's download; the parts it has are kept for the next start.
     */
    public void cancelDownloading(long fileId) {
        thread.execute(() -> {
            // Removing the entry is what stops the loop: a reply to a request already sent then
            // finds no matching Download and is dropped. The history and the .part file are kept
            // for the next start.
            Download download = downloads.remove(fileId);
            if (download == null) {
                return;
            }
            if (download.apiRid != 0) {
                context.getActorApi().cancelRequest(download.apiRid);
            }
            notifyNotDownloaded(fileId);
        });
    }

    private void nextPart(Download download) {
        long fileId = download.reference.getFileId();
        int index = 0;
        // Picks the lowest index not yet done; with parts 0, 1 and 3 done it picks 2. Indexes in
        // done lie below partsCount, so reaching partsCount means every part is in.
        while (download.done.contains(index)) {
            index++;
        }
        if (index >= download.partsCount) {
            File part = partFile(fileId);
            File target = downloadedFile(fileId);
            // A size-0 file has no parts, so no write ever created the .part file; creating it
            // empty lets the rename below give a zero-length file.
            if (!part.exists() && download.partsCount == 0) {
                try {
                    part.createNewFile();
                } catch (IOException e) {
                    failDownload(download);
                    return;
                }
            }
            // Leaves downloads and the history before the rename. If the rename fails, the VMs are
            // told not-downloaded, and a later start finds no history and begins again.
            downloads.remove(fileId);
            Storage.getLoadHistoryManagerRuntime().clearFileDownloadHistory(fileId);
            if (!part.renameTo(target)) {
                notifyNotDownloaded(fileId);
                return;
            }
            FileSystemReference reference = new FileSystemReference(target.getAbsolutePath());
            for (FileVM vm : vms(fileId)) {
                vm.onDownloaded(reference);
            }
            return;
        }
        int partIndex = index;
        ApiFileLocation location = new ApiFileLocation(fileId, download.reference.getAccessHash());
        // The request's id is kept so cancelDownloading can cancel it; for example, part 2 asks
        // for PART_SIZE bytes from offset 131072.
        download.apiRid = send(new RequestDownloadPart(location, partIndex * PART_SIZE, PART_SIZE),
                new RpcCallback<ResponseDownloadPart>() {
                    @Override
                    public void onResult(ResponseDownloadPart response) {
                        // Drops the reply if this download was cancelled or replaced meanwhile;
                        // the Download's identity decides, not the file id.
                        if (downloads.get(fileId) != download) {
                            return;
                        }
                        download.apiRid = 0;
                        // Mode "rw" creates the file if needed, and each part is written at its
                        // own offset, so parts can land in any order.
                        try (RandomAccessFile out = new RandomAccessFile(partFile(fileId), "rw")) {
                            out.seek((long) partIndex * PART_SIZE);
                            out.write(response.getData());
                        } catch (IOException e) {
                            failDownload(download);
                            return;
                        }
                        // A part is marked done and saved to the history only after its write
                        // succeeded, so a resume never counts a part that is not on disk.
                        download.done.add(partIndex);
                        Storage.getLoadHistoryManagerRuntime().saveFileDownloadedPart(
                                new FileDownloadedPart(fileId, partIndex));
                        notifyDownloading(fileId, download.progress());
                        nextPart(download);
                    }

                    @Override
                    public void onError(RpcException e) {
                        // An error for a stale download is ignored. For the current one the
                        // download ends like a cancel, with its parts and history kept.
                        if (downloads.get(fileId) == download) {
                            failDownload(download);
                        }
                    }
                });
    }

    /**
     * Does not clear the history or the .part file, so a later startDownloading can resume from
     * the parts already written.
     */
    private void failDownload(Download download) {
        long fileId = download.reference.getFileId();
        downloads.remove(fileId);
        notifyNotDownloaded(fileId);
    }

    /**
     * Checks in order: a file on disk wins over an entry in downloads, which wins over neither.
     */
    private void tellState(long fileId, Runnable notDownloaded, FloatConsumer downloading,
                           FileConsumer downloaded) {
        File file = downloadedFile(fileId);
        Download download = downloads.get(fileId);
        if (file.exists()) {
            downloaded.accept(new FileSystemReference(file.getAbsolutePath()));
        } else if (download != null) {
            downloading.accept(download.progress());
        } else {
            notDownloaded.run();
        }
    }

    /**
     * Sent to every VM bound to the file; a file with none bound still progresses, it just tells
     * no one.
     */
    private void notifyDownloading(long fileId, float progress) {
        for (FileVM vm : vms(fileId)) {
            vm.onDownloading(progress);
        }
    }

    private void notifyNotDownloaded(long fileId) {
        for (FileVM vm : vms(fileId)) {
            vm.onNotDownloaded();
        }
    }

    private List<FileVM> vms(long fileId) {
        List<FileVM> vms = fileVMs.get(fileId);
        // Returns a copy (empty when none are bound), so the loops go over a snapshot of the bound
        // VMs.
        return vms == null ? new ArrayList<>() : new ArrayList<>(vms);
    }

    private static File filesDir() {
        // Final and .part files both sit in a "downloads" folder under the app's files dir; mkdirs
        // runs on each call and does nothing if the folder exists.
        File dir = new File(AndroidContext.getContext().getFilesDir(), "downloads");
        dir.mkdirs();
        return dir;
    }

    private static File downloadedFile(long fileId) {
        return new File(filesDir(), Long.toString(fileId));
    }

    private static File partFile(long fileId) {
        return new File(filesDir(), fileId + ".part");
    }

    // Uploads

    /**
     * Binds a message's upload, by rid: the callback is told its state now and each change until
     * the returned UploadFileVM is detached.
     */
    public UploadFileVM bindUpload(long rid, UploadFileVMCallback callback) {
        UploadFileVM[] vm = new UploadFileVM[1];
        // The detach runnable unbinds this exact VM, on the module thread.
        vm[0] = new UploadFileVM(rid, callback, () -> unbindUpload(rid, vm[0]));
        bindUpload(rid, vm[0]);
        return vm[0];
    }

    /**
     * Binds an upload started with uploadFile under the same rid: the callback is told its state
     * now and each change, and where the server keeps the file once it is done.
     */
    public UploadFileVM bindRawUploadFile(long rid, UploadFileCallback callback) {
        UploadFileVM[] vm = new UploadFileVM[1];
        vm[0] = new UploadFileVM(rid, callback, () -> unbindUpload(rid, vm[0]));
        bindUpload(rid, vm[0]);
        return vm[0];
    }

    /**
     * Reports the state once: not uploaded when no Upload is kept for the rid, uploaded when it
     * has a location, and its progress otherwise.
     */
    private void bindUpload(long rid, UploadFileVM vm) {
        thread.execute(() -> {
            uploadVMs.computeIfAbsent(rid, k -> new ArrayList<>()).add(vm);
            Upload upload = uploads.get(rid);
            if (upload == null) {
                vm.onNotUploaded();
            } else if (upload.location != null) {
                vm.onUploaded(upload.location.getFileId(), upload.location.getAccessHash());
            } else {
                vm.onUploading(upload.progress());
            }
        });
    }

    private void unbindUpload(long rid, UploadFileVM vm) {
        thread.execute(() -> {
            List<UploadFileVM> vms = uploadVMs.get(rid);
            if (vms != null) {
                vms.remove(vm);
                if (vms.isEmpty()) {
                    uploadVMs.remove(rid);
                }
            }
        });
    }

    /**
     * Whether the file is within the brand config's size limit (any size when none is set).
     */
    public boolean checkFileSizeLimit(String path) {
        BrandConfig brandConfig = context.getConfiguration().getBrandConfig();
        Long maxFileSize = brandConfig != null ? brandConfig.getMaxFileSize() : null;
        // True for a null path or when no limit is set; a file that does not exist has length 0
        // and passes.
        return maxFileSize == null || path == null || new File(path).length() <= maxFileSize;
    }

    /**
     * Starts uploading the file under rid; the callbacks bound to rid follow it. Fails at once,
     * with nothing sent, when the file is over the size limit or can't be read.
     */
    public SendFileResult uploadFile(long rid, String path, String fileName) {
        if (!checkFileSizeLimit(path)) {
            return new SendFileResult(false, SendFileResult.ERROR_SIZE_LIMIT);
        }
        byte[] data;
        try {
            // The whole file is read into memory on the caller's thread before any work is queued.
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return new SendFileResult(false, SendFileResult.ERROR_NOT_READABLE);
        }
        thread.execute(() -> {
            Upload upload = new Upload(rid, fileName, data);
            // A new Upload under the same rid replaces any earlier one; replies still due for the
            // old one then fail the identity checks and are dropped.
            uploads.put(rid, upload);
            notifyUploading(rid, 0);
            nextUploadPart(upload);
        });
        // Success carries error code 0.
        return new SendFileResult(true, 0);
    }

    /**
     * What is to be done with the file once the upload under rid is committed (null: nothing).
     */
    public void onUploaded(long rid, Consumer<ApiFileLocation> action) {
        thread.execute(() -> {
            if (action != null) {
                // Only one action is kept per rid; a later call replaces it.
                uploadedActions.put(rid, action);
            } else {
                uploadedActions.remove(rid);
            }
        });
    }

    /**
     * Stops the upload under rid; its callbacks are told it is not uploading.
     */
    public void stopUpload(long rid) {
        thread.execute(() -> {
            Upload upload = uploads.get(rid);
            // Does nothing for an unknown rid or for one already committed.
            if (upload == null || upload.location != null) {
                return;
            }
            uploads.remove(rid);
            uploadedActions.remove(rid);
            if (upload.apiRid != 0) {
                context.getActorApi().cancelRequest(upload.apiRid);
            }
            for (UploadFileVM vm : uploadVMs(rid)) {
                vm.onNotUploaded();
            }
        });
    }

    private void nextUploadPart(Upload upload) {
        // Parts go one at a time, strictly in order. An empty file still counts as one part and is
        // sent as an empty array before the commit.
        if (upload.sentParts < upload.partsCount()) {
            int index = upload.sentParts;
            int from = index * PART_SIZE;
            byte[] part = Arrays.copyOfRange(upload.data, from,
                    Math.min(from + PART_SIZE, upload.data.length));
            upload.apiRid = send(new RequestUploadPart(upload.rid, index, part), new RpcCallback<ResponseInt>() {
                @Override
                public void onResult(ResponseInt response) {
                    if (uploads.get(upload.rid) != upload) {
                        return;
                    }
                    upload.sentParts++;
                    // For example, after 1 of 3 parts the progress is about 0.33.
                    notifyUploading(upload.rid, upload.progress());
                    nextUploadPart(upload);
                }

                @Override
                public void onError(RpcException e) {
                    failUpload(upload);
                }
            });
            return;
        }
        upload.apiRid = send(new RequestCommitUpload(upload.rid, upload.fileName),
                new RpcCallback<ResponseCommitUpload>() {
                    @Override
                    public void onResult(ResponseCommitUpload response) {
                        if (uploads.get(upload.rid) != upload) {
                            return;
                        }
                        upload.apiRid = 0;
                        upload.location = response.getFileLocation();
                        // After the commit, the stored Upload is replaced by one with no data and
                        // only the location, so the entry kept for later binders does not carry
                        // the bytes.
                        Upload committed = new Upload(upload.rid, upload.fileName, new byte[0]);
                        committed.location = upload.location;
                        uploads.put(upload.rid, committed);
                        for (UploadFileVM vm : uploadVMs(upload.rid)) {
                            vm.onUploaded(upload.location.getFileId(), upload.location.getAccessHash());
                        }
                        // The action is removed as it runs, so it fires at most once.
                        Consumer<ApiFileLocation> action = uploadedActions.remove(upload.rid);
                        if (action != null) {
                            action.accept(upload.location);
                        }
                    }

                    @Override
                    public void onError(RpcException e) {
                        failUpload(upload);
                    }
                });
    }

    /**
     * Ignores a failure for an upload that has already been replaced or stopped; otherwise drops
     * it and its action and tells the bound VMs.
     */
    private void failUpload(Upload upload) {
        if (uploads.get(upload.rid) != upload) {
            return;
        }
        uploads.remove(upload.rid);
        uploadedActions.remove(upload.rid);
        for (UploadFileVM vm : uploadVMs(upload.rid)) {
            vm.onNotUploaded();
        }
    }

    private void notifyUploading(long rid, float progress) {
        for (UploadFileVM vm : uploadVMs(rid)) {
            vm.onUploading(progress);
        }
    }

    private List<UploadFileVM> uploadVMs(long rid) {
        List<UploadFileVM> vms = uploadVMs.get(rid);
        return vms == null ? new ArrayList<>() : new ArrayList<>(vms);
    }

    /**
     * Sends the request; its answer is handled on the module's thread.
     */
    private <T extends Response> long send(Request<T> request, RpcCallback<T> callback) {
        // Both results and errors are posted back to the module thread, so the callbacks here may
        // read and change the maps.
        return context.getActorApi().request(request, new RpcCallback<T>() {
            @Override
            public void onResult(T response) {
                thread.execute(() -> callback.onResult(response));
            }

            @Override
            public void onError(RpcException e) {
                thread.execute(() -> callback.onError(e));
            }
        });
    }

    private interface FloatConsumer {
        void accept(float value);
    }

    private interface FileConsumer {
        void accept(FileSystemReference reference);
    }

    private static class Download {
        final FileReference reference;
        final int partsCount;
        final HashSet<Integer> done = new HashSet<>();
        long apiRid;

        Download(FileReference reference) {
            this.reference = reference;
            // Ceiling division: 150000 bytes gives 3 parts, and size 0 gives 0 parts.
            this.partsCount = (reference.getFileSize() + PART_SIZE - 1) / PART_SIZE;
        }

        // What the download history keeps as the reference the parts were fetched by
        String key() {
            // Joins id, access hash and size with ':'; if any of them changes, the stored history
            // no longer matches and the download starts over.
            return reference.getFileId() + ":" + reference.getAccessHash() + ":" + reference.getFileSize();
        }

        float progress() {
            // 0 parts reports 0 instead of dividing by zero.
            return partsCount == 0 ? 0 : done.size() / (float) partsCount;
        }
    }

    private static class Upload {
        final long rid;
        final String fileName;
        final byte[] data;
        int sentParts;
        /**
         * apiRid is the API id of the request in flight, used to cancel it; location is set only
         * once the commit has answered.
         */
        long apiRid;
        ApiFileLocation location;

        Upload(long rid, String fileName, byte[] data) {
            this.rid = rid;
            this.fileName = fileName;
            this.data = data;
        }

        int partsCount() {
            // At least 1, so progress never divides by zero and an empty file still gets a part
            // and a commit.
            return Math.max(1, (data.length + PART_SIZE - 1) / PART_SIZE);
        }

        float progress() {
            return sentParts / (float) partsCount();
        }
    }
}
