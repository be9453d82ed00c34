package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The photo step's two states: the camera's preview, or the photo taken, to keep or take again.
 */
enum class StateTakePicture {
    TAKE_PICTURE,
    EDIT_PICTURE
}

class ThirdStepTakePictureViewModel : ViewModel() {

    private val stateTakePicture = MutableLiveData(StateTakePicture.TAKE_PICTURE)

    fun getStateTakePicture(): LiveData<StateTakePicture> = stateTakePicture

    fun changeStateTakePicture() {
        stateTakePicture.value = if (stateTakePicture.value == StateTakePicture.TAKE_PICTURE)
            StateTakePicture.EDIT_PICTURE else StateTakePicture.TAKE_PICTURE
    }
}
