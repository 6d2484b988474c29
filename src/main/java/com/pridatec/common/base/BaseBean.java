package com.pridatec.common.base;

/**
 * The plain {"sta": "1", "msg": "..."} reply.
 */
public class BaseBean {
    public String sta;
    public String msg;
}
