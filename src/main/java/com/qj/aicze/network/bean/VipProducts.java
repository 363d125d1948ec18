/*
 * VipProducts: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * All prices and the quantity are strings, so a caller must parse them, e.g.
 * Double.parseDouble("9.9"), before doing arithmetic; realprice is the only field with a setter.
 */
public class VipProducts {
    private String realprice;
    private String firstpromoteprice;
    private String orginalprice;
    private String productname;
    private String productid;
    private String title;
    private String sellquantity;
    private String note;

    public VipProducts() {
    }

    /** A plan built from a local charge entry, in the argument order of the VIP centre's call. */
    public VipProducts(String arg0, int days, String arg2, String arg3, String language, String arg5, int price, String productid, String arg8, String productname, int producttype, int quantity, String realprice, String arg13, String arg14, String note, String title, int arg17, int arg18) {
        // Five of the nineteen arguments are stored: realprice, productname, productid, title and
        // note; firstpromoteprice, orginalprice and sellquantity stay null for plans built this
        // way, so their getters return null.
        this.realprice = realprice;
        this.productname = productname;
        this.productid = productid;
        this.title = title;
        this.note = note;
    }

    public String getRealprice() {
        return realprice;
    }

    /**
     * Replaces only the price; every other field stays as built.
     */
    public void setRealprice(String realprice) {
        this.realprice = realprice;
    }

    public String getFirstpromoteprice() {
        return firstpromoteprice;
    }

    public String getOrginalprice() {
        return orginalprice;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductid() {
        return productid;
    }

    public String getTitle() {
        return title;
    }

    public String getSellquantity() {
        return sellquantity;
    }

    public String getNote() {
        return note;
    }
}
