package im.actor.core.modules;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import im.actor.core.Configuration;
import im.actor.core.entity.GroupType;
import im.actor.core.modules.common.EntityModule;
import im.actor.core.modules.config.BrandConfigModule;
import im.actor.core.modules.conductor.Conductor;
import im.actor.core.modules.finance.FinanceModule;
import im.actor.core.modules.form.FormModule;
import im.actor.core.modules.education.EducationModule;
import im.actor.core.modules.exam.ExamModule;
import im.actor.core.modules.meeting.MeetingModule;
import im.actor.core.modules.project.ProjectModule;
import im.actor.core.modules.survey.SurveyModule;
import im.actor.core.modules.groups.GroupsCollection;
import im.actor.core.modules.messaging.MessagesModule;
import im.actor.core.modules.calls.CallsModule;
import im.actor.core.modules.network.NetworkModule;
import im.actor.core.modules.notifications.NotificationsModule;
import im.actor.core.modules.showcase.ShowcaseModule;
import im.actor.core.modules.updates.UpdatesModule;
import im.actor.core.modules.users.UsersCollection;
import im.actor.core.modules.wallet.WalletModuleAndroid;
import im.actor.core.modules.web.WebModule;
import im.actor.core.modules.workspace.WorkspaceModule;
import im.actor.core.network.ActorApi;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.network.RpcCallback;
import im.actor.core.network.RpcException;
import im.actor.core.network.parser.Request;
import im.actor.core.network.parser.Response;
import im.actor.runtime.eventbus.EventBus;
import im.actor.runtime.promise.Promise;
import im.actor.runtime.storage.PreferencesStorage;

/**
 * The parts of one messenger core and the link to the server they share. The link connects as
 * the auth id kept in the preferences (made once, on the first start), so a restarted core goes
 * on as the user that signed in.
 */
public class ModuleContext {

    private static final String KEY_AUTH_ID = "auth_id";
    private static final String KEY_MY_UID = "auth_uid";

    private static final AtomicInteger NEXT_INSTANCE = new AtomicInteger(1);

    private final Configuration configuration;
    private final PreferencesStorage preferences;
    private final String actorPrefix;
    private final Conductor conductor = new Conductor();
    private final EventBus events = new EventBus();
    private final UsersCollection users;
    private final GroupsCollection groups;
    private final UpdatesModule updatesModule;
    private final MessagesModule messagesModule;
    private final List<EntityModule<?>> entityModules = new ArrayList<>();
    private final HashMap<GroupType, EntityModule<?>> groupModules = new HashMap<>();
    private final BrandConfigModule brandConfigModule;
    private final WebModule webModule;
    private final FinanceModule financeModule;
    private final FormModule formModule;
    private final ExamModule examModule;
    private final SurveyModule surveyModule;
    private final MeetingModule meetingModule;
    private final ProjectModule projectModule;
    private final EducationModule educationModule;
    private final NetworkModule networkModule;
    private final ShowcaseModule showcaseModule;
    private final WalletModuleAndroid walletModule;
    private final WorkspaceModule workspaceModule;
    private final CallsModule callsModule = new CallsModule(this);
    private final ActorApi actorApi;
    private final AppStateVM appStateVM = new AppStateVM();
    private volatile NotificationsModule notificationsModule;

