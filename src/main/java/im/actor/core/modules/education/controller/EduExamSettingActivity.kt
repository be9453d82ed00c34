/*
 * Shows the exam settings screen: the activity inflates its own binding, sets the top toolbar up
 * as an action bar with a back arrow and visible title, and places an ExamSettingsFragment in the
 * content container.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import im.actor.core.modules.education.controller.exam.ExamSettingsFragment
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseViewBindingActivity
import im.actor.sdk.databinding.ActivityExamSettingBinding
import im.actor.sdk.util.visible

class EduExamSettingActivity : BaseViewBindingActivity<ActivityExamSettingBinding>() {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        savedInstanceState: Bundle?,
    ): ActivityExamSettingBinding =
        ActivityExamSettingBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar must be registered as the support action bar before supportActionBar returns
        // it, so the configuration block below depends on this call coming first.
        setSupportActionBar(binding.topToolbar)
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(true)
            it.setDisplayShowCustomEnabled(false)
            it.setHomeAsUpIndicator(R.drawable.ic_back)
        }
        binding.topToolbar.setTitleTextColor(ActorStyle.getTextPrimaryColor(this))
        binding.topToolbar.visible()
        // Replace runs on every onCreate, including recreation, so any fragment already in
        // R.id.content is swapped for a new ExamSettingsFragment rather than stacked on top of it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, ExamSettingsFragment())
            .commit()
    }

}
