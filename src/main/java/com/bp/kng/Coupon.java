/*
 * Immutable holder for one coupon's six text values, all kept as strings exactly as they arrive;
 * getBaslik and getOran return the title and rate.
 */
package com.bp.kng;

public class Coupon {
    private String credits;
    private String couponName;
    private String title;
    private String rate;
    private String type;
    private String status;


    /**
     * Argument order differs from field order: title, type, status, rate, credits, couponName.
     */
    public Coupon(String title, String type, String status, String rate,  String credits, String couponName) {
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

    public String getType() {
        return type;
    }

    public String getOran() {
        return rate;
    }



    public String getStatus() {
        return status;
    }

    public String getCredits() {
        return credits;
    }
    public String getCouponName() {
        return couponName;
    }

}
