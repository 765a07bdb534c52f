/*
 * Holds a list of design cases in the field ds. Each case carries space, style and color labels, a
 * case ID, an image, a name and a download path, all as strings.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

public class SceneDesignCase implements Serializable {

	private List<SceneDesignCaseData> ds;

	public List<SceneDesignCaseData> getDs() {
		return ds;
	}

	public void setDs(List<SceneDesignCaseData> ds) {
		this.ds = ds;
	}

	/**
	 * Has its own serialVersionUID of 1 while the outer class declares none, so the outer one gets
	 * a computed UID. Being non-static, each case also keeps a reference to the outer list holder.
	 */
	public class SceneDesignCaseData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String space;
		private String style;
		/**
		 * The upper-case field names are paired with conventionally named accessors; for example,
		 * getColor returns Color.
		 */
		private String Color;
		private String CaseID;
		private String DesignImage;
		private String DesignName;

		private String downPath;

		public String getCaseID() {
			return CaseID;
		}

		public void setCaseID(String caseID) {
			CaseID = caseID;
		}

		public String getDesignImage() {
			return DesignImage;
		}

		public void setDesignImage(String designImage) {
			DesignImage = designImage;
		}

		public String getDesignName() {
			return DesignName;
		}

		public void setDesignName(String designName) {
			DesignName = designName;
		}

		public String getDownPath() {
			return downPath;
		}

		public void setDownPath(String downPath) {
			this.downPath = downPath;
		}

		public String getSpace() {
			return space;
		}

		public void setSpace(String space) {
			this.space = space;
		}

		public String getStyle() {
			return style;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public String getColor() {
			return Color;
		}

		public void setColor(String color) {
			Color = color;
		}
		

	}

}
