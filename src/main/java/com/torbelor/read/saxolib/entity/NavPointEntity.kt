package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Один пункт NavMap объекта [BookEntity] распарсеннаго файла .ebup, либо из файла .epub
 *
 * @param id Идентификатор объекта [NavPointEntity], генерируется автоматически
 * @property title Заголовок секции книги
 * @property playOrder Порядок следования пунктов оглавления
 * @property href В зависимости от типа книги, записывается относительный путь до файла или до секции (heading) в файле
 * @property idref Текстовый идентификатор этой секции
 * @property level Порядковый номер уровня (h..), дочерний ли это пункт главы или самостоятельный.
 * @property book Ссылка на книгу, к которой относится этот пункт NavMap
 */
@DatabaseTable(tableName = "NavPointEntity")
data class NavPointEntity(

    @DatabaseField(generatedId = true)
    var id: Int? = null,

    @DatabaseField(dataType = DataType.STRING)
    var title: String = "",

    @DatabaseField(dataType = DataType.INTEGER)
    var playOrder: Int = 0,

    @DatabaseField(dataType = DataType.STRING)
    var href: String = "",

    @DatabaseField(dataType = DataType.STRING)
    var idref: String = "",

    @DatabaseField(dataType = DataType.INTEGER)
    var level: Int = 0,

    @DatabaseField(
        columnDefinition = "INTEGER CONSTRAINT book_id REFERENCES BookEntity(id) ON DELETE CASCADE",
        columnName = "book_id",
        foreign = true,
        foreignAutoRefresh = true
    )
    var book: BookEntity? = null

)
