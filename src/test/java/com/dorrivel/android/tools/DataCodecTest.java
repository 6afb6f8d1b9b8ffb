/*
 * Pins the one- and two-letter JSON keys that DataCodec maps onto each model family by feeding
 * hand-built JSON strings to its parse methods and checking the getters. Families the app also
 * caches or uploads are written back with toJson, toJsonCompact or encode and parsed again, and
 * the same assertions run on that result, so a key renamed on only one side fails. Every test
 * shares the item and day helpers: item builds one list element whose numbers follow from its
 * arguments, and day reduces a Date to its calendar day for comparison.
 */
package com.dorrivel.android.tools;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import unnamed.AccountProfile;
import unnamed.AdItem;
import unnamed.AnonymousData;
import unnamed.Aggregation;
import unnamed.ContactInfo;
import unnamed.GeoRegion;
import unnamed.LoginInfo;
import unnamed.LoginInfoList;
import unnamed.OrderInfo;
import unnamed.PaymentInfo;
import unnamed.ProfileEntry;
import unnamed.ReportRecord;
import unnamed.ResumeData;
import unnamed.ResumeEntry;
import unnamed.SettingsData;
import unnamed.ShipmentInfo;
import unnamed.SkillInfo;
import unnamed.StringArrayData;
import unnamed.TagGroups;
import unnamed.TagInfo;

/**
 * Fixes the JSON field names of each wire family: what a server sends is parsed through
 * DataCodec, and what the app caches or uploads is written and parsed back.
 */
public class DataCodecTest {

    /** One item of any list: a id, b name, c type, d category, e value (rank, salary). */
    private static String item(int id, String name, int type) {
        // Field values follow from the arguments, so getters can be checked by arithmetic: d is
        // always 3 and e is id times ten. So item(4, "Corp", 1177) yields e = 40, read back as a
        // company rank of 40, and item(5, "min", 7) yields a salary of 50. Names go in unescaped,
        // so only plain names keep the JSON well formed.
        return "{\"a\":" + id + ",\"b\":\"" + name + "\",\"c\":" + type + ",\"d\":3,\"e\":" + (id * 10) + "}";
    }

    private static String day(Date date) {
        // Formats year, month and day in the JVM's default time zone, so assertions compare
        // calendar days as eight-digit strings such as 20140301 without the time-of-day part.
        return new SimpleDateFormat("yyyyMMdd").format(date);
    }

    @Test
    public void companyPage() {
        // Each list key carries one item so that get(0) reaches it; lq is a bare integer array
        // rather than objects, and it surfaces through getTagTypes.
        OrderInfo o = DataCodec.parseOrderInfo("{\"a\":7,\"b\":\"Acme\",\"r\":\"ACME Ltd\","
                + "\"lh\":[" + item(1, "Java", 1) + "],\"lq\":[2],\"li\":[" + item(2, "MIT", 1179) + "],"
                + "\"lj\":[" + item(3, "Dev", 1176) + "],\"lk\":[" + item(4, "Corp", 1177) + "],"
                + "\"ll\":[" + item(5, "min", 7) + "],\"ln\":[" + item(6, "max", 7) + "],"
                + "\"lm\":[" + item(8, "Next", 1198) + "]}");
        assertEquals(Integer.valueOf(7), o.getId());
        assertEquals("Acme", o.getName());
        assertEquals("ACME Ltd", o.getDisplayName());
        assertEquals("Java", o.getTags().get(0).getName());
        assertEquals(Integer.valueOf(1), o.getTags().get(0).getType());
        assertEquals(Integer.valueOf(3), o.getTags().get(0).getCategory());
        assertEquals(Arrays.asList(2), o.getTagTypes());
        assertEquals("MIT", o.getSchools().get(0).getName());
        assertEquals("Dev", o.getJobTitles().get(0).getName());
        // Item 4 has e = 40, so the rank comes from the e key; the salary lists under ll and ln
        // read the same key, giving 50 and 60.
        assertEquals(Integer.valueOf(40), o.getCompanies().get(0).getRank());
        assertEquals(Integer.valueOf(50), o.getMinSalaries().get(0).getSalary());
        assertEquals(Integer.valueOf(60), o.getMaxSalaries().get(0).getSalary());
        assertEquals(Integer.valueOf(1198), o.getRelatedCompanies().get(0).getType());
    }

