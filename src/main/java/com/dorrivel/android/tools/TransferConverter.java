/*
 * Converts between the app's model objects and the transfer objects of the json transfer package,
 * with one static method per type and direction. Every converter returns null for a null source;
 * otherwise it builds a new target and copies each field through its getter and setter. Nested
 * objects and lists are converted by calling the matching converter for each element. For example,
 * OrderInfo reaches GeoPoint, PageData and RegionPoint through fromTransferJZ, fromTransferJAB and
 * fromTransferJW. A null source list usually leaves the target list unset, while some lists of
 * plain values are passed straight to the setter. The class holds no fields, so its methods can be
 * called in any order.
 */
package com.dorrivel.android.tools;

import com.dorrivel.json.transfer.JA;
import com.dorrivel.json.transfer.JAB;
import com.dorrivel.json.transfer.JAC;
import com.dorrivel.json.transfer.JAD;
import com.dorrivel.json.transfer.JAE;
import com.dorrivel.json.transfer.JAF;
import com.dorrivel.json.transfer.JAG;
import com.dorrivel.json.transfer.JAH;
import com.dorrivel.json.transfer.JAI;
import com.dorrivel.json.transfer.JAJ;
import com.dorrivel.json.transfer.JAK;
import com.dorrivel.json.transfer.JAL;
import com.dorrivel.json.transfer.JAP;
import com.dorrivel.json.transfer.JC;
import com.dorrivel.json.transfer.JD;
import com.dorrivel.json.transfer.JG;
import com.dorrivel.json.transfer.JH;
import com.dorrivel.json.transfer.JI;
import com.dorrivel.json.transfer.JJ;
import com.dorrivel.json.transfer.JK;
import com.dorrivel.json.transfer.JL;
import com.dorrivel.json.transfer.JM;
import com.dorrivel.json.transfer.JN;
import com.dorrivel.json.transfer.JR;
import com.dorrivel.json.transfer.JS;
import com.dorrivel.json.transfer.JT;
import com.dorrivel.json.transfer.JU;
import com.dorrivel.json.transfer.JV;
import com.dorrivel.json.transfer.JW;
import com.dorrivel.json.transfer.JX;
import com.dorrivel.json.transfer.JY;
import com.dorrivel.json.transfer.JZ;

import java.util.ArrayList;

import unnamed.AccountProfile;
import unnamed.AdItem;
import unnamed.Aggregation;
import unnamed.AnonymousData;
import unnamed.ContactDetail;
import unnamed.ContactInfo;
import unnamed.GeoPoint;
import unnamed.GeoRegion;
import unnamed.InvoiceRowData;
import unnamed.ListResult;
import unnamed.LoginInfo;
import unnamed.LoginInfoList;
import unnamed.NetworkConfig;
import unnamed.OrderInfo;
import unnamed.OrderItem;
import unnamed.PageData;
import unnamed.PaymentInfo;
import unnamed.PaymentItem;
import unnamed.ProfileEntry;
import unnamed.RegionPoint;
import unnamed.ReportRecord;
import unnamed.ResumeData;
import unnamed.ResumeEntry;
import unnamed.SettingsData;
import unnamed.ShipmentInfo;
import unnamed.ShipmentItem;
import unnamed.SkillInfo;
import unnamed.StatInfo;
import unnamed.StringArrayData;
import unnamed.TagGroups;
import unnamed.TagInfo;
import unnamed.TagSet;

/**
 *
 * 数据转换中间层,解耦功能实现和传输协议
 *
 */

public class TransferConverter {

    /**
     * Converts LoginInfoList into its transfer form. A null source gives null. A null item list
     * leaves Lb unset. An empty list gives an empty Lb.
     */
    public static JAC toTransferJAC(LoginInfoList source) {
        if (source == null) {
            return null;
        }
        JAC t = new JAC();
        t.setA(source.getName());
        if (source.getItems() != null) {
            t.setLb(new ArrayList<JT>());
            // Each LoginInfo goes through toTransferJT, so order is kept and a null element
            // becomes a null JT at the same index; a source list of 3 gives an Lb of 3.
            for (LoginInfo it : source.getItems()) {
                t.getLb().add(toTransferJT(it));
            }
        }
        // fromTransferJAC reads these same letters back into the same fields: C is minValue, D
        // limit, E step, F note and G label, with A as the name.
        t.setC(source.getMinValue());
        t.setD(source.getLimit());
        t.setE(source.getStep());
        t.setF(source.getNote());
        t.setG(source.getLabel());
        return t;
    }

    public static AdItem fromTransferJAL(JAL source) {
        if (source == null) {
            return null;
        }
        // Only three letters are read: A is the name, B the link and C the id.
        // fromTransferJALArray applies this to each array element.
        AdItem t = new AdItem();
        t.setName(source.getA());
        t.setLink(source.getB());
        t.setId(source.getC());
        return t;
    }

    /**
     * A null C list leaves tags unset rather than empty. Null JX entries become null entries.
     */
    public static Aggregation fromTransferJAI(JAI source) {
        if (source == null) {
            return null;
        }
        Aggregation t = new Aggregation();
        // The letters are not in field order here: B is the title, A the id, C the tag list and D
        // the description.
        t.setTitle(source.getB());
        if (source.getC() != null) {
            t.setTags(new ArrayList<TagInfo>());
            for (JX it : source.getC()) {
                t.getTags().add(fromTransferJX(it));
            }
        }
        t.setId(source.getA());
        t.setDescription(source.getD());
        return t;
    }

