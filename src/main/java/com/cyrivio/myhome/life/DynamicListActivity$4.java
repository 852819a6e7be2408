package com.cyrivio.myhome.life;

class DynamicListActivity$4
  implements Runnable
{
  final DynamicListActivity this$0;
  
  DynamicListActivity$4(DynamicListActivity paramDynamicListActivity)
  {
    this.this$0 = paramDynamicListActivity;
  }
  
  @Override
  public void run()
  {
    // The spinner is switched on before the load starts, so it is showing while the request runs.
    this.this$0.refreshLayout.setRefreshing(true);
    this.this$0.presenter.loadDynamicList(true);
  }
}
