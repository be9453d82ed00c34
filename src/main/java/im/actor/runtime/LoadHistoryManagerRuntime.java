package im.actor.runtime;

import im.actor.core.modules.file.entity.FileDownloadedPart;
import im.actor.core.modules.file.entity.FileDownloadingHistory;
import im.actor.core.modules.file.entity.FileDownloadingStatus;
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory;
import im.actor.core.modules.messaging.history.entity.LoadFilterModel;
import im.actor.runtime.promise.Promise;

/**
 * Where the platform keeps load progress: how far each conversation history was loaded per peer
 * and filter, and which parts of each file were downloaded. Calls touch storage on the calling
 * thread, so they are made off the main thread.
 */
public interface LoadHistoryManagerRuntime {

    /**
     * Null when no download history is kept for the file.
     */
    FileDownloadingStatus getFileDownloadStatus(long fileId);

    void saveFileDownloadHistory(FileDownloadingHistory fileDownloadingHistory);

    void saveFileDownloadedPart(FileDownloadedPart fileDownloadedPart);

    void clearFileDownloadHistory(long fileId);

    /**
     * Resolves with the history as stored, with the id storage gave it.
     */
    Promise<MessageLoadHistory> saveMessageLoadHistory(MessageLoadHistory messageLoadHistory);

    /**
     * Resolves with the history stored for the peer and filter, or with null when there is none.
     * A null filter is the unfiltered history.
     */
    Promise<MessageLoadHistory> getMessageLoadHistory(long peerUniqueId, LoadFilterModel loadFilterModel);

    void deleteAllMessageLoadHistories(long peerUniqueId);
}