    /**
     * Only the item list is carried. A null A leaves items unset, and each JAI goes through
     * fromTransferJAI, so nested items are converted too.
     */
    public static ListResult fromTransferJAJ(JAJ source) {
        if (source == null) {
            return null;
        }
        ListResult t = new ListResult();
        if (source.getA() != null) {
            t.setItems(new ArrayList<Aggregation>());
            for (JAI it : source.getA()) {
                t.getItems().add(fromTransferJAI(it));
            }
        }
        return t;
    }

    public static JA toTransferJA(AnonymousData source) {
        if (source == null) {
            return null;
        }
        // Items go to La and extras to Lc as new JX lists built with toTransferJX; a null getter
        // result leaves that transfer list unset.
        JA t = new JA();
        if (source.getItems() != null) {
            t.setLa(new ArrayList<JX>());
            for (TagInfo it : source.getItems()) {
                t.getLa().add(toTransferJX(it));
            }
        }
        if (source.getExtras() != null) {
            t.setLc(new ArrayList<JX>());
            for (TagInfo it : source.getExtras()) {
                t.getLc().add(toTransferJX(it));
            }
        }
        // The search history list goes to setLd as returned, with no new list built around it.
        // fromTransferJA instead copies Ld's entries into the target's own list with addAll.
        t.setLd(source.getSearchHistory());
        return t;
    }

    /**
     * Unlike the other converters, this one appends to the lists returned by getItems(),
     * getExtras() and getSearchHistory() instead of setting new ones. AnonymousData must return a
     * non-null list from each of these getters, or this throws a NullPointerException.
     */
    public static AnonymousData fromTransferJA(JA source) {
        if (source == null) {
            return null;
        }
        AnonymousData t = new AnonymousData();
        if (source.getLa() != null) {

            // Each JX passes through fromTransferJX, so La and Lc keep their order and a null
            // entry stays null in the appended list.
            for (JX it : source.getLa()) {
                t.getItems().add(fromTransferJX(it));
            }
        }
        if (source.getLc() != null) {

            for (JX it : source.getLc()) {
                t.getExtras().add(fromTransferJX(it));
            }
        }
        if (source.getLd() != null) {
            // addAll places the Ld strings after any entries the target list already holds, in
            // Ld's order.
            t.getSearchHistory().addAll(source.getLd());
        }
        return t;
    }

    /**
     * A is the id, B the name, D the follow count, E the wanna count, F the title and G the note.
     * C is a nested JA that becomes the base AnonymousData.
     */
    public static StatInfo fromTransferJC(JC source) {
        if (source == null) {
            return null;
        }
        StatInfo t = new StatInfo();
        t.setTitle(source.getF());
        t.setFollowCount(source.getD());
        t.setNote(source.getG());
        t.setId(source.getA());
        t.setName(source.getB());
        t.setWannaCount(source.getE());
        // This goes through fromTransferJA, so a non-null C carries the same requirement on
        // AnonymousData's list getters. A null C leaves base null.
        t.setBase(fromTransferJA(source.getC()));
        return t;
    }

    public static AccountProfile fromTransferJAG(JAG source) {
        if (source == null) {
            return null;
        }
        // A is the id, B the parent id, C the level, D the flags, L the name and M the email; the
        // six JAH lists Le to Lj follow.
        AccountProfile t = new AccountProfile();
        t.setFlags(source.getD());
        t.setId(source.getA());
        t.setParentId(source.getB());
        // Lk is passed to setNumbers as returned, with no new list and no per-element conversion.
        t.setNumbers(source.getLk());
        t.setLevel(source.getC());
        t.setName(source.getL());
        t.setEmail(source.getM());
        // Every list below follows one rule: null leaves the field unset, an empty list gives an
        // empty one, and elements are converted in order through fromTransferJAH. Le goes to
        // items, Lf friends, Lg groups, Lh roles, Li tags and Lj links.
        if (source.getLe() != null) {
            t.setItems(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLe()) {
                t.getItems().add(fromTransferJAH(it));
            }
        }
        if (source.getLf() != null) {
            t.setFriends(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLf()) {
                t.getFriends().add(fromTransferJAH(it));
            }
        }
        if (source.getLg() != null) {
            t.setGroups(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLg()) {
                t.getGroups().add(fromTransferJAH(it));
            }
        }
        if (source.getLh() != null) {
            t.setRoles(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLh()) {
                t.getRoles().add(fromTransferJAH(it));
            }
        }
        if (source.getLi() != null) {
            t.setTags(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLi()) {
                t.getTags().add(fromTransferJAH(it));
            }
        }
        if (source.getLj() != null) {
            t.setLinks(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLj()) {
                t.getLinks().add(fromTransferJAH(it));
            }
        }
        return t;
    }

    public static ProfileEntry fromTransferJAH(JAH source) {
        if (source == null) {
            return null;
        }
        // This uses the same letters A to G as fromTransferJS and its siblings, but reads no Ba,
        // so ProfileEntry gets no count from here. fromTransferJAG and fromTransferJAP use it for
        // every JAH list.
        ProfileEntry t = new ProfileEntry();
        t.setId(source.getA());
        t.setValue(source.getE());
        t.setSku(source.getF());
        t.setSize(source.getG());
        t.setCategory(source.getD());
        t.setType(source.getC());
        t.setName(source.getB());
        return t;
    }

