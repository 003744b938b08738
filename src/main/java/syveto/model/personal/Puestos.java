/*
 * Holds one idpuesto row as a mutable bean with three text fields (nombre, descripcion, perfil),
 * the numeric fields personaalta, estatus, idfamilia and idclasificacionpuestos, and separate
 * fecha and hora values. Only the three String getters alter what they return: they replace null
 * with "".
 */
package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.puestos</p>
 * <p>Description: puestos. Definición del bean.</p>
 */
public class Puestos implements GenericModel {
  private int idpuesto;
  private String nombre;
  private String descripcion;
  private String perfil;
  private int personaalta;
  private Date fecha;
  private Date hora;
  private int estatus;
  private int idfamilia;
  private int idclasificacionpuestos;

  public Puestos() {
  }
  
  /**
   * Sets only idpuesto; the Strings and Dates stay null and the other ints stay 0.
   */
  public Puestos(int idpuesto) {
    this();
    this.idpuesto=idpuesto;
  }
  
  public void setIdpuesto(int idpuesto) {
    this.idpuesto = idpuesto;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public void setDescripcion(String descripcion) {
    this.descripcion = descripcion;
  }

  public void setPerfil(String perfil) {
    this.perfil = perfil;
  }

  public void setPersonaalta(int personaalta) {
    this.personaalta = personaalta;
  }

  public void setFecha(Date fecha) {
    this.fecha = fecha;
  }

  public void setHora(Date hora) {
    this.hora = hora;
  }

  public void setEstatus(int estatus) {
    this.estatus = estatus;
  }

  public void setIdfamilia(int idfamilia) {
    this.idfamilia = idfamilia;
  }

  public void setIdclasificacionpuestos(int idclasificacionpuestos) {
    this.idclasificacionpuestos = idclasificacionpuestos;
  }

  public int getIdpuesto() {
    return idpuesto;
  }

  public String getNombre() {
    // Null is returned as "". The same rule holds in getDescripcion and getPerfil, so none of the
    // three text getters returns null.
    if (this.nombre == null) return "";
    return nombre;
  }

  public String getDescripcion() {
    if (this.descripcion == null) return "";
    return descripcion;
  }

  public String getPerfil() {
    if (this.perfil == null) return "";
    return perfil;
  }

  public int getPersonaalta() {
    return personaalta;
  }

  /**
   * Unlike the String getters, fecha and hora are returned as stored and may be null.
   */
  public Date getFecha() {
    return fecha;
  }

  public Date getHora() {
    return hora;
  }

  public int getEstatus() {
    // Returns 0 when setEstatus was never called, because that is the default value of an int
    // field.
    return estatus;
  }

  public int getIdfamilia() {
    return idfamilia;
  }

  public int getIdclasificacionpuestos() {
    return idclasificacionpuestos;
  }
}
