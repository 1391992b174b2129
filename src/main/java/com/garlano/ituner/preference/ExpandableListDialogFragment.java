package com.garlano.ituner.preference;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog of an ExpandableListPreference: one expandable group per category, in the order the
 * categories first appear; tapping an entry stores its value and closes the dialog.
 */
public class ExpandableListDialogFragment extends PreferenceDialogFragmentCompat {

    public ExpandableListView listView;
    public final List<CharSequence> groupNames = new ArrayList<>();
    public final List<List<Integer>> groupEntries = new ArrayList<>();

    public static ExpandableListDialogFragment newInstance(String key, int placeholderImage) {
        ExpandableListDialogFragment fragment = new ExpandableListDialogFragment();
        Bundle b = new Bundle();
        b.putString("key", key);
        b.putInt("placeholder", placeholderImage);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateDialogView(Context context) {
        ExpandableListPreference pref = (ExpandableListPreference) getPreference();
        CharSequence[] groups = pref.getGroups();
        CharSequence[] titles = pref.getTitles();
        for (int i = 0; i < titles.length; i++) {
            CharSequence group = groups != null && i < groups.length && groups[i] != null ? groups[i] : "";
            int index = indexOfGroup(group);
            if (index < 0) {
                groupNames.add(group);
                groupEntries.add(new ArrayList<>());
                index = groupNames.size() - 1;
            }
            groupEntries.get(index).add(i);
        }
        listView = new ExpandableListView(context);
        listView.setAdapter(new EntriesAdapter(pref, getArguments().getInt("placeholder")));
        for (int g = 0; g < groupNames.size(); g++) listView.expandGroup(g);
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            onEntryClicked(groupEntries.get(groupPosition).get(childPosition));
            return true;
        });
        return listView;
    }

    private int indexOfGroup(CharSequence group) {
        for (int i = 0; i < groupNames.size(); i++) {
            if (TextUtils.equals(groupNames.get(i), group)) return i;
        }
        return -1;
    }

    /** Stores the entry's value if the change listener accepts it, then closes. */
    public void onEntryClicked(int entry) {
        ExpandableListPreference pref = (ExpandableListPreference) getPreference();
        String value = String.valueOf(pref.getValues()[entry]);
        if (pref.callChangeListener(value)) pref.setValue(value);
        if (getDialog() != null) getDialog().dismiss();
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
    }

    private class EntriesAdapter extends BaseExpandableListAdapter {
        private final ExpandableListPreference pref;
        private final int placeholder;

        EntriesAdapter(ExpandableListPreference pref, int placeholder) {
            this.pref = pref;
            this.placeholder = placeholder;
        }

        @Override public int getGroupCount() { return groupNames.size(); }
        @Override public int getChildrenCount(int groupPosition) { return groupEntries.get(groupPosition).size(); }
        @Override public Object getGroup(int groupPosition) { return groupNames.get(groupPosition); }
        @Override public Object getChild(int groupPosition, int childPosition) {
            return pref.getTitles()[groupEntries.get(groupPosition).get(childPosition)];
        }
        @Override public long getGroupId(int groupPosition) { return groupPosition; }
        @Override public long getChildId(int groupPosition, int childPosition) { return groupEntries.get(groupPosition).get(childPosition); }
        @Override public boolean hasStableIds() { return true; }
        @Override public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

        private int dp(Context context, int value) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            text.setPadding(dp(parent.getContext(), 16), dp(parent.getContext(), 8), 0, dp(parent.getContext(), 8));
            text.setText(groupNames.get(groupPosition));
            return text;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            int entry = groupEntries.get(groupPosition).get(childPosition);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(context, 16), dp(context, 8), dp(context, 16), dp(context, 8));
            ImageView image = new ImageView(context);
            row.addView(image, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
            TextView text = new TextView(context);
            text.setPadding(dp(context, 16), 0, 0, 0);
            text.setText(pref.getTitles()[entry]);
            text.setSelected(TextUtils.equals(pref.getValues()[entry], pref.getCurrentValue()));
            row.addView(text);
            CharSequence[] icons = pref.getIcons();
            CharSequence icon = icons != null && entry < icons.length ? icons[entry] : null;
            if (icon == null || icon.length() == 0) {
                if (placeholder != 0) image.setImageResource(placeholder);
            } else if (placeholder != 0) {
                Picasso.get().load(icon.toString()).placeholder(placeholder).into(image);
            } else {
                Picasso.get().load(icon.toString()).into(image);
            }
            return row;
        }
    }
}