    public static NetworkConfig fromTransferJD(JD source) {
        if (source == null) {
            return null;
        }
        // Each transfer value is copied unchanged into one config field, with no lists or nested
        // objects converted. The letters follow no order of the target fields: A feeds
        // connectTimeout, B userAgent and Ag binTtlPrimary. When adding a field, match it by its
        // getter, not by its position in this list.
        NetworkConfig t = new NetworkConfig();
        t.setBinTtlPrimary(source.getAg());
        t.setBinTtlSecondary(source.getAc());
        t.setNackDelay(source.getAf());
        t.setThTtl(source.getAd());
        t.setHeartbeatDelay(source.getAe());

        t.setUserAgent(source.getB());
        t.setTxtTtlPrimary(source.getE());
        t.setTxtTtlSecondary(source.getG());
        t.setStartDelay(source.getH());
        t.setLoginTimeout(source.getD());
        t.setTimeout(source.getF());
        t.setConnectTimeout(source.getA());
        t.setBatchSize(source.getI());
        t.setSendInterval(source.getC());

        t.setEmailDomains(source.getZ());
        t.setUploadTimeout(source.getAb());
        t.setCacheMaxEntries(source.getV());
        t.setRecvBufferSize(source.getU());
        t.setSchoolRanks(source.getW());
        t.setRankThresholds(source.getX());
        t.setProbeCodes(source.getY());

        t.setLogoTimeout(source.getO());
        t.setRequestTimeout(source.getP());
        t.setRequestDelay(source.getR());
        t.setMinRetryDelay(source.getT());
        t.setLogoDelay(source.getS());
        t.setCacheTextSizeLimit(source.getQ());
        t.setServerUrl(source.getL());
        t.setCacheTrimCount(source.getN());
        t.setRetryDelay(source.getJ());
        t.setReadTimeout(source.getK());
        t.setLogLevel(source.getM());

        t.setLatestVersionCode(source.getAa());
        t.setAggrVersion(source.getAh());
        t.setFamousPeopleVersion(source.getAi());
        t.setLogoVersion(source.getAj());
        t.setTopVersion(source.getAk());
        t.setMaxFrames(source.getAl());
        t.setFrameLimit(source.getAm());

        // animDuration and animationDuration are separate fields fed from An and Ao; keep them
        // apart when editing either one.
        t.setAnimDuration(source.getAn());
        t.setAnimationDuration(source.getAo());
        t.setArrowRotateDuration(source.getAp());
        t.setCollapseDuration(source.getAq());
        t.setExpandDuration(source.getAr());
        t.setFadeInDuration(source.getAs());
        t.setFadeOutDuration(source.getAt());

        // Au to Ax fill the four counters: errors, warnings, drops and skips, in that order.
        t.setErrorCount(source.getAu());
        t.setWarnCount(source.getAv());
        t.setDropCount(source.getAw());
        t.setSkipCount(source.getAx());

        return t;
    }

    /**
     * toTransferJAF and fromTransferJAF map the same five fields in opposite directions: name to A,
     * type to B, date to C, id to D and weight to E.
     */
    public static JAF toTransferJAF(ResumeEntry source) {
        if (source == null) {
            return null;
        }
        JAF t = new JAF();
        t.setA(source.getName());
        t.setB(source.getType());
        t.setC(source.getDate());
        t.setD(source.getId());
        t.setE(source.getWeight());
        return t;
    }

    public static ResumeEntry fromTransferJAF(JAF source) {
        if (source == null) {
            return null;
        }
        ResumeEntry t = new ResumeEntry();
        t.setDate(source.getC());
        t.setId(source.getD());
        t.setType(source.getB());
        t.setWeight(source.getE());
        t.setName(source.getA());
        return t;
    }

