/*
 * Main screen of the app: it hosts RootFragment in R.id.root and builds a navigation drawer around
 * it, with a profile header and menu items whose visibility depends on organ-group membership,
 * developer mode, brand, available updates and wallet state. onCreate first sends the user to
 * IntroActivity when setup is incomplete, then asks for missing permissions, starts contact
 * import, wires the drawer and handles intent and notification extras. onResume binds the header
 * to the current user's UserVM, records that user for crash reporting, and posts
 * doGetWalletAccount. That runnable fetches wallet accounts and wallet user info into
 * WalletViewModel and preferences. The "is_user_authenticated" preference it writes then drives
 * the authentication menu item.
 */
package im.actor.sdk.controllers.root;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import im.actor.core.api.ApiWalletAccount;
import im.actor.core.api.rpc.ResponseWalletUserInfo;
import im.actor.core.entity.Group;
import im.actor.core.entity.GroupType;
import im.actor.core.modules.organ.controller.OrgansActivity;
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog;
import im.actor.core.modules.wallet.storage.WalletAccountModel;
import im.actor.core.modules.wallet.util.WalletConstants;
import im.actor.core.modules.wallet.util.WalletConstants.Companion.AuthDoneStatus;
import im.actor.core.modules.wallet.util.WalletIntents;
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel;
import im.actor.core.network.RpcException;
import im.actor.core.util.StringUtil;
import im.actor.core.viewmodel.AppStateVM;
import im.actor.core.viewmodel.UserPhone;
import im.actor.core.viewmodel.UserVM;
import im.actor.runtime.Log;
import im.actor.runtime.Storage;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.ActorSDKApplication;
import im.actor.sdk.ActorStyle;
import im.actor.sdk.R;
import im.actor.sdk.analytics.AnalyticsEvents;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.controllers.activity.BaseFragmentActivity;
import im.actor.sdk.controllers.activity.DevActivity;
import im.actor.sdk.controllers.activity.about.AboutActivity;
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents;
import im.actor.sdk.controllers.contacts.ContactsActivity;
import im.actor.sdk.controllers.contacts.InviteActivity;
import im.actor.sdk.controllers.dialogs.filter.FiltersEditModeCallBack;
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity;
import im.actor.sdk.controllers.media.controller.MediaIntents;
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity;
import im.actor.sdk.controllers.tools.IntentHandler;
import im.actor.sdk.core.AndroidPhoneBookSynchronizer;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.ExtensionsKt;
import im.actor.sdk.util.Fonts;
import im.actor.sdk.util.GlobalUtils;
import im.actor.sdk.util.LayoutUtil;
import im.actor.sdk.util.Screen;
import im.actor.sdk.util.UpdateManager;
import im.actor.sdk.util.brand.Brand;
import im.actor.sdk.util.market.MarketRate;
import im.actor.sdk.view.BadgeDrawerArrowDrawable;
import im.actor.sdk.view.InfoBottomSheetDialog;
import im.actor.sdk.view.avatar.AvatarView;
import im.actor.sdk.view.markdown.AndroidMarkdown;

import io.sentry.Sentry;
import io.sentry.event.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * Acts as the drawer's item listener and passes filter edit-mode callbacks on to whatever fragment
 * sits in R.id.root.
 */
public class RootActivity extends BaseFragmentActivity implements NavigationView.OnNavigationItemSelectedListener, FiltersEditModeCallBack {

    /**
     * Notification extras read in onCreate. The link key is tested first, so when both a link and
     * a dialog message are present only the link is opened.
     */
    public static String OPEN_LINK_NOTIFICATION_KEY = "pn_open_link";
    public static String OPEN_DIALOG_NOTIFICATION_KEY = "pn_open_win_message";
    public static String OPEN_DIALOG_TITLE_NOTIFICATION_KEY = "pn_open_win_message_title";

    /**
     * Static, so one flag is shared by all instances: onCreate and onStart set it true and onStop
     * sets it false.
     */
    public static boolean isActive = false;
    /**
     * Checked one by one in onCreate; only those not yet granted are passed to the disclosure
     * screen.
     */
    private static String[] allPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    /**
     * Static and shared across instances; each RootActivity observes it in onCreate through
     * AppRestart. Because LiveData hands its latest value to every newly active observer, a true
     * value that stays set also reaches activities created later.
     */
    public static MutableLiveData<Boolean> needsRestart = new MediatorLiveData<>();

    /**
     * Registered in a field initializer, so registration happens before the activity starts, as
     * registerForActivityResult requires. The result itself is ignored; the callback re-checks
     * READ_CONTACTS and repeats the import step that onCreate runs when the permission was already
     * granted.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    AppStateVM appState = ActorSDK.sharedActor().getMessenger().getAppStateVM();
                    // Import is started only once dialogs, contacts and settings have all loaded,
                    // while phone-book sync starts whenever contacts can be read.
                    if (appState.isDialogsLoaded() && appState.isContactsLoaded() && appState.isSettingsLoaded()) {
                        ActorSDK.sharedActor().getMessenger().startImport();

                    }
                    AndroidPhoneBookSynchronizer.Companion.start();
                }
            });


    /**
     * Static nested observer holding the activity it was created with; the lifecycle owner passed
     * to observe ties its registration to that activity. The Boolean is unboxed, so values posted
     * to needsRestart must be non-null.
     */
    private static class AppRestart implements Observer<Boolean> {
        private AppCompatActivity appCompatActivity;

