package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONObject;

/**
 * zip更新文件封装
 * 
 * 
 */
public class ZipInfo extends JsonParseInterface {

	/**
	 * "a",id(int)、
	 * "b",zipUrl(zip包的url地址,String)、
	 * "c",zip包文件大小(格式：字节byte, 非kb,long)、
	 * "d",zip包数据md5值( String )、
	 * "e",clientType(客户端类型(0ios/1Android)、
	 * "f",version(版本号: "1.0.0",String)、
	 * "g",modelDesc ( 描述 String )、
	 * "h",modelCode ( 模块代号 String )、
	 * "i", updateTime ( 更新时间 String )、
	 * "j",explain 文件内容说明(String)
	 * "k",status(int)(状态)
	 */

	private int id;// (int)Id
	private String zipUrl; // (String)zip包fileUrl
	private double fileSize; // (double)文件大小，单位字节
	private String md5; // (String)md5
	private int clientType; // (int)客户端类型(0ios/1Android)
	private String version; // (String)版本
	private String modelDesc; // (String)描述
	private String modelCode; // (String)代号
	private String updateTime; // updateTime (String)时间
	private String explain; // (String) explain (String)描述
	private int status; // status (int)状态
	/**
	 * Local download state, never read from or written to JSON.
	 */
	private int isDownloaded;  // 是否已经下载
	/**
	 * Bytes downloaded so far, set locally and compared against fileSize.
	 */
	private double curSize;  // 当前下载的包大小


	/**
	 * This type is only parsed; it returns no request packet.
	 */
	@Override
	public JSONObject buildJson() {
		// Callers get null here, not an empty object.
		return null;
	}

	public int getIsDownloaded() {
		return isDownloaded;
	}

	public void setIsDownloaded(int isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	@Override
	public void parseJson(JSONObject json) {
		if (json == null)
			return;
		this.json = json;

		id = getInt("a", 0); // (int)Id
		zipUrl = getString("b"); // (String)zip包fileUrl
		// The size is read as a long byte count and widened to double, e.g. 1048576 becomes
		// 1048576.0.
		fileSize = getLong("c", 0); // (double)文件大小，单位字节
		md5 = getString("d"); // (String)md5
		clientType = getInt("e", 0); // (int)客户端类型(0ios/1Android)
		version = getString("f"); // (String)版本
		modelDesc = getString("g"); // (String)描述
		modelCode = getString("h"); // (String)代号
		// Key "i" carries the update time, as in the key list above.
		updateTime = getString("i");
		explain = getString("j"); // (String)描述
		status = getInt("k", 0); // (int)状态
	}

	@Override
	public String getShortName() {
		// Fixed literal that does not match the class name.
		return "imagepackageconfigvo";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getZipUrl() {
		return zipUrl;
	}

	public void setZipUrl(String zipUrl) {
		this.zipUrl = zipUrl;
	}

	public double getFileSize() {
		return fileSize;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public double getCurSize() {
		return curSize;
	}

	public void setCurSize(double curSize) {
		this.curSize = curSize;
	}
}