    public static OrderInfo fromTransferJG(JG source) {
        if (source == null) {
            return null;
        }
        // Nine JH lists become OrderItem lists through fromTransferJH. D becomes the contact
        // through fromTransferJI and E the location through fromTransferJZ; the remaining letters
        // are copied as they are.
        OrderInfo t = new OrderInfo();
        t.setPrice(source.getG());
        // Lk feeds companies. As with every list below, a null source list leaves the field unset
        // rather than empty.
        if (source.getLk() != null) {
            t.setCompanies(new ArrayList<OrderItem>());
            for (JH it : source.getLk()) {
                t.getCompanies().add(fromTransferJH(it));
            }
        }
        t.setId(source.getA());
        t.setName(source.getB());
        // A null D leaves contact null, because fromTransferJI returns null for a null source.
        t.setContact(fromTransferJI(source.getD()));
        if (source.getLm() != null) {
            t.setRelatedCompanies(new ArrayList<OrderItem>());
            for (JH it : source.getLm()) {
                t.getRelatedCompanies().add(fromTransferJH(it));
            }
        }
        if (source.getLn() != null) {
            t.setMaxSalaries(new ArrayList<OrderItem>());
            for (JH it : source.getLn()) {
                t.getMaxSalaries().add(fromTransferJH(it));
            }
        }
        if (source.getLo() != null) {
            t.setCredits(new ArrayList<OrderItem>());
            for (JH it : source.getLo()) {
                t.getCredits().add(fromTransferJH(it));
            }
        }
        if (source.getLi() != null) {
            t.setSchools(new ArrayList<OrderItem>());
            for (JH it : source.getLi()) {
                t.getSchools().add(fromTransferJH(it));
            }
        }
        if (source.getLp() != null) {
            t.setAdjustments(new ArrayList<OrderItem>());
            for (JH it : source.getLp()) {
                t.getAdjustments().add(fromTransferJH(it));
            }
        }
        // Ll feeds minSalaries, while Ln above feeds maxSalaries; check both when changing either
        // one.
        if (source.getLl() != null) {
            t.setMinSalaries(new ArrayList<OrderItem>());
            for (JH it : source.getLl()) {
                t.getMinSalaries().add(fromTransferJH(it));
            }
        }
        t.setDisplayName(source.getR());
        if (source.getLh() != null) {
            t.setTags(new ArrayList<OrderItem>());
            for (JH it : source.getLh()) {
                t.getTags().add(fromTransferJH(it));
            }
        }
        // Lq is the one plain-value list in JG, and it is copied element by element into a new
        // ArrayList. Later changes to JG's list therefore do not reach tagTypes, and a null
        // Integer is copied as null.
        if (source.getLq() != null) {
            t.setTagTypes(new ArrayList<Integer>());
            for (Integer it : source.getLq()) {
                t.getTagTypes().add(it);
            }
        }
        // E is a JZ, so the location brings its nested PageData and RegionPoint lists with it.
        t.setLocation(fromTransferJZ(source.getE()));
        if (source.getLj() != null) {
            t.setJobTitles(new ArrayList<OrderItem>());
            for (JH it : source.getLj()) {
                t.getJobTitles().add(fromTransferJH(it));
            }
        }
        // F is the weight, C the quantity and S the note; G, set at the top, is the price.
        t.setWeight(source.getF());
        t.setQuantity(source.getC());
        t.setNote(source.getS());
        return t;
    }

    public static ShipmentInfo fromTransferJR(JR source) {
        if (source == null) {
            return null;
        }
        // Ten JS lists, Lf to Lo, each become a new ShipmentItem list through fromTransferJS. Lp
        // goes to codes as returned, and D becomes the origin through fromTransferJZ.
        ShipmentInfo t = new ShipmentInfo();
        // Li feeds drops, Ll notes, Lm alerts, Ln updates and Lo events. Lh routes, Lk segments,
        // Lg legs, Lj pickups and Lf stops follow further down.
        if (source.getLi() != null) {
            t.setDrops(new ArrayList<ShipmentItem>());
            for (JS it : source.getLi()) {
                t.getDrops().add(fromTransferJS(it));
            }
        }
        if (source.getLl() != null) {
            t.setNotes(new ArrayList<ShipmentItem>());
            for (JS it : source.getLl()) {
                t.getNotes().add(fromTransferJS(it));
            }
        }
        if (source.getLm() != null) {
            t.setAlerts(new ArrayList<ShipmentItem>());
            for (JS it : source.getLm()) {
                t.getAlerts().add(fromTransferJS(it));
            }
        }
        if (source.getLn() != null) {
            t.setUpdates(new ArrayList<ShipmentItem>());
            for (JS it : source.getLn()) {
                t.getUpdates().add(fromTransferJS(it));
            }
        }
        if (source.getLo() != null) {
            t.setEvents(new ArrayList<ShipmentItem>());
            for (JS it : source.getLo()) {
                t.getEvents().add(fromTransferJS(it));
            }
        }
        if (source.getLh() != null) {
            t.setRoutes(new ArrayList<ShipmentItem>());
            for (JS it : source.getLh()) {
                t.getRoutes().add(fromTransferJS(it));
            }
        }
        if (source.getLk() != null) {
            t.setSegments(new ArrayList<ShipmentItem>());
            for (JS it : source.getLk()) {
                t.getSegments().add(fromTransferJS(it));
            }
        }
        // A is the shipment id and B the carrier.
        t.setCarrier(source.getB());
        t.setShipmentId(source.getA());
        if (source.getLg() != null) {
            t.setLegs(new ArrayList<ShipmentItem>());
            for (JS it : source.getLg()) {
                t.getLegs().add(fromTransferJS(it));
            }
        }
        if (source.getLj() != null) {
            t.setPickups(new ArrayList<ShipmentItem>());
            for (JS it : source.getLj()) {
                t.getPickups().add(fromTransferJS(it));
            }
        }
        if (source.getLf() != null) {
            t.setStops(new ArrayList<ShipmentItem>());
            for (JS it : source.getLf()) {
                t.getStops().add(fromTransferJS(it));
            }
        }
        // Lp is passed to setCodes without a new list or element conversion, unlike the JS lists
        // above.
        t.setCodes(source.getLp());
        t.setOrigin(fromTransferJZ(source.getD()));
        // E is the distance and C the parcel count.
        t.setDistance(source.getE());
        t.setParcels(source.getC());
        return t;
    }

