/*
 * Models an order-list response: a code and message plus a Data page whose list holds DataList
 * orders, each order holding Sku_list lines that may carry ServiceTicket records and SpecBean
 * specs. Apart from getSkuSize, which totals the quantities of an order's lines, every method only
 * reads or writes one field. DataList, Data and ServiceTicket are inner (non-static) classes, so
 * creating one directly needs an enclosing MyOrderBean instance, as in outer.new Data(). Sku_list
 * and RaiseBean are static and can be created on their own.
 */
package com.cyrivio.myhome.bean;

import com.cyrivio.myhome.mall.bean.OrderListGroupBean;
import com.cyrivio.myhome.mall.bean.SpecBean;

import java.util.ArrayList;
import java.util.List;

public class MyOrderBean {

    /**
     * The response code is kept as a String, so any check on it is a text comparison, not a
     * numeric one.
     */
    private String code;
    private String message;
    /**
     * Stays null until setData is called, and getData hands back whatever is held, including null.
     */
    private Data data;

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * One order: its amounts, status, group and station values, delivery address, invoice details
     * and buyer details. Some fields have getters but no setters in this class, so their values
     * cannot be changed through it.
     */
    public class DataList {

        private int id;
        private int user_id;
        private String order_num;
        private int pay_method;
        private int order_status;
        private String status_label;
        /**
         * total_product and product_total are two separate ints with their own accessors; nothing
         * here keeps them equal or derives one from the other.
         */
        private int total_product;
        private int product_total;
        /**
         * Transport and discount amounts are plain ints; this class does no rounding, unit
         * conversion or sum with the String totals below.
         */
        private int transport_price;
        private int discount_price;
        private int discount_integral;
        /**
         * The total prices are Strings, unlike the int amounts above, so any arithmetic on them
         * needs parsing first; their format is not checked here.
         */
        private String origin_total_price;
        private String final_total_price;
        private int payment_status;
        private String payment_at;
        private String sale_type;
        private String cancel_reason;
        private String canceler;

        /**
         * Has only a getter, so getRaise returns null unless the field was filled by some means
         * other than this class's methods.
         */
        private RaiseBean raise;
        private String work_img;
        /**
         * Station start and end times are longs returned unchanged by their getters; no conversion
         * or ordering check between them happens here.
         */
        private long station_start_time;
        private long station_end_time;
        /**
         * Group details are reachable only through getGroup; there is no setter.
         */
        private OrderListGroupBean group;

        private String province;
        private int province_id;
        private String city;
        private int city_id;
        private String county;
        private int county_id;
        private String address;
        private String contact_name;
        private String contact_mobile;
        private String invoice_title;
        private String invoice_tax_num;
        private int invoice_type;
        private String invoice_content;
        private String workflow;
        private String buyer;
        private String buyer_mobile;
        private String buyer_message;
        private String invoice_image;
        /**
         * The boolean getter is named isIs_reserve, following the field name as it stands.
         */
        private boolean is_reserve;
        /**
         * Read through the camelCase getStoreId, with no matching setter.
         */
        private String store_id;
        /**
         * Order lines live in msuInfo but are reached through getSku_list and setSku_list, so the
         * accessor names do not match the field. getSkuSize walks this list.
         */
        private List<Sku_list> msuInfo;

        /**
         * Read-only here, like station_quantity below; only bottomStationInfo in this group also
         * has a setter.
         */
        private int paytime_left;
        private String bottomStationInfo;
        private int station_quantity;


        public int getPaytime_left() {
            return paytime_left;
        }

        public OrderListGroupBean getGroup() {
            return group;
        }

        public int getStation_quantity() {
            return station_quantity;
        }

        public String getBottomStationInfo() {
            return bottomStationInfo;
        }

        public void setBottomStationInfo(String bottomStationInfo) {
            this.bottomStationInfo = bottomStationInfo;
        }

        public long getStation_start_time() {
            return station_start_time;
        }

        public long getStation_end_time() {
            return station_end_time;
        }

        public String getWork_img() {
            return work_img;
        }

        public String getStoreId() {
            return store_id;
        }

        /**
         * These timestamps are declared mid-class but behave like any other field; they are kept
         * as Strings and never parsed.
         */
        private String created_at;
        private String updated_at;

        /**
         * Unlike most neighbouring fields, access_code has both a getter and a setter.
         */
        private String access_code;

        public String getAccess_code() {
            return access_code;
        }

