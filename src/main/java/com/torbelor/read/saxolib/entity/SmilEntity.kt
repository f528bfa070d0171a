package com.torbelor.read.saxolib.entity

import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * Сущность, содержащая информацию о связи текста и голоса.
 * Текст содержится в спайне.
 * Представляет единицу обработки приложения.
 *
 * @param id Идентификатор. Уникальный идентификатор смайла в базе данных.
 * @param highlightTextSrc Информация из тега <text> , это src="fonarsh.htm#para1_1" , тоесть url-запись, содержащая файл\якорь, к которому относится этот аудиофрагмент
 * @param audioSrc Информация из тега <audio> , это src="voice/00002.mp3", тоесть файл относительного пути, в котором содержится данный аудио
 * @param audioClipBegin Информация из тега <audio> , это clipBegin="0" , тоесть время начала прочтения текста фрагмента в секундах
 * @param audioClipEnd Информация из тега <audio> , это clipEnd="10.893" , тоесть время конца прочтения текста фрагмента в секундах
 * @param spine Спайн текст\медиа, которому принадлежит этот смиль
 */
@DatabaseTable(tableName = "SmilEntity")
data class SmilEntity(

    @DatabaseField(generatedId = true)
    val id: Int? = null,

    @DatabaseField(dataType = DataType.STRING)
    var highlightTextSrc: String? = null,

    @DatabaseField(dataType = DataType.STRING)
    var audioSrc: String? = null,

    @DatabaseField(dataType = DataType.STRING)
    var audioClipBegin: String? = null,

    @DatabaseField(dataType = DataType.STRING)
    var audioClipEnd: String? = null,

    @DatabaseField(
        columnDefinition = "INTEGER CONSTRAINT spine_id REFERENCES SpineEntity(id) ON DELETE CASCADE",
        columnName = "spine_id",
        foreign = true, foreignAutoRefresh = true
    )
    var spine: SpineEntity? = null
)
