package im.actor.core.modules.exam.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.exam.ExamModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * An exam group's screen: loads the group's history, then shows the exam's start page
 * (ExamHomeFragment).
 */
class ExamActivity : EntityActivity<ExamModule>(GroupType.EXAM) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().examModule, ExamHomeFragment::class.java, true, 0, true)
    }
}