    @Test
    public void jobTitlePage() {
        // Unlike the other lists, li holds a hand-written object whose ba key is read as the
        // count, so related items carry a key of their own beside a and c.
        PaymentInfo p = DataCodec.parsePaymentInfo("{\"a\":3,\"b\":\"Engineer\","
                + "\"li\":[{\"a\":11,\"b\":\"Dev\",\"c\":1192,\"ba\":4}],\"lf\":[" + item(1, "Corp", 1177) + "],"
                + "\"lg\":[" + item(2, "MIT", 1179) + "],\"lh\":[" + item(3, "Lead", 1176) + "],"
                + "\"lj\":[" + item(4, "Java", 9) + "],\"ln\":[1]}");
        assertEquals(Integer.valueOf(3), p.getId());
        assertEquals("Engineer", p.getTitle());
        assertEquals(Integer.valueOf(11), p.getRelatedItems().get(0).getId());
        assertEquals(Integer.valueOf(1192), p.getRelatedItems().get(0).getType());
        assertEquals(Integer.valueOf(4), p.getRelatedItems().get(0).getCount());
        assertEquals("Corp", p.getCompanies().get(0).getName());
        assertEquals("MIT", p.getSchools().get(0).getName());
        assertEquals("Lead", p.getChartItems().get(0).getName());
        assertEquals("Java", p.getSkills().get(0).getName());
        assertEquals(Arrays.asList(1), p.getSkillLevels());
    }

    @Test
    public void schoolPage() {
        ShipmentInfo s = DataCodec.parseShipmentInfo("{\"a\":5,\"b\":\"MIT\",\"lg\":[" + item(1, "Math", 1179) + "],"
                + "\"lh\":[" + item(2, "Dev", 1176) + "],\"li\":[" + item(3, "Corp", 1177) + "],"
                + "\"lj\":[" + item(4, "Java", 9) + "],\"lp\":[1]}");
        assertEquals(Integer.valueOf(5), s.getShipmentId());
        assertEquals("MIT", s.getCarrier());
        assertEquals(Integer.valueOf(10), s.getLegs().get(0).getValue());
        assertEquals("Dev", s.getRoutes().get(0).getName());
        assertEquals("Corp", s.getDrops().get(0).getName());
        assertEquals("Java", s.getPickups().get(0).getName());
        assertEquals(Arrays.asList(1), s.getCodes());
    }

    @Test
    public void skillPage() {
        // lm maps to rows A and lf to rows H; the distinct names show which list landed in which
        // getter.
        SkillInfo s = DataCodec.parseGroupResult("{\"a\":9,\"b\":\"Java\",\"lm\":[" + item(1, "A", 9) + "],"
                + "\"lf\":[" + item(2, "H", 9) + "]}");
        assertEquals("A", s.getRowsA().get(0).getName());
        assertEquals("H", s.getRowsH().get(0).getName());
    }

    @Test
    public void companyJobTitleDetail() {
        AccountProfile a = DataCodec.parseAccountProfile("{\"a\":1,\"b\":2,\"d\":8000,\"l\":\"Acme\",\"m\":\"Dev\","
                + "\"le\":[" + item(1, "Java", 1197) + "],\"lf\":[" + item(2, "In", 1177) + "],"
                + "\"lg\":[" + item(3, "Out", 1177) + "],\"lh\":[" + item(4, "Before", 1176) + "],"
                + "\"li\":[" + item(5, "After", 1176) + "],\"lj\":[" + item(6, "MIT", 1179) + "],\"lk\":[1]}");
        assertEquals(Integer.valueOf(2), a.getParentId());
        assertEquals(Integer.valueOf(8000), a.getFlags());
        assertEquals("Acme", a.getName());
        assertEquals("Dev", a.getEmail());
        // Read as a ProfileEntry, an item exposes b through getText, d as its colour and e as its
        // border colour, so item(1, "Java", 1197) gives colour 3 and border colour 10.
        ProfileEntry tag = a.getAllTags().get(0);
        assertEquals("Java", tag.getText());
        assertEquals(Integer.valueOf(1197), tag.getType());
        assertEquals(Integer.valueOf(3), tag.getColor());
        assertEquals(Integer.valueOf(10), tag.getBorderColor());
        assertEquals(Arrays.asList(1), a.getTagTypes());
        assertEquals("In", a.getFriends().get(0).getName());
        assertEquals("Out", a.getGroups().get(0).getName());
        assertEquals("Before", a.getRoles().get(0).getName());
        assertEquals("After", a.getTags().get(0).getName());
        assertEquals("MIT", a.getLinks().get(0).getName());
    }

