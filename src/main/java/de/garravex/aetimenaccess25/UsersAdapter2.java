package de.garravex.aetimenaccess25;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the evaluation list (item_view2): person and start as in UsersAdapter, then end and
 * the TIMETOTAL text.
 */
public class UsersAdapter2 extends UsersAdapter {

    public UsersAdapter2(Context context, ArrayList<ShowItem> items) {
        super(context, items, R.layout.item_view2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ShowItem item = getItem(position);
        ((TextView) view.findViewById(R.id.textViewTimeEnd)).setText(item.strTimeEnd);
        ((TextView) view.findViewById(R.id.textViewTimeTotal)).setText(item.strTimeTotal);
        return view;
    }
}
