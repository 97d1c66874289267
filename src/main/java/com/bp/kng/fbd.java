package com.bp.kng;

public class fbd {
    private String credits;
    private String couponName;
    private String title;
    private String rate;
    private String type;
    private String status;


    public fbd(String title, String type, String status, String rate,  String credits, String couponName) {
        this.title = title;
        this.type = type;
        this.rate = rate;
        this.status = status;
        this.credits = credits;
        this.couponName = couponName;
    }
    public String getBaslik() {
        return title;
    }

    public String getTr() {
        return type;
    }

    public String getOran() {
        return rate;
    }



    public String getSt() {
        return status;
    }

    public String getKrd() {
        return credits;
    }
    public String getKpk() {
        return couponName;
    }

}
