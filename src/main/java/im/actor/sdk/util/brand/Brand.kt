/*
 * Holds the brand's build-time constants and feature switches, and answers run-time questions
 * about them. config copies the app id, name and join link into an ActorSDK instance, and root
 * adjusts the navigation drawer for builds that are not official. The tab layout depends on
 * hasSignal and hasWorkSpace. getTabIndex maps a pager position to a tab name, getTabPosition maps
 * it back, and getTabsSequences builds the matching Tab array, so all three must change together.
 * Enabled languages and calendars are read from comma-separated strings using substring checks.
 */
package im.actor.sdk.util.brand

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.navigation.NavigationView

import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.util.LayoutUtil

import java.util.Locale

object Brand {

    const val APPLICATION_NAME = "Chat"
    const val API_HTTP_URL = "https://api.messenger.example"

    const val API_APP_ID = 300

    const val APP_PACKAGE_NAME = "com.example.messenger"
    const val ID_SUFFIX = ".chat"
    const val PUSH_ID = 0L
    const val JOIN_LINK = "https://chatwork.example/join/"
    const val SOURCE_URL = "https://chatwork.example"
    const val groupCallCount = 25
    const val STORE_RATING_URL = ""



    /**
     * Computed once, when the object is initialized, from fixed literals. Most switches below
     * (assistant, report bot, workspace, help, drawer and default tab) branch on this value.
     */
    private val isOfficial: Boolean = JavaUtil.equalsE("chat", "official") || JavaUtil.equalsE("chat", "messenger")
    fun isOfficial() = isOfficial

    val endPoints = BuildConfig.ENDPOINTS
    val gateWays = BuildConfig.GATEWAYS

    const val BRAND_STORE = "none"

    /**
     * Requires both equalsE calls to match. When it holds, isSupportFeature answers true without
     * checking any feature name.
     */
    val isSupportAllFeatures: Boolean = JavaUtil.equalsE(BRAND_STORE, "none") &&
            JavaUtil.equalsE("shop", "")
    val isDownloadedFromBazaar: Boolean = JavaUtil.equalsE(BRAND_STORE, "bazaar")
    val isDownloadedFromMyket: Boolean = JavaUtil.equalsE(BRAND_STORE, "myket")
    val isDownloadedFromIranapps: Boolean = JavaUtil.equalsE(BRAND_STORE, "iranapps")
    val isDownloadedFromCharkhoneh: Boolean = JavaUtil.equalsE(BRAND_STORE, "charkhoneh")
    val isDownloadedFromPlay: Boolean = JavaUtil.equalsE(BRAND_STORE, "play")
    /**
     * Negates the "none" check, so every store value other than "none" counts as a store download.
     */
    val isDownloadedFromStore: Boolean = !JavaUtil.equalsE(BRAND_STORE, "none")

    val assistantName = if (isOfficial) "balome" else "???"
    /**
     * root reads this to decide whether to rename the assistant drawer item or remove it.
     */
    val hasAssistant: Boolean = isOfficial || !StringUtil.isNullOrEmpty(assistantName)
    val reportBotId = if (isOfficial) 1 else 0
    /**
     * A reportBotId of 0 means reporting is off, so this follows isOfficial.
     */
    fun isReportEnabled(): Boolean = reportBotId != 0

    /**
     * Pushes the brand's app id, name and join link into the SDK configuration.
     */
    fun config(cfg: ActorSDK){
        cfg.apiAppId = API_APP_ID
        cfg.appName = APPLICATION_NAME
        cfg.groupInvitePrefix = JOIN_LINK
    }



    const val DEFAULT_TAB = "showcase"
    const val hasReferralCode: Boolean = false

    const val hasWallet: Boolean = true
    const val costCreateAccountSubSystem: Int = 0

    const val versionWalletAuthentication = 1
    const val costTypeWalletAuthentication: Int = 0

    const val hasVideoCall: Boolean = false
    const val hasVoiceCall: Boolean = false
    const val hastTermsAndConditions: Boolean = true
    const val skipSlider: Boolean = false
    const val IS_LOGO_CENTER: Boolean = false

    /**
     * The getter returns the same literal on every access; the nullable type allows null, but this
     * code never produces it.
     */
    val consoleBotId: Int?
        get() = 289746955


    /**
     * Official builds never restrict creation. Other builds check whether "create_subsystem"
     * occurs as a substring of the literal list.
     */
    fun isJustAdminPermittedToCreate() = if (isOfficial) false else "none".contains("create_subsystem")

