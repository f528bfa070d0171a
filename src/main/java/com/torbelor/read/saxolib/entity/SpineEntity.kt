package com.torbelor.read.saxolib.entity

import com.j256.ormlite.dao.ForeignCollection
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable

/**
 * Сущность, содержащая информацию о файле внутри .ebup, либо epub, и содержащая ссылки на [SpineTextPartEntity].
 *
 * @param id Идентификатор объекта [SpineEntity], генерируется автоматически
 * @property idref В оглавлении книги (.ncx в эпабе, либо NavPoint объекты, так и в корне тег itemref)
 * @property href В зависимости от типа книги, эта информация несёт разный смысл: в ебупе - это имя файла, в котором находится информция.
 *                В эпабе - путь до файла в самом формате, тоесть, путь в ZIP-е.
 * @property html Содержимое файла .html, либо .xhtml, (либо .smil)
 * @property mediaType Тип поля [html]. Бывает text/html, либо text/xhtml, либо аудио\видео, либо иное.
 * @property textParts До парсинга - пустая коллекция, в которое после парсинга попадут все [SpineTextPartEntity]
 * @property smil Коллекция [SmilEntity], относящихся к этой спайне
 * @property book Ссылка на книгу, которой принадлежит эта спайна
 */
@DatabaseTable(tableName = "SpineEntity")
data class SpineEntity(

    @DatabaseField(generatedId = true)
    var id: Int? = null,

    @DatabaseField(dataType = DataType.STRING)
    var idref: String = "",

    @DatabaseField(dataType = DataType.STRING)
    var href: String = "",

    @DatabaseField(dataType = DataType.STRING)
    var html: String = "",

    @DatabaseField(dataType = DataType.STRING)
    var mediaType: String = "",

    @DatabaseField(dataType = DataType.INTEGER)
    var charsCount: Int = 0,

    @DatabaseField(dataType = DataType.INTEGER)
    var charsCountFromEnd: Int = 0,

    @ForeignCollectionField
    var textParts: ForeignCollection<SpineTextPartEntity>? = null,

    @ForeignCollectionField
    var smil: Collection<SmilEntity>? = null,

    @DatabaseField(
        columnDefinition = "INTEGER CONSTRAINT book_id REFERENCES BookEntity(id) ON DELETE CASCADE",
        columnName = "book_id",
        foreign = true,
        foreignAutoRefresh = true
    )
    var book: BookEntity? = null

) {

    /**
     * Column names shared with child tables live here so that queries filtering child rows by
     * their parent spine use one spelling.
     */
    companion object {
        /**
         * Must stay equal to the columnName of the spine foreign field in SmilEntity. If one
         * changes without the other, a where-clause built from this constant names a column that
         * does not exist, and lookups of a spine's SMIL rows fail at query time.
         */
        const val SPINE_ID_FIELD_NAME = "spine_id"
    }
}
