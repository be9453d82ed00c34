package im.actor.core.modules.education.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * An education group's screen: loads the group's history, then shows the course (LessonsFragment
 * at its root; with "PARAM_2" in edit mode).
 */
class EducationActivity : EntityActivity<EducationModule>(GroupType.EDUCATION) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().educationModule, LessonsFragment::class.java, true, 0, true)
    }
}
