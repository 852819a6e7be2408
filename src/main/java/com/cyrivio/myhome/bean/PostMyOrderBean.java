/*
 * Carries the data for placing an order: a delivery address, invoice details, a list of SKU id and
 * quantity pairs, bonus values, a list of ticket strings and string ids for business type, group,
 * team, activity and store. Callers fill it through setters and the constructors of Address_info
 * and invoice_info. Apart from SKUInfo, each accessor reads or writes the field its name ends
 * with. The class does no checks and computes nothing, so every value is sent as the caller set
 * it.
 */
package com.cyrivio.myhome.bean;

import java.io.Serializable;
import java.util.List;

public class PostMyOrderBean implements Serializable {

	private Address_info address_info;
	private invoice_info invoice_info;
	private List<SKUInfo> sku_info;
	private int use_bonus;
	private int bonus;
    private int is_clear;
	private List<String> tickets;
	private String business_type;
	private String group_id;
	private String teamId;
	private String activity_id;
	private String store_id;

	public int getIs_clear() {
		return is_clear;
	}

	public void setIs_clear(int is_clear) {
		this.is_clear = is_clear;
	}

	public void setAddress_info(Address_info address_info) {
		this.address_info = address_info;
	}

	public Address_info getAddress_info() {
		return address_info;
	}

	/**
	 * Stores the argument as the invoice details even though the parameter is named coupon_info.
	 */
	public void setinvoice_info(invoice_info coupon_info) {
		this.invoice_info = coupon_info;
	}

	public invoice_info getinvoice_info() {
		return invoice_info;
	}

	public void setSku_info(List<SKUInfo> sku_info) {
		this.sku_info = sku_info;
	}

	public List<SKUInfo> getSku_info() {
		return sku_info;
	}

	
	/**
	 * The constructor takes its arguments in the order province, city, address, contact name,
	 * contact phone, county. This is not the order the fields are declared in, so a positional
	 * call that follows field order would put strings in the wrong fields without any error.
	 */
	public static class Address_info implements Serializable{
		private String contact_name;
		private String contact_phone;
		private String address;
		private String province;
		private String city;
		private String county;
		
		/**
		 * County comes last in this signature, after the phone number, even though it belongs with
		 * province and city.
		 */
		public Address_info (String province,String city,String address,String contact_name,String contact_phone, String county){
			this.province = province;
			this.city = city;
			this.address = address;
			this.contact_name = contact_name;
			this.contact_phone = contact_phone;
			this.county = county;
		}
		public String getCounty() {
			return county;
		}
		public void setCounty(String county) {
			this.county = county;
		}

		public void setProvince(String province) {
			this.province = province;
		}
		
		public String getProvince() {
			return province;
		}
		
		public void setCity(String city) {
			this.city = city;
		}
		
		public String getCity() {
			return city;
		}
		
		public void setAddress(String address) {
			this.address = address;
		}
		
		public String getAddress() {
			return address;
		}
		public void setContact_name(String contact_name) {
			this.contact_name = contact_name;
		}

		public void setContact_phone(String contact_phone) {
			this.contact_phone = contact_phone;
		}

		
		public String getContact_name() {
			return contact_name;
		}

		public String getContact_phone() {
			return contact_phone;
		}

	
	}

	/**
	 * Invoice details for the order. The constructor order is title, tax number, type, content,
	 * way. Type and way are bare ints whose allowed values are not defined in this class.
	 */
	public static class invoice_info implements Serializable{

		private String invoice_title;
		private String invoice_tax_num;
		private int invoice_type;
		private String invoice_content;
		private int invoice_way;

		
		/**
		 * The two int parameters are separated by the content string, so swapping type and way
		 * still compiles.
		 */
		public invoice_info(String invoice_title, String invoice_tax_num, int invoice_type, String invoice_content, int invoice_way){
			this.invoice_title = invoice_title;
			this.invoice_tax_num = invoice_tax_num;
			this.invoice_type = invoice_type;
			this.invoice_content = invoice_content;
			this.invoice_way = invoice_way;
		
		}
		public int getInvoice_way() {
			return invoice_way;
		}
		public void setInvoice_way(int invoice_way) {
			this.invoice_way = invoice_way;
		}
		public void setinvoice_title(String invoice_title) {
			this.invoice_title = invoice_title;
		}

		public void setinvoice_tax_num(String invoice_tax_num) {
			this.invoice_tax_num = invoice_tax_num;
		}

		public void setInvoice_type(int invoice_type) {
			this.invoice_type = invoice_type;
		}

		
		public String getinvoice_title() {
			return invoice_title;
		}

		public String getinvoice_tax_num() {
			return invoice_tax_num;
		}

		public int getInvoice_type() {
			return invoice_type;
		}
		public void setInvoice_content(String invoice_content) {
			this.invoice_content = invoice_content;
		}
		public String getInvoice_content() {
			return invoice_content;
		}

	}

	/**
	 * One line of the order: which option and how many.
	 */
	public static class SKUInfo implements Serializable{

		private int option_id;

		private int quantity;

		/**
		 * The accessor pair is named Sku_id, but the stored field is option_id, so anything that
		 * reads fields directly sees option_id.
		 */
		public int getSku_id() {
			return option_id;
		}

		public void setSku_id(int option_id) {
			this.option_id = option_id;
		}

		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}

		public int getQuantity() {
			return quantity;
		}

	}

	public int getUse_bonus() {
		return use_bonus;
	}

	public void setUse_bonus(int use_bonus) {
		this.use_bonus = use_bonus;
	}

	public int getBonus() {
		return bonus;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public List<String> getTickets() {
		return tickets;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up in this bean.
	 */
	public void setTickets(List<String> tickets) {
		this.tickets = tickets;
	}

	public String getBusiness_type() {
		return business_type;
	}

	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}

	public String getGroup_id() {
		return group_id;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
}
