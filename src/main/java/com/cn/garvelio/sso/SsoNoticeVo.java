package com.cn.garvelio.sso;

/**
 * 单点登录过程中服务方发来的提示
 */
public class SsoNoticeVo {
}
