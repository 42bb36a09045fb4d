/*
 * Shows a channel registration screen over a background bitmap decoded from a raw resource.
 * onCreate decodes the bitmap before binding views, because binding hands that bitmap to the
 * background ImageView. It then sets up the live-register entry and starts ChannelLoadTask2. The
 * bitmap is recycled on destroy and the back key is swallowed. A helper announces a fresh
 * registration on the shared login-state broadcast action.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cn.common.log.Logger;
import com.cn.melritia.custom.YActivity;
import com.cn.melritia.entity.ChannelVo;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

import java.io.IOException;
import java.io.InputStream;

public class ChannelRegisterActivity extends YActivity {
   ChannelVo channelVo;
   LinearLayout liveRegisterLayout;
   private Bitmap background;

   @SuppressWarnings("deprecation")
private void loadBackground(int resId) {
      InputStream inputStream = null;

      try {
    	     BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
             bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
             bitmapOptions.inDither = false;
             bitmapOptions.inPreferredConfig = null;
             // The purgeable and input-shareable options are deprecated on the platform, hence the
             // suppression on this method.
             bitmapOptions.inPurgeable = true;
             bitmapOptions.inInputShareable = true;
             inputStream = this.getResources().openRawResource(resId);
             this.background = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
         
      }catch(OutOfMemoryError e){
    	e.printStackTrace();
    	Logger.log("内存溢出");
      } catch (Exception e) {
    	e.printStackTrace();
      }finally{
    	  if(inputStream != null){
	    	   try {
	               inputStream.close();
	           } catch (IOException e) {
	               e.printStackTrace();
	           }
    	  }
      }
      
   }

   /**
    * Uses the same action as the other login-state broadcasts, with nowRegister set to true.
    */
   final void sendRegisterBroadcast() {
      Intent stateIntent = new Intent();
      stateIntent.setAction("com.cn.melritia.broadcast.login.state.change");
      stateIntent.putExtra("nowRegister", true);
      this.sendBroadcast(stateIntent);
   }

   @Override
   protected void bindBackButton() {
      // The back view gets ChannelRegisterSaveClick and the register view gets
      // ChannelRegisterFinishClick.
      ImageView skip = (ImageView)this.findViewById(R.id.back);
      skip.setOnClickListener(new ChannelRegisterSaveClick(this));
      ImageView finish = (ImageView)this.findViewById(R.id.register);
      finish.setOnClickListener(new ChannelRegisterFinishClick(this));
      ImageView bg = (ImageView)this.findViewById(R.id.register_channel_bg);
      // Relies on loadBackground having run first; otherwise this sets a null bitmap.
      bg.setImageBitmap(this.background);
   }

   public void initLiveRegister() {
      this.liveRegisterLayout = (LinearLayout)this.findViewById(R.id.channel_live_register);
      // The live entry is hidden when the channel flag channel_register is true and shown
      // otherwise.
      if(MemberPrefs.getChannelBoolean(this, "channel_register")) {
         this.liveRegisterLayout.setVisibility(View.GONE);
      } else {
         this.liveRegisterLayout.setVisibility(View.VISIBLE);
      }

      this.liveRegisterLayout.setOnClickListener(new ChannelRegisterSkipClick(this));
      ChannelLoadTask2 loadTask = new ChannelLoadTask2(this);
      // Runs the task with an empty argument array; the task was constructed with this activity.
      loadTask.execute(new String[0]);
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_channel_register);
      super.initApp();
      this.loadBackground(R.drawable.channel_register_bg);
      this.bindBackButton();
      this.initLiveRegister();
   }

   @Override
   protected void onDestroy() {
      // Recycling releases the pixel memory right away; the null check covers a failed decode.
      if(this.background != null) {
         this.background.recycle();
      }

      super.onDestroy();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // 4 is KeyEvent.KEYCODE_BACK; back is consumed and every other key goes to the default
      // handling.
      return keyCode != 4?super.onKeyDown(keyCode, event):true;
   }
}
