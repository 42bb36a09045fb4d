/*
 * Pages banner entries in a ViewPager, optionally looping. When looping, getCount reports
 * Integer.MAX_VALUE and instantiateItem maps each pager position back into the list with a modulo,
 * so pager page 7 of a 3-banner list shows banner 1. Each page is inflated fresh, filled from a
 * GwFilesVo (image, title, underlined message, colours, media type) and given two click listeners
 * that report the list index to the shared OnBannerItemClickListener. getItemPosition always
 * returns POSITION_NONE, so setBanners makes the pager rebuild every page.
 */
package com.cn.melritia.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.melritia.entity.GwFilesVo;
import com.cn.bravatix.util.StringUtils;
import com.android.volley.toolbox.ImageLoader;
import com.jj.mitao2.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Starts true but the constructor always overwrites it with the loop argument.
     */
    private boolean         loopEnabled = true;
    private List            banners;
    private LayoutInflater  inflater;
    private ImageLoader     imageLoader;

    /**
     * Package-visible so the two click listeners can read it on each click; it may be null.
     */
    OnBannerItemClickListener   listener;
    
    public BannerPagerAdapter(Context context, List banners, boolean loop, ImageLoader imageLoader) {
        this.banners = banners;
        this.loopEnabled = loop;
        this.imageLoader = imageLoader;

        this.inflater = LayoutInflater.from(context);
    }

    @SuppressWarnings("unchecked")
    private void bindItem(View view, int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.banner_item_image);
        RelativeLayout rLayout=(RelativeLayout)view.findViewById(R.id.banner_item_rLayout);
        TextView look=(TextView)view.findViewById(R.id.banner_item_look);
        TextView title=(TextView)view.findViewById(R.id.banner_item_title);
        TextView msg=(TextView)view.findViewById(R.id.banner_item_msg);
        // The position arriving here is already reduced modulo the list size, so it is a valid
        // list index.
        GwFilesVo  banner = (GwFilesVo) banners.get(position);
        if(banner != null){
        	if(imageLoader != null){
                // An empty URL is passed when the banner has no image; ImageLoadListener only sets
                // a bitmap when one actually arrives.
                imageLoader.get(StringUtils.isEmpty(banner.getAppShowImg())?"":banner.getAppShowImg(), new ImageLoadListener(this, imageView));
            }      
        	title.setText(banner.getTitle());
        	msg.setText(banner.getContent());
        	msg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        	msg.getPaint().setAntiAlias(true);//设置画笔抗锯齿
        	// Colours are stored without the leading hash, so one is prepended, e.g. "FF0000"
        	// becomes "#FF0000"; a malformed or null value makes parseColor throw, which is logged
        	// and leaves the colour from the layout.
        	try {
        		
        		title.setTextColor(Color.parseColor("#"+banner.getTitleColor()));
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	try {
        		
        		msg.setTextColor(Color.parseColor("#"+banner.getContentColor()));
            } catch (Exception e) {
            	e.printStackTrace();
            }
        	
        	// Media type 0 shows the plain image and hides the relative layout, 1 does the
        	// reverse; any other value keeps the visibility as inflated.
        	switch (banner.getMediaType()) {
			case 0:
				imageView.setVisibility(View.VISIBLE);
				rLayout.setVisibility(View.GONE);
				break;
			case 1:
				imageView.setVisibility(View.GONE);
				rLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
        }
        // Listeners are attached even when the banner is null and carry the list index rather than
        // the pager position.
        imageView.setOnClickListener(new BannerImageClickListener(this,position));
        look.setOnClickListener(new BannerLookClickListener(this,position));
    }

    public void setOnItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public void setBanners(List banners) {
        if (banners != null) {
            this.banners = banners;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.loopEnabled ? Integer.MAX_VALUE : this.banners.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page tells the pager that no existing page is still
        // valid after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.layout_banner, container, false);

        container.addView(view);
        this.bindItem(view, position % this.banners.size());

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
