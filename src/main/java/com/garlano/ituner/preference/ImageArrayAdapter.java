package com.garlano.ituner.preference;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.garlano.itunerlib.IdRes;
import com.squareup.picasso.Picasso;

/**
 * The rows of the image list dialog: each entry's icon and title, the one whose value is the
 * stored selection checked.
 */
public class ImageArrayAdapter extends ArrayAdapter<CharSequence> {

    private final int layoutRes;
    private final String selectedValue;
    private final CharSequence[] icons;
    private final CharSequence[] entryValues;

    public ImageArrayAdapter(Context context, int layoutRes, String selectedValue,
                             CharSequence[] entries, CharSequence[] icons, CharSequence[] entryValues) {
        super(context, layoutRes, entries);
        this.layoutRes = layoutRes;
        this.selectedValue = selectedValue;
        this.icons = icons;
        this.entryValues = entryValues;
    }

    public boolean isSelected(int position) {
        return entryValues != null && position < entryValues.length
                && TextUtils.equals(entryValues[position], selectedValue);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        CheckedTextView text = row.findViewById(IdRes.imageListText);
        text.setText(getItem(position));
        text.setChecked(isSelected(position));

        ImageView image = row.findViewById(IdRes.imageListIcon);
        CharSequence icon = icons != null && position < icons.length ? icons[position] : null;
        if (icon == null || icon.length() == 0) {
            image.setImageDrawable(null);
        } else {
            // A drawable of the app by name, else a path or URL for Picasso.
            int drawableId = getContext().getResources().getIdentifier(icon.toString(), "drawable", getContext().getPackageName());
            if (drawableId != 0) {
                image.setImageResource(drawableId);
            } else {
                Picasso.get().load(icon.toString()).into(image);
            }
        }
        return row;
    }
}
