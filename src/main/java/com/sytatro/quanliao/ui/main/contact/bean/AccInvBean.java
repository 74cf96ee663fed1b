/*
 * Public-field holder pairing a group's name and image with invitation data and the inviting user.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

public class AccInvBean {

    public String groupname;
    public String image;
    public Integer invitation;
    public String invitationUser;

}