        public void setAccess_code(String access_code) {
            this.access_code = access_code;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getProvince_id() {
            return province_id;
        }

        public void setProvince_id(int province_id) {
            this.province_id = province_id;
        }

        public int getCounty_id() {
            return county_id;
        }

        public void setCounty_id(int county_id) {
            this.county_id = county_id;
        }

        public String getPayment_at() {
            return payment_at;
        }

        public void setPayment_at(String payment_at) {
            this.payment_at = payment_at;
        }

        public String getSale_type() {
            return sale_type;
        }

        public void setSale_type(String sale_type) {
            this.sale_type = sale_type;
        }

        public boolean isIs_reserve() {
            return is_reserve;
        }

        public void setIs_reserve(boolean is_reserve) {
            this.is_reserve = is_reserve;
        }

        public int getDiscount_integral() {
            return discount_integral;
        }

        public void setDiscount_integral(int discount_integral) {
            this.discount_integral = discount_integral;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public int getPay_method() {
            return pay_method;
        }

        public void setPay_method(int pay_method) {
            this.pay_method = pay_method;
        }

        public int getProduct_total() {
            return product_total;
        }

        public void setProduct_total(int product_total) {
            this.product_total = product_total;
        }

        public int getTransport_price() {
            return transport_price;
        }

        public void setTransport_price(int transport_price) {
            this.transport_price = transport_price;
        }

        public int getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(int discount_price) {
            this.discount_price = discount_price;
        }

        public String getOrigin_total_price() {
            return origin_total_price;
        }

        public void setOrigin_total_price(String origin_total_price) {
            this.origin_total_price = origin_total_price;
        }

        public String getFinal_total_price() {
            return final_total_price;
        }

        public void setFinal_total_price(String final_total_price) {
            this.final_total_price = final_total_price;
        }

        public int getPayment_status() {
            return payment_status;
        }

        public void setPayment_status(int payment_status) {
            this.payment_status = payment_status;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public String getStatus_label() {
            return status_label;
        }

        public void setStatus_label(String status_label) {
            this.status_label = status_label;
        }

        public int getTotal_product() {
            return total_product;
        }

        public void setTotal_product(int total_product) {
            this.total_product = total_product;
        }

        public String getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(String cancel_reason) {
            this.cancel_reason = cancel_reason;
        }

        public String getCanceler() {
            return canceler;
        }

        public void setCanceler(String canceler) {
            this.canceler = canceler;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public RaiseBean getRaise() {
            return raise;
        }

        /**
         * Returns the list object itself, not a copy, so changes a caller makes to it show up in
         * this order and in later getSkuSize results.
         */
        public List<Sku_list> getSku_list() {
            return msuInfo;
        }

        /**
         * Stores the given reference as is; a null list is accepted here but makes a later
         * getSkuSize call throw.
         */
        public void setSku_list(List<Sku_list> msuInfo) {
            this.msuInfo = msuInfo;
        }

        /**
         * Totals item quantities across all lines rather than counting lines. For example, two
         * lines with quantities 2 and 3 give 5, not 2.
         */
        public int getSkuSize() {
            int skuSize = 0;
            // An empty list skips the loop and returns 0; a null msuInfo makes the enhanced for
            // loop throw NullPointerException.
            for (Sku_list sku : msuInfo) {
                // Plain int addition, so a sum above Integer.MAX_VALUE wraps to a negative number
                // without any error.
                skuSize += sku.getQuantity();
            }
            return skuSize;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_mobile() {
            return contact_mobile;
        }

        public void setContact_mobile(String contact_mobile) {
            this.contact_mobile = contact_mobile;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public String getInvoice_tax_num() {
            return invoice_tax_num;
        }

        public void setInvoice_tax_num(String invoice_tax_num) {
            this.invoice_tax_num = invoice_tax_num;
        }

        public int getInvoice_type() {
            return invoice_type;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getInvoice_content() {
            return invoice_content;
        }

        public void setInvoice_content(String invoice_content) {
            this.invoice_content = invoice_content;
        }

        public String getWorkflow() {
            return workflow;
        }

        public void setWorkflow(String workflow) {
            this.workflow = workflow;
        }

        public String getBuyer() {
            return buyer;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public void setBuyer_mobile(String buyer_mobile) {
            this.buyer_mobile = buyer_mobile;
        }

        public String getBuyer_message() {
            return buyer_message;
        }

        public void setBuyer_message(String buyer_message) {
            this.buyer_message = buyer_message;
        }

        public String getInvoice_image() {
            return invoice_image;
        }

        public void setInvoice_image(String invoice_image) {
            this.invoice_image = invoice_image;
        }


    }

    /**
     * One line of an order. It is static, so it can be created without an outer MyOrderBean, but
     * its ServiceTicket entries still need one.
     */
    public static class Sku_list {


        /**
         * optionId is exposed as getId and setId, so id on this class means that field.
         */
        private int optionId;
        private int order_id;
        /**
         * productId is reached through getProduct_id and setProduct_id.
         */
        private int productId;
        /**
         * The per-line count that DataList.getSkuSize adds up.
         */
        private int quantity;
        private String reduce;
        private int t_sku_id;
        private String created_at;
        private String updated_at;
        /**
         * Station usage text has a getter and setter and is stored as given.
         */
        private String stationUseInfo;
        private String option_show_title;
        /**
         * Typed as ArrayList rather than List, and read only through getSpecs, which returns the
         * list object itself.
         */
        private ArrayList<SpecBean> specs;
        /**
         * productTitle is read and written through getProduct_name and setProduct_name.
         */
        private String productTitle;
        private String product_image;
        private int package_id;
        private String shipping_no;
        private String sku_desc;
        private String order_num;
        private String photo;
        private List<ServiceTicket> service_ticket;

        public String getStationUseInfo() {
            return stationUseInfo;
        }

        public void setStationUseInfo(String stationUseInfo) {
            this.stationUseInfo = stationUseInfo;
        }

        /**
         * Reads optionImgs, which is declared further down; Java allows an instance field to be
         * used anywhere in its class, whatever the declaration order.
         */
        public List<String> getOptionImgs() {
            return optionImgs;
        }

        public void setOptionImgs(List<String> optionImgs) {
            this.optionImgs = optionImgs;
        }

        private List<String> optionImgs;


        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        /**
         * Returns optionId, not order_id or t_sku_id.
         */
        public int getId() {
            return optionId;
        }

        public void setId(int optionId) {
            this.optionId = optionId;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        /**
         * Same value as productId; only the accessor name differs from the field.
         */
        public int getProduct_id() {
            return productId;
        }

        public void setProduct_id(int productId) {
            this.productId = productId;
        }

        public String getReduce() {
            return reduce;
        }

        public void setReduce(String reduce) {
            this.reduce = reduce;
        }

        public int getT_sku_id() {
            return t_sku_id;
        }

        public void setT_sku_id(int t_sku_id) {
            this.t_sku_id = t_sku_id;
        }


        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }


        /**
         * Returns productTitle under the product_name accessor name.
         */
        public String getProduct_name() {
            return productTitle;
        }

        public void setProduct_name(String productTitle) {
            this.productTitle = productTitle;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        public int getPackage_id() {
            return package_id;
        }

        public void setPackage_id(int package_id) {
            this.package_id = package_id;
        }

        public String getShipping_no() {
            return shipping_no;
        }

        public void setShipping_no(String shipping_no) {
            this.shipping_no = shipping_no;
        }

        public String getSku_desc() {
            return sku_desc;
        }

        public void setSku_desc(String sku_desc) {
            this.sku_desc = sku_desc;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Has no setter, so the specs list can only be changed by mutating the object this
         * returns.
         */
        public ArrayList<SpecBean> getSpecs() {
            return specs;
        }

        /**
         * camelCase getter for option_show_title; there is no setter.
         */
        public String getOptionShowTitle() {
            return option_show_title;
        }
    }

    /**
     * Page wrapper around the order list: the DataList entries plus page number, page size, range,
     * total and neighbouring page URLs. The values are stored as given, and nothing relates them
     * to each other or to the size of the list.
     */
    public class Data {

        private int current_page;
        /**
         * May be null or empty; callers that iterate it should handle both.
         */
        private List<DataList> data;
        /**
         * from and to are separate ints with no check that from is at most to.
         */
        private int from;
        private int last_page;
        /**
         * The next and previous page URLs are Strings returned unchanged, including null.
         */
        private String next_page_url;
        private String path;
        private int per_page;
        private String prev_page_url;
        private int to;
        /**
         * total is an int set independently of data, so it can differ from data.size().
         */
        private int total;

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }

        public List<DataList> getData() {
            return data;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getFrom() {
            return from;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public void setNext_page_url(String next_page_url) {
            this.next_page_url = next_page_url;
        }

        public String getNext_page_url() {
            return next_page_url;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setPrev_page_url(String prev_page_url) {
            this.prev_page_url = prev_page_url;
        }

        public String getPrev_page_url() {
            return prev_page_url;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public int getTo() {
            return to;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }
    }

    /**
     * A ticket record that carries order_id, order_num, t_sku_id and quantity fields of its own.
     * As an inner class, each instance is bound to an enclosing MyOrderBean, even when it sits in
     * a static Sku_list's list.
     */
    public class ServiceTicket {


        private int id;
        /**
         * user_id is a String here but an int in DataList, so comparing the two needs a
         * conversion.
         */
        private String user_id;
        private String service_no;
        private String return_no;
        private String exchange_no;
        private String shipping_no;
        private String shipping_code;
        private String r_shipping_no;
        private String r_shipping_code;
        private String buyer;
        private String buyer_mobile;
        private String tasker;
        /**
         * af_status, return_method, service_type and deal_single are int codes whose values are
         * not defined in this class.
         */
        private int af_status;
        private int order_id;
        private String order_num;
        private int t_sku_id;
        private int quantity;
        private int deal_single;
        private int return_method;
        private String inhouse_date;
        private String inhouse_hours;
        private String contact_name;
        private String contact_phone;
        private String contact_province;
        private String contact_city;
        private String contact_county;
        private String contact_address;
        private int service_type;
        private String reason_tag;
        /**
         * return_money and origin_price are Strings, so they must be parsed before any
         * calculation.
         */
        private String return_money;
        private String reason_content;
        private String created_at;
        private String updated_at;
        private String customer_remarks;
        private String origin_price;

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setService_no(String service_no) {
            this.service_no = service_no;
        }

        public String getService_no() {
            return service_no;
        }

        public void setReturn_no(String return_no) {
            this.return_no = return_no;
        }

        public String getReturn_no() {
            return return_no;
        }

        public void setExchange_no(String exchange_no) {
            this.exchange_no = exchange_no;
        }

        public String getExchange_no() {
            return exchange_no;
        }

        public void setShipping_no(String shipping_no) {
            this.shipping_no = shipping_no;
        }

        public String getShipping_no() {
            return shipping_no;
        }

        public void setShipping_code(String shipping_code) {
            this.shipping_code = shipping_code;
        }

        public String getShipping_code() {
            return shipping_code;
        }

        public void setR_shipping_no(String r_shipping_no) {
            this.r_shipping_no = r_shipping_no;
        }

        public String getR_shipping_no() {
            return r_shipping_no;
        }

        public void setR_shipping_code(String r_shipping_code) {
            this.r_shipping_code = r_shipping_code;
        }

        public String getR_shipping_code() {
            return r_shipping_code;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        public String getBuyer() {
            return buyer;
        }

        public void setBuyer_mobile(String buyer_mobile) {
            this.buyer_mobile = buyer_mobile;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public void setTasker(String tasker) {
            this.tasker = tasker;
        }

        public String getTasker() {
            return tasker;
        }

        public void setAf_status(int af_status) {
            this.af_status = af_status;
        }

        public int getAf_status() {
            return af_status;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setT_sku_id(int t_sku_id) {
            this.t_sku_id = t_sku_id;
        }

        public int getT_sku_id() {
            return t_sku_id;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setDeal_single(int deal_single) {
            this.deal_single = deal_single;
        }

        public int getDeal_single() {
            return deal_single;
        }

        public void setReturn_method(int return_method) {
            this.return_method = return_method;
        }

        public int getReturn_method() {
            return return_method;
        }

        public void setInhouse_date(String inhouse_date) {
            this.inhouse_date = inhouse_date;
        }

        public String getInhouse_date() {
            return inhouse_date;
        }

        public void setInhouse_hours(String inhouse_hours) {
            this.inhouse_hours = inhouse_hours;
        }

        public String getInhouse_hours() {
            return inhouse_hours;
        }

        public void setContact_name(String contact_name) {
            this.contact_name = contact_name;
        }

        public String getContact_name() {
            return contact_name;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_province(String contact_province) {
            this.contact_province = contact_province;
        }

        public String getContact_province() {
            return contact_province;
        }

        public void setContact_city(String contact_city) {
            this.contact_city = contact_city;
        }

        public String getContact_city() {
            return contact_city;
        }

        public void setContact_county(String contact_county) {
            this.contact_county = contact_county;
        }

        public String getContact_county() {
            return contact_county;
        }

        public void setContact_address(String contact_address) {
            this.contact_address = contact_address;
        }

        public String getContact_address() {
            return contact_address;
        }

        public void setService_type(int service_type) {
            this.service_type = service_type;
        }

        public int getService_type() {
            return service_type;
        }

        public void setReason_tag(String reason_tag) {
            this.reason_tag = reason_tag;
        }

        public String getReason_tag() {
            return reason_tag;
        }

        public void setReturn_money(String return_money) {
            this.return_money = return_money;
        }

        public String getReturn_money() {
            return return_money;
        }

        public void setReason_content(String reason_content) {
            this.reason_content = reason_content;
        }

        public String getReason_content() {
            return reason_content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setCustomer_remarks(String customer_remarks) {
            this.customer_remarks = customer_remarks;
        }

        public String getCustomer_remarks() {
            return customer_remarks;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getOrigin_price() {
            return origin_price;
        }
    }

    /**
     * Static and read-only through this class: it has getters but no setters.
     */
    public static class RaiseBean {
        private String raise_desc;
        /**
         * raise_status is an int code whose values are not defined here; activity_id is kept as a
         * String.
         */
        private int raise_status;
        private String activity_id;
        private String reward_desc; // 回报描述

        public String getRaise_desc() {
            return raise_desc;
        }

        public int getRaise_status() {
            return raise_status;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getReward_desc() {
            return reward_desc;
        }
    }

}
