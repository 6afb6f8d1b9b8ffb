package com.dorrivel.android.tools;

import com.dorrivel.json.transfer.ArrayItemTransfer;
import com.dorrivel.json.transfer.BlockTransfer;
import com.dorrivel.json.transfer.BundleTransfer;
import com.dorrivel.json.transfer.CartSummary;
import com.dorrivel.json.transfer.CatalogItem;
import com.dorrivel.json.transfer.ConfigBundle;
import com.dorrivel.json.transfer.DetailTransfer;
import com.dorrivel.json.transfer.EntryTransfer;
import com.dorrivel.json.transfer.ExtendedResult;
import com.dorrivel.json.transfer.GroupSet;
import com.dorrivel.json.transfer.InvoiceBundle;
import com.dorrivel.json.transfer.ItemListHolder;
import com.dorrivel.json.transfer.ProductInfo;
import com.dorrivel.json.transfer.ResultBase;
import com.dorrivel.json.transfer.StatusTransfer;
import com.dorrivel.json.transfer.SummaryTransfer;
import com.dorrivel.json.transfer.TagList;

import unnamed.AccountProfile;
import unnamed.AdItem;
import unnamed.BlockResult;
import unnamed.ContactInfo;
import unnamed.DatedValue;
import unnamed.DetailResult;
import unnamed.GeoRegion;
import unnamed.GroupResult;
import unnamed.Gson;
import unnamed.GsonBuilder;
import unnamed.HeaderResult;
import unnamed.ListResult;
import unnamed.NetworkConfig;
import unnamed.OrderInfo;
import unnamed.PaymentInfo;
import unnamed.ReportRecord;
import unnamed.ResumeData;
import unnamed.ShipmentInfo;
import unnamed.StampRecord;
import unnamed.TagGroups;

public class DataCodec {
	public static String toDatedJson(DatedValue tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.setDateFormat("yyyyMMdd").create();
	    String result= gson.toJson(TransferConverter.toTransfer(tg));
	    return result;
	}
	
	public static String toJson(HeaderResult tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.create();
	    String result= gson.toJson(TransferConverter.toTransfer(tg));
	    return result;
	}

	public static String toJsonCompact(DetailResult tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.create();
	    String result= gson.toJson(TransferConverter.toTransfer(tg));
	    return result;
	}
	
	public static String toDatedJsonDay(ResumeData tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.setDateFormat("yyyyMMdd").create();
	    String result= gson.toJson(TransferConverter.toTransfer(tg));
	    return result;
	}
	
	public static String toDatedJsonStamp(StampRecord tg){
	    GsonBuilder builder=new GsonBuilder();
	    Gson gson=builder.setDateFormat("yyyyMMdd").create();
	    String result= gson.toJson(TransferConverter.toTransfer(tg));
	    return result;
	}
	
	public static DatedValue parseDatedValue(String jsonData){
		GsonBuilder builder=new GsonBuilder();
		Gson gson=builder.setDateFormat("yyyyMMdd").create();
		ResultBase jResult=gson.fromJson(jsonData, ResultBase.class);
		DatedValue result=TransferConverter.fromTransfer(jResult);
		return result;
	}
	
	public static ResumeData parseDatedDay(String jsonData){
		GsonBuilder builder=new GsonBuilder();
		Gson gson=builder.setDateFormat("yyyyMMdd").create();
		ExtendedResult jResult=gson.fromJson(jsonData, ExtendedResult.class);
		ResumeData result=TransferConverter.fromTransfer(jResult);
		return result;
	}
	
	public static OrderInfo parseSimpleResult(String jsonData){
		Gson gson=new Gson();
		ProductInfo jResult=gson.fromJson(jsonData, ProductInfo.class);
		OrderInfo result=TransferConverter.fromTransfer(jResult);
		return result;
	}
	
