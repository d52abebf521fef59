/*
 * Supplies spinner rows for a list of Date items, using one inflated row layout for both the
 * closed spinner and its drop-down list. Both view callbacks go through getCustomView, which
 * builds a fresh row each call. At position 0 it shows a fixed prompt instead of that item's date,
 * so the list's first element serves only as a placeholder.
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
import com.acme.punjabhsrp.model.Date;

import java.util.List;

public class DateSpinnerAdapter extends ArrayAdapter<Date> {

    private Context activity;
    private List<Date> data;
    Date tempValues=null;
    LayoutInflater inflater;
    public Resources res;

    public DateSpinnerAdapter(Context activitySpinner, int textViewResourceId, List<Date> objects){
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

        // A new row is inflated on every call and convertView is never reused, so each shown row
        // is built from the layout again.
        View row = inflater.inflate(R.layout.row_spiner, parent, false);
        tempValues = data.get(position);
        TextView company = row.findViewById(R.id.company);
        // Position 0 never reads its item's date, but data.get(position) above still runs, so the
        // list must hold at least one element before the prompt can show.
        if (position==0){
            // Default selected Spinner item
            company.setText("Select Visit Date");
        }
        else
        {
            // Set values for spinner each row
            company.setText(tempValues.getDate());

        }

        return row;
    }


}