    public static PaymentInfo fromTransferJJ(JJ source) {
        if (source == null) {
            return null;
        }
        // Nine JK lists, Lf to Lm plus Lo, each become PaymentItem lists through fromTransferJK.
        // Ln goes to skillLevels unchanged, and D becomes the location through fromTransferJZ.
        PaymentInfo t = new PaymentInfo();
        // Lists map to fields by letter, not alphabetically: Lm is points, Lj skills, Li related
        // items, Lk vouchers, Lo notes, Ll coupons, Lh chart items, Lg schools and Lf companies.
        if (source.getLm() != null) {
            t.setPoints(new ArrayList<PaymentItem>());
            for (JK it : source.getLm()) {
                t.getPoints().add(fromTransferJK(it));
            }
        }
        if (source.getLj() != null) {
            t.setSkills(new ArrayList<PaymentItem>());
            for (JK it : source.getLj()) {
                t.getSkills().add(fromTransferJK(it));
            }
        }
        if (source.getLi() != null) {
            t.setRelatedItems(new ArrayList<PaymentItem>());
            for (JK it : source.getLi()) {
                t.getRelatedItems().add(fromTransferJK(it));
            }
        }
        if (source.getLk() != null) {
            t.setVouchers(new ArrayList<PaymentItem>());
            for (JK it : source.getLk()) {
                t.getVouchers().add(fromTransferJK(it));
            }
        }
        t.setId(source.getA());
        t.setTitle(source.getB());
        if (source.getLo() != null) {
            t.setNotes(new ArrayList<PaymentItem>());
            for (JK it : source.getLo()) {
                t.getNotes().add(fromTransferJK(it));
            }
        }
        if (source.getLl() != null) {
            t.setCoupons(new ArrayList<PaymentItem>());
            for (JK it : source.getLl()) {
                t.getCoupons().add(fromTransferJK(it));
            }
        }
        if (source.getLh() != null) {
            t.setChartItems(new ArrayList<PaymentItem>());
            for (JK it : source.getLh()) {
                t.getChartItems().add(fromTransferJK(it));
            }
        }
        if (source.getLg() != null) {
            t.setSchools(new ArrayList<PaymentItem>());
            for (JK it : source.getLg()) {
                t.getSchools().add(fromTransferJK(it));
            }
        }
        if (source.getLf() != null) {
            t.setCompanies(new ArrayList<PaymentItem>());
            for (JK it : source.getLf()) {
                t.getCompanies().add(fromTransferJK(it));
            }
        }
        // Ln is passed to setSkillLevels as returned, unlike the converted lists around it.
        t.setSkillLevels(source.getLn());
        t.setLocation(fromTransferJZ(source.getD()));
        // E is the rate and C the amount; A and B, set earlier, are the id and title.
        t.setRate(source.getE());
        t.setAmount(source.getC());
        return t;
    }

    /**
     * fromTransferJS, fromTransferJK, fromTransferJH and fromTransferJV share one field layout. A
     * is the id, B the name, C the type, D the category, E the value, F the sku, G the size and
     * Ba the count. Keep them in step when one changes.
     */
    public static ShipmentItem fromTransferJS(JS source) {
        if (source == null) {
            return null;
        }
        ShipmentItem t = new ShipmentItem();
        t.setId(source.getA());
        t.setValue(source.getE());
        t.setSku(source.getF());
        t.setSize(source.getG());
        t.setCategory(source.getD());
        t.setType(source.getC());
        t.setName(source.getB());
        // Ba is the only two-letter scalar in this layout, and it feeds the count.
        t.setCount(source.getBa());
        return t;
    }

    public static SkillInfo fromTransferJU(JU source) {
        if (source == null) {
            return null;
        }
        // Eight JV lists, Lf to Lm, become the row lists rowsA to rowsH through fromTransferJV.
        // The letter order does not match the row order: Lm fills rowsA, Lh rowsB, Lj rowsC, Li
        // rowsD, Ll rowsE, Lk rowsF, Lg rowsG and Lf rowsH.
        SkillInfo t = new SkillInfo();
        // For each row list, null leaves the field unset, an empty JV list gives an empty row
        // list, and a null JV gives a null row at its index.
        if (source.getLm() != null) {
            t.setRowsA(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLm()) {
                t.getRowsA().add(fromTransferJV(it));
            }
        }
        if (source.getLh() != null) {
            t.setRowsB(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLh()) {
                t.getRowsB().add(fromTransferJV(it));
            }
        }
        if (source.getLj() != null) {
            t.setRowsC(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLj()) {
                t.getRowsC().add(fromTransferJV(it));
            }
        }
        if (source.getLi() != null) {
            t.setRowsD(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLi()) {
                t.getRowsD().add(fromTransferJV(it));
            }
        }
        if (source.getLl() != null) {
            t.setRowsE(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLl()) {
                t.getRowsE().add(fromTransferJV(it));
            }
        }
        if (source.getLk() != null) {
            t.setRowsF(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLk()) {
                t.getRowsF().add(fromTransferJV(it));
            }
        }
        if (source.getLg() != null) {
            t.setRowsG(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLg()) {
                t.getRowsG().add(fromTransferJV(it));
            }
        }
        t.setTitle(source.getB());
        t.setId(source.getA());
        if (source.getLf() != null) {
            t.setRowsH(new ArrayList<InvoiceRowData>());
            for (JV it : source.getLf()) {
                t.getRowsH().add(fromTransferJV(it));
            }
        }
        // Ln goes to notes as returned. D becomes the location through fromTransferJZ, E the total
        // and C the count.
        t.setNotes(source.getLn());
        t.setLocation(fromTransferJZ(source.getD()));
        t.setTotal(source.getE());
        t.setCount(source.getC());
        return t;
    }

