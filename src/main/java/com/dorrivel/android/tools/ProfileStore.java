/*
 * Holds the app's user state in static fields: device ID, login credentials, the logged-in resume
 * profile, the anonymous profile, client network settings and search history. Typed settings go
 * through an in-memory map backed by the "profile" shared preferences, so preferences are read
 * once per key and each write updates both the map and preferences. Profiles are loaded lazily
 * from the response cache and written back as JSON after each change. Edits to entries and follow
 * tags also queue an upload through StatsReporter. init() must run first, because it sets the
 * device ID and the URLs that every cache read, cache write and upload uses.
 */
package com.dorrivel.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.dorrivel.android.MyApplication;
import com.dorrivel.android.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.AnonymousData;
import unnamed.TagInfo;
import unnamed.NetworkConfig;
import unnamed.ResumeData;
import unnamed.ResumeEntry;

public class ProfileStore {
	/**
	 * Set by loadDeviceId and compared against the login name in isLoggedIn, so it must be set
	 * before that check runs.
	 */
	private static String deviceId = null;

	private static String loginName = null;

	private static String loginPassword = null;

	/**
	 * Stays null until init or saveLogin sets it; isLoggedIn treats null like false.
	 */
	private static Boolean autoLogin = null;

	/**
	 * Read-through cache for the typed settings, keyed by preference key. A key cached under one
	 * type and read as another makes the getter's cast throw ClassCastException.
	 */
	private static HashMap<String, Object> valueCache = new HashMap<String, Object>();

	/**
	 * In-memory logged-in profile. getProfile fills it from the response cache on first use, and
	 * clearProfile resets it.
	 */
	private static ResumeData profile = null;

	/**
	 * Filled lazily by getAnonymousProfile, and used for follow tags when no logged-in profile
	 * exists.
	 */
	private static AnonymousData anonymousProfile = null;

	private static SharedPreferences preferences = null;

	private static boolean pendingReload = true;

	private static NetworkConfig clientConfig = null;

	/**
	 * Cache keys and upload path prefixes built in init. The two data URLs are prefixed with the
	 * JSON base URL; the three tag paths are suffixes only.
	 */
	private static String userDataUrl, anonymousDataUrl, saveTagUrl, saveFollowTagUrl,
			deleteFollowTagUrl;

	/**
	 * Created in init; saveSearchQuery and clearSearchHistory throw NullPointerException if they
	 * are called before that.
	 */
	private static SearchRecentSuggestions searchHistory;

	private static int sortKey = 0;

	/**
	 * Returns the cached value if there is one. Otherwise it reads preferences with the default
	 * and caches the result through putIntSetting, which also writes the value back, so a missing
	 * key ends up stored with the default.
	 */
	public static int getIntSetting(final String key, final int defaultValue) {
		Integer i = (Integer) valueCache.get(key);
		if (i == null) {
			i = getPreferences().getInt(key, defaultValue);
			putIntSetting(key, i);
		}
		return i;
	}

	/**
	 * Same read-through as getIntSetting, for long values; the default is persisted when the key
	 * was absent.
	 */
	public static long getLongSetting(final String key, final long defaultValue) {
		Long i = (Long) valueCache.get(key);
		if (i == null) {
			i = getPreferences().getLong(key, defaultValue);
			putLongSetting(key, i);
		}
		return i;
	}

	/**
	 * Returns null when there is no profile. The value 999999 acts as a wildcard and returns
	 * whatever getEntries returns; any other type builds a new list of the matching entries, in
	 * profile order.
	 */
	public static List<ResumeEntry> getEntriesByType(final int type) {
		if (ProfileStore.getProfile() == null) {
			return null;
		}
		if (type != 999999) {
			final List<ResumeEntry> result = new ArrayList<ResumeEntry>();
			for (final ResumeEntry current : ProfileStore.getProfile().getEntries()) {
				if (current.getType().intValue() == type) {
					result.add(current);
				}
			}
			return result;
		} else {
			return ProfileStore.getProfile().getEntries();
		}
	}

	/**
	 * Collects entries whose type matches and whose date equals the given Date exactly, to the
	 * millisecond. With the wildcard 999999, the first loop adds every entry with that date
	 * whatever its type. Returns null rather than an empty list when there is no profile.
	 */
	public static List<ResumeEntry> getEntriesByTypeAndDate(final int type, final Date date) {
		List<ResumeEntry> result = new ArrayList<ResumeEntry>();
		if (ProfileStore.getProfile() == null) {
			return null;
		}
		if (type == 999999) {
			for (final ResumeEntry current : ProfileStore.getProfile().getEntries()) {
				if (current.getDate().equals(date)) {
					result.add(current);
				}
			}
		}
		for (final ResumeEntry current : ProfileStore.getProfile().getEntries()) {
			if (current.getType().intValue() == type) {
				if (current.getDate().equals(date)) {
					result.add(current);
				}
			}
		}
		return result;
	}

