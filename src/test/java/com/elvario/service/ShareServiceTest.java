/*
 * Shares through JniService.share. It checks that the panel opens for WeChat and Moments, and that
 * both get the same title, text, link and sharePicture content.
 */
package com.elvario.service;

import static org.junit.Assert.assertEquals;

import com.elvario.AppTestCase;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.Arrays;

import org.junit.Test;

public class ShareServiceTest extends AppTestCase {

	@Test
	public void shareOpensThePanelForWeChatAndMomentsEachWithItsContent() throws Exception {
		JniService.share(0, "T", "C", "http://x");
		settle(0);

		UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
		assertEquals(Arrays.asList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE), service.openedPanel);
		// The content's expected text form: title, text, link and picture joined by " | ".
		String content = "T | C | http://x | " + setting("sharePicture");
		assertEquals(content, service.shareMedia.get(SHARE_MEDIA.WEIXIN).toString());
		assertEquals(content, service.shareMedia.get(SHARE_MEDIA.WEIXIN_CIRCLE).toString());
	}
}
