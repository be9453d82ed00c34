/*
 * Persists file-download progress and message load histories through DAOs reached via
 * LoadHistoryStorage.database, converting between shared entities and stored models on the way in
 * and out. A file's status is rebuilt by joining its history row with all downloaded-part rows
 * stored under the same file id, and clearing a file removes both kinds of row. Saving a message
 * load history writes the row and then reads it back through getMessageLoadHistory. The filter for
 * that read is built from the saved record's own fields, so the returned promise carries the row
 * as the database now holds it.
 */
package im.actor.runtime.android

import im.actor.core.modules.file.entity.FileDownloadedPart
import im.actor.core.modules.file.entity.FileDownloadingHistory
import im.actor.core.modules.file.entity.FileDownloadingStatus
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.utils.loadhistory.entity.file.FileDownloadHistoryModel
import im.actor.core.utils.loadhistory.entity.file.FileDownloadedPartModel
import im.actor.core.utils.loadhistory.entity.message.MessageLoadHistoryModel
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage
import im.actor.runtime.LoadHistoryManagerRuntime
import im.actor.runtime.promise.Promise

class AndroidLoadHistoryManagerProvider : LoadHistoryManagerRuntime {
    /**
     * A getter rather than a stored value, so every access goes back to
     * LoadHistoryStorage.database.
     */
    private val db get() = LoadHistoryStorage.database

    override fun getFileDownloadStatus(fileId: Long): FileDownloadingStatus? {
        val localModel = db.fileDownloadHistoryDao.get(fileId)
        // Parts are queried only when a history row exists and converts to a non-null shared
        // model; otherwise the method falls through to null.
        localModel?.getShareModel()?.let {

            //FileDownloadedPart
            val downloadedPartsModel = db.fileDownloadedPartDao.get(fileId)
            val downloadedParts = downloadedPartsModel.map { fileDownloadedPartM -> fileDownloadedPartM.getShareModel() }
            return FileDownloadingStatus(
                    it,
                    downloadedParts
            )
        }
        return null
    }

    override fun saveFileDownloadHistory(fileDownloadingHistory: FileDownloadingHistory) {
        db.fileDownloadHistoryDao.insertOrUpdate(
                FileDownloadHistoryModel.create(fileDownloadingHistory)
        )
    }

    override fun saveFileDownloadedPart(fileDownloadedPart: FileDownloadedPart) {
        db.fileDownloadedPartDao.insertOrUpdate(
                FileDownloadedPartModel.create(fileDownloadedPart)
        )
    }

    /**
     * Both deletes use the same file id, so neither a history row nor its parts are left behind
     * for later status lookups.
     */
    override fun clearFileDownloadHistory(fileId: Long) {
        db.fileDownloadHistoryDao.delete(fileId)
        db.fileDownloadedPartDao.delete(fileId)
    }

    /**
     * The stored row is not returned directly; it is looked up again by peer and filter
     * attributes.
     */
    override fun saveMessageLoadHistory(messageLoadHistory: MessageLoadHistory): Promise<MessageLoadHistory> {
        db.messageLoadHistoryDao.insertOrUpdate(MessageLoadHistoryModel.create(messageLoadHistory))

        //return getMessageLoadHistory peerId
        return getMessageLoadHistory(
                messageLoadHistory.peerUniqueId,
                LoadFilterModel(
                        messageLoadHistory.lastLoadedFlag,
                        messageLoadHistory.justArchive,
                        messageLoadHistory.parentIds,
                        messageLoadHistory.dataTypes,
                        messageLoadHistory.notDataTypes,
                        messageLoadHistory.loadChildren,
                        messageLoadHistory.randomIds
                )
        )
    }

    /**
     * With a null filter the lookup uses false for both flags and null for every list. Lists are
     * passed in ascending order, so parentIds [5, 2] reach the DAO as [2, 5]. lastLoadedFlag is
     * not among the DAO arguments. The promise result is null when no row matches.
     */
    override fun getMessageLoadHistory(peerUniqueId: Long, loadFilterModel: LoadFilterModel?): Promise<MessageLoadHistory> {
        return Promise<MessageLoadHistory> { promise ->
            promise.result(
                    db.messageLoadHistoryDao.getByAttributes(
                            peerUniqueId,
                            loadFilterModel?.isJustArchive ?: false,
                            loadFilterModel?.parentIds?.sorted(),
                            loadFilterModel?.dataTypes?.sorted(),
                            loadFilterModel?.notDataTypes?.sorted(),
                            loadFilterModel?.isLoadChildren ?: false,
                            loadFilterModel?.randomIds?.sorted()
                    )?.toShareModel()
            )
        }
    }

    /**
     * Removes every history for the peer, whatever filter it was saved with.
     */
    override fun deleteAllMessageLoadHistories(peerUniqueId: Long) {
        db.messageLoadHistoryDao.deleteByPeerId(peerUniqueId)
    }
}