    public static PaymentItem fromTransferJK(JK source) {
        if (source == null) {
            return null;
        }
        PaymentItem t = new PaymentItem();
        t.setId(source.getA());
        t.setValue(source.getE());
        t.setSku(source.getF());
        t.setSize(source.getG());
        t.setCategory(source.getD());
        t.setType(source.getC());
        t.setName(source.getB());
        t.setCount(source.getBa());
        return t;
    }

    public static JAE toTransferJAE(SettingsData source) {
        if (source == null) {
            return null;
        }
        // The twelve settings fields are written to A through L in a fixed order. fromTransferJAE
        // reads each letter back into the same field, so the two methods must change together.
        JAE t = new JAE();
        t.setA(source.getId());
        t.setB(source.getUserName());
        t.setC(source.getCount());
        t.setD(source.getRegion());
        t.setE(source.getColor());
        t.setF(source.getSize());
        t.setG(source.getOwner());
        t.setH(source.getFlags());
        t.setI(source.getWeight());
        t.setJ(source.getRecommendFlags());
        t.setK(source.getNote());
        t.setL(source.getAccount());
        return t;
    }

    public static ReportRecord fromTransferJAP(JAP source) {
        if (source == null) {
            return null;
        }
        // A, B and C are the id, count and total, and J to N the title, author, summary, category
        // and tags. Li goes to numbers as returned.
        ReportRecord t = new ReportRecord();
        t.setId(source.getA());
        t.setCount(source.getB());
        t.setTotal(source.getC());
        t.setTitle(source.getJ());
        t.setAuthor(source.getK());
        t.setSummary(source.getL());
        t.setCategory(source.getM());
        t.setTags(source.getN());
        t.setNumbers(source.getLi());
        // Five JAH lists become ProfileEntry lists through fromTransferJAH: Ld entries, Le drafts,
        // Lf archives, Lg reviews and Lh replies. A null list leaves its field unset.
        if (source.getLd() != null) {
            t.setEntries(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLd()) {
                t.getEntries().add(fromTransferJAH(it));
            }
        }
        if (source.getLe() != null) {
            t.setDrafts(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLe()) {
                t.getDrafts().add(fromTransferJAH(it));
            }
        }
        if (source.getLf() != null) {
            t.setArchives(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLf()) {
                t.getArchives().add(fromTransferJAH(it));
            }
        }
        if (source.getLg() != null) {
            t.setReviews(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLg()) {
                t.getReviews().add(fromTransferJAH(it));
            }
        }
        if (source.getLh() != null) {
            t.setReplies(new ArrayList<ProfileEntry>());
            for (JAH it : source.getLh()) {
                t.getReplies().add(fromTransferJAH(it));
            }
        }
        return t;
    }

    public static JT toTransferJT(LoginInfo source) {
        if (source == null) {
            return null;
        }
        // userId goes to A, name B, content C, count D, token E, flags F, type G and time H.
        // toTransferJAC calls this for each list element.
        JT t = new JT();
        t.setA(source.getUserId());
        t.setB(source.getName());
        t.setC(source.getContent());
        t.setD(source.getCount());
        t.setE(source.getToken());
        t.setF(source.getFlags());
        t.setG(source.getType());
        t.setH(source.getTime());
        return t;
    }

    public static LoginInfo fromTransferJT(JT source) {
        if (source == null) {
            return null;
        }
        // Each of the eight letters is read into the field toTransferJT took it from.
        // fromTransferJAC calls this for each JT in Lb.
        LoginInfo t = new LoginInfo();
        t.setCount(source.getD());
        t.setToken(source.getE());
        t.setFlags(source.getF());
        t.setType(source.getG());
        t.setUserId(source.getA());
        t.setName(source.getB());
        t.setContent(source.getC());
        t.setTime(source.getH());
        return t;
    }

    /**
     * Maps name to A, date to B, id to C and type to D.
     */
    public static JX toTransferJX(TagInfo source) {
        if (source == null) {
            return null;
        }
        // toTransferJA and toTransferJAD call this for each item and extra. A null TagInfo returns
        // null before this point, giving a null JX in those lists.
        JX t = new JX();
        t.setA(source.getName());
        t.setB(source.getDate());
        t.setC(source.getId());
        t.setD(source.getType());
        return t;
    }

    /**
     * Reverse of toTransferJX: A to name, B to date, C to id and D to type.
     */
    public static TagInfo fromTransferJX(JX source) {
        if (source == null) {
            return null;
        }
        // fromTransferJA, fromTransferJAD and fromTransferJAI call this for each JX in their
        // lists.
        TagInfo t = new TagInfo();
        t.setName(source.getA());
        t.setDate(source.getB());
        t.setId(source.getC());
        t.setType(source.getD());
        return t;
    }

