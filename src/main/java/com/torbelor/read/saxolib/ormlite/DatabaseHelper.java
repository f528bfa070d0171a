/*
 * Manages the app's single SQLite database through ORMLite: a lazily created singleton opens
 * "saxo.db" at schema version 28, builds the base tables on a fresh install and steps older
 * schemas forward in onUpgrade. DAOs for each entity are created on first request, cached in
 * fields and cleared in close, together with the disposable that tracks the background bookmark
 * migration. The static cleanDatabase and cleanProfileInfoOnly drop and recreate tables through
 * the singleton's own DAOs. A failed create logs out with a database error, and a failed upgrade
 * also wipes tables and the download folders before logging out.
 */
package com.torbelor.read.saxolib.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torbelor.read.core.application.SaxoBaseApplication;
import com.torbelor.read.core.logger.Logger;
import com.torbelor.read.core.manager.logging.LoggingManagerApi;
import com.torbelor.read.core.net.model.NetResponse;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.OperationsApi;
import com.torbelor.read.saxolib.R;
import com.torbelor.read.saxolib.application.SaxoLibApplication;
import com.torbelor.read.saxolib.entity.BlockEntity;
import com.torbelor.read.saxolib.entity.BookEntity;
import com.torbelor.read.saxolib.entity.BookmarkEntity;
import com.torbelor.read.saxolib.entity.CapInfoEntity;
import com.torbelor.read.saxolib.entity.EventEntity;
import com.torbelor.read.saxolib.entity.FileEntity;
import com.torbelor.read.saxolib.entity.FilePartEntity;
import com.torbelor.read.saxolib.entity.HighlightEntity;
import com.torbelor.read.saxolib.entity.NavPointEntity;
import com.torbelor.read.saxolib.entity.PublicationEntity;
import com.torbelor.read.saxolib.entity.SmilEntity;
import com.torbelor.read.saxolib.entity.SpineEntity;
import com.torbelor.read.saxolib.entity.SpineTextPartEntity;
import com.torbelor.read.saxolib.entity.StreamingCapEntity;
import com.torbelor.read.saxolib.entity.UserProfileEntity;
import com.torbelor.read.saxolib.publication.utils.BookmarkDBUtils;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;

