/*
 * Ticket offer list with a description string and a list of TicketPojo.
 */
package com.selvevan.musicstore.support.http.pojo;

import java.io.Serializable;
import java.util.List;

public class TicketListPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String desc;

	public List<TicketPojo> info;

}