    /**
     * Lf fills the points, Lg the edges, Lh the vertices and Li the holes.
     */
    public static GeoRegion fromTransferJN(JN source) {
        if (source == null) {
            return null;
        }
        GeoRegion t = new GeoRegion();
        if (source.getLf() != null) {
            t.setPoints(new ArrayList<RegionPoint>());
            for (JW it : source.getLf()) {
                t.getPoints().add(fromTransferJW(it));
            }
        }
        if (source.getLg() != null) {
            t.setEdges(new ArrayList<RegionPoint>());
            for (JW it : source.getLg()) {
                t.getEdges().add(fromTransferJW(it));
            }
        }
        if (source.getLi() != null) {
            t.setHoles(new ArrayList<RegionPoint>());
            for (JW it : source.getLi()) {
                t.getHoles().add(fromTransferJW(it));
            }
        }
        // A is the score, B south, C east, D west and E zoom.
        t.setScore(source.getA());
        t.setEast(source.getC());
        t.setSouth(source.getB());
        t.setZoom(source.getE());
        t.setWest(source.getD());
        if (source.getLh() != null) {
            t.setVertices(new ArrayList<RegionPoint>());
            for (JW it : source.getLh()) {
                t.getVertices().add(fromTransferJW(it));
            }
        }
        return t;
    }

    public static PageData fromTransferJAB(JAB source) {
        if (source == null) {
            return null;
        }
        PageData t = new PageData();
        // A is the total. Each JW in Lb becomes a RegionPoint in regions, in order, and a null Lb
        // leaves regions unset.
        t.setTotal(source.getA());
        if (source.getLb() != null) {
            t.setRegions(new ArrayList<RegionPoint>());
            for (JW it : source.getLb()) {
                t.getRegions().add(fromTransferJW(it));
            }
        }
        return t;
    }

    public static GeoPoint fromTransferJZ(JZ source) {
        if (source == null) {
            return null;
        }
        GeoPoint t = new GeoPoint();
        // A is the account id, and Lb is a list of JAB pages, each converted by fromTransferJAB. A
        // JZ therefore converts a tree of three levels: JZ to JAB to JW.
        t.setAccountId(source.getA());
        if (source.getLb() != null) {
            t.setAccounts(new ArrayList<PageData>());
            for (JAB it : source.getLb()) {
                t.getAccounts().add(fromTransferJAB(it));
            }
        }
        return t;
    }

    /**
     * The user info is converted with toTransferJAE and stored in Aa. The item, extra and tag lists
     * of this object are written at this level, and the entries become JAF objects in Lab.
     */
    public static JAD toTransferJAD(ResumeData source) {
        if (source == null) {
            return null;
        }
        JAD t = new JAD();
        t.setAa(toTransferJAE(source.getUserInfo()));
        if (source.getItems() != null) {
            t.setLa(new ArrayList<JX>());
            for (TagInfo it : source.getItems()) {
                t.getLa().add(toTransferJX(it));
            }
        }
        if (source.getExtras() != null) {
            t.setLc(new ArrayList<JX>());
            for (TagInfo it : source.getExtras()) {
                t.getLc().add(toTransferJX(it));
            }
        }
        // The search history is passed to setLd as returned, the same way toTransferJA handles it.
        t.setLd(source.getSearchHistory());
        if (source.getEntries() != null) {
            t.setLab(new ArrayList<JAF>());
            for (ResumeEntry it : source.getEntries()) {
                t.getLab().add(toTransferJAF(it));
            }
        }
        return t;
    }

    public static ResumeData fromTransferJAD(JAD source) {
        if (source == null) {
            return null;
        }
        ResumeData t = new ResumeData();
        // Aa becomes the user info through fromTransferJAE, and a null Aa gives a null user info.
        t.setUserInfo(fromTransferJAE(source.getAa()));
        // Entries and items get new lists and stay unset when their source list is null.
        if (source.getLab() != null) {
            t.setEntries(new ArrayList<ResumeEntry>());
            for (JAF it : source.getLab()) {
                t.getEntries().add(fromTransferJAF(it));
            }
        }
        if (source.getLa() != null) {
            t.setItems(new ArrayList<TagInfo>());
            for (JX it : source.getLa()) {
                t.getItems().add(fromTransferJX(it));
            }
        }
        // Extras and search history are appended to the lists that getExtras and getSearchHistory
        // return on the new ResumeData. Those getters must give non-null lists here, or a non-null
        // Lc or Ld throws a NullPointerException.
        if (source.getLc() != null) {

            for (JX it : source.getLc()) {
                t.getExtras().add(fromTransferJX(it));
            }
        }
        if (source.getLd() != null) {
            t.getSearchHistory().addAll(source.getLd());
        }
        return t;
    }

    public static ContactInfo fromTransferJAK(JAK source) {
        if (source == null) {
            return null;
        }
        // Here A is the name and B the id; C is the phone, D the description and E the serial.
        // fromTransferJAKArray applies this to each array element.
        ContactInfo t = new ContactInfo();
        t.setName(source.getA());
        t.setId(source.getB());
        t.setPhone(source.getC());
        t.setDescription(source.getD());
        t.setSerial(source.getE());
        return t;
    }

    public static ContactDetail fromTransferJI(JI source) {
        if (source == null) {
            return null;
        }
        // A is the number and B the text. fromTransferJG uses this for the contact it reads from
        // D.
        ContactDetail t = new ContactDetail();
        t.setNumber(source.getA());
        t.setText(source.getB());
        return t;
    }

