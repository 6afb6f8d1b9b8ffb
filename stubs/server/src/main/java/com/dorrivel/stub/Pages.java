package com.dorrivel.stub;

import static com.dorrivel.stub.Store.AT_COMPANY;
import static com.dorrivel.stub.Store.COMPANY;
import static com.dorrivel.stub.Store.FOLLOW;
import static com.dorrivel.stub.Store.JOB_TITLE;
import static com.dorrivel.stub.Store.SALARY;
import static com.dorrivel.stub.Store.SCHOOL;
import static com.dorrivel.stub.Store.SKILL;
import static com.dorrivel.stub.Store.VISIT;
import static com.dorrivel.stub.Store.WANNA;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.dorrivel.stub.Store.Account;
import com.dorrivel.stub.Store.Entity;
import com.dorrivel.stub.Store.Entry;
import com.dorrivel.stub.Store.Mark;
import com.dorrivel.stub.Store.Person;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands in for the backend's aggregation and recommendation logic (which can't be had): it
 * computes the JSON replies of the app's endpoints from the Store, with the Gson letters of the
 * app's transfer classes (json/transfer, fixed by DataCodecTest): entity pages (JG, JJ, JR, JU,
 * JAG), scores (JN), recommendations (JM), profiles (JAD, JA), news (JAC), topics (JAJ), famous
 * people (JAK[]), ads (JAL[]), stat counts (JC), string lists (JY) and the client config (JD).
 * List items are JAS: a id, b name, c type, d count, e value (rank or salary).
 */
final class Pages {
    private final Store s;

    Pages(Store store) {
        s = store;
    }

    // ---------------------------------------------------------------- helpers

