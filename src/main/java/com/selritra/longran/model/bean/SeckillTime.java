/*
 * Holds a response whose result is a list of time-slot entries, each with ids, a state code, a
 * Long longtime, a Boolean iscurrent flag, an image string and several time strings.
 * SeckillTimeData is a non-static inner class, so each entry is bound to an enclosing SeckillTime
 * instance. Apart from the primitive isCheck, every field is a wrapper or a String and stays null
 * until set.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

public class SeckillTime implements Serializable {
    private Integer code;
    private String message;
    private List<SeckillTimeData> result;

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

    public List<SeckillTimeData> getResult() {
        return result;
    }

    public void setResult(List<SeckillTimeData> result) {
        this.result = result;
    }

    public class SeckillTimeData implements Serializable{
        private Integer pid;
        private Integer time_id;
        private Integer state;
        /**
         * Long, not long: getLongtime can return null, and unboxing that into a long throws
         * NullPointerException.
         */
        private Long longtime;
        /**
         * Boolean wrapper with three states, true, false, or null when never set; a test such as
         * if (getIscurrent()) throws on null.
         */
        private Boolean iscurrent;
        private String imgurl;
        private String strtime;
        private String pstart_time;
        private String pend_time;
        /**
         * Primitive flag, false until setCheck is called; getCheck is its only reader.
         */
        private boolean isCheck;

        public Integer getPid() {
            return pid;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public Integer getTime_id() {
            return time_id;
        }

        public void setTime_id(Integer time_id) {
            this.time_id = time_id;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Long getLongtime() {
            return longtime;
        }

        public void setLongtime(Long longtime) {
            this.longtime = longtime;
        }

        public Boolean getIscurrent() {
            return iscurrent;
        }

        public void setIscurrent(Boolean iscurrent) {
            this.iscurrent = iscurrent;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getStrtime() {
            return strtime;
        }

        public void setStrtime(String strtime) {
            this.strtime = strtime;
        }

        public String getPstart_time() {
            return pstart_time;
        }

        public void setPstart_time(String pstart_time) {
            this.pstart_time = pstart_time;
        }

        public String getPend_time() {
            return pend_time;
        }

        public void setPend_time(String pend_time) {
            this.pend_time = pend_time;
        }

        public boolean getCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
