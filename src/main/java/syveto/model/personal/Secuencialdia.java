/*
 * Pairs a fecha with an int secuencialdia as a two-field bean. The values are set through the
 * constructor or the setters and returned unchanged by the getters.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.Secuencialdia</p>
 * <p>Description: Conservar el día y su secuencial. Definición del bean.</p>
 */
public class Secuencialdia implements GenericModel {
  private Date fecha;
  private int secuencialdia;

  public Secuencialdia() {
  }
  
  /**
   * Sets only fecha; secuencialdia reads 0 until setSecuencialdia is called.
   */
  public Secuencialdia(Date fecha) {
    this();
    this.fecha=fecha;
  }
  
  public void setFecha(Date fecha) {
    this.fecha = fecha;
  }

  public void setSecuencialdia(int secuencialdia) {
    this.secuencialdia = secuencialdia;
  }

  public Date getFecha() {
    return fecha;
  }

  public int getSecuencialdia() {
    return secuencialdia;
  }


}
