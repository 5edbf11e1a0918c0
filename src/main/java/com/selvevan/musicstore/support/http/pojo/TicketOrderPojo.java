/*
 * A ticket order. It keeps price and disprice as float, while TicketPojo keeps them as int.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class TicketOrderPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String user_id;
	
	public String ticket_product_id;
	
	public String order_sn;
	
	public float disprice;
	
	public float price;
	
	public String ticket_product_name;
}
