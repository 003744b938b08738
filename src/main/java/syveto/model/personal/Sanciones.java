/*
 * Holds one idsancion record as a mutable bean with nombre, descripcion, estatus, idpersonal and
 * separate fechamod and horamod values. Callers set it through the constructor or the setters.
 * getNombre and getDescripcion replace null with "", while the Date getters may return null.
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.Sanciones</p>
 * <p>Description: Definiciones de las sanciones aplicadas a los empleados. Definición del bean.</p>
 */
public class Sanciones implements GenericModel {
  private int idsancion;
  private String nombre;
  private int estatus;
  private int idpersonal;
  private Date fechamod;
  private Date horamod;
  private String descripcion;

  public Sanciones() {
  }
  
  /**
   * Sets only idsancion, leaving the Strings and Dates null and the other ints at 0.
   */
  public Sanciones(int idsancion) {
    this();
    this.idsancion=idsancion;
  }
  
  public void setIdsancion(int idsancion) {
    this.idsancion = idsancion;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  public void setIdpersonal(int idpersonal) {
    this.idpersonal = idpersonal;
  }

  public void setFechamod(Date fechamod) {
    this.fechamod = fechamod;
  }

  public void setHoramod(Date horamod) {
    this.horamod = horamod;
  }

  public void setDescripcion(String descripcion) {
    this.descripcion = descripcion;
  }

  public int getIdsancion() {
    return idsancion;
  }

  public String getNombre() {
    // Returns "" for a null nombre, so an unset name reads as empty.
    if (this.nombre == null) return "";
    return nombre;
  }

  public int getEstatus() {
    return estatus;
  }

  public int getIdpersonal() {
    return idpersonal;
  }

  public Date getFechamod() {
    return fechamod;
  }

  public Date getHoramod() {
    return horamod;
  }

  public String getDescripcion() {
    // Applies the same null-to-empty rule as getNombre, for descripcion.
    if (this.descripcion == null) return "";
    return descripcion;
  }
}
