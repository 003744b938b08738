/*
 * Holds one Dispensador_tothem row as a mutable GenericModel bean keyed by the strings tothem and
 * idoficina. It carries the ids idalmacen, idGasolinera, idrefaccion and idmaterial, the strings
 * centro and almacen, an estatus, a tipomaterial and a single fechahoramod date. The class keeps
 * both an int idalmacen and a String almacen, and neither is derived from the other.
 */
package syveto.model.camiones;

import syveto.core.GenericModel;

public class Dispensador_tothem implements GenericModel {
  private String tothem;
  private String idoficina;
  private int idalmacen;
  private int idGasolinera;
  /**
   * A single Date holds both the date and the time here, unlike the separate date and time pairs
   * in the other beans.
   */
  private java.util.Date fechahoramod;
  private int estatus;
  private int idrefaccion;
  private String centro;
  private String almacen;
  /**
   * idmaterial is a long while the other ids are ints, so its values may exceed the int range and
   * must not be narrowed when copied.
   */
  private long idmaterial;
  private int tipomaterial;

  public Dispensador_tothem() {
  }

  public Dispensador_tothem(String tothem, String idoficina) {
    this();
    this.tothem = tothem;
    this.idoficina = idoficina;
  }

  public void setTothem(String tothem) {
    this.tothem = tothem;
  }

  public void setIdoficina(String idoficina) {
    this.idoficina = idoficina;
  }

  public void setIdalmacen(int idalmacen) {
    this.idalmacen = idalmacen;
  }

  public void setIdGasolinera(int idGasolinera) {
    this.idGasolinera = idGasolinera;
  }

  public void setFechahoramod(java.util.Date fechahoramod) {
    this.fechahoramod = fechahoramod;
  }

  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  public void setIdrefaccion(int idrefaccion) {
    this.idrefaccion = idrefaccion;
  }

  public void setCentro(String centro) {
    this.centro = centro;
  }

  public void setAlmacen(String almacen) {
    this.almacen = almacen;
  }

  public void setIdmaterial(long idmaterial) {
    this.idmaterial = idmaterial;
  }

  public void setTipomaterial(int tipomaterial) {
    this.tipomaterial = tipomaterial;
  }

  /**
   * All four String getters, for tothem, idoficina, centro and almacen, return "" for null.
   */
  public String getTothem() {
    if (tothem == null)
      return "";
    return tothem;
  }

  public String getIdoficina() {
    if (idoficina == null)
      return "";
    return idoficina;
  }

  public int getIdalmacen() {
    return idalmacen;
  }

  public int getIdGasolinera() {
    return idGasolinera;
  }

  public java.util.Date getFechahoramod() {
    return fechahoramod;
  }

  public int getEstatus() {
    return estatus;
  }

  public int getIdrefaccion() {
    return idrefaccion;
  }

  public String getCentro() {
    if (centro == null)
      return "";
    return centro;
  }

  public String getAlmacen() {
    if (almacen == null)
      return "";
    return almacen;
  }

  public long getIdmaterial() {
    return idmaterial;
  }

  public int getTipomaterial() {
    return tipomaterial;
  }
}
