/*
 * Response whose only field is a String result, read through a getter.
 */
package com.selritra.longran.model.bean;

/** base64 图片上传的返回：result 为图片地址 */
public class ImageBase64 {
	private String result;

	public String getResult() {
		return result;
	}
}