    static long parseDay(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    static <T> List<T> page(List<T> all, int start, int count) {
        int from = Math.min(Math.max(start, 0), all.size());
        return all.subList(from, Math.min(all.size(), from + Math.max(count, 0)));
    }

    private static void add(Map<String, Integer> tally, String key) {
        if (key != null) tally.merge(key, 1, Integer::sum);
    }

    /** Keys by count, then name; at most max. */
    private static List<String> top(Map<String, Integer> tally, int max) {
        List<String> keys = new ArrayList<>(tally.keySet());
        keys.sort((x, y) -> tally.get(x).equals(tally.get(y)) ? x.compareTo(y) : tally.get(y) - tally.get(x));
        return keys.subList(0, Math.min(max, keys.size()));
    }

    private int id(int type, String name) {
        Entity e = s.find(type, name);
        return e == null ? 0 : e.id;
    }

    private JsonObject item(int entityType, int c, String name, int count, int value) {
        return obj("a", id(entityType, name), "b", name, "c", c, "d", count, "e", value);
    }

    /** The top of a tally as items; ranked types carry their global rank in e. */
    private JsonArray items(int entityType, int c, Map<String, Integer> tally, int max) {
        JsonArray a = new JsonArray();
        for (String name : top(tally, max)) {
            int value = entityType == COMPANY || entityType == SCHOOL ? s.rank(entityType, name) : 0;
            a.add(item(entityType, c, name, tally.get(name), value));
        }
        return a;
    }

    /** Skill items and, parallel to them, their kinds (0 core, 1 soft). */
    private void skills(JsonObject o, String itemsKey, String kindsKey, Map<String, Integer> tally, Integer category) {
        JsonArray items = new JsonArray(), kinds = new JsonArray();
        for (String name : top(tally, 10)) {
            items.add(item(SKILL, SKILL, name, category != null ? category : tally.get(name), 0));
            Entity e = s.find(SKILL, name);
            kinds.add(e == null ? 0 : e.kind);
        }
        o.add(itemsKey, items);
        o.add(kindsKey, kinds);
    }

    /** Companies ranked for a bar: the given names sorted by their global rank (e). */
    private JsonArray rankedCompanies(Iterable<String> names) {
        List<JsonObject> r = new ArrayList<>();
        for (String n : names) r.add(item(COMPANY, COMPANY, n, s.peopleWith(COMPANY, n).size(), s.rank(COMPANY, n)));
        r.sort((x, y) -> x.get("e").getAsInt() - y.get("e").getAsInt());
        JsonArray a = new JsonArray();
        for (JsonObject o : page(r, 0, 5)) a.add(o);
        return a;
    }

    // ---------------------------------------------------------------- entity pages

    /** JG for company/info, company/basic (no lm) and company/out (only the 1198 part of lm). */
    JsonObject company(String name, String part) {
        Entity c = s.find(COMPANY, name);
        if (c == null) return null;
        Map<String, Integer> skills = new HashMap<>(), schools = new HashMap<>(), titles = new HashMap<>(),
                in = new HashMap<>(), out = new HashMap<>();
        Integer min = null, max = null;
        for (Person p : s.peopleWith(COMPANY, name)) {
            p.names(SKILL).forEach(n -> add(skills, n));
            p.names(SCHOOL).forEach(n -> add(schools, n));
            List<Entry> jobs = p.of(AT_COMPANY);
            for (int i = 0; i < jobs.size(); i++) {
                if (!jobs.get(i).name.equals(name)) continue;
                String from = jobs.get(i).date, to = i + 1 < jobs.size() ? jobs.get(i + 1).date : null;
                if (i > 0 && !jobs.get(i - 1).name.equals(name)) add(in, jobs.get(i - 1).name);
                if (to != null && !jobs.get(i + 1).name.equals(name)) add(out, jobs.get(i + 1).name);
                boolean titled = false;
                for (Entry t : p.of(JOB_TITLE))
                    if (t.date.compareTo(from) >= 0 && (to == null || t.date.compareTo(to) < 0)) {
                        add(titles, t.name);
                        titled = true;
                    }
                if (!titled) add(titles, p.at(Set.of(JOB_TITLE), from));
                for (Entry e : p.of(SALARY)) {
                    Integer v = Store.intOr(e.name, null);
                    if (v == null || e.date.compareTo(from) < 0 || (to != null && e.date.compareTo(to) >= 0)) continue;
                    min = min == null ? v : Math.min(min, v);
                    max = max == null ? v : Math.max(max, v);
                }
            }
        }
        JsonObject o = obj("a", c.id, "b", name, "r", c.fullName != null ? c.fullName : name);
        if (!part.equals("out")) {
            skills(o, "lh", "lq", skills, null);
            o.add("li", items(SCHOOL, SCHOOL, schools, 5));
            o.add("lj", items(JOB_TITLE, JOB_TITLE, titles, 10));
            List<String> peers = new ArrayList<>(List.of(name));
            for (String n : top(in, 10)) if (!peers.contains(n)) peers.add(n);
            for (String n : top(out, 10)) if (!peers.contains(n)) peers.add(n);
            o.add("lk", rankedCompanies(peers));
            if (min != null) {
                o.add("ll", wrap(item(0, SALARY, String.valueOf(min), 1, min)));
                o.add("ln", wrap(item(0, SALARY, String.valueOf(max), 1, max)));
            }
        }
        JsonArray related = new JsonArray();
        if (!part.equals("out")) items(COMPANY, 1197, in, 5).forEach(related::add);
        items(COMPANY, 1198, out, 5).forEach(related::add);
        if (!part.equals("basic") && related.size() > 0) o.add("lm", related);
        return o;
    }

    private static JsonArray wrap(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** JJ for jobtitle/info, jobtitle/basic and jobtitle/out (only the 1193 part of li). */
    JsonObject jobTitle(String name, String part) {
        Entity j = s.find(JOB_TITLE, name);
        if (j == null) return null;
        Map<String, Integer> from = new HashMap<>(), to = new HashMap<>(), companies = new HashMap<>(),
                schools = new HashMap<>(), skills = new HashMap<>(), chart = new HashMap<>();
        Map<String, Integer> years = new HashMap<>();
        for (Person p : s.peopleWith(JOB_TITLE, name)) {
            p.names(SCHOOL).forEach(n -> add(schools, n));
            p.names(SKILL).forEach(n -> add(skills, n));
            List<Entry> titles = p.of(JOB_TITLE);
            for (int i = 0; i < titles.size(); i++) {
                Entry t = titles.get(i);
                if (!t.name.equals(name)) {
                    add(chart, t.name);
                    years.merge(t.name, Integer.parseInt(t.date.substring(0, 4)), Math::max);
                    continue;
                }
                add(companies, p.at(AT_COMPANY, t.date));
                if (i > 0 && !titles.get(i - 1).name.equals(name)) add(from, titles.get(i - 1).name);
                if (i + 1 < titles.size() && !titles.get(i + 1).name.equals(name)) add(to, titles.get(i + 1).name);
            }
        }
        JsonObject o = obj("a", j.id, "b", name);
        JsonArray related = new JsonArray();
        if (!part.equals("out")) for (JsonElement e : items(JOB_TITLE, 1192, from, 10)) related.add(e);
        for (JsonElement e : items(JOB_TITLE, 1193, to, 10)) related.add(e);
        for (JsonElement e : related) e.getAsJsonObject().add("ba", e.getAsJsonObject().get("d"));
        if (related.size() > 0) o.add("li", related);
        if (part.equals("out")) return o;
        o.add("lf", items(COMPANY, COMPANY, companies, 5));
        o.add("lg", items(SCHOOL, SCHOOL, schools, 5));
        JsonArray chartItems = new JsonArray();
        for (String n : top(chart, 10)) chartItems.add(item(JOB_TITLE, years.get(n), n, chart.get(n), 0));
        o.add("lh", chartItems);
        skills(o, "lj", "ln", skills, null);
        return o;
    }

    /** JR for school/info and school/basic. */
    JsonObject school(String name) {
        Entity e = s.find(SCHOOL, name);
        if (e == null) return null;
        Map<String, Integer> schools = new HashMap<>(), titles = new HashMap<>(), companies = new HashMap<>(),
                skills = new HashMap<>();
        schools.put(name, 0);
        for (Person p : s.peopleWith(SCHOOL, name)) {
            p.names(SCHOOL).forEach(n -> add(schools, n));
            p.names(JOB_TITLE).forEach(n -> add(titles, n));
            for (Entry c : p.of(AT_COMPANY)) add(companies, c.name);
            p.names(SKILL).forEach(n -> add(skills, n));
        }
        JsonArray legs = items(SCHOOL, SCHOOL, schools, 10);
        List<JsonObject> sorted = new ArrayList<>();
        legs.forEach(l -> sorted.add(l.getAsJsonObject()));
        sorted.sort((x, y) -> x.get("e").getAsInt() - y.get("e").getAsInt());
        JsonArray lg = new JsonArray();
        for (JsonObject l : page(sorted, 0, 5)) lg.add(l);
        JsonObject o = obj("a", e.id, "b", name, "lg", lg, "lh", items(JOB_TITLE, JOB_TITLE, titles, 10), "li",
                items(COMPANY, COMPANY, companies, 10));
        skills(o, "lj", "lp", skills, null);
        return o;
    }

    /** JU for skill/info and skill/basic: lf companies, lg job titles, lh schools, li related skills. */
    JsonObject skill(String name) {
        Entity e = s.find(SKILL, name);
        if (e == null) return null;
        Map<String, Integer> companies = new HashMap<>(), titles = new HashMap<>(), schools = new HashMap<>(),
                skills = new HashMap<>();
        List<Person> ps = s.peopleWith(SKILL, name);
        for (Person p : ps) {
            for (Entry c : p.of(AT_COMPANY)) add(companies, c.name);
            p.names(JOB_TITLE).forEach(n -> add(titles, n));
            p.names(SCHOOL).forEach(n -> add(schools, n));
            p.names(SKILL).forEach(n -> {
                if (!n.equals(name)) add(skills, n);
            });
        }
        JsonObject o = obj("a", e.id, "b", name, "c", ps.size(), "lf", items(COMPANY, COMPANY, companies, 5), "lg",
                items(JOB_TITLE, JOB_TITLE, titles, 10), "lh", items(SCHOOL, SCHOOL, schools, 5));
        skills(o, "li", "ln", skills, null);
        return o;
    }

    /** One stint of a person at a company while holding a job title. */
    private static final class Stint {
        Person person;
        String from, to, companyBefore, companyAfter, titleBefore, titleAfter;
        Integer salary;
    }

    private List<Stint> stints(String company, String title) {
        List<Stint> r = new ArrayList<>();
        for (Person p : s.people) {
            List<Entry> jobs = p.of(AT_COMPANY), titles = p.of(JOB_TITLE);
            for (int i = 0; i < jobs.size(); i++) {
                if (!jobs.get(i).name.equals(company)) continue;
                String from = jobs.get(i).date, to = i + 1 < jobs.size() ? jobs.get(i + 1).date : null;
                int held = -1;
                for (int k = 0; k < titles.size(); k++) {
                    Entry t = titles.get(k);
                    boolean during = t.date.compareTo(from) >= 0 && (to == null || t.date.compareTo(to) < 0);
                    boolean atStart = t.date.compareTo(from) < 0 && (k + 1 == titles.size() || titles.get(k + 1).date.compareTo(from) > 0);
                    if ((during || atStart) && t.name.equals(title)) held = k;
                }
                if (held < 0) continue;
                Stint st = new Stint();
                st.person = p;
                st.from = from;
                st.to = to;
                st.companyBefore = i > 0 ? jobs.get(i - 1).name : null;
                st.companyAfter = to != null ? jobs.get(i + 1).name : null;
                st.titleBefore = held > 0 ? titles.get(held - 1).name : null;
                st.titleAfter = held + 1 < titles.size() ? titles.get(held + 1).name : null;
                st.salary = p.salary(from, to);
                r.add(st);
            }
        }
        return r;
    }

    /** JAG for cjt/info/<companyId>/<jobTitleId>: people who held the title at the company. */
    JsonObject companyJobTitle(int companyId, int jobTitleId) {
        Entity c = s.entitiesById.get(companyId), j = s.entitiesById.get(jobTitleId);
        if (c == null || j == null || c.type != COMPANY || j.type != JOB_TITLE) return null;
        Map<String, Integer> skills = new HashMap<>(), cin = new HashMap<>(), cout = new HashMap<>(),
                tin = new HashMap<>(), tout = new HashMap<>(), schools = new HashMap<>();
        long salarySum = 0;
        int salaries = 0;
        List<Stint> group = stints(c.name, j.name);
        for (Stint st : group) {
            st.person.names(SKILL).forEach(n -> add(skills, n));
            st.person.names(SCHOOL).forEach(n -> add(schools, n));
            add(cin, st.companyBefore);
            add(cout, st.companyAfter);
            add(tin, st.titleBefore);
            add(tout, st.titleAfter);
            if (st.salary != null) {
                salarySum += st.salary;
                salaries++;
            }
        }
        JsonObject o = obj("a", c.id, "b", j.id, "l", c.name, "m", j.name, "d",
                salaries == 0 ? null : (int) (salarySum / salaries));
        // The page shows only the tags that share the first tag's category, so all carry the same.
        skills(o, "le", "lk", skills, group.size());
        o.add("lf", items(COMPANY, 1197, cin, 5));
        o.add("lg", items(COMPANY, 1198, cout, 5));
        o.add("lh", items(JOB_TITLE, 1197, tin, 5));
        o.add("li", items(JOB_TITLE, 1198, tout, 5));
        o.add("lj", items(SCHOOL, SCHOOL, schools, 5));
        return o;
    }

    // ---------------------------------------------------------------- scores

    /** Years since the first job or company entry, up to today. */
    private static double years(Person p) {
        long first = Long.MAX_VALUE;
        for (Entry e : p.entries)
            if (e.type == JOB_TITLE || AT_COMPANY.contains(e.type)) first = Math.min(first, parseDay(e.date));
        return first == Long.MAX_VALUE ? 0 : Math.max(0, (System.currentTimeMillis() - first) / (365.25 * 86400000));
    }

    private static double strength(Person p, List<String> topSkills, List<String> topSchools) {
        double v = Math.min(years(p), 10);
        for (String n : p.names(SKILL)) if (topSkills.contains(n)) v += 2;
        for (String n : p.names(SCHOOL)) if (topSchools.contains(n)) { v += 3; break; }
        Integer salary = p.salary("00000000", null);
        return v + (salary == null ? 0 : Math.min(salary / 5000.0, 6));
    }

    /**
     * JN {a}: the share of the target's people the user outranks, out of 30, on skills they
     * share with the target, experience, school and salary. "" when the user has no resume or the
     * target has nobody to compare with.
     */
    String score(Account a, String kind, int id, int jobTitleId) {
        Person me = a.person;
        if (me == null || me.entries.isEmpty()) return "";
        Entity e = s.entitiesById.get(id);
        List<Person> group = new ArrayList<>();
        if (kind.equals("company") && e != null && e.type == COMPANY) group = s.peopleWith(COMPANY, e.name);
        else if (kind.equals("jobtitle") && e != null && e.type == JOB_TITLE) group = s.peopleWith(JOB_TITLE, e.name);
        else if (kind.equals("cjt") && e != null && s.entitiesById.containsKey(jobTitleId))
            for (Stint st : stints(e.name, s.entitiesById.get(jobTitleId).name))
                if (!group.contains(st.person)) group.add(st.person);
        group.remove(me);
        if (group.isEmpty()) return "";
        Map<String, Integer> skills = new HashMap<>(), schools = new HashMap<>();
        for (Person p : group) {
            p.names(SKILL).forEach(n -> add(skills, n));
            p.names(SCHOOL).forEach(n -> add(schools, n));
        }
        List<String> topSkills = top(skills, 10), topSchools = top(schools, 5);
        double mine = strength(me, topSkills, topSchools), beaten = 0;
        for (Person p : group) {
            double v = strength(p, topSkills, topSchools);
            beaten += v < mine ? 1 : v == mine ? 0.5 : 0;
        }
        return obj("a", Math.round(3000 * beaten / group.size()) / 100.0).toString();
    }

    // ---------------------------------------------------------------- recommendation

    /** JM: companies people like the user went to, the next job titles, and the ones after those. */
    JsonObject recommend(Account a) {
        Person me = a.person;
        List<String> myTitles = me == null ? List.of() : me.names(JOB_TITLE);
        List<String> mySkills = me == null ? List.of() : me.names(SKILL);
        List<String> myCompanies = new ArrayList<>();
        String title = null;
        if (me != null) {
            for (Entry e : me.of(AT_COMPANY)) myCompanies.add(e.name);
            for (Entry e : me.of(JOB_TITLE)) title = e.name;
        }
        Map<String, Integer> companies = new HashMap<>(), next = new HashMap<>();
        for (Person p : s.people) {
            if (p == me || me == null) continue;
            int w = title != null && p.names(JOB_TITLE).contains(title) ? 2 : 0;
            for (String n : p.names(SKILL)) if (mySkills.contains(n)) w++;
            if (w == 0) continue;
            for (Entry c : p.of(AT_COMPANY)) if (!myCompanies.contains(c.name)) companies.merge(c.name, w, Integer::sum);
            List<Entry> titles = p.of(JOB_TITLE);
            for (int i = 0; i + 1 < titles.size(); i++)
                if (titles.get(i).name.equals(title) && !myTitles.contains(titles.get(i + 1).name)) add(next, titles.get(i + 1).name);
            if (title == null) for (Entry t : titles) add(next, t.name);
        }
        List<String> level0 = top(next, 5);
        Map<String, Integer> after = new HashMap<>();
        for (Person p : s.people) {
            List<Entry> titles = p.of(JOB_TITLE);
            for (int i = 0; i + 1 < titles.size(); i++) {
                String n = titles.get(i + 1).name;
                if (level0.contains(titles.get(i).name) && !level0.contains(n) && !myTitles.contains(n)) add(after, n);
            }
        }
        return obj("a", group(top(companies, 5)), "b", group(level0), "c", group(top(after, 5)));
    }

    private static JsonObject group(List<String> names) {
        JsonArray la = new JsonArray();
        names.forEach(la::add);
        return obj("la", la);
    }

    // ---------------------------------------------------------------- profiles

    private static JsonArray tags(List<Mark> marks) {
        JsonArray r = new JsonArray();
        for (Mark m : marks)
            r.add(obj("a", m.name, "b", day(m.time), "c", m.type, "d", m.kind == VISIT ? null : m.kind));
        return r;
    }

    /** JA: marks (la), visited pages (lc) and searches (ld). */
    JsonObject anonymous(Account a) {
        JsonArray ld = new JsonArray();
        a.searches.forEach(ld::add);
        return obj("la", tags(a.marks), "lc", tags(a.visits), "ld", ld);
    }

    /** JAD: JA plus the user info (aa) and the resume entries (lab), newest first. */
    JsonObject profile(Account a) {
        JsonObject o = anonymous(a);
        o.add("aa", obj("a", a.person == null ? null : a.person.id, "b", a.userName == null ? "" : a.userName, "h", a.flags, "j",
                a.recommendFlags, "l", a.login));
        o.add("lab", entries(a.person));
        return o;
    }

    /** JAD of anybody's resume, for people/resume/<id>. */
    JsonObject resume(Person p) {
        return obj("aa", obj("a", p.id, "b", p.name), "lab", entries(p));
    }

    private static JsonArray entries(Person p) {
        JsonArray lab = new JsonArray();
        if (p == null) return lab;
        List<Entry> all = new ArrayList<>(p.entries);
        all.sort((x, y) -> y.date.compareTo(x.date));
        for (Entry e : all) lab.add(obj("a", e.name, "b", e.type, "c", e.date, "d", e.id));
        return lab;
    }

    // ---------------------------------------------------------------- news

    /** One news row: the entries naming one entity on one day. */
    private static final class Row {
        int type, count;
        String name;
        long time;
        final List<String> people = new ArrayList<>();
    }

    private List<Row> rows() {
        Map<String, Row> rows = new LinkedHashMap<>();
        for (Person p : s.people)
            for (Entry e : p.entries) {
                int type = Store.entityType(e.type);
                if (type != COMPANY && type != JOB_TITLE && type != SCHOOL && type != SKILL) continue;
                Row r = rows.computeIfAbsent(type + "|" + e.name + "|" + day(e.added), k -> new Row());
                r.type = type;
                r.name = e.name;
                r.count++;
                r.time = Math.max(r.time, e.added);
                if (!r.people.contains(p.name)) r.people.add(p.name);
            }
        List<Row> r = new ArrayList<>(rows.values());
        r.sort((x, y) -> x.time == y.time ? x.name.compareTo(y.name) : Long.compare(y.time, x.time));
        return r;
    }

    /** news/count: the rows in (last, now]; the reply's time is where the client then pages from. */
    String newsCount(long last, long now, String nowText) {
        int n = 0;
        for (Row r : rows()) if (r.time > last && r.time <= now) n++;
        return n + "," + nowText;
    }

    /** JAC of the feed as of the given time (rows at or before it), newest first. */
    JsonObject news(Account a, long asOf, int start, int count) {
        List<Row> all = new ArrayList<>();
        for (Row r : rows()) if (r.time <= asOf) all.add(r);
        JsonArray lb = new JsonArray();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS");
        for (Row r : page(all, start, count)) {
            int flags = (Store.has(a.marks, r.type, r.name, FOLLOW) ? 1 : 0) | (Store.has(a.marks, r.type, r.name, WANNA) ? 2 : 0)
                    | (Store.has(a.visits, r.type, r.name, VISIT) ? 4 : 0) | (s.marks(r.type, r.name, VISIT) > 0 ? 8 : 0)
                    | (s.marks(r.type, r.name, WANNA) > 0 ? 16 : 0);
            String who = String.join("、", page(r.people, 0, 3)) + (r.people.size() > 3 ? "等" : "");
            lb.add(obj("a", id(r.type, r.name), "b", r.name, "c", who, "d", r.count, "f", flags, "g", r.type, "h",
                    f.format(new Date(r.time))));
        }
        return obj("lb", lb);
    }

    // ---------------------------------------------------------------- lists

    /** Names of a type ranked by marks of the kind, then by people; for taginfo/getTopTags. */
    List<String> topTags(int type, int kind) {
        Map<String, Integer> marks = new HashMap<>(), people = new HashMap<>();
        type = Store.entityType(type);
        for (Entity e : s.all(type)) {
            marks.put(e.name, s.marks(type, e.name, kind));
            people.put(e.name, s.peopleWith(type, e.name).size());
        }
        List<String> r = new ArrayList<>(marks.keySet());
        r.sort((x, y) -> !marks.get(x).equals(marks.get(y)) ? marks.get(y) - marks.get(x)
                : !people.get(x).equals(people.get(y)) ? people.get(y) - people.get(x) : x.compareTo(y));
        return r;
    }

    /** Type-ahead: names of the type containing the text, or whose pinyin or initials start with it. */
    List<String> typeAhead(String text, int type) {
        String q = text.trim().toLowerCase().replace(" ", "");
        Map<String, Integer> hits = new HashMap<>();
        if (type == SALARY) {
            for (Person p : s.people)
                for (Entry e : p.of(SALARY)) if (e.name.startsWith(q)) add(hits, e.name);
            return top(hits, Integer.MAX_VALUE);
        }
        for (Entity e : s.all(Store.entityType(type))) {
            String full = e.pinyin == null ? "" : e.pinyin.replace(" ", "");
            StringBuilder initials = new StringBuilder();
            if (e.pinyin != null) for (String syllable : e.pinyin.split(" ")) if (!syllable.isEmpty()) initials.append(syllable.charAt(0));
            if (q.isEmpty() || e.name.toLowerCase().contains(q) || (!full.isEmpty() && full.startsWith(q))
                    || (initials.length() > 0 && initials.toString().startsWith(q)))
                hits.put(e.name, s.peopleWith(e.type, e.name).size() + s.marks(e.type, e.name, FOLLOW) + s.marks(e.type, e.name, WANNA));
        }
        return top(hits, Integer.MAX_VALUE);
    }

    /** JAJ of the seed's topics, newest (highest id) first; each tag is {a name, c type, d entity id}. */
    JsonObject topics(int start, int count) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement t : s.topics) {
            JsonObject o = t.getAsJsonObject();
            JsonArray tags = new JsonArray();
            for (JsonElement tag : o.getAsJsonArray("tags")) {
                JsonArray p = tag.getAsJsonArray();
                int type = p.get(0).getAsInt();
                tags.add(obj("a", p.get(1).getAsString(), "c", type, "d", id(type, p.get(1).getAsString())));
            }
            all.add(obj("a", o.get("id"), "b", o.get("title"), "c", tags, "d", o.get("description")));
        }
        all.sort((x, y) -> y.get("a").getAsInt() - x.get("a").getAsInt());
        JsonArray a = new JsonArray();
        page(all, start, count).forEach(a::add);
        return obj("a", a);
    }

