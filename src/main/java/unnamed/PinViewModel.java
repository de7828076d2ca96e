/*
 * Returns a new LiveData that already holds whether a non-empty PIN is stored. An exception while
 * reading becomes a Resource holding only the error; for example, a null Application context fails
 * inside getSharedPreferences.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import elneria.chatlocker.applocker.ChatLockerApplication;

/**
 * Tells whether a PIN is stored.
 */
public class PinViewModel extends ViewModel {

    public LiveData<Resource<Boolean>> getPinStatus() {
        MutableLiveData<Resource<Boolean>> status = new MutableLiveData<>();
        try {
            status.setValue(new Resource<>(!PasswordPrefs.getPin(ChatLockerApplication.getContext()).isEmpty(), null));
        } catch (RuntimeException e) {
            status.setValue(new Resource<>(null, e));
        }
        return status;
    }
}
