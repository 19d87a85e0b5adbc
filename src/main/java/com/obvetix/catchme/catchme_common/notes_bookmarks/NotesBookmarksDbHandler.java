/*
 * Keeps per-page bookmarks and notes in a local SQLite database, one table each, keyed by page and
 * tagged with a guideline id, the current language, an interactive flag and a save time. Writers
 * upsert a row by page and readers either count matching rows or list rows filtered by the
 * interactive flag. Listed rows become BookmarkProfile or NotesProfile objects whose display name
 * and number come from a caller-supplied map keyed by page: table-of-contents nodes for content
 * pages, InteractiveToolProfile entries for tools. One shared instance is handed out by
 * getInstance until clear drops it.
 */
package com.obvetix.catchme.catchme_common.notes_bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bbi.utility.utils.toclib.Node;
import com.obvetix.catchme.catchme_common.constants.ConstantsMethods;
import com.obvetix.catchme.catchme_common.interactive_tools_browser.InteractiveToolProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class NotesBookmarksDbHandler extends SQLiteOpenHelper
{
	private static final String NOTES_TABLE_NAME = "notesTable";
	private static final String BOOKMARK_TABLE_NAME = "bookmarkTable";

	private static final String GUIDELINE_ID= "GUIDELINE_ID";
	private static final String HTML_PAGE = "HTML_PAGE";
	private static final String NOTE_TEXT =  "NOTE_TEXT"; 
	private static final String IS_INTERACTIVE = "IS_INTERACTIVE";
	private static final String LANGUAGE = "LANGUAGE";
	private static final String TIME_STAMP = "TIME_STAMP";

	private static final int DATABASE_VERSION = 1;
	/**
	 * HTML_PAGE alone is the primary key, so a page has at most one note row whatever its
	 * guideline or language.
	 */
	private static final String notesTableCommand =  "Create Table " +
			NOTES_TABLE_NAME +"(" +
			HTML_PAGE + " text primary key," +
			GUIDELINE_ID +  " text," +
			NOTE_TEXT + " text," +
			LANGUAGE + " text," +
			IS_INTERACTIVE +  " text," +
			TIME_STAMP +  " text" +
			")";

	private static final String DATABASE_NAME = "notesBookmarks.db";

	private Context context = null;

	/**
	 * Same layout as the notes table minus NOTE_TEXT; the page alone is the key here too.
	 */
	private static final String bookmarkTableCommand =  "Create Table " +
			BOOKMARK_TABLE_NAME +"(" +
			HTML_PAGE + " text primary key," +
			GUIDELINE_ID +  " text," +
			LANGUAGE + " text," +
			IS_INTERACTIVE + " text," +
			TIME_STAMP +  " text" +
			")";

	public static NotesBookmarksDbHandler instance;
	
	/**
	 * The first call builds the helper with its context; later calls return that same object and
	 * ignore their argument.
	 */
	public static NotesBookmarksDbHandler getInstance(Context context)
	{
		if(instance == null)
			instance = new NotesBookmarksDbHandler(context);
		
		return instance;
	}

	private NotesBookmarksDbHandler(Context pContext)
	{
		super(pContext, DATABASE_NAME, null, DATABASE_VERSION);
		context = pContext;
	}

	/**
	 * Runs only when the database file does not exist yet and creates both tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(bookmarkTableCommand);
		db.execSQL(notesTableCommand);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * replace deletes any row with the same page before inserting, so re-bookmarking a page moves
	 * it to the current guideline, language and time. The flag column has text affinity, so the 1
	 * or 0 is stored as the text '1' or '0', which the later "0" and "=1" filters match.
	 */
	public void makeBookmark(String contentId, String guidelineId, boolean isInteractive)
	{
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(HTML_PAGE, contentId);
		values.put(GUIDELINE_ID, guidelineId);
		values.put(LANGUAGE, ConstantsMethods.getCurrentLanguage());
		values.put(IS_INTERACTIVE, isInteractive ? 1 : 0);
		// Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff.
		values.put(TIME_STAMP, new java.sql.Timestamp(System.currentTimeMillis()).toString());

		db.replace(BOOKMARK_TABLE_NAME, null, values);
	}

	/**
	 * Matches on page and guideline but not language. String.valueOf turns a null id into the text
	 * "null", which matches no real page. Returns true when at least one row was removed.
	 */
	public boolean deleteBookmark(String id, String guidelineId)
	{
		SQLiteDatabase db = getReadableDatabase();
		int res= db.delete(BOOKMARK_TABLE_NAME, HTML_PAGE+"=? and " + GUIDELINE_ID + "=?",
				new String[] {String.valueOf(id), String.valueOf(guidelineId)});
		return res > 0;
	}

	/**
	 * Unlike deleteBookmark, this also requires the row's language to equal the current one, so a
	 * page bookmarked under another language reads as not bookmarked.
	 */
	public boolean isBookmarked(String contentId, String guidelineId)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query( 
				BOOKMARK_TABLE_NAME, 
				new String[] {"count(*)"}, 
				HTML_PAGE + "=? and " + LANGUAGE + "=? and " + GUIDELINE_ID +"=?",
				new String[] {String.valueOf(contentId), String.valueOf(ConstantsMethods.getCurrentLanguage()), String.valueOf(guidelineId)},
				null, null, null );
		boolean isBookmarked = false;
		// A count(*) query always yields one row; the check only guards the read.
		if(cursor.moveToFirst())
		{
			isBookmarked = cursor.getInt(0) > 0;
		}
		cursor.close();
		db.close();
		return isBookmarked;
	}
	
	/**
	 * No language filter here, so a note saved under any language counts.
	 */
	public boolean isNoted(String contentId, String guidelineId)
	{
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query( 
				NOTES_TABLE_NAME, 
				new String[] {"count(*)"}, 
				HTML_PAGE + "=? and " + GUIDELINE_ID +"=?",
				new String[] {String.valueOf(contentId), String.valueOf(guidelineId)},
				null, null, null );
		boolean isNoted = false;
		if(cursor.moveToFirst())
		{
			isNoted = cursor.getInt(0) > 0;
		}
		cursor.close();
		db.close();
		return isNoted;
	}
	
	/**
	 * Upserts by page like makeBookmark; saving a new note for a page replaces the whole earlier
	 * row, including its text.
	 */
	public void makeNotes(String contentId, String guidelineId, String note, boolean isInteractive)
	{
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(HTML_PAGE, contentId);
		values.put(GUIDELINE_ID, guidelineId);
		values.put(LANGUAGE, ConstantsMethods.getCurrentLanguage());
		values.put(TIME_STAMP, new java.sql.Timestamp(System.currentTimeMillis()).toString());
		values.put(IS_INTERACTIVE, isInteractive ? 1 : 0);
		values.put(NOTE_TEXT, note);

		db.replace(NOTES_TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * Returns null when no row matches page and guideline, so callers must handle a missing note.
	 */
	public String getNoteText(String contentId, String guidelineId)
	{
		String noteText = null;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query( 
				NOTES_TABLE_NAME, 
				new String[] {NOTE_TEXT}, 
				HTML_PAGE + "=? and " + GUIDELINE_ID +"=?",
				new String[] {String.valueOf(contentId), String.valueOf(guidelineId)},
				null, null, null );
		
		if(cursor.moveToFirst())
			noteText = cursor.getString(0);
		
		cursor.close();
		db.close();
		return noteText;
	}

	/**
	 * Deletes by page and guideline across all languages; true when a row was removed.
	 */
	public boolean deleteNote(String contentId, String guidelineId)
	{
		SQLiteDatabase db = getReadableDatabase();
		int res = db.delete(NOTES_TABLE_NAME, HTML_PAGE+"=? and " + GUIDELINE_ID + "=?",
				new String[] {String.valueOf(contentId), String.valueOf(guidelineId)});
		return res > 0;
	}

	/**
	 * Lists non-interactive bookmarks in the current language. Rows whose page has no entry in
	 * nodeMap are dropped, so the result can be shorter than the table.
	 */
	public ArrayList<BookmarkProfile> getAllContentBookmarks(HashMap<String, Node> nodeMap)
	{
		ArrayList<BookmarkProfile> bookmarkList = new ArrayList<BookmarkProfile>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query( 
				BOOKMARK_TABLE_NAME, 
				new String[] {HTML_PAGE, GUIDELINE_ID}, 
				IS_INTERACTIVE+"=? AND "+ LANGUAGE + "=?",
				new String[] {"0", ConstantsMethods.getCurrentLanguage()},
				null, null, null );

		if(cursor.moveToFirst())
		{
			do{
				BookmarkProfile bookmark = BookmarkProfile.init(cursor);
				Node node = nodeMap.get(bookmark.htmlPage);
				if(node != null)
				{
					bookmark.nameTree = node.getNameTree();
					bookmark.numTree = node.getNumTree();
					bookmarkList.add(bookmark);
				}
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return bookmarkList;
	}

	/**
	 * Tool bookmarks are not filtered by language; each kept row takes the tool's name and id as
	 * its display name and number, and rows missing from toolMap are dropped.
	 */
	public ArrayList<BookmarkProfile> getAllToolBookmarks(HashMap<String, InteractiveToolProfile> toolMap)
	{
		ArrayList<BookmarkProfile> bookmarkList = new ArrayList<BookmarkProfile>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query( 
				BOOKMARK_TABLE_NAME, 
				new String[] {HTML_PAGE, GUIDELINE_ID}, 
				IS_INTERACTIVE+"=1",
				null, null, null, null );

		if(cursor.moveToFirst())
		{
			do{
				BookmarkProfile bookmark = BookmarkProfile.init(cursor);
				InteractiveToolProfile tool = toolMap.get(bookmark.htmlPage);
				if(tool != null)
				{
					bookmark.nameTree = tool.name;
					bookmark.numTree = tool.id;
					bookmarkList.add(bookmark);
				}
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return bookmarkList;
	}

	/**
	 * Projection order page, guideline, text must match the indexes 0, 1, 2 that NotesProfile.init
	 * reads.
	 */
	public ArrayList<NotesProfile> getAllToolNotes(HashMap<String, InteractiveToolProfile> toolMap)
	{
		ArrayList<NotesProfile> notesList = new ArrayList<NotesProfile>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query( 
				NOTES_TABLE_NAME, 
				new String[] {HTML_PAGE, GUIDELINE_ID, NOTE_TEXT}, 
				IS_INTERACTIVE+"=1",
				null, null, null, null );

		if(cursor.moveToFirst())
		{
			do{
				NotesProfile notes = NotesProfile.init(cursor);
				InteractiveToolProfile tool = toolMap.get(notes.htmlPage);
				if(tool != null)
				{
					notes.nameTree = tool.name;
					notes.numTree = tool.id;
					notesList.add(notes);
				}
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return notesList;
	}

	/**
	 * Unlike the other list methods, a note whose page is missing from nodeMap is still added,
	 * with nameTree and numTree left null.
	 */
	public ArrayList<NotesProfile> getAllContentNotes(HashMap<String, Node> nodeMap)
	{
		ArrayList<NotesProfile> notesList = new ArrayList<NotesProfile>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.query( 
				NOTES_TABLE_NAME, 
				new String[] {HTML_PAGE, GUIDELINE_ID, NOTE_TEXT}, 
				IS_INTERACTIVE+"=? AND "+ LANGUAGE + "=?",
				new String[] {"0", ConstantsMethods.getCurrentLanguage() },
				null, null, null );

		if(cursor.moveToFirst())
		{
			do{
				NotesProfile notes = NotesProfile.init(cursor);
				Node node = nodeMap.get(notes.htmlPage);
				if(node != null)
				{
					notes.nameTree = node.getNameTree();
					notes.numTree = node.getNumTree();
				}
				notesList.add(notes);
			}
			while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return notesList;
	}

	/**
	 * Bookmark data plus the note text read from cursor column 2.
	 */
	public static class NotesProfile extends BookmarkProfile
	{
		public String noteText;

		public NotesProfile(String contentId, String guidelineId, String noteText)
		{
			super(contentId, guidelineId);
			this.noteText = noteText;
		}

		/**
		 * Reads page and guideline through BookmarkProfile.init, so the cursor must be positioned
		 * on a row with columns in page, guideline, text order.
		 */
		public static NotesProfile init(Cursor cursor)
		{
			BookmarkProfile bookmark = BookmarkProfile.init(cursor);	
			return new NotesProfile(bookmark.htmlPage, bookmark.guidelineId, cursor.getString(NOTE_INDEX));
		}

		private static final int NOTE_INDEX = 2;
	}

	/**
	 * nameTree and numTree are not stored in the database; the list methods fill them from the
	 * caller's maps.
	 */
	public static class BookmarkProfile
	{
		private static final int HTML_PAGE_INDEX = 0;
		private static final int GUIDELINE_INDEX = 1;

		public String htmlPage;
		public String guidelineId;
		public String nameTree;
		public String numTree;

		public BookmarkProfile(String contentId, String guidelineId)
		{
			this.htmlPage = contentId;
			this.guidelineId = guidelineId;
		}

		public BookmarkProfile (String contentId, String guidelineId, String nameTree, String numTree)
		{
			this(contentId, guidelineId);
			this.nameTree = nameTree;
			this.numTree = numTree;
		}

		/**
		 * Reads columns 0 and 1 of the cursor's current row, which every listing query projects as
		 * page then guideline.
		 */
		public static BookmarkProfile init(Cursor cursor)
		{
			return new BookmarkProfile(cursor.getString(HTML_PAGE_INDEX), cursor.getString(GUIDELINE_INDEX));
		}
	}

	/**
	 * Only drops the static reference so the next getInstance builds a fresh helper; the old
	 * helper is not closed here.
	 */
	public void clear(){
		instance= null;
	}
}
