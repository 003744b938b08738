/*
 * Holds an int key, a ticket string and a year. getTicket returns "" when ticket is null.
 */
package syveto.model.siat;

import syveto.core.GenericModel;

@SuppressWarnings("serial")
public class Ticketsasistenciavial implements GenericModel {
  
  private int idticket;
  private String ticket;
  /**
   * Plain int with no range check. No code ties it to the content of ticket.
   */
  private int year;

  public Ticketsasistenciavial() {}

  public Ticketsasistenciavial(int idticket) {
    this();
    this.idticket = idticket;
  }

  public void setIdticket(int idticket) { this.idticket = idticket; }
  public void setTicket(String ticket) { this.ticket = ticket; }
  public void setYear(int year) { this.year = year; }
  
  public int getIdticket() { return(this.idticket); }
  public String getTicket() { return(this.ticket==null?"":this.ticket); }
  public int getYear() { return(this.year); }

}