    @Test
    public void positionPage() {
        // l is sent as the string "8000" and comes back as a String summary, unlike the numeric d
        // that the account profile reads as flags.
        ReportRecord r = DataCodec.parsePosition("{\"a\":1,\"b\":2,\"j\":\"Acme\",\"k\":\"Dev\",\"l\":\"8000\","
                + "\"ld\":[" + item(1, "Java", 9) + "],\"le\":[" + item(2, "Before", 1177) + "],"
                + "\"lf\":[" + item(3, "After", 1177) + "],\"lg\":[" + item(4, "In", 1176) + "],"
                + "\"lh\":[" + item(5, "Out", 1176) + "],\"li\":[1]}");
        assertEquals(Integer.valueOf(2), r.getCount());
        assertEquals("Acme", r.getTitle());
        assertEquals("Dev", r.getAuthor());
        assertEquals("8000", r.getSummary());
        assertEquals("Java", r.getEntries().get(0).getName());
        assertEquals("Before", r.getDrafts().get(0).getName());
        assertEquals("After", r.getArchives().get(0).getName());
        assertEquals("In", r.getReviews().get(0).getName());
        assertEquals("Out", r.getReplies().get(0).getName());
        assertEquals(Arrays.asList(1), r.getNumbers());
    }

    @Test
    public void score() {
        // A zero delta demands an exact match, which holds because 24.5 is exactly representable
        // as a double; lf holds two point objects, hence the size of 2.
        GeoRegion g = DataCodec.parseScore("{\"a\":24.5,\"e\":3,\"lf\":[{\"a\":1},{\"a\":2}],\"lh\":[{\"a\":3}]}");
        assertEquals(24.5, g.getScore(), 0);
        assertEquals(2, g.getPoints().size());
    }

    @Test
    public void userProfileFromServerAndCache() {
        // Dates arrive as yyyyMMdd strings, under b in the la list and under c in the lab list; aa
        // is a nested object that becomes the user info, with h read as flags and j as recommend
        // flags.
        String json = "{\"la\":[{\"a\":\"Acme\",\"b\":\"20140301\",\"c\":1177,\"d\":1217}],"
                + "\"lc\":[{\"a\":\"Java\",\"c\":9}],\"ld\":[\"query\"],"
                + "\"aa\":{\"a\":42,\"b\":\"bob\",\"h\":1,\"j\":1,\"l\":\"acct\"},"
                + "\"lab\":[{\"a\":\"MIT\",\"b\":1180,\"c\":\"20120901\",\"d\":99}]}";
        ResumeData parsed = DataCodec.parseResumeData(json);
        // Writes the parsed data with toJson and parses it again, so the loop checks the cache
        // round trip against the same expectations as the server parse; a key written under
        // another name than it is read would leave a getter wrong here.
        ResumeData p = DataCodec.parseResumeData(DataCodec.toJson(parsed));
        for (ResumeData r : new ResumeData[] { parsed, p }) {
            TagInfo follow = r.getFollowTags().get(0);
            assertEquals("Acme", follow.getName());
            assertEquals("20140301", day(follow.getDate()));
            assertEquals(Integer.valueOf(1177), follow.getId());
            assertEquals(Integer.valueOf(1217), follow.getType());
            assertEquals("Java", r.getMostVisitedTags().get(0).getName());
            assertEquals(Arrays.asList("query"), r.getSearchHistory());
            assertEquals(Integer.valueOf(1), r.getUserInfo().getFlags());
            assertEquals(Integer.valueOf(1), r.getUserInfo().getRecommendFlags());
            assertEquals("bob", r.getUserInfo().getUserName());
            assertEquals("acct", r.getUserInfo().getAccount());
            ResumeEntry e = r.getEntries().get(0);
            assertEquals("MIT", e.getName());
            assertEquals(Integer.valueOf(1180), e.getType());
            assertEquals("20120901", day(e.getDate()));
            assertEquals(Integer.valueOf(99), e.getId());
        }
    }

    @Test
    public void anonymousProfileFromServerAndCache() {
        AnonymousData parsed = DataCodec.parseAnonymousData(
                "{\"la\":[{\"a\":\"Acme\",\"c\":1177,\"d\":1218}],\"lc\":[{\"a\":\"Java\",\"c\":9}],\"ld\":[\"q\"]}");
        AnonymousData a = DataCodec.parseAnonymousData(DataCodec.toJson(parsed));
        // Neither list carries a b key, so the expected TagInfo objects hold a null date, and
        // assertEquals compares them through TagInfo's equals.
        assertEquals(new TagInfo("Acme", null, 1177, 1218), a.getFavorites().get(0));
        assertEquals(new TagInfo("Java", null, 9), a.getHistory().get(0));
        assertEquals(Arrays.asList("q"), a.getSearchHistory());
    }

