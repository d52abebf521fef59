/*
 * Stores a single constant string in a MutableLiveData from its constructor and exposes it only as
 * read-only LiveData, which InquiryFragment observes.
 */
package com.acme.punjabhsrp.ui.inquiry;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class InquiryViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public InquiryViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is gallery fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