        AppRestart(AppCompatActivity appCompatActivity) {
            this.appCompatActivity = appCompatActivity;
        }

        @Override
        public void onChanged(Boolean restart) {
            if (restart) {
                ActorSDK.clearCache(this.appCompatActivity);
            }
        }
    }

    /**
     * Created in onCreate; actionForUpdate null-checks it before swapping the home icon.
     */
    ActionBarDrawerToggle toggle;

    private WalletViewModel walletViewModel;
    /**
     * First entry of the latest non-empty wallet list from bindWallet; it keeps that value when
     * the list later empties, but nav_wallet is hidden then.
     */
    private WalletAccountModel walletAccountModel;

    /**
     * Used as the toggle's arrow drawable; actionForUpdate enables it when a newer version exists.
     */
    private BadgeDrawerArrowDrawable badgeDrawable;

    /**
     * Cached from the NavigationView in onCreate; every helper that shows, hides or retitles items
     * goes through it, so they must not run before onCreate sets it.
     */
    private Menu navMenu;

    private View header;
    private TextView phoneView;
    private TextView nameView;
    private AvatarView avatarView;

    /**
     * Built by initAuthenticationDialog; onDestroy dismisses it and drops the reference.
     */
    private BottomSheetDialog authenticationDialog = null;

    /**
     * Intro is needed when "dialogs_history_loaded_1" is still false or no brand config is loaded;
     * on a fresh install the flag defaults to false, so IntroActivity is started and true tells
     * onCreate to finish this screen.
     */
    private boolean intro() {
        boolean introRequired = (!ActorSDKMessenger.messenger()
                .getPreferences()
                .getBool("dialogs_history_loaded_1", false)) ||
                (ActorSDKMessenger.messenger().getBrandConfigModule().getBrandConfig() == null);
        if (introRequired) {
            startActivity(new Intent(this, IntroActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Swipe is turned off through the base class before any lifecycle callback runs.
     */
    public RootActivity() {
        super();

        setCanSwipe(false);
    }

    /**
     * Forwarded only when the fragment in R.id.root implements the callback; otherwise nothing
     * happens. onExitFromEditMode below follows the same rule.
     */
    @Override
    public void onGoToEditMode() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root);
        if (fragment instanceof FiltersEditModeCallBack) {
            ((FiltersEditModeCallBack) fragment).onGoToEditMode();
        }
    }

    @Override
    public void onExitFromEditMode() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.root);
        if (fragment instanceof FiltersEditModeCallBack) {
            ((FiltersEditModeCallBack) fragment).onExitFromEditMode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the intro check, so even an instance that finishes at once observes
        // restart requests while it exists.
        RootActivity.needsRestart.observe(this,new RootActivity.AppRestart(this));

        // Returns before setContentView, so none of the views, the handler or the dialog exist on
        // this path. Calling finish here skips onStart and onResume and goes straight to
        // onDestroy, which is why onDestroy null-checks its fields.
        if (intro()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_root);

        getWindow().setBackgroundDrawable(new ColorDrawable(ActorStyle.getBackgroundColor(this)));

        // check for required permissions
        {
            // Capacity equals the full list, so at most four denied permissions fit without
            // growth.
            Collection<String> needToRequest = new ArrayList<>(allPermissions.length);

            for (String permission : allPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    needToRequest.add(permission);
                }
            }

            if (!needToRequest.isEmpty()) {
                String[] requestArr = needToRequest.toArray(new String[needToRequest.size()]);
                // The disclosure screen is started through permissionLauncher, so its result comes
                // back to the launcher callback, which re-checks READ_CONTACTS.
                permissionLauncher.launch(PermissionDisclosureActivity.Companion.launch(this, requestArr, requestArr, new String[]{
                        Manifest.permission.READ_CONTACTS,
                }));
            }
        }

        // When contacts are already readable at startup, import and sync start right away instead
        // of waiting for the launcher result.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            AppStateVM appState = ActorSDK.sharedActor().getMessenger().getAppStateVM();
            if (appState.isDialogsLoaded() && appState.isContactsLoaded() && appState.isSettingsLoaded()) {
                ActorSDK.sharedActor().getMessenger().startImport();

            }
            AndroidPhoneBookSynchronizer.Companion.start();

        }

