/*
 * Manages a cache directory tree on external storage plus a single text file at the storage root.
 * The static initializer creates the cache root with its icon and imCache subfolders when storage
 * is mounted. Otherwise cacheRoot stays null, and the path getters retry init before returning
 * null. readFile and writeFile are the shared text helpers used by the nineShow.txt methods.
 */
package com.cn.melritia.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cn.common.log.Logger;
import org.apache.http.util.EncodingUtils;

public class SdCardFiles {

	private static File cacheRoot;
	
	static{
		init();
	}
	
	public static String readFile(File f) {
		String str="";
		try {
			Logger.debug(new Object[] { "readFileSdcard",f.toString()});

			FileInputStream fileIS = new FileInputStream(f);
			int size = fileIS.available();
			byte[] buffer = new byte[size];
			fileIS.read(buffer);
			// Bytes are decoded as UTF-8; any failure leaves the result as the empty string.
			str = EncodingUtils.getString(buffer,"UTF-8");
			fileIS.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(new Object[] { "readFileSdcard",e.getMessage()});
		}
		  Logger.debug(new Object[] { str });
		return str;
	}

	/***
	 * @param dirPath
	 *            目录绝对路径
	 */
	public static List listImagePaths(String dirPath) {
		List imagesPaths=new ArrayList();
		File[] files=null;
		File file=new File(dirPath);
		try {
			if (file.exists()) {
				files = file.listFiles();
			}

			// If the directory does not exist, files stays null, the loop throws, the exception is
			// caught, and an empty list is returned.
			for (int i = 0; i < files.length; i++) {
				String path = files[i].getPath().toLowerCase();
				// Matching uses the lowercased path so ".JPG" also counts, but the added entry
				// keeps its original case.
				if (path.endsWith(".jpg") || path.endsWith(".png")) {
					Logger.debug(new Object[]{files[i].toString()});
					imagesPaths.add(files[i].toString());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The list holds only Strings, so it sorts in natural String order.
		Collections.sort(imagesPaths);
		return imagesPaths;
	}
	
	public static void init(){
		Logger.debug(new Object[]{"init director"});
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Logger.debug(new Object[] { "sdcard not mounted---------------" });
			Log.d("wy", "sdcard not mounted -----------");
		} else {
			cacheRoot=new File(Environment.getExternalStorageDirectory(),"NShowCache");
			// mkdir creates one level only, so the root must exist before its subfolders are made.
			ensureDir(cacheRoot);
			ensureDir(new File(cacheRoot,"icon/"));
			ensureDir(new File(cacheRoot,"imCache/"));
		}
	}
	
	public static void writeFile(File f,String data) {
		try {
			Logger.debug(new Object[]{"writeFileSdcard",f.toString(),data});

			FileOutputStream fileOS = new FileOutputStream(f);
			// getBytes encodes with the platform default charset.
			fileOS.write(data.getBytes());
			fileOS.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug(new Object[] { "writeFileSdcard",e.getMessage()});
		}
	}

	public static String getImCachePath(){
		if(cacheRoot==null){
			init();
			if(cacheRoot==null) return null;
		}
		
		String path=null;
		File file=new File(cacheRoot,"imCache/");
		 // A plain file with this name also triggers mkdir; path stays null whenever mkdir fails,
		 // so callers must handle null.
		 if (!file.exists() || file.isFile()){
			 if (!file.mkdir()){
				 Logger.debug(new Object[]{"创建目录失败"});					
			 }else{
				 path=file.getPath();
			 }
		 }else{
			 path=file.getPath();
		 }
		 
		 return path;
	}
	
	private static void ensureDir(File file){
		if (!file.exists() || file.isFile()){
			 if (!file.mkdir()){
				 Logger.debug(new Object[]{"创建目录失败"});					
			  }
		}
	}
	public static void saveToNineShowFile(String data){
		String sdpath=Environment.getExternalStorageDirectory().getAbsolutePath();
		File nineShowFile=new File(sdpath+File.separator+"nineShow.txt");
		// A missing file is created empty before writing.
		if(!nineShowFile.exists()){
			try {
				nineShowFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		writeFile(nineShowFile,data);
	}
	
	public static String getFramePath(){
		if(cacheRoot==null){
			init();
			if(cacheRoot==null) return null;
		}
		
		String path=null;
		File file=new File(cacheRoot,"frame/");
		 if (!file.exists() || file.isFile()){
			 if (!file.mkdir()){
				 Logger.debug(new Object[]{"创建目录失败"});					
			 }else{
				 path=file.getPath();
			 }
		 }else{
			 path=file.getPath();
		 }
		 
		 return path;
	}
	
	public static String readNineShowFile(){
		String sdpath=Environment.getExternalStorageDirectory().getAbsolutePath();
		File nineShowFile=new File(sdpath+File.separator+"nineShow.txt");
		// Creating a missing file here means the first read returns the empty string.
		if(!nineShowFile.exists()){
			try {
				nineShowFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return readFile(nineShowFile);
	}
}