	public static PaymentInfo parseItemResult(String jsonData){
		Gson gson=new Gson();
		CatalogItem jResult=gson.fromJson(jsonData, CatalogItem.class);
		PaymentInfo result=TransferConverter.fromTransfer(jResult);
		return result;
	}
	
	public static ShipmentInfo parseRecordResult(String jsonData){
		Gson gson=new Gson();
		CartSummary jResult=gson.fromJson(jsonData, CartSummary.class);
		ShipmentInfo result=TransferConverter.fromTransfer(jResult);
		return result;
	}
	
	public static GroupResult parseGroupResult(String jsonData){
		Gson gson=new Gson();
		InvoiceBundle jResult=gson.fromJson(jsonData, InvoiceBundle.class);
		GroupResult result=TransferConverter.fromTransfer(jResult);
		return result;
	}
	
	public static AccountProfile parseEntryResult(String jsonData){
		Gson gson=new Gson();
		ConfigBundle jResult=gson.fromJson(jsonData, ConfigBundle.class);
		AccountProfile result=TransferConverter.fromTransfer(jResult);
		return result;
	}

	public static GeoRegion parseSummaryResult(String jsonData){
		Gson gson2=new Gson();
		SummaryTransfer jResult2=gson2.fromJson(jsonData, SummaryTransfer.class);
		GeoRegion result=TransferConverter.fromTransfer(jResult2);
		return result;
	}
	
	public static DetailResult parseDetailResult(String jsonData){
		Gson gson=new Gson();
		DetailTransfer jResult=gson.fromJson(jsonData, DetailTransfer.class);
		DetailResult result=TransferConverter.fromTransfer(jResult);
		return result;
	}

	public static ListResult parseListResult(String jsonData){
		Gson gson3=new Gson();
		ItemListHolder jResult3=gson3.fromJson(jsonData, ItemListHolder.class);
		ListResult result=TransferConverter.fromTransfer(jResult3);
		return result;
	}
	
	public static ContactInfo [] parseArrayResult(String jsonData){
		Gson gson3=new Gson();
		ArrayItemTransfer [] jResults3=gson3.fromJson(jsonData, ArrayItemTransfer[].class);
		ContactInfo [] result=TransferConverter.fromTransfer(jResults3);
		return result;
	}
	
	public static BlockResult parseBlockResult(String jsonData){
		Gson gson2=new Gson();
		BlockTransfer jResult2=gson2.fromJson(jsonData, BlockTransfer.class);
		BlockResult result=TransferConverter.fromTransfer(jResult2);
		return result;
	}

	public static TagGroups parseTableResult(String jsonData){
	    Gson gson=new Gson();
	    GroupSet jResult=gson.fromJson(jsonData, GroupSet.class);
	    TagGroups result=TransferConverter.fromTransfer(jResult);
	    return result;
	}
	
	public static HeaderResult parseHeaderResult(String jsonData){
		Gson gson=new Gson();
		TagList jResult=gson.fromJson(jsonData, TagList.class);
		HeaderResult result=TransferConverter.fromTransfer(jResult);
		return result;
	}

	public static NetworkConfig parseStatusResult(String jsonData){
		Gson gson=new Gson();
		StatusTransfer jResult=gson.fromJson(jsonData, StatusTransfer.class);
		NetworkConfig result=TransferConverter.fromTransfer(jResult);
		return result;
	}
	
	public static AdItem[] parseEntriesArray(String jsonData){
		Gson gson3=new Gson();
		EntryTransfer [] jResults3=gson3.fromJson(jsonData, EntryTransfer[].class);
		AdItem [] result=TransferConverter.fromTransfer(jResults3);
		return result;
	}

	public static ReportRecord parseBundleResult(String jsonData){
	    Gson gson=new Gson();
	    BundleTransfer jResult=gson.fromJson(jsonData, BundleTransfer.class);
	    ReportRecord result=TransferConverter.fromTransfer(jResult);
	    return result;
	}
}