        // Apply toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The action bar is set only when the layout has a toolbar; the toggle below receives the
        // same reference either way.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        // commitNow attaches the fragment synchronously, so later findFragmentById lookups in the
        // edit-mode callbacks, onBackPressed and openMyAssistant can find it without waiting.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.root, new RootFragment())
                .commitNow();

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);

        // Extra listener used only for analytics; the toggle is added as a second listener further
        // down.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                super.onDrawerOpened(drawerView);

                // This event will be executed when user opens drawer
                AnalyticsEvents.logOpen("navigation_drawer");
            }
        });

        badgeDrawable = new BadgeDrawerArrowDrawable(this);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navMenu = navigationView.getMenu();
        // Turns off the scrollbar of the NavigationView's first child view.
        navigationView.getChildAt(0).setVerticalScrollBarEnabled(false);

        // Hide some elements
        List<Group> groupList = ActorSDKMessenger.groups().getEngine().getValuesWithGroupType(GroupType.ORGAN.getValue());
        if (groupList.size() > 0) {
            boolean isEnable = false;
            for (Group item : groupList) {
                isEnable = item.isMember();
                if (isEnable) {
                    break;
                }
            }

            navMenu.findItem(R.id.nav_organs).setVisible(isEnable);
        }

        // The developer group is only ever made visible here, never hidden.
        if (GlobalUtils.isDeveloper()) {
            navMenu.setGroupVisible(R.id.group_dev, true);
        }

        // Both branches set the night switch to the current night state; only non-official brands
        // also let Brand.root adjust the navigation view. The switch listener is attached later in
        // onResume, so this setChecked does not trigger toggleNightMode.
        if (Brand.INSTANCE.isOfficial()) {
            boolean isNightMode = LayoutUtil.inNightMode(this);
            MenuItem item = navMenu.findItem(R.id.nav_night);
            ((CompoundButton) MenuItemCompat.getActionView(item)).setChecked(isNightMode);
        } else {
            boolean isNightMode = LayoutUtil.inNightMode(this);
            MenuItem item = navMenu.findItem(R.id.nav_night);
            ((CompoundButton) MenuItemCompat.getActionView(item)).setChecked(isNightMode);
            Brand.INSTANCE.root(this, navigationView);
        }

        // Help follows the brand, while terms and privacy are made visible in both branches.
        navMenu.findItem(R.id.nav_help).setVisible(Brand.INSTANCE.hasHelp());
        if (Brand.INSTANCE.isOfficial()) {
            navMenu.findItem(R.id.nav_terms).setVisible(true);
            navMenu.findItem(R.id.nav_privacy).setVisible(true);
        } else {
            navMenu.findItem(R.id.nav_terms).setVisible(true);
            navMenu.findItem(R.id.nav_privacy).setVisible(true);
        }

        // Title is app name, the "version" label and the formatted app version, joined by spaces.
        navMenu.findItem(R.id.nav_version).setTitle(getString(R.string.app_name)
                + " " + getString(R.string.version) + " "
                + LayoutUtil.formatNumber(UpdateManager.getAppVersion(this))
        );

        // Assign toggle with navigation menu
        toggle.setDrawerIndicatorEnabled(false);
        // With the drawer indicator off, the toggle shows this home-as-up icon, and the click
        // listener below has to open the drawer itself.
        toggle.setHomeAsUpIndicator(R.drawable.ic_drawer);
        toggle.setDrawerArrowDrawable(badgeDrawable);
        toggle.setToolbarNavigationClickListener(v -> drawer.openDrawer(Gravity.START));
        drawer.addDrawerListener(toggle);
        // Applies the icon and drawable settings above to the toolbar now.
        toggle.syncState();

        // Assign navigation view with navigation menu
        navigationView.setNavigationItemSelectedListener(this);

        // The flag tells IntentHandler whether the application counts more than one root activity.
        IntentHandler.handleIntent(this, getIntent(), rootActivityNum() > 1);

        // Init header
        header = navigationView.getHeaderView(0);
        // Reports the signed-in user's own uid to the messenger as visible.
        ActorSDKMessenger.messenger().onUserVisible(ActorSDKMessenger.myUid());

        // When profile header clicked
        header.findViewById(R.id.headerProfile).setOnClickListener(v -> {

            ActorSDK.sharedActor().startSettingActivity(RootActivity.this);
            AnalyticsEvents.logOpen("nav_settings");
            // The drawer closes 100 ms after the settings screen is started.
            drawer.postDelayed(() -> drawer.closeDrawer(GravityCompat.START), 100);
        });
        avatarView = (AvatarView) header.findViewById(R.id.avatar);
        avatarView.init(Screen.dp(64), 20);
        avatarView.setOnClickListener(view -> startActivity(ViewAvatarActivity.viewAvatar(ActorSDKMessenger.myUid(), RootActivity.this)));

        nameView = (TextView) header.findViewById(R.id.name);
        nameView.setTypeface(Fonts.medium());
        // Alignment follows the layout direction, while the text direction lines below fix the
        // text itself as left-to-right.
        nameView.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);

        phoneView = (TextView) header.findViewById(R.id.phone);
        phoneView.setGravity(LayoutUtil.isRTL() ? Gravity.END : Gravity.START);

        nameView.setTextDirection(View.TEXT_DIRECTION_LTR);
        phoneView.setTextDirection(View.TEXT_DIRECTION_LTR);

        // Runs after badgeDrawable, toggle and navMenu exist, since it uses all three.
        actionForUpdate();

        isActive = true;

        // After the audio player sheet opens, the action is cleared so later checks of this intent
        // do not open it again.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("im.actor.sdk.controllers.media.controller.ACTION_MAIN")) {
            MediaIntents.Companion.openAudioPlayerBottomSheet(this);
            getIntent().setAction(null);
        }

        // Scoped to this activity; bindWallet observes its account list and doGetWalletAccount
        // writes into it.
        walletViewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        bindWallet();

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(OPEN_LINK_NOTIFICATION_KEY)) {
                String link = getIntent().getExtras().getString(OPEN_LINK_NOTIFICATION_KEY);
                // A link extra opens in the browser; the dialog branch below runs only when no
                // link is present.
                AndroidMarkdown.openChrome(this, link);
            } else if (getIntent().getExtras().containsKey(OPEN_DIALOG_NOTIFICATION_KEY)) {
                String message = getIntent().getExtras().getString(OPEN_DIALOG_NOTIFICATION_KEY);
                String title = getIntent().getExtras().getString(OPEN_DIALOG_TITLE_NOTIFICATION_KEY);
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);

                LayoutInflater inflater = LayoutInflater.from(this);
                View customLayout = inflater.inflate(R.layout.dialog_notification_message, null);
                builder.setView(customLayout);

                final AlertDialog dialog = builder.create();

                AppCompatTextView messageTV = customLayout.findViewById(R.id.dialogNotificationMessageTV);
                messageTV.setMovementMethod(LinkMovementMethod.getInstance());
                // The message is parsed as HTML, and LinkMovementMethod makes any links in it
                // clickable.
                messageTV.setText(Html.fromHtml(message));

                View cancelBT = customLayout.findViewById(R.id.dialogNotificationMessageCancelBT);
                cancelBT.setOnClickListener(v -> dialog.dismiss());
                ExtensionsKt.showSafe(dialog);
            }
        }

        // The no-argument Handler binds to the calling thread's Looper, here the main thread. It
        // must exist before onResume posts doGetWalletAccount.
        getWalletAccountHandler = new Handler();
        initAuthenticationDialog();
        setVisibilityAuthenticationMenuItem();
        updateAuthenticationMenu();

        checkBatteryOptimization();
    }

    /**
     * On API 23 and later, while the OS still optimizes battery use for this app, a prompt is
     * shown up to three times. Only Skip raises the counter; OK opens the settings request without
     * counting. With count at 2, one more Skip stores 3 and the prompt stops appearing. Any
     * exception is printed and ignored.
     */
    private void checkBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (GlobalUtils.isBatteryOptimizationEnabled(this)) {
                    int count = ActorSDKMessenger.messenger().getPreferences().getInt("battery_opt_ask_count", 0);
                    if (count < 3) {
                        ExtensionsKt.showSafe(new InfoBottomSheetDialog(this)
                                .setInfoText(R.string.not_battery_opt_subtitle)
                                .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.CUSTOM, R.drawable.ic_notification_optimization)
                                .setActionText(R.string.dialog_ok)
                                .setSkipText(R.string.dialog_close)
                                .setActionClick(dialog -> {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                    // The "package:" URI names this app to the
                                    // ignore-optimizations request.
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                    dialog.dismiss();
                                    return Unit.INSTANCE;
                                })
                                .setSkipClick(dialog -> {
                                    // Uses the count captured when the prompt was built, so this
                                    // stores that value plus one.
                                    ActorSDKMessenger.messenger().getPreferences().putInt("battery_opt_ask_count", count + 1);
                                    return Unit.INSTANCE;
                                }));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On show, the dialog finds Material's bottom-sheet container and forces it fully expanded
     * instead of peeking.
     */
    private void initAuthenticationDialog() {
        authenticationDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogAboveKeyboard);
        authenticationDialog.setOnShowListener(
                dialogInterface -> {
                    BottomSheetDialog d = (BottomSheetDialog) dialogInterface;

                    FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                    BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomSheet);
                    behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
        );
    }

    /**
     * Always sets the item visible; called from onCreate and again after wallet user info is
     * saved.
     */
    private void setVisibilityAuthenticationMenuItem() {
        navMenu.findItem(R.id.nav_authentication).setVisible(true);
    }

    /**
     * Every authentication request from the drawer goes to the old dialog flow.
     */
    private void checkVersionAuthentication() {
        startOldAuthentication();
    }

    /**
     * Asks the wallet module for authentication state. A true status stores
     * "is_user_authenticated_version2", refreshes the menu and shows success. Otherwise an empty
     * status type opens the authentication screen from the start, and a named type reopens it at
     * that step. The serial-card step also carries order id, upload URL and headers. Other status
     * names start nothing.
     */
    private void checkStatusAuthentication() {
        execute(ActorSDKMessenger.messenger().getModuleContext().getWalletModule().checkAuthentication()
                .then(authentication -> {
                    Log.d("checkAuthentication",
                            "status=" + authentication.status() + " type=" + authentication.getStatusType());

                    if (authentication.status()) {
                        ActorSDKMessenger.messenger().getPreferences().putBool("is_user_authenticated_version2", true);
                        // updateAuthenticationMenu reads "is_user_authenticated", not the version2
                        // key set above, so the menu follows that other flag.
                        updateAuthenticationMenu();
                        toast(R.string.wallet_authentication_success);
                        return;
                    }

                    if (authentication.getStatusType().isEmpty()) {
                        startActivity(WalletIntents.Companion.openAuthenticationActivity(this, null));
                    } else {
                        // valueOf needs the string to match an AuthDoneStatus constant name
                        // exactly.
                        AuthDoneStatus sType = AuthDoneStatus.valueOf(authentication.getStatusType());
                        switch (sType) {
                            case ACQUIRER_STATUS_REGISTER:
                            case ACQUIRER_STATUS_PERSONAL_INFO:
                            case ACQUIRER_STATUS_UPLOAD_SELF_VIDEO:
                            case ACQUIRER_STATUS_REJECT:
                                startActivity(WalletIntents.Companion.openAuthenticationActivity(this, AuthDoneStatus.valueOf(authentication.getStatusType())));
                                break;
                            case ACQUIRER_STATUS_REGISTER_SERIAL_CARD:
                                startActivity(WalletIntents.Companion.openAuthenticationActivity(this, AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD, authentication.getOrderId(),
                                        authentication.getUploadUrl(), authentication.getHeaders()));
                                break;
                        }
                    }

                }).failure(exception -> {
                    exception.printStackTrace();
                    // An expired-token error gets a warning sheet whose action restarts
                    // authentication from the start; any other failure only shows a generic error
                    // toast.
                    if (exception instanceof RpcException && ((RpcException) exception).getTag().equals("TOKEN_EXPIRED")) {
                        ExtensionsKt.showSafe(new InfoBottomSheetDialog(this)
                                .setInfoText(R.string.wallet_authentication_warning_time_out)
                                .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                                .setActionText(R.string.wallet_authentication_retry)
                                .setSkipText(R.string.wallet_authentication_retry_skip)
                                .setActionClick(dialog -> {
                                    startActivity(WalletIntents.Companion.openAuthenticationActivity(this, null));
                                    dialog.dismiss();
                                    return Unit.INSTANCE;
                                })
                        );
                    } else {
                        toast(R.string.error);
                    }
                }));
    }

    /**
     * Created in onCreate; it stays null when onCreate finishes early for the intro, which
     * onDestroy checks.
     */
    private Handler getWalletAccountHandler;

    /**
     * Success shows a toast. Failure casts the exception to RpcException and turns its tag into
     * error text through WalletConstants.
     */
    private void startOldAuthentication() {
        ExtensionsKt.showSafe(new OldAuthDialog(this)
                .onSuccess(() -> {
                    toast(R.string.wallet_authentication_successful);
                    return Unit.INSTANCE;
                })
                .onFailure(exception -> {
                    toast(WalletConstants.Companion.getWalletErrorText(((RpcException) exception).getTag(), this));
                    return Unit.INSTANCE;
                }));
    }

    /**
     * When a newer update exists, the drawer icon switches to a badge version and the update item
     * appears. The change-log dialog is shown once per version, because setLastVersion records it
     * before the dialog is built. Each version adds a gray header of label, space and version,
     * then a body in white or black depending on night mode.
     */
    private void actionForUpdate() {
        UpdateManager.AppUpdate appUpdate = UpdateManager.getAvailableUpdateOrNull();
        if (appUpdate != null) {
            if (appUpdate.isNewer(this)) {
                badgeDrawable.setEnabled(true);
                if (toggle != null) {
                    toggle.setHomeAsUpIndicator(R.drawable.ic_drawer_badge);
                    toggle.syncState();
                }
                navMenu.findItem(R.id.nav_update).setVisible(true);
            }
            if (UpdateManager.needShowChangesDialog(this, appUpdate)) {
                UpdateManager.setLastVersion(this);
                int start = 0;
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("");
                for (UpdateManager.AppUpdateChanges update : appUpdate.changes) {
                    ssb.append(getString(R.string.version_changes)).append(" ").append(update.version).append("\n");
                    // The gray span covers label, space and version but not the trailing newline,
                    // so it ends at start + L + 1 + V.
                    ssb.setSpan(new ForegroundColorSpan(Color.GRAY), start, start + getString(R.string.version_changes).length() + 1 + update.version.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // start advances by label + version + 2, and by changes + 2 after the body.
                    // These equal the appended header (L+V+2) and body (C+2). For L=7, V=5,
                    // C=20 that is 14 + 22 = 36.
                    start += getString(R.string.version_changes).length() + update.version.length() + 2;
                    // A body is added when either language has text; the Persian one is used in FA
                    // layouts. A version with only English notes in an FA layout still adds an
                    // empty body and two newlines.
                    if (!StringUtil.isNullOrEmpty(update.changes) || !StringUtil.isNullOrEmpty(update.changesFa)) {
                        String changesText = LayoutUtil.isFA() ? update.changesFa : update.changes;
                        if (changesText == null) {
                            changesText = "";
                        }
                        ssb.append(changesText).append("\n\n");
                        // Fully opaque ARGB white in night mode and black otherwise, so the body
                        // contrasts with the dialog background.
                        ssb.setSpan(new ForegroundColorSpan(LayoutUtil.inNightMode(this) ? 0xFFFFFFFF : 0xFF000000), start, start + changesText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        start += changesText.length() + 2;
                    }
                }
                runOnUiThread(() -> {
                    new AlertDialog.Builder(RootActivity.this)
                            .setMessage(ssb)
                            .setTitle(R.string.new_changes)
                            .setPositiveButton(R.string.dialog_close, null)
                            .show().setCanceledOnTouchOutside(true);
                });
            }
        }
    }

    /**
     * An open drawer is closed first. Otherwise the activity goes back only when RootFragment
     * allows it; when canGoBack is false the press is consumed here. The cast assumes R.id.root
     * holds the RootFragment placed in onCreate.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        RootFragment rootFragment = (RootFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (rootFragment != null) {
                if (rootFragment.canGoBack()) {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Present-network exit intents are consumed here and never reach IntentHandler. setIntent is
     * not called, so getIntent in onResume still returns the launch intent, not this one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!endPresentNetworkIfRequired(intent)) {
            IntentHandler.handleIntent(this, intent, rootActivityNum() > 1);
        }
    }

    /**
     * Every branch falls through to closing the drawer, and true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_update) {
            // Relaunches the app's launch intent with CLEAR_TASK and a "manual_update" extra, then
            // finishes this screen.
            Intent i = getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.putExtra("manual_update", true);
            startActivity(i);
            finish();
        } else if (id == R.id.nav_wallet) {
            // walletAccountModel is set whenever nav_wallet is visible, since bindWallet shows the
            // item only after storing a model.
            startActivity(WalletIntents.Companion.openAccountDetailsTabAct(this, walletAccountModel));
            AnalyticsEvents.Wallet.walletManagementOpen();
        } else if (id == R.id.nav_organs) {
            startActivity(new Intent(this, OrgansActivity.class));
            AnalyticsEvents.logOpen("nav_organs");
        } else if (id == R.id.nav_saved_message) {
            startActivity(Intents.openPrivateDialog(ActorSDKMessenger.myUid(), true, this));
            AnalyticsEvents.logOpen("nav_saved_message");
        } else if (id == R.id.nav_contacts) {
            startActivity(new Intent(this, ContactsActivity.class));
            AnalyticsEvents.logOpen("nav_contacts");
        } else if (id == R.id.nav_invite_friends) {
            startActivity(new Intent(this, InviteActivity.class));
            AnalyticsEvents.logOpen("nav_invite_friends");
        } else if (id == R.id.nav_settings) {
            ActorSDK.sharedActor().startSettingActivity(this);
            AnalyticsEvents.logOpen("nav_settings");
        } else if (id == R.id.nav_help) {
            AnalyticsEvents.logOpen("nav_help");
            HelpIntents.Companion.openHelpList(this);
        } else if (id == R.id.nav_terms) {

            AnalyticsEvents.logOpen("nav_terms");
            startActivity(Intents.openTermsPrivacy(this, true));
        } else if (id == R.id.nav_privacy) {
            AnalyticsEvents.logOpen("nav_privacy");
            startActivity(Intents.openTermsPrivacy(this, false));
        } else if (id == R.id.nav_about) {
            startActivity(new Intent(this, AboutActivity.class));
            AnalyticsEvents.logOpen("nav_about");
        } else if (id == R.id.nav_assistant) {
            openMyAssistant();
        } else if (id == R.id.nav_share) {
            ActorSDK.shareApp(this);
            AnalyticsEvents.logOpen("nav_share");
        } else if (id == R.id.nav_night) {
            CompoundButton cb = (CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night));
            // Flipping the switch fires the checked-change listener attached in onResume, which
            // calls toggleNightMode.
            cb.setChecked(!cb.isChecked());
        } else if (id == R.id.nav_dev) {
            startActivity(new Intent(this, DevActivity.class));
        } else if (id == R.id.nav_clear_cache) {

            ActorSDK.clearCache(this);
        } else if (id == R.id.nav_authentication) {
            // showDialogIsAuthenticated returns false after explaining that the user is already
            // authenticated, so the flow starts only for users not yet authenticated.
            if (showDialogIsAuthenticated()) {
                AnalyticsEvents.Wallet.walletAuthenticationOpen();
                checkVersionAuthentication();
            }
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * The count is kept by the application class; handleIntent calls compare it with 1.
     */
    private int rootActivityNum() {
        return ((ActorSDKApplication) getApplication()).getRootActivityNum();
    }

    /**
     * Sets the app-wide night mode, stores it under "night_mode", then recreates the activity so
     * the new theme applies.
     */
    private void toggleNightMode(boolean isNight) {
        AppCompatDelegate.setDefaultNightMode(isNight ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        Storage.createPreferencesStorage().putBool("night_mode", isNight);
        LayoutUtil.recreate(this);
    }

    /**
     * Does nothing if no fragment is attached in R.id.root.
     */
    private void openMyAssistant() {
        RootFragment rootFragment = (RootFragment) getSupportFragmentManager().findFragmentById(R.id.root);
        if (rootFragment != null) {
            rootFragment.prepareAssistant();
        }
    }

    /**
     * The EXIT_PRESENT extra ends the present with false, and the EXIT_PRESENT_FORCE action ends
     * it with true. The extra is tested first and wins when both are set. Returns whether the
     * intent was one of these.
     */
    private boolean endPresentNetworkIfRequired(Intent intent) {
        if (intent.getBooleanExtra("EXIT_PRESENT", false)) {
            ActorSDKMessenger.messenger().getNetworkModule().endNetworkActivePresent(this, false);
            return true;
        } else if ("EXIT_PRESENT_FORCE".equals(intent.getAction())) {
            ActorSDKMessenger.messenger().getNetworkModule().endNetworkActivePresent(this, true);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Looks up the signed-in user's UserVM; the header bindings and logUser below all read
        // from it.
        UserVM userVM = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid());

        //save user info to track crashes
        logUser(userVM);

        // The launch intent is re-checked on every resume after the active present is checked.
        ActorSDKMessenger.messenger().getNetworkModule().checkActivePresent(this);
        // The launch intent is checked again on every resume. The extra and the force action are
        // then reset so the next resume does not end the presentation a second time.
        endPresentNetworkIfRequired(getIntent());
        getIntent().putExtra("EXIT_PRESENT", false);
        if ("EXIT_PRESENT_FORCE".equals(getIntent().getAction())) {
            getIntent().setAction(null);
        }

        // Header bindings are re-attached on each resume, so name, verified badge and phone follow
        // the current user state.
        avatarView.bind(userVM);
        bind(nameView, userVM.getCompleteName());
        bind(userVM.getIsVerified(), (isVerified, value) -> {

            // The badge is tinted white. RTL puts it in the absolute left slot and LTR in the
            // right, so it trails the LTR-rendered name in either layout.
            Drawable drawable = ActorStyle.tintDrawable(R.drawable.ic_check_decagram_black_18dp, 0xFFFFFFFF, this);
            if (LayoutUtil.isRTL()) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(isVerified ? drawable : null, null, null, null);
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, isVerified ? drawable : null, null);
            }
        });
        bind(userVM.getPhones(), (userPhones, valueChangedListener) -> {
            // With no phones the line is hidden; otherwise only the first phone is shown.
            if (userPhones.isEmpty()) {
                phoneView.setVisibility(View.GONE);
            } else {
                UserPhone userPhone = userPhones.get(0);

                String phone;
                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    // Stored numbers lack a plus sign, so one is prepended; "us" is only the
                    // fallback region. For "14155552671" this formats as "+1 415-555-2671";
                    // unparseable input falls back to "+" plus the raw digits.
                    Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse("+" + userPhone.getPhone(), "us");
                    phone = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    phone = "+" + userPhone.getPhone();
                }
                phoneView.setText(LayoutUtil.formatNumber(phone));
                phoneView.setVisibility(View.VISIBLE);
            }
        });

        // Removing before posting leaves at most one pending fetch, however often the activity
        // resumes.
        getWalletAccountHandler.removeCallbacks(doGetWalletAccount);
        getWalletAccountHandler.post(doGetWalletAccount);

        if (Brand.INSTANCE.isOfficial()) {
            MarketRate.checkForRating(RootActivity.this);
        }

        // Both branches attach the same listener. It is attached here, after onCreate has already
        // set the switch state, so the initial setChecked does not recreate the activity.
        if (Brand.INSTANCE.isOfficial()) {
            ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night)))
                    .setOnCheckedChangeListener((compoundButton, b) -> {
                        toggleNightMode(b);
                        AnalyticsEvents.AppOtherButtons.navNightModeClicked(b);
                    });
        } else {
            ((CompoundButton) MenuItemCompat.getActionView(navMenu.findItem(R.id.nav_night)))
                    .setOnCheckedChangeListener((compoundButton, b) -> {
                        toggleNightMode(b);
                        AnalyticsEvents.AppOtherButtons.navNightModeClicked(b);
                    });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields can be null when onCreate finished early for the intro screen.
        if (getWalletAccountHandler != null) {
            getWalletAccountHandler.removeCallbacks(doGetWalletAccount);
        }
        if (authenticationDialog != null) {
            authenticationDialog.dismiss();
            authenticationDialog = null;
        }
    }

    /**
     * Shows nav_wallet and keeps the first account whenever the stored list is non-empty; a null
     * or empty list hides the item.
     */
    private void bindWallet() {
        walletViewModel.getWalletAccountsLive().observe(this, walletAccountModels -> {
            if (walletAccountModels != null && !walletAccountModels.isEmpty()) {
                walletAccountModel = walletAccountModels.get(0);
                navMenu.findItem(R.id.nav_wallet).setVisible(true);
            } else {
                navMenu.findItem(R.id.nav_wallet).setVisible(false);
            }
        });
    }

    /**
     * Two independent wallet requests. Accounts go into WalletViewModel, whose live list then
     * reaches bindWallet. User info is written to preferences and the authentication menu item is
     * refreshed. The method references resolve to this runnable's own private methods.
     */
    private Runnable doGetWalletAccount = new Runnable() {
        @Override
        public void run() {
            ActorSDKMessenger.messenger().getModuleContext().getWalletModule().getWalletAccounts()
                    .then(this::saveWallets);
            ActorSDKMessenger.messenger().getModuleContext().getWalletModule().getWalletUserInfo()
                    .then(this::saveUserInfo);
        }

        private void saveUserInfo(ResponseWalletUserInfo response) {
            // "is_user_authenticated" becomes true exactly when a national code is present, and
            // the version2 flag only when status equals 2. The whole response is stored as JSON
            // under "wallet_user_info".
            ActorSDKMessenger.messenger().getPreferences().putBool(getAuthPrefKey(), !response.getNationalCode().isEmpty());
            ActorSDKMessenger.messenger().getPreferences().putBool("is_user_authenticated_version2", response.getStatus() == 2);
            String json = new Gson().toJson(response);
            Log.d("wallet-user-info-json", json);
            ActorSDKMessenger.messenger().getPreferences().putString("wallet_user_info", json);
            setVisibilityAuthenticationMenuItem();
            updateAuthenticationMenu();
        }

        private void saveWallets(java.util.List<ApiWalletAccount> apiWalletAccounts) {
            walletViewModel.insertOrUpdate(apiWalletAccounts);
        }
    };

    /**
     * Crashlytics always gets the user id, locale and time, plus name, surname and nick when
     * non-empty. The same fields are joined into one string: "Jo", "Lee" and "jl" give
     * "Jo+Lee|jl", while an empty surname gives "Jo|jl". Sentry is updated only once initialized.
     */
    private void logUser(UserVM userVM) {
        String id = String.valueOf(userVM.getId());
        String name = userVM.getName().get();
        String surname = userVM.getSurname().get();
        String userName = userVM.getNick().get();

        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        firebaseCrashlytics.setUserId(id);

        String values = "";

        if (!StringUtil.isNullOrEmpty(name)) {
            firebaseCrashlytics.setCustomKey("Name", name);
            values += name;
        }

        if (!StringUtil.isNullOrEmpty(surname)) {
            firebaseCrashlytics.setCustomKey("SureName", surname);
            values += "+" + surname;
        }

        if (!StringUtil.isNullOrEmpty(userName)) {
            firebaseCrashlytics.setCustomKey("UserName", userName);
            values += "|" + userName;
        }

        firebaseCrashlytics.setCustomKey("Locale", Locale.getDefault().toString());
        firebaseCrashlytics.setCustomKey("Time", ActorSDKMessenger.messenger().getFormatter().now(true));

        if (Sentry.isInitialized()) {
            if (!StringUtil.isNullOrEmpty(name)) {
                Sentry.getContext().addExtra("MyName", name);
            }

            if (!StringUtil.isNullOrEmpty(surname)) {
                Sentry.getContext().addExtra("MySureName", surname);
            }

            if (!StringUtil.isNullOrEmpty(userName)) {
                Sentry.getContext().addExtra("MyUserName", userName);
            }
            Sentry.getContext().addExtra("MyLocale", Locale.getDefault().toString());
            Sentry.getContext().addExtra("MyTime", ActorSDKMessenger.messenger().getFormatter().now(true));

            // The Sentry user, phone extra and brand tag are set only when the user has at least
            // one phone; the phone is formatted the same way as in the header binding.
            if (!userVM.getPhones().get().isEmpty()) {
                UserPhone userPhone = userVM.getPhones().get().get(0);
                String phone;
                try {
                    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                    Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse("+" + userPhone.getPhone(), "us");
                    phone = PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                } catch (NumberParseException e) {
                    e.printStackTrace();
                    phone = "+" + userPhone.getPhone();
                }

                Sentry.getContext().setUser(new User(id, values, null, LayoutUtil.formatNumber(phone), null));
                Sentry.getContext().addExtra("MyPhoneNumber", LayoutUtil.formatNumber(phone));

                // getPackageInfo throws a checked exception, so the brand tag is added inside a
                // try block.
                try {
                    Sentry.getContext().addTag("Brand", getPackageManager().getPackageInfo(getPackageName(), 0).packageName);
                    Sentry.getContext().addExtra("\u064eMyBrandPackageName", getPackageManager().getPackageInfo(getPackageName(), 0).packageName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One key shared by saveUserInfo, updateAuthenticationMenu and showDialogIsAuthenticated.
     */
    private String getAuthPrefKey() {
        return "is_user_authenticated";
    }

    /**
     * Keeps the item's checked state and title in step with the "is_user_authenticated"
     * preference; a missing value counts as false.
     */
    private void updateAuthenticationMenu() {
        if (ActorSDKMessenger.messenger().getPreferences().getBool(getAuthPrefKey(), false)) {
            navMenu.findItem(R.id.nav_authentication).setChecked(true);
            navMenu.findItem(R.id.nav_authentication).setTitle(R.string.wallet_is_authenticated);
        } else {
            navMenu.findItem(R.id.nav_authentication).setChecked(false);
            navMenu.findItem(R.id.nav_authentication).setTitle(R.string.wallet_authentication);
        }
    }

    /**
     * When already authenticated, shows an explanatory dialog and returns false so the drawer
     * handler stops. Otherwise returns true.
     */
    private boolean showDialogIsAuthenticated() {
        if (ActorSDKMessenger.messenger().getPreferences().getBool(getAuthPrefKey(), false)) {
            ExtensionsKt.showSafe(new AlertDialog.Builder(this)
                    .setMessage(R.string.wallet_authentication_you_before_authenticated)
                    .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                    .create()
            );
            return false;
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so isActive is true only while a RootActivity is started.
        isActive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Applies in its constructor the same custom-icon setup that onCreate applies to toggle by
     * hand, except that the drawer opens with Gravity.LEFT instead of START.
     */
    class MyActionBarDrawerToggle extends ActionBarDrawerToggle {

        public MyActionBarDrawerToggle(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);

            setHomeAsUpIndicator(R.drawable.ic_drawer);
            setDrawerIndicatorEnabled(false);
            setToolbarNavigationClickListener(view -> drawerLayout.openDrawer(Gravity.LEFT));
        }
    }
}
