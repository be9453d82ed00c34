/*
 * Provides a text field that fetches autocomplete suggestions over HTTP. The textWatcher throttles
 * text changes and calls sendAutoCompleteRequest. That method POSTs a JSON AutoCompleteRequest
 * with the user's id and the typed query, and resolves a Promise with the parsed response on the
 * main thread. The watcher then replaces the adapter of mAutoCompleteText with the suggestions.
 * bind stores the element in baseElementText, where the watcher reads the URL and headers.
 * mAutoCompleteText must be set before bind runs, because bind dereferences it with !!.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson

import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseElementText
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.autocomplete.AutoCompleteRequest
import im.actor.core.modules.form.entity.autocomplete.AutoCompleteResponse
import im.actor.runtime.HTTP
import im.actor.runtime.Runtime
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.http.HTTPResponse
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.util.ActorSDKMessenger

import java.nio.charset.Charset

open class BaseTextViewHolder(
    itemView: View,
    validateListener: ValidateListener?,
    protected val needExecuteAutoCompleteRequest: Boolean
) : BaseViewHolder(itemView, validateListener) {


    /**
     * Stays null until bind runs. While it is null, or while its autoCompleteUrl is null, the
     * watcher does nothing.
     */
    var baseElementText: BaseElementText? = null
    var mAutoCompleteText: AutoCompleteTextView? = null
    var mAutoCompleteInputLayout: TextInputLayout? = null
    var adapter: ArrayAdapter<String>? = null

    /**
     * One watcher per holder, so its timing state belongs to this field alone.
     */
    val textWatcher = object : TextWatcher {
        var lastStop: Long = 0
        var currentTime: Long = 0

        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(char: CharSequence, start: Int, before: Int, count: Int) {
            if (baseElementText != null && baseElementText!!.autoCompleteUrl != null) {
                // Text shorter than 3 characters returns early and leaves lastStop unchanged.
                if (char.toString().length < 3) return

                // Only query when more than 500 ms passed since the previous change
                currentTime = System.currentTimeMillis();
                // Every change moves lastStop. For example, changes at 0, 300 and 900 ms send
                // requests at 0 and 900: the change at 300 is only 300 ms after 0, and 900 is 600
                // ms after 300.
                if (currentTime - lastStop > 500) {
                    lastStop = currentTime;
                } else {
                    lastStop = currentTime;
                    return
                }

                val url = baseElementText!!.autoCompleteUrl!!
                val headers = baseElementText!!.autoCompleteHeaders
                val query = char.toString()
                sendAutoCompleteRequest(url, headers, query)
                    .then {
                        // Each successful response builds a new adapter from the suggestions,
                        // replacing the previous one.
                        adapter = ArrayAdapter(
                            itemView.context,
                            android.R.layout.simple_list_item_1,
                            it.suggestions
                        )
                        mAutoCompleteText?.setAdapter(adapter)
                        adapter?.notifyDataSetChanged()

                    }
                    .failure {
                        // On failure, lastStop is set to currentTime, which holds the time of the
                        // most recent change.
                        lastStop = currentTime;
                    }
            }
        }
    }


    override fun bind(
        position: Int,
        formElement: BaseFormElement<*>,
        context: Context,
        isEnable: Boolean
    ) {
        super.bind(position, formElement, context, isEnable)
        baseElementText = formElement as BaseElementText
        // Detaches this holder's watcher from the field. Removing a watcher that is not attached
        // changes nothing.
        mAutoCompleteText!!.removeTextChangedListener(textWatcher)
    }


    companion object {
        /**
         * Wraps the reason as the exception message, so a failure handler sees "REQUEST_FAILED" or
         * "PARSE_FAILED".
         */
        private fun reportAutoCompleteError(
            resolver: PromiseResolver<AutoCompleteResponse>,
            reason: String
        ) {
            resolver.error(Exception(reason))
        }
    }


    /**
     * The headers may be null and are passed unchanged to HTTP.postMethod.
     */
    fun sendAutoCompleteRequest(url: String, headers: HashMap<String, String>?, query: String): Promise<AutoCompleteResponse> {
        return Promise<AutoCompleteResponse> { resolver ->
            val request = AutoCompleteRequest(ActorSDKMessenger.myUid(), query)
            HTTP.postMethod(url, Gson().toJson(request), object : HTTPCallback {
                // Rejects directly on the thread that reports the failure, without posting to the
                // main thread.
                override fun onFailure(error: HTTPError?) {
                    reportAutoCompleteError(resolver, "REQUEST_FAILED")
                }

                override fun onResponse(response: HTTPResponse) {
                    val runnable = Runnable {
                        try {
                            // The body is decoded as UTF-8. A decode or Gson error here rejects
                            // with PARSE_FAILED instead of throwing.
                            val jsonString =
                                String(response.content, Charset.forName("UTF-8"))
                            val obj = Gson().fromJson(
                                jsonString,
                                AutoCompleteResponse::class.java
                            )
                            resolver.result(obj)
                        } catch (e: Exception) {
                            reportAutoCompleteError(resolver, "PARSE_FAILED")
                        }
                    }
                    // Parsing and resolution run on the main thread, so the watcher's then
                    // callback can set the adapter on the view.
                    Runtime.postToMainThread(runnable)
                }
            }, headers)
        }
    }

    /**
     * Builds a JSON string in the AutoCompleteResponse shape, holding three fixed suggestions.
     */
    private fun getResponse() :String{
        var list  = listOf<String>("suggestion1", "suggestion2", "suggestion3")
        var result  = AutoCompleteResponse(list)
        return Gson().toJson(result)
    }

}