    @Test
    public void userInfoUpload() {
        // Starts from the user info a fresh ResumeData supplies, so the three setters below give
        // the only values the expected encoding shows.
        SettingsData s = new ResumeData().getUserInfo();
        s.setUserName("bob");
        s.setAccount("acct");
        s.setRecommendFlags(1);
        String json = DataCodec.encode(s);
        // The expected string fixes the key names and their order, b, j, l, and shows that unset
        // fields, such as the flags read from h, are not written at all.
        assertEquals("{\"b\":\"bob\",\"j\":1,\"l\":\"acct\"}", json);
        assertEquals("bob", DataCodec.parseResumeData("{\"aa\":" + json + "}").getUserInfo().getUserName());
    }

    @Test
    public void newsFromServerAndCache() {
        LoginInfoList parsed = DataCodec.parseDetailResult("{\"a\":\"news\",\"c\":1,\"d\":20,\"e\":2,\"f\":\"n\",\"g\":\"l\","
                + "\"lb\":[{\"a\":1,\"b\":\"Acme\",\"c\":\"Java\",\"d\":3,\"f\":5,\"g\":1177,\"h\":\"2014-03-01 10:00:00.00\"}]}");
        // This family round-trips through toJsonCompact instead of toJson, and only the re-parsed
        // copy is asserted; the time string under h must survive with its fractional seconds
        // unchanged.
        LoginInfoList n = DataCodec.parseDetailResult(DataCodec.toJsonCompact(parsed));
        assertEquals(Integer.valueOf(1), n.getMinValue());
        assertEquals(Integer.valueOf(20), n.getLimit());
        assertEquals(Integer.valueOf(2), n.getStep());
        assertEquals("n", n.getNote());
        LoginInfo row = n.getItems().get(0);
        assertEquals("Acme", row.getName());
        assertEquals("Java", row.getContent());
        assertEquals(Integer.valueOf(3), row.getCount());
        assertEquals(Integer.valueOf(5), row.getFlags());
        assertEquals(Integer.valueOf(1177), row.getType());
        assertEquals("2014-03-01 10:00:00.00", row.getTime());
    }

    @Test
    public void aggregations() {
        // The top-level a is itself the list of aggregations, and each aggregation's c is a tag
        // list whose c key gives the tag id 1177.
        Aggregation g = DataCodec.parseListResult(
                "{\"a\":[{\"a\":3,\"b\":\"Top\",\"c\":[{\"a\":\"Acme\",\"c\":1177}],\"d\":\"desc\"}]}").getItems().get(0);
        assertEquals(Integer.valueOf(3), g.getId());
        assertEquals("Top", g.getTitle());
        assertEquals("desc", g.getDescription());
        assertEquals("Acme", g.getTags().get(0).getName());
        assertEquals(Integer.valueOf(1177), g.getTags().get(0).getId());
    }

    @Test
    public void famousPeople() {
        // parseContacts takes a top-level JSON array and returns an array, so [0] is the one
        // person; b is the id and e the serial.
        ContactInfo c = DataCodec.parseContacts("[{\"a\":\"Ma\",\"b\":12,\"c\":\"555\",\"d\":\"founder\",\"e\":4}]")[0];
        assertEquals("Ma", c.getName());
        assertEquals(Integer.valueOf(12), c.getId());
        assertEquals("founder", c.getDescription());
        assertEquals(Integer.valueOf(4), c.getSerial());
    }

    @Test
    public void recommendations() {
        TagGroups t = DataCodec.parseRecommend(
                "{\"a\":{\"la\":[\"Acme\"],\"b\":1},\"b\":{\"la\":[\"Dev\"]},\"c\":{\"la\":[\"Eng\"]}}");
        assertEquals(Arrays.asList("Acme"), t.getFirst().getValues());
        assertEquals(Arrays.asList("Dev"), t.getSecond().getValues());
        assertEquals(Arrays.asList("Eng"), t.getThird().getValues());
    }

    @Test
    public void stringListFromServerAndCache() {
        StringArrayData parsed = DataCodec.parseArray("{\"la\":[\"a\",\"b\"]}");
        // Encoding the parsed object gives back the input text exactly, so the key name and the
        // element order survive the cache round trip.
        assertEquals("{\"la\":[\"a\",\"b\"]}", DataCodec.encode(parsed));
        assertEquals(Arrays.asList("a", "b"), parsed.toStringList());
    }

    @Test
    public void ads() {
        // Another top-level array, but here a is the name, b the link and c the id, unlike
        // contacts, where b is the id.
        AdItem ad = DataCodec.parseEntriesArray("[{\"a\":\"Ad\",\"b\":\"http://x\",\"c\":5}]")[0];
        assertEquals("Ad", ad.getName());
        assertEquals("http://x", ad.getLink());
        assertEquals(Integer.valueOf(5), ad.getId());
    }
}
