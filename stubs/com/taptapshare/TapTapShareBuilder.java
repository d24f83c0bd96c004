// Stand-in for the TapTap share library: opens the share page at the core's share URL with an Intent.
package com.taptapshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taptap.sdk.kit.internal.TapTapKit;

import java.util.ArrayList;
import java.util.Collections;

public class TapTapShareBuilder {
    public static final int NO_SHARE_URL = 1;
    private final Intent intent = new Intent(Intent.ACTION_VIEW);

    public TapTapShareBuilder addTitle(String title) {
        intent.putExtra("title", title);
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        intent.putExtra("contents", contents);
        return this;
    }

    public TapTapShareBuilder addHashtagIds(String hashtagIds) {
        intent.putExtra("hashtag_ids", hashtagIds);
        return this;
    }

    public TapTapShareBuilder addAppId(String appId) {
        intent.putExtra("app_id", appId);
        return this;
    }

    public TapTapShareBuilder addGroupLabelId(String groupLabelId) {
        intent.putExtra("group_label_id", groupLabelId);
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> footerImageUrls) {
        intent.putParcelableArrayListExtra("footer_image_urls", footerImageUrls);
        return this;
    }

    public TapTapShareBuilder build() {
        return this;
    }

    /** 0 when the share page was started, NO_SHARE_URL when the core has none. */
    public int share(Activity activity) {
        Object url = TapTapKit.execute("TapTapCore", "getShareUrl", Collections.singletonMap("type", "uri"));
        if (!(url instanceof String) || TextUtils.isEmpty((String) url)) {
            return NO_SHARE_URL;
        }
        intent.setData(Uri.parse((String) url));
        activity.startActivity(intent);
        return 0;
    }
}
