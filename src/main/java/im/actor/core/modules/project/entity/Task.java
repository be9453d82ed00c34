/*
 * Carries one project task in the field names its JSON message uses, plus the project title, tag
 * titles and colours, and custom-field schema it is sent with. The constructor sets only the core
 * fields: title, description, status, list, members, tag ids, sort key and acceptance. The create
 * factory starts from a stored TaskModel and its tag rows, then copies the remaining fields and
 * adds the tag titles, tag colours, project title and schema. Getters hand back the stored arrays
 * and values as they are; only get_status turns its raw number into a TaskStatus.
 */
package im.actor.core.modules.project.entity;

import java.util.List;

import im.actor.core.entity.content.system.TaskStatus;
import im.actor.core.modules.common.EntityModel;
import im.actor.core.modules.project.storage.TagModel;
import im.actor.core.modules.project.storage.TaskModel;

/**
 * A task of a project group, as its JSON message carries it: the fields are the data keys
 * (TaskContent reads the same ones). The project's title, the tags' titles and colours and the
 * custom-field schema travel with it, so a task forwarded into a chat shows without its project.
 */
public class Task implements EntityModel {

    public static final String DATA_TYPE = "task";

    private String _project_title;
    private String _title;
    private String _description;
    /**
     * Holds TaskStatus.getValue(), not the enum; get_status turns it back, reading null as
     * NOT_STARTED.
     */
    private Integer _status;
    private long _list_id;
    /**
     * Null when the stored comma-separated id string is null or blank.
     */
    private int[] member_user_ids;
    /**
     * _tags, _tag_titles and _tag_colors are parallel: index i of each describes the same tag, and
     * create gives all three the same length.
     */
    private long[] _tags;
    private String[] _tag_titles;
    private String[] _tag_colors;
    private long _sort_key;
    private Boolean admin_accepted;
    private Integer num;
    private Long _start_date;
    private Long _due_date;
    private Integer _estimated_time;
    private Integer _spent_time;
    private Double _weight;
    private Long _budget;
    private Integer _progress;
    private String _checklist;
    private String _custom_fields;
    private String _schema_custom_field;

    /**
     * The status must not be null, since getValue() is called on it; fields outside these
     * parameters stay null until create or the setters fill them.
     */
    public Task(String title, String description, TaskStatus status, long listId, int[] memberUserIds, long[] tags,
                long sortKey, Boolean accepted) {
        _title = title;
        _description = description;
        _status = status.getValue();
        _list_id = listId;
        member_user_ids = memberUserIds;
        _tags = tags;
        _sort_key = sortKey;
        admin_accepted = accepted;
    }

    /**
     * The task of the stored model, with the tags, project title and custom-field schema it is
     * sent with.
     */
    public static Task create(TaskModel model, List<TagModel> tags, String projectTitle, String schema) {
        // Splits the stored string on commas and trims each part, so "3, 17" gives [3, 17]; an
        // empty or non-numeric part, as in "3,,17", makes Integer.parseInt throw
        // NumberFormatException.
        int[] members = null;
        if (model.getMember_user_ids() != null && !model.getMember_user_ids().trim().isEmpty()) {
            String[] ids = model.getMember_user_ids().split(",");
            members = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                members[i] = Integer.parseInt(ids[i].trim());
            }
        }
        // Tag ids are passed as null here because they are rebuilt below from the given tag rows,
        // not from the model.
        Task task = new Task(model.getTitle(), model.getDescription(), TaskStatus.parse(model.getStatus()),
                model.getListId(), members, null, model.getSort_key(), model.getAccepted());
        // A null tag list leaves all three tag arrays null; an empty list gives three zero-length
        // arrays.
        if (tags != null) {
            task._tags = new long[tags.size()];
            task._tag_titles = new String[tags.size()];
            task._tag_colors = new String[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                task._tags[i] = tags.get(i).getRandomId();
                task._tag_titles[i] = tags.get(i).getTitle();
                // A tag with no colour is stored as "", so the colour array holds no nulls.
                task._tag_colors[i] = tags.get(i).getColor() != null ? tags.get(i).getColor() : "";
            }
        }
        task._project_title = projectTitle;
        task.num = model.getNum();
        task._start_date = model.getStart_date();
        task._due_date = model.getDue_date();
        task._estimated_time = model.getEstimated_time();
        task._spent_time = model.getSpent_time();
        task._weight = model.getWeight();
        task._budget = model.getBudget();
        task._progress = model.getProgress();
        task._checklist = model.getChecklist();
        task._custom_fields = model.getCustom_fields();
        // The schema comes from the caller, not from the task model.
        task._schema_custom_field = schema;
        return task;
    }

    public String get_project_title() {
        return _project_title;
    }

    public void set_project_title(String projectTitle) {
        _project_title = projectTitle;
    }

    public String get_title() {
        return _title;
    }

    public String get_description() {
        return _description;
    }

    /**
     * A status of null reads as NOT_STARTED; any other value goes through TaskStatus.parse.
     */
    public TaskStatus get_status() {
        return _status == null ? TaskStatus.NOT_STARTED : TaskStatus.parse(_status);
    }

    public long get_list_id() {
        return _list_id;
    }

    public int[] getMember_user_ids() {
        return member_user_ids;
    }

    public long[] get_tags() {
        return _tags;
    }

    public String[] get_tag_titles() {
        return _tag_titles;
    }

    public void set_tag_titles(String[] tagTitles) {
        _tag_titles = tagTitles;
    }

    public String[] get_tag_colors() {
        return _tag_colors;
    }

    public void set_tag_colors(String[] tagColors) {
        _tag_colors = tagColors;
    }

    public long get_sort_key() {
        return _sort_key;
    }

    public void set_sort_key(long sortKey) {
        _sort_key = sortKey;
    }

    public Boolean getAdmin_accepted() {
        return admin_accepted;
    }

    public Integer getNum() {
        return num;
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public Long get_start_date() {
        return _start_date;
    }

    public void set_start_date(Long startDate) {
        _start_date = startDate;
    }

    public Long get_due_date() {
        return _due_date;
    }

    public void set_due_date(Long dueDate) {
        _due_date = dueDate;
    }

    public Integer get_estimated_time() {
        return _estimated_time;
    }

    public void set_estimated_time(Integer estimatedTime) {
        _estimated_time = estimatedTime;
    }

    public Integer get_spent_time() {
        return _spent_time;
    }

    public void set_spent_time(Integer spentTime) {
        _spent_time = spentTime;
    }

    public Double get_weight() {
        return _weight;
    }

    public void set_weight(Double weight) {
        _weight = weight;
    }

    public Long get_budget() {
        return _budget;
    }

    public void set_budget(Long budget) {
        _budget = budget;
    }

    public Integer get_progress() {
        return _progress;
    }

    public void set_progress(Integer progress) {
        _progress = progress;
    }

    public String get_checklist() {
        return _checklist;
    }

    public void set_checklist(String checklist) {
        _checklist = checklist;
    }

    public String get_custom_fields() {
        return _custom_fields;
    }

    public void set_custom_fields(String customFields) {
        _custom_fields = customFields;
    }

    public String get_schema_custom_field() {
        return _schema_custom_field;
    }

    public void set_schema_custom_field(String schema) {
        _schema_custom_field = schema;
    }
}
