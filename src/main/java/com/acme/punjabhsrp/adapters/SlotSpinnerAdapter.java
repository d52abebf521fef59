/*
 * Supplies spinner rows for a list of Slot items, showing each item's slot text in the row_spiner
 * layout for both the closed spinner and its drop-down. getView and getDropDownView both go
 * through getCustomView, which inflates a new row on every call. Position 0 shows the fixed prompt
 * "Select Visit Slot" instead of its own data.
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
import com.acme.punjabhsrp.model.Slot;

import java.util.List;

public class SlotSpinnerAdapter extends ArrayAdapter<Slot> {

    private Context activity;
    private List<Slot> data;
    Slot tempValues=null;
    LayoutInflater inflater;
    public Resources res;

    public SlotSpinnerAdapter(Context activitySpinner, int textViewResourceId, List<Slot> objects){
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

        // convertView is not reused; every call inflates the layout again.
        View row = inflater.inflate(R.layout.row_spiner, parent, false);
        tempValues = data.get(position);
        TextView company = row.findViewById(R.id.company);
        // Index 0 acts as the placeholder entry, so a real slot stored there would never appear,
        // and an empty list throws at data.get.
        if (position==0){
            // Default selected Spinner item
            company.setText("Select Visit Slot");
        }
        else
        {
            // Set values for spinner each row
            company.setText(tempValues.getSlot());

        }

        return row;
    }


}
