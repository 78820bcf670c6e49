/*
 * Holds a list of vehicle records, each with a bleName, two password strings, a MAC string and an
 * un_bind flag, next to a status string and an isLastData flag. Data moves only through getters
 * and setters; nothing is validated here.
 */
package com.example.king.taotao.bean;

import java.util.List;

public class BindBean {
    private boolean isLastData;
    private String status;
    /**
     * Null until setVehicleArr runs; the getter hands back this same reference.
     */
    private List<VehicleArrBean> vehicleArr;

    public boolean isIsLastData() {
        return isLastData;
    }

    public void setIsLastData(boolean isLastData) {
        this.isLastData = isLastData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<VehicleArrBean> getVehicleArr() {
        return vehicleArr;
    }

    public void setVehicleArr(List<VehicleArrBean> vehicleArr) {
        this.vehicleArr = vehicleArr;
    }

    public static class VehicleArrBean {
        private String bleName;
        private String blePassword;
        private String lockCarPassword;
        /**
         * Kept as a plain String with no format check.
         */
        private String mac;
        /**
         * Defaults to false; its accessor follows the boolean bean pattern as isUn_bind.
         */
        private boolean un_bind;

        public boolean isUn_bind() {
            return un_bind;
        }

        public void setUn_bind(boolean un_bind) {
            this.un_bind = un_bind;
        }

        /**
         * Lists four fields only; un_bind does not appear in this text, so output built from it
         * will not show the flag.
         */
        @Override
        public String toString() {
            return "VehicleArrBean{" +
                    "bleName='" + bleName + '\'' +
                    ", blePassword='" + blePassword + '\'' +
                    ", lockCarPassword='" + lockCarPassword + '\'' +
                    ", mac='" + mac + '\'' +
                    '}';
        }

        public String getBleName() {
            return bleName;
        }

        public void setBleName(String bleName) {
            this.bleName = bleName;
        }

        public String getBlePassword() {
            return blePassword;
        }

        public void setBlePassword(String blePassword) {
            this.blePassword = blePassword;
        }

        public String getLockCarPassword() {
            return lockCarPassword;
        }

        public void setLockCarPassword(String lockCarPassword) {
            this.lockCarPassword = lockCarPassword;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }
    }
}
