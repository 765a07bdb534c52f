/*
 * Holds a response whose result is a list of UniteData entries, each carrying an id, an image, a
 * Long cash_time, a list of UniteBrand entries and a start flag. The nesting goes three levels
 * deep with non-static inner classes, so each UniteBrand is bound to a UniteData, which is bound
 * to a Unite. Only isStart is primitive; every other field stays null until its setter runs.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

public class Unite implements Serializable {
    private Integer code;
    private String message;
    private List<UniteData> result;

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

    public List<UniteData> getResult() {
        return result;
    }

    public void setResult(List<UniteData> result) {
        this.result = result;
    }

    public class UniteData implements Serializable {
        private Integer id;
        private String image;
        /**
         * Wrapper Long, so it is null when never set; unbox it only after a null check.
         */
        private Long cash_time;
        /**
         * Null, not an empty list, until setBrands is called.
         */
        private List<UniteBrand> brands;
        /**
         * The explicit false equals the default for a boolean field; getStart and setStart are its
         * only accessors, and nothing here links it to cash_time.
         */
        private boolean isStart = false;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Long getCash_time() {
            return cash_time;
        }

        public void setCash_time(Long cash_time) {
            this.cash_time = cash_time;
        }

        public List<UniteBrand> getBrands() {
            return brands;
        }

        public void setBrands(List<UniteBrand> brands) {
            this.brands = brands;
        }

        public boolean getStart() {
            return isStart;
        }

        public void setStart(boolean start) {
            isStart = start;
        }

        public class UniteBrand implements Serializable{
            private Integer promotion_id;
            private Integer brand_id;
            private String brand_image;

            public Integer getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(Integer brand_id) {
                this.brand_id = brand_id;
            }

            public Integer getPromotion_id() {
                return promotion_id;
            }

            public void setPromotion_id(Integer promotion_id) {
                this.promotion_id = promotion_id;
            }

            public String getBrand_image() {
                return brand_image;
            }

            public void setBrand_image(String brand_image) {
                this.brand_image = brand_image;
            }
        }
    }
}
