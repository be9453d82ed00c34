package im.actor.core.modules.messaging.actions.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import im.actor.core.modules.messaging.history.entity.LoadFilterModel;

/**
 * The load of a peer's conversation history under one filter. The history is kept in storage
 * between loads (id is its storage id, null until first saved), so paging goes on from the saved
 * flag. Two histories of the same peer and filter are equal, whatever the order of the filter
 * lists; a null list and an empty one filter alike.
 */
public class MessageLoadHistory extends LoadHistory {

    private Long id;
    private final Long conductorId;
    private final boolean justArchive;
    private final List<Long> parentIds;
    private final List<String> dataTypes;
    private final List<String> notDataTypes;
    private final boolean loadChildren;
    private final List<Long> randomIds;
    private boolean loadCompleted;

    public MessageLoadHistory(Long id, Long conductorId, long peerUniqueId, Integer messageCount,
                              Integer loadedCount, boolean justArchive, List<Long> parentIds,
                              List<String> dataTypes, List<String> notDataTypes, boolean loadChildren,
                              List<Long> randomIds, Long lastLoadedFlag, boolean loadCompleted) {
        super(peerUniqueId, messageCount, loadedCount, lastLoadedFlag);
        this.id = id;
        this.conductorId = conductorId;
        this.justArchive = justArchive;
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.notDataTypes = notDataTypes;
        this.loadChildren = loadChildren;
        this.randomIds = randomIds;
        this.loadCompleted = loadCompleted;
    }

    /**
     * Takes the filter's conditions; a null filter is the unfiltered history. The filter's
     * lastLoadedMessageDate is not taken: the loader decides where to start.
     */
    public MessageLoadHistory(Long id, Long conductorId, long peerUniqueId, Integer messageCount,
                              Integer loadedCount, LoadFilterModel loadFilterModel, Long lastLoadedFlag,
                              boolean loadCompleted) {
        this(id, conductorId, peerUniqueId, messageCount, loadedCount,
                loadFilterModel != null && loadFilterModel.isJustArchive(),
                loadFilterModel != null ? loadFilterModel.getParentIds() : null,
                loadFilterModel != null ? loadFilterModel.getDataTypes() : null,
                loadFilterModel != null ? loadFilterModel.getNotDataTypes() : null,
                loadFilterModel != null && loadFilterModel.isLoadChildren(),
                loadFilterModel != null ? loadFilterModel.getRandomIds() : null,
                lastLoadedFlag, loadCompleted);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getConductorId() {
        return conductorId;
    }

    public boolean getJustArchive() {
        return justArchive;
    }

    public List<Long> getParentIds() {
        return parentIds;
    }

    public List<String> getDataTypes() {
        return dataTypes;
    }

    public List<String> getNotDataTypes() {
        return notDataTypes;
    }

    public boolean getLoadChildren() {
        return loadChildren;
    }

    public List<Long> getRandomIds() {
        return randomIds;
    }

    public boolean isLoadCompleted() {
        return loadCompleted;
    }

    public void setLoadCompleted(boolean loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    /**
     * True when the filter narrows the load to a part of the conversation: archived messages only,
     * messages under given parents, of given data types or not of others, or given messages.
     */
    public boolean isPartialLoading() {
        return justArchive || !isEmpty(parentIds) || !isEmpty(dataTypes) || !isEmpty(notDataTypes)
                || !isEmpty(randomIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MessageLoadHistory that = (MessageLoadHistory) o;
        return getPeerUniqueId() == that.getPeerUniqueId()
                && justArchive == that.justArchive
                && loadChildren == that.loadChildren
                && sortedOrEmpty(parentIds).equals(sortedOrEmpty(that.parentIds))
                && sortedOrEmpty(dataTypes).equals(sortedOrEmpty(that.dataTypes))
                && sortedOrEmpty(notDataTypes).equals(sortedOrEmpty(that.notDataTypes))
                && sortedOrEmpty(randomIds).equals(sortedOrEmpty(that.randomIds));
    }

    @Override
    public int hashCode() {
        return Objects.hash(getPeerUniqueId(), justArchive, loadChildren, sortedOrEmpty(parentIds),
                sortedOrEmpty(dataTypes), sortedOrEmpty(notDataTypes), sortedOrEmpty(randomIds));
    }

    private static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    private static <T extends Comparable<? super T>> List<T> sortedOrEmpty(List<T> list) {
        if (list == null) {
            return Collections.emptyList();
        }
        List<T> sorted = new ArrayList<>(list);
        Collections.sort(sorted);
        return sorted;
    }
}
