/*
 * Looks up the user from the "uid" argument that create stores, then binds the avatar, name,
 * window title and presence to that user's values through the base class's bind. The new message
 * row and the floating button share one click listener, so both open the same private chat. Every
 * other action row in the layout is hidden.
 */
package im.actor.sdk.controllers.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.FragmentProfileBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone

/**
 * Another user's profile (ProfileActivity): the avatar, the name, the last seen time, and the
 * new message row and button that open the private chat with the user.
 */
class ProfileFragment : BaseViewBindingFragment<FragmentProfileBinding>() {

    companion object {
        /**
         * Use this to make the fragment: onViewCreated calls requireArguments, which throws when
         * the fragment has no arguments.
         */
        fun create(uid: Int): ProfileFragment {
            val fragment = ProfileFragment()
            fragment.arguments = Bundle().apply { putInt("uid", uid) }
            return fragment
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt gives 0 when "uid" is absent, so the fragment only works when it was made through
        // create.
        val user = users().get(requireArguments().getInt("uid"))

        binding.profileAvatarAV.init(Screen.dp(96f), 36f)
        binding.profileAvatarAV.bind(user)
        bind(binding.profileNameTV, user.completeName)
        // The activity's title follows the user's name, as the name view does.
        bind(user.completeName) { name -> requireActivity().title = name }
        // The presence text is formatted with the user's sex as well as the presence.
        bind(user.presence) { presence ->
            binding.profileLastSeenTV.text = messenger().formatter.formatPresence(presence, user.sex)
        }

        // The label is added to the row in code, padded 16 dp on each side.
        binding.profileNewMessageLL.addView(TextView(requireContext()).apply {
            setText(R.string.profile_new_message)
            val padding = Screen.dp(16f)
            setPadding(padding, padding, padding, padding)
        })
        // One listener serves both the row and the floating button, so a change here changes both.
        val openChat = View.OnClickListener {
            startActivity(Intents.openPrivateDialog(user.id, false, requireActivity()))
        }
        binding.profileNewMessageLL.setOnClickListener(openChat)
        binding.profileAddOrChatFAB.setImageResource(R.drawable.ic_send)
        // The button has only an icon, so its content description is set to the same text as the
        // row's label.
        binding.profileAddOrChatFAB.contentDescription = getString(R.string.profile_new_message)
        binding.profileAddOrChatFAB.setOnClickListener(openChat)

        // The block, delete, notification, report and call rows have no job in this build
        listOf(binding.profileBlockLL, binding.profileDeleteChatLL, binding.profileNotificationsLL,
            binding.profileReportActionLL, binding.profileVideoCallLL, binding.profileVoiceCallLL).forEach { it.gone() }
    }
}
