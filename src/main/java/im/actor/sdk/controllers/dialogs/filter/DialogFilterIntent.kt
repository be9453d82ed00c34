package im.actor.sdk.controllers.dialogs.filter

import android.app.Activity
import android.content.Intent
import com.google.gson.Gson

object DialogFilterIntent {

    /**
     * Opens the dialogs to choose the custom filter's peers from; the result's "custom_filter_vm"
     * is the filter with the chosen peers. Null if the filter can't be written.
     */
    @JvmStatic
    fun editCustomFilterSubset(activity: Activity, filterVM: FilterVM, networkId: Int): Intent? {
        return try {
            Intent(activity, EditCustomFilterSubsetActivity::class.java)
                .putExtra("custom_filter_vm", Gson().toJson(filterVM))
                .putExtra("network_id", networkId)
        } catch (e: Exception) {
            null
        }
    }
}