/**
 * Database helper class used to manage the creation and upgrading of the database. This class also
 * provides the DAOs used by the other classes.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	
	// version of the database schema
	private static final int DATABASE_VERSION = 28;

	// cached DAO objects, created lazily
	private Dao<PublicationEntity, Integer> publicationEntityDao = null;
	private Dao<HighlightEntity, Integer> highlightEntityDao = null;
	private Dao<EventEntity, Integer> eventEntityDao = null;
	private Dao<BookmarkEntity, Integer> bookmarkEntityDao = null;
	private Dao<BookEntity, Integer> bookEntityDao = null;
	private Dao<SpineEntity, Integer> spineEntityDao = null;
	private Dao<SpineTextPartEntity, Integer> spinePartEntityDao = null;
	private Dao<NavPointEntity, Integer> navPointEntityDao = null;
    private Dao<SmilEntity, Integer> smilEntityDao = null;
	private Dao<StreamingCapEntity, Integer> streamingCapEntityDao = null;
	private Dao<CapInfoEntity, Integer> capInfoEntityDao = null;
	private Dao<UserProfileEntity, Integer> userProfileEntitiesDao = null;

	/**
	 * Holds the subscription started by migrateBookmarks; it is made on demand by
	 * getCompositeDisposable and disposed in close.
	 */
	private CompositeDisposable compositeDisposable = null;

	/**
	 * The one helper handed out by getInstance; close does not reset it, so later calls keep
	 * getting the same object.
	 */
	private static DatabaseHelper sInstance;


	/**
	 * The raw ormlite_config resource gives ORMLite a prebuilt table configuration; the null
	 * cursor factory selects the default cursors.
	 */
	private DatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, DATABASE_VERSION, R.raw.ormlite_config);
	}


	/**
	 * The first call creates the helper from the application context, and every later call returns
	 * that instance, so all callers share one connection and one set of cached DAOs.
	 */
	public static DatabaseHelper getInstance() {

		if (sInstance == null) {
			sInstance = new DatabaseHelper(SaxoLibApplication.getAppContext(), "saxo.db");
		}

		return sInstance;
	}


	/**
	 * Runs when the database file has no schema yet. If table creation fails, the user is logged
	 * out with DATABASE_ERROR before the error is logged.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

		try {
			createTables(connectionSource);
		} catch (SQLException e) {
			SaxoBaseApplication.getAppContext().logout(NetResponse.DATABASE_ERROR);
			AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoLib, "Can't create database", e);
		}
	}


	/**
	 * Creates the seven tables that a fresh install starts with; the book, spine, nav point and
	 * SMIL tables are not part of this set.
	 */
	private void createTables(ConnectionSource connectionSource) throws SQLException {
		TableUtils.createTable(connectionSource, PublicationEntity.class);
		TableUtils.createTable(connectionSource, HighlightEntity.class);
		TableUtils.createTable(connectionSource, EventEntity.class);
		TableUtils.createTable(connectionSource, BookmarkEntity.class);
		TableUtils.createTable(connectionSource, CapInfoEntity.class);
		TableUtils.createTable(connectionSource, StreamingCapEntity.class);
		TableUtils.createTable(connectionSource, UserProfileEntity.class);
	}


	/**
	 * Drops fifteen tables, including every table createTables makes; the true flag ignores
	 * errors, so a table that was never created does not abort the loop. Only the below-10 upgrade
	 * path uses it, calling createTables right after.
	 */
	private void cleanDatabase(ConnectionSource connectionSource) throws SQLException {
		TableUtils.dropTable(connectionSource, PublicationEntity.class, true);
		TableUtils.dropTable(connectionSource, HighlightEntity.class, true);
        TableUtils.dropTable(connectionSource, EventEntity.class, true);
        TableUtils.dropTable(connectionSource, BookmarkEntity.class, true);

		TableUtils.dropTable(connectionSource, BookEntity.class, true);
		TableUtils.dropTable(connectionSource, NavPointEntity.class, true);
		TableUtils.dropTable(connectionSource, SpineEntity.class, true);
		TableUtils.dropTable(connectionSource, SpineTextPartEntity.class, true);
		TableUtils.dropTable(connectionSource, SmilEntity.class, true);

		TableUtils.dropTable(connectionSource, CapInfoEntity.class, true);
		TableUtils.dropTable(connectionSource, StreamingCapEntity.class, true);
		TableUtils.dropTable(connectionSource, UserProfileEntity.class, true);

		TableUtils.dropTable(connectionSource, FilePartEntity.class, true);
		TableUtils.dropTable(connectionSource, BlockEntity.class, true);
		TableUtils.dropTable(connectionSource, FileEntity.class, true);
	}

	/**
	 * Drops twelve tables through the singleton's DAOs, then recreates only the seven from
	 * createTables, so the book, nav point, spine, text part and SMIL tables stay dropped. A
	 * failure is logged under SaxoDatabaseError with a throwable rebuilt from the original stack
	 * trace, and the remaining steps are skipped.
	 */
	public static void cleanDatabase() {
		try {
			TableUtils.dropTable(DatabaseHelper.getInstance().getPublicationEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getHighlightEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getEventsEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getBookmarksEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getCapInfoEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getStreamingCapEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getUserProfileEntitiesDao(), true);

			TableUtils.dropTable(DatabaseHelper.getInstance().getBookEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getNavPointEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getSpineEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getSpineTextPartEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getSmilEntityDao(), true);

			TableUtils.createTable(DatabaseHelper.getInstance().getPublicationEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getHighlightEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getEventsEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getBookmarksEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getCapInfoEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getStreamingCapEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getUserProfileEntitiesDao());
		} catch (SQLException e) {
            AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoDatabaseError,
            		"", SaxoLibUtils.getCustomThrowable("Database wasn't cleared", e.getStackTrace()));
		}
	}


	/**
	 * Drops and recreates only the three profile-related tables (cap info, streaming cap, user
	 * profile), leaving publications, highlights, events and bookmarks untouched. Errors are only
	 * printed to the stack trace.
	 */
	public static void cleanProfileInfoOnly() {
		try {
			TableUtils.dropTable(DatabaseHelper.getInstance().getCapInfoEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getStreamingCapEntityDao(), true);
			TableUtils.dropTable(DatabaseHelper.getInstance().getUserProfileEntitiesDao(), true);

			TableUtils.createTable(DatabaseHelper.getInstance().getCapInfoEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getStreamingCapEntityDao());
			TableUtils.createTable(DatabaseHelper.getInstance().getUserProfileEntitiesDao());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

//     The onUpgrade method is called when the application is upgraded and it has a higher version number. This
//     allows you to adjust the various data to match the new version number.
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// The blocks are cumulative: each one applies the change that its version brought, so an
		// old schema passes through every later block in order. For example, oldVersion 24 runs
		// the below-25, below-26, below-27 and below-28 blocks and nothing earlier. newVersion is
		// never read.
		try {
			// Schemas older than 10 are not migrated. Download folders are removed and every table
			// is dropped and rebuilt at the current schema, and the return skips the later blocks,
			// whose columns the fresh tables already have.
			if (oldVersion < 10) {
				getPublicationEntityDao().executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN existOffline BOOLEAN DEFAULT 0;");
				AppServices.get(OperationsApi.class).removeFolders(SaxoLibUtils.getMainDownloadPath());
				cleanDatabase(connectionSource);
				createTables(connectionSource);
				return;
			} else if (oldVersion == 10) {
				Dao<PublicationEntity, Integer> publicationEntityDao = getPublicationEntityDao();
				publicationEntityDao.executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN importUri String DEFAULT NULL;");
				publicationEntityDao.executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN isLocal BOOLEAN DEFAULT 0;");
			}

			// The bookmark table first appears at 12, and the if-not-exists form keeps this step
			// from failing when the table is already there.
			if (oldVersion < 12) {
				TableUtils.createTableIfNotExists(connectionSource, BookmarkEntity.class);
			}

			// Versions below 10 returned earlier, so only 10 to 12 reach this block and gain the
			// three highlight columns.
			if ((oldVersion < 13) && (oldVersion >= 10)) {
				Dao<HighlightEntity, Integer> highlightEntityDao = getHighlightEntityDao();
				highlightEntityDao.executeRaw("ALTER TABLE 'HighlightEntity' ADD COLUMN rangy String DEFAULT NULL;");
				highlightEntityDao.executeRaw("ALTER TABLE 'HighlightEntity' ADD COLUMN color String DEFAULT NULL;");
				highlightEntityDao.executeRaw("ALTER TABLE 'HighlightEntity' ADD COLUMN spinePosition Integer DEFAULT NULL;");
			}

			// Below 14 the book-structure tables do not exist yet and are created at the current
			// schema; at exactly 14 they exist and need only the two character-count columns, and
			// from 15 up both steps are skipped.
			if (oldVersion < 14) {
				TableUtils.createTableIfNotExists(connectionSource, BookEntity.class);
				TableUtils.createTableIfNotExists(connectionSource, NavPointEntity.class);
				TableUtils.createTableIfNotExists(connectionSource, SpineEntity.class);
				TableUtils.createTableIfNotExists(connectionSource, SpineTextPartEntity.class);
			} else if (oldVersion == 14) {
				getSpineEntityDao().executeRaw("ALTER TABLE `SpineEntity` ADD COLUMN charsCount INTEGER DEFAULT 0;");
				getSpineEntityDao().executeRaw("ALTER TABLE `SpineEntity` ADD COLUMN charsCountFromEnd INTEGER DEFAULT 0;");
			}

			if (oldVersion < 16) {
				getPublicationEntityDao().executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN author String DEFAULT NULL;");
			}

			if (oldVersion < 17) {
				getPublicationEntityDao().executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN productIdUpdated INTEGER DEFAULT 0;");
			}

			// The two columns are added and then the event table is dropped and rebuilt from the
			// current entity, so it ends at the current schema with its rows removed.
			if (oldVersion < 18) {
				Dao<EventEntity, Integer> eventsEntityDao = getEventsEntityDao();
				eventsEntityDao.executeRaw("ALTER TABLE `EventEntity` ADD COLUMN customHandling BOOLEAN DEFAULT 0;");
				eventsEntityDao.executeRaw("ALTER TABLE `EventEntity` ADD COLUMN appOs String DEFAULT android;");
				TableUtils.dropTable(connectionSource, EventEntity.class, true);
				TableUtils.createTable(DatabaseHelper.getInstance().getEventsEntityDao());
			}

			if (oldVersion < 19) {
				getPublicationEntityDao().executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN convertedToHls BOOLEAN DEFAULT 0;");
			}

			// BookEntity exists only from 14 on, hence the lower bound. The SQL is raw, so running
			// it through the publication DAO still alters the book table on the same database.
			if ((oldVersion < 20) && (oldVersion >= 14)) {
				getPublicationEntityDao().executeRaw("ALTER TABLE `BookEntity` ADD COLUMN isFixedEpub BOOLEAN DEFAULT 0;");
			}

			// The SMIL table is new at 21. Plain createTable fails if the table already exists,
			// and that failure would drop into the catch block.
			if (oldVersion < 21) {
				TableUtils.createTable(DatabaseHelper.getInstance().getSmilEntityDao());
			}

			if (oldVersion < 22) {
				getPublicationEntityDao().executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN productIdentifier STRING DEFAULT NULL;");
			}

			// Below 18 the event table was just rebuilt with the current columns, so only 18 to 22
			// need this column added.
			if ((oldVersion < 23) && (oldVersion >= 18)) {
				getEventsEntityDao().executeRaw("ALTER TABLE `EventEntity` ADD COLUMN productIdentifier STRING DEFAULT NULL;");
			}

			// The five book-structure tables are dropped and not recreated here; ignoring errors
			// lets this pass where a table is missing.
			if (oldVersion < 24) {
				TableUtils.dropTable(connectionSource, BookEntity.class, true);
				TableUtils.dropTable(connectionSource, NavPointEntity.class, true);
				TableUtils.dropTable(connectionSource, SpineEntity.class, true);
				TableUtils.dropTable(connectionSource, SpineTextPartEntity.class, true);
				TableUtils.dropTable(connectionSource, SmilEntity.class, true);
			}

			// Below 12 the bookmark table was created earlier in this method at the current
			// schema, so only older existing tables get the soft-delete column. migrateBookmarks
			// only schedules its work, so onUpgrade goes on and returns before the bookmark
			// migration finishes.
			if (oldVersion < 25) {
				if (oldVersion >= 12) {
					getBookmarksEntityDao().executeRaw("ALTER TABLE `BookmarkEntity` ADD COLUMN isSoftDeleted BOOLEAN DEFAULT FALSE;");
				}
				migrateBookmarks();
				getPublicationEntityDao().executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN readBy STRING DEFAULT NULL;");
			}

			if (oldVersion < 26) {
				getPublicationEntityDao().executeRaw("ALTER TABLE `PublicationEntity` ADD COLUMN hasAccess BOOLEAN DEFAULT TRUE;");
			}

			// The cap info and streaming cap tables are new at 27 and the user profile table at
			// 28; each uses plain createTable.
			if (oldVersion < 27) {
				TableUtils.createTable(DatabaseHelper.getInstance().getCapInfoEntityDao());
				TableUtils.createTable(DatabaseHelper.getInstance().getStreamingCapEntityDao());
			}

			if (oldVersion < 28) {
				TableUtils.createTable(DatabaseHelper.getInstance().getUserProfileEntitiesDao());
			}

		} catch (SQLException e) {
			// Any SQL failure stops the remaining steps. The static cleanDatabase then drops and
			// recreates tables through the same singleton, download folders are removed, and the
			// user is logged out with DATABASE_ERROR.
			AppServices.get(LoggingManagerApi.class).error(Logger.Category.SaxoLib, "Fatal exception while upgrading database", e);
			DatabaseHelper.cleanDatabase();
			AppServices.get(OperationsApi.class).removeFolders(SaxoLibUtils.getMainDownloadPath());
			SaxoBaseApplication.getAppContext().logout(NetResponse.DATABASE_ERROR);
		}
	}


	/**
	 * Returns the Database Access Object (DAO) for our PublicationEntity class. It will create it or just give the
	 * cached value.
	 */
	public Dao<PublicationEntity, Integer> getPublicationEntityDao() throws SQLException {
		if (publicationEntityDao == null) {
			publicationEntityDao = getDao(PublicationEntity.class);
		}
		return publicationEntityDao;
	}


	/**
	 * The getters below follow the same pattern: the first call asks ORMLite for the DAO and
	 * stores it, and later calls return the stored one until close clears it.
	 */
	public Dao<HighlightEntity, Integer> getHighlightEntityDao() throws SQLException {
		if (highlightEntityDao == null) {
			highlightEntityDao = getDao(HighlightEntity.class);
		}
		return highlightEntityDao;
	}


	public Dao<EventEntity, Integer> getEventsEntityDao() throws SQLException {
		if (eventEntityDao == null) {
			eventEntityDao = getDao(EventEntity.class);
		}
		return eventEntityDao;
	}


	public Dao<BookmarkEntity, Integer> getBookmarksEntityDao() throws SQLException {
		if (bookmarkEntityDao == null) {
			bookmarkEntityDao = getDao(BookmarkEntity.class);
		}
		return bookmarkEntityDao;
	}


	public Dao<BookEntity, Integer> getBookEntityDao() throws SQLException {
		if (bookEntityDao == null) {
			bookEntityDao = getDao(BookEntity.class);
		}
		return bookEntityDao;
	}


	public Dao<SpineEntity, Integer> getSpineEntityDao() throws SQLException {
		if (spineEntityDao == null) {
			spineEntityDao = getDao(SpineEntity.class);
		}
		return spineEntityDao;
	}


	public Dao<SpineTextPartEntity, Integer> getSpineTextPartEntityDao() throws SQLException {
		if (spinePartEntityDao == null) {
			spinePartEntityDao = getDao(SpineTextPartEntity.class);
		}
		return spinePartEntityDao;
	}


	public Dao<NavPointEntity, Integer> getNavPointEntityDao() throws SQLException {
		if (navPointEntityDao == null) {
			navPointEntityDao = getDao(NavPointEntity.class);
		}
		return navPointEntityDao;
	}


	public Dao<SmilEntity, Integer> getSmilEntityDao() throws SQLException {
		if (smilEntityDao == null) {
			smilEntityDao = getDao(SmilEntity.class);
		}
		return smilEntityDao;
	}


	public Dao<StreamingCapEntity, Integer> getStreamingCapEntityDao() throws SQLException {
		if (streamingCapEntityDao == null) {
			streamingCapEntityDao = getDao(StreamingCapEntity.class);
		}
		return streamingCapEntityDao;
	}


	public Dao<CapInfoEntity, Integer> getCapInfoEntityDao() throws SQLException {
		if (capInfoEntityDao == null) {
			capInfoEntityDao = getDao(CapInfoEntity.class);
		}
		return capInfoEntityDao;
	}


	public Dao<UserProfileEntity, Integer> getUserProfileEntitiesDao() throws SQLException {
		if (userProfileEntitiesDao == null) {
			userProfileEntitiesDao = getDao(UserProfileEntity.class);
		}
		return userProfileEntitiesDao;
	}


	/**
	 * Created on first use, and also after close has disposed and cleared the previous one, so a
	 * migration started later still has a container.
	 */
	public CompositeDisposable getCompositeDisposable() {
		if (compositeDisposable == null) {
			compositeDisposable = new CompositeDisposable();
		}
		return compositeDisposable;
	}

	/**
	 * Runs migrateExistingBookmarks on the IO scheduler and observes the result on the main
	 * thread. Success needs no action, and a failure is only logged. Keeping the subscription in
	 * the composite lets close dispose it.
	 */
	private void migrateBookmarks() {
		getCompositeDisposable().add(
				Completable.fromAction(BookmarkDBUtils.INSTANCE::migrateExistingBookmarks)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(() -> { }, throwable -> AppServices.get(LoggingManagerApi.class)
								.error(Logger.Category.SaxoLib, "Bookmark migration failed", throwable))
		);
	}

	@Override
	public void close() {
		// The parent closes the connection first. The cached DAOs are then cleared so the getters
		// build new ones instead of returning DAOs bound to the closed connection.
		super.close();
		publicationEntityDao = null;
		highlightEntityDao = null;
		eventEntityDao = null;
		bookmarkEntityDao = null;

		streamingCapEntityDao = null;
		capInfoEntityDao = null;
		userProfileEntitiesDao = null;

		bookEntityDao = null;
		navPointEntityDao = null;
		spineEntityDao = null;
		spinePartEntityDao = null;
		smilEntityDao = null;

		// Disposing cancels a bookmark migration subscription that is still pending, so its
		// callbacks do not run after the helper is closed.
		if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
			compositeDisposable.dispose();
			compositeDisposable = null;
		}
	}
}
