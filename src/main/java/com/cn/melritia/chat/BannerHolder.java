/*
 * Plain holder that keeps its owning ChatMessageAdapter plus the time, title, subtitle, network
 * image and nested list views it caches for one row.
 */
package com.cn.melritia.chat;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

final class BannerHolder {

    final ChatMessageAdapter owner;

    TextView         timeView;
    TextView         titleView;
    TextView         subtitleView;
    NetworkImageView imageView;
    RecyclerView     listView;

    BannerHolder(ChatMessageAdapter owner) {
        this.owner = owner;
    }

}
