/*
 * List adapter for the in-app news view. Each call reads the NewsWidget's current events, so a
 * replaced list shows after notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnezo.comm.widget.global.app.bean.NewsEventBean;

public class NewsEventOwner extends BaseAdapter {
    public final WidgetRenderContext mWrapper;

    public NewsEventOwner(WidgetRenderContext wrapper) {
        mWrapper = wrapper;
    }

    @Override
    public int getCount() {
        // Assumes the context's widget is a NewsWidget; any other type throws ClassCastException.
        return ((NewsWidget) mWrapper.widget).events.size();
    }

    @Override
    public NewsEventBean getItem(int position) {
        return ((NewsWidget) mWrapper.widget).events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView per call; convertView is not reused.
        TextView view = new TextView(mWrapper.context);
        view.setText(getItem(position).title);
        // Each row's listener holds this adapter and that row's event.
        view.setOnClickListener(new NewsEventClickListener(this, getItem(position)));
        return view;
    }
}