	/**
	 * Order matters: deviceId is loaded before isLoggedIn can be used, and the data URLs must
	 * exist before getProfile or getAnonymousProfile read the cache.
	 */
	public static void init() {
		deviceId = loadDeviceId();
		loginName = getLoginName();
		loginPassword = getLoginPassword();
		autoLogin = getBooleanSetting("login_auto", false);
		userDataUrl = AppUtils.getString(R.string.JSON_URL)
				+ AppUtils.getString(R.string.JSON_SUBURL_UP_GETUSER);
		anonymousDataUrl = AppUtils.getString(R.string.JSON_URL)
				+ AppUtils.getString(R.string.JSON_SUBURL_UP_GETANONYMOUS);
		saveTagUrl = AppUtils.getString(R.string.JSON_SUBURL_UP_SAVETAG);
		saveFollowTagUrl = AppUtils.getString(R.string.JSON_SUBURL_UP_SAVEFOLLOWTAG);
		deleteFollowTagUrl = AppUtils.getString(R.string.JSON_SUBURL_UP_DELETEFOLLOWTAG);
		// The authority and mode given here must match those declared by the search suggestion
		// provider.
		searchHistory = new SearchRecentSuggestions(MyApplication.getInstance(),
				"com.dorrivel.android.MySugguestionProvider",
				1);
	}

	/**
	 * Replaces the in-memory anonymous profile and rewrites its cached JSON under
	 * anonymousDataUrl.
	 */
	public static void saveAnonymousProfile(AnonymousData anonymousData) {
		anonymousProfile = anonymousData;
		ResponseCache.writeCache(anonymousDataUrl,
				DataCodec.toJson(anonymousProfile));

	}

	/**
	 * Sorts entries newest first with DateDescComparator before caching, and insertSorted depends
	 * on that order. The sort goes through getProfile, so passing null makes it reload the profile
	 * from the cache when logged in.
	 */
	public static void saveProfile(ResumeData data) {
		profile = data;
		Collections.sort(ProfileStore.getProfile().getEntries(), new DateDescComparator());
		ResponseCache.writeCache(userDataUrl,
				DataCodec.toJson(ProfileStore.getProfile()));
	}

	/**
	 * Adds the tag to the logged-in profile if there is one, else to the anonymous profile, and
	 * does nothing when neither exists. Only a tag not already in the list, by TagInfo.equals, is
	 * added; it is then cached and uploaded as name/type/id.
	 */
	public static void addFollowTag(Integer followTagType, String followTagName,
			Integer tagId) {
		final TagInfo followTag = new TagInfo(
				followTagName, null, followTagType, tagId);
		List<TagInfo> followTags;
		if (getProfile() != null)
			followTags = getProfile().getFollowTags();
		else if (getAnonymousProfile() != null)
			followTags = getAnonymousProfile().getFollowTags();
		else
			return;
		if (followTags != null && !(followTags.contains(followTag))) {
			followTags.add(followTag);
			if (getProfile() != null)
				ResponseCache.writeCache(userDataUrl,
						DataCodec.toJson(getProfile()));
			else
				ResponseCache.writeCache(
						anonymousDataUrl,
						DataCodec.toJson(getAnonymousProfile()));
			StatsReporter.enqueueUpload(saveFollowTagUrl
					+ AppUtils.encodeUrlPart(followTagName) + "/" + followTagType.intValue()
					+ "/" + tagId.intValue());
		}

	}

	/**
	 * Skips saving when the notSaveSearchRecent setting is true.
	 */
	public static void saveSearchQuery(final String query) {
		if (!getBooleanSetting("notSaveSearchRecent",
				false)) {
			searchHistory.saveRecentQuery(query, null);
		}

	}

	/**
	 * Stores the credentials with auto-login switched on, which isLoggedIn requires.
	 */
	public static void login(String name, String password) {
		saveLogin(name, password, true);
	}

	/**
	 * Updates the static fields and persists each value through the setting cache, so later
	 * getLoginName and getLoginPassword calls return them without reading preferences.
	 */
	public static void saveLogin(String name, String password, boolean isAutoLogin) {
		loginName = name;
		loginPassword = password;
		autoLogin = isAutoLogin;
		putStringSetting("login_pwd", loginPassword);
		putStringSetting("login_name", loginName);
		putBooleanSetting("login_auto", isAutoLogin);
	}

