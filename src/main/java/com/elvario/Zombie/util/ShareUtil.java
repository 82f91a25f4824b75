/*
 * Builds a WeChat share and a WeChat Moments share from one title, text, image path and target
 * URL, registers both with the Umeng social controller, and opens its share panel. The constructor
 * only stores its arguments, and push does all the work. push can be called again to register the
 * same content and reopen the panel.
 */
package com.elvario.Zombie.util;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {
    private String content;// 分享正文
    private String title;// 分享标题
    private String picBitmap;// 分享图片
    private Activity context;
    private UMSocialService mController;
    private String targetUrl;


    public ShareUtil(UMSocialService controller, Activity act, String target,
                     String tit, String picture, String cont) {
        super();
        context = act;
        title = tit;
        picBitmap = picture;
        content = cont;
        mController = controller;
        targetUrl = target;
    }

    public void push() {

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(content);
        weixinContent.setTitle(title);
        weixinContent.setTargetUrl(targetUrl);


        UMImage localImage;

        if (picBitmap != null && !picBitmap.equals("")) {
            // The image is built from the picture string as given and passed to the local UMImage
            // constructor with the activity.
            localImage = new UMImage(context, picBitmap);
        } else {
            localImage = new UMImage(context, picBitmap);
        }

        weixinContent.setShareImage(localImage);
        // The WeChat session content is registered before the Moments content, and both reuse the
        // same image object.
        mController.setShareMedia(weixinContent);

        // 设置朋友圈分享的内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(content);
        circleMedia.setTitle(title);
        circleMedia.setShareImage(localImage);


        circleMedia.setTargetUrl(targetUrl);
        mController.setShareMedia(circleMedia);

        // Limits the panel to WeChat session and Moments, the two platforms whose content was set
        // above.
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        // 打开分享面板
        mController.openShare(context, false);

    }
}
