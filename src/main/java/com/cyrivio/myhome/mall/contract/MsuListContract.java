/*
 * Declares the view callbacks for an MSU list: binding a list of SingleMSUEntity, a
 * refresh-finished signal and an error view with a message.
 */
package com.cyrivio.myhome.mall.contract;

import com.quariza.entity.SingleMSUEntity;

import java.util.List;

public interface MsuListContract {

    interface View2{

        public void  boundData(List<SingleMSUEntity> list);

        public void   refreshcomplete();

        public void   showErrorView(String messgae);

    }
}
