/*
 * Holds a response whose result pairs an imageStr with a vkey, both plain Strings kept in the
 * non-static inner class VcodeData. No field is checked or converted, and each stays null until
 * its setter runs.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

public class Vcode implements Serializable {
    private Integer code;
    private String message;
    private VcodeData result;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VcodeData getResult() {
        return result;
    }

    public void setResult(VcodeData result) {
        this.result = result;
    }

    /**
     * Non-static, so each VcodeData is tied to an outer Vcode instance.
     */
    public class VcodeData implements Serializable {
        private String imageStr;
        private String vkey;

        public String getImageStr() {
            return imageStr;
        }

        public void setImageStr(String imageStr) {
            this.imageStr = imageStr;
        }

        public String getVkey() {
            return vkey;
        }

        public void setVkey(String vkey) {
            this.vkey = vkey;
        }
    }
}
