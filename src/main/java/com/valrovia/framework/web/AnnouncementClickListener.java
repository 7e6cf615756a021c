/*
 * Reopens the announcement when the view is clicked, using the cached content and url through
 * Announcement.showAnnouncement.
 */
package com.valrovia.framework.web;

import android.view.View;

class AnnouncementClickListener implements View.OnClickListener {

    final Announcement announcement;

    AnnouncementClickListener(Announcement announcement) {
        this.announcement = announcement;
    }

    @Override
    public void onClick(View v) {
        Announcement.showAnnouncement(announcement.context);
    }

}
