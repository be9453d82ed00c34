/*
 * Lets the user pick contacts from a list and mirrors the picks in the search field. Each picked
 * user appears there as one placeholder character drawn by a UserSpan. Tapping a row toggles the
 * pick, and maxUserCount, if set, caps how many can be picked. Typing filters the list. Deleting a
 * placeholder unpicks that user through checkForDeletions. selectedUsers must be set before
 * onViewCreated, which picks those users and then builds the field once.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.google.android.material.textfield.TextInputEditText

import im.actor.core.entity.Contact
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.view.UserSpan
import im.actor.sdk.controllers.contacts.BaseContactFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class ContactFragment : BaseContactFragment(true, false, false, true) {

    private var searchField: TextInputEditText? = null
    var selectedUsers: List<Int> = emptyList()
    var maxUserCount: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return onCreateContactsView(R.layout.fragment_form_select_user_list, inflater, container, savedInstanceState)
    }

    /**
     * A tap on a picked contact unpicks it. Otherwise the pick is refused once selectedCount has
     * reached the cap: with a cap of 3 and 3 picked, a fourth tap only shows a toast and returns
     * before the field is rebuilt. A null cap means no limit.
     */
    override fun onItemClicked(contact: Contact) {
        if (isSelected(contact.uid)) {
            unselect(contact.uid)
        } else {
            maxUserCount?.let {
                if (selectedCount >= it) {
                    toast(getString(R.string.form_error_user_limit_size_is_reached, LayoutUtil.formatNumber(it)))
                    return
                }
            }
            select(contact.uid)
        }
        updateEditText()
    }

    private fun updateEditText() {
        // One placeholder character per selected user, each covered by a UserSpan
        var text = ""
        for (i in selected) {
            text += "!"
        }
        val spannable = SpannableString(text)
        var index = 0
        var prev = 0
        while (index < selected.size) {
            // Span number i covers characters i to i+1, so three picked users give "!!!" with
            // spans over [0,1), [1,2) and [2,3).
            spannable.setSpan(UserSpan(ActorSDKMessenger.users().get(selected[index]), Screen.dp(200f), requireContext()), prev, ++prev, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            index++
        }
        searchField?.let {
            // The watcher is detached while the text is replaced. Otherwise setText would run
            // afterTextChanged and check for deletions against a half-built field.
            it.removeTextChangedListener(textWatcher)
            it.setText(spannable)
            it.setSelection(spannable.length)
            it.addTextChangedListener(textWatcher)
        }

        // Rebuilding the field drops any typed query, so the list filter is reset to match.
        filter("")
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            checkForDeletions(editable!!)

            // Only the leading placeholders are stripped after trimming. For example, "!!ann"
            // filters by "ann".
            var text = editable.toString().trim()
            while (text.isNotEmpty() && text[0] == '!') {
                text = text.substring(1)
            }
            filter(text)
        }
    }

    /**
     * A picked user stays picked only while some UserSpan with their id still spans at least one
     * character. Deleting that user's placeholder leaves the span empty or removes it, so the user
     * is unpicked.
     */
    private fun checkForDeletions(editable: Editable) {
        val spans = editable.getSpans<UserSpan>(0, editable.length, UserSpan::class.java)
        for (s in selected) {
            var isExist = false
            for (span in spans) {
                if (s == span.user.id && editable.getSpanStart(span) != editable.getSpanEnd(span)) {
                    isExist = true
                    break
                }
            }
            if (!isExist) {
                unselect(s)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchField = view.findViewById(R.id.searchField)

        // Reads selectedUsers only here, so setting it after the view exists has no effect on the
        // picks.
        for (i in selectedUsers) {
            select(i)
        }
        updateEditText()
    }

    override fun getEmptyView(): View? {
        return null
    }

    val searchBox: EditText? get() = searchField
}
