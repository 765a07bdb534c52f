/*
 * Models a brand's header response: name, logo, background image, a follow state and a fan count.
 */
package com.selritra.longran.model.bean;

/** 品牌头部 */
public class BrandHead {
	private Integer code;
	private String message;
	private BrandHeadData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public BrandHeadData getResult() {
		return result;
	}

	/** collect_state 1 为已关注 */
	public static class BrandHeadData {
		private String brand_name;
		private String logo;
		private String bg_image;
		/**
		 * Boxed Integer, so compare it with equals or unbox it after a null check; using ==
		 * against another boxed value can fail outside the small cached range.
		 */
		private Integer collect_state;
		private Integer fans_num;

		public String getBrand_name() {
			return brand_name;
		}

		public String getLogo() {
			return logo;
		}

		public String getBg_image() {
			return bg_image;
		}

		public Integer getCollect_state() {
			return collect_state;
		}

		public Integer getFans_num() {
			return fans_num;
		}
	}
}
