/*
 * Adds a keyword and its code to the stored search history through SearchRecordStore, unless a
 * record with the same keyword already exists.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;

import com.cyrivio.myhome.manager.history.SearchRecordStore;
import com.cyrivio.myhome.manager.model.CodedItem;

import java.util.List;

public class SearchHistoryUtils {

    public static void saveRecentSearch(Context mContext, String kw, String code) {
        CodedItem datumCodedItem = new CodedItem();
        datumCodedItem.setName(kw);
        datumCodedItem.setCode(code);

        SearchRecordStore store = new SearchRecordStore(mContext);
        List<CodedItem> recordItemList = store.getRecords();
        if (!recordItemList.isEmpty()) {
            // make sure we don't write a duplicate entry into the store
            for (CodedItem item : recordItemList) {
                // Only the name is compared, exactly and with case, so the same keyword with a
                // different code is not saved. Each stored name must be non-null.
                if (item.getName().equals(kw)) {
                    return;
                    }
                }
            }
        if (recordItemList.size() != 0) {
            store.save(datumCodedItem);
            } else {
            store.save(datumCodedItem);
            }

        store.getRecords();
        LogUtil.info("xa");

        }
}
