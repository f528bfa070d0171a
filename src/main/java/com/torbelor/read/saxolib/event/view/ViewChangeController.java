/*
 * Posts a UI_CHANGE event whenever the app moves between two different views. A singleton keeps a
 * queue of the last two view changes, and each new change is compared with the one before it.
 */
package com.torbelor.read.saxolib.event.view;

import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.EventsApi;
import com.torbelor.read.saxolib.event.types.EventType;
import com.torbelor.read.saxolib.event.utils.EventUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

@Deprecated
public class ViewChangeController {

    private static final int MAX_QUEUE_SIZE = 2;

    private Queue<ViewChangeType> mViewChangeQueue = new LinkedList<ViewChangeType>();

    private ViewChangeController() {

    }

    public static ViewChangeController getInstance() {
        return ViewChangeController.InstanceHolder.HOLDER;
    }

    /**
     * The first call only fills the queue, so no event is posted until a second view has been
     * seen.
     */
    public void addToQueueAndPostEvent(ViewChangeType viewChangeType) {
        mViewChangeQueue.add(viewChangeType);

        // Dropping the oldest entry keeps only the previous and current views.
        if (mViewChangeQueue.size() > MAX_QUEUE_SIZE) {
            mViewChangeQueue.poll();
        }

        if (mViewChangeQueue.size() == MAX_QUEUE_SIZE) {
            Iterator<ViewChangeType> queueIter = mViewChangeQueue.iterator();

            ViewChangeType first = queueIter.next();
            ViewChangeType second = queueIter.next();

            // Re-entering the same view posts nothing. For example, READER then READER is ignored,
            // while BOOKSHELF then READER posts `["Bookshelf","SaxoReadViewer"]`.
            if (first.getId().equals(second.getId())) {
                return;
            }

            EventsApi api = AppServices.get(EventsApi.class);

            if(api != null)
                api.addEventToQueue(EventType.UI_CHANGE, EventUtils.buildViewChange(first.getId(), second.getId()));
        }
    }

    /**
     * Holder idiom: the instance is created when `getInstance` first touches this class.
     */
    private static class InstanceHolder {
        private static ViewChangeController HOLDER = new ViewChangeController();
    }
}
