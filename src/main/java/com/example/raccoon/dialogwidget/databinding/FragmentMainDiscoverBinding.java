/*
 * Inflates fragment_main_discover and keeps the search icon and the list that DiscoverFragment
 * fills with tiles.
 */
package com.example.raccoon.dialogwidget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.raccoon.dialogwidget.R;

public final class FragmentMainDiscoverBinding {
    public final View root, searchIcon;
    public final LinearLayout list;

    private FragmentMainDiscoverBinding(View root) {
        this.root = root;
        searchIcon = root.findViewById(R.id.discover_search_icon);
        list = root.findViewById(R.id.discover_list);
    }

    /**
     * DiscoverFragment passes attach as false, since onCreateView must not attach its view itself;
     * the container still supplies layout params.
     */
    public static FragmentMainDiscoverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new FragmentMainDiscoverBinding(inflater.inflate(R.layout.fragment_main_discover, parent, attach));
    }
}