	/**
	 * Adds each tag not already present to the active profile's list and queues one upload per new
	 * tag. It then rewrites the cache once, even if nothing changed. With neither profile
	 * available it returns before touching the cache.
	 */
	public static void addFollowTags(Collection<TagInfo> followTags) {
		List<TagInfo> list;
		if (getProfile() != null)
			list = getProfile().getFollowTags();
		else if (getAnonymousProfile() != null)
			list = getAnonymousProfile().getFollowTags();
		else
			return;
		if (list != null) {
			for (final TagInfo followTag : followTags) {
				if (!(list.contains(followTag))) {
					list.add(followTag);
					StatsReporter.enqueueUpload(saveFollowTagUrl
							+ AppUtils.encodeUrlPart(followTag.getName()) + "/"
							+ followTag.getId().intValue() + "/" + followTag.getType().intValue());
				}
			}
		}

		if (getProfile() != null)
			ResponseCache.writeCache(userDataUrl,
					DataCodec.toJson(getProfile()));
		else
			ResponseCache.writeCache(ProfileStore.anonymousDataUrl,
					DataCodec.toJson(getAnonymousProfile()));

	}

	/**
	 * Inserts the entry before the first entry whose date is strictly older, which keeps a
	 * newest-first list ordered and places ties after existing equal dates. Example: dates 10, 8,
	 * 5 plus a new 8 give 10, 8, 8, 5.
	 */
	private static void insertSorted(final List<ResumeEntry> entries,
			final ResumeEntry entry) {
		final int size = entries.size();
		for (int i = 0; i < entries.size(); i++) {
			if (entry.getDate().after(entries.get(i).getDate())) {
				entries.add(i, entry);
				break;
			}
		}
		// An unchanged size means the loop found no older entry, so the new entry belongs at the
		// end.
		if (size == entries.size()) {
			entries.add(entry);
		}
	}

	/**
	 * Returns true only when the entry was inserted, cached and queued for upload. It returns
	 * false when there is no profile or entry list, or when the list already contains the entry.
	 * It also returns false when a type 9 entry would pass 100 of that type, when the checks for
	 * types 1176, 1177 or 7 or checkConflict report a clash, or when entries already exist at the
	 * same time.
	 */
	public static boolean addEntry(final ResumeEntry entry) {

		boolean returnValue = false;
		int skillCount = 0;
		boolean isDuplicate = false;
		if (ProfileStore.getProfile() != null
				&& ProfileStore.getProfile().getEntries() != null
				&& !ProfileStore.getProfile().getEntries().contains(entry)) {
			// Counts the existing type 9 entries; at 100 or more it shows a toast and refuses the
			// entry.
			if (entry.getType() == 9) {
				for (ResumeEntry resumeEntry : getAllEntries()) {
					if (resumeEntry.getType() == 9) {
						skillCount++;
					}
				}
				if (skillCount >= 100) {
					AppUtils.showToast("最多只能添加100个标签");
					return returnValue;
				}
			}
			// Each check acts only when the entry has the checked type. The first one to report a
			// duplicate shows its own toast and ends the method with false.
			isDuplicate = hasDuplicateOfType(entry, 1176);
			if (!isDuplicate) {
				isDuplicate = hasDuplicateOfType(entry, 1177);
			} else {
				return returnValue;
			}
			if (!isDuplicate) {
				isDuplicate = checkConflict(entry);
			}else{
				return returnValue;
			}
			if(!isDuplicate){
				isDuplicate = hasDuplicateOfType(entry, 7);
			}else{
				return returnValue;
			}
			if (!isDuplicate) {
				// Any overlapping entry blocks the add. The toast text gets a type-specific clause
				// only for types 1176, 1177, 1180 and 7.
				final List<ResumeEntry> hasSimEntries = ProfileStore
						.getProfile().getEntriesAtSameTime(entry);
				if (hasSimEntries != null && hasSimEntries.size() != 0) {
					String msg = "时间重复了！\n不能在同一时间";
					int type = entry.getType();
					switch (type) {
					case 1176:
						msg += "拥有多个头衔";
						break;
					case 1177:
						msg += "加入多个公司";
						break;
					case 1180:
						msg += "毕业于多个学校";
						break;
					case 7:
						msg += "有多个薪水";
						break;
					}
					msg += "!";
					AppUtils.showToast(msg);
				} else {
					// Inserts the entry in date order rather than appending it. It then uploads
					// the name, the type and an eight-digit year-month-day date, and rewrites the
					// whole profile to the cache.
					insertSorted(ProfileStore.getProfile().getEntries(), entry);
					StatsReporter.enqueueUpload(saveTagUrl
							+ AppUtils.encodeUrlPart(entry.getName()) + "/"
							+ entry.getType() + "/"
							+ new SimpleDateFormat("yyyyMMdd").format(entry.getDate()));
					ResponseCache.writeCache(userDataUrl,
							DataCodec.toJson(ProfileStore.getProfile()));
					returnValue = true;
				}
			}
		}
		return returnValue;
	}

