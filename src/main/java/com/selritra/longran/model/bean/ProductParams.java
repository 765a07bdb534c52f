/*
 * Models a parameter list: ProductParamsData wraps a list of Params, each a name and param string
 * pair, and either may be null.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品参数 */
public class ProductParams {
	private Integer code;
	private String message;
	private ProductParamsData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ProductParamsData getResult() {
		return result;
	}

	public static class ProductParamsData {
		private List<Params> params;

		public List<Params> getParams() {
			return params;
		}

		public static class Params {
			private String name;
			private String param;

			public String getName() {
				return name;
			}

			public String getParam() {
				return param;
			}
		}
	}
}
