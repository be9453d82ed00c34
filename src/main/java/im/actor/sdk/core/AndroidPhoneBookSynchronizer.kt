/*
 * Keeps raw contacts in the device phone book that mirror the messenger's contact users, all
 * stored under one account owned by the app. start() creates the shared ContactsController,
 * replays queued adds and deletes, runs one check, and registers an observer so later phone book
 * changes trigger more checks. A check fingerprints every raw contact's version and, only when
 * that fingerprint changed, walks all users: contacts with phones are rewritten if their stored
 * hash changed, and non-contacts are deleted. Work that cannot run yet is queued as uid strings in
 * the pendingAdd and pendingDelete sets of the "contacts" preferences. ignoreChanges, guarded by
 * lock, makes checks return early while this code is writing rows, and prefLock serialises
 * preference edits.
 */
package im.actor.sdk.core

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProviderOperation
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.os.Build
import android.provider.ContactsContract
import im.actor.core.modules.contacts.BookImportActor
import im.actor.core.providers.PhoneBookSynchronizer
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import java.util.concurrent.Executors
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * The overridden methods pass work to the companion's contactsController, which exists only after
 * start(); before that, addOrUpdateBalonetContact queues the uid and the delete methods do
 * nothing.
 */
class AndroidPhoneBookSynchronizer(var context: Context) : PhoneBookSynchronizer {
    val ACCOUNT_TYPE: String = GlobalUtils.getContactsAccountType() //Account type of the synced contacts
    val MIME_TYPE: String = GlobalUtils.getContactsMimeType() //Mime type of the profile data row


