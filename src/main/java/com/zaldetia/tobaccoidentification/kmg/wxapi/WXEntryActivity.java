/*
 * Adds no code of its own; all WeChat callback handling is inherited from WXCallbackActivity.
 */
package com.zaldetia.tobaccoidentification.kmg.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
