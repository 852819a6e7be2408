/*
 * Read-only holder for a protocol's id, description and content. It also keeps an int alert, which
 * isShowAlert turns into a boolean.
 */
package com.cyrivio.myhome.bean;

public class ProtocolBean {

    //    protocol_id: 协议id
//    protocol_desc: 协议描述
//    protocol_content: 协议内容
    private String protocol_id;
    private String protocol_desc;

    private String protocol_content;
    private int alert;

    public String getProtocolId() {
        return protocol_id;
    }

    public String getProtocolTitle() {
        return protocol_desc;
    }

    public String getProtocolContent() {
        return protocol_content;
    }

    /**
     * Returns true when alert is 0, which is also its value when the field was never filled.
     */
    public boolean isShowAlert() {
        return alert == 0;
    }


}
