// Stand-in for ShareSDK's OnekeyShare (not served): shows no editor and reaches no platform; the share completes at once.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * show() completes the share on the main looper: the callback's onComplete gets the platform and
 * the content that was set (title, text, titleUrl, url, imageUrl, comment, site, siteUrl).
 * The editor and login choices (silent, theme, dialog mode, SSO, custom logo, venue) are accepted
 * and have no effect.
 */
public class OnekeyShare {
    private final HashMap<String, Object> content = new HashMap<>();
    private String platform;
    private PlatformActionListener callback;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setSilent(boolean silent) {
    }

    public void setTheme(OnekeyShareTheme theme) {
    }

    public void setDialogMode() {
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform target = new Platform(platform);
        final HashMap<String, Object> shared = new HashMap<>(content);
        final PlatformActionListener listener = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(target, Platform.ACTION_SHARE, shared);
            }
        });
    }
}
