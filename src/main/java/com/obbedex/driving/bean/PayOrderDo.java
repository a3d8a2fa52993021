/*
 * Payment record extending Result, so it also carries code, msg and isOK. It holds the order id,
 * amount, pay type, money detail, coupon ids and mileage, all as strings with plain getters and
 * setters. Nothing is parsed or checked.
 */
package com.obbedex.driving.bean;

import com.obbedex.driving.base.Result;

public class PayOrderDo extends Result {
        private String id;
        private String realMoney;
        private String payType;
        private String moneyDetail;
        /**
         * All coupon ids sit in one string; this class neither splits nor validates them.
         */
        private String userCouponIds;
        private String mileage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getRealMoney() {
            return realMoney;
        }

        public void setRealMoney(String realMoney) {
            this.realMoney = realMoney;
        }

        public String getMoneyDetail() {
            return moneyDetail;
        }

        public void setMoneyDetail(String moneyDetail) {
            this.moneyDetail = moneyDetail;
        }

        public String getUserCouponIds() {
            return userCouponIds;
        }

        public void setUserCouponIds(String userCouponIds) {
            this.userCouponIds = userCouponIds;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }
    }
