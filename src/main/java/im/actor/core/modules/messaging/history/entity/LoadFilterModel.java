package im.actor.core.modules.messaging.history.entity;

import java.util.List;

/**
 * Which part of a conversation history to load: only archived messages or not, the messages under
 * the given parents (with their children or not), of the given data types and not of others, or
 * the given messages. A null list filters nothing. lastLoadedMessageDate, when set, is where a
 * load that isn't full starts.
 */
public class LoadFilterModel {

    private final Long lastLoadedMessageDate;
    private final boolean justArchive;
    private final List<Long> parentIds;
    private final List<String> dataTypes;
    private final List<String> notDataTypes;
    private final boolean loadChildren;
    private final List<Long> randomIds;

    public LoadFilterModel(Long lastLoadedMessageDate, boolean justArchive, List<Long> parentIds,
                           List<String> dataTypes, List<String> notDataTypes, boolean loadChildren,
                           List<Long> randomIds) {
        this.lastLoadedMessageDate = lastLoadedMessageDate;
        this.justArchive = justArchive;
        this.parentIds = parentIds;
        this.dataTypes = dataTypes;
        this.notDataTypes = notDataTypes;
        this.loadChildren = loadChildren;
        this.randomIds = randomIds;
    }

    public Long getLastLoadedMessageDate() {
        return lastLoadedMessageDate;
    }

    public boolean isJustArchive() {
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

    public boolean isLoadChildren() {
        return loadChildren;
    }

    public List<Long> getRandomIds() {
        return randomIds;
    }
}
