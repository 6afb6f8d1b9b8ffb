/*
 * Converts JSON text to and from model objects in two steps: Gson maps the text to or from a class
 * of the json.transfer package, and TransferConverter maps that object to or from the model. Every
 * method builds its own Gson, so calls share no state. The AnonymousData, ResumeData and
 * SettingsData methods set the yyyyMMdd date pattern, so their Date fields travel as year, month
 * and day digits with no separators; all other methods use Gson defaults. Gson exceptions for
 * malformed JSON are not caught here and reach the caller.
 */
package com.dorrivel.android.tools;

import com.dorrivel.json.transfer.JA;
import com.dorrivel.json.transfer.JAC;
import com.dorrivel.json.transfer.JAD;
import com.dorrivel.json.transfer.JAG;
import com.dorrivel.json.transfer.JAJ;
import com.dorrivel.json.transfer.JAK;
import com.dorrivel.json.transfer.JAL;
import com.dorrivel.json.transfer.JAP;
import com.dorrivel.json.transfer.JC;
import com.dorrivel.json.transfer.JD;
import com.dorrivel.json.transfer.JG;
import com.dorrivel.json.transfer.JJ;
import com.dorrivel.json.transfer.JM;
import com.dorrivel.json.transfer.JN;
import com.dorrivel.json.transfer.JR;
import com.dorrivel.json.transfer.JU;
import com.dorrivel.json.transfer.JY;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import unnamed.AccountProfile;
import unnamed.AdItem;
import unnamed.AnonymousData;
import unnamed.ContactInfo;
import unnamed.GeoRegion;
import unnamed.ListResult;
import unnamed.LoginInfoList;
import unnamed.NetworkConfig;
import unnamed.OrderInfo;
import unnamed.PaymentInfo;
import unnamed.ReportRecord;
import unnamed.ResumeData;
import unnamed.SettingsData;
import unnamed.ShipmentInfo;
import unnamed.SkillInfo;
import unnamed.StatInfo;
import unnamed.StringArrayData;
import unnamed.TagGroups;

public class DataCodec {
	/**
	 * The output can only be read back with the same yyyyMMdd pattern, as parseAnonymousData does,
	 * so changing the pattern in one place alone breaks the round trip.
	 */
	public static String toJson(AnonymousData tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.setDateFormat("yyyyMMdd").create();
	    String result= gson.toJson(TransferConverter.toTransferJA(tg));
	    return result;
	}
	
	/**
	 * Counterpart of parseArray; both use default Gson settings, so they stay compatible.
	 */
	public static String encode(StringArrayData tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.create();
	    String result= gson.toJson(TransferConverter.toTransferJY(tg));
	    return result;
	}

	/**
	 * Gson's default output already has no extra whitespace and leaves out null fields.
	 * parseDetailResult reads this format back.
	 */
	public static String toJsonCompact(LoginInfoList tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.create();
	    String result= gson.toJson(TransferConverter.toTransferJAC(tg));
	    return result;
	}
	
	/**
	 * Paired with parseResumeData, which uses the same date pattern.
	 */
	public static String toJson(ResumeData tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.setDateFormat("yyyyMMdd").create();
	    String result= gson.toJson(TransferConverter.toTransferJAD(tg));
	    return result;
	}
	
	/**
	 * Goes through toTransferJAE with the yyyyMMdd pattern, like the other date-aware writers.
	 */
	public static String encode(SettingsData tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.setDateFormat("yyyyMMdd").create();
	    String result= gson.toJson(TransferConverter.toTransferJAE(tg));
	    return result;
	}
	
	public static AnonymousData parseAnonymousData(String jsonData){
		GsonBuilder builder=new GsonBuilder();
		Gson gson=builder.setDateFormat("yyyyMMdd").create();
		// Gson returns null for a null or empty string, and that null goes straight to
		// TransferConverter.
		JA jResult=gson.fromJson(jsonData, JA.class);
		AnonymousData result=TransferConverter.fromTransferJA(jResult);
		return result;
	}
	
	public static ResumeData parseResumeData(String jsonData){
		GsonBuilder builder=new GsonBuilder();
		Gson gson=builder.setDateFormat("yyyyMMdd").create();
		// A date string that is not in yyyyMMdd form makes Gson throw JsonSyntaxException.
		JAD jResult=gson.fromJson(jsonData, JAD.class);
		ResumeData result=TransferConverter.fromTransferJAD(jResult);
		return result;
	}
	
