/*
 * Room entity for project_tasks, one row per task, keyed by peerId and randomId. Besides plain
 * columns it holds nullable boxed ones, such as accepted, the dates, the times, weight, budget,
 * progress and num, where null means unset. Each column takes its field's name, so the snake_case
 * fields give snake_case column names in SQL. Formatter reads accepted and checklist to choose an
 * icon and compute a percent.
 */
package im.actor.core.modules.project.storage;

import androidx.room.Entity;

import java.util.List;

/**
 * A task of a project group (randomId: its message), in list listId. member_user_ids are the
 * assignees' ids joined with ", "; tags the tags' ids; checklist and custom_fields JSON text. It is
 * pending (1) while the server doesn't have its message yet, archived while its message is.
 */
@Entity(tableName = "project_tasks", primaryKeys = {"peerId", "randomId"})
public class TaskModel {
    // Forms the primary key together with randomId, so a task is unique per peer, not across
    // peers.
    private int peerId;
    private long randomId;
    private String title;
    private String description;
    // Kept as a raw int; nothing in this class checks it against a range.
    private int status;
    // No foreign key is declared, so a task can still point to a list that has been deleted.
    private long listId;
    // Stored as one string, so finding an assignee in SQL needs a pattern match on the joined
    // text; for example, ids 5 and 12 give "5, 12".
    private String member_user_ids;
    // Room cannot store a List column by itself, so this field needs a type converter to be saved
    // and loaded.
    private List<Long> tags;
    // The column is named sort_key, unlike sortKey in TaskListModel, so queries on this table must
    // use the snake_case name.
    private long sort_key;
    // Null, false and true are distinct; Formatter.getTaskStatusIcon treats only true as accepted,
    // so null and false show the same DONE icon.
    private Boolean accepted;
    // Boxed so that an unset date can be null, which a primitive long cannot be.
    private Long start_date;
    private Long due_date;
    private Integer estimated_time;
    private Integer spent_time;
    private Double weight;
    private Long budget;
    // Nothing in this class keeps it in step with checklist, from which
    // Formatter.getChecklistProgress derives its own percent.
    private Integer progress;
    // Formatter.getChecklistProgress parses this into ChecklistVM entries; null or blank text
    // counts as 0 percent.
    private String checklist;
    private String custom_fields;
    private Integer num;
    private int sender_user_id;
    private long date;
    private boolean isArchived;
    // An int here, while TaskListModel uses a boolean for the same idea; Room stores both as
    // integers, but callers comparing them must convert.
    private int pending;

    // Room builds each loaded row through this constructor and matches parameters to fields by
    // name, so renaming a parameter away from its field breaks loading.
    public TaskModel(int peerId, long randomId, String title, String description, int status, long listId,
                     String member_user_ids, List<Long> tags, long sort_key, Boolean accepted, Long start_date,
                     Long due_date, Integer estimated_time, Integer spent_time, Double weight, Long budget,
                     Integer progress, String checklist, String custom_fields, Integer num, int sender_user_id,
                     long date, boolean isArchived, int pending) {
        this.peerId = peerId;
        this.randomId = randomId;
        this.title = title;
        this.description = description;
        this.status = status;
        this.listId = listId;
        this.member_user_ids = member_user_ids;
        this.tags = tags;
        this.sort_key = sort_key;
        this.accepted = accepted;
        this.start_date = start_date;
        this.due_date = due_date;
        this.estimated_time = estimated_time;
        this.spent_time = spent_time;
        this.weight = weight;
        this.budget = budget;
        this.progress = progress;
        this.checklist = checklist;
        this.custom_fields = custom_fields;
        this.num = num;
        this.sender_user_id = sender_user_id;
        this.date = date;
        this.isArchived = isArchived;
        this.pending = pending;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public long getRandomId() {
        return randomId;
    }

    public void setRandomId(long randomId) {
        this.randomId = randomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getListId() {
        return listId;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    public String getMember_user_ids() {
        return member_user_ids;
    }

    public void setMember_user_ids(String member_user_ids) {
        this.member_user_ids = member_user_ids;
    }

    public List<Long> getTags() {
        return tags;
    }

    public void setTags(List<Long> tags) {
        this.tags = tags;
    }

    public long getSort_key() {
        return sort_key;
    }

    public void setSort_key(long sort_key) {
        this.sort_key = sort_key;
    }

    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    public Long getStart_date() {
        return start_date;
    }

    public void setStart_date(Long start_date) {
        this.start_date = start_date;
    }

    public Long getDue_date() {
        return due_date;
    }

    public void setDue_date(Long due_date) {
        this.due_date = due_date;
    }

    public Integer getEstimated_time() {
        return estimated_time;
    }

    public void setEstimated_time(Integer estimated_time) {
        this.estimated_time = estimated_time;
    }

    public Integer getSpent_time() {
        return spent_time;
    }

    public void setSpent_time(Integer spent_time) {
        this.spent_time = spent_time;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Long getBudget() {
        return budget;
    }

    public void setBudget(Long budget) {
        this.budget = budget;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getChecklist() {
        return checklist;
    }

    public void setChecklist(String checklist) {
        this.checklist = checklist;
    }

    public String getCustom_fields() {
        return custom_fields;
    }

    public void setCustom_fields(String custom_fields) {
        this.custom_fields = custom_fields;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public int getSender_user_id() {
        return sender_user_id;
    }

    public void setSender_user_id(int sender_user_id) {
        this.sender_user_id = sender_user_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isArchived() {
        return isArchived;
    }

    public void setArchived(boolean isArchived) {
        this.isArchived = isArchived;
    }

    public int getPending() {
        return pending;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }
}