	/**
	 * Returns false at once unless the entry has the given type. Otherwise it loads the profile's
	 * entries of that type; when a name match is found by the rules below, it shows a toast and
	 * returns true.
	 */
	private static boolean hasDuplicateOfType(final ResumeEntry entry, final int type) {
		if (entry.getType() == type) {
			String dialogMsg1 = "重复了。别让同一" + (type == 1176 ? "职位" : type == 1177 ? "公司"
					: type == 1180 ? "学校" : type == 7 ? "薪水": "") + "连续出现哦！\n你可以将原来的"
					+ (type == 1176 ? "职位" : type == 1177 ? "公司"
					: type == 1180 ? "学校" :type == 7 ? "薪水" : "") + "删除再添加！";
			String dialogMsg2 = "你的" + (type == 1176 ? "职位" : type == 1177 ? "公司"
					: type == 1180 ? "学校" : type == 7 ? "薪水": "") + "没有变化，不用重复添加啦！";
			final List<ResumeEntry> entriesOftypes = ProfileStore.getProfile().getEntriesOfType(type);
			// With no existing entries of this type there is nothing to duplicate.
			if (entriesOftypes == null || entriesOftypes.size() == 0) {
				return false;
			}
			// The last list element is checked first: a new entry dated no later than it, with the
			// same name, is a repeat.
			final ResumeEntry latestEntry = entriesOftypes.get(entriesOftypes.size() - 1);
			if (entry.getDate().compareTo(latestEntry.getDate()) <= 0 &&
					entry.getName().equals(latestEntry.getName())) {
				AppUtils.showToast(dialogMsg1);
				return true;
			}
			// Only entries the new one is on or after are examined. For each, a matching name, or
			// a matching name on the entry at i - 1, counts as a duplicate; reaching this case at
			// index 0 without a match returns false.
			for (int i = 0; i < entriesOftypes.size(); i++) {
				ResumeEntry tempEntry = entriesOftypes.get(i);
				if (entry.getDate().compareTo(tempEntry.getDate()) >= 0) {
					if (entry.getName().equals(tempEntry.getName())) {
						AppUtils.showToast(dialogMsg2);
						return true;
					}
					if (i > 0) {
						ResumeEntry previousEntry = entriesOftypes.get(i - 1);
						if (entry.getName().equals(previousEntry.getName())) {
							AppUtils.showToast(dialogMsg1);
							return true;
						}
					} else {
						return false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Boolean read-through: a cached value wins; otherwise preferences are read with the default,
	 * and the result is cached and written back.
	 */
	public static boolean getBooleanSetting(final String key, final boolean defaultValue) {
		Boolean b = (Boolean) valueCache.get(key);
		if (b == null) {
			b = getPreferences().getBoolean(key, defaultValue);
			putBooleanSetting(key, b);
		}
		return b;
	}

	/**
	 * String read-through. When the stored value is null, each call reads preferences again,
	 * because a cached null looks like a miss.
	 */
	public static String getStringSetting(final String key,
			final String defaultValue) {
		String s = (String) valueCache.get(key);
		if (s == null) {
			s = getPreferences().getString(key, defaultValue);
			putStringSetting(key, s);
		}
		return s;
	}
	
	/**
	 * Builds a new list of the given entries in order, leaving out those that match entry by date,
	 * name and type. A null input gives null.
	 */
	private static List<ResumeEntry> excludeEntry(List<ResumeEntry> entries, ResumeEntry entry) {
		List<ResumeEntry> temp = new ArrayList<ResumeEntry>();
		if (entries == null) {
			return null;
		}else {
			for (int i = 0; i < entries.size();i++) {
				ResumeEntry current = entries.get(i);
				temp.add(current);
				if (current.getDate().equals(entry.getDate()) &&
						current.getName().equals(entry.getName()) &&
						current.getType().equals(entry.getType())) {
					temp.remove(current);
				}
			}
		}
		return temp;
	}

	public static void clearSearchHistory() {
		searchHistory.clearHistory();
	}

	public static void setSortKey(int k) {
		sortKey = k;
	}

	/**
	 * Removes the entry by equality, rewrites the cached profile and queues a delete upload. The
	 * upload uses the id and date when the entry has an id, and otherwise the type, encoded name
	 * and date. Does nothing when there is no profile or entry list.
	 */
	public static void removeEntry(final ResumeEntry entry) {
		if (ProfileStore.getProfile() != null
				&& ProfileStore.getProfile().getEntries() != null) {
			ProfileStore.getProfile().getEntries().remove(
					entry);
			ResponseCache.writeCache(userDataUrl,
					DataCodec.toJson(ProfileStore.getProfile()));
			if (entry.getId() != null)
				StatsReporter.enqueueUpload(saveTagUrl + "d/"
						+ entry.getId() + "/"
						+ new SimpleDateFormat("yyyyMMdd").format(entry.getDate()));
			else
				StatsReporter.enqueueUpload(saveTagUrl + "d/"
						+ entry.getType() + "/"
						+ AppUtils.encodeUrlPart(entry.getName()) + "/"
						+ new SimpleDateFormat("yyyyMMdd").format(entry.getDate()));

		}

	}

	/**
	 * Removes the first follow tag that matches the arguments. It then rewrites the active
	 * profile's cache and queues the delete upload even when nothing matched, returning early only
	 * when neither profile exists.
	 */
	public static void removeFollowTag(Integer followTagType, String followTagName,
			Integer tagId) {
		List<TagInfo> followTags;
		if (getProfile() != null)
			followTags = getProfile().getFollowTags();
		else if (getAnonymousProfile() != null)
			followTags = getAnonymousProfile().getFollowTags();
		else
			return;
		if (followTags != null) {
			for (int i = 0; i < followTags.size(); i++)
				if (followTagType.equals(followTags.get(i).getId())
						&& followTagName.equals(followTags.get(i).getName())
						&& tagId.equals(followTags.get(i).getType())) {
					followTags.remove(i);
					break;
				}
		}
		if (getProfile() != null)
			ResponseCache.writeCache(userDataUrl,
					DataCodec.toJson(getProfile()));
		else
			ResponseCache.writeCache(anonymousDataUrl,
					DataCodec.toJson(getAnonymousProfile()));

		StatsReporter.enqueueUpload(deleteFollowTagUrl
				+ AppUtils.encodeUrlPart(followTagName) + "/" + followTagType.intValue()
				+ "/" + tagId.intValue());

	}

	/**
	 * When parsing yields a config, keeps it as the current config. It then copies each declared
	 * int, String, boolean or long field into the settings under the field's name, skipping other
	 * field types. Null or empty input, or a null parse result, changes nothing.
	 */
	public static void importClientConfig(String clientData)
			throws IllegalAccessException {
		if (!(clientData == null || clientData.isEmpty())) {
			NetworkConfig parsedConfig = DataCodec.parseClientConfig(clientData);
			if (parsedConfig != null) {
				clientConfig = parsedConfig;
				final Field[] fields = NetworkConfig.class.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					fields[i].setAccessible(true);
					final Class<?> clazz = fields[i].getType();
					if (clazz.getName().equals("int")) {
						putIntSetting(fields[i].getName(),
								fields[i].getInt(parsedConfig));

					} else if (clazz.getName().equals("java.lang.String")) {
						// String.valueOf turns a null field into the text "null" before it is
						// stored.
						putStringSetting(fields[i].getName(),
								String.valueOf(fields[i].get(parsedConfig)));
					} else if (clazz.getName().equals("boolean")) {
						putBooleanSetting(fields[i].getName(),
								fields[i].getBoolean(parsedConfig));
					} else if (clazz.getName().equals("long")) {
						putLongSetting(fields[i].getName(),
								fields[i].getLong(parsedConfig));
					}
				}
				// Tells getClientConfig that stored values now exist and should override the
				// defaults.
				putBooleanSetting("isClientConfigUpdate", true);
			}
		}

	}

	/**
	 * Updates the cache and commits to preferences synchronously, so the value is written when the
	 * call returns; the other put methods follow the same pattern.
	 */
	public static void putIntSetting(final String key, final int value) {
		valueCache.put(key, value);
		getPreferences().edit().putInt(key, value).commit();
	}

	public static void putLongSetting(final String key, final long value) {
		valueCache.put(key, value);
		getPreferences().edit().putLong(key, value).commit();
	}

	public static void putBooleanSetting(final String key, final boolean value) {
		valueCache.put(key, value);
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public static void markPendingReload() {
		pendingReload = true;
	}

	public static void putStringSetting(final String key, final String value) {
		valueCache.put(key, value);
		getPreferences().edit().putString(key, value).commit();
	}
	
	// Checks a new degree entry (1244) against the school (1180) and major (1247) history.
	private static boolean checkConflict(ResumeEntry entry) {
  		// Returns true only for a type 1244 entry whose school, major and degree all repeat their
  		// neighbours. In that case it first removes the matched school and major entries and shows
  		// a toast. It returns false for other types, or as soon as a lookup finds nothing.
  		boolean returnValue = true;
  		// The school lookup uses the day after the entry's date, while the major and degree
  		// lookups use the date itself; all of them are exact Date matches.
  		Calendar calendar = Calendar.getInstance();
		calendar.setTime(entry.getDate());
		calendar.add(Calendar.DATE, 1);
  		
  		if (entry.getType() == 1244) {
  			boolean hasSameGraduate = false;
			boolean hasSameMajor = false;
			ResumeEntry nextDateEntry;
			ResumeEntry lastDateEntry;
		
			List<ResumeEntry> graduateEntries = ProfileStore.getEntriesByTypeAndDate(1180, calendar.getTime());
			List<ResumeEntry> tempGraduateEntries = ProfileStore.getEntriesByType(1180);
			// When there are several schools on that day, the school counts as unchanged only if
			// all type 1180 entries, not just that day's, share one name in list order.
			if (graduateEntries.size() > 1) {
				Boolean flag = true;
				for (int i = 0; i < tempGraduateEntries.size() - 1; i++) {
					flag = flag && tempGraduateEntries.get(i).getName().equals(tempGraduateEntries.get(i + 1).getName());
				}
				hasSameGraduate = flag ? true : false;
			}
			// no school on the following day: nothing to conflict with
			if (graduateEntries.isEmpty()) {
				return false;
			}
			// Compares the first school on that day with its neighbours among the other schools.
			// Example: with the others dated 10 and 5 and this school dated 8, the one at 10
			// becomes lastDateEntry and the one at 5 becomes nextDateEntry. If either has the same
			// name, the school counts as unchanged.
			ResumeEntry graduateEntry = graduateEntries.get(0);
			List<ResumeEntry> otherSchools = excludeEntry(tempGraduateEntries, graduateEntry);
			nextDateEntry = null;
			lastDateEntry = null;
			if (otherSchools != null && otherSchools.size() > 0) {
				for (int i = 0; i < otherSchools.size();i++) {
					ResumeEntry candidate = otherSchools.get(i);
					if (graduateEntry.getDate().compareTo(candidate.getDate()) > 0) {
						nextDateEntry = candidate;
						break;
					}
					lastDateEntry = candidate;
				}
				if (nextDateEntry != null) {
					if (nextDateEntry.getName().equals(graduateEntry.getName())) {
						hasSameGraduate = true;
					}
				}
				if (lastDateEntry != null) {
					if (lastDateEntry.getName().equals(graduateEntry.getName())) {
						hasSameGraduate = true;
					}
				}
			}
			
			ResumeEntry majorEntry = null;
			// Without an unchanged school, majorEntry stays null and hasSameMajor stays false, so
			// the method falls through to false.
			if (hasSameGraduate) {
				// Majors are matched on the entry's own date and checked like schools: either all
				// of that day's majors share a name, or a neighbour among the other majors has the
				// same name.
				List<ResumeEntry> graduateMajorEntries = ProfileStore.getEntriesByTypeAndDate(1247, entry.getDate());
				List<ResumeEntry> tempGMajors = ProfileStore.getEntriesByType(1247);
				if (graduateMajorEntries.size() > 1) {
					Boolean flag = true;
					for (int i = 0; i < graduateMajorEntries.size() - 1; i++) {
						flag = flag && graduateMajorEntries.get(i).getName().equals(graduateMajorEntries.get(i + 1).getName());
					}
					hasSameMajor = flag ? true : false;
				}
				
				// no major on that day: nothing to compare the degree with
				if (graduateMajorEntries.isEmpty()) {
					return false;
				}
				majorEntry = graduateMajorEntries.get(0);
				List<ResumeEntry> otherMajors = excludeEntry(tempGMajors, majorEntry);
				nextDateEntry = null;
				lastDateEntry = null;
				if (otherMajors != null && otherMajors.size() > 0) {
					for (int i = 0; i < otherMajors.size();i++) {
						ResumeEntry candidate = otherMajors.get(i);
						if (majorEntry.getDate().compareTo(candidate.getDate()) > 0) {
							nextDateEntry = candidate;
							break;
						}
						lastDateEntry = candidate;
					}
					if (nextDateEntry != null) {
						if (nextDateEntry.getName().equals(majorEntry.getName())) {
							hasSameMajor = true;
						}
					}
					if (lastDateEntry != null) {
						if (lastDateEntry.getName().equals(majorEntry.getName())) {
							hasSameMajor = true;
						}
					}
				}
			}
			
			if (hasSameMajor) {
				// Several degrees on the entry's date that all share one name count as a repeat.
				List<ResumeEntry> entries = ProfileStore.getEntriesByTypeAndDate(1244, entry.getDate());
				List<ResumeEntry> tempEntries = ProfileStore.getEntriesByType(1244);
				if (entries.size() > 1) {
					Boolean flag = true;
					for (int i = 0; i < entries.size() - 1; i++) {
						flag = flag && entries.get(i).getName().equals(entries.get(i + 1).getName());
					}
					hasSameMajor = flag ? true : false;
					// A repeat removes the matched school and major through removeEntry, which
					// also rewrites the cache and queues delete uploads. It then returns true so
					// that addEntry refuses the new degree.
					if (hasSameMajor) {
						removeEntry(graduateEntry);
						removeEntry(majorEntry);
						AppUtils.showToast("你的学位和专业在同一学校没有变化，不用重复添加啦！");
						return returnValue = true;
					}
				}
				
				// Otherwise the new degree's own neighbours among the other degrees decide, using
				// the same scan. A neighbour with the same name triggers the same removal and
				// rejection.
				List<ResumeEntry> otherDegrees = excludeEntry(tempEntries, entry);
				nextDateEntry = null;
				lastDateEntry = null;
				if (otherDegrees != null && otherDegrees.size() > 0) {
					for (int i = 0; i < otherDegrees.size();i++) {
						ResumeEntry candidate = otherDegrees.get(i);
						if (entry.getDate().compareTo(candidate.getDate()) > 0) {
							nextDateEntry = candidate;
							break;
						}
						lastDateEntry = candidate;
					}
					if (nextDateEntry != null) {
						if (nextDateEntry.getName().equals(entry.getName())) {
							removeEntry(graduateEntry);
							removeEntry(majorEntry);
							AppUtils.showToast("你的学位和专业在同一学校没有变化，不用重复添加啦！");
							return returnValue = true;
						}
					}
					if (lastDateEntry != null) {
						if (lastDateEntry.getName().equals(entry.getName())) {
							removeEntry(graduateEntry);
							removeEntry(majorEntry);
							AppUtils.showToast("你的学位和专业在同一学校没有变化，不用重复添加啦！");
							return returnValue = true;
						}
					}
				}
			}
  		}
  		return false;
	}
	/**
	 * Uses the 999999 wildcard, so it returns null when there is no profile.
	 */
	public static List<ResumeEntry> getAllEntries() {
		return getEntriesByType(999999);
	}

	/**
	 * Sorts the current profile again and writes it back to the cache.
	 */
	public static void saveCurrentProfile() {
		ProfileStore.saveProfile(ProfileStore.getProfile());
	}

	/**
	 * Queues the save-profile path with no parameters and rewrites the cached profile JSON.
	 */
	public static void uploadProfile() {
		StatsReporter
				.enqueueUpload(AppUtils.getString(R.string.JSON_SUBURL_UP_SAVEPROFILE));
		ResponseCache.writeCache(userDataUrl,
				DataCodec.toJson(ProfileStore.getProfile()));
	}

	/**
	 * Drops the in-memory profile and schedules removal of its cached copy.
	 */
	public static void clearProfile() {
		profile = null;
		ResponseCache.scheduleDelete(userDataUrl);
	}

	/**
	 * Loads the profile lazily, and only while logged in. An empty cache, or any exception during
	 * the read or parse, leaves profile null, so the next call tries again.
	 */
	public static ResumeData getProfile() {
		if (profile == null) {
			if (ProfileStore.isLoggedIn()) {
				try {
					final String text = ResponseCache.read(userDataUrl,
							true);
					if (!(text == null || text.isEmpty())) {
						profile = DataCodec.parseResumeData(text);
					}
				} catch (final Exception e) {
				}
			}
		}
		return profile;
	}

	/**
	 * True only with a login name, auto-login on, and a name different from the device ID.
	 * deviceId must already be set, or the equals call throws NullPointerException.
	 */
	public static boolean isLoggedIn() {
		return (loginName != null && autoLogin != null && autoLogin && !deviceId
				.equals(loginName));
	}

	/**
	 * Rewrites the cache from the current anonymous profile.
	 */
	public static void persistAnonymousProfile() {
		ProfileStore.saveAnonymousProfile(anonymousProfile);
	}

	/**
	 * Reads the cached anonymous profile once. An empty cache or any exception starts a new
	 * AnonymousData instead, which is kept for later calls.
	 */
	public static AnonymousData getAnonymousProfile() {
		if (anonymousProfile == null) {
			try {
				final String text = ResponseCache.read(
						anonymousDataUrl, true);
				if (!(text == null || text.isEmpty())) {
					anonymousProfile = DataCodec.parseAnonymousData(text);
				} else {
					anonymousProfile = new AnonymousData();
				}
			} catch (final Exception e) {
				anonymousProfile = new AnonymousData();
			}
		}
		return anonymousProfile;
	}

	/**
	 * A saved value is re-read through UUID.fromString, which throws IllegalArgumentException if
	 * it is not a UUID string. Otherwise a name-based UUID is built from ANDROID_ID, or from the
	 * telephony device ID when ANDROID_ID equals the listed value, or a random UUID is used when
	 * that ID is null. The result is persisted under device_id, so later calls return it.
	 */
	public static String loadDeviceId() {
		if (deviceId == null) {
			final String id = ProfileStore.getStringSetting(
					"device_id", null);
			if (id != null) {
				deviceId = UUID.fromString(id).toString();
			} else {
				final String androidId = Settings.Secure.getString(
						AppUtils.getContentResolver(),
						Settings.Secure.ANDROID_ID);
				try {
					if (!"9774d56d682e549c".equals(androidId)) {
						deviceId = UUID.nameUUIDFromBytes(
								androidId.getBytes("utf8")).toString();
					} else {
						final TelephonyManager tm = (TelephonyManager) AppUtils.getSystemService(Context.TELEPHONY_SERVICE);
						final String theId = tm.getDeviceId();
						if (theId != null) {
							deviceId = UUID.nameUUIDFromBytes(
									theId.getBytes("utf8")).toString();
						} else {
							deviceId = UUID.randomUUID().toString();
						}
					}
				} catch (final UnsupportedEncodingException e) {
					throw new RuntimeException(e);
				}

				putStringSetting("device_id", deviceId);
			}
		}
		return deviceId;
	}

	/**
	 * Reads login_name from the settings once and keeps it in the static field; saveLogin
	 * overwrites it.
	 */
	public static String getLoginName() {
		if (loginName == null) {
			loginName = getStringSetting("login_name", null);
		}
		return loginName;
	}

	/**
	 * Same lazy read, for login_pwd.
	 */
	public static String getLoginPassword() {
		if (loginPassword == null) {
			loginPassword = getStringSetting("login_pwd", null);
		}
		return loginPassword;
	}

	/**
	 * Builds a NetworkConfig with its default field values. Once importClientConfig has set
	 * isClientConfigUpdate, it overwrites each int, long, String or boolean field with the stored
	 * setting of the same name, using the default as fallback. A field that throws keeps its
	 * default, and later calls reuse the result unless importClientConfig replaces it.
	 */
	public static NetworkConfig getClientConfig() {
		if (clientConfig == null) {
			clientConfig = new NetworkConfig();
			final boolean isUpdate = getBooleanSetting(
					"isClientConfigUpdate", false);
			// Before any import, the defaults are returned without reading the settings.
			if (!isUpdate) {
				return clientConfig;
			}
			final Field[] fields = NetworkConfig.class.getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				fields[i].setAccessible(true);
				final Class<?> clazz = fields[i].getType();
				try {
					if (clazz.getName().equals("int")) {
						fields[i].setInt(clientConfig, getIntSetting(
								fields[i].getName(), fields[i].getInt(clientConfig)));

					} else if (clazz.getName().equals("long")) {
						fields[i].setLong(clientConfig, getLongSetting(
								fields[i].getName(), fields[i].getLong(clientConfig)));
					} else if (clazz.getName().equals("java.lang.String")) {
						fields[i].set(clientConfig, getStringSetting(
								fields[i].getName(), String.valueOf(fields[i].get(clientConfig))));
					} else if (clazz.getName().equals("boolean")) {
						fields[i].setBoolean(clientConfig, getBooleanSetting(
								fields[i].getName(), fields[i].getBoolean(clientConfig)));
					}
				} catch (Exception e) {
				}
			}
		}
		return clientConfig;
	}

	public static int getSortKey() {
		return sortKey;
	}

	/**
	 * Opens the private "profile" preferences file on first use; every setting getter and setter
	 * goes through it.
	 */
	private static SharedPreferences getPreferences() {
		if (preferences == null) {
			preferences = MyApplication.getInstance()
					.getSharedPreferences("profile",
							Context.MODE_PRIVATE);
		}
		return preferences;
	}
}
