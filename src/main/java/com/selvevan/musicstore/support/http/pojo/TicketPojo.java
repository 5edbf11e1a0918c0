/*
 * One ticket product with name, amount, integer prices, a product id and a string field named
 * first.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;

public class TicketPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;

	public int ticket;

	public int disprice;

	public int price;

	public String pid;

	public String first;

}
