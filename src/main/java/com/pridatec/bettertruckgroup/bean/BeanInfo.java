/*
 * Pairs an int status code sta with a text message msg.
 */
package com.pridatec.bettertruckgroup.bean;

public class BeanInfo {
    public int sta;
    public String msg;
}
