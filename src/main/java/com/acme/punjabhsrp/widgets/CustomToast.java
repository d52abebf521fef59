package com.acme.punjabhsrp.widgets;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Shows a validation message of a form as a toast.
 */
public class CustomToast {

    public void Show_Toast(Context context, View view, String error) {
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
    }
}
