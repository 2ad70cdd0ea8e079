/*
 * Single-choice list of date-format patterns, where each row shows today's date rendered with its
 * pattern and a check mark for the chosen one. The chosen pattern is published through the static
 * darSettingActivity.selectedDateFormat, both when the adapter is built and on each row tap. Taps
 * keep the selected flags exclusive across all items.
 */
package com.galreno.note.diary.daradapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.galreno.note.diary.darSettingActivity;
import com.galreno.note.diary.darmodel.darCustom_date;
import com.galreno.note.diary.utils.darGlobal;

import java.util.ArrayList;

public class darCustomDateAdapter extends ArrayAdapter<darCustom_date> {
    public darCustomDateAdapter(Context context, ArrayList<darCustom_date> custom_dateArrayList) {
        super(context, android.R.layout.simple_list_item_single_choice, custom_dateArrayList);
        // If several items are marked selected, the last one wins. If none is, selectedDateFormat
        // keeps whatever value it already had.
        for (darCustom_date customDate : custom_dateArrayList) {
            if (customDate.isSelected())
                darSettingActivity.selectedDateFormat = customDate.getDate();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // simple_list_item_single_choice has a CheckedTextView as its root, which makes the cast
        // hold. The text set by the superclass from toString is replaced on the next line.
        CheckedTextView tv_date = (CheckedTextView) super.getView(position, convertView, parent);
        final darCustom_date customDate = getItem(position);
        tv_date.setText(darGlobal.getCurrentDate(customDate.getDate()));
        tv_date.setChecked(customDate.isSelected());
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares by object identity, so exactly the tapped item ends up selected even if
                // two items carry the same pattern. notifyDataSetChanged then redraws every row's
                // check mark.
                for (int i = 0; i < getCount(); i++)
                    getItem(i).setSelected(getItem(i) == customDate);
                darSettingActivity.selectedDateFormat = customDate.getDate();
                notifyDataSetChanged();
            }
        });
        return tv_date;
    }
}