    /**
     * An inner class, so it uses the outer context and permission helpers; the one live instance
     * is kept in the companion.
     */
    internal inner class ContactsController {
        // lock guards only ignoreChanges; every writer sets the flag before touching rows and
        // clears it afterwards, whether the write succeeded or threw.
        val lock = Any()
        var ignoreChanges = false

        fun checkContacts() {
            // Fire-and-forget on GlobalScope, so the caller, such as the observer callback,
            // returns at once.
            GlobalScope.launch {
                checkContactsCoroutine(this@ContactsController)
            }
        }

        // The flag is read once under lock, and the rest of the check runs without holding it.
        suspend fun checkContactsCoroutine(obj: ContactsController) {
            synchronized(obj.lock) {
                if (obj.ignoreChanges) {
                    return
                }
            }
            // True only when the raw contact fingerprint differs from the stored one, which it
            // then replaces, so repeated checks without phone book edits do no work.
            val sensitive = checkContactsInternal()
            if (sensitive) {
                val messenger = ActorSDKMessenger.messenger()
                // Also prunes stray accounts and creates the current uid's account if needed; null
                // means an AccountManager call threw.
                val appAccount = checkAppAccount()
                try {
                    val users = messenger.users

                    if (hasWriteContactsPermission()) {
                        // A contact with no phones matches neither branch and is left alone; a
                        // contact with phones is only refreshed when an account exists.
                        for (id in users.ids) {
                            val user = users.getOrNull(id)
                            if (user != null) {
                                if (user.isContact() && user.phones?.get()?.isNotEmpty() == true) {
                                    val hasAppAccount = appAccount != null
                                    if (hasAppAccount) {
                                        // Writes only if the stored hash for this user differs, so
                                        // unchanged users cost one preference read.
                                        updateBalonetContact(user)
                                    }
                                    continue
                                }
                                if (!user.isContact()) {
                                    deleteBalonetContact(user.id)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                }
            }
        }

        // The fingerprint concatenates each raw contact's VERSION in query order; editing a
        // contact bumps its version, so versions 3 and 7 give "37" and then "38" after the second
        // is edited. Returns false without permission, on a null cursor, or on any exception.
        fun checkContactsInternal(): Boolean {
            try {
                if (!hasReadContactsPermission()) {
                    return false
                }
                val resolver = context.contentResolver
                val preferences = pref
                // With no raw contacts at all the new fingerprint is also empty, so the first run
                // reports no change.
                val oldHash = preferences.getString("contacts_version", "") ?: ""
                val cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, arrayOf(ContactsContract.RawContacts.VERSION), null, null, null)
                cursor?.use {
                    val newHash = StringBuilder()
                    while (cursor.moveToNext()) {
                        val version = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.VERSION))
                        newHash.append(version)
                    }

                    val currentHash = newHash.toString()

                    if (oldHash != currentHash) {
                        synchronized(prefLock) {
                            // Saved before returning true, so the next check compares against this
                            // fingerprint.
                            preferences.edit().putString("contacts_version", currentHash).apply()
                        }
                        return true
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        // The same "contacts" file as balonetContactsPref, so pending sets, hashes and the
        // fingerprint are shared with the outer class.
        val pref: SharedPreferences
            get() = context.getSharedPreferences("contacts", Context.MODE_PRIVATE)

        // Works on one snapshot of accounts of ACCOUNT_TYPE, then returns the snapshot's only
        // account if it is named after the current uid, otherwise adds a new one. Example with uid
        // 5: ["5"] returns that account; ["4"] removes "4" and adds "5".
        internal fun checkAppAccount(): Account? {
            val am = AccountManager.get(context)
            try {
                val accounts = am.getAccountsByType(ACCOUNT_TYPE)
                for (a in accounts) {
                    if (a.name != ActorSDKMessenger.myUid().toString()) {
                        am.removeAccount(a, null, null)
                    }
                }
                // Removes every account after the first in the snapshot, whatever its name.
                for (i in 1 until accounts.size) {
                    am.removeAccount(accounts[i], null, null)
                }
                if (accounts.size == 1 && accounts[0].name == ActorSDKMessenger.myUid().toString()) {
                    return accounts[0]
                } else {
                    val account = Account(ActorSDKMessenger.myUid().toString() + "", ACCOUNT_TYPE)
                    // Created with an empty password and no extras; the locally built Account is
                    // returned.
                    am.addAccountExplicitly(account, "", null)
                    return account
                }
            } catch (e: Throwable) {
            }
            // Callers treat null as "cannot write" and queue the work instead.
            return null
        }

        // Deletes every raw contact of this uid's account, then removes all accounts of the type,
        // keeping ignoreChanges set across both so observer callbacks fired by the deletions skip
        // their checks.
        fun deleteAllContactsAndAccounts() {
            GlobalScope.launch {
                if (!hasWriteContactsPermission()) {
                    return@launch
                }
                synchronized(lock) {
                    ignoreChanges = true
                }
                try {
                    val resolver = context.contentResolver
                    val builder = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                    // As a sync adapter caller, the delete removes the rows outright instead of
                    // only marking them deleted.
                    builder.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                    builder.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid().toString() + "")
                    builder.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                    resolver.delete(builder.build(), null, null)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                try {
                    val am = AccountManager.get(context)
                    val accounts = am.getAccountsByType(ACCOUNT_TYPE)
                    for (a in accounts) {
                        am.removeAccount(a, null, null)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // Reached after both steps, because each step catches its own errors.
                synchronized(lock) {
                    ignoreChanges = false
                }
            }
        }

        // One batch inserts the raw contact, a structured-name row and a MIME_TYPE profile row. It
        // runs on the single-thread write dispatcher, so a delete launched just before it by
        // updateBalonetContact finishes first.
        fun addBalonetContact(user: UserVM) {
            GlobalScope.launch(contactsWriteDispatcher) {
                val account = checkAppAccount()
                if (hasWriteContactsPermission() && account != null) {
                    synchronized(lock) {
                        ignoreChanges = true
                    }
                    try {
                        val resolver = context.contentResolver
                        val op = ArrayList<ContentProviderOperation>()

                        val builder = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid())
                        builder.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)


                        // The first phone number, or an empty string when the list is missing,
                        // empty or starts with null.
                        val phone = if (user.phones != null && user.phones.get() != null
                                && user.phones.get().size > 0 && user.phones.get()[0] != null) {
                            user.phones.get()[0].phone.toString()
                        } else {
                            ""
                        }
                        // Without a phone the uid is queued, so checkPending retries it once the
                        // user has one.
                        if (phone.isBlank()) {
                            addPendingAdd(user.id)
                            synchronized(lock) {
                                ignoreChanges = false
                            }
                            return@launch
                        }
                        // SYNC1 holds the "+"-prefixed phone and SYNC2 the uid as text;
                        // deleteBalonetContact matches on SYNC2, so uid 42 is stored as "42" and
                        // deleted with "sync2 = 42".
                        val phoneString = "+$phone"
                        builder.withValue(ContactsContract.RawContacts.SYNC1, phoneString)
                        builder.withValue(ContactsContract.RawContacts.SYNC2, user.id.toString())
                        op.add(builder.build())

                        val builder2 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        // Back reference 0 resolves to the raw contact id created by the first
                        // operation of this batch.
                        builder2.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        builder2.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        builder2.withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, user.name.get())
                        builder2.withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, user.surname.get())

                        op.add(builder2.build())

                        val builder4 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        builder4.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        builder4.withValue(ContactsContract.Data.MIMETYPE, MIME_TYPE)
                        builder4.withValue(ContactsContract.Data.DATA1, user.id.toString() + "")
                        builder4.withValue(ContactsContract.Data.DATA2, "Samplechat Profile")
                        builder4.withValue(ContactsContract.Data.DATA3, phoneString)
                        op.add(builder4.build())

                        resolver.applyBatch(ContactsContract.AUTHORITY, op)
                        // Runs only after the batch succeeds; if applyBatch throws, no hash is
                        // stored and a later update will try again.
                        removePendingAdd(user.id)
                        // The stored hash lets updateBalonetContact skip rewriting users whose
                        // phone, name and surname are unchanged.
                        val hash = BookImportActor.hash(user.phones.get()[0].phone.toString() + "", user.name.get() ?: "", user.surname.get() ?: "")
                        pref.edit().putLong(user.id.toString() + "", hash).apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    synchronized(lock) {
                        ignoreChanges = false
                    }
                    return@launch
                }
                // Reached only when write permission or the account is missing.
                addPendingAdd(user.id)
            }
        }


        // Looks up phone data rows whose number matches the given text through LIKE and reads
        // contact id, name, photo id and number from each row into locals.
        private fun findDuplicatePhones(phone: String) {
            val uri = ContactsContract.Data.CONTENT_URI
            val projection = arrayOf(
                    ContactsContract.Data.CONTACT_ID, //0
                    ContactsContract.Contacts.DISPLAY_NAME, //1
                    ContactsContract.Contacts.PHOTO_ID, //2
                    ContactsContract.CommonDataKinds.Phone.NUMBER//3
            )

            // The MIME type is written into the SQL text, while the phone is passed as the bound
            // argument.
            val selection = ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + "LIKE?"

            val selectionArgs: Array<String> = arrayOf(phone)
            val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null)
            cursor!!.let {
                if (it.moveToFirst()) do {
                    val idIndex = cursor.getColumnIndex(projection[0])
                    val contactId = cursor.getLong(idIndex)

                    val nameIndex = cursor.getColumnIndex(projection[1])
                    val name = cursor.getString(nameIndex)

                    val photoIdIndex = cursor.getColumnIndex(projection[2])
                    val photoId = cursor.getString(photoIdIndex)

                    val phoneIndex = cursor.getColumnIndex(projection[3])
                    val number = cursor.getString(phoneIndex)

                } while (cursor.moveToNext())
            }
        }

        // Sorts the raw ids ascending, makes the lowest one the base and writes a KEEP_TOGETHER
        // aggregation exception pairing the base with each other id. Example: [9, 3, 5] gives
        // pairs (3, 5) and (3, 9). Needs a non-empty list, and batch errors are logged, not
        // thrown.
        private fun mergeContacts(rawIds: ArrayList<Long>) {
            rawIds.sortWith(Comparator { o1, o2 -> o1!!.compareTo(o2!!) })
            val base = rawIds[0].toLong()
            val op = ArrayList<ContentProviderOperation>()
            for (i in 1 until rawIds.size) {
                val rawId = rawIds[i].toLong()
                op.add(ContentProviderOperation.newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
                        .withValue(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER)
                        .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, base)
                        .withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, rawId)
                        .build())
                Log.d(TAG, "merge contacts: " + rawId)
            }
            if (op.isNotEmpty()) {
                try {
                    val res = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, op)
                    Log.d(TAG, "result: " + res.size)
                } catch (e: Exception) {
                    Log.e(TAG, e)
                }

            }
        }

        // Deletes this account's raw contacts whose SYNC2 equals the uid, then drops the uid from
        // pendingDelete together with its stored hash. It runs on the write dispatcher, keeping it
        // ordered with adds.
        fun deleteBalonetContact(uid: Int) {
            GlobalScope.launch(contactsWriteDispatcher) {
                val account = checkAppAccount()
                if (hasWriteContactsPermission() && account != null) {
                    synchronized(lock) {
                        ignoreChanges = true
                    }
                    try {
                        val resolver = context.contentResolver
                        var builder = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                        builder.appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                        builder.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_NAME, ActorSDKMessenger.myUid().toString() + "")
                        builder.appendQueryParameter(ContactsContract.RawContacts.ACCOUNT_TYPE, ACCOUNT_TYPE)
                        resolver.delete(builder.build(), ContactsContract.RawContacts.SYNC2 + " = " + uid, null)
                        removePendingDelete(uid)
                        // Without a stored hash the next updateBalonetContact reads -1 and
                        // rewrites the contact.
                        pref.edit().remove(uid.toString() + "").apply()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    synchronized(lock) {
                        ignoreChanges = false
                    }

                    return@launch
                }
                // Queued when write permission or the account is missing; checkPending replays it.
                addPendingDelete(uid)
            }
        }

        // Compares the stored hash (-1 if none) with a fresh hash of first phone, name and
        // surname. On a change, such as a renamed user, it launches a delete and then an add, and
        // the single-thread dispatcher runs them in that order.
        fun updateBalonetContact(user: UserVM) {
            val hash = pref.getLong(user.id.toString() + "", -1)
            val newHash = BookImportActor.hash(user.phones.get()?.getOrNull(0)?.phone?.toString()
                    ?: "", user.name.get() ?: "", user.surname.get() ?: "")
            if (hash != newHash) {
                deleteBalonetContact(user.id)
                addBalonetContact(user)
            }
        }

        // Each pending helper copies the stored set into a new HashSet before changing it, because
        // a set returned by getStringSet must not be modified in place.
        fun removePendingAdd(uid: Int) {
            val preferences = pref
            val pending = HashSet(preferences.getStringSet("pendingAdd", HashSet()) ?: HashSet())
            pending.remove(uid.toString() + "")
            synchronized(prefLock) {
                preferences.edit().putStringSet("pendingAdd", pending).apply()
            }
        }

        fun removePendingDelete(uid: Int) {
            val preferences = pref
            synchronized(prefLock) {
                val pending = HashSet(preferences.getStringSet("pendingDelete", HashSet()) ?: HashSet())
                pending.remove(uid.toString() + "")
                preferences.edit().putStringSet("pendingDelete", pending).apply()
            }
        }

        fun addPendingAdd(uid: Int) {
            val preferences = pref
            val pending = HashSet(preferences.getStringSet("pendingAdd", HashSet()) ?: HashSet())
            pending.add(uid.toString() + "")
            synchronized(prefLock) {
                preferences.edit().putStringSet("pendingAdd", pending).apply()
            }
        }

        fun addPendingDelete(uid: Int) {
            val preferences = pref
            val pending = HashSet(preferences.getStringSet("pendingDelete", HashSet()) ?: HashSet())
            pending.add(uid.toString() + "")
            synchronized(prefLock) {
                preferences.edit().putStringSet("pendingDelete", pending).apply()
            }
        }

        // Replays deletes first and then adds, and the write dispatcher keeps that order. Queued
        // adds run only for users who now have phones, and the rest stay queued.
        fun checkPending() {
            if (!hasWriteContactsPermission()) {
                return
            }
            val preferences = pref
            val delete = HashSet(preferences.getStringSet("pendingDelete", HashSet()) ?: HashSet())
            for (uid in delete) {
                try {
                    deleteBalonetContact(uid.toInt())
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
            val add = HashSet(preferences.getStringSet("pendingAdd", HashSet()) ?: HashSet())
            for (uid in add) {
                try {
                    // An unknown uid yields null, which counts as having no phones and is skipped.
                    val user: UserVM? = ActorSDKMessenger.messenger().getUsers()?.getOrNull(uid.toLong())
                    if (!user?.phones?.get().isNullOrEmpty()) {
                        user?.let { updateBalonetContact(it) }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Built with a null handler, so onChange runs on whichever thread delivers the notification,
     * and notifications caused by this observer itself are not delivered.
     */
    private class PhoneBookObserver : ContentObserver(null) {

        override fun deliverSelfNotifications(): Boolean {
            return false
        }

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Nothing happens until start() has set the shared controller.
            contactsController?.checkContacts()
        }
    }

    /**
     * When the controller, the user or a phone is missing, the uid goes straight into the shared
     * pendingAdd set for checkPending; otherwise the usual hash-checked update runs.
     */
    override fun addOrUpdateBalonetContact(uid: Int) {
        GlobalScope.launch {
            val user: UserVM? = ActorSDKMessenger.messenger()?.getUsers()?.getOrNull(uid.toLong())
            if (contactsController == null || user == null || user.phones.get().isNullOrEmpty()) {
                val preferences = balonetContactsPref
                val pending = HashSet(preferences.getStringSet("pendingAdd", HashSet()) ?: HashSet())
                pending.add(uid.toString() + "")
                synchronized(prefLock) {
                    preferences.edit().putStringSet("pendingAdd", pending).apply()
                }
            } else {
                contactsController?.updateBalonetContact(user)
            }
        }
    }

    /**
     * True on the first call for this preferences file and false on every later one, because the
     * first call stores false.
     */
    override fun isFirstTime(): Boolean {
        val prev = balonetContactsPref.getBoolean("firstTime", true)
        if (prev) {
            synchronized(prefLock) {
                balonetContactsPref.edit().putBoolean("firstTime", false).apply()
            }
        }
        return prev
    }

    /**
     * Does nothing while no controller exists; the controller method launches its own coroutine as
     * well.
     */
    override fun deleteAll() {
        GlobalScope.launch {
            contactsController?.deleteAllContactsAndAccounts()
        }
    }

    /**
     * Like deleteAll, this launches a coroutine only to forward the call to the controller, and
     * does nothing before start().
     */
    override fun deleteBalonetContact(uid: Int) {
        GlobalScope.launch {
            contactsController?.deleteBalonetContact(uid)
        }
    }

    companion object {
        val TAG = "AndroidPhoneBookSynchronizer"

        /**
         * These hold the same key strings that the methods above write as literals.
         */
        private val PENDING_ADD = "pendingAdd"
        private val PENDING_DELETE = "pendingDelete"
        private val FIRST_TIME = "firstTime"
        /**
         * Companion start() forwards to this instance and does nothing while it is null.
         */
        var instance: AndroidPhoneBookSynchronizer? = null
        /**
         * Replaced with a new controller on each start() call and read by the observer and the
         * overridden methods.
         */
        internal var contactsController: ContactsController? = null
        /**
         * Used only by the permission probes that run before API 23.
         */
        private val projectionPhones = arrayOf(
                ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
                ContactsContract.CommonDataKinds.Phone.LABEL,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.RawContacts.ACCOUNT_TYPE)
        /**
         * Held around preference edits and when fetching balonetContactsPref.
         */
        internal val prefLock = Any()
        // Contact row adds and deletes run one at a time, in the order they were launched.
        private val contactsWriteDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        /**
         * Fetched from the application context each time it is read, holding prefLock.
         */
        internal val balonetContactsPref: SharedPreferences
            get() = synchronized(prefLock) {
                AndroidContext.getContext().getSharedPreferences("contacts", Context.MODE_PRIVATE)
            }

        fun start() {
            instance?.start()
        }
    }


    /**
     * Pending work is launched before the first check. The observer watches the contacts URI and
     * everything below it, and is registered only with read permission. Any error during start is
     * swallowed.
     */
    fun start() {
        try {
            contactsController = ContactsController()
            contactsController?.checkPending()
            contactsController?.checkContacts()
            if (hasReadContactsPermission()) {
                context.contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, PhoneBookObserver())
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * From API 23 on this is a plain runtime permission check. Earlier versions probe with a phone
     * query: a null cursor or zero rows give false, so an empty phone book counts as not granted,
     * while a thrown exception gives true.
     */
    private fun hasReadContactsPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.checkSelfPermission(Manifest.permission.READ_CONTACTS) === PackageManager.PERMISSION_GRANTED
        }
        var cursor: Cursor? = null
        try {
            val resolver = context.contentResolver
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projectionPhones, null, null, null)
            if (cursor == null) {
                return false
            } else if (cursor.count == 0) {
                return false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return true
        } finally {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return true
    }

    /**
     * Before API 23 this runs the same phone query as hasReadContactsPermission, so the result
     * follows that read probe.
     */
    internal fun hasWriteContactsPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) === PackageManager.PERMISSION_GRANTED
        }
        var cursor: Cursor? = null
        try {
            val resolver = context.contentResolver
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projectionPhones, null, null, null)
            if (cursor == null) {
                return false
            } else if (cursor.count == 0) {
                return false
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            return true
        } finally {
            if (cursor != null) {
                try {
                    cursor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        return true
    }
}
