/*
 * Error record holding a message, a description and a book UUID. Because the constructor is
 * private, instances come only from the nested Builder.
 */
package com.torbelor.read.core.error;

public class SaxoError {
    private String errorMessage;
    private String errorDescription;
    private String bookUUID;

    private SaxoError() {
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getBookUUID() {
        return bookUUID;
    }

    public static class Builder {
        /**
         * One instance is created up front and build returns that same object, so setter calls
         * made on the builder after build also change the error already returned. Fields never set
         * stay null.
         */
        private SaxoError error;

        public Builder() {
            error = new SaxoError();
        }

        public Builder setErrorMessage(String errorMessage) {
            error.errorMessage = errorMessage;
            return this;
        }

        public Builder setErrorDescription(String errorDescription) {
            error.errorDescription = errorDescription;
            return this;
        }

        public Builder setBookUUID(String bookUUID) {
            error.bookUUID = bookUUID;
            return this;
        }

        public SaxoError build() {
            return error;
        }
    }
}
