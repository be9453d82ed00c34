/*
 * readContacts runs three queries in turn: contacts for ids and names, then phone numbers, then
 * e-mails, each gathered into a map keyed by contact id. The maps are then joined over the names,
 * so phones or e-mails whose id has no name are left out. A SecurityException stops reading, but
 * whatever was already gathered is still returned. The pause applies only during the first query.
 */
package im.actor.sdk.core

import android.provider.ContactsContract
import im.actor.core.entity.PhoneBookContact
import im.actor.core.entity.PhoneBookEmail
import im.actor.core.entity.PhoneBookPhone
import im.actor.runtime.android.AndroidContext

/**
 * Reads the device's phone book (needs READ_CONTACTS): each contact with its phone numbers (digits
 * only) and e-mails. With the delay on, it pauses between batches of contacts so a background
 * import doesn't hold the provider.
 */
class AndroidPhoneBook {

    /**
     * Read inside readContacts, so set it before calling loadPhoneBook.
     */
    private var useDelay = true

    fun useDelay(useDelay: Boolean) {
        this.useDelay = useDelay
    }

    /**
     * Reads the contacts on a thread of its own and hands them to callback there.
     */
    fun loadPhoneBook(callback: (ArrayList<PhoneBookContact>) -> Unit) {
        // Each call starts a new thread, and the callback runs on it, not on the main thread.
        Thread {
            callback(readContacts())
        }.start()
    }

    private fun readContacts(): ArrayList<PhoneBookContact> {
        val resolver = AndroidContext.getContext().contentResolver
        // LinkedHashMap keeps the provider's order in the returned list.
        val names = LinkedHashMap<Long, String>()
        val phones = HashMap<Long, ArrayList<PhoneBookPhone>>()
        val emails = HashMap<Long, ArrayList<PhoneBookEmail>>()
        try {
            resolver.query(ContactsContract.Contacts.CONTENT_URI,
                arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME), null, null, null)?.use {
                while (it.moveToNext()) {
                    // A null name is stored as "".
                    names[it.getLong(0)] = it.getString(1) ?: ""
                    // With 250 contacts, it pauses after the 100th and the 200th: 2 pauses, 200 ms
                    // in all.
                    if (useDelay && names.size % BATCH == 0) {
                        Thread.sleep(DELAY)
                    }
                }
            }
            resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, null)?.use {
                while (it.moveToNext()) {
                    // Only digits are kept: "+7 (912) 345" becomes "7912345".
                    val digits = (it.getString(1) ?: "").filter { c -> c.isDigit() }
                    // At most 18 digits always fit in a Long, whose maximum has 19 digits, so
                    // toLong cannot overflow; longer or empty numbers are dropped.
                    if (digits.isNotEmpty() && digits.length <= 18) {
                        phones.getOrPut(it.getLong(0)) { ArrayList() }.add(PhoneBookPhone(digits.toLong()))
                    }
                }
            }
            resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS),
                null, null, null)?.use {
                while (it.moveToNext()) {
                    // A null address is skipped.
                    it.getString(1)?.let { address ->
                        emails.getOrPut(it.getLong(0)) { ArrayList() }.add(PhoneBookEmail(address))
                    }
                }
            }
        } catch (e: SecurityException) {
            // No permission: an empty phone book
        }
        val res = ArrayList<PhoneBookContact>()
        for ((id, name) in names) {
            // A contact with no phones or e-mails gets empty lists, never null.
            res.add(PhoneBookContact(id, name, null, phones[id] ?: ArrayList(), emails[id] ?: ArrayList()))
        }
        return res
    }

    companion object {
        /**
         * Size of a batch of contacts, and the pause in milliseconds after each full batch.
         */
        private const val BATCH = 100
        private const val DELAY = 100L
    }
}
