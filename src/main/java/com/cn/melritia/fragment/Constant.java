package com.cn.melritia.fragment;

/**
 * Request values of the legacy password screens.
 */
class Constant {
    /** The key that asks the code request for a reset e-mail instead of an image-code check. */
    static final String CS_SEND_EMAIL = "sendEmail";
}
