/*
 * Supplies spinner rows for a list of FitmentLocationData, showing each item's title in the
 * row_spiner layout for both the closed spinner and its drop-down. Both view callbacks go through
 * getCustomView, which inflates a new row every time. The item at position 0 is never displayed:
 * the row shows the prompt "Select RTA/SDM" instead.
 */
package com.acme.punjabhsrp.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.acme.punjabhsrp.R;
import com.acme.punjabhsrp.model.FitmentLocationData;

import java.util.List;

public class RtaSpinnerAdapter extends ArrayAdapter<FitmentLocationData> {

    private Context activity;
    private List<FitmentLocationData> data;
    FitmentLocationData tempValues=null;
    LayoutInflater inflater;
    public Resources res;

    public RtaSpinnerAdapter(Context activitySpinner, int textViewResourceId, List<FitmentLocationData> objects){
        super(activitySpinner, textViewResourceId, objects);
        activity = activitySpinner;
        data    = objects;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on each call and convertView is ignored.
        View row = inflater.inflate(R.layout.row_spiner, parent, false);
        tempValues = data.get(position);
        TextView company = row.findViewById(R.id.company);
        // The first entry always renders as the prompt whatever its title, so callers place a
        // dummy item at index 0; data.get still runs first, so an empty list throws.
        if (position==0){
            // Default selected Spinner item
            company.setText("Select RTA/SDM");
        }
        else
        {
            // Set values for spinner each row
            company.setText(tempValues.getTitle());

        }

        return row;
    }


}
