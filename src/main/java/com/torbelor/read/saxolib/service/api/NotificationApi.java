/*
 * Contract for showing, updating and removing progress notifications, each addressed by an int id
 * and filled either from loose fields or from a DownloadInfo.
 */
package com.torbelor.read.saxolib.service.api;

import com.torbelor.read.saxolib.publication.download.model.DownloadInfo;

/**
 * The builder methods declare their own type variable, so each call site picks the returned
 * builder type without a compile-time check.
 */
public interface NotificationApi {
    <NotificationBuilder> NotificationBuilder retrieveBuilder(final int id);

    void post(final int id, final String title, final DownloadInfo.Type type,
              final String text, final String subText, final int priority);

    void post(final DownloadInfo downloadInfo, int id);

    /**
     * Passing current and total gives a determinate progress value; indeterminate asks for a
     * progress display without one.
     */
    void update(int id, final String title, final String text, final long current,
                final long total, final boolean indeterminate);

    void update(final int id, final DownloadInfo downloadInfo);

    void cancel(final int id);

    <NotificationBuilder> NotificationBuilder createBuilder(final int id, String title,
                                                            DownloadInfo.Type type,
                                                            String text, String subText);

    <NotificationBuilder> NotificationBuilder createBuilder(final int id, final DownloadInfo downloadInfo);

    /**
     * Reports whether a notification with this id can be used.
     */
    boolean available(int id);

    void clean(int id);

    /**
     * Clears every notification, unlike clean, which clears only one id.
     */
    void cleanAll();
}
