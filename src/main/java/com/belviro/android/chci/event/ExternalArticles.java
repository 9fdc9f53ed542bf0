/*
 * Holds the two outcome events for a fetch of external articles, to be posted to listeners.
 * SuccessEvent carries a title and a list of QuickReleaseDto, and FailtureEvent carries an error
 * text. Each field is set only in the constructor and has no setter.
 */
package com.belviro.android.chci.event;

import com.belviro.android.chci.release.dto.QuickReleaseDto;

import java.util.List;

public class ExternalArticles {

    /**
     * The list is stored as passed in, so the sender and the receivers share the same list object.
     */
    public static class SuccessEvent {
        private List<QuickReleaseDto> quickReleaseDtoList;
        private String title;

        public SuccessEvent(String title, List<QuickReleaseDto> quickReleaseDtoList) {
            this.quickReleaseDtoList = quickReleaseDtoList;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public List<QuickReleaseDto> getQuickReleaseDtoList() {
            return quickReleaseDtoList;
        }
    }

    public static class FailtureEvent {
        private String errorInfo;

        public FailtureEvent(String errorInfo) {
            this.errorInfo = errorInfo;
        }

        public String getErrorInfo() {
            return errorInfo;
        }
    }
}
