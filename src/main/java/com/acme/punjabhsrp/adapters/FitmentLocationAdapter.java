/*
 * Binds a list of FitmentLocationData to RecyclerView rows inflated from row_location.
 * onCreateViewHolder builds a CustomViewHolder that finds its four views once. onBindViewHolder
 * then fills those views for a given position with a 1-based serial number, the address and the
 * RTO name. getItemCount treats a null list as empty, so the adapter can be attached before any
 * data is set.
 */
package com.acme.punjabhsrp.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.acme.punjabhsrp.R;
import com.acme.punjabhsrp.model.FitmentLocationData;

import java.util.List;

/**
 * This class is used as an adapter for recycler view
 *
 */

public class FitmentLocationAdapter extends RecyclerView.Adapter<FitmentLocationAdapter.CustomViewHolder> {
    private List<FitmentLocationData> fitmentLocationDataList;
    private Activity context;
    private ProgressDialog progressDialog;

    /**
     * constructor
     *
     * @param context to get the activity
     * @param fitmentLocationDataList the locations to show
     */
    public FitmentLocationAdapter(Activity context, List<FitmentLocationData> fitmentLocationDataList) {
        this.context = context;
        this.fitmentLocationDataList = fitmentLocationDataList;
    }

    @NonNull
    @Override
    public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_location, viewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
       FitmentLocationData data = fitmentLocationDataList.get(position);
       // The tvDate view holds a 1-based serial number, so position 3 shows "4". Concatenating
       // with "" turns the int into a String, which keeps setText from reading it as a string
       // resource id.
       customViewHolder.serialTextView.setText("" + (position+1));
       customViewHolder.addressTextView.setText(data.getAddress());
       customViewHolder.rtoNameTextView.setText(data.getRtoName());

       // The listener's body is empty, but setting any click listener also marks the row container
       // as clickable.
       customViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
           }
       });

    }

    @Override
    public int getItemCount() {
        return (null != fitmentLocationDataList ? fitmentLocationDataList.size() : 0);
    }

    /**
     * The fields assume that in row_location tvDate, tvDetail and tvCrDr are TextViews and
     * popular_item is a LinearLayout; any other widget type throws ClassCastException when the
     * holder is built.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView serialTextView, rtoNameTextView, addressTextView;
        LinearLayout linearLayout;
        CustomViewHolder(@NonNull View view) {
            super(view);
            this.serialTextView = view.findViewById(R.id.tvDate);
            this.rtoNameTextView = view.findViewById(R.id.tvDetail);
            this.addressTextView = view.findViewById(R.id.tvCrDr);
            this.linearLayout = view.findViewById(R.id.popular_item);
        }
    }
}
