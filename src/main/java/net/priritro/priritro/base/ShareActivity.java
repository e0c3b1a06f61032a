/*
 * Shares content through the ShareSDK one-key share dialog. Subclasses supply the title, link,
 * text and image through four abstract getters, and a click on the share view or a direct call to
 * showShare opens the dialog.
 */
package net.priritro.priritro.base;

import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import net.priritro.priritro.R;

public abstract class ShareActivity extends BaseActivity {
    abstract protected String getShareTitle();

    abstract protected String getShareUrl();

    abstract protected String getShareText();

    abstract protected String getShareImage();

    @OnClick(R.id.share)
    public void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getShareTitle());
        oks.setTitleUrl(getShareUrl());
        oks.setText(getShareText());
        oks.setImageUrl(getShareImage());
        // The single share URL is used as the title link, the content link and the site link.
        oks.setUrl(getShareUrl());
        oks.setSite(getString(R.string.app_name));

        oks.setSiteUrl(getShareUrl());

// 启动分享GUI
        oks.show(this);
    }
}
