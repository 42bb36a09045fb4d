/*
 * Paging values exchanged as strings under keys "a" (count), "b" (page number) and "c" (page
 * limit). buildJson writes all three, buildJson2 only page number and limit, and both replace the
 * shared json field. These call json.put directly, so a null field is dropped but an empty one is
 * written as "".
 */
package com.cn.melritia.entity.im.forhttp;

import org.json.JSONObject;

public class Page extends JsonParseInterface{
	private String pageNum;
	private String count;
	private String pagelimit;
	
	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			json.put("a", count);
			json.put("b", pageNum);
			json.put("c", pagelimit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public JSONObject buildJson2() {
		try {
			json = new JSONObject();
			json.put("b", pageNum);
			json.put("c", pagelimit);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
	
	public String getCount() {
		return count;
	}

	public String getPageNum() {
		return pageNum;
	}

	public String getPagelimit() {
		return pagelimit;
	}

	@Override
	public String getShortName() {
		// Uses the runtime class, so a subclass gets its own lower-cased name instead of "page".
		return getClass().getSimpleName().toLowerCase();
	}

	@Override
	public void parseJson(JSONObject jObject) {
		if(jObject!=null){
			json = jObject;
			count = getString("a");	
			pageNum= getString("b");
			pagelimit= getString("c");
		}
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}

	public void setPagelimit(String pagelimit) {
		this.pagelimit = pagelimit;
	}
	
	@Override
	public String toString() {
		return "Page{" +
				"count='" + count + '\'' +
				", pageNum='" + pageNum + '\'' +
				", pagelimit='" + pagelimit + '\'' +
				'}';
	}
	
}
