package com.obvetix.catchme.catchme_common.my_af_data.personaldata;

/** A patient kept on this device, or the logged-in account (only its email is set then). */
public class PersonalDataProfile {
    public int uniqueId;
    public String emailAddress;
    public String firstName;
    public String lastName;
    public boolean fromServer;
}
