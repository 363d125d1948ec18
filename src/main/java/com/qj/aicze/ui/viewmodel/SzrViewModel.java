/*
 * The digital-human screens' shared state: the selected template id, and the resolution and cover
 * of the selected template and of the user's own selected avatar. SzrHomeActivity, SzrMoreActivity
 * and their SzrFragment pages share it through the activity's ViewModelProvider.
 */
package com.qj.aicze.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SzrViewModel extends ViewModel {

    private final MutableLiveData<String> selectedId = new MutableLiveData<>();
    private final MutableLiveData<String> resolution = new MutableLiveData<>();
    private final MutableLiveData<String> myResolution = new MutableLiveData<>();
    private final MutableLiveData<String> coverUrl = new MutableLiveData<>();
    private final MutableLiveData<String> myCoverUrl = new MutableLiveData<>();

    public LiveData<String> getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String id) {
        selectedId.setValue(id);
    }

    public LiveData<String> getResolution() {
        return resolution;
    }

    public void setResolution(String value) {
        resolution.setValue(value);
    }

    public LiveData<String> getMyResolution() {
        return myResolution;
    }

    public void setMyResolution(String value) {
        myResolution.setValue(value);
    }

    public LiveData<String> getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String value) {
        coverUrl.setValue(value);
    }

    public LiveData<String> getMyCoverUrl() {
        return myCoverUrl;
    }

    public void setMyCoverUrl(String value) {
        myCoverUrl.setValue(value);
    }
}
