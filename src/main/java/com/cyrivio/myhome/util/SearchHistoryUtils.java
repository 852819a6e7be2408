/*
 * Adds a search keyword to stored history unless an entry with the same title exists, keeping at
 * most five entries by deleting the first queried entry before inserting.
 */
package com.cyrivio.myhome.util;

import com.cyrivio.myhome.util.common.LogUtil;
import android.content.Context;

import com.cyrivio.myhome.api.db.SearchHistoryDao;
import com.cyrivio.myhome.api.request.ItemKeyInfo;

import java.util.List;

public class SearchHistoryUtils {

	//保存到历史
	public static void saveSearchHistory(Context context, String title, String code){

		ItemKeyInfo itemKeyInfo = new ItemKeyInfo();
		itemKeyInfo.setTitle(title);
		itemKeyInfo.setCode(code);

		SearchHistoryDao dao = new SearchHistoryDao(context);
		List<ItemKeyInfo> list = dao.queryAll();

		if(list.size()>0){
			for (ItemKeyInfo i:list) {
				// Duplicates are detected by title only; a different code under the same title is
				// not saved.
				if(i.getTitle().equals(title))
					return;
			}
		}

		if (list.size() >= 5) {
			// With five or more entries only one is removed, so five stored become five again
			// after the insert.
			dao.delete(list.get(0));
		}
		if (list.size() == 0){
			dao.insert(itemKeyInfo);
		}else{
			dao.insert(itemKeyInfo);
		}
		dao.queryAll();//查询一下
		LogUtil.info("xa");
	}

}
