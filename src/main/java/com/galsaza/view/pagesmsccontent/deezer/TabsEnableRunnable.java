/*
 * Re-enables every charts tab; ChartsTabListener posts it 500 ms after disabling the tabs on a tab
 * change.
 */
package com.galsaza.view.pagesmsccontent.deezer;

final class TabsEnableRunnable implements Runnable
{
    final ChartsTabListener tabListener;
    
    TabsEnableRunnable(ChartsTabListener listener) 
    {
        tabListener = listener;
    }
    
    @Override
    public void run() 
    {
        DeezerChartsFragment.setTabsEnabled(tabListener.charts.tabGroup, true);
    }
}