	public static OrderInfo parseOrderInfo(String jsonData){
		// From here on each parser uses a default Gson, so any Date field must be in Gson's
		// default format, not yyyyMMdd.
		Gson gson=new Gson();
		JG jResult=gson.fromJson(jsonData, JG.class);
		OrderInfo result=TransferConverter.fromTransferJG(jResult);
		return result;
	}
	
	public static PaymentInfo parsePaymentInfo(String jsonData){
		Gson gson=new Gson();
		JJ jResult=gson.fromJson(jsonData, JJ.class);
		PaymentInfo result=TransferConverter.fromTransferJJ(jResult);
		return result;
	}
	
	public static ShipmentInfo parseShipmentInfo(String jsonData){
		Gson gson=new Gson();
		JR jResult=gson.fromJson(jsonData, JR.class);
		ShipmentInfo result=TransferConverter.fromTransferJR(jResult);
		return result;
	}
	
	public static SkillInfo parseGroupResult(String jsonData){
		Gson gson=new Gson();
		JU jResult=gson.fromJson(jsonData, JU.class);
		SkillInfo result=TransferConverter.fromTransferJU(jResult);
		return result;
	}
	
	public static AccountProfile parseAccountProfile(String jsonData){
		Gson gson=new Gson();
		JAG jResult=gson.fromJson(jsonData, JAG.class);
		AccountProfile result=TransferConverter.fromTransferJAG(jResult);
		return result;
	}

	public static GeoRegion parseScore(String jsonData){
		Gson gson=new Gson();
		JN jResult=gson.fromJson(jsonData, JN.class);
		GeoRegion result=TransferConverter.fromTransferJN(jResult);
		return result;
	}
	
	/**
	 * Reads back what toJsonCompact writes, through JAC.
	 */
	public static LoginInfoList parseDetailResult(String jsonData){
		Gson gson=new Gson();
		JAC jResult=gson.fromJson(jsonData, JAC.class);
		LoginInfoList result=TransferConverter.fromTransferJAC(jResult);
		return result;
	}

	public static ListResult parseListResult(String jsonData){
		Gson gson=new Gson();
		JAJ jResult=gson.fromJson(jsonData, JAJ.class);
		ListResult result=TransferConverter.fromTransferJAJ(jResult);
		return result;
	}
	
	public static ContactInfo [] parseContacts(String jsonData){
		Gson gson=new Gson();
		// The input must be a top-level JSON array, and a JSON object here makes Gson throw. For
		// example, [] hands an empty array to the converter.
		JAK [] jResults=gson.fromJson(jsonData, JAK[].class);
		ContactInfo [] result=TransferConverter.fromTransferJAKArray(jResults);
		return result;
	}
	
	public static StatInfo parseBlockResult(String jsonData){
		Gson gson=new Gson();
		JC jResult=gson.fromJson(jsonData, JC.class);
		StatInfo result=TransferConverter.fromTransferJC(jResult);
		return result;
	}

	public static TagGroups parseRecommend(String jsonData){
	    Gson gson=new Gson();
	    JM jResult=gson.fromJson(jsonData, JM.class);
	    TagGroups result=TransferConverter.fromTransferJM(jResult);
	    return result;
	}
	
	public static StringArrayData parseArray(String jsonData){
		Gson gson=new Gson();
		JY jResult=gson.fromJson(jsonData, JY.class);
		StringArrayData result=TransferConverter.fromTransferJY(jResult);
		return result;
	}

	public static NetworkConfig parseClientConfig(String jsonData){
		Gson gson=new Gson();
		JD jResult=gson.fromJson(jsonData, JD.class);
		NetworkConfig result=TransferConverter.fromTransferJD(jResult);
		return result;
	}
	
	public static AdItem[] parseEntriesArray(String jsonData){
		Gson gson=new Gson();
		// Handles arrays the same way as parseContacts, with JAL elements turned into AdItem.
		JAL [] jResults=gson.fromJson(jsonData, JAL[].class);
		AdItem [] result=TransferConverter.fromTransferJALArray(jResults);
		return result;
	}

	public static ReportRecord parsePosition(String jsonData){
	    Gson gson=new Gson();
	    JAP jResult=gson.fromJson(jsonData, JAP.class);
	    ReportRecord result=TransferConverter.fromTransferJAP(jResult);
	    return result;
	}
}