    /**
     * This is a substring test, not a match on whole entries. For "hop", "shop".contains("hop") is
     * true, so the result is false. An empty feature string is contained in any string and also
     * yields false.
     */
    fun isSupportFeature(feature: String) = if (isSupportAllFeatures) true else !"none".contains(feature) && !"shop".contains(feature)

    fun root(activity: BaseActivity, navView: NavigationView) {
        // Official builds keep the drawer menu exactly as inflated.
        if (isOfficial) {
            return
        }
        navView.menu.removeItem(R.id.nav_share)
        if (hasAssistant){
            navView.menu.findItem(R.id.nav_assistant).title = activity.getString(R.string.personal_assistant)
        }else{
            navView.menu.removeItem(R.id.nav_assistant)
        }
        // Checks that a header exists before index 0 is read. Without a header, getHeaderView(0)
        // has no view to look up headerProfile on.
        if (navView.headerCount > 0) {
            navView.getHeaderView(0).findViewById<ConstraintLayout>(R.id.headerProfile).apply {
                // findViewById returns null when the header layout has no headerProfile view, so
                // the background is only set when the view is found.
                if (this != null) {
                    background = ActorStyle.getNavigationShape(activity)
                }
            }
        }
    }

    private const val HAS_CUSTOM_INTRO_PAGES = false
    fun intro(activity: BaseActivity) {
        if ("default" == "default") {
            return
        }
        activity.findViewById<View>(R.id.container)
                ?.setBackgroundColor(LayoutUtil.parseColor("default"))
    }

    const val HAS_NIGHT_MODE: Boolean = true
    const val hasThirdAccount: Boolean = false

    /**
     * Both paths return false. As a result, defaultTabIndex never reads the stored tab and always
     * resolves DEFAULT_TAB.
     */
    fun canChooseDefaultTab(): Boolean {
        if (!needTabs()) return false
        return false
    }


    /**
     * Official builds open on index 0. Otherwise the tab name (the stored choice when allowed,
     * else DEFAULT_TAB) is converted by getTabPosition. For example, with no signal and no
     * workspace, "showcase" becomes 1.
     */
    val defaultTabIndex: Int
        get() {
            if (isOfficial) {
                return 0
            }
            val defaultTabId = if (canChooseDefaultTab()) {
                // A missing or empty stored tab falls back to DEFAULT_TAB instead of being passed
                // to getTabPosition.
                if (ActorSDKApplication.getDefaultTab() == null || ActorSDKApplication.getDefaultTab().isEmpty()) {
                    DEFAULT_TAB
                } else {
                    ActorSDKApplication.getDefaultTab()!!
                }
            } else {
                DEFAULT_TAB
            }
            return getTabPosition(defaultTabId)
        }


    /**
     * The layouts are: signal with workspace has five tabs, signal alone four, workspace alone
     * four, and neither three. Positions outside the chosen layout fall through to "home". For
     * example, with neither enabled, position 2 gives "contacts" and position 3 gives "home".
     */
    fun getTabIndex(position: Int): String {
        if (hasSignal())
            if (hasWorkSpace())
                when (position) {
                    0 -> {
                        return "home"
                    }
                    1 -> {
                        return "workspace"
                    }
                    2 -> {
                        return "showcase"
                    }
                    3 -> {
                        return "signal"
                    }
                    4 -> {
                        return "contacts"
                    }
                } else {
                when (position) {
                    0 -> {
                        return "home"
                    }
                    1 -> {
                        return "showcase"
                    }
                    2 -> {
                        return "signal"
                    }
                    3 -> {
                        return "contacts"
                    }
                }
            } else if (hasWorkSpace()) {
            when (position) {
                0 -> {
                    return "home"
                }
                1 -> {
                    return "workspace"
                }
                2 -> {
                    return "showcase"
                }
                3 -> {
                    return "contacts"
                }
            }
        } else {
            when (position) {
                0 -> {
                    return "home"
                }
                1 -> {
                    return "showcase"
                }
                2 -> {
                    return "contacts"
                }
            }
        }
        return "home"
    }

    /**
     * This is the inverse of getTabIndex. Names unknown to the active layout return 0. With signal
     * on but workspace off, "workspace" also returns 0.
     */
    fun getTabPosition(TabName: String): Int {
        if (hasSignal()) when (TabName) {
            "home" -> {
                return 0
            }
            "workspace" -> {
                return if (hasWorkSpace()) 1 else 0
            }
            "showcase" -> {
                return if (hasWorkSpace()) 2 else 1
            }
            "signal" -> {
                return if (hasWorkSpace()) 3 else 2
            }
            "contacts" -> {
                return if (hasWorkSpace()) 4 else 3
            }
        }
        else if (hasWorkSpace()) {
            when (TabName) {
                "home" -> {
                    return 0
                }
                "workspace" -> {
                    return 1
                }
                "showcase" -> {
                    return 2
                }
                "contacts" -> {
                    return 3
                }
            }
        } else {
            when (TabName) {
                "home" -> {
                    return 0
                }
                "showcase" -> {
                    return 1
                }
                "contacts" -> {
                    return 2
                }
            }
        }
        return 0
    }

