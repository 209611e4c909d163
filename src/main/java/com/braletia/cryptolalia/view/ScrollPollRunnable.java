/*
 * Background poll that, while canScroll stays true, asks the scroll view's handler every 100 ms to
 * check for the bottom, so the check itself runs on the handler's thread rather than this one.
 */
package com.braletia.cryptolalia.view;

public final class ScrollPollRunnable
    implements Runnable
{

    final CustomScrollView scrollView;

    public ScrollPollRunnable(CustomScrollView customscrollview)
    {
        super();
        scrollView = customscrollview;
    }

    public final void run()
    {
        try
        {
            while(scrollView.canScroll)
            {
                if(scrollView.childView != null && scrollView.scrollListener != null)
                {
                    // Messages are posted only once both the child and the listener exist; until
                    // then the loop just sleeps.
                    scrollView.handler.sendMessageDelayed(scrollView.handler.obtainMessage(1), 10L);
                }
                Thread.sleep(100L);
            }
        }
        catch(InterruptedException interruptedexception)
        {
            // An interrupt ends the poll.
            interruptedexception.printStackTrace();
        }
    }
}
