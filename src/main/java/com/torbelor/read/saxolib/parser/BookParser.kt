/*
 * Parses one publication: an EPUB parse through ParseHelper with progress passed on to the caller,
 * a check that the spine is not empty, encryption of any chapter files found decrypted, then
 * construction of the BookParsed entity. createBookEntity fills the entity field and parseBook
 * reads it afterwards, so the parse must finish before the response is built. The steps return
 * Any, and parseBook picks the response by the type of that value.
 */
package com.torbelor.read.saxolib.parser

import com.torbelor.read.core.error.SaxoError
import com.torbelor.read.saxolib.encryption.BookEncryptionManager
import com.torbelor.read.saxolib.parser.model.BookParsed
import com.torbelor.read.saxolib.publication.model.Publication
import com.torbelor.read.saxolib.utils.SaxoLibUtils

class BookParser(val publication: Publication) {

    private var entity: BookParsed? = null
    private val bookParseHelper: ParseHelper = ParseHelper(publication.uuid)
    private val bookEncryptionManager: BookEncryptionManager =
        BookEncryptionManager(SaxoLibUtils.getBookPath(publication.uuid))

    /**
     * A ParseHelper result means success and carries the stored entity. A SaxoError produces a
     * response with an error newly built by getError. Any other value gives neither an entity nor
     * an error.
     */
    fun parseBook(onProgress: (Int) -> Unit): BookParserResponse {
        val prepare: Any = parseWithParseHelper(onProgress)
        return when (prepare) {
            is ParseHelper -> BookParserResponse(entity, bookParseHelper, publication, null)
            is SaxoError -> BookParserResponse(null, bookParseHelper, publication, getError())
            else -> BookParserResponse(null, bookParseHelper, publication, null)
        }
    }

    // region private prepare
    private fun parseWithParseHelper(onProgress: (Int) -> Unit): Any {
        // The anonymous IOnProgress adapts the Kotlin lambda to the interface the helper expects.
        return bookParseHelper.parseEpubWithErrorHandler<Any>(object : IOnProgress {
            override fun onProgress(progress: Int) {
                onProgress.invoke(progress)
            }
        }).let {
            return@let if (it is ParseHelper) {
                proceedWithParsedEpub(it)
            } else {
                it
            }
        }
    }

    private fun proceedWithParsedEpub(helper: ParseHelper): Any {
        val allChaptersUrls: Array<String> = helper.getSpineHrefs().toTypedArray()
        // An empty spine list is reported with the same error as a failed parse.
        if (allChaptersUrls.isEmpty()) {
            return getError()
        }
        // Chapter files found in decrypted form are encrypted before the entity is built.
        if (bookEncryptionManager.containsDecrypted(allChaptersUrls)) {
            bookEncryptionManager.encryptBook(allChaptersUrls)
        }

        return createBookEntity(helper)
    }

    /**
     * Stores the built entity in the field and returns the helper, so parseBook sees a success
     * value.
     */
    private fun createBookEntity(parser: ParseHelper): Any {
        entity = BookParserUtils.createBookEntity(bookParseHelper, publication.uuid)
        return parser
    }

    private fun getError(): SaxoError {
        return SaxoError.Builder()
            .setBookUUID(publication.uuid)
            .setErrorMessage("Decryption error")
            .setErrorDescription("null")
            .build()
    }

    // endregion

    // ********** Classes **********
    data class BookParserResponse(
        val entity: BookParsed?,
        val parser: ParseHelper,
        val publication: Publication,
        val error: SaxoError?
    )
}
