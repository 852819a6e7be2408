/*
 * Four public hooks with empty bodies; each does nothing unless a subclass overrides it.
 */
package com.cyrivio.myhome.presenter;

public  class BaseRequest {

    public void setState(int state){
    }

    public void notifyAction(int type,String...args){
    }

    public void notifyMessage(String...msgs){
    }

    public void request(int action, String... args) {
    }
}
