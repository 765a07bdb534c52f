package com.selritra.longran.model.bean;

import java.util.List;

/** 多张 base64 图片上传的返回：result 为图片地址列表 */
public class ImageList {
	private List<String> result;

	public List<String> getResult() {
		return result;
	}
}
