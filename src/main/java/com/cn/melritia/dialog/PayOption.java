/*
 * Immutable row data read through package-private getters: the channel code and the icon resource
 * id are ints, and the name is the text shown.
 */
package com.cn.melritia.dialog;

/**
 * One payment channel row: channel code, icon and name.
 */
class PayOption {
    private final int channel;
    private final int icon;
    private final String name;

    PayOption(int channel, int icon, String name) {
        this.channel = channel;
        this.icon = icon;
        this.name = name;
    }

    int getChannel() {
        return channel;
    }

    int getIcon() {
        return icon;
    }

    String getName() {
        return name;
    }
}
