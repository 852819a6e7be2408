/*
 * Turns on the moments screen's refresh spinner, then asks its presenter to load the list with
 * true passed.
 */
package com.cyrivio.myhome.life;

class DynamicListRefreshStarter
  implements Runnable
{
  final DynamicListActivity screen;
  
  DynamicListRefreshStarter(DynamicListActivity screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void run()
  {
    screen.refreshLayout.setRefreshing(true);
    screen.presenter.loadDynamicList(true);
  }
}
