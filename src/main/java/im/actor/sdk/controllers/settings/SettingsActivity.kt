package im.actor.sdk.controllers.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.fragment.preview.ViewAvatarActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

/**
 * The user's own settings, opened from the drawer and from the own profile: avatar, name and
 * phone, as the drawer header shows them. A tap on the avatar opens it full size; the calendar
 * row opens the calendar settings sheet.
 */
class SettingsActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nav_settings)
        layoutInflater.inflate(R.layout.activity_settings, findViewById<ViewGroup>(R.id.content_frame), true)

        val myUid = ActorSDKMessenger.myUid()
        val userVM = ActorSDKMessenger.users().get(myUid)

        val avatarView = findViewById<AvatarView>(R.id.settingsAvatarAV)!!
        avatarView.init(Screen.dp(96f), 32f)
        avatarView.bind(userVM)
        avatarView.setOnClickListener { startActivity(ViewAvatarActivity.viewAvatar(myUid, this)) }

        val nameView = findViewById<TextView>(R.id.settingsNameTV)!!
        nameView.typeface = Fonts.medium()
        bind(nameView, userVM.completeName)

        val phoneView = findViewById<TextView>(R.id.settingsPhoneTV)!!
        bind(userVM.phones) { phones, _ ->
            if (phones.isEmpty()) {
                phoneView.visibility = View.GONE
            } else {
                // Shown in international form like the drawer header; the raw "+digits" when it
                // doesn't parse.
                val raw = "+" + phones[0].phone
                val phone = try {
                    PhoneNumberUtil.getInstance().format(
                        PhoneNumberUtil.getInstance().parse(raw, "us"),
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                    )
                } catch (e: NumberParseException) {
                    raw
                }
                phoneView.text = LayoutUtil.formatNumber(phone)
                phoneView.visibility = View.VISIBLE
            }
        }

        findViewById<View>(R.id.settingsCalendarTV)!!.setOnClickListener {
            CalendarSettingsFragment().show(supportFragmentManager, "calendar_settings")
        }
    }
}
