package syveto.model.personal;

import syveto.core.GenericModel;

import java.util.Date;

/**
 * <p>Title: syveto.model.personal.Riesgopuesto</p>
 * <p>Description: Definición del los riesgos correspondientes a los puestos. Definición del bean.</p>
 */
public class Riesgopuesto  implements GenericModel {
  /**
   * Registropatronal has a field with this same name and type.
   */
  private int claveriesgopuesto;
  
  private String descripcion;
  
  private int idpersonal;
  
  private int estatus;
  
  /**
   * fechamod and horamod are separate Dates, set independently of each other.
   */
  private Date fechamod;
  
  private Date horamod;
  
  /**
   * Constuye (por default) Riesgopuesto.
   */
  public Riesgopuesto() {
  }
  
  /**
   * Constuye el objeto Riesgopuesto.
   * @param claveriesgopuesto int claveriesgopuesto
   */
  public Riesgopuesto(int claveriesgopuesto) {
    // Only the key is set. idpersonal and estatus read 0 and the modification Dates stay null
    // until assigned.
    this();
    this.claveriesgopuesto=claveriesgopuesto;
  }
  
  /**
   * Asigna la clave del riesgo del puesto al objeto Riesgopuesto.
   * @param claveriesgopuesto int
   */
  public void setClaveriesgopuesto(int claveriesgopuesto) {
    this.claveriesgopuesto=claveriesgopuesto;
  }
  
  /**
   * Asigna la descripcion del riesgo al objeto Riesgopuesto.
   * @param descripcion String
   */
  public void setDescripcion(String descripcion) {
    this.descripcion=descripcion;
  }
  /**
   * Asigna el id del personal que dio de alta.
   * @param idpersonal int
   */
  public void setIdpersonal(int idpersonal) {
    this.idpersonal=idpersonal;
  }
  /**
   * Asigna el estatus del riesgo del puesto.
   * @param estatus int
   */
  public void setEstatus(int estatus) {
    this.estatus=estatus;
  }
  /**
   * Asigna la fecha de modificación del riesgo.
   * @param fechamod Date
   */
  public void setFechamod(Date fechamod) {
    this.fechamod=fechamod;
  }
  /**
   * Asigna la hora de modificación del riesgo.
   * @param horamod Date
   */
  public void setHoramod(Date horamod) {
    this.horamod=horamod;
  }
  /**
   * Devuelve la clave de riesgo del puesto.
   * @return int
   */
  public int getClaveriesgopuesto() {
    return this.claveriesgopuesto;
  }
  /**
   * Devuelve la descripción del riesgo del puesto.
   * @return String
   */
  public String getDescripcion() {
    // A null descripcion reads as "", so callers need no null check. The setter still stores null
    // as given.
    if (this.descripcion==null) return "";
    return this.descripcion;
  }
  /**
   * Devuelve el id del personal que dió de alta el riesgo.
   * @return int
   */
  public int getIdpersonal() {
    return this.idpersonal;
  }
  /**
   * Devuelve el estatus del riesgo del puesto.
   * @return int
   */
  public int getEstatus() {
    return this.estatus;
  }
  /**
   * Devuelve la fecha de modificación del riesgo
   * @return Date
   */
  public Date getFechamod() {
    return this.fechamod;
  }
  /**
   * Devuelve la hora de modificación del riesgo
   * @return Date
   */
  public Date getHoramod() {
    return this.horamod;
  }
}
