/*
 * Holds a vale record as a mutable bean that links idvale to idprestamo, idpersonal,
 * idpersonalcaptura and idsancion, with tipovale, anio and separate fecha and hora values. Callers
 * fill it either through the two-argument constructor or through the setters, and read it back
 * through the getters. No setter validates or converts its input. Only the String getter changes
 * what it returns.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.Prestamosvales</p>
 * <p>Description: Préstamos otorgados mediante vales. Definición del bean.</p>
 */
public class Prestamosvales implements GenericModel {
  /**
   * May be null after construction or after setIdvale(null); getIdvale hides that from callers.
   */
  private String idvale;
  private int tipovale;
  private int anio;
  private int idprestamo;
  private int idpersonal;
  private int idpersonalcaptura;
  private Date fecha;
  private Date hora;
  private int idsancion;

  public Prestamosvales() {
  }
  
  /**
   * Sets only the two key fields; all other int fields start at 0 and both Date fields at null.
   */
  public Prestamosvales(String idvale, int idprestamo) {
    this();
    this.idvale=idvale;
    this.idprestamo=idprestamo;
  }
  
  public void setIdvale(String idvale) {
    this.idvale = idvale;
  }

  public void setTipovale(int tipovale) {
    this.tipovale = tipovale;
  }

  public void setAnio(int anio) {
    this.anio = anio;
  }

  public void setIdprestamo(int idprestamo) {
    this.idprestamo = idprestamo;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  public void setIdpersonalcaptura(int idpersonalcaptura) {
    this.idpersonalcaptura = idpersonalcaptura;
  }

  public void setFecha(Date fecha) {
    this.fecha = fecha;
  }

  public void setHora(Date hora) {
    this.hora = hora;
  }

  public void setIdsancion(int idsancion) {
    this.idsancion = idsancion;
  }

  public String getIdvale() {
    // Returns an empty string instead of null, so callers can concatenate or compare the result
    // without a null check.
    if (this.idvale == null) return "";
    return idvale;
  }

  public int getTipovale() {
    return tipovale;
  }

  public int getAnio() {
    return anio;
  }

  public int getIdprestamo() {
    return idprestamo;
  }

  public int getIdpersonal() {
    return idpersonal;
  }

  public int getIdpersonalcaptura() {
    return idpersonalcaptura;
  }

  /**
   * Returns the stored Date reference itself, which may be null.
   */
  public Date getFecha() {
    return fecha;
  }

  public Date getHora() {
    return hora;
  }

  public int getIdsancion() {
    return idsancion;
  }



}