    /**
     * The array order matches the positions getTabPosition assigns when hasSignal is false. There
     * is no signal entry, and the contacts tab is appended only when hasContactsTab is true.
     */
    fun getTabsSequences(homeTab: Tab, workSpace: Tab, showcaseTab: Tab, contactsTab: Tab): Array<Tab> {
        return if (hasWorkSpace()) {
            if (hasContactsTab()) {
                arrayOf(
                        homeTab,
                        workSpace,
                        showcaseTab,
                        contactsTab
                )
            } else {
                arrayOf(homeTab, workSpace, showcaseTab)
            }
        } else {
            if (hasContactsTab()) {
                arrayOf(
                        homeTab,
                        showcaseTab,
                        contactsTab
                )
            } else {
                arrayOf(
                        homeTab,
                        showcaseTab
                )
            }
        }
    }

    /**
     * Workspace support follows isOfficial and nothing else.
     */
    fun hasWorkSpace(): Boolean {
        if (isOfficial) {
            return true
        }
        return false
    }

    /**
     * The help entry is likewise tied only to isOfficial.
     */
    fun hasHelp(): Boolean {
        if (isOfficial) {
            return true
        }
        return false
    }

    private const val enabledCalendars = "persian,gregorian"
    /**
     * This is mutable so the choice can change at run time. It starts as "persian" whenever that
     * name occurs in the enabled list, and null otherwise.
     */
    var defaultCalendar: String? = if (enabledCalendars.contains("persian")) "persian" else null
    fun isPersianCalendarEnabled() = enabledCalendars.contains("persian")
    fun isGregorianCalendarEnabled() = enabledCalendars.contains("gregorian")
    fun isHijriCalendarEnabled() = enabledCalendars.contains("hijri")
    /**
     * Counts the comma-separated entries: "persian,gregorian" splits into 2 entries, so the user
     * can choose.
     */
    fun canChooseCalendars() = enabledCalendars.split(",").size > 1


    private const val enabledLanguages = "en,fa"
    /**
     * After uppercasing, this must name a LayoutUtil.Lang constant, or getAvailableLanguages
     * throws from valueOf.
     */
    var defaultLanguage: String = "fa"
    fun isFaLanguageEnabled() = enabledLanguages.contains("fa")
    fun isEnLanguageEnabled() = enabledLanguages.contains("en")
    fun isArLanguageEnabled() = enabledLanguages.contains("ar")
    fun isHyLanguageEnabled() = enabledLanguages.contains("hy")

    // The default language comes first, followed by the other enabled languages.
    fun getAvailableLanguages(): List<LayoutUtil.Lang> {
        // Enum valueOf throws IllegalArgumentException for a name with no matching constant. That
        // applies here and to each entry in the loop below.
        val defaultLang: LayoutUtil.Lang = LayoutUtil.Lang.valueOf(defaultLanguage.uppercase(Locale.ROOT))
        val languages: ArrayList<LayoutUtil.Lang> = arrayListOf(defaultLang)

        val langArray: MutableList<LayoutUtil.Lang> = ArrayList<LayoutUtil.Lang>()
        for (s in enabledLanguages.split(",")) {
            langArray.add(LayoutUtil.Lang.valueOf(s.uppercase(Locale.ROOT)))
        }
        val list: MutableList<LayoutUtil.Lang> = ArrayList<LayoutUtil.Lang>()
        // Reference inequality is enough because enum constants are singletons. For "en,fa" with
        // the default "fa", the result is [FA, EN]. A default missing from the enabled list still
        // comes first.
        for (n in langArray) if (n !== defaultLang) list.add(n)
        languages.addAll(list)
        return languages
    }

    /**
     * This uses the same entry count as canChooseCalendars. The two current entries, "en" and
     * "fa", allow a choice.
     */
    fun canChooseLanguage() = enabledLanguages.split(",").size > 1




    fun hasContactsTab(): Boolean {
        return true
    }

    /**
     * Fixed at false, so getTabIndex and getTabPosition always take their branches for layouts
     * without a signal tab.
     */
    fun hasSignal(): Boolean = false

    fun needTabs(): Boolean = true

    /**
     * Returns the private constant declared beside intro.
     */
    fun hasCustomIntroSlider(): Boolean {
        return HAS_CUSTOM_INTRO_PAGES
    }
}
