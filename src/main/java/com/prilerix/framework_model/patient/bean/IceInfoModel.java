package com.prilerix.framework_model.patient.bean;

/**
 * Body of PATCH profile/ices/iceinfo/: ID number, home address and emergency contact.
 */
public class IceInfoModel {
    private String id_number;
    private AddressBean address;
    private IceContactBean ice_contact;

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public IceContactBean getIce_contact() {
        return ice_contact;
    }

    public void setIce_contact(IceContactBean ice_contact) {
        this.ice_contact = ice_contact;
    }

    /** Address the rescue goes to; lat and lon are text. */
    public static class AddressBean {
        private String name;
        private String location;
        private String detail;
        private String lat;
        private String lon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }
    }

    /** The person to call. */
    public static class IceContactBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
