/*
 * Holds a secuencialdia counter for an idbanco, cliente and fecha triple as a mutable bean. The
 * constructor fills the three key fields and the counter is set separately. Only getCliente
 * changes what it returns, replacing null with "".
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.Secuencialdia_cliente</p>
 * <p>Description: Conservar el día y su secuencial por cliente. Definición del bean.</p>
 */
public class Secuencialdia_cliente implements GenericModel {
  private int idbanco;
  private String cliente;
  private Date fecha;
  private int secuencialdia;

  public Secuencialdia_cliente() {
  }
  
  /**
   * Sets the three key fields only; secuencialdia stays 0 until its setter runs.
   */
  public Secuencialdia_cliente(int idbanco, String cliente, Date fecha) {
    this();
    this.idbanco=idbanco;
    this.cliente=cliente;
    this.fecha=fecha;
  }
  
  public void setIdbanco(int idbanco) {
    this.idbanco = idbanco;
  }

  public void setCliente(String cliente) {
    this.cliente = cliente;
  }

  public void setFecha(Date fecha) {
    this.fecha = fecha;
  }

  public void setSecuencialdia(int secuencialdia) {
    this.secuencialdia = secuencialdia;
  }

  public int getIdbanco() {
    return idbanco;
  }

  public String getCliente() {
    // A null cliente is returned as "", so callers do not need a null check.
    if (this.cliente == null) return "";
    return cliente;
  }

  public Date getFecha() {
    return fecha;
  }

  public int getSecuencialdia() {
    return secuencialdia;
  }
}
