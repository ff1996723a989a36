package com.garsabex.decoration_company.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * 消息推送
 */

public class MyJCommonService extends JCommonService {
}
