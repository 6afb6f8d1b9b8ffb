package com.dorrivel.stub;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the backend's database (which can't be had): entities (companies, job titles,
 * schools, skills, majors, degrees), people with dated resume entries, accounts, sessions, SMS
 * codes, follow/wanna marks, visits, feedback and stats. It starts from the seed file
 * com/dorrivel/stub/seed.json and then holds what clients send, in memory. Every method that
 * touches the data runs under the store's lock (callers synchronize on the store).
 */
final class Store {

    /** Entity type codes of the app (AppUtils, ResumeLineView, ProfileStore). */
    static final int COMPANY = 1177, JOB_TITLE = 1176, SCHOOL = 1179, GRADUATED = 1180, SKILL = 9, MAJOR = 1244,
            DEGREE = 1247, SALARY = 7, FOLLOW = 1217, WANNA = 1218, VISIT = 1221;
    /** Entry types that name a company; the first four mean the person worked there. */
    static final Set<Integer> COMPANY_ENTRIES = Set.of(1177, 1178, 1250, 1259, 1248, 1254, 1255);
    static final Set<Integer> AT_COMPANY = Set.of(1177, 1178, 1250, 1259);

    static final class Entity {
        int id, type, kind;
        String name, pinyin, fullName;
        boolean logo;
    }

    static final class Entry {
        int id, type;
        String name, date; // date is yyyyMMdd
        long added;        // when the server learnt of it, for the news
    }

    static final class Person {
        int id, serial;
        String name, description;
        boolean famous, photo;
        final List<Entry> entries = new ArrayList<>();

        /** Entries of the given entry types, oldest first. */
        List<Entry> of(Collection<Integer> types) {
            List<Entry> r = new ArrayList<>();
            for (Entry e : entries) if (types.contains(e.type)) r.add(e);
            r.sort(Comparator.comparing((Entry e) -> e.date).thenComparingInt(e -> e.id));
            return r;
        }

        List<Entry> of(int type) { return of(Set.of(type)); }

        /** Names of one entity type, for instance every school (1180 entries) of the person. */
        List<String> names(int entityType) {
            List<String> r = new ArrayList<>();
            for (Entry e : entries)
                if (entityType(e.type) == entityType && !r.contains(e.name)) r.add(e.name);
            return r;
        }

        /** The name of the last entry of these types dated on or before the date, or null. */
        String at(Collection<Integer> types, String date) {
            String r = null;
            for (Entry e : of(types)) if (e.date.compareTo(date) <= 0) r = e.name;
            return r;
        }

        /** The last salary (type 7) dated in [from, to), to may be null for open-ended. */
        Integer salary(String from, String to) {
            Integer r = null;
            for (Entry e : of(SALARY))
                if (e.date.compareTo(from) >= 0 && (to == null || e.date.compareTo(to) < 0)) r = intOr(e.name, null);
            return r;
        }
    }

    static final class Mark {
        int type, kind;
        String name;
        long time;
    }

    static final class Account {
        String login, md5, deviceId, deviceInfo, userName;
        boolean anonymous;
        Integer flags, recommendFlags;
        Person person;
        final List<Mark> marks = new ArrayList<>();
        final List<Mark> visits = new ArrayList<>();     // kind 1221, from the stats upload
        final LinkedList<String> searches = new LinkedList<>();
    }

    static final class Code {
        String code, purpose;
        long expires;
    }

    final Map<Integer, Map<String, Entity>> entities = new HashMap<>();
    final Map<Integer, Entity> entitiesById = new HashMap<>();
    final List<Person> people = new ArrayList<>();
    final Map<String, Account> accounts = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<String> feedback = new ArrayList<>();
    final List<String> statsLines = new ArrayList<>();
    JsonArray ads, topics;
    JsonObject release, clientConfig, pages;
    private int nextEntityId = 1, nextPersonId = 1, nextEntryId = 1;
    private final SecureRandom random = new SecureRandom();

    /** Maps an entry type to the entity type its name belongs to, or 0 (salary, events, ...). */
    static int entityType(int type) {
        if (COMPANY_ENTRIES.contains(type)) return COMPANY;
        if (type == GRADUATED) return SCHOOL;
        return type == JOB_TITLE || type == SCHOOL || type == SKILL || type == MAJOR || type == DEGREE ? type : 0;
    }

