package im.actor.core.modules.messaging.actions.entity;

/**
 * The progress of one load from the server into a peer's conversation: how many items there are
 * and how many came, where the next page starts, the request in flight, whether the load was
 * cancelled and how many times the current step was retried.
 */
public abstract class LoadHistory {

    private final long peerUniqueId;
    private Integer messageCount;
    private Integer loadedCount;
    private Long lastLoadedFlag;
    private Long lastRequestId;
    private boolean cancelled;
    private int tries;

    protected LoadHistory(long peerUniqueId, Integer messageCount, Integer loadedCount, Long lastLoadedFlag) {
        this.peerUniqueId = peerUniqueId;
        this.messageCount = messageCount;
        this.loadedCount = loadedCount;
        this.lastLoadedFlag = lastLoadedFlag;
    }

    public long getPeerUniqueId() {
        return peerUniqueId;
    }

    /**
     * The total to load, or null while it is unknown.
     */
    public Integer getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(Integer messageCount) {
        this.messageCount = messageCount;
    }

    public Integer getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(Integer loadedCount) {
        this.loadedCount = loadedCount;
    }

    /**
     * Adds count to the loaded count; a count still unknown starts from 0.
     */
    public void appendLoadCount(int count) {
        this.loadedCount = (loadedCount != null ? loadedCount : 0) + count;
    }

    /**
     * Where the next page starts, or null before the first page.
     */
    public Long getLastLoadedFlag() {
        return lastLoadedFlag;
    }

    public void setLastLoadedFlag(Long lastLoadedFlag) {
        this.lastLoadedFlag = lastLoadedFlag;
    }

    public Long getLastRequestId() {
        return lastRequestId;
    }

    public void setLastRequestId(Long lastRequestId) {
        this.lastRequestId = lastRequestId;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getTries() {
        return tries;
    }

    public void increaseTries() {
        tries++;
    }

    public void resetTries() {
        tries = 0;
    }
}
