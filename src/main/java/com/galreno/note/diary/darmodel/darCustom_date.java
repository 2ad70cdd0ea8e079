/*
 * Holds one date-format pattern and whether it is the chosen one. darCustomDateAdapter reads and
 * flips the flag.
 */
package com.galreno.note.diary.darmodel;

public class darCustom_date {
    private String date;
    private boolean selected;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