    static Integer intOr(String s, Integer fallback) {
        try {
            return Integer.valueOf(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte v : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                b.append(Character.forDigit(v >> 4 & 0xf, 16)).append(Character.forDigit(v & 0xf, 16));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- seed

    static Store load() {
        Store s = new Store();
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("com/dorrivel/stub/seed.json is not on the class path");
            s.seed(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return s;
    }

    private void seed(JsonObject seed) {
        String[][] lists = { { "companies", "1177" }, { "jobTitles", "1176" }, { "schools", "1179" }, { "skills", "9" },
                { "majors", "1244" }, { "degrees", "1247" } };
        for (String[] l : lists) {
            for (JsonElement el : seed.getAsJsonArray(l[0])) {
                JsonObject o = el.getAsJsonObject();
                Entity e = entity(Integer.parseInt(l[1]), o.get("name").getAsString());
                e.pinyin = str(o, "pinyin");
                e.fullName = str(o, "fullName");
                e.kind = o.has("kind") ? o.get("kind").getAsInt() : 0;
                e.logo = o.has("logo") && o.get("logo").getAsBoolean();
            }
        }
        for (JsonElement el : seed.getAsJsonArray("people")) {
            JsonObject o = el.getAsJsonObject();
            Person p = person(o.get("name").getAsString());
            p.description = str(o, "description");
            p.famous = o.has("famous") && o.get("famous").getAsBoolean();
            p.photo = o.has("photo") && o.get("photo").getAsBoolean();
            p.serial = o.has("serial") ? o.get("serial").getAsInt() : 0;
            resume(p, o.getAsJsonArray("resume"));
        }
        for (JsonElement el : seed.getAsJsonArray("accounts")) {
            JsonObject o = el.getAsJsonObject();
            Account a = account(o.get("login").getAsString(), o.get("md5").getAsString(), false);
            a.userName = str(o, "userName");
            a.person = person(a.userName);
            resume(a.person, o.getAsJsonArray("resume"));
            for (JsonElement m : o.getAsJsonArray("marks")) {
                JsonArray t = m.getAsJsonArray();
                mark(a, t.get(1).getAsString(), t.get(0).getAsInt(), t.get(2).getAsInt(), true);
            }
        }
        ads = seed.getAsJsonArray("ads");
        topics = seed.getAsJsonArray("topics");
        release = seed.getAsJsonObject("release");
        clientConfig = seed.getAsJsonObject("clientConfig");
        pages = seed.getAsJsonObject("pages");
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** Seed resume rows are [yyyyMMdd, type, name]; they count as news from their own date. */
    private void resume(Person p, JsonArray rows) {
        if (rows == null) return;
        for (JsonElement r : rows) {
            JsonArray t = r.getAsJsonArray();
            Entry e = addEntry(p, t.get(2).getAsString(), t.get(1).getAsInt(), t.get(0).getAsString());
            e.added = Pages.parseDay(e.date);
        }
    }

    // ---------------------------------------------------------------- entities and people

    /** The entity of this type and name, created with a new id when unknown. */
    Entity entity(int type, String name) {
        Map<String, Entity> byName = entities.computeIfAbsent(type, k -> new LinkedHashMap<>());
        Entity e = byName.get(name);
        if (e == null) {
            e = new Entity();
            e.id = nextEntityId++;
            e.type = type;
            e.name = name;
            byName.put(name, e);
            entitiesById.put(e.id, e);
        }
        return e;
    }

    Entity find(int type, String name) {
        Map<String, Entity> byName = entities.get(entityType(type));
        return byName == null ? null : byName.get(name);
    }

    Collection<Entity> all(int type) {
        Map<String, Entity> byName = entities.get(type);
        return byName == null ? List.of() : byName.values();
    }

    Person person(String name) {
        Person p = new Person();
        p.id = nextPersonId++;
        p.name = name;
        people.add(p);
        return p;
    }

    Person personById(int id) {
        for (Person p : people) if (p.id == id) return p;
        return null;
    }

    /** Adds a resume entry (a known entity type creates the entity); an equal entry is reused. */
    Entry addEntry(Person p, String name, int type, String date) {
        for (Entry e : p.entries)
            if (e.type == type && e.name.equals(name) && e.date.equals(date)) return e;
        Entry e = new Entry();
        e.id = nextEntryId++;
        e.type = type;
        e.name = name;
        e.date = date;
        e.added = System.currentTimeMillis();
        p.entries.add(e);
        if (entityType(type) != 0) entity(entityType(type), name);
        return e;
    }

    /** The people with an entry naming this entity; companies count only where the person worked. */
    List<Person> peopleWith(int type, String name) {
        List<Person> r = new ArrayList<>();
        for (Person p : people)
            for (Entry e : p.entries)
                if (e.name.equals(name) && (type == COMPANY ? AT_COMPANY.contains(e.type) : entityType(e.type) == type)) {
                    r.add(p);
                    break;
                }
        return r;
    }

    /** 1 for the entity of its type with the most people, 2 for the next, ... */
    int rank(int type, String name) {
        Map<String, Integer> counts = new HashMap<>();
        for (Entity e : all(type)) counts.put(e.name, peopleWith(type, e.name).size());
        int mine = counts.getOrDefault(name, 0), rank = 1;
        for (Map.Entry<String, Integer> c : counts.entrySet())
            if (c.getValue() > mine || (c.getValue() == mine && c.getKey().compareTo(name) < 0)) rank++;
        return rank;
    }

    // ---------------------------------------------------------------- accounts, sessions, codes

    Account account(String login, String md5, boolean anonymous) {
        Account a = new Account();
        a.login = login;
        a.md5 = md5;
        a.anonymous = anonymous;
        accounts.put(login, a);
        return a;
    }

    /** The person holding the account's resume, created on first use. */
    Person personOf(Account a) {
        if (a.person == null) a.person = person(a.userName != null ? a.userName : a.login);
        return a.person;
    }

    String newSession(Account a) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder t = new StringBuilder();
        for (byte v : b) t.append(Character.forDigit(v >> 4 & 0xf, 16)).append(Character.forDigit(v & 0xf, 16));
        sessions.put(t.toString(), a);
        return t.toString();
    }

    /** A six-digit code (never "0" or "1"), kept 30 minutes for the phone and purpose. */
    String newCode(String phone, String purpose) {
        Code c = new Code();
        c.code = String.valueOf(100000 + random.nextInt(900000));
        c.purpose = purpose;
        c.expires = System.currentTimeMillis() + 30 * 60 * 1000L;
        codes.put(phone, c);
        return c.code;
    }

    /** True once for a live code of this purpose (and value, when given); the code is then used up. */
    boolean useCode(String phone, String purpose, String value) {
        Code c = codes.get(phone);
        if (c == null || !c.purpose.equals(purpose) || c.expires < System.currentTimeMillis()
                || (value != null && !c.code.equals(value))) return false;
        codes.remove(phone);
        return true;
    }

    // ---------------------------------------------------------------- marks and visits

    void mark(Account a, String name, int type, int kind, boolean add) {
        a.marks.removeIf(m -> m.kind == kind && m.name.equals(name) && entityType(m.type) == entityType(type));
        if (!add) return;
        Mark m = new Mark();
        m.name = name;
        m.type = type;
        m.kind = kind;
        m.time = System.currentTimeMillis();
        a.marks.add(m);
        if (entityType(type) != 0) entity(entityType(type), name);
    }

    void visit(Account a, String name, int type) {
        a.visits.removeIf(m -> m.name.equals(name) && m.type == type);
        Mark m = new Mark();
        m.name = name;
        m.type = type;
        m.kind = VISIT;
        m.time = System.currentTimeMillis();
        a.visits.add(m);
        while (a.visits.size() > 20) a.visits.remove(0);
    }

    /** Number of marks of this kind on the entity over all accounts (visits for kind 1221). */
    int marks(int type, String name, int kind) {
        int n = 0;
        for (Account a : accounts.values())
            for (Mark m : kind == VISIT ? a.visits : a.marks)
                if (m.kind == kind && m.name.equals(name) && entityType(m.type) == entityType(type)) n++;
        return n;
    }

    static boolean has(List<Mark> marks, int type, String name, int kind) {
        for (Mark m : marks)
            if (m.kind == kind && m.name.equals(name) && entityType(m.type) == entityType(type)) return true;
        return false;
    }

    /** Keeps the last 10 searches; a query that extends the last one (typing) replaces it. */
    void search(Account a, String query) {
        query = query.trim();
        if (query.isEmpty()) return;
        if (!a.searches.isEmpty() && a.searches.getFirst().startsWith(query)) return;
        if (!a.searches.isEmpty() && query.startsWith(a.searches.getFirst())) a.searches.removeFirst();
        a.searches.remove(query);
        a.searches.addFirst(query);
        while (a.searches.size() > 10) a.searches.removeLast();
    }
}
