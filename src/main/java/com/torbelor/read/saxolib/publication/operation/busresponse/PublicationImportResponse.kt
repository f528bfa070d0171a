package com.torbelor.read.saxolib.publication.operation.busresponse

import com.torbelor.read.saxolib.publication.model.Publication

/**
 * Posted on the event bus at each step of importing a publication.
 */
class PublicationImportResponse(val publication: Publication?, val importType: ImportType) {
    enum class ImportType { PARSE, SAVE, LOCAL_DOWNLOAD, ERROR }
}
