/*
 * Opens a news item's view URL in a browser when its row is clicked, using the owner's wrapped
 * context for the launch and for the failure message. Items with a null or empty URL ignore the
 * click.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.app.bean.NewsEventBean;

public class NewsEventClickListener implements View.OnClickListener {
    public final NewsEventOwner owner;
    public final NewsEventBean mData;

    public NewsEventClickListener(NewsEventOwner newsAdapter, NewsEventBean data) {
        this.owner = newsAdapter;
        this.mData = data;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(mData.getViewUrl())) return;

        WebLauncher.openUrl(owner.mWrapper.context, mData.getViewUrl(),
                owner.mWrapper.context.getString(R.string.browser_launch_failed));
    }
}
