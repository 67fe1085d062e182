package de.garravex.aetimenaccess25;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the evaluation list (item_view2): person, start, end and the TIMETOTAL text.
 */
public class UsersAdapter2 extends ArrayAdapter<ShowItem> {

    public UsersAdapter2(Context context, ArrayList<ShowItem> items) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_view2, parent, false);
        }
        ShowItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.TextViewPersId)).setText(item.strPersId);
        ((TextView) convertView.findViewById(R.id.textViewTimeStart)).setText(item.strTimeStart);
        ((TextView) convertView.findViewById(R.id.textViewTimeEnd)).setText(item.strTimeEnd);
        ((TextView) convertView.findViewById(R.id.textViewTimeTotal)).setText(item.strTimeTotal);
        return convertView;
    }
}
