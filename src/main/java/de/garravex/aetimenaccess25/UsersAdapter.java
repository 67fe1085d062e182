/*
 * Binds each ShowItem to a row view, setting the person and start texts; the layout to inflate is
 * fixed at construction, so a subclass can pass a layout with more views and fill those on the row
 * this getView returns.
 */
package de.garravex.aetimenaccess25;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the present list (item_view): person and start of each active record.
 */
public class UsersAdapter extends ArrayAdapter<ShowItem> {

    private final int layout;

    public UsersAdapter(Context context, ArrayList<ShowItem> items) {
        this(context, items, R.layout.item_view);
    }

    UsersAdapter(Context context, ArrayList<ShowItem> items, int layout) {
        // Passes 0 as the resource because getView inflates the stored layout itself rather than
        // using ArrayAdapter's resource.
        super(context, 0, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and both texts are overwritten below, so no old values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        ShowItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.TextViewPersId)).setText(item.strPersId);
        ((TextView) convertView.findViewById(R.id.textViewTimeStart)).setText(item.strTimeStart);
        return convertView;
    }
}