    /** JAK[] of the famous people, newest (highest serial) first. */
    JsonArray famous(int start, int count) {
        List<Person> all = new ArrayList<>();
        for (Person p : s.people) if (p.famous) all.add(p);
        all.sort((x, y) -> y.serial - x.serial);
        JsonArray a = new JsonArray();
        for (Person p : page(all, start, count)) a.add(obj("a", p.name, "b", p.id, "d", p.description, "e", p.serial));
        return a;
    }

    /** JAL[] of the ads; links are relative to the home URL of the request. */
    JsonArray ads(String home) {
        JsonArray a = new JsonArray();
        for (JsonElement ad : s.ads) {
            JsonObject o = ad.getAsJsonObject();
            a.add(obj("a", o.get("name"), "b", home + o.get("link").getAsString(), "c", o.get("id")));
        }
        return a;
    }

    /** JC: follow (d) and wanna (e) counts of a name over all accounts. */
    JsonObject stat(String name, int type) {
        return obj("a", id(type, name), "b", name, "d", s.marks(type, name, FOLLOW), "e", s.marks(type, name, WANNA));
    }

    /**
     * JD, all 50 letters: the seed's values (NetworkConfig's defaults), with the latest version
     * code (aa) from the release and the topic (ah) and famous-people (ai) versions from the data.
     */
    JsonObject clientConfig() {
        JsonObject o = s.clientConfig.deepCopy();
        o.addProperty("aa", s.release.get("versionCode").getAsInt());
        int topic = 0, famous = 0;
        for (JsonElement t : s.topics) topic = Math.max(topic, t.getAsJsonObject().get("id").getAsInt());
        for (Person p : s.people) if (p.famous) famous = Math.max(famous, p.serial);
        o.addProperty("ah", topic);
        o.addProperty("ai", famous);
        return o;
    }
}
