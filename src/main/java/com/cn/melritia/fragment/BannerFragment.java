/*
 * Shows one banner entry, passed in the arguments as a parcelable under "gwFilesVo", as either a
 * plain image or a second layout, based on its media type. The choice is applied once, when the
 * view is created.
 */
package com.cn.melritia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.entity.GwFilesVo;
import com.jj.mitao2.R;

public class BannerFragment extends YFragmentV4 {
	
	/**
	 * Requires arguments to have been set, since getArguments() is dereferenced directly. When the
	 * entry is missing, both views keep whatever visibility the layout gives them.
	 */
	private void updateMediaType(View rootView) {
		GwFilesVo vo=getArguments().getParcelable("gwFilesVo");
		ImageView imageView=(ImageView) rootView.findViewById(R.id.banner_item_image);
		RelativeLayout rLayout=(RelativeLayout) rootView.findViewById(R.id.banner_item_rLayout);
		if(vo!=null){
			int mediaType=vo.getMediaType();
			switch (mediaType) {
			// Media type 0 is the only value that shows the image; for example, 1, 5 or -1 all
			// show the relative layout instead.
			case 0:
				
				imageView.setVisibility(View.VISIBLE);
				rLayout.setVisibility(View.GONE);
				
				break;
			case 1:
				
				imageView.setVisibility(View.GONE);
				rLayout.setVisibility(View.VISIBLE);
				
				break;

			default:
				
				imageView.setVisibility(View.GONE);
				rLayout.setVisibility(View.VISIBLE);
				
				break;
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View rootView=inflater.inflate(R.layout.layout_banner, container,false);
		updateMediaType(rootView);
		return rootView;
	}
	
}