    public ModuleContext(Configuration configuration, PreferencesStorage preferences) {
        this.configuration = configuration;
        this.preferences = preferences;
        // Actors are found by path app-wide: each core names its own apart
        this.actorPrefix = "core" + NEXT_INSTANCE.getAndIncrement() + "/";
        long authId = preferences.getLong(KEY_AUTH_ID, 0);
        if (authId == 0) {
            authId = new SecureRandom().nextLong();
            if (authId == 0) {
                authId = 1;
            }
            preferences.putLong(KEY_AUTH_ID, authId);
        }
        this.users = new UsersCollection(preferences);
        this.groups = new GroupsCollection(preferences);
        this.updatesModule = new UpdatesModule(this);
        this.messagesModule = new MessagesModule(this);
        this.brandConfigModule = register(new BrandConfigModule(this));
        this.webModule = register(new WebModule(this));
        this.financeModule = register(new FinanceModule(this));
        this.formModule = register(new FormModule(this));
        this.examModule = register(new ExamModule(this));
        this.surveyModule = register(new SurveyModule(this));
        this.meetingModule = register(new MeetingModule(this));
        this.projectModule = register(new ProjectModule(this));
        this.educationModule = register(new EducationModule(this));
        this.networkModule = register(new NetworkModule(this));
        this.showcaseModule = register(new ShowcaseModule(this));
        this.walletModule = register(new WalletModuleAndroid(this));
        this.workspaceModule = new WorkspaceModule(this);
        this.actorApi = new ActorApi(configuration.getEndpoints(), authId, updatesModule::onUpdate);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public PreferencesStorage getPreferences() {
        return preferences;
    }

    public Conductor getConductor() {
        return conductor;
    }

    public EventBus getEvents() {
        return events;
    }

    public ActorApi getActorApi() {
        return actorApi;
    }

    public UsersCollection getUsers() {
        return users;
    }

    public GroupsCollection getGroups() {
        return groups;
    }

    public AppStateVM getAppStateVM() {
        return appStateVM;
    }

    public UpdatesModule getUpdatesModule() {
        return updatesModule;
    }

    public MessagesModule getMessagesModule() {
        return messagesModule;
    }

    public BrandConfigModule getBrandConfigModule() {
        return brandConfigModule;
    }

    public WebModule getWebModule() {
        return webModule;
    }

    public WorkspaceModule getWorkspaceModule() {
        return workspaceModule;
    }

    public FinanceModule getFinanceModule() {
        return financeModule;
    }

    public FormModule getFormModule() {
        return formModule;
    }

    public ExamModule getExamModule() {
        return examModule;
    }

    public EducationModule getEducationModule() {
        return educationModule;
    }

    public SurveyModule getSurveyModule() {
        return surveyModule;
    }

    public MeetingModule getMeetingModule() {
        return meetingModule;
    }

    public ProjectModule getProjectModule() {
        return projectModule;
    }

    public NetworkModule getNetworkModule() {
        return networkModule;
    }

    public CallsModule getCallsModule() {
        return callsModule;
    }

    public ShowcaseModule getShowcaseModule() {
        return showcaseModule;
    }

    public WalletModuleAndroid getWalletModule() {
        return walletModule;
    }

    /**
     * The notifications of the messenger that this core is part of; null for a core alone.
     */
    public NotificationsModule getNotificationsModule() {
        return notificationsModule;
    }

    public void setNotificationsModule(NotificationsModule notificationsModule) {
        this.notificationsModule = notificationsModule;
    }

    /**
     * Joins the module to the core: it is offered every pushed update, and, when it has a
     * GroupType, gets the messages of the groups of that type (in place of a module joined for
     * the type before).
     */
    public synchronized <T extends EntityModule<?>> T register(T module) {
        entityModules.add(module);
        if (module.getGroupType() != null) {
            groupModules.put(module.getGroupType(), module);
        }
        return module;
    }

    public synchronized List<EntityModule<?>> getEntityModules() {
        return new ArrayList<>(entityModules);
    }

    /**
     * The module of the groups of the type, null when none is joined.
     */
    public synchronized EntityModule<?> getEntityModule(GroupType groupType) {
        return groupModules.get(groupType);
    }

    /**
     * The signed-in user's id, 0 while signed out.
     */
    public int getMyUid() {
        return preferences.getInt(KEY_MY_UID, 0);
    }

    public void setMyUid(int uid) {
        preferences.putInt(KEY_MY_UID, uid);
    }

    /**
     * The path under which this core's actor of the given name lives.
     */
    public String actorPath(String name) {
        return actorPrefix + name;
    }

    /**
     * Sends the request; the promise gets the response, or the RpcException it failed with.
     */
    public <T extends Response> Promise<T> api(Request<T> request) {
        return new Promise<>(resolver -> actorApi.request(request, new RpcCallback<T>() {
            @Override
            public void onResult(T response) {
                resolver.result(response);
            }

            @Override
            public void onError(RpcException e) {
                resolver.error(e);
            }
        }));
    }

    /**
     * Drops the link to the server; the core is not used after.
     */
    public void close() {
        actorApi.close();
        if (notificationsModule != null) {
            notificationsModule.close();
        }
    }

    // The workgroup module, joined for the WORKGROUP groups
    private final im.actor.core.modules.workgroup.WorkgroupModule workgroupModule =
            register(new im.actor.core.modules.workgroup.WorkgroupModule(this));

    public im.actor.core.modules.workgroup.WorkgroupModule getWorkgroupModule() {
        return workgroupModule;
    }

    // The shop module, joined for the SHOP groups
    private final im.actor.core.modules.shop.ShopModule shopModule =
            register(new im.actor.core.modules.shop.ShopModule(this));

    public im.actor.core.modules.shop.ShopModule getShopModule() {
        return shopModule;
    }

    // The forum module, joined for the FORUM groups
    private final im.actor.core.modules.forum.ForumModule forumModule =
            register(new im.actor.core.modules.forum.ForumModule(this));

    public im.actor.core.modules.forum.ForumModule getForumModule() {
        return forumModule;
    }

    // The organ module, joined for the ORGAN groups
    private final im.actor.core.modules.organ.OrganModule organModule =
            register(new im.actor.core.modules.organ.OrganModule(this));

    public im.actor.core.modules.organ.OrganModule getOrganModule() {
        return organModule;
    }

    // The mailbox module, joined for the MAILBOX groups
    private final im.actor.core.modules.mailbox.MailboxModule mailboxModule =
            register(new im.actor.core.modules.mailbox.MailboxModule(this));

    public im.actor.core.modules.mailbox.MailboxModule getMailboxModule() {
        return mailboxModule;
    }
}
