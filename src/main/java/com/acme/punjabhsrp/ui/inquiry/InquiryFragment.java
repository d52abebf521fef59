/*
 * Builds the inquiry screen. It inflates a layout, gets the InquiryViewModel scoped to this
 * fragment, and copies each value of that model's text LiveData into a TextView.
 */
package com.acme.punjabhsrp.ui.inquiry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.acme.punjabhsrp.R;

public class InquiryFragment extends Fragment {

    private InquiryViewModel inquiryViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) returns the same InquiryViewModel across configuration
        // changes for as long as this fragment lives, so the text survives a rotation.
        inquiryViewModel =
                ViewModelProviders.of(this).get(InquiryViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_inquiry, container, false);
        final TextView textView = root.findViewById(R.id.text_gallery);
        // The observer is bound to the view's lifecycle, so it goes with the view it updates.
        inquiryViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Called right away with the value set in the view model's constructor, then again
                // on each later change while the view is active.
                textView.setText(s);
            }
        });
        return root;
    }
}