    public static OrderItem fromTransferJH(JH source) {
        if (source == null) {
            return null;
        }
        OrderItem t = new OrderItem();
        t.setId(source.getA());
        t.setValue(source.getE());
        t.setSku(source.getF());
        t.setSize(source.getG());
        t.setCategory(source.getD());
        t.setType(source.getC());
        t.setName(source.getB());
        t.setCount(source.getBa());
        return t;
    }

    /**
     * The values list from La is passed through as the same object.
     */
    public static TagSet fromTransferJL(JL source) {
        if (source == null) {
            return null;
        }
        TagSet t = new TagSet();
        t.setValues(source.getLa());
        // B is the version.
        t.setVersion(source.getB());
        return t;
    }

    public static TagGroups fromTransferJM(JM source) {
        if (source == null) {
            return null;
        }
        // A becomes first, B second, C third and D fourth, each through fromTransferJL. A null
        // member gives a null group without affecting the others.
        TagGroups t = new TagGroups();
        t.setFirst(fromTransferJL(source.getA()));
        t.setThird(fromTransferJL(source.getC()));
        t.setSecond(fromTransferJL(source.getB()));
        t.setFourth(fromTransferJL(source.getD()));
        return t;
    }

    public static RegionPoint fromTransferJW(JW source) {
        if (source == null) {
            return null;
        }
        // A is the id, B the tag, C the order, D the name, E the radius and F the priority.
        // fromTransferJN and fromTransferJAB, and through the latter fromTransferJZ, reach
        // RegionPoint only through this method.
        RegionPoint t = new RegionPoint();
        t.setId(source.getA());
        t.setName(source.getD());
        t.setRadius(source.getE());
        t.setPriority(source.getF());
        t.setOrder(source.getC());
        t.setTag(source.getB());
        return t;
    }

    public static LoginInfoList fromTransferJAC(JAC source) {
        if (source == null) {
            return null;
        }
        // This reverses toTransferJAC. Each JT in Lb becomes a LoginInfo through fromTransferJT,
        // in order, and a null Lb leaves items unset.
        LoginInfoList t = new LoginInfoList();
        t.setNote(source.getF());
        t.setStep(source.getE());
        t.setLimit(source.getD());
        t.setMinValue(source.getC());
        t.setLabel(source.getG());
        if (source.getLb() != null) {
            t.setItems(new ArrayList<LoginInfo>());
            for (JT it : source.getLb()) {
                t.getItems().add(fromTransferJT(it));
            }
        }
        t.setName(source.getA());
        return t;
    }

    public static JY toTransferJY(StringArrayData source) {
        if (source == null) {
            return null;
        }
        JY t = new JY();
        // The tag list is passed straight to the setter with no element conversion, and
        // fromTransferJY does the same the other way. A null list stays null.
        t.setLa(source.getTags());
        return t;
    }

    public static StringArrayData fromTransferJY(JY source) {
        if (source == null) {
            return null;
        }
        StringArrayData t = new StringArrayData();
        // La goes to tags as returned, mirroring toTransferJY.
        t.setTags(source.getLa());
        return t;
    }

    public static InvoiceRowData fromTransferJV(JV source) {
        if (source == null) {
            return null;
        }
        // fromTransferJU calls this for each entry of its eight row lists.
        InvoiceRowData t = new InvoiceRowData();
        t.setId(source.getA());
        t.setValue(source.getE());
        t.setSku(source.getF());
        t.setSize(source.getG());
        t.setCategory(source.getD());
        t.setType(source.getC());
        t.setName(source.getB());
        t.setCount(source.getBa());
        return t;
    }

    public static SettingsData fromTransferJAE(JAE source) {
        if (source == null) {
            return null;
        }
        // fromTransferJAD uses this for the user info stored in Aa. Each letter lands in the field
        // toTransferJAE wrote it from.
        SettingsData t = new SettingsData();
        t.setRegion(source.getD());
        t.setFlags(source.getH());
        t.setRecommendFlags(source.getJ());
        t.setColor(source.getE());
        t.setId(source.getA());
        t.setUserName(source.getB());
        t.setSize(source.getF());
        t.setWeight(source.getI());
        t.setCount(source.getC());
        t.setOwner(source.getG());
        t.setNote(source.getK());
        t.setAccount(source.getL());
        return t;
    }

    public static AdItem[] fromTransferJALArray(JAL[] source) {
        if (source == null) {
            return null;
        }
        // The result has the same length as the input and keeps positions, so null entries are not
        // dropped. For example, an input of 3 with a null in the middle gives an AdItem, null,
        // AdItem array; an empty array gives an empty one.
        AdItem[] t = new AdItem[source.length];
        for (int i = 0; i < source.length; i++) {
            t[i] = fromTransferJAL(source[i]);
        }
        return t;
    }

    public static ContactInfo[] fromTransferJAKArray(JAK[] source) {
        if (source == null) {
            return null;
        }
        // This follows the same rules as fromTransferJALArray, with one ContactInfo per JAK at the
        // same index and null for each null entry.
        ContactInfo[] t = new ContactInfo[source.length];
        for (int i = 0; i < source.length; i++) {
            t[i] = fromTransferJAK(source[i]);
        }
        return t;
    }
}
