/*
 * Holds one paged product-list response: a top-level code and message, and a result carrying page,
 * pageSize, total and a list of product entries. The three levels nest as non-static inner
 * classes, so a SeckillProductData instance exists only tied to a SeckillProductResult, which in
 * turn is tied to a SeckillProduct. Every field is read and written only through plain getters and
 * setters with no checks. Any field that is never set stays null, apart from the primitive isCheck
 * flag.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

public class SeckillProduct implements Serializable {
    /**
     * Boxed Integer, so it is null when never set; the model classes in this document null-check
     * the same field of their beans before comparing it with 0, because unboxing null throws
     * NullPointerException.
     */
    private Integer code;
    private String message;
    /**
     * Null until setResult is called, so a caller must check it before reading page, total or
     * data.
     */
    private SeckillProductResult result;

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

    public SeckillProductResult getResult() {
        return result;
    }

    public void setResult(SeckillProductResult result) {
        this.result = result;
    }

    /**
     * Non-static inner class: every instance holds a hidden reference to the SeckillProduct it was
     * created from, and serializing it also serializes that outer object, which only works because
     * SeckillProduct is Serializable as well.
     */
    public class SeckillProductResult implements Serializable{
        /**
         * Null, not an empty list, until setData is called; callers that iterate it must check
         * first.
         */
        private List<SeckillProductData> data;
        private Integer page;
        private Integer pageSize;
        /**
         * Nothing here relates total to data.size() or to page and pageSize; each holds whatever
         * was set.
         */
        private Integer total;

        public Integer getPage() {
            return page;
        }

        public void setPage(Integer page) {
            this.page = page;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<SeckillProductData> getData() {
            return data;
        }

        public void setData(List<SeckillProductData> data) {
            this.data = data;
        }

        /**
         * Also non-static, so each entry is bound to a SeckillProductResult instance rather than
         * directly to SeckillProduct.
         */
        public class SeckillProductData implements Serializable{
            private Integer product_id;
            private Integer note_id;
            private String image_url;
            private String product_name;
            private Integer sale_num;
            /**
             * Both prices are kept as Strings, so any arithmetic or comparison on them needs the
             * caller to parse them first.
             */
            private String old_price;
            private String promotion_price;
            private String model;
            private String title;
            private Integer promotion_num;
            private Integer note_count;
            private Integer note_state;
            private Integer person_product_num;
            private Integer bili;
            private String strtime;
            /**
             * The only primitive field: it starts false and can never be null, unlike every other
             * field in these classes.
             */
            private boolean isCheck;

            public Integer getProduct_id() {
                return product_id;
            }

            public void setProduct_id(Integer product_id) {
                this.product_id = product_id;
            }

            public Integer getNote_id() {
                return note_id;
            }

            public void setNote_id(Integer note_id) {
                this.note_id = note_id;
            }

            /**
             * Reads the same field as getCheck, so the two accessors always return the same value.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public Integer getSale_num() {
                return sale_num;
            }

            public void setSale_num(Integer sale_num) {
                this.sale_num = sale_num;
            }

            public String getOld_price() {
                return old_price;
            }

            public void setOld_price(String old_price) {
                this.old_price = old_price;
            }

            public String getPromotion_price() {
                return promotion_price;
            }

            public void setPromotion_price(String promotion_price) {
                this.promotion_price = promotion_price;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Integer getPromotion_num() {
                return promotion_num;
            }

            public void setPromotion_num(Integer promotion_num) {
                this.promotion_num = promotion_num;
            }

            public Integer getNote_count() {
                return note_count;
            }

            public void setNote_count(Integer note_count) {
                this.note_count = note_count;
            }

            public Integer getNote_state() {
                return note_state;
            }

            public void setNote_state(Integer note_state) {
                this.note_state = note_state;
            }

            public Integer getPerson_product_num() {
                return person_product_num;
            }

            public void setPerson_product_num(Integer person_product_num) {
                this.person_product_num = person_product_num;
            }

            public Integer getBili() {
                return bili;
            }

            public void setBili(Integer bili) {
                this.bili = bili;
            }

            public String getStrtime() {
                return strtime;
            }

            public void setStrtime(String strtime) {
                this.strtime = strtime;
            }

            public boolean getCheck() {
                return isCheck;
            }

            /**
             * The only method that writes isCheck.
             */
            public void setCheck(boolean check) {
                isCheck = check;
            }
        }
    }
}
